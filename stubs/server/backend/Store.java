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
        /** 1 male, 2 female, 0 not given. */
        public int gender;
        /** yyyyMMdd, or "" when not given. */
        public String birthday = "";
        public String addressStateId = "";
        public String addressCityId = "";
        public String originStateId = "";
        public String originCityId = "";
        public String introduction = "";
        public String facebookId = "";
        public final List<String> genreIds = new ArrayList<>();
        public final List<String> likes = new ArrayList<>();
        /** Last change of the profile, in milliseconds; lists are ordered and paged by it. */
        public long updated = System.currentTimeMillis();
    }

    /** A notice to one user; unread until viewed. */
    public static class Notice {
        public String userId;
        public boolean viewed;
    }

    /** A one-way hello from one user to another; two of them, one each way, make friends. */
    public static class Halo {
        public String fromId;
        public String toId;
        public int triggerFlg;
        public String eventId = "";
        public String categoryId = "";
        public long date = System.currentTimeMillis();
        /** Whether the receiver has seen it in the halo list. */
        public boolean seen;
    }

    /** One user blocking another. */
    public static class Block {
        public String blockerId;
        public String blockedId;
    }

    /** A report about a user, or about one of their posts named by targetKey (e.g. "event_id"). */
    public static class Report {
        public String reporterId;
        public String userId;
        public int violationCode;
        public int violationPointCode;
        public String text;
        public String targetKey = "";
        public String targetId = "";
    }

    /** A friend invite link; whoever accepts it becomes the inviter's friend. */
    public static class Invite {
        public String id;
        public String inviterId;
        public String url;
        public String acceptedBy = "";
    }

    /** The newest app version, and the oldest one that may still run without updating. */
    public String currentVersion = BuildConfig.VERSION_NAME;
    public String minimumVersion = BuildConfig.VERSION_NAME;

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    public final List<Halo> halos = new ArrayList<>();
    public final List<Block> blocks = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Invite> invites = new ArrayList<>();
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

    /** Stores a halo from one user to another, as sending it from a profile would. */
    public synchronized Halo addHalo(String fromId, String toId) {
        Halo halo = new Halo();
        halo.fromId = fromId;
        halo.toId = toId;
        halos.add(halo);
        return halo;
    }

    synchronized Halo halo(String fromId, String toId) {
        for (Halo halo : halos) {
            if (halo.fromId.equals(fromId) && halo.toId.equals(toId)) {
                return halo;
            }
        }
        return null;
    }

    /** Friends are two users who haloed each other. */
    public synchronized boolean friends(String a, String b) {
        return halo(a, b) != null && halo(b, a) != null;
    }

    public synchronized boolean blocks(String blockerId, String blockedId) {
        for (Block block : blocks) {
            if (block.blockerId.equals(blockerId) && block.blockedId.equals(blockedId)) {
                return true;
            }
        }
        return false;
    }

    static String newToken() {
        return UUID.randomUUID().toString();
    }
}
