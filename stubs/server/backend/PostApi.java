/*
 * Backend replacement: posts ("mouths"), goods and news (§2.4): a post from the home screen.
 */
package backend;

import static backend.AccountApi.fields;

import backend.BackendServer.ApiError;

final class PostApi {

    private PostApi() {
    }

    static void register(BackendServer server) {
        server.api("POST", "/home_posts", request -> {
            Store.User user = request.user();
            String info = request.param("mouth_info");
            if (info == null || info.isEmpty() || info.length() > 1000) {
                throw new ApiError(461);
            }
            Store.Mouth mouth = request.store.addMouth(user.id);
            mouth.info = info;
            mouth.title = request.param("mouth_title") == null ? "" : request.param("mouth_title");
            mouth.image = request.file("mouth_image");
            mouth.performers.addAll(request.params("performer_name[]"));
            mouth.postTwitter = "1".equals(request.param("post_twitter"));
            return fields("mouth_id", mouth.id);
        });
    }
}
