/*
 * The backend replacement's data, held in memory: what clients stored through the API, plus the
 * versions the server announces. A fresh store holds no user.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
        public String twitterSecret = "";
        /** Which pushes the user gets: each push_set_* key of the push settings, 1 on or 0 off. */
        public final Map<String, Integer> pushSettings = new LinkedHashMap<>();
        /** Paid course (0 free), its expiry (ms), the device it was bought on, messages left. */
        public int course;
        public long subscriptionExpiresAt;
        public int purchaseDevice;
        public int availableMessages = FREE_MESSAGES;
        /** yyyyMMdd, or "" when not given. */
        public String birthday = "";
        public String profileImage = "";
        /** Genre ids the user's event list ("my events") follows. */
        public final List<String> eventViewGenres = new ArrayList<>();
        /** Favourite words / artists, in order. */
        public final List<String> likes = new ArrayList<>();
        public String facebookToken = "";
        /** 1 male, 2 female, 0 not given. */
        public int gender;
        public String addressStateId = "";
        public String addressCityId = "";
        public String originStateId = "";
        public String originCityId = "";
        public boolean profileOpen = true;
        /** Which events the list shows by area: 0 everywhere, 1 near the user's address, ... */
        public int eventWatchAddressType;
        public final List<String> eventWatchStateIds = new ArrayList<>();
        public final List<String> eventWatchCityIds = new ArrayList<>();
        /** How the event list is sorted (0 likes, 1 date, 2 update, 3 curious), and its related-events choice. */
        public int eventWatchType;
        public int eventViewRelationType;
        public final List<Integer> categoryIds = new ArrayList<>();
        public final List<String> genreIds = new ArrayList<>();
        public String introduction = "";
        public String facebookId = "";
        /** Last change of the profile, in milliseconds; lists are ordered and paged by it. */
        public long updated = System.currentTimeMillis();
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
        /** The venue's prefecture and city, ids of the app's masters ("" when not given). */
        public String venueStateId = "";
        public String venueCityId = "";
        public String ticketUrl = "";
        public String price = "";
        public final List<String> performers = new ArrayList<>();
        public final List<String> tags = new ArrayList<>();
        public final List<Integer> related = new ArrayList<>();
        /** yyyyMMddHHmmss of the last change. */
        public String updateDate = "";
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

    /** A user's "curious" (気になる) mark on an event; date yyyyMMddHHmmss. */
    public static class Curious {
        public String userId;
        public int eventId;
        public String date;
    }

    /** A banner of the event top: its image, the link a tap follows, and the taps counted. */
    public static class Banner {
        public int id;
        public String image = "";
        public String url = "";
        public int clicks;
    }

    /** A password reset that a user asked for: the mail with the reset key goes to this address. */
    public static class PasswordReminder {
        public String userId;
        public String mail;
        public String key;
    }

    /**
     * A notice to one user; unread until viewed. Kind "0" is a notice of the service's own, other
     * kinds tell of another user's action (userIdFrom) on a post (mouthId) or a thread (timelineId).
     */
    public static class Notice {
        public int id;
        public String userId;
        public boolean viewed;
        public String kind = "0";
        public String title = "";
        public String text = "";
        public String userIdFrom = "";
        public String mouthId = "";
        public String timelineId = "";
        /** yyyyMMddHHmmss */
        public String updateDate;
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

    /** A chat group: its members, the events it is about, and how far each member has read. */
    public static class Group {
        public int id;
        public String name = "";
        public String info = "";
        /** "1" for a chat between two users, "0" for a group. */
        public String type = "0";
        public String creatorId;
        public String image = "";
        public String createDate;
        public final List<String> memberIds = new ArrayList<>();
        public final List<String> eventIds = new ArrayList<>();
        /** Per member, the id of the newest message that member has read. */
        public final Map<String, Long> readUpTo = new HashMap<>();
    }

    /** A message in a group: 0 text, 1 image. */
    public static class Message {
        public long id;
        public int groupId;
        public String userId;
        public int type;
        public String text = "";
        public String image = "";
        public String date;
    }

    /** Messages a new free member may send. */
    public static final int FREE_MESSAGES = 10;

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
        /** For the entry of a post or a news article (type "4"): its id. */
        public String mouthId = "";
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

    /** A community notice to a thread's owner: another user commented on or liked it. */
    public static class TimelineNotice {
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
    public final List<Event> events = new ArrayList<>();
    public final List<Curious> curious = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    final List<Place> places = new ArrayList<>();
    /** yyyyMMddHHmmss of the last change to the banners. */
    public String bannerUpdateDate = "20250101000000";
    final Map<Integer, Mouth> mouths = new LinkedHashMap<>();
    final List<Good> goods = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();
    final List<String> performers = new ArrayList<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    private int lastMouthId;
    private int lastGroupId;
    private long lastMessageId;
    private int lastGoodId;
    public final List<PasswordReminder> passwordReminders = new ArrayList<>();
    public final List<Halo> halos = new ArrayList<>();
    public final List<Block> blocks = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Invite> invites = new ArrayList<>();
    public final List<Community> communities = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<TimelineNotice> timelineNotices = new ArrayList<>();
    final Map<String, CommunityView> communityViews = new LinkedHashMap<>();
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


    /** Sends a notice of the service to the user, as the service's staff would. */
    public synchronized Notice addNotice(String userId, String title, String text) {
        Notice notice = new Notice();
        notice.id = notices.size() + 1;
        notice.userId = userId;
        notice.title = title;
        notice.text = text;
        notice.updateDate = now();
        notices.add(notice);
        return notice;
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

    public synchronized Banner addBanner(String image, String url) {
        Banner banner = new Banner();
        banner.id = ++lastId;
        banner.image = image;
        banner.url = url;
        banners.add(banner);
        bannerUpdateDate = now();
        return banner;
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

    public synchronized Event event(int id) {
        for (Event event : events) {
            if (event.id == id) {
                return event;
            }
        }
        return null;
    }

    /** Stores a post as the given user wrote it, with the time it was written and its community entry. */
    public synchronized Mouth addMouth(String userId, int type, String info) {
        Mouth mouth = new Mouth();
        mouth.id = ++lastMouthId;
        mouth.userId = userId;
        mouth.type = type;
        mouth.info = info;
        mouth.createDate = now();
        mouths.put(mouth.id, mouth);
        Community entry = addCommunity(userId, "4", "", "");
        entry.mouthId = String.valueOf(mouth.id);
        entry.info = info;
        mouth.timelineId = entry.timelineId;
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
        Community entry = addCommunity("", "4", "", title);
        entry.mouthId = String.valueOf(article.id);
        entry.info = body;
        article.timelineId = entry.timelineId;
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

    public synchronized User user(String id) {
        return users.get(id);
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

    /** Creates a group of the given users, the first of them its creator. */
    public synchronized Group addGroup(String name, String... memberIds) {
        Group group = new Group();
        group.id = ++lastGroupId;
        group.name = name;
        group.creatorId = memberIds[0];
        group.createDate = now();
        group.memberIds.addAll(Arrays.asList(memberIds));
        groups.put(group.id, group);
        return group;
    }

    /** Stores a message that a member sends to a group. */
    public synchronized Message addMessage(Group group, String userId, int type, String text, String image) {
        Message message = new Message();
        message.id = ++lastMessageId;
        message.groupId = group.id;
        message.userId = userId;
        message.type = type;
        message.text = text;
        message.image = image;
        message.date = now();
        messages.add(message);
        return message;
    }

    public synchronized Group group(int id) {
        return groups.get(id);
    }

    /** The groups the user is a member of. */
    public synchronized List<Group> groupsOf(String userId) {
        List<Group> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.memberIds.contains(userId)) {
                list.add(group);
            }
        }
        return list;
    }

    /** The group's messages, oldest first. */
    public synchronized List<Message> messages(int groupId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.groupId == groupId) {
                list.add(message);
            }
        }
        return list;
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

    /** The time now as yyyyMMddHHmmss, as the app reads dates. */
    static String now() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).format(new java.util.Date());
    }

    /** Stores a halo from one user to another, as sending it from a profile would. */
    public synchronized Halo addHalo(String fromId, String toId) {
        Halo halo = new Halo();
        halo.fromId = fromId;
        halo.toId = toId;
        halos.add(halo);
        return halo;
    }

    /** Makes a friend invite of the user, with the link that opens the app's add-friend screen. */
    public synchronized Invite addInvite(String inviterId) {
        Invite invite = new Invite();
        invite.id = String.valueOf(invites.size() + 1);
        invite.inviterId = inviterId;
        invite.url = "amiple://add_friend?user_id=" + inviterId + "&invite_id=" + invite.id;
        invites.add(invite);
        return invite;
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

    /** A new id for a thread, a timeline entry or a comment. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** Stores a thread of a user as posting it would, with its timeline entry. */
    public synchronized Community addCommunity(String userId, String type, String genreId, String title) {
        Community community = new Community();
        community.id = newId();
        community.timelineId = newId();
        community.userId = userId;
        community.type = type;
        community.genreId = genreId;
        community.categoryId = Master.categoryOf(genreId);
        community.title = title;
        community.createDate = now();
        communities.add(community);
        return community;
    }

    /** A user's community view, the default one until they change it. */
    public synchronized CommunityView communityView(String userId) {
        return communityViews.computeIfAbsent(userId, id -> new CommunityView());
    }

    /** Stores a text comment of a user on a timeline entry, as posting it would. */
    public synchronized Comment addComment(String userId, String timelineId, String text) {
        Comment comment = new Comment();
        comment.id = newId();
        comment.timelineId = timelineId;
        comment.userId = userId;
        comment.text = text;
        comment.createDate = now();
        comments.add(comment);
        return comment;
    }

    static String newToken() {
        return UUID.randomUUID().toString();
    }
}
