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
        /** The Twitter token the user linked; "" when not linked. */
        public String twitterToken = "";
    }

    /** A notice to one user; unread until viewed. */
    public static class Notice {
        public String userId;
        public boolean viewed;
    }

    /**
     * A post ("mouth"): a home post (type 0), or a review of an event (type 1) with a title and a
     * rating. Dates are yyyyMMdd as the app sends them; the image is the URL it is served at.
     */
    public static class Mouth {
        public int id;
        public String userId;
        public int type;
        public String title = "";
        public String info = "";
        public String image = "";
        public String eventId = "";
        public List<String> performers = new ArrayList<>();
        public String venue = "";
        public String venueLat = "";
        public String venueLng = "";
        public String startDate = "";
        public String endDate = "";
        public String categoryId = "";
        public String genreId = "";
        public String rate = "";
        public boolean postTwitter;
        public String timelineId = "";
        public String createDate;
    }

    /** A like ("good") by one user on a post or news article ("mouth"), a timeline or a comment. */
    public static class Good {
        public int id;
        public String userId;
        public String kind;
        public String targetId;
    }

    /** A news article of one source (type); the server holds its page. Its id is a mouth id. */
    public static class News {
        public int id;
        public String type;
        public String title;
        public String body;
        public String image = "";
        public String host = "";
        public String timelineId = "";
        public String createDate;
    }

    /** The newest app version, and the oldest one that may still run without updating. */
    public String currentVersion = BuildConfig.VERSION_NAME;
    public String minimumVersion = BuildConfig.VERSION_NAME;

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<Integer, Mouth> mouths = new LinkedHashMap<>();
    final List<Good> goods = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();
    final List<String> performers = new ArrayList<>();
    private int lastMouthId;
    private int lastGoodId;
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

    /** Stores a post as the given user wrote it, with the time it was written. */
    public synchronized Mouth addMouth(String userId, int type, String info) {
        Mouth mouth = new Mouth();
        mouth.id = ++lastMouthId;
        mouth.userId = userId;
        mouth.type = type;
        mouth.info = info;
        mouth.createDate = now();
        mouths.put(mouth.id, mouth);
        return mouth;
    }

    public synchronized Mouth mouth(int id) {
        return mouths.get(id);
    }

    public synchronized List<Mouth> mouths() {
        return new ArrayList<>(mouths.values());
    }

    /** Adds a news article of a source, as the news feeds deliver them. */
    public synchronized News addNews(String type, String title, String body) {
        News article = new News();
        article.id = ++lastMouthId;
        article.type = type;
        article.title = title;
        article.body = body;
        article.createDate = now();
        news.add(article);
        return article;
    }

    public synchronized News news(int id) {
        for (News article : news) {
            if (article.id == id) {
                return article;
            }
        }
        return null;
    }

    public synchronized Good addGood(String userId, String kind, String targetId) {
        Good good = new Good();
        good.id = ++lastGoodId;
        good.userId = userId;
        good.kind = kind;
        good.targetId = targetId;
        goods.add(good);
        return good;
    }

    /** The likes on one target, oldest first. */
    public synchronized List<Good> goods(String kind, String targetId) {
        List<Good> list = new ArrayList<>();
        for (Good good : goods) {
            if (good.kind.equals(kind) && good.targetId.equals(targetId)) {
                list.add(good);
            }
        }
        return list;
    }

    /** The user's like on a target, or null. */
    public synchronized Good goodOf(String userId, String kind, String targetId) {
        for (Good good : goods(kind, targetId)) {
            if (good.userId.equals(userId)) {
                return good;
            }
        }
        return null;
    }

    /** Keeps an uploaded image under a new name and returns the name. */
    public synchronized String addImage(byte[] bytes) {
        String name = UUID.randomUUID() + ".jpg";
        images.put(name, bytes);
        return name;
    }

    public synchronized byte[] image(String name) {
        return images.get(name);
    }

    /** A performer's id, given on first mention of the name. */
    public synchronized String performerId(String name) {
        if (!performers.contains(name)) {
            performers.add(name);
        }
        return String.valueOf(performers.indexOf(name) + 1);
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

    /** The time now as yyyyMMddHHmmss, as the app reads dates. */
    static String now() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).format(new java.util.Date());
    }

    static String newToken() {
        return UUID.randomUUID().toString();
    }
}
