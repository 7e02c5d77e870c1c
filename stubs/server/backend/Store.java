/*
 * The backend replacement's data, held in memory: what clients stored through the API, plus the
 * versions the server announces. A fresh store holds no user.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.co.brimeren.amiple.BuildConfig;

public class Store {

    public static class User {
        public String id;
        public String mail;
        public String password;
        public String nickname;
        public String token;
        public String registrationId = "";
    }

    /** A notice to one user; unread until viewed. */
    public static class Notice {
        public String userId;
        public boolean viewed;
    }

    /** The newest app version, and the oldest one that may still run without updating. */
    public String currentVersion = BuildConfig.VERSION_NAME;
    public String minimumVersion = BuildConfig.VERSION_NAME;

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    private int lastUserId;

    /** Creates an account with a session, as registering and logging in would. */
    public synchronized User addUser(String mail, String password, String nickname) {
        User user = new User();
        user.id = String.valueOf(++lastUserId);
        user.mail = mail;
        user.password = password;
        user.nickname = nickname;
        user.token = newToken();
        users.put(user.id, user);
        return user;
    }

    public synchronized void addNotice(String userId) {
        Notice notice = new Notice();
        notice.userId = userId;
        notices.add(notice);
    }

    synchronized User userByToken(String token) {
        for (User user : users.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    synchronized User userByMail(String mail) {
        for (User user : users.values()) {
            if (user.mail != null && user.mail.equalsIgnoreCase(mail)) {
                return user;
            }
        }
        return null;
    }

    synchronized int unreadNotices(String userId) {
        int count = 0;
        for (Notice notice : notices) {
            if (notice.userId.equals(userId) && !notice.viewed) {
                count++;
            }
        }
        return count;
    }

    static String newToken() {
        return UUID.randomUUID().toString();
    }
}
