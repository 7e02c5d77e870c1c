/*
 * Backend replacement: users and their profiles (§2.2): making an account, the profile image,
 * the user's categories, genres and likes (set and read), like-word suggestions and popular words.
 */
package backend;

import static backend.AccountApi.fields;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.ApiError;

final class UserApi {

    /** Result code for an account that can't be made from what was sent. */
    static final int BAD_ACCOUNT = 101;
    /** Result code for a Facebook sign-in that another account is already linked to. */
    static final int FACEBOOK_IN_USE = 107;
    /** Result code for a like the user already has. */
    static final int LIKE_EXISTS = 379;

    /** Result code for an SNS link that can't be made from what was sent. */
    static final int BAD_SNS = 11;
    /** The keys of the push settings. */
    static final String[] PUSH_KEYS = {"push_set_message", "push_set_matching", "push_set_match_event",
            "push_set_match_user_like", "push_set_mypost_action", "push_set_mycommunity_comment"};
    private static final int NOTICE_PAGE = 20;

    private UserApi() {
    }

    static void register(BackendServer server) {
        // A user's posts and reviews, newest first, paged by the last one's id.
        server.api("GET", "/users/{id}/mouths", request -> {
            String viewer = request.user().id;
            String userId = request.pathUserId();
            synchronized (request.store) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Store.Mouth mouth : PostApi.newestFirst(request.store)) {
                    String offset = request.param("offset_id");
                    if (mouth.userId.equals(userId) && (offset == null || mouth.id < Integer.parseInt(offset))) {
                        rows.add(PostApi.row(request.store, mouth, viewer));
                    }
                }
                return PostApi.page(rows, request.param("limit") == null ? 15 : Integer.parseInt(request.param("limit")), "mouth_data");
            }
        });
        // The SNS accounts linked to the caller: a non-empty value means linked.
        server.api("GET", "/users/self/sns", request -> {
            Store.User user = request.user();
            return fields("post_facebook", "", "post_twitter", user.twitterToken.isEmpty() ? "" : "1");
        });
        // Linking a Twitter account (type 1, with its token and secret) and unlinking it (type 3).
        server.api("POST", "/users/self/sns", request -> {
            Store.User user = request.user();
            String type = request.param("type");
            if ("1".equals(type)) {
                String token = value(request, "twitter_token", ""), secret = value(request, "twitter_token_secret", "");
                if (token.isEmpty() || secret.isEmpty()) {
                    throw new ApiError(BAD_SNS);
                }
                user.twitterToken = token;
                user.twitterSecret = secret;
            } else if ("3".equals(type)) {
                user.twitterToken = "";
                user.twitterSecret = "";
            } else {
                throw new ApiError(BAD_SNS);
            }
            return null;
        });
        server.api("GET", "/users/self/push_settings", request -> {
            Store.User user = request.user();
            Map<String, Object> settings = new LinkedHashMap<>();
            for (String key : PUSH_KEYS) {
                settings.put(key, user.pushSettings.getOrDefault(key, 1));
            }
            return settings;
        });
        server.api("PUT", "/users/self/push_settings", request -> {
            Store.User user = request.user();
            synchronized (request.store) {
                for (String key : PUSH_KEYS) {
                    if (request.param(key) != null) {
                        user.pushSettings.put(key, "1".equals(request.param(key)) ? 1 : 0);
                    }
                }
            }
            return null;
        });
        // The caller's notices, newest first, paged after offset_id; POST read_all=1 marks them all read.
        server.api("GET", "/users/self/notices", request -> {
            String userId = request.user().id;
            String offset = request.param("offset_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (request.store) {
                for (int i = request.store.notices.size() - 1; i >= 0; i--) {
                    Store.Notice notice = request.store.notices.get(i);
                    if (notice.userId.equals(userId) && (offset == null || notice.id < Integer.parseInt(offset))) {
                        rows.add(notice(request.store, notice));
                    }
                }
            }
            int end = Math.min(rows.size(), NOTICE_PAGE);
            return fields("notice_data", new ArrayList<>(rows.subList(0, end)), "hasNext", end < rows.size() ? 1 : 0);
        });
        server.api("POST", "/users/self/notices", request -> {
            String userId = request.user().id;
            if ("1".equals(request.param("read_all"))) {
                synchronized (request.store) {
                    for (Store.Notice notice : request.store.notices) {
                        notice.viewed |= notice.userId.equals(userId);
                    }
                }
            }
            return null;
        });
        server.api("GET", "/users/self/notices/{id}", request -> {
            String userId = request.user().id;
            synchronized (request.store) {
                for (Store.Notice notice : request.store.notices) {
                    if (notice.userId.equals(userId) && String.valueOf(notice.id).equals(request.pathId())) {
                        notice.viewed = true;
                        return notice(request.store, notice);
                    }
                }
            }
            throw new ApiError(FriendApi.GONE);
        });
        server.api("GET", "/users/self", request -> {
            Store.User user = request.user();
            Map<String, Object> reply;
            synchronized (request.store) {
                reply = profile(request.store, user, user);
            }
            reply.putAll(fields("user_id", user.id, "nickname", user.nickname, "mail", user.mail,
                    "course", user.course, "subscription_expires_at", user.subscriptionExpiresAt,
                    "course_expires_at", user.subscriptionExpiresAt, "purchase_device", user.purchaseDevice,
                    "available_messages_count", user.availableMessages, "age", age(user)));
            return reply;
        });
        server.api("GET", "/users/{id}", request -> {
            Store.User user = request.store.user(request.pathUserId());
            if (user == null) {
                throw new ApiError(FriendApi.NO_USER);
            }
            synchronized (request.store) {
                return profile(request.store, request.user(), user);
            }
        });
        server.api("POST", "/users", UserApi::createUser);
        server.api("GET", "/users/self/community_view", request -> {
            Store.CommunityView view = CommunityApi.view(request.store, request.user().id);
            return fields("communityview_sort", view.sort, "communityview_thread", view.thread,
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
        // The caller's own profile to edit (UserDetailModel), with the login mail (UserLoginModel).
        server.api("GET", "/users/{id}/info", request -> {
            Store.User user = self(request);
            Map<String, Object> info = profile(request.store, user, user);
            info.put("mail", user.mail);
            info.put("user_login", fields("user_id", user.id, "mail", user.mail));
            return info;
        });
        server.api("PUT", "/users/{id}/info", request -> {
            Store.User user = self(request);
            String nickname = value(request, "nickname", "").trim();
            if (nickname.isEmpty()) {
                throw new ApiError(BAD_ACCOUNT);
            }
            synchronized (request.store) {
                user.nickname = nickname;
                user.birthday = value(request, "birthday", user.birthday);
                user.addressStateId = value(request, "address_state_id", user.addressStateId);
                user.addressCityId = value(request, "address_city_id", user.addressCityId);
                user.originStateId = value(request, "origin_state_id", user.originStateId);
                user.originCityId = value(request, "origin_city_id", user.originCityId);
                user.introduction = value(request, "introduction", "");
                user.profileOpen = !"0".equals(request.param("profile_open"));
                user.updated = System.currentTimeMillis();
            }
            return null;
        });
        server.api("GET", "/users/{id}/image", request -> fields("profile_image", self(request).profileImage));
        server.api("POST", "/users/{id}/image", request -> {
            byte[] image = request.file("profile_image");
            if (image == null || image.length == 0) {
                throw new ApiError(225);
            }
            self(request).profileImage = PostApi.imageUrl(request.store.addImage(image));
            return null;
        });
        server.api("PUT", "/users/{id}/categories", request -> {
            Store.User user = self(request);
            List<Integer> categoryIds = new ArrayList<>();
            for (String id : request.params("category_id[]")) {
                if (Master.isCategory(Integer.parseInt(id))) {
                    categoryIds.add(Integer.parseInt(id));
                }
            }
            synchronized (request.store) {
                user.categoryIds.clear();
                user.categoryIds.addAll(categoryIds);
            }
            return null;
        });
        server.api("GET", "/users/{id}/genres", request -> {
            request.user();
            Store.User user = request.store.user(request.pathUserId());
            if (user == null) {
                throw new ApiError(EventApi.NOT_FOUND);
            }
            List<Map<String, Object>> categories = new ArrayList<>();
            synchronized (request.store) {
                for (JsonObject category : Master.categories()) {
                    List<Map<String, Object>> genres = new ArrayList<>();
                    for (JsonElement genre : category.getAsJsonArray("genre_data")) {
                        String genreId = genre.getAsJsonObject().get("genre_id").getAsString();
                        if (user.genreIds.contains(genreId)) {
                            genres.add(fields("genre_id", genreId, "genre_name", genre.getAsJsonObject().get("genre_name").getAsString(),
                                    "genre_event_view", 1));
                        }
                    }
                    int categoryId = category.get("category_id").getAsInt();
                    if (!genres.isEmpty() || user.categoryIds.contains(categoryId)) {
                        categories.add(fields("category_id", categoryId, "category_name", category.get("category_name").getAsString(),
                                "common_flg", 0, "category_image", "", "category_thumbnail_image", "", "genre_data", genres));
                    }
                }
            }
            return fields("category_data", categories);
        });
        server.api("PUT", "/users/{id}/genres", request -> {
            Store.User user = self(request);
            List<String> genreIds = new ArrayList<>();
            for (String id : request.params("genre_id[]")) {
                if (Master.isGenre(id) && !genreIds.contains(id)) {
                    genreIds.add(id);
                }
            }
            synchronized (request.store) {
                user.genreIds.clear();
                user.genreIds.addAll(genreIds);
            }
            return null;
        });
        server.api("PUT", "/users/{id}/likes", request -> {
            Store.User user = self(request);
            List<String> names = request.params("like_name[]");
            boolean clear = names.size() == 1 && "delete".equals(names.get(0)) && "0".equals(request.param("like_position[]"));
            synchronized (request.store) {
                user.likes.clear();
                if (!clear) {
                    for (String name : names) {
                        if (!user.likes.contains(name)) {
                            user.likes.add(name);
                        }
                    }
                }
            }
            return null;
        });
        server.api("POST", "/users/{id}/likes", request -> {
            Store.User user = self(request);
            String name = request.param("like_name");
            synchronized (request.store) {
                if (user.likes.contains(name)) {
                    throw new ApiError(LIKE_EXISTS);
                }
                user.likes.add(name);
            }
            return null;
        });
        server.api("GET", "/users/{id}/likes", request -> {
            request.user();
            Store.User user = request.store.user(request.pathUserId());
            if (user == null) {
                throw new ApiError(EventApi.NOT_FOUND);
            }
            List<Map<String, Object>> likes = new ArrayList<>();
            synchronized (request.store) {
                for (int i = 0; i < user.likes.size(); i++) {
                    likes.add(fields("like_id", i + 1, "like_name", user.likes.get(i), "like_event_view", 1,
                            "like_position", i, "common_flg", 0));
                }
            }
            return fields("user_like_data", likes);
        });
        server.api("GET", "/likes", request -> {
            String text = request.param("likename") == null ? "" : request.param("likename").toLowerCase();
            List<Map<String, Object>> likes = new ArrayList<>();
            List<String> names = likeNames(request.store);
            for (int i = 0; i < names.size(); i++) {
                if (names.get(i).toLowerCase().contains(text)) {
                    likes.add(fields("like_id", i + 1, "like_name", names.get(i)));
                }
            }
            return fields("like_data", likes);
        });
        server.api("GET", "/performers", request -> {
            String text = request.param("performer_name") == null ? "" : request.param("performer_name").toLowerCase();
            List<Map<String, Object>> performers = new ArrayList<>();
            synchronized (request.store) {
                for (String name : request.store.performers) {
                    if (name.toLowerCase().contains(text)) {
                        performers.add(fields("performer_id", request.store.performerId(name), "performer_name", name));
                    }
                }
            }
            return fields("performer_data", performers);
        });
        server.api("GET", "/popular_words", request -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.User user : request.store.users()) {
                for (String like : user.likes) {
                    counts.merge(like, 1, Integer::sum);
                }
            }
            // A word is popular when several users like it; the most liked come first.
            List<String> names = new ArrayList<>();
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                if (count.getValue() > 1) {
                    names.add(count.getKey());
                }
            }
            names.sort((a, b) -> counts.get(b) - counts.get(a));
            List<Map<String, Object>> words = new ArrayList<>();
            for (String name : names.subList(0, Math.min(10, names.size()))) {
                words.add(fields("popular_name", name));
            }
            return fields("popular_data", words);
        });
    }

    /** The user's age in years as digits, "-1" when no birthday is known. */
    static String age(Store.User user) {
        if (user.birthday.length() != 8) {
            return "-1";
        }
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        return String.valueOf((today - Integer.parseInt(user.birthday)) / 10000);
    }

    /**
     * A user's profile (UserDetailModel) as the viewer sees it: who they are, where they live and
     * come from, their categories with genres and their likes, each marked when the viewer shares
     * it, their counts, and how they stand to the viewer.
     */
    static Map<String, Object> profile(Store store, Store.User viewer, Store.User user) {
        Map<String, Object> profile = fields("user_id", user.id, "nickname", user.nickname,
                "profile_image", user.profileImage, "introduction", user.introduction, "age", age(user),
                "gender", String.valueOf(user.gender), "birthday", user.birthday, "profile_open", user.profileOpen ? 1 : 0,
                "address_state_id", user.addressStateId, "address_state_name", FriendApi.stateName(user.addressStateId),
                "address_city_id", user.addressCityId, "address_city_name", FriendApi.cityName(user.addressCityId),
                "origin_state_id", user.originStateId, "origin_state_name", FriendApi.stateName(user.originStateId),
                "origin_city_id", user.originCityId, "origin_city_name", FriendApi.cityName(user.originCityId),
                "sponsor_flg", 0, "sponsor_name", "", "ambassador_data", new String[0]);
        int events = 0, curious = 0, posts = 0;
        for (Store.Event event : store.events) {
            events += event.ownerId.equals(user.id) ? 1 : 0;
        }
        for (Store.Curious mark : store.curious) {
            curious += mark.userId.equals(user.id) ? 1 : 0;
        }
        for (Store.Mouth mouth : store.mouths()) {
            posts += mouth.userId.equals(user.id) ? 1 : 0;
        }
        // The community entries the user made, and those they took part in (SA 6 lists them).
        int threads = 0, joined = 0;
        for (Store.Community community : store.communities) {
            threads += community.userId.equals(user.id) ? 1 : 0;
            joined += CommunityApi.joined(store, community, user.id) ? 1 : 0;
        }
        profile.putAll(fields("event_count", events, "curious_count", String.valueOf(curious), "post_count", String.valueOf(posts),
                "thread_post_count", String.valueOf(threads), "community_curious_count", String.valueOf(joined)));
        Set<String> shared = FriendApi.categories(viewer);
        List<Map<String, Object>> categories = new ArrayList<>();
        for (String category : FriendApi.categories(user)) {
            List<Map<String, Object>> genres = new ArrayList<>();
            for (String genre : user.genreIds) {
                if (category.equals(FriendApi.categoryOf(genre))) {
                    genres.add(fields("genre_id", genre, "genre_name", FriendApi.genreName(genre), "genre_event_view", 1));
                }
            }
            categories.add(fields("category_id", Integer.parseInt(category), "category_name", FriendApi.categoryName(category),
                    "common_flg", shared.contains(category) ? 1 : 0, "category_image", "", "category_thumbnail_image", "",
                    "genre_data", genres));
        }
        List<Map<String, Object>> likes = new ArrayList<>();
        for (int i = 0; i < user.likes.size(); i++) {
            likes.add(fields("like_id", i + 1, "like_name", user.likes.get(i), "like_position", i + 1, "like_event_view", 1,
                    "common_flg", viewer.likes.contains(user.likes.get(i)) ? 1 : 0));
        }
        profile.put("category_data", categories);
        profile.put("like_data", likes);
        profile.putAll(FriendApi.relation(store, viewer, user));
        return profile;
    }

    /** A user as a row of a user list (UserData). */
    static Map<String, Object> row(Store.User user) {
        return fields("user_id", user.id, "nickname", user.nickname, "profile_image", user.profileImage,
                "profile_thumbnail_image", user.profileImage, "age", age(user), "gender", "", "introduction", "",
                "common_count", 0, "update_date", Store.now());
    }

    /** POST USER: a new account from the registration form, signed in at once. */
    private static Object createUser(BackendServer.Request request) throws ApiError {
        String mail = request.param("mailaddress");
        String password = request.param("password") == null ? "" : request.param("password");
        String facebookToken = request.param("facebook_token") == null ? "" : request.param("facebook_token");
        String nickname = request.param("nickname");
        if (mail == null || mail.isEmpty() || nickname == null || nickname.trim().isEmpty()
                || (password.isEmpty() && facebookToken.isEmpty())) {
            throw new ApiError(BAD_ACCOUNT);
        }
        if (request.store.userByMail(mail) != null) {
            throw new ApiError(AccountApi.MAIL_IN_USE);
        }
        if (request.store.userByFacebookToken(facebookToken) != null) {
            throw new ApiError(FACEBOOK_IN_USE);
        }
        Store.User user = request.store.addUser(mail, password, nickname.trim());
        user.facebookToken = facebookToken;
        user.gender = Integer.parseInt(value(request, "gender", "0"));
        user.birthday = value(request, "birthday", "");
        user.addressStateId = value(request, "address_state_id", "");
        user.addressCityId = value(request, "address_city_id", "");
        user.originStateId = value(request, "origin_state_id", "");
        user.originCityId = value(request, "origin_city_id", "");
        user.profileOpen = !"0".equals(request.param("profile_open"));
        user.registrationId = value(request, "registration_id", "");
        return fields("user_token", user.token, "user_id", user.id, "nickname", user.nickname, "mail", user.mail);
    }

    /** The user a "%s" path names; "self" is the caller, and only the caller may change it. */
    static Store.User self(BackendServer.Request request) throws ApiError {
        Store.User user = request.user();
        if (!user.id.equals(request.pathUserId())) {
            throw new ApiError(222);
        }
        return user;
    }

    /** Every like name some user holds, each once, in the order they were first stored. */
    private static List<String> likeNames(Store store) {
        List<String> names = new ArrayList<>();
        for (Store.User user : store.users()) {
            for (String like : user.likes) {
                if (!names.contains(like)) {
                    names.add(like);
                }
            }
        }
        return names;
    }

    /** A notice as the notice list and the notice screen read it (NoticeCMSModel). */
    private static Map<String, Object> notice(Store store, Store.Notice notice) {
        Store.User from = store.user(notice.userIdFrom);
        return fields("notice_history_id", notice.id, "notice_kind", notice.kind, "notice_title", notice.title,
                "notice_text", notice.text, "update_date", notice.updateDate, "view_flg", notice.viewed ? "1" : "0",
                "timeline_id", notice.timelineId, "mouth_id", notice.mouthId, "user_id_from", notice.userIdFrom,
                "user_id_from_thumbnail_image", from == null ? "" : from.profileImage);
    }

    private static String value(BackendServer.Request request, String name, String empty) {
        String value = request.param(name);
        return value == null ? empty : value;
    }
}
