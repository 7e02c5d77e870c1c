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

    /**
     * A community thread with its timeline entry (timeline_type 1 a simple thread, 2 a thread with
     * an event, 3 an event's own thread).
     */
    public static class Community {
        public String id;
        public String timelineId;
        public String type = "1";
        public String userId;
        public String title = "";
        public String info = "";
        public String categoryId = "";
        public String genreId = "";
        public String eventId = "";
        public String image = "";
        public List<String> performers = new ArrayList<>();
        public List<String> tags = new ArrayList<>();
        public String createDate;
    }

    /** A comment on a timeline entry: a text or an image. */
    public static class Comment {
        public String id;
        public String timelineId;
        public String userId;
        public String text = "";
        public String image = "";
        public String reCommentId = "";
        public String createDate;
    }

    /** A like by a user on a timeline entry or on a comment. */
    public static class Good {
        public String id;
        public String userId;
        public String timelineId = "";
        public String commentId = "";
        public String createDate;
    }

    /** A community notice to a thread's owner: another user commented on or liked it. */
    public static class TimelineNotice {
        public String id;
        public String userId;
        public String timelineId;
        public String commentId = "";
        public String goodId = "";
        public String text;
        public boolean viewed;
        public String updateDate;
    }

    /** A user's community view: sort "0" newest first, "1" most comments; "0" hides a kind. */
    public static class CommunityView {
        public String sort = "0";
        public String thread = "1";
        public String withThread = "1";
        public String mouth = "1";
    }

    /** The newest app version, and the oldest one that may still run without updating. */
    public String currentVersion = BuildConfig.VERSION_NAME;
    public String minimumVersion = BuildConfig.VERSION_NAME;

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    public final List<Community> communities = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Good> goods = new ArrayList<>();
    public final List<TimelineNotice> timelineNotices = new ArrayList<>();
    public final Map<String, CommunityView> communityViews = new LinkedHashMap<>();
    /** Uploaded images by file name, served under /images/. */
    final Map<String, byte[]> images = new LinkedHashMap<>();
    private int lastId;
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

    /** A new id for any entity, unique in this store. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** Keeps an uploaded image and returns the URL it is served at. */
    public synchronized String saveImage(byte[] bytes) {
        String name = "img" + newId() + ".jpg";
        images.put(name, bytes);
        return jp.co.brimeren.amiple.commonlib.Constant.mCurrentServer + "/images/" + name;
    }

    synchronized byte[] image(String name) {
        return images.get(name);
    }

    /** The time now as the app reads dates: yyyyMMddHHmmss. */
    public static String newDate() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    static String newToken() {
        return UUID.randomUUID().toString();
    }
}
