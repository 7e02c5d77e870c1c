/*
 * Backend replacement: people and friends. User searches (GET /users with what users share with
 * the caller, and its matching count), halos and the friends they make, friend invites, contacts
 * and Facebook friend look-ups, blocks and reports.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

final class FriendApi {

    /** Result codes: the user is not there; the user can't be acted on (oneself, blocked). */
    static final int NO_USER = 220;
    static final int NOT_FOR_USER = 222;
    /** The invite (or other target) is not there. */
    static final int GONE = 20004;

    private static final Map<String, String> STATE_NAMES = new HashMap<>();
    private static final Map<String, String> CITY_NAMES = new HashMap<>();
    private static final Map<String, String> GENRE_CATEGORY = new HashMap<>();
    private static final Map<String, String> CATEGORY_NAMES = new HashMap<>();
    private static final Map<String, String> GENRE_NAMES = new HashMap<>();

    private FriendApi() {
    }

    static void register(BackendServer server) {
        api(server, "GET", "/users", request -> page(request, search(request), 20));
        api(server, "GET", "/users/{id}/matching_count", request -> AccountApi.fields("common-count", search(request).size()));
        api(server, "GET", "/users/self/halos_unread_count", request -> {
            Store.User me = request.user();
            int count = 0;
            for (Store.Halo halo : request.store.halos) {
                if (halo.toId.equals(me.id) && !halo.seen && !request.store.friends(me.id, halo.fromId)) {
                    count++;
                }
            }
            return AccountApi.fields("count", count);
        });
        api(server, "GET", "/users/{id}/halos", FriendApi::halos);
        api(server, "POST", "/users/{id}/halos", FriendApi::sendHalo);
        api(server, "DELETE", "/users/{id}/halos", request -> {
            Store.User me = request.user();
            request.store.halos.remove(request.store.halo(me.id, target(request).id));
            return null;
        });
        api(server, "GET", "/users/{id}/friends", FriendApi::friends);
        api(server, "DELETE", "/users/{id}/friends", request -> {
            Store.User me = request.user();
            for (String id : request.params("user_id[]")) {
                request.store.halos.remove(request.store.halo(me.id, id));
                request.store.halos.remove(request.store.halo(id, me.id));
            }
            return null;
        });
        api(server, "POST", "/users/{id}/block", request -> {
            Store.User me = request.user();
            Store.User user = target(request);
            if (!request.store.blocks(me.id, user.id)) {
                Store.Block block = new Store.Block();
                block.blockerId = me.id;
                block.blockedId = user.id;
                request.store.blocks.add(block);
            }
            return null;
        });
        api(server, "DELETE", "/users/{id}/block", request -> {
            Store.User me = request.user();
            String userId = target(request).id;
            request.store.blocks.removeIf(block -> block.blockerId.equals(me.id) && block.blockedId.equals(userId));
            return null;
        });
        api(server, "POST", "/reports", FriendApi::report);
        api(server, "POST", "/friend_invites", request ->
                AccountApi.fields("invite_url", request.store.addInvite(request.user().id).url));
        api(server, "PUT", "/friend_invites", FriendApi::acceptInvite);
        api(server, "POST", "/users/{id}/contacts/mail", request -> contacts(request, "mailaddress[]", false));
        api(server, "POST", "/users/{id}/contacts/facebook", request -> contacts(request, "fb_id[]", true));
    }

    /** Registers a handler that works on the store alone, as one request at a time would. */
    private static void api(BackendServer server, String method, String path, BackendServer.Handler handler) {
        server.api(method, path, request -> {
            synchronized (request.store) {
                return handler.handle(request);
            }
        });
    }

    /** GET USER's filters over the other users the caller may see; "0" means "the same as mine". */
    private static List<Store.User> search(Request request) throws ApiError {
        Store.User me = request.user();
        Store store = request.store;
        List<Store.User> found = new ArrayList<>();
        String nickname = request.param("nickname");
        String category = request.param("category_id");
        List<String> categories = request.params("category_id[]");
        List<String> genres = request.params("genre_id[]");
        String gender = request.param("gender");
        boolean filtered = false;
        for (String key : new String[]{"nickname", "category_id", "category_id[]", "genre_id[]", "gender", "start_age", "end_age",
                "address_state_id", "address_city_id", "origin_state_id", "origin_city_id"}) {
            filtered |= request.param(key) != null;
        }
        // With no filter at all (the registration's finish), the users who share something.
        int common = request.param("common_count") != null ? Integer.parseInt(request.param("common_count")) : filtered ? 0 : 1;
        for (Store.User user : sorted(store.users())) {
            if (user == me || store.blocks(me.id, user.id) || store.blocks(user.id, me.id)
                    || nickname != null && !user.nickname.toLowerCase().contains(nickname.toLowerCase())
                    || "0".equals(category) && !shares(categories(me), categories(user))
                    || category != null && !"0".equals(category) && !categories(user).contains(category)
                    || !categories.isEmpty() && !shares(categories, categories(user))
                    || !genres.isEmpty() && !shares(genres, user.genreIds)
                    || !place(request.param("address_state_id"), me.addressStateId, user.addressStateId)
                    || !place(request.param("address_city_id"), me.addressCityId, user.addressCityId)
                    || !place(request.param("origin_state_id"), me.originStateId, user.originStateId)
                    || !place(request.param("origin_city_id"), me.originCityId, user.originCityId)
                    || gender != null && !gender.equals(String.valueOf(user.gender))
                    || !ageWithin(user, request.param("start_age"), request.param("end_age"))
                    || commonCount(me, user) < common) {
                continue;
            }
            found.add(user);
        }
        return found;
    }

    private static Map<String, Object> halos(Request request) throws ApiError {
        Store.User me = request.user();
        String subject = request.pathUserId();
        boolean received = "1".equals(request.param("halo_type"));
        boolean pendingOnly = "1".equals(request.param("friend_view"));
        List<Store.Halo> list = new ArrayList<>();
        for (Store.Halo halo : request.store.halos) {
            String other = received ? halo.fromId : halo.toId;
            if ((received ? halo.toId : halo.fromId).equals(subject)
                    && !(pendingOnly && request.store.friends(subject, other))) {
                list.add(halo);
            }
        }
        list.sort((a, b) -> Long.compare(b.date, a.date));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Halo halo : list) {
            Map<String, Object> row = row(request.store, me, request.store.user(received ? halo.fromId : halo.toId));
            row.put("update_date", date(halo.date));
            row.put("event_id", halo.eventId);
            row.put("category_id", halo.categoryId);
            row.put("category_name", categoryName(halo.categoryId));
            row.put("trigger_name", trigger(halo.triggerFlg));
            rows.add(row);
        }
        Map<String, Object> reply = pageRows(request, rows, 10);
        if (received && subject.equals(me.id)) {
            for (Store.Halo halo : list) {
                halo.seen = true;
            }
        }
        return reply;
    }

    private static Object sendHalo(Request request) throws ApiError {
        Store.User me = request.user();
        Store.User user = target(request);
        Store store = request.store;
        if (user == me || store.blocks(me.id, user.id) || store.blocks(user.id, me.id)) {
            throw new ApiError(NOT_FOR_USER);
        }
        Store.Halo halo = store.halo(me.id, user.id);
        if (halo == null) {
            halo = store.addHalo(me.id, user.id);
            halo.triggerFlg = Integer.parseInt(request.param("trigger_flg") == null ? "0" : request.param("trigger_flg"));
            halo.eventId = orEmpty(request.param("event_id"));
            halo.categoryId = orEmpty(request.param("category_id"));
        }
        return AccountApi.fields("friend_flg", store.friends(me.id, user.id) ? 1 : 0, "trigger_flg", halo.triggerFlg,
                "event_title", "", "category_name", categoryName(halo.categoryId));
    }

    private static Object friends(Request request) throws ApiError {
        Store.User me = request.user();
        String subject = request.pathUserId();
        String nickname = request.param("nickname");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User user : sorted(request.store.users())) {
            if (!user.id.equals(subject) && request.store.friends(subject, user.id)
                    && (nickname == null || user.nickname.toLowerCase().contains(nickname.toLowerCase()))) {
                rows.add(row(request.store, me, user));
            }
        }
        return pageRows(request, rows, 20);
    }

    private static Object report(Request request) throws ApiError {
        Store.User me = request.user();
        if (request.param("violation_code") == null || request.param("violationpoint_code") == null
                || orEmpty(request.param("report")).trim().isEmpty()) {
            throw new ApiError(833);
        }
        Store.Report report = new Store.Report();
        report.reporterId = me.id;
        report.userId = orEmpty(request.param("user_id"));
        report.violationCode = Integer.parseInt(request.param("violation_code"));
        report.violationPointCode = Integer.parseInt(request.param("violationpoint_code"));
        report.text = request.param("report");
        for (String key : new String[]{"event_id", "timeline_event_id", "timeline_event_curious_id", "timeline_mouth_id", "comment_id", "timeline_id"}) {
            if (request.param(key) != null) {
                report.targetKey = key;
                report.targetId = request.param(key);
            }
        }
        request.store.reports.add(report);
        return null;
    }

    private static Object acceptInvite(Request request) throws ApiError {
        Store.User me = request.user();
        Store store = request.store;
        for (Store.Invite invite : store.invites) {
            if (invite.id.equals(request.param("invite_id"))) {
                if (invite.inviterId.equals(me.id)) {
                    throw new ApiError(NOT_FOR_USER);
                }
                if (store.halo(me.id, invite.inviterId) == null) {
                    store.addHalo(me.id, invite.inviterId);
                }
                if (store.halo(invite.inviterId, me.id) == null) {
                    store.addHalo(invite.inviterId, me.id).seen = true;
                }
                invite.acceptedBy = me.id;
                return null;
            }
        }
        throw new ApiError(GONE);
    }

    /** The users whose mail addresses or Facebook ids are sent, under the key the app reads. */
    private static Object contacts(Request request, String key, boolean facebook) throws ApiError {
        Store.User me = request.user();
        List<String> wanted = request.params(key);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User user : sorted(request.store.users())) {
            String id = facebook ? user.facebookId : user.mail;
            if (user != me && !id.isEmpty() && wanted.stream().anyMatch(id::equalsIgnoreCase)) {
                rows.add(row(request.store, me, user));
            }
        }
        return AccountApi.fields("mouth_data", rows);
    }

    /** The path's user; result 220 when there is none. */
    private static Store.User target(Request request) throws ApiError {
        Store.User user = request.store.user(request.pathUserId());
        if (user == null) {
            throw new ApiError(NO_USER);
        }
        return user;
    }

    /** One user as a list row (UserData) seen by the viewer. */
    static Map<String, Object> row(Store store, Store.User viewer, Store.User user) {
        boolean mine = store.halo(viewer.id, user.id) != null, theirs = store.halo(user.id, viewer.id) != null;
        Map<String, Object> row = relation(store, viewer, user);
        // A list row's common_count is a count: the viewer's own row has 0 (the profile keeps -1).
        row.put("common_count", viewer.id.equals(user.id) ? 0 : row.get("common_count"));
        row.put("user_id", user.id);
        row.put("nickname", user.nickname);
        row.put("profile_image", user.profileImage);
        row.put("profile_thumbnail_image", user.profileImage);
        row.put("introduction", user.introduction);
        row.put("age", age(user) < 0 ? "" : String.valueOf(age(user)));
        row.put("gender", user.gender == 1 ? "男性" : user.gender == 2 ? "女性" : "");
        row.put("address_state_name", stateName(user.addressStateId));
        row.put("address_city_name", cityName(user.addressCityId));
        row.put("update_date", date(user.updated));
        row.put("friend_flg", mine && theirs ? 1 : 0);
        row.put("halo_flg", mine && theirs ? 3 : theirs ? 2 : mine ? 1 : 0);
        row.put("halo_type", String.valueOf(mine && theirs ? 2 : theirs ? 1 : mine ? 0 : -1));
        return row;
    }

    /**
     * How the user stands to the viewer, in the profile's (USER_ID's) keys: friend_flg 2 friends,
     * 1 haloed, 0 not, -1 oneself; block_flg the viewer blocked them, user_block_flg they blocked
     * the viewer; the counts of what they share, of friends, halos, follows and followers.
     */
    static Map<String, Object> relation(Store store, Store.User viewer, Store.User user) {
        Map<String, Object> fields = new java.util.LinkedHashMap<>();
        boolean self = viewer.id.equals(user.id);
        fields.put("friend_flg", self ? -1 : store.friends(viewer.id, user.id) ? 2 : store.halo(viewer.id, user.id) != null ? 1 : 0);
        fields.put("block_flg", store.blocks(viewer.id, user.id) ? 1 : 0);
        fields.put("user_block_flg", store.blocks(user.id, viewer.id) ? "1" : "0");
        fields.put("common_count", self ? -1 : commonCount(viewer, user));
        fields.put("address_flg", !self && same(viewer.addressStateId, user.addressStateId) ? 1 : 0);
        fields.put("origin_flg", !self && same(viewer.originStateId, user.originStateId) ? 1 : 0);
        int friends = 0, from = 0, following = 0, followers = 0;
        for (Store.Halo halo : store.halos) {
            if (halo.fromId.equals(user.id)) {
                following++;
                friends += store.halo(halo.toId, user.id) != null ? 1 : 0;
            }
            if (halo.toId.equals(user.id)) {
                followers++;
                from += store.halo(user.id, halo.fromId) == null ? 1 : 0;
            }
        }
        fields.put("friend_count", friends);
        fields.put("halo_from_count", String.valueOf(from));
        fields.put("total_following", String.valueOf(following));
        fields.put("total_follower", String.valueOf(followers));
        return fields;
    }

    /** What two users share: genres, likes, the prefecture they live in and the one they come from. */
    static int commonCount(Store.User a, Store.User b) {
        int count = 0;
        for (String genre : a.genreIds) {
            count += b.genreIds.contains(genre) ? 1 : 0;
        }
        for (String like : a.likes) {
            count += b.likes.contains(like) ? 1 : 0;
        }
        return count + (same(a.addressStateId, b.addressStateId) ? 1 : 0) + (same(a.originStateId, b.originStateId) ? 1 : 0);
    }

    /** Age in years from the birthday, or -1 when no birthday is known. */
    static int age(Store.User user) {
        return Integer.parseInt(UserApi.age(user));
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis));
    }

    private static Map<String, Object> page(Request request, List<Store.User> users, int limit) throws ApiError {
        Store.User me = request.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User user : users) {
            Map<String, Object> row = row(request.store, me, user);
            rows.add(row);
        }
        return pageRows(request, rows, limit);
    }

    /** One page of rows after the row of offset_id, at most "limit" of them, with hasNext. */
    private static Map<String, Object> pageRows(Request request, List<Map<String, Object>> rows, int limit) {
        int start = 0;
        String offset = request.param("offset_id");
        for (int i = 0; offset != null && i < rows.size(); i++) {
            if (offset.equals(rows.get(i).get("user_id"))) {
                start = i + 1;
            }
        }
        if (request.param("limit") != null) {
            limit = Integer.parseInt(request.param("limit"));
        }
        int end = Math.min(rows.size(), start + limit);
        return AccountApi.fields("user_data", new ArrayList<>(rows.subList(start, end)), "hasNext", end < rows.size() ? 1 : 0);
    }

    /** Newest change first. */
    private static List<Store.User> sorted(java.util.Collection<Store.User> users) {
        List<Store.User> list = new ArrayList<>(users);
        list.sort((a, b) -> a.updated != b.updated ? Long.compare(b.updated, a.updated) : Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id)));
        return list;
    }

    private static boolean ageWithin(Store.User user, String start, String end) {
        if (start == null && end == null) {
            return true;
        }
        int age = age(user);
        return age >= 0 && (start == null || age >= Integer.parseInt(start)) && (end == null || age <= Integer.parseInt(end));
    }

    /** A place filter: none, "0" for the same as mine, or an id. */
    private static boolean place(String wanted, String mine, String theirs) {
        return wanted == null || same("0".equals(wanted) ? mine : wanted, theirs);
    }

    /** Same id, read as numbers where they are ("01" and "1" are one prefecture). */
    private static boolean same(String a, String b) {
        return !a.isEmpty() && !b.isEmpty() && strip(a).equals(strip(b));
    }

    private static String strip(String id) {
        return id.replaceFirst("^0+(?=.)", "");
    }

    private static boolean shares(List<String> a, Set<String> b) {
        for (String item : a) {
            if (b.contains(item)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shares(List<String> a, List<String> b) {
        return shares(a, new LinkedHashSet<>(b));
    }

    private static boolean shares(Set<String> a, Set<String> b) {
        return shares(new ArrayList<>(a), b);
    }

    /** The user's categories, with those of their genres. */
    static Set<String> categories(Store.User user) {
        loadMasters();
        Set<String> categories = new LinkedHashSet<>();
        for (int category : user.categoryIds) {
            categories.add(String.valueOf(category));
        }
        for (String genre : user.genreIds) {
            if (GENRE_CATEGORY.containsKey(genre)) {
                categories.add(GENRE_CATEGORY.get(genre));
            }
        }
        return categories;
    }

    private static String trigger(int flag) {
        return flag == 1 ? "イベント" : flag == 3 ? "仲間探し" : flag == 4 ? "ハロー" : "その他";
    }

    static String stateName(String id) {
        return name(STATE_NAMES, id);
    }

    static String cityName(String id) {
        return name(CITY_NAMES, id);
    }

    static String categoryName(String id) {
        return name(CATEGORY_NAMES, id);
    }

    static String genreName(String id) {
        return name(GENRE_NAMES, id);
    }

    static String categoryOf(String genreId) {
        loadMasters();
        return GENRE_CATEGORY.get(genreId);
    }

    private static String name(Map<String, String> names, String id) {
        loadMasters();
        String name = id == null || id.isEmpty() ? null : names.get(strip(id));
        return name == null ? "" : name;
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Prefecture, city, category and genre names from the app's own master files. */
    private static synchronized void loadMasters() {
        if (!STATE_NAMES.isEmpty()) {
            return;
        }
        for (JsonObject place : Master.stateCities()) {
            STATE_NAMES.put(strip(place.get("state_id").getAsString()), place.get("state_name").getAsString());
            CITY_NAMES.put(strip(place.get("city_id").getAsString()), place.get("city_name").getAsString());
        }
        for (JsonObject category : Master.categories()) {
            String id = category.get("category_id").getAsString();
            CATEGORY_NAMES.put(id, category.get("category_name").getAsString());
            for (JsonElement genre : category.getAsJsonArray("genre_data")) {
                GENRE_CATEGORY.put(genre.getAsJsonObject().get("genre_id").getAsString(), id);
                GENRE_NAMES.put(genre.getAsJsonObject().get("genre_id").getAsString(), genre.getAsJsonObject().get("genre_name").getAsString());
            }
        }
    }
}
