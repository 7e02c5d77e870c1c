/*
 * Backend replacement: posts (口コミ) and news (api.md §2.4).
 */
package backend;

import static backend.AccountApi.fields;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PostApi {

    private PostApi() {
    }

    static void register(BackendServer server) {
        server.api("GET", "/posts/latest", request -> {
            request.user();
            Store store = request.store;
            synchronized (store) {
                boolean onlyImage = request.params("option[]").contains("only_image");
                List<Store.Mouth> found = new ArrayList<>();
                for (int i = store.mouths.size() - 1; i >= 0; i--) {
                    if (!onlyImage || !store.mouths.get(i).image.isEmpty()) {
                        found.add(store.mouths.get(i));
                    }
                }
                List<Store.Mouth> page = EventApi.page(found, m -> String.valueOf(m.id), request, 15);
                List<Object> rows = new ArrayList<>();
                for (Store.Mouth mouth : page) {
                    rows.add(mouthData(store, mouth));
                }
                return fields("datas", rows, "hasNext", EventApi.hasNext(found, page),
                        "offset_id", page.isEmpty() ? 0 : page.get(page.size() - 1).id);
            }
        });
        server.api("GET", "/news", request -> {
            Store.User me = request.user();
            Store store = request.store;
            synchronized (store) {
                String type = request.param("type");
                List<Store.News> found = new ArrayList<>();
                for (int i = store.news.size() - 1; i >= 0; i--) {
                    Store.News item = store.news.get(i);
                    if ("my-news".equals(type) ? mentionsLike(me, item) : item.type.equals(type)) {
                        found.add(item);
                    }
                }
                List<Store.News> page = EventApi.page(found, n -> String.valueOf(n.id), request, 15);
                List<Object> rows = new ArrayList<>();
                for (Store.News n : page) {
                    rows.add(fields("title", n.title, "url", n.url, "news_url", n.url, "image", n.image, "news_host", n.host,
                            "create_date", n.createDate, "update_date", n.createDate, "mouth_type", "0",
                            "is_good", "0", "good_count", "0", "comment_count", "0", "comment", new ArrayList<>(),
                            "performer_sub_data", new ArrayList<>()));
                }
                return fields("data", rows, "user", UserApi.row(me), "hasNext", EventApi.hasNext(found, page),
                        "offset_id", page.isEmpty() ? 0 : page.get(page.size() - 1).id);
            }
        });
    }

    /** My news: articles whose title names one of my likes. */
    private static boolean mentionsLike(Store.User user, Store.News item) {
        for (String like : user.likes) {
            if (item.title.contains(like)) {
                return true;
            }
        }
        return false;
    }

    /** A post as a row of a post list (MouthData). */
    static Map<String, Object> mouthData(Store store, Store.Mouth mouth) {
        Store.User user = store.user(mouth.userId);
        return fields("mouth_id", mouth.id, "event_mouth_id", mouth.id, "event_id", mouth.eventId,
                "mouth_title", mouth.title, "mouth_info", mouth.info, "mouth_image", mouth.image,
                "mouth_thumbnail_image", mouth.image, "category_name", EventApi.categoryName(mouth.categoryId),
                "user_id", mouth.userId, "nickname", user == null ? "" : user.nickname,
                "profile_thumbnail_image", user == null ? "" : user.profileImage,
                "create_date", mouth.createDate, "update_date", mouth.createDate, "good_count", "0", "good_flg", "0");
    }
}
