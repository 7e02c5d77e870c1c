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
        public String facebookToken = "";
        public String gender = "0";
        public String birthday = "";
        public String addressStateId = "";
        public String addressCityId = "";
        public String originStateId = "";
        public String originCityId = "";
        public boolean profileOpen = true;
        public byte[] image;
        /** Which events the list shows by area: 0 everywhere, 1 near the user's address, ... */
        public int eventWatchAddressType;
        public final List<String> eventWatchStateIds = new ArrayList<>();
        public final List<String> eventWatchCityIds = new ArrayList<>();
        public final List<Integer> categoryIds = new ArrayList<>();
        public final List<String> genreIds = new ArrayList<>();
        /** The user's likes ("好きなもの"), by name, newest choice first as the app sends them. */
        public final List<String> likes = new ArrayList<>();
    }

    /** A post ("mouth"): what a user wrote, with its image and the performers it names. */
    public static class Mouth {
        public String id;
        public String userId;
        public String title = "";
        public String info = "";
        public byte[] image;
        public final List<String> performers = new ArrayList<>();
        public boolean postTwitter;
        /** yyyyMMddHHmmss */
        public String createDate;
    }

    /** A password reset that a user asked for: the mail with the reset key goes to this address. */
    public static class PasswordReminder {
        public String userId;
        public String mail;
        public String key;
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
    public final List<PasswordReminder> passwordReminders = new ArrayList<>();
    public final List<Mouth> mouths = new ArrayList<>();
    private int lastMouthId;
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

    /** Stores a new post of the user, made now. */
    public synchronized Mouth addMouth(String userId) {
        Mouth mouth = new Mouth();
        mouth.id = String.valueOf(++lastMouthId);
        mouth.userId = userId;
        mouth.createDate = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        mouths.add(mouth);
        return mouth;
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

    synchronized User userByFacebookToken(String facebookToken) {
        for (User user : users.values()) {
            if (facebookToken != null && !facebookToken.isEmpty() && facebookToken.equals(user.facebookToken)) {
                return user;
            }
        }
        return null;
    }

    /** Every account, in the order they were made. */
    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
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
