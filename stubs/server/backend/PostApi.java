/*
 * Backend replacement: posts and reviews ("mouths"), likes ("goods"), the latest liked posts,
 * news articles with the pages the server holds for them, and the uploaded images served back.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import jp.co.brimeren.amiple.commonlib.Constant;

final class PostApi {

    /** Result code for a post, article or like that is not there (or not the caller's). */
    static final int GONE = 20004;

    /** The display names of the news sources, by the type the app asks for. */
    private static final Map<String, String> SOURCES = new HashMap<>();

    static {
        SOURCES.put("spincoaster", "Spincoaster");
        SOURCES.put("natalie-music", "音楽ナタリー");
        SOURCES.put("natalie-owarai", "お笑いナタリー");
        SOURCES.put("natalie-eiga", "映画ナタリー");
        SOURCES.put("barks", "BARKS");
    }

    private static Map<String, String> categoryNames;
    private static Map<String, String> genreNames;

    private PostApi() {
    }

    static void register(BackendServer server) {
        server.api("GET", "/mouths", PostApi::listMouths);
        server.api("POST", "/mouths", request -> createMouth(request, 1));
        server.api("POST", "/home_posts", request -> createMouth(request, 0));
        server.api("GET", "/mouths/{id}", request -> {
            synchronized (request.store) {
                return detail(request.store, mouthOf(request), request.user().id);
            }
        });
        server.api("PUT", "/mouths/{id}", request -> {
            synchronized (request.store) {
                Store.Mouth mouth = ownMouth(request);
                fill(request, mouth);
                entry(request.store, mouth);
                return AccountApi.fields("mouth_id", String.valueOf(mouth.id));
            }
        });
        server.api("DELETE", "/mouths/{id}", request -> {
            synchronized (request.store) {
                Store.Mouth mouth = ownMouth(request);
                request.store.mouths.remove(mouth.id);
                request.store.goods.removeAll(request.store.goods("mouth", String.valueOf(mouth.id)));
                request.store.communities.removeIf(entry -> entry.timelineId.equals(mouth.timelineId));
                request.store.comments.removeIf(comment -> comment.timelineId.equals(mouth.timelineId));
                return null;
            }
        });
        server.api("GET", "/posts/latest", PostApi::latestLikedPosts);
        server.api("POST", "/goods", PostApi::like);
        server.api("GET", "/goods", CommunityApi::likers);
        server.api("DELETE", "/goods/{id}", PostApi::unlike);
        server.api("GET", "/news", PostApi::listNews);
        server.page("/news/article", request -> {
            Store.News article = request.store.news(Integer.parseInt(request.param("id")));
            return article == null ? null : "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + article.title
                    + "</title></head><body><h1>" + article.title + "</h1><p>" + article.body + "</p></body></html>";
        });
        server.file("/images/{id}", request -> request.store.image(request.pathId()));
    }

    /** The reviews and posts of an event or of a performer, newest first. */
    private static Object listMouths(Request request) throws ApiError {
        String viewer = request.user().id;
        String eventId = request.param("event_id");
        String performerId = request.param("performer_id");
        synchronized (request.store) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Mouth mouth : newestFirst(request.store)) {
                boolean matches = eventId != null ? eventId.equals(mouth.eventId) : performerIds(request.store, mouth).contains(performerId);
                if (matches && before(mouth.id, request.param("offset_id"))) {
                    rows.add(row(request.store, mouth, viewer));
                }
            }
            return page(rows, limit(request), "event_mouth_data");
        }
    }

    private static Object createMouth(Request request, int type) throws ApiError {
        Store.User user = request.user();
        synchronized (request.store) {
            Store.Mouth mouth = request.store.addMouth(user.id, type, "");
            fill(request, mouth);
            entry(request.store, mouth);
            return AccountApi.fields("mouth_id", String.valueOf(mouth.id));
        }
    }

    /** Sets a post's fields from a create or edit form; an edit without an image file keeps the old one. */
    private static void fill(Request request, Store.Mouth mouth) {
        mouth.title = text(request, "mouth_title");
        mouth.info = text(request, "mouth_info");
        mouth.eventId = text(request, "event_id");
        mouth.performers = new ArrayList<>(request.params("performer_name[]"));
        mouth.performers.remove("");
        mouth.venue = text(request, "mouth_venue");
        mouth.venueLat = text(request, "mouth_venue_lat");
        mouth.venueLng = text(request, "mouth_venue_lng");
        mouth.startDate = text(request, "mouth_start_date");
        mouth.endDate = text(request, "mouth_end_date");
        mouth.categoryId = text(request, "category_id");
        mouth.genreId = text(request, "genre_id");
        mouth.rate = text(request, "rate");
        mouth.postTwitter = "1".equals(request.param("post_twitter"));
        byte[] image = request.file("mouth_image");
        if (image != null) {
            mouth.image = imageUrl(request.store.addImage(image));
        } else if ("1".equals(request.param("image_delete_flg"))) {
            mouth.image = "";
        }
        for (String name : mouth.performers) {
            request.store.performerId(name);
        }
    }

    /** Copies a post onto its community entry (timeline type 4), where it is commented on. */
    private static void entry(Store store, Store.Mouth mouth) {
        for (Store.Community entry : store.communities) {
            if (entry.timelineId.equals(mouth.timelineId)) {
                entry.title = mouth.title;
                entry.info = mouth.info;
                entry.image = mouth.image;
                entry.eventId = mouth.eventId;
                entry.genreId = mouth.genreId;
                entry.categoryId = mouth.categoryId;
                entry.performers = new ArrayList<>(mouth.performers);
            }
        }
    }

    /**
     * What a post's or news article's community entry shows beyond a thread's: the post's id,
     * rating and dates, and the likes of the post. Empty for a thread.
     */
    static Map<String, Object> entryFields(Store store, Store.Community entry, String viewer) {
        if (entry.mouthId.isEmpty()) {
            return new LinkedHashMap<>();
        }
        Store.Mouth mouth = store.mouth(Integer.parseInt(entry.mouthId));
        Store.Good good = store.goodOf(viewer, "mouth", entry.mouthId);
        return AccountApi.fields("mouth_id", entry.mouthId, "rate", mouth == null ? "" : mouth.rate,
                "mouth_start_date", mouth == null ? "" : EventApi.display(mouth.startDate),
                "mouth_end_date", mouth == null ? "" : EventApi.display(mouth.endDate),
                "good_count", String.valueOf(store.goods("mouth", entry.mouthId).size()),
                "good_flg", good == null ? "0" : String.valueOf(good.id));
    }

    /** Posts that have likes, the most recently liked first; only those with an image when asked. */
    private static Object latestLikedPosts(Request request) throws ApiError {
        String viewer = request.user().id;
        boolean onlyImage = request.params("option[]").contains("only_image");
        synchronized (request.store) {
            List<Store.Mouth> liked = new ArrayList<>();
            Map<Store.Mouth, Integer> lastGood = new HashMap<>();
            for (int i = request.store.goods.size() - 1; i >= 0; i--) {
                Store.Good good = request.store.goods.get(i);
                Store.Mouth mouth = good.kind.equals("mouth") ? request.store.mouths.get(Integer.parseInt(good.targetId)) : null;
                if (mouth != null && !lastGood.containsKey(mouth) && (!onlyImage || !mouth.image.isEmpty())) {
                    lastGood.put(mouth, good.id);
                    liked.add(mouth);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            int offsetId = 0;
            for (Store.Mouth mouth : liked) {
                if (before(lastGood.get(mouth), request.param("offset_id")) && rows.size() <= limit(request)) {
                    rows.add(row(request.store, mouth, viewer));
                    offsetId = rows.size() <= limit(request) ? lastGood.get(mouth) : offsetId;
                }
            }
            Map<String, Object> reply = page(rows, limit(request), "datas");
            reply.put("offset_id", offsetId);
            return reply;
        }
    }

    /** Likes a post or news article (post_type 1 with mouth_id), a timeline or a comment. */
    private static Object like(Request request) throws ApiError {
        Store.User user = request.user();
        synchronized (request.store) {
            String kind;
            String target;
            if (request.param("mouth_id") != null) {
                kind = "mouth";
                target = request.param("mouth_id");
                int id = Integer.parseInt(target);
                if (request.store.mouth(id) == null && request.store.news(id) == null) {
                    throw new ApiError(GONE);
                }
            } else if (request.param("timeline_id") != null) {
                kind = "timeline";
                target = request.param("timeline_id");
                for (Store.Community entry : request.store.communities) {
                    if (entry.timelineId.equals(target) && !entry.mouthId.isEmpty()) {
                        kind = "mouth";
                        target = entry.mouthId;
                    }
                }
            } else {
                kind = "comment";
                target = request.param("comment_id");
            }
            Store.Community community = kind.equals("timeline") ? CommunityApi.timelineOf(request.store, target) : null;
            Store.Good good = request.store.goodOf(user.id, kind, target);
            if (good == null) {
                good = request.store.addGood(user.id, kind, target);
                if (community != null) {
                    CommunityApi.notify(request.store, community, user, "", String.valueOf(good.id), "いいねしました");
                }
            }
            return AccountApi.fields("good_id", good.id, "good_count", request.store.goods(kind, target).size());
        }
    }

    private static Object unlike(Request request) throws ApiError {
        Store.User user = request.user();
        synchronized (request.store) {
            for (Store.Good good : request.store.goods) {
                if (String.valueOf(good.id).equals(request.pathId()) && good.userId.equals(user.id)) {
                    request.store.goods.remove(good);
                    return AccountApi.fields("good_id", 0, "good_count", request.store.goods(good.kind, good.targetId).size());
                }
            }
            throw new ApiError(GONE);
        }
    }

    /** Articles of one source, newest first; "hot" is every source, "my-news" the ones the caller liked. */
    private static Object listNews(Request request) throws ApiError {
        String viewer = request.user().id;
        String type = request.param("type");
        synchronized (request.store) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = request.store.news.size() - 1; i >= 0; i--) {
                Store.News article = request.store.news.get(i);
                Store.Good good = request.store.goodOf(viewer, "mouth", String.valueOf(article.id));
                boolean matches = "hot".equals(type) || article.type.equals(type) || ("my-news".equals(type) && good != null);
                if (matches && before(article.id, request.param("offset_id"))) {
                    rows.add(newsRow(request.store, article, good));
                }
            }
            Map<String, Object> reply = page(rows, limit(request), "data");
            List<?> sent = (List<?>) reply.get("data");
            reply.put("offset_id", sent.isEmpty() ? 0 : Integer.parseInt((String) ((Map<?, ?>) sent.get(sent.size() - 1)).get("mouth_id")));
            return reply;
        }
    }

    private static Map<String, Object> newsRow(Store store, Store.News article, Store.Good good) {
        String url = Constant.mCurrentServer + "/news/article?id=" + article.id;
        return AccountApi.fields("mouth_id", String.valueOf(article.id), "mouth_type", "0",
                "title", SOURCES.containsKey(article.type) ? SOURCES.get(article.type) : article.host,
                "mouth_title", article.title, "mouth_info", "", "image", article.image, "category_name", "",
                "url", url, "news_url", url, "news_host", article.host, "create_date", article.createDate,
                "update_date", article.createDate, "timeline_id", article.timelineId,
                "good_count", String.valueOf(store.goods("mouth", String.valueOf(article.id)).size()),
                "is_good", good == null ? "0" : String.valueOf(good.id),
                "comment_count", String.valueOf(CommunityApi.commentCount(store, article.timelineId)),
                "comment", new Object[0], "performer_name", "", "performer_sub_data", new Object[0]);
    }

    /** A post as a row of the lists (the app's MouthData). */
    static Map<String, Object> row(Store store, Store.Mouth mouth, String viewer) {
        Store.Good good = store.goodOf(viewer, "mouth", String.valueOf(mouth.id));
        Store.User user = store.users.get(mouth.userId);
        return AccountApi.fields("mouth_id", mouth.id, "event_mouth_id", mouth.id, "event_mouth_post_type", mouth.type,
                "mouth_title", mouth.title, "mouth_info", mouth.info, "rate", mouth.rate,
                "mouth_image", mouth.image, "event_mouth_image", mouth.image, "mouth_thumbnail_image", mouth.image,
                "event_id", mouth.eventId.isEmpty() ? 0 : Integer.parseInt(mouth.eventId),
                "event_title", eventTitle(store, mouth.eventId), "venue", mouth.venue, "mouth_venue", mouth.venue,
                "category_name", categoryName(mouth.categoryId), "mouth_category_name", categoryName(mouth.categoryId),
                "mouth_start_date", EventApi.display(mouth.startDate), "mouth_end_date", EventApi.display(mouth.endDate),
                "user_id", mouth.userId, "nickname", user == null ? "" : user.nickname,
                "profile_thumbnail_image", user == null ? "" : user.profileImage,
                "good_count", String.valueOf(store.goods("mouth", String.valueOf(mouth.id)).size()),
                "good_flg", good == null ? "0" : "1", "good_id", good == null ? "" : String.valueOf(good.id),
                "comment_count", String.valueOf(CommunityApi.commentCount(store, mouth.timelineId)), "timeline_id", mouth.timelineId,
                "create_date", mouth.createDate, "update_date", mouth.createDate);
    }

    /** A post in full, as its detail and edit screens read it (the app's MouthDetailModel). */
    private static Map<String, Object> detail(Store store, Store.Mouth mouth, String viewer) {
        Store.Good good = store.goodOf(viewer, "mouth", String.valueOf(mouth.id));
        Store.User user = store.users.get(mouth.userId);
        List<Map<String, Object>> subs = new ArrayList<>();
        for (String name : mouth.performers.subList(Math.min(1, mouth.performers.size()), mouth.performers.size())) {
            subs.add(AccountApi.fields("performer_sub_id", store.performerId(name), "performer_sub_name", name));
        }
        String performer = mouth.performers.isEmpty() ? "" : mouth.performers.get(0);
        return AccountApi.fields("user_id", mouth.userId, "nickname", user == null ? "" : user.nickname,
                "profile_thumbnail_image", user == null ? "" : user.profileImage, "mouth_title", mouth.title, "mouth_info", mouth.info,
                "mouth_type", String.valueOf(mouth.type), "mouth_image", mouth.image, "rate", mouth.rate,
                "venue", mouth.venue, "mouth_venue_lat", mouth.venueLat, "mouth_venue_lng", mouth.venueLng,
                "category_id", mouth.categoryId, "category_name", categoryName(mouth.categoryId),
                "genre_id", mouth.genreId, "genre_name", genreName(mouth.genreId),
                "event_id", mouth.eventId, "event_title", eventTitle(store, mouth.eventId), "event_start_date", "",
                "mouth_start_date", EventApi.display(mouth.startDate), "mouth_end_date", EventApi.display(mouth.endDate),
                "performer", performer, "performer_id", performer.isEmpty() ? "" : store.performerId(performer),
                "performer_sub_data", subs, "good_count", String.valueOf(store.goods("mouth", String.valueOf(mouth.id)).size()),
                "good_flg", good == null ? "0" : "1", "good_id", good == null ? "" : String.valueOf(good.id),
                "comment_count", String.valueOf(CommunityApi.commentCount(store, mouth.timelineId)),
                "timeline_id", mouth.timelineId, "introduction", "");
    }

    /** The event's title, or "" when the post has no event or the event is gone. */
    static String eventTitle(Store store, String eventId) {
        Store.Event event = eventId.isEmpty() ? null : store.event(Integer.parseInt(eventId));
        return event == null ? "" : event.title;
    }

    private static Store.Mouth mouthOf(Request request) throws ApiError {
        Store.Mouth mouth = request.store.mouth(Integer.parseInt(request.pathId()));
        if (mouth == null) {
            throw new ApiError(GONE);
        }
        return mouth;
    }

    private static Store.Mouth ownMouth(Request request) throws ApiError {
        Store.Mouth mouth = mouthOf(request);
        if (!mouth.userId.equals(request.user().id)) {
            throw new ApiError(GONE);
        }
        return mouth;
    }

    private static List<String> performerIds(Store store, Store.Mouth mouth) {
        List<String> ids = new ArrayList<>();
        for (String name : mouth.performers) {
            ids.add(store.performerId(name));
        }
        return ids;
    }

    static List<Store.Mouth> newestFirst(Store store) {
        List<Store.Mouth> list = new ArrayList<>(store.mouths.values());
        Collections.reverse(list);
        return list;
    }

    /** Whether an id comes after the cursor (ids below it), or there is no cursor. */
    private static boolean before(int id, String offsetId) {
        return offsetId == null || offsetId.isEmpty() || id < Integer.parseInt(offsetId);
    }

    private static int limit(Request request) {
        return request.param("limit") == null ? 15 : Integer.parseInt(request.param("limit"));
    }

    /** The first rows up to the limit under the list's key, with hasNext 1 when more remain. */
    static Map<String, Object> page(List<Map<String, Object>> rows, int limit, String key) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(key, new ArrayList<>(rows.subList(0, Math.min(limit, rows.size()))));
        reply.put("hasNext", rows.size() > limit ? 1 : 0);
        return reply;
    }

    private static String text(Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value;
    }

    static String imageUrl(String name) {
        return Constant.mCurrentServer + "/images/" + name;
    }

    static String categoryName(String id) {
        loadMaster();
        return categoryNames.containsKey(id) ? categoryNames.get(id) : "";
    }

    static String genreName(String id) {
        loadMaster();
        return genreNames.containsKey(id) ? genreNames.get(id) : "";
    }

    /** Reads the category and genre names from the app's own master file. */
    private static synchronized void loadMaster() {
        if (categoryNames != null) {
            return;
        }
        categoryNames = new HashMap<>();
        genreNames = new HashMap<>();
        try {
            String json = new String(Files.readAllBytes(Paths.get("src/main/res/raw/gen_master.json")), StandardCharsets.UTF_8);
            JsonArray categories = new Gson().fromJson(json, JsonObject.class).getAsJsonArray("category_data");
            for (JsonElement category : categories) {
                JsonObject c = category.getAsJsonObject();
                categoryNames.put(c.get("category_id").getAsString(), c.get("category_name").getAsString());
                for (JsonElement genre : c.getAsJsonArray("genre_data")) {
                    genreNames.put(genre.getAsJsonObject().get("genre_id").getAsString(), genre.getAsJsonObject().get("genre_name").getAsString());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
