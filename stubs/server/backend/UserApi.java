/*
 * Backend replacement: users and their profiles (§2.2): making an account, the profile image,
 * the user's categories, genres and likes, like-word suggestions and popular words.
 */
package backend;

import static backend.AccountApi.fields;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer.ApiError;

final class UserApi {

    /** Result code for an account that can't be made from what was sent. */
    static final int BAD_ACCOUNT = 101;
    /** Result code for a Facebook sign-in that another account is already linked to. */
    static final int FACEBOOK_IN_USE = 107;
    /** Result code for a like the user already has. */
    static final int LIKE_EXISTS = 379;

    private UserApi() {
    }

    static void register(BackendServer server) {
        // The SNS accounts linked to the caller: a non-empty value means linked.
        server.api("GET", "/users/self/sns", request -> {
            Store.User user = request.user();
            return fields("post_facebook", "", "post_twitter", user.twitterToken.isEmpty() ? "" : "1");
        });
        server.api("GET", "/users/self", request -> {
            Store.User user = request.user();
            return fields("user_id", user.id, "nickname", user.nickname, "mail", user.mail,
                    "course", user.course, "subscription_expires_at", user.subscriptionExpiresAt,
                    "course_expires_at", user.subscriptionExpiresAt, "purchase_device", user.purchaseDevice,
                    "available_messages_count", user.availableMessages, "age", age(user));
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

    private static String value(BackendServer.Request request, String name, String empty) {
        String value = request.param(name);
        return value == null ? empty : value;
    }
}
