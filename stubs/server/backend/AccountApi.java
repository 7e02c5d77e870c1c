/*
 * Backend replacement: session and app endpoints (version check, login, unread counts).
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer.ApiError;

final class AccountApi {

    /** Result code for a mail address and password that match no account. */
    static final int WRONG_LOGIN = 13;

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
            Store.User user = request.store.userByMail(request.param("mailaddress"));
            if (user == null || !user.password.equals(request.param("password"))) {
                throw new ApiError(WRONG_LOGIN);
            }
            user.token = Store.newToken();
            String registrationId = request.param("registration_id");
            user.registrationId = registrationId == null ? "" : registrationId;
            return fields("user_token", user.token, "user_id", user.id, "nickname", user.nickname, "mail", user.mail);
        });
        server.api("GET", "/users/self/unread_counts", request ->
                fields("notice_unread_count", request.store.unreadNotices(request.user().id),
                        "chat_unread_count", ChatApi.unreadGroups(request.store, request.user().id)));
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
