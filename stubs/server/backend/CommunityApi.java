/*
 * Backend replacement: the community (api.md §2.5): timelines, threads, comments and community
 * notices, over what clients stored.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

final class CommunityApi {

    /** Result code for a timeline, thread or comment that is not (or no longer) there. */
    static final int NOT_FOUND = 20004;

    private CommunityApi() {
    }

    static void register(BackendServer server) {
        server.api("GET", "/timelines", CommunityApi::timelines);
        server.api("GET", "/timeline_search", CommunityApi::search);
        server.api("GET", "/timelines/{id}", CommunityApi::timeline);
        server.api("GET", "/threads", CommunityApi::eventThreads);
        server.api("POST", "/threads", request -> {
            Store.User user = request.user();
            Store.Community community;
            synchronized (request.store) {
                community = request.store.addCommunity(user.id, "1", "", "");
                write(request, community);
            }
            return AccountApi.fields("thread_id", community.id, "timeline_id", community.timelineId);
        });
        server.api("GET", "/threads/{id}", request -> {
            request.user();
            Store.Community community = byThreadId(request.store, request.pathId());
            Map<String, Object> thread = row(request.store, community, null);
            thread.put("thread_info", community.info);
            return thread;
        });
        server.api("PUT", "/threads/{id}", request -> {
            Store.Community community = own(request, byThreadId(request.store, request.pathId()));
            synchronized (request.store) {
                write(request, community);
            }
            return AccountApi.fields("thread_id", community.id, "timeline_id", community.timelineId);
        });
        server.api("DELETE", "/threads/{id}", request -> {
            Store.Community community = own(request, byThreadId(request.store, request.pathId()));
            synchronized (request.store) {
                request.store.communities.remove(community);
                request.store.comments.removeIf(c -> c.timelineId.equals(community.timelineId));
                request.store.goods.removeIf(g -> g.kind.equals("timeline") && g.targetId.equals(community.timelineId));
                request.store.timelineNotices.removeIf(n -> n.timelineId.equals(community.timelineId));
            }
            return null;
        });
        server.api("GET", "/comments", CommunityApi::comments);
        server.api("POST", "/comments", CommunityApi::postComment);
        server.api("DELETE", "/comments/{id}", request -> {
            Store.User user = request.user();
            synchronized (request.store) {
                Store.Comment comment = find(request.store.comments, c -> c.id.equals(request.pathId()));
                if (comment == null || !comment.userId.equals(user.id)) {
                    throw new ApiError(NOT_FOUND);
                }
                request.store.comments.remove(comment);
                request.store.goods.removeIf(g -> g.kind.equals("comment") && g.targetId.equals(comment.id));
                request.store.timelineNotices.removeIf(n -> n.commentId.equals(comment.id));
                return AccountApi.fields("comment_count", String.valueOf(commentCount(request.store, comment.timelineId)));
            }
        });
        server.api("GET", "/timeline_notices", CommunityApi::notices);
        server.api("POST", "/timeline_notices", request -> {
            Store.User user = request.user();
            synchronized (request.store) {
                for (Store.TimelineNotice notice : request.store.timelineNotices) {
                    if (notice.userId.equals(user.id) && "1".equals(request.param("read_all"))) {
                        notice.viewed = true;
                    }
                }
            }
            return null;
        });
        server.api("GET", "/timeline_notices_count", request ->
                AccountApi.fields("count", unreadNotices(request.store, request.user().id)));
    }

    /** GET TIMELINE: recommended (1), participating (2), a category (3) or created (4), newest first. */
    private static Object timelines(Request request) throws ApiError {
        Store.User user = request.user();
        String type = request.param("community_type");
        String userId = empty(request.param("user_id")) ? user.id : request.param("user_id");
        Store.CommunityView view = empty(request.param("user_id")) ? view(request.store, user.id) : new Store.CommunityView();
        List<Store.Community> list = new ArrayList<>();
        synchronized (request.store) {
            for (Store.Community community : request.store.communities) {
                boolean shown = "1".equals(type)
                        || "2".equals(type) && joined(request.store, community, userId)
                        || "3".equals(type) && community.categoryId.equals(request.param("category_id"))
                        || "4".equals(type) && community.userId.equals(userId);
                if (shown && shows(view, community)) {
                    list.add(community);
                }
            }
            Comparator<Store.Community> newest = Comparator.comparing((Store.Community c) -> c.createDate)
                    .thenComparing(c -> Integer.parseInt(c.id)).reversed();
            if ("1".equals(view.sort)) {
                list.sort(Comparator.comparing((Store.Community c) -> commentCount(request.store, c.timelineId)).reversed().thenComparing(newest));
            } else {
                list.sort(newest);
            }
            return page(request, "timeline_data", list, c -> c.timelineId, c -> row(request.store, c, user));
        }
    }

    /** GET TIMELINE_SEARCH: every keyword in the title, text, tags or performers; categories, genres, kinds. */
    private static Object search(Request request) throws ApiError {
        Store.User user = request.user();
        List<String> categories = request.params("category_id[]");
        List<String> genres = request.params("genre_id[]");
        List<String> types = new ArrayList<>(request.params("post_type[]"));
        List<Store.Community> list = new ArrayList<>();
        synchronized (request.store) {
            for (Store.Community community : request.store.communities) {
                String text = (community.title + "\n" + community.info + "\n" + String.join("\n", community.tags) + "\n"
                        + String.join("\n", community.performers)).toLowerCase(Locale.ROOT);
                boolean match = types.isEmpty() || types.contains(community.type);
                for (String keyword : request.params("keywords[]")) {
                    match &= text.contains(keyword.trim().toLowerCase(Locale.ROOT));
                }
                if (!categories.isEmpty()) {
                    boolean inCategory = false;
                    for (int i = 0; i < categories.size(); i++) {
                        inCategory |= categories.get(i).equals(community.categoryId)
                                && (genres.size() != categories.size() || genres.get(i).equals(community.genreId));
                    }
                    match &= inCategory;
                }
                if (match) {
                    list.add(community);
                }
            }
            list.sort(Comparator.comparing((Store.Community c) -> c.createDate).thenComparing(c -> Integer.parseInt(c.id)).reversed());
            return page(request, "timeline_data", list, c -> c.timelineId, c -> row(request.store, c, user));
        }
    }

    /** GET THREAD: an event's threads, with the event (0) or the event's genre's simple threads (1). */
    private static Object eventThreads(Request request) throws ApiError {
        Store.User user = request.user();
        String eventId = request.param("event_id");
        List<Store.Community> list = new ArrayList<>();
        synchronized (request.store) {
            String genreId = eventGenre(request.store, eventId);
            for (Store.Community community : request.store.communities) {
                if ("0".equals(request.param("thread_type")) ? community.type.equals("2") && community.eventId.equals(eventId)
                        : community.type.equals("1") && !genreId.isEmpty() && community.genreId.equals(genreId)) {
                    list.add(community);
                }
            }
            list.sort(Comparator.comparing((Store.Community c) -> c.createDate).thenComparing(c -> Integer.parseInt(c.id)).reversed());
            return page(request, "thread_data", list, c -> c.timelineId, c -> row(request.store, c, user));
        }
    }

    /** GET TIMELINE_ID: one entry with its creator, counts and the caller's like. */
    private static Object timeline(Request request) throws ApiError {
        Store.User user = request.user();
        synchronized (request.store) {
            Store.Community community = find(request.store.communities, c -> c.timelineId.equals(request.pathId()));
            if (community == null) {
                throw new ApiError(NOT_FOUND);
            }
            Store.User owner = request.store.users.get(community.userId);
            Store.Good good = request.store.goodOf(user.id, "timeline", community.timelineId);
            List<Map<String, Object>> performers = new ArrayList<>();
            for (String name : community.performers) {
                performers.add(AccountApi.fields("performer_id", request.store.performerId(name), "performer_name", name));
            }
            Map<String, Object> entry = AccountApi.fields("timeline_id", community.timelineId, "timeline_type", community.type,
                    "thread_id", community.id, "user_id", community.userId, "nickname", owner == null ? "" : owner.nickname,
                    "title", community.title, "community_title", community.title, "community_image", community.image,
                    "category_id", community.categoryId, "genre_id", community.genreId,
                    "event_id", community.eventId, "event_name", eventName(request.store, community),
                    "info", community.info, "create_date", community.createDate,
                    "good_count", String.valueOf(goodCount(request.store, community.timelineId)),
                    "good_flg", good == null ? "0" : String.valueOf(good.id),
                    "comment_count", String.valueOf(commentCount(request.store, community.timelineId)),
                    "comment_flg", find(request.store.comments, c -> c.timelineId.equals(community.timelineId) && c.userId.equals(user.id)) == null ? "0" : "1",
                    "thread_tag_name", community.tags, "performer_name", String.join(",", community.performers),
                    "performer_data", performers, "event_venues", new ArrayList<>(), "mouth_venues", new ArrayList<>());
            entry.putAll(PostApi.entryFields(request.store, community, user.id));
            return entry;
        }
    }

    /** GET COMMENT: newest first, the page older (offset_type 0) or newer (1) than the cursor. */
    private static Object comments(Request request) throws ApiError {
        Store.User user = request.user();
        String timelineId = request.param("timeline_id");
        int limit = limit(request, 10);
        synchronized (request.store) {
            timelineOf(request.store, timelineId);
            List<Store.Comment> all = new ArrayList<>();
            for (Store.Comment comment : request.store.comments) {
                if (comment.timelineId.equals(timelineId)) {
                    all.add(comment);
                }
            }
            int cursor = -1;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).id.equals(request.param("offset_id"))) {
                    cursor = i;
                }
            }
            int from;
            int to;
            if (request.param("offset_id") == null || cursor < 0 && !"1".equals(request.param("offset_type"))) {
                to = all.size();
                from = Math.max(0, to - limit);
            } else if ("1".equals(request.param("offset_type"))) {
                from = cursor + 1;
                to = Math.min(all.size(), from + limit);
            } else {
                to = cursor;
                from = Math.max(0, to - limit);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = to - 1; i >= from; i--) {
                Store.Comment comment = all.get(i);
                Store.User writer = request.store.users.get(comment.userId);
                Store.Good good = request.store.goodOf(user.id, "comment", comment.id);
                String goodId = good == null ? "0" : String.valueOf(good.id);
                rows.add(AccountApi.fields("comment_id", comment.id, "user_id", comment.userId,
                        "nickname", writer == null ? "" : writer.nickname, "profile_thumbnail_image", "",
                        "comment_text", comment.text, "comment_image", comment.image, "create_date", comment.createDate,
                        "good_id", goodId, "good_flg", goodId,
                        "good_count", String.valueOf(request.store.goods("comment", comment.id).size())));
            }
            return AccountApi.fields("comment_data", rows, "hasNext", from > 0 ? 1 : 0,
                    "comment_count", String.valueOf(all.size()));
        }
    }

    /** POST COMMENT: a text or an image on an entry; the entry's owner gets a notice. */
    private static Object postComment(Request request) throws ApiError {
        Store.User user = request.user();
        synchronized (request.store) {
            Store.Community community = timelineOf(request.store, request.param("timeline_id"));
            Store.Comment comment = request.store.addComment(user.id, community.timelineId, value(request.param("comment")));
            comment.image = request.file("message_image") == null ? "" : PostApi.imageUrl(request.store.addImage(request.file("message_image")));
            comment.reCommentId = value(request.param("re_comment_id"));
            notify(request.store, community, user, comment.id, "", "コメントしました");
            return AccountApi.fields("good_id", 0, "good_count", goodCount(request.store, community.timelineId));
        }
    }

    /** GET TIMELINE_NOTICE: the caller's notices, newest first. */
    private static Object notices(Request request) throws ApiError {
        Store.User user = request.user();
        synchronized (request.store) {
            List<Store.TimelineNotice> list = new ArrayList<>();
            for (Store.TimelineNotice notice : request.store.timelineNotices) {
                if (notice.userId.equals(user.id)) {
                    list.add(0, notice);
                }
            }
            int from = 0;
            for (int i = 0; i < list.size(); i++) {
                Store.TimelineNotice notice = list.get(i);
                if (notice.goodId.equals(request.param("offset_good")) && notice.commentId.equals(request.param("offset_comment"))
                        && notice.updateDate.equals(request.param("offset_date"))) {
                    from = i + 1;
                }
            }
            int to = Math.min(list.size(), from + limit(request, 15));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.TimelineNotice notice : list.subList(from, to)) {
                rows.add(AccountApi.fields("timeline_id", notice.timelineId, "view_flg", notice.viewed ? "1" : "0",
                        "notice_text", notice.text, "comment_id", notice.commentId, "good_id", notice.goodId,
                        "update_date", notice.updateDate));
            }
            return AccountApi.fields("timeline_data", rows, "hasNext", to < list.size() ? 1 : 0);
        }
    }

    /** GET GOOD: the users who liked a timeline entry, the latest like first, paged by good id. */
    static Object likers(Request request) throws ApiError {
        request.user();
        synchronized (request.store) {
            List<Store.Good> likes = request.store.goods("timeline", request.param("timeline_id"));
            java.util.Collections.reverse(likes);
            int from = 0;
            for (int i = 0; i < likes.size(); i++) {
                from = String.valueOf(likes.get(i).id).equals(request.param("offset_id")) ? i + 1 : from;
            }
            int to = Math.min(likes.size(), from + limit(request, 15));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Store.Good good : likes.subList(from, to)) {
                Store.User liker = request.store.users.get(good.userId);
                users.add(AccountApi.fields("user_id", liker.id, "nickname", liker.nickname,
                        "profile_thumbnail_image", liker.profileImage, "good_id", String.valueOf(good.id),
                        "update_date", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(liker.updated))));
            }
            return AccountApi.fields("user_data", users, "hasNext", to < likes.size() ? 1 : 0);
        }
    }

    /** Tells an entry's owner that another user commented on it or liked it. */
    static void notify(Store store, Store.Community community, Store.User actor, String commentId, String goodId, String what) {
        if (community.userId.isEmpty() || community.userId.equals(actor.id)) {
            return;
        }
        Store.TimelineNotice notice = new Store.TimelineNotice();
        notice.userId = community.userId;
        notice.timelineId = community.timelineId;
        notice.commentId = commentId;
        notice.goodId = goodId;
        notice.text = "<b>" + actor.nickname + "</b>さんがあなたのスレッド「" + community.title + "」に" + what;
        notice.updateDate = Store.now();
        store.timelineNotices.add(notice);
    }

    static int unreadNotices(Store store, String userId) {
        synchronized (store) {
            int count = 0;
            for (Store.TimelineNotice notice : store.timelineNotices) {
                count += notice.userId.equals(userId) && !notice.viewed ? 1 : 0;
            }
            return count;
        }
    }

    /** The entry of a timeline id; result 20004 when there is none. */
    static Store.Community timelineOf(Store store, String timelineId) throws ApiError {
        Store.Community community = find(store.communities, c -> c.timelineId.equals(timelineId));
        if (community == null) {
            throw new ApiError(NOT_FOUND);
        }
        return community;
    }

    static Store.CommunityView view(Store store, String userId) {
        return store.communityView(userId);
    }

    /** Whether the view shows the entry's kind: simple threads, threads with an event, posts. */
    private static boolean shows(Store.CommunityView view, Store.Community community) {
        switch (community.type) {
            case "1":
                return !"0".equals(view.thread);
            case "4":
                return !"0".equals(view.mouth);
            default:
                return !"0".equals(view.withThread);
        }
    }

    /** The user created the entry, commented on it or liked it. */
    static boolean joined(Store store, Store.Community community, String userId) {
        return community.userId.equals(userId)
                || find(store.comments, c -> c.timelineId.equals(community.timelineId) && c.userId.equals(userId)) != null
                || store.goodOf(userId, "timeline", community.timelineId) != null;
    }

    /** A thread as list rows and the edit screen read it (ThreadModel). */
    private static Map<String, Object> row(Store store, Store.Community community, Store.User caller) {
        Store.User owner = store.users.get(community.userId);
        Store.Comment last = null;
        for (Store.Comment comment : store.comments) {
            last = comment.timelineId.equals(community.timelineId) ? comment : last;
        }
        Store.User writer = last == null ? null : store.users.get(last.userId);
        String categoryId = community.categoryId;
        return AccountApi.fields("community_id", community.timelineId, "timeline_id", community.timelineId,
                "thread_id", community.id, "thread_type", community.type, "user_id", community.userId,
                "nickname", owner == null ? "" : owner.nickname, "thread_title", community.title,
                "community_title", community.title, "category_id", categoryId, "category_name", PostApi.categoryName(categoryId),
                "genre_id", community.genreId, "genre_name", PostApi.genreName(community.genreId),
                "performer_name", community.performers, "thread_tag_name", community.tags,
                "thread_image", community.image, "community_image", community.image, "thumbnail_image", "",
                "with_event_id", community.eventId, "with_event_name", eventName(store, community),
                "create_date", community.createDate, "comment_count", String.valueOf(commentCount(store, community.timelineId)),
                "comment", last == null ? "" : last.text.isEmpty() && !last.image.isEmpty() ? "画像" : last.text,
                "comment_user_name", writer == null ? "" : writer.nickname, "comment_user_thumbnail_image", "",
                "comment_time", last == null ? "" : last.createDate);
    }

    /** Takes a thread's fields from a POST or PUT THREAD. */
    private static void write(Request request, Store.Community community) {
        community.type = "2".equals(request.param("thread_type")) ? "2" : "1";
        community.title = value(request.param("thread_title"));
        community.genreId = value(request.param("genre_id"));
        community.categoryId = empty(request.param("category_id")) ? Master.categoryOf(community.genreId) : request.param("category_id");
        community.info = value(request.param("thread_info"));
        community.eventId = "2".equals(community.type) ? value(request.param("with_event_id")) : "";
        community.performers = new ArrayList<>(request.params("performer_name[]"));
        for (String name : community.performers) {
            request.store.performerId(name);
        }
        community.tags = new ArrayList<>(request.params("thread_tag_name[]"));
        if (request.file("thread_image") != null) {
            community.image = PostApi.imageUrl(request.store.addImage(request.file("thread_image")));
        } else if ("1".equals(request.param("image_delete_flg"))) {
            community.image = "";
        }
    }

    private static Store.Community byThreadId(Store store, String threadId) throws ApiError {
        Store.Community community = find(store.communities, c -> c.id.equals(threadId));
        if (community == null) {
            throw new ApiError(NOT_FOUND);
        }
        return community;
    }

    /** The caller's own thread; result 20004 for another user's. */
    private static Store.Community own(Request request, Store.Community community) throws ApiError {
        if (!community.userId.equals(request.user().id)) {
            throw new ApiError(NOT_FOUND);
        }
        return community;
    }

    /** The title of the event a thread goes with, or "" when it has none or the event is gone. */
    private static String eventName(Store store, Store.Community community) {
        Store.Event event = event(store, community.eventId);
        return event == null ? "" : event.title;
    }

    /** The genre of an event, or "" for an unknown event. */
    private static String eventGenre(Store store, String eventId) {
        Store.Event event = event(store, eventId);
        return event == null ? "" : event.genreId;
    }

    private static Store.Event event(Store store, String eventId) {
        return empty(eventId) || !eventId.matches("\\d+") ? null : store.event(Integer.parseInt(eventId));
    }

    static int commentCount(Store store, String timelineId) {
        int count = 0;
        for (Store.Comment comment : store.comments) {
            count += comment.timelineId.equals(timelineId) ? 1 : 0;
        }
        return count;
    }

    static int goodCount(Store store, String timelineId) {
        return store.goods("timeline", timelineId).size();
    }

    /** One page of the sorted list after the entry named by offset_id, as {key: rows, hasNext}. */
    private static <T> Map<String, Object> page(Request request, String key, List<T> list, Function<T, String> id,
                                                Function<T, Map<String, Object>> row) {
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (id.apply(list.get(i)).equals(request.param("offset_id"))) {
                from = i + 1;
            }
        }
        int to = Math.min(list.size(), from + limit(request, 15));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (T item : list.subList(from, to)) {
            rows.add(row.apply(item));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(key, rows);
        reply.put("hasNext", to < list.size() ? 1 : 0);
        return reply;
    }

    private static int limit(Request request, int otherwise) {
        return empty(request.param("limit")) ? otherwise : Integer.parseInt(request.param("limit"));
    }

    static <T> T find(List<T> list, java.util.function.Predicate<T> test) {
        for (T item : list) {
            if (test.test(item)) {
                return item;
            }
        }
        return null;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }
}
