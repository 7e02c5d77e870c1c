/*
 * Backend replacement: events, curious marks and banners, and the event display settings (§2.3):
 * the cities of a prefecture and the area the user's event list shows.
 */
package backend;

import static backend.AccountApi.fields;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import backend.BackendServer.ApiError;
import jp.co.brimeren.amiple.commonlib.Constant;

final class EventApi {

    /** Category and genre names of the app's own master (res/raw/gen_master.json). */
    private static final Map<String, String> CATEGORY_NAMES = new HashMap<>();
    private static final Map<String, String> GENRE_NAMES = new HashMap<>();

    static {
        try {
            JsonObject master = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("src/main/res/raw/gen_master.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement category : master.getAsJsonArray("category_data")) {
                JsonObject c = category.getAsJsonObject();
                CATEGORY_NAMES.put(c.get("category_id").getAsString(), c.get("category_name").getAsString());
                for (JsonElement genre : c.getAsJsonArray("genre_data")) {
                    JsonObject g = genre.getAsJsonObject();
                    GENRE_NAMES.put(g.get("genre_id").getAsString(), g.get("genre_name").getAsString());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private EventApi() {
    }

    static void register(BackendServer server) {
        server.api("GET", "/events", request -> {
            Store.User me = request.user();
            Store store = request.store;
            synchronized (store) {
                List<Store.Event> found = new ArrayList<>();
                for (Store.Event event : store.events) {
                    if (ended(event) || request.param("category_id") != null
                            && !request.param("category_id").equals(String.valueOf(event.categoryId))
                            || "1".equals(request.param("event_type")) && !followed(me, event)) {
                        continue;
                    }
                    found.add(event);
                }
                found.sort((a, b) -> a.startDate.equals(b.startDate) ? a.id - b.id : a.startDate.compareTo(b.startDate));
                return eventPage(store, me, found, request);
            }
        });
        server.api("GET", "/users/{id}/curious_events", request -> {
            Store.User me = request.user();
            String userId = request.pathUserId();
            Store store = request.store;
            synchronized (store) {
                List<Store.Event> found = new ArrayList<>();
                for (int i = store.curious.size() - 1; i >= 0; i--) {
                    Store.Curious mark = store.curious.get(i);
                    if (mark.userId.equals(userId) && store.event(mark.eventId) != null) {
                        found.add(store.event(mark.eventId));
                    }
                }
                return eventPage(store, me, found, request);
            }
        });
        server.api("GET", "/users/{id}/events", request -> {
            Store.User me = request.user();
            String userId = request.pathUserId();
            Store store = request.store;
            synchronized (store) {
                List<Store.Event> found = new ArrayList<>();
                for (int i = store.events.size() - 1; i >= 0; i--) {
                    if (store.events.get(i).ownerId.equals(userId)) {
                        found.add(store.events.get(i));
                    }
                }
                return eventPage(store, me, found, request);
            }
        });
        server.api("GET", "/events/{id}", request -> {
            Store.User me = request.user();
            synchronized (request.store) {
                return detail(request.store, me, event(request));
            }
        });
        server.api("DELETE", "/events/{id}", request -> {
            Store.User me = request.user();
            Store store = request.store;
            synchronized (store) {
                Store.Event event = event(request);
                if (!event.ownerId.equals(me.id)) {
                    throw new ApiError(222);
                }
                store.events.remove(event);
                store.curious.removeIf(mark -> mark.eventId == event.id);
                return null;
            }
        });
        server.api("POST", "/events/{id}/curious", request -> {
            Store.User me = request.user();
            synchronized (request.store) {
                Store.Event event = event(request);
                request.store.markCurious(me.id, event.id);
                return fields("curious_count", curiousCount(request.store, event.id));
            }
        });
        server.api("DELETE", "/events/{id}/curious", request -> {
            Store.User me = request.user();
            synchronized (request.store) {
                Store.Event event = event(request);
                request.store.curious.removeIf(mark -> mark.eventId == event.id && mark.userId.equals(me.id));
                return fields("curious_count", curiousCount(request.store, event.id));
            }
        });
        server.api("GET", "/events/{id}/curious", request -> {
            Store.User me = request.user();
            Store store = request.store;
            synchronized (store) {
                Store.Event event = event(request);
                List<Store.User> users = new ArrayList<>();
                for (int i = store.curious.size() - 1; i >= 0; i--) {
                    Store.Curious mark = store.curious.get(i);
                    if (mark.eventId == event.id && store.user(mark.userId) != null) {
                        users.add(store.user(mark.userId));
                    }
                }
                return userPage(store, me, users, request);
            }
        });
        server.api("GET", "/events/{id}/matching_users", request -> {
            Store.User me = request.user();
            Store store = request.store;
            synchronized (store) {
                return userPage(store, me, matchingUsers(store, me, event(request)), request);
            }
        });
        server.api("GET", "/events/{id}/related", request -> {
            Store.User me = request.user();
            Store store = request.store;
            synchronized (store) {
                return eventPage(store, me, related(store, event(request)), request);
            }
        });
        server.api("GET", "/banners/event", request -> {
            request.user();
            Store store = request.store;
            synchronized (store) {
                List<Map<String, Object>> banners = new ArrayList<>();
                for (Store.Banner banner : store.banners) {
                    banners.add(fields("banner_image", banner.image, "banner_url", banner.url,
                            "page_url", Constant.mCurrentServerApi + "/banners/" + banner.id + "/click"));
                }
                return fields("banner_data", banners, "get_datetime", Store.now(), "update_date", store.bannerUpdateDate,
                        "pub_start_datetime", store.bannerUpdateDate, "pub_end_datetime", "");
            }
        });
        server.api("GET", "/banners/{id}/click", request -> {
            request.user();
            synchronized (request.store) {
                for (Store.Banner banner : request.store.banners) {
                    if (String.valueOf(banner.id).equals(request.pathId())) {
                        banner.clicks++;
                    }
                }
            }
            return null;
        });
        server.api("GET", "/banners/event/check", request -> {
            request.user();
            return fields("update_flg", request.store.bannerUpdateDate.equals(request.param("update_date")) ? "0" : "1");
        });
        server.api("GET", "/cities", request -> {
            String stateId = request.param("state_id");
            List<Map<String, Object>> cities = new ArrayList<>();
            for (JsonObject row : Master.stateCities()) {
                if (stateId != null && !stateId.isEmpty() && row.get("state_id").getAsInt() == Integer.parseInt(stateId)) {
                    cities.add(fields("city_id", row.get("city_id").getAsString(), "city_name", row.get("city_name").getAsString()));
                }
            }
            return fields("city_data", cities);
        });
        server.api("PUT", "/users/{id}/event_view/area", request -> {
            Store.User user = UserApi.self(request);
            String type = request.param("event_watch_address_type");
            if (type == null || !type.matches("[0-4]")) {
                throw new ApiError(315);
            }
            synchronized (request.store) {
                user.eventWatchAddressType = Integer.parseInt(type);
                user.eventWatchStateIds.clear();
                user.eventWatchStateIds.addAll(request.params("event_watch_state_id[]"));
                user.eventWatchCityIds.clear();
                user.eventWatchCityIds.addAll(request.params("event_watch_city_id[]"));
            }
            return null;
        });
    }

    /** The event the path names; result 12 (deleted) when there is none. */
    static Store.Event event(BackendServer.Request request) throws ApiError {
        Store.Event event = request.pathId().matches("\\d+") ? request.store.event(Integer.parseInt(request.pathId())) : null;
        if (event == null) {
            throw new ApiError(12);
        }
        return event;
    }

    /** Other users whose likes name one of the event's performers or whose genres hold its genre, best match first. */
    static List<Store.User> matchingUsers(Store store, Store.User me, Store.Event event) {
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : store.users()) {
            if (!user.id.equals(me.id) && matches(user, event) > 0) {
                found.add(user);
            }
        }
        found.sort((a, b) -> matches(b, event) - matches(a, event));
        return found;
    }

    static int matches(Store.User user, Store.Event event) {
        int count = user.genreIds.contains(event.genreId) ? 1 : 0;
        for (String performer : event.performers) {
            count += user.likes.contains(performer) ? 1 : 0;
        }
        return count;
    }

    /** The events the event names as related, then those that name it, each once. */
    static List<Store.Event> related(Store store, Store.Event event) {
        List<Store.Event> found = new ArrayList<>();
        for (Store.Event other : store.events) {
            if (other != event && (event.related.contains(other.id) || other.related.contains(event.id))) {
                found.add(other);
            }
        }
        return found;
    }

    /** One page of a UserModel: the users after the one named by offset_id, up to limit. */
    static Map<String, Object> userPage(Store store, Store.User me, List<Store.User> users, BackendServer.Request request) {
        List<Store.User> page = page(users, u -> u.id, request, 10);
        List<Object> rows = new ArrayList<>();
        for (Store.User user : page) {
            rows.add(FriendApi.row(store, me, user));
        }
        return fields("user_data", rows, "hasNext", hasNext(users, page));
    }

    /** An event as its detail screen reads it (EventDetailModel). */
    static Map<String, Object> detail(Store store, Store.User me, Store.Event event) {
        Map<String, Object> row = eventData(store, me, event);
        List<Map<String, Object>> subPerformers = new ArrayList<>();
        for (String performer : event.performers.subList(Math.min(1, event.performers.size()), event.performers.size())) {
            subPerformers.add(fields("performer_sub_id", store.performerId(performer), "performer_sub_name", performer));
        }
        List<Map<String, Object>> likeUsers = new ArrayList<>();
        for (Store.User user : matchingUsers(store, me, event)) {
            if (likeUsers.size() < 3) {
                likeUsers.add(FriendApi.row(store, me, user));
            }
        }
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Store.Mouth mouth : store.mouths()) {
            if (mouth.eventId.equals(String.valueOf(event.id)) && !mouth.image.isEmpty()) {
                posts.add(PostApi.row(store, mouth, me.id));
            }
        }
        Store.User owner = store.user(event.ownerId);
        List<Map<String, Object>> venues = new ArrayList<>();
        if (!event.venue.isEmpty()) {
            venues.add(fields("venue", event.venue, "venue_lat", event.venueLat, "venue_lng", event.venueLng,
                    "venue_address_name", event.venueAddress));
        }
        row.put("event_id", String.valueOf(event.id));
        row.put("performer_name", event.performers.isEmpty() ? "" : event.performers.get(0));
        row.put("performer_id", event.performers.isEmpty() ? "" : store.performerId(event.performers.get(0)));
        row.put("performer_sub_data", subPerformers);
        row.put("event_type", owner == null ? "1" : "3");
        row.put("image_copyright", "");
        row.put("time_text", "");
        row.put("date_data_flg", "1");
        row.put("date_data", new ArrayList<>());
        row.put("price", event.price);
        row.put("reference", "");
        row.put("reference_phone_number", "");
        row.put("with_posts", posts);
        row.put("like_user_data", likeUsers);
        row.put("event_curious_id", "");
        row.put("event_curious_flg", row.remove("like_curious"));
        row.put("curious_user_data", row.remove("event_curious_user_data"));
        row.put("venue_data", venues);
        row.put("thread", new ArrayList<>());
        row.put("with_thread", new ArrayList<>());
        row.put("time_flg", "");
        row.put("nickname", owner == null ? "" : owner.nickname);
        return row;
    }

    /** Does the event match the user's event-view settings: a followed genre or a liked performer? */
    static boolean followed(Store.User user, Store.Event event) {
        if (user.eventViewGenres.contains(event.genreId)) {
            return true;
        }
        for (String performer : event.performers) {
            if (user.likes.contains(performer)) {
                return true;
            }
        }
        return false;
    }

    static boolean ended(Store.Event event) {
        String last = event.endDate.isEmpty() ? event.startDate : event.endDate;
        return last.compareTo(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())) < 0;
    }

    /** One page of an EventModel: the events after the one named by offset_id, up to limit. */
    static Map<String, Object> eventPage(Store store, Store.User me, List<Store.Event> events, BackendServer.Request request) {
        List<Object> rows = new ArrayList<>();
        List<Store.Event> page = page(events, e -> String.valueOf(e.id), request, 20);
        for (Store.Event event : page) {
            rows.add(eventData(store, me, event));
        }
        return fields("event_data", rows, "hasNext", hasNext(events, page));
    }

    /** The items after the one whose id is the offset_id parameter, up to the limit parameter. */
    static <T> List<T> page(List<T> items, Function<T, String> id, BackendServer.Request request, int defaultLimit) {
        String offset = request.param("offset_id");
        int limit = request.param("limit") == null ? defaultLimit : Integer.parseInt(request.param("limit"));
        int start = 0;
        for (int i = 0; offset != null && i < items.size(); i++) {
            if (id.apply(items.get(i)).equals(offset)) {
                start = i + 1;
            }
        }
        return new ArrayList<>(items.subList(Math.min(start, items.size()), Math.min(items.size(), start + limit)));
    }

    /** 1 when items go on after the page, as the lists' hasNext. */
    static <T> int hasNext(List<T> items, List<T> page) {
        return !page.isEmpty() && items.indexOf(page.get(page.size() - 1)) < items.size() - 1 ? 1 : 0;
    }

    /** An event as a row of an event list (EventData). */
    static Map<String, Object> eventData(Store store, Store.User me, Store.Event event) {
        List<Map<String, Object>> curiousUsers = new ArrayList<>();
        for (Store.Curious mark : store.curious) {
            if (mark.eventId == event.id && store.user(mark.userId) != null && curiousUsers.size() < 6) {
                curiousUsers.add(FriendApi.row(store, me, store.user(mark.userId)));
            }
        }
        List<Map<String, Object>> related = new ArrayList<>();
        for (int id : event.related) {
            if (store.event(id) != null) {
                related.add(fields("relation_event_id", String.valueOf(id), "relation_event_title", store.event(id).title));
            }
        }
        String category = String.valueOf(event.categoryId);
        Map<String, Object> row = fields("event_id", event.id, "event_title", event.title, "event_info", event.info,
                "event_image", event.image, "event_thumbnail_image", event.image,
                "start_date", display(event.startDate), "end_date", display(event.endDate),
                "event_start_date", event.startDate, "open_time", event.openTime, "start_time", event.startTime,
                "end_time", event.endTime, "venue", event.venue, "venue_address_name", event.venueAddress,
                "venue_count", event.venue.isEmpty() ? "0" : "1", "venue_lat", event.venueLat, "venue_lng", event.venueLng,
                "category_id", category, "category_name", CATEGORY_NAMES.getOrDefault(category, ""),
                "event_category_id", category, "event_category_name", CATEGORY_NAMES.getOrDefault(category, ""),
                "event_genre_id", event.genreId, "event_genre_name", GENRE_NAMES.getOrDefault(event.genreId, ""),
                "ticket_url", event.ticketUrl, "end_flg", ended(event) ? "1" : "0",
                "curious_count", String.valueOf(curiousCount(store, event.id)),
                "like_curious", store.isCurious(me.id, event.id) ? "1" : "0", "event_post_user_id", event.ownerId,
                "event_curious_user_data", curiousUsers, "relation_event", related, "update_date", event.updateDate,
                "performer_name", event.performers, "event_tag_name", event.tags);
        return row;
    }

    static int curiousCount(Store store, int eventId) {
        int count = 0;
        for (Store.Curious mark : store.curious) {
            if (mark.eventId == eventId) {
                count++;
            }
        }
        return count;
    }

    /** yyyyMMdd as the app shows it: yyyy/MM/dd. */
    static String display(String date) {
        return date.length() == 8 ? date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6) : date;
    }

    static String categoryName(int categoryId) {
        return CATEGORY_NAMES.getOrDefault(String.valueOf(categoryId), "");
    }
}
