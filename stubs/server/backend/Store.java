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
        /** Paid course (0 free), its expiry (ms), the device it was bought on, messages left. */
        public int course;
        public long subscriptionExpiresAt;
        public int purchaseDevice;
        public int availableMessages;
        /** yyyyMMdd, or "" when not given. */
        public String birthday = "";
        public String profileImage = "";
        /** Genre ids the user's event list ("my events") follows. */
        public final List<String> eventViewGenres = new ArrayList<>();
        /** Favourite words / artists, in order. */
        public final List<String> likes = new ArrayList<>();
    }

    /** An event: dates yyyyMMdd, owner = the user who posted it. */
    public static class Event {
        public int id;
        public String ownerId = "";
        public String title = "";
        public String info = "";
        public String image = "";
        public int categoryId;
        public String genreId = "";
        public String startDate = "";
        public String endDate = "";
        public String openTime = "";
        public String startTime = "";
        public String endTime = "";
        public String venue = "";
        public String venueAddress = "";
        public String venueLat = "";
        public String venueLng = "";
        public String ticketUrl = "";
        public String price = "";
        public final List<String> performers = new ArrayList<>();
        public final List<String> tags = new ArrayList<>();
        public final List<Integer> related = new ArrayList<>();
        /** yyyyMMddHHmmss of the last change. */
        public String updateDate = "";
    }

    /** A user's "curious" (気になる) mark on an event; date yyyyMMddHHmmss. */
    public static class Curious {
        public String userId;
        public int eventId;
        public String date;
    }

    /** A banner of the event top: image, in-app link and click-tracking page. */
    public static class Banner {
        public String image = "";
        public String url = "";
        public String pageUrl = "";
    }

    /** A post (口コミ): a user's words and image, maybe about an event. */
    public static class Mouth {
        public int id;
        public String userId = "";
        public int eventId;
        public String title = "";
        public String info = "";
        public String image = "";
        public int categoryId;
        public String createDate = "";
    }

    /** A news article of one source type (hot, barks, my-news, ...). */
    public static class News {
        public int id;
        public String type = "";
        public String title = "";
        public String url = "";
        public String image = "";
        public String host = "";
        public String createDate = "";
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
    public final List<Event> events = new ArrayList<>();
    public final List<Curious> curious = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<Mouth> mouths = new ArrayList<>();
    public final List<News> news = new ArrayList<>();
    /** yyyyMMddHHmmss of the last change to the banners. */
    public String bannerUpdateDate = "20250101000000";
    private int lastUserId;
    private int lastId;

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

    /** Stores an event under a new id, as posting it would. */
    public synchronized Event addEvent(String ownerId, String title, int categoryId, String startDate, String endDate) {
        Event event = new Event();
        event.id = ++lastId;
        event.ownerId = ownerId;
        event.title = title;
        event.categoryId = categoryId;
        event.startDate = startDate;
        event.endDate = endDate;
        event.updateDate = now();
        events.add(event);
        return event;
    }

    public synchronized Event event(int id) {
        for (Event event : events) {
            if (event.id == id) {
                return event;
            }
        }
        return null;
    }

    public synchronized boolean isCurious(String userId, int eventId) {
        for (Curious mark : curious) {
            if (mark.userId.equals(userId) && mark.eventId == eventId) {
                return true;
            }
        }
        return false;
    }

    public synchronized void markCurious(String userId, int eventId) {
        if (!isCurious(userId, eventId)) {
            Curious mark = new Curious();
            mark.userId = userId;
            mark.eventId = eventId;
            mark.date = now();
            curious.add(mark);
        }
    }

    public synchronized Mouth addMouth(String userId, int eventId, String title, String image) {
        Mouth mouth = new Mouth();
        mouth.id = ++lastId;
        mouth.userId = userId;
        mouth.eventId = eventId;
        mouth.title = title;
        mouth.image = image;
        mouth.createDate = now();
        mouths.add(mouth);
        return mouth;
    }

    public synchronized News addNews(String type, String title, String url) {
        News item = new News();
        item.id = ++lastId;
        item.type = type;
        item.title = title;
        item.url = url;
        item.createDate = now();
        news.add(item);
        return item;
    }

    public synchronized User user(String id) {
        return users.get(id);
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

    static String now() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).format(new java.util.Date());
    }

    static String newToken() {
        return UUID.randomUUID().toString();
    }
}
