/*
 * Backend replacement: chat groups, their members and messages, read state and unread counts, and
 * the messages a free member may still send (api.md §2.6).
 */
package backend;

import static backend.AccountApi.fields;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

final class ChatApi {

    /** The group is gone, or the caller is no member of it. */
    static final int NO_GROUP = 519;
    /** A message that can't be sent (an empty text). */
    static final int NOT_SENT = 1801;
    /** Only the group's creator removes other members. */
    static final int NOT_REMOVED = 1807;
    /** The free member has no message left to send. */
    static final int NO_MESSAGE_LEFT = 525;

    private ChatApi() {
    }

    static void register(BackendServer server) {
        server.api("GET", "/groups", ChatApi::listGroups);
        server.api("POST", "/groups", ChatApi::createGroup);
        server.api("GET", "/groups/{id}", request -> detail(request.store, member(request)));
        server.api("PUT", "/groups/{id}", ChatApi::editGroup);
        server.api("DELETE", "/groups/{id}", request -> {
            Store.Group group = member(request);
            synchronized (request.store) {
                if (group.creatorId.equals(request.user().id) || "1".equals(group.type)) {
                    request.store.groups.remove(group.id);
                } else {
                    group.memberIds.remove(request.user().id);
                }
            }
            return null;
        });
        server.api("GET", "/groups/{id}/members", request -> {
            Store.Group group = member(request);
            List<Map<String, Object>> rows = new ArrayList<>();
            String name = request.param("group_member_name");
            for (String id : new ArrayList<>(group.memberIds)) {
                Store.User user = request.store.user(id);
                if (user != null && (name == null || user.nickname.contains(name))) {
                    rows.add(userRow(request, user, false));
                }
            }
            return members(request, group, rows);
        });
        server.api("GET", "/groups/{id}/addable_friends", request -> {
            Store.Group group = member(request);
            List<Map<String, Object>> rows = new ArrayList<>();
            String name = request.param("nick_name");
            for (Store.User user : request.store.users()) {
                if (request.store.friends(request.user().id, user.id) && (name == null || user.nickname.contains(name))) {
                    rows.add(userRow(request, user, group.memberIds.contains(user.id)));
                }
            }
            return members(request, group, rows);
        });
        server.api("POST", "/groups/{id}/members", request -> {
            Store.Group group = member(request);
            synchronized (request.store) {
                List<String> ids = new ArrayList<>(group.memberIds);
                for (String id : request.params("user_id[]")) {
                    if (request.store.user(id) != null && !ids.contains(id)) {
                        ids.add(id);
                    }
                }
                if (!"1".equals(group.type)) {
                    group.memberIds.clear();
                    group.memberIds.addAll(ids);
                    return fields("group_id", "", "group_name", group.name);
                }
                // A chat of two stays theirs: adding someone makes a new group of them all.
                ids.remove(request.user().id);
                ids.add(0, request.user().id);
                Store.Group bigger = request.store.addGroup(nicknames(request.store, ids), ids.toArray(new String[0]));
                return fields("group_id", String.valueOf(bigger.id), "group_name", bigger.name);
            }
        });
        server.api("DELETE", "/groups/{id}/members", request -> {
            Store.Group group = member(request);
            List<String> ids = request.params("user_id[]");
            synchronized (request.store) {
                if (ids.isEmpty()) {
                    group.memberIds.remove(request.user().id);
                } else if (group.creatorId.equals(request.user().id)) {
                    group.memberIds.removeAll(ids);
                } else {
                    throw new ApiError(NOT_REMOVED);
                }
            }
            return fields("group_id", "", "group_name", group.name);
        });
        server.api("GET", "/groups/{id}/messages", ChatApi::listMessages);
        server.api("POST", "/groups/{id}/messages", ChatApi::sendMessage);
        server.api("GET", "/users/self/groups_unread_count", request ->
                fields("count", unreadGroups(request.store, request.user().id)));
        server.api("GET", "/users/{id}/message_count", request -> {
            Store.User user = request.store.user(request.pathUserId());
            return fields("count", user == null ? 0 : user.availableMessages);
        });
    }

    /** The group of the path, if the caller is one of its members; result 519 otherwise. */
    private static Store.Group member(Request request) throws ApiError {
        Store.Group group = request.store.group(parseId(request.pathId()));
        if (group == null || !group.memberIds.contains(request.user().id)) {
            throw new ApiError(NO_GROUP);
        }
        return group;
    }

    private static Object listGroups(Request request) throws ApiError {
        Store store = request.store;
        String me = request.user().id;
        String name = request.param("group_name");
        List<Store.Group> groups = new ArrayList<>();
        for (Store.Group group : store.groupsOf(me)) {
            if (name == null || group.name.contains(name)) {
                groups.add(group);
            }
        }
        // Newest activity first; a page goes on after the group of the cursor.
        groups.sort(Comparator.comparing((Store.Group group) -> lastDate(store, group))
                .thenComparing(group -> lastMessage(store, group) == null ? 0 : lastMessage(store, group).id).reversed());
        List<Store.Group> page = EventApi.page(groups, group -> String.valueOf(group.id), request, 20);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Group group : page) {
            Store.Message last = lastMessage(store, group);
            Store.User poster = last == null ? null : store.user(last.userId);
            rows.add(fields("group_id", group.id, "group_name", group.name, "group_type", group.type,
                    "create_user_id", group.creatorId, "create_datetime", lastDate(store, group),
                    "message_type", last == null ? "0" : String.valueOf(last.type),
                    "message_text", last == null ? "" : last.text,
                    "user_id", last == null ? "" : last.userId,
                    "nickname", poster == null ? "" : poster.nickname,
                    "view_flg", unread(store, group, me) ? 0 : 1,
                    "group_thumbnail_image", group.image, "group_thumbnail_images", thumbnails(store, group)));
        }
        return fields("group_data", rows, "hasNext", EventApi.hasNext(groups, page), "server_time", Store.now());
    }

    private static Object createGroup(Request request) throws ApiError {
        Store store = request.store;
        String me = request.user().id;
        List<String> ids = new ArrayList<>();
        ids.add(me);
        synchronized (store) {
            for (String id : request.params("user_id[]")) {
                if (store.user(id) != null && !ids.contains(id)) {
                    ids.add(id);
                }
            }
            for (String groupId : request.params("group_id[]")) {
                Store.Group other = store.group(parseId(groupId));
                if (other != null && other.memberIds.contains(me)) {
                    for (String id : other.memberIds) {
                        if (!ids.contains(id)) {
                            ids.add(id);
                        }
                    }
                }
            }
            boolean pair = ids.size() == 2 && request.params("group_id[]").isEmpty()
                    && request.params("event_id[]").isEmpty();
            if (pair) {
                // Two users share one chat: asking again opens the one they have.
                for (Store.Group group : store.groups.values()) {
                    if ("1".equals(group.type) && group.memberIds.containsAll(ids)) {
                        return detail(store, group);
                    }
                }
            }
            String name = request.param("group_name");
            Store.Group group = store.addGroup(name == null || name.isEmpty() ? nicknames(store, ids) : name,
                    ids.toArray(new String[0]));
            group.type = pair ? "1" : "0";
            group.info = request.param("group_info") == null ? "" : request.param("group_info");
            group.eventIds.addAll(request.params("event_id[]"));
            if (request.file("group_report_image") != null) {
                group.image = image(store, request.file("group_report_image"));
            }
            return detail(store, group);
        }
    }

    private static Object editGroup(Request request) throws ApiError {
        Store.Group group = member(request);
        synchronized (request.store) {
            group.name = request.param("group_name") == null ? "" : request.param("group_name");
            group.info = request.param("group_info") == null ? "" : request.param("group_info");
            group.eventIds.clear();
            group.eventIds.addAll(request.params("event_id[]"));
            if (request.file("group_report_image") != null) {
                group.image = image(request.store, request.file("group_report_image"));
            }
        }
        return detail(request.store, group);
    }

    private static Object detail(Store store, Store.Group group) {
        Store.User creator = store.user(group.creatorId);
        List<Map<String, Object>> events = new ArrayList<>();
        for (String id : group.eventIds) {
            Store.Event event = store.event(parseId(id));
            if (event != null) {
                String category = String.valueOf(event.categoryId);
                events.add(fields("event_id", id, "event_name", event.title,
                        "event_start_date", EventApi.display(event.startDate), "event_end_date", EventApi.display(event.endDate),
                        "event_category_id", category, "event_category_name", EventApi.categoryName(event.categoryId),
                        "event_genre_id", event.genreId, "venue", event.venue, "venue_lat", event.venueLat,
                        "venue_lng", event.venueLng, "event_tag_name", event.tags));
            }
        }
        return fields("group_id", group.id, "group_name", group.name, "group_info", group.info,
                "user_id", group.creatorId, "user_name", creator == null ? "" : creator.nickname,
                "group_type", group.type, "group_talk_user_id", "", "group_report_image", group.image,
                "group_thumbnail_images", thumbnails(store, group), "event_data", events);
    }

    private static Object listMessages(Request request) throws ApiError {
        Store store = request.store;
        Store.Group group = member(request);
        List<Store.Message> all = store.messages(group.id);
        int limit = request.param("limit") == null ? 10 : Integer.parseInt(request.param("limit"));
        String cursor = request.param("offset_id");
        List<Store.Message> page = new ArrayList<>();
        boolean older;
        if ("2".equals(request.param("offset_type"))) {
            // Older than the cursor: the newest of them.
            List<Store.Message> before = new ArrayList<>();
            for (Store.Message message : all) {
                if (cursor == null || message.id < Long.parseLong(cursor)) {
                    before.add(message);
                }
            }
            page.addAll(before.subList(Math.max(0, before.size() - limit), before.size()));
            older = before.size() > limit;
        } else if (cursor == null) {
            page.addAll(all.subList(Math.max(0, all.size() - limit), all.size()));
            older = all.size() > limit;
        } else {
            // Newer than the cursor: the oldest of them, so that none is skipped.
            for (Store.Message message : all) {
                if (message.id > Long.parseLong(cursor) && page.size() < limit) {
                    page.add(message);
                }
            }
            older = true;
        }
        if (!all.isEmpty()) {
            synchronized (store) {
                group.readUpTo.put(request.user().id, all.get(all.size() - 1).id);
            }
        }
        Collections.reverse(page);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Message message : page) {
            Store.User sender = store.user(message.userId);
            rows.add(fields("message_id", message.id,
                    "user_id", message.userId.equals(request.user().id) ? "self" : message.userId,
                    "nickname", sender == null ? "" : sender.nickname,
                    "profile_thumbnail_image", sender == null ? "" : sender.profileImage,
                    "message_type", message.type, "message_text", message.text,
                    "message_image", message.image, "message_thumbnail_image", message.image,
                    "update_date", Long.parseLong(message.date), "data_event", new ArrayList<>()));
        }
        return fields("group_message_data", rows, "hasNext", older ? 1 : 0);
    }

    private static Object sendMessage(Request request) throws ApiError {
        Store store = request.store;
        Store.Group group = member(request);
        Store.User user = request.user();
        int type = Integer.parseInt(request.param("message_type"));
        String text = request.param("message_text") == null ? "" : request.param("message_text");
        byte[] image = request.file("message_image");
        if (type == 1 ? image == null : text.trim().isEmpty()) {
            throw new ApiError(NOT_SENT);
        }
        synchronized (store) {
            // A free member (course 0) sends from an allowance; a paying one without limit.
            if (user.course == 0) {
                if (user.availableMessages <= 0) {
                    throw new ApiError(NO_MESSAGE_LEFT);
                }
                user.availableMessages--;
            }
            Store.Message message = store.addMessage(group, user.id, type, type == 1 ? "" : text,
                    type == 1 ? image(store, image) : "");
            group.readUpTo.put(user.id, message.id);
        }
        return null;
    }

    /** How many of the user's groups have a message the user has not read. */
    static int unreadGroups(Store store, String userId) {
        int count = 0;
        for (Store.Group group : store.groupsOf(userId)) {
            count += unread(store, group, userId) ? 1 : 0;
        }
        return count;
    }

    /** Whether another member wrote a message that the user has not read. */
    static boolean unread(Store store, Store.Group group, String userId) {
        Store.Message last = lastMessage(store, group);
        Long read = group.readUpTo.get(userId);
        return last != null && !last.userId.equals(userId) && (read == null || read < last.id);
    }

    private static Store.Message lastMessage(Store store, Store.Group group) {
        List<Store.Message> list = store.messages(group.id);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static String lastDate(Store store, Store.Group group) {
        Store.Message last = lastMessage(store, group);
        return last == null ? group.createDate : last.date;
    }

    /** The group's image, or else its members' avatars. */
    private static List<String> thumbnails(Store store, Store.Group group) {
        List<String> images = new ArrayList<>();
        if (!group.image.isEmpty()) {
            images.add(group.image);
            return images;
        }
        for (String id : group.memberIds) {
            Store.User member = store.user(id);
            if (member != null && !member.profileImage.isEmpty()) {
                images.add(member.profileImage);
            }
        }
        return images;
    }

    /** A page of users (UserGroupModel): the rows after the user of offset_id, 20 at most. */
    private static Map<String, Object> members(Request request, Store.Group group, List<Map<String, Object>> rows) {
        List<Map<String, Object>> page = EventApi.page(rows, row -> (String) row.get("user_id"), request, 20);
        return fields("member_data", page, "hasNext", EventApi.hasNext(rows, page),
                "group_id", String.valueOf(group.id), "group_name", group.name, "mygroup_flg", 1);
    }

    /** A user as the caller sees them; a friend already in the group is marked among the addable ones. */
    private static Map<String, Object> userRow(Request request, Store.User user, boolean inGroup) throws ApiError {
        Map<String, Object> row = FriendApi.row(request.store, request.user(), user);
        row.put("member_friend_flg", inGroup ? 1 : 0);
        return row;
    }

    /** A group without a name goes by its members' nicknames, as "花子,太郎". */
    private static String nicknames(Store store, List<String> ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            names.add(store.user(id).nickname);
        }
        return String.join(",", names);
    }

    /** Keeps an uploaded image; answers the address it is served at. */
    private static String image(Store store, byte[] bytes) {
        return PostApi.imageUrl(store.addImage(bytes));
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
