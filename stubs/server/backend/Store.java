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
     * A place that the place search (Google Places' stand-in) finds: its prefecture and city (ids
     * of the app's masters) and the rest of its address below the city.
     */
    public static class Place {
        public String id;
        public String name;
        public String address;
        public double lat;
        public double lng;
        public String stateId;
        public String cityId;
    }

    /** A user's settings of the event list: sort, related events, area. */
    public static class EventView {
        /** 0 likes, 1 date, 2 update, 3 curious. */
        public int watchType;
        public int relationType;
        /** 0 nationwide, 1 area, 2 prefecture, 3 city, 4 none. */
        public String addressType = "0";
        /** Pairs of state id and city id ("0" = the whole prefecture). */
        public final List<String[]> areas = new ArrayList<>();
    }

    /** The newest app version, and the oldest one that may still run without updating. */
    public String currentVersion = BuildConfig.VERSION_NAME;
    public String minimumVersion = BuildConfig.VERSION_NAME;

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Place> places = new ArrayList<>();
    final Map<String, EventView> eventViews = new LinkedHashMap<>();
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

    public synchronized Place addPlace(String name, String address, double lat, double lng, String stateId, String cityId) {
        Place place = new Place();
        place.id = "place" + (places.size() + 1);
        place.name = name;
        place.address = address;
        place.lat = lat;
        place.lng = lng;
        place.stateId = stateId;
        place.cityId = cityId;
        places.add(place);
        return place;
    }

    /** The user's event-list settings, the defaults until the user saves some. */
    public synchronized EventView eventView(String userId) {
        return eventViews.computeIfAbsent(userId, id -> new EventView());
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
