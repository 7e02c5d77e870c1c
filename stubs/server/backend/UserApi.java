/*
 * Backend replacement: users and their profile, interests, notices and settings.
 */
package backend;

final class UserApi {

    private UserApi() {
    }

    static void register(BackendServer server) {
        // The SNS accounts linked to the caller: a non-empty value means linked.
        server.api("GET", "/users/self/sns", request -> {
            Store.User user = request.user();
            return AccountApi.fields("post_facebook", "", "post_twitter", user.twitterToken.isEmpty() ? "" : "1");
        });
    }
}
