/*
 * Backend replacement: a user's own settings (api.md §2.2): the community view.
 */
package backend;

final class UserApi {

    private UserApi() {
    }

    static void register(BackendServer server) {
        server.api("GET", "/users/self/community_view", request -> {
            Store.CommunityView view = CommunityApi.view(request.store, request.user().id);
            return AccountApi.fields("communityview_sort", view.sort, "communityview_thread", view.thread,
                    "communityview_with_thread", view.withThread, "communityview_mouth", view.mouth);
        });
        server.api("PUT", "/users/self/community_view", request -> {
            Store.CommunityView view = CommunityApi.view(request.store, request.user().id);
            synchronized (request.store) {
                view.sort = request.param("communityview_sort");
                view.thread = request.param("communityview_thread");
                view.withThread = request.param("communityview_with_thread");
                view.mouth = request.param("communityview_mouth");
            }
            return null;
        });
    }
}
