/*
 * Backend replacement: users and profiles (api.md §2.2).
 */
package backend;

import static backend.AccountApi.fields;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class UserApi {

    private UserApi() {
    }

    static void register(BackendServer server) {
        server.api("GET", "/users/self", request -> {
            Store.User user = request.user();
            return fields("user_id", user.id, "nickname", user.nickname, "mail", user.mail,
                    "course", user.course, "subscription_expires_at", user.subscriptionExpiresAt,
                    "course_expires_at", user.subscriptionExpiresAt, "purchase_device", user.purchaseDevice,
                    "available_messages_count", user.availableMessages, "age", age(user));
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

    /** A user as a row of a user list (UserData). */
    static Map<String, Object> row(Store.User user) {
        return fields("user_id", user.id, "nickname", user.nickname, "profile_image", user.profileImage,
                "profile_thumbnail_image", user.profileImage, "age", age(user), "gender", "", "introduction", "",
                "common_count", 0, "update_date", Store.now());
    }
}
