/*
 * Backend replacement: halos, friends and user searches (§2.2): how many users share something
 * with the caller.
 */
package backend;

import static backend.AccountApi.fields;

final class FriendApi {

    private FriendApi() {
    }

    static void register(BackendServer server) {
        server.api("GET", "/users/{id}/matching_count", request -> {
            Store.User me = UserApi.self(request);
            int count = 0;
            for (Store.User other : request.store.users()) {
                if (!other.id.equals(me.id) && sharesSomething(me, other)) {
                    count++;
                }
            }
            return fields("common-count", count);
        });
    }

    /** Whether two users have a category or a like in common. */
    static boolean sharesSomething(Store.User a, Store.User b) {
        for (Integer category : a.categoryIds) {
            if (b.categoryIds.contains(category)) {
                return true;
            }
        }
        for (String like : a.likes) {
            if (b.likes.contains(like)) {
                return true;
            }
        }
        return false;
    }
}
