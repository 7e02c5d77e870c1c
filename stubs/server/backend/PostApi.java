/*
 * Backend replacement: goods, the likes (api.md §2.4), on community entries and their comments.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;

final class PostApi {

    private PostApi() {
    }

    static void register(BackendServer server) {
        server.api("POST", "/goods", request -> {
            Store.User user = request.user();
            synchronized (request.store) {
                Store.Good good = new Store.Good();
                good.userId = user.id;
                Store.Community community = null;
                if (request.param("comment_id") != null) {
                    good.commentId = request.param("comment_id");
                    if (CommunityApi.find(request.store.comments, c -> c.id.equals(good.commentId)) == null) {
                        throw new ApiError(CommunityApi.NOT_FOUND);
                    }
                } else {
                    community = CommunityApi.timelineOf(request.store, request.param("timeline_id"));
                    good.timelineId = community.timelineId;
                }
                Store.Good liked = CommunityApi.find(request.store.goods, g -> g.userId.equals(user.id)
                        && g.timelineId.equals(good.timelineId) && g.commentId.equals(good.commentId));
                if (liked != null) {
                    return result(request.store, liked);
                }
                good.id = request.store.newId();
                good.createDate = Store.newDate();
                request.store.goods.add(good);
                if (community != null) {
                    CommunityApi.notify(request.store, community, user, "", good.id, "いいねしました");
                }
                return result(request.store, good);
            }
        });
        server.api("DELETE", "/goods/{id}", request -> {
            Store.User user = request.user();
            synchronized (request.store) {
                Store.Good good = CommunityApi.find(request.store.goods, g -> g.id.equals(request.pathId()) && g.userId.equals(user.id));
                if (good == null) {
                    throw new ApiError(CommunityApi.NOT_FOUND);
                }
                request.store.goods.remove(good);
                Map<String, Object> reply = result(request.store, good);
                reply.put("good_id", 0);
                return reply;
            }
        });
        server.api("GET", "/goods", request -> {
            request.user();
            synchronized (request.store) {
                List<Store.Good> likes = new ArrayList<>();
                for (Store.Good good : request.store.goods) {
                    if (good.timelineId.equals(request.param("timeline_id"))) {
                        likes.add(0, good);
                    }
                }
                int from = 0;
                for (int i = 0; i < likes.size(); i++) {
                    from = likes.get(i).id.equals(request.param("offset_id")) ? i + 1 : from;
                }
                int to = Math.min(likes.size(), from + Integer.parseInt(request.param("limit")));
                List<Map<String, Object>> users = new ArrayList<>();
                for (Store.Good good : likes.subList(from, to)) {
                    Store.User liker = request.store.users.get(good.userId);
                    users.add(AccountApi.fields("user_id", liker.id, "nickname", liker.nickname, "good_id", good.id,
                            "update_date", good.createDate));
                }
                return AccountApi.fields("user_data", users, "hasNext", to < likes.size() ? 1 : 0);
            }
        });
    }

    /** The like's id and the count of likes on what it likes. */
    private static Map<String, Object> result(Store store, Store.Good good) {
        int count = 0;
        for (Store.Good g : store.goods) {
            count += g.timelineId.equals(good.timelineId) && g.commentId.equals(good.commentId) ? 1 : 0;
        }
        return AccountApi.fields("good_id", Integer.parseInt(good.id), "good_count", count);
    }
}
