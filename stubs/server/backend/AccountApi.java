/*
 * Backend replacement: session and app endpoints (version check, login and logout, the mail
 * address check before registering, the password reminder, unread counts, the push token and
 * the purchase receipt check).
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer.ApiError;

final class AccountApi {

    /** Result code for a mail address and password that match no account. */
    static final int WRONG_LOGIN = 13;
    /** Result code for a mail address that already has an account. */
    static final int MAIL_IN_USE = 104;
    /** Result code for a mail address that has no account. */
    static final int UNKNOWN_MAIL = 105;
    /** Result code for a Facebook sign-in that no account is linked to. */
    static final int UNKNOWN_FACEBOOK = 106;
    /** Result code for a purchase receipt that can't be confirmed. */
    static final int RECEIPT_NOT_CONFIRMED = 703;

    private AccountApi() {
    }

    static void register(BackendServer server) {
        server.api("GET", "/version_status", request -> {
            String version = request.param("version");
            Store store = request.store;
            int updateType = older(version, store.minimumVersion) ? 2 : older(version, store.currentVersion) ? 1 : 0;
            return fields("update_type", updateType);
        });
        server.api("GET", "/login", request -> {
            Store.User user = request.user();
            String registrationId = request.param("registration_id");
            user.registrationId = registrationId == null ? "" : registrationId;
            return null;
        });
        server.api("PUT", "/login", request -> {
            String facebookToken = request.param("facebook_token");
            Store.User user;
            if (request.param("mailaddress") == null) {
                user = request.store.userByFacebookToken(facebookToken);
                if (user == null) {
                    throw new ApiError(UNKNOWN_FACEBOOK);
                }
            } else {
                user = request.store.userByMail(request.param("mailaddress"));
                if (user == null || !user.password.equals(request.param("password"))) {
                    throw new ApiError(WRONG_LOGIN);
                }
                if (facebookToken != null) {
                    user.facebookToken = facebookToken;
                }
            }
            user.token = Store.newToken();
            String registrationId = request.param("registration_id");
            user.registrationId = registrationId == null ? "" : registrationId;
            return fields("user_token", user.token, "user_id", user.id, "nickname", user.nickname, "mail", user.mail);
        });
        server.api("PUT", "/users/self/registration_id", request -> {
            Store.User user = request.user();
            String registrationId = request.param("registration_id");
            user.registrationId = registrationId == null ? "" : registrationId;
            return null;
        });
        server.api("POST", "/receipts", request -> {
            // Only Google Play can confirm a purchase token, and it can't be reached from here: no
            // receipt is confirmed, so the caller's course, expiry and message allowance stay as
            // they are.
            request.user();
            throw new ApiError(RECEIPT_NOT_CONFIRMED);
        });
        server.api("PUT", "/logout", request -> {
            Store.User user = request.user();
            user.token = null;
            user.registrationId = "";
            return null;
        });
        server.api("POST", "/account/check_email", AccountApi::checkEmail);
        server.api("POST", "/account/password_reminder", request -> {
            String mail = request.param("mailaddress");
            Store.User user = request.store.userByMail(mail);
            if (user == null) {
                throw new ApiError(UNKNOWN_MAIL);
            }
            Store.PasswordReminder reminder = new Store.PasswordReminder();
            reminder.userId = user.id;
            reminder.mail = user.mail;
            reminder.key = Store.newToken();
            synchronized (request.store) {
                request.store.passwordReminders.add(reminder);
            }
            return null;
        });
        // A signed-in user's new mail address: the old one must be theirs, the new one nobody's.
        server.api("POST", "/account/mailaddress", request -> {
            Store.User user = request.user();
            String newMail = request.param("new_mailaddress");
            if (!user.mail.equalsIgnoreCase(String.valueOf(request.param("old_mailaddress")))) {
                throw new ApiError(WRONG_LOGIN);
            }
            synchronized (request.store) {
                if (newMail == null || newMail.isEmpty()) {
                    throw new ApiError(UserApi.BAD_ACCOUNT);
                }
                if (request.store.userByMail(newMail) != null) {
                    throw new ApiError(MAIL_IN_USE);
                }
                user.mail = newMail;
            }
            return null;
        });
        server.api("GET", "/users/self/unread_counts", request ->
                fields("notice_unread_count", request.store.unreadNotices(request.user().id),
                        "chat_unread_count", ChatApi.unreadGroups(request.store, request.user().id),
                        "timeline_not_view_counts", CommunityApi.unreadNotices(request.store, request.user().id)));
    }

    /**
     * Before registering: an account that the mail address (with its password) or the Facebook
     * sign-in already has is logged in; a free address is answered with no token, and a Facebook
     * sign-in also with its place names mapped to the master's prefectures and cities.
     */
    private static Object checkEmail(BackendServer.Request request) throws ApiError {
        String mail = request.param("mailaddress");
        String facebookToken = request.param("facebook_token");
        boolean facebook = request.param("fb_address") != null;
        Store.User user = request.store.userByMail(mail);
        if (user == null && facebook) {
            user = request.store.userByFacebookToken(facebookToken);
        }
        if (user != null) {
            if (!facebook && !user.password.equals(request.param("password"))) {
                throw new ApiError(MAIL_IN_USE);
            }
            if (facebook && facebookToken != null) {
                user.facebookToken = facebookToken;
            }
            user.token = Store.newToken();
            return fields("user_token", user.token, "user_id", user.id, "nickname", user.nickname, "mail", user.mail);
        }
        if (!facebook) {
            return null;
        }
        String[] living = Master.place(request.param("fb_address"));
        String[] hometown = Master.place(request.param("fb_origin"));
        return fields("address_state_id", living[0], "address_state", living[1], "address_city_id", living[2], "address_city", living[3],
                "origin_state_id", hometown[0], "origin_state", hometown[1], "origin_city_id", hometown[2], "origin_city", hometown[3]);
    }

    /** Compares dotted version names ("2.1.0") number by number. */
    static boolean older(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
