/*
 * The backend replacement's data, held in memory: what clients stored through the API, plus the
 * versions the server announces. A fresh store holds no user.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import jp.co.brimeren.amiple.BuildConfig;
import jp.co.brimeren.amiple.commonlib.Constant;

public class Store {

    public static class User {
        public String id;
        public String mail;
        public String password;
        public String nickname;
        public String token;
        public String registrationId = "";
        /** Messages a free member may still send. */
        public int availableMessages = FREE_MESSAGES;
    }

    /** A notice to one user; unread until viewed. */
    public static class Notice {
        public String userId;
        public boolean viewed;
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

    /** The newest app version, and the oldest one that may still run without updating. */
    public String currentVersion = BuildConfig.VERSION_NAME;
    public String minimumVersion = BuildConfig.VERSION_NAME;

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();
    private int lastGroupId;
    private long lastMessageId;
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

    /** Keeps an uploaded image; answers the address it is served at. */
    synchronized String putImage(byte[] bytes) {
        String name = "image" + (images.size() + 1) + ".jpg";
        images.put(name, bytes);
        return Constant.mCurrentServer + "/images/" + name;
    }

    /** The bytes of an image that putImage kept, by its address. */
    public synchronized byte[] image(String url) {
        return images.get(url.substring(url.lastIndexOf('/') + 1));
    }

    synchronized User user(String id) {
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

    /** The time as the app reads it, yyyyMMddHHmmss. */
    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    static String newToken() {
        return UUID.randomUUID().toString();
    }
}
