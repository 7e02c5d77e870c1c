/*
 * Backend replacement: events, curious marks and banners, and the event display settings (§2.3):
 * the cities of a prefecture and the area the user's event list shows. Events are created and
 * edited here, and the lists filter them by the search condition and by distance. The places
 * behind the venue search are here too: PLACE_DETAIL, and the Google Places web service paths
 * under /maps/api/place that GooglePlaceAPI asks.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.Gson;

import backend.BackendServer.ApiError;
import jp.co.brimeren.amiple.commonlib.Constant;

final class EventApi {

    /** Result code for an id the server does not hold, or an event that can't be made from what was sent. */
    static final int NOT_FOUND = 11;

    private static final Gson GSON = new Gson();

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
        server.api("GET", "/home", EventApi::home);
        server.api("GET", "/home/{id}", EventApi::home);
        server.api("GET", "/home/{id}/curious", EventApi::homeCurious);
        server.api("GET", "/event_filter", EventApi::filter);
        server.api("GET", "/events", request -> {
            Store.User me = request.user();
            Store store = request.store;
            synchronized (store) {
                List<Store.Event> found = new ArrayList<>();
                for (Store.Event event : store.events) {
                    if (ended(event) && !"1".equals(request.param("ended_event_search_flg")) || request.param("category_id") != null
                            && !request.param("category_id").equals(String.valueOf(event.categoryId))
                            || "1".equals(request.param("event_type")) && !(followed(me, event) && inArea(me,
                            String.valueOf(me.eventWatchAddressType), me.eventWatchStateIds, me.eventWatchCityIds, event))
                            || !searched(request, me, event)) {
                        continue;
                    }
                    found.add(event);
                }
                found.sort((a, b) -> a.startDate.equals(b.startDate) ? a.id - b.id : a.startDate.compareTo(b.startDate));
                String order = request.param("event_watch_list") != null ? request.param("event_watch_list")
                        : "1".equals(request.param("event_type")) ? String.valueOf(me.eventWatchType) : null;
                sort(store, me, found, order);
                if (request.param("distance") != null) {
                    double lat = Double.parseDouble(request.param("lat")), lon = Double.parseDouble(request.param("lon"));
                    found.sort(Comparator.comparingDouble(event -> distanceKm(lat, lon, event)));
                }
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
        server.api("GET", "/users/{id}/recommended_event_count", request -> {
            Store.User user = UserApi.self(request);
            synchronized (request.store) {
                int count = 0;
                for (Store.Event event : request.store.events) {
                    if (!ended(event) && (followed(user, event) || user.genreIds.contains(event.genreId))) {
                        count++;
                    }
                }
                return fields("common-count", count);
            }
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
        registerPosting(server);
        registerSettings(server);
        registerPlaces(server);
    }

    /** Creating and editing an event: POST EVENT and PUT_IMAGE EVENT_ID, multipart. */
    private static void registerPosting(BackendServer server) {
        server.api("POST", "/events", request -> {
            Store.User me = request.user();
            if (empty(request.param("event_title")) || empty(request.param("event_start_date"))) {
                throw new ApiError(NOT_FOUND);
            }
            Store.Event event = request.store.addEvent(me.id, "", 0, "", "");
            synchronized (request.store) {
                fill(request, event);
            }
            return fields("event_id", String.valueOf(event.id));
        });
        server.api("PUT", "/events/{id}", request -> {
            Store.User me = request.user();
            Store.Event event = request.pathId().matches("\\d+") ? request.store.event(Integer.parseInt(request.pathId())) : null;
            if (event == null || !event.ownerId.equals(me.id)) {
                throw new ApiError(NOT_FOUND);
            }
            synchronized (request.store) {
                fill(request, event);
            }
            return fields("event_id", String.valueOf(event.id));
        });
    }

    /**
     * Takes an event's fields from the create or edit form. An edit sends blank markers for what
     * was cleared (" " address, "" city, one "" performer or related event, image_delete_flg=1).
     */
    private static void fill(BackendServer.Request request, Store.Event event) {
        event.title = request.param("event_title");
        event.info = text(request, "event_info");
        event.ticketUrl = text(request, "ticket_url");
        event.categoryId = empty(request.param("category_id")) ? 0 : Integer.parseInt(request.param("category_id"));
        event.genreId = text(request, "genre_id");
        event.venue = text(request, "venue");
        event.venueLat = text(request, "venue_lat");
        event.venueLng = text(request, "venue_lng");
        event.venueAddress = text(request, "venue_address_name").trim();
        event.venueStateId = text(request, "venue_state_id");
        event.venueCityId = text(request, "venue_city_id");
        event.startDate = request.param("event_start_date");
        event.endDate = empty(request.param("event_end_date")) ? event.startDate : request.param("event_end_date");
        event.openTime = text(request, "open_time");
        event.startTime = text(request, "start_time");
        event.endTime = text(request, "end_time");
        event.performers.clear();
        for (String name : request.params("performer_name[]")) {
            if (!name.trim().isEmpty()) {
                event.performers.add(name);
                request.store.performerId(name);
            }
        }
        event.tags.clear();
        for (String tag : request.params("event_tag_name[]")) {
            if (!tag.trim().isEmpty()) {
                event.tags.add(tag);
            }
        }
        event.related.clear();
        for (String id : request.params("relation_event_id[]")) {
            if (id.matches("\\d+") && request.store.event(Integer.parseInt(id)) != null && Integer.parseInt(id) != event.id) {
                event.related.add(Integer.parseInt(id));
            }
        }
        byte[] image = request.file("event_image");
        if (image != null && image.length > 0) {
            event.image = PostApi.imageUrl(request.store.addImage(image));
        } else if ("1".equals(request.param("image_delete_flg"))) {
            event.image = "";
        }
        event.updateDate = Store.now();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String text(BackendServer.Request request, String name) {
        return request.param(name) == null ? "" : request.param(name);
    }

    /** The event-list settings (EventSettingFragment and its area screen). */
    private static void registerSettings(BackendServer server) {
        server.api("GET", "/users/{id}/event_view/settings", request -> {
            Store.User user = UserApi.self(request);
            return fields("event_watch_type", user.eventWatchType, "eventview_relationevent_type", user.eventViewRelationType,
                    "area_data", areaText(user), "category_data", "", "like_data", String.join("、", user.likes));
        });
        server.api("PUT", "/users/{id}/event_view/watch_type", request -> {
            String type = request.param("event_watch_list");
            if (type == null || !type.matches("[0-3]")) {
                throw new ApiError(315);
            }
            UserApi.self(request).eventWatchType = Integer.parseInt(type);
            return null;
        });
        server.api("PUT", "/users/{id}/event_view/relation_type", request -> {
            String type = request.param("eventview_relationevent_type");
            if (type == null || !type.matches("[01]")) {
                throw new ApiError(315);
            }
            UserApi.self(request).eventViewRelationType = Integer.parseInt(type);
            return null;
        });
        server.api("GET", "/users/{id}/event_view/area", request -> {
            Store.User user = UserApi.self(request);
            List<Map<String, Object>> areas = new ArrayList<>();
            synchronized (request.store) {
                for (int i = 0; i < user.eventWatchStateIds.size(); i++) {
                    String state = user.eventWatchStateIds.get(i);
                    String city = i < user.eventWatchCityIds.size() && !"0".equals(user.eventWatchCityIds.get(i))
                            ? user.eventWatchCityIds.get(i) : "";
                    areas.add(fields("eventview_state_id", state, "eventview_state_name", stateName(state),
                            "eventview_city_id", city, "eventview_city_name", cityName(city)));
                }
            }
            return fields("event_watch_address_type", String.valueOf(user.eventWatchAddressType),
                    "address_state_id", user.addressStateId, "address_state_name", stateName(user.addressStateId),
                    "address_city_id", user.addressCityId, "address_city_name", cityName(user.addressCityId),
                    "address_area_id", user.addressStateId, "address_area_name", stateName(user.addressStateId),
                    "eventview_state_city_data", areas);
        });
    }

    /** The area summary the settings screen shows: the chosen prefectures and cities, or nationwide. */
    private static String areaText(Store.User user) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < user.eventWatchStateIds.size(); i++) {
            String city = i < user.eventWatchCityIds.size() ? user.eventWatchCityIds.get(i) : "";
            names.add(stateName(user.eventWatchStateIds.get(i)) + cityName(city));
        }
        return names.isEmpty() ? "全国" : String.join("、", names);
    }

    static String stateName(String stateId) {
        for (JsonObject row : Master.stateCities()) {
            if (sameState(stateId, row.get("state_id").getAsString())) {
                return row.get("state_name").getAsString();
            }
        }
        return "";
    }

    static String cityName(String cityId) {
        for (JsonObject row : Master.stateCities()) {
            if (row.get("city_id").getAsString().equals(cityId)) {
                return row.get("city_name").getAsString();
            }
        }
        return "";
    }

    /** The places: Google-shaped text and nearby searches, and the server's own place detail. */
    private static void registerPlaces(BackendServer server) {
        server.page("/maps/api/place/textsearch/json", request -> {
            String query = request.param("query").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> results = new ArrayList<>();
            synchronized (request.store) {
                for (Store.Place place : request.store.places) {
                    if (place.name.toLowerCase(Locale.ROOT).contains(query) || fullAddress(place).toLowerCase(Locale.ROOT).contains(query)) {
                        results.add(googlePlace(place, "formatted_address"));
                    }
                }
            }
            return GSON.toJson(fields("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results));
        });
        server.page("/maps/api/place/nearbysearch/json", request -> {
            String[] location = request.param("location").split(",");
            double lat = Double.parseDouble(location[0]), lng = Double.parseDouble(location[1]);
            double radiusKm = Double.parseDouble(request.param("radius")) / 1000;
            List<Store.Place> near = new ArrayList<>();
            synchronized (request.store) {
                for (Store.Place place : request.store.places) {
                    if (distanceKm(lat, lng, place.lat, place.lng) <= radiusKm) {
                        near.add(place);
                    }
                }
            }
            near.sort(Comparator.comparingDouble(place -> distanceKm(lat, lng, place.lat, place.lng)));
            List<Map<String, Object>> results = new ArrayList<>();
            for (Store.Place place : near) {
                results.add(googlePlace(place, "vicinity"));
            }
            return GSON.toJson(fields("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results));
        });
        server.api("GET", "/places/detail", request -> {
            request.user();
            synchronized (request.store) {
                for (Store.Place place : request.store.places) {
                    if (place.id.equals(request.param("placeid"))) {
                        return fields("data", fields("formatted_address", place.address,
                                "state_id", place.stateId, "state_name", stateName(place.stateId),
                                "city_id", place.cityId, "city_name", cityName(place.cityId),
                                "location", fields("lat", String.valueOf(place.lat), "lng", String.valueOf(place.lng))));
                    }
                }
            }
            throw new ApiError(NOT_FOUND);
        });
    }

    /** Prefecture, city and the rest, as a place search shows an address. */
    private static String fullAddress(Store.Place place) {
        return stateName(place.stateId) + cityName(place.cityId) + place.address;
    }

    private static Map<String, Object> googlePlace(Store.Place place, String addressKey) {
        return fields("name", place.name, addressKey, fullAddress(place), "place_id", place.id,
                "geometry", fields("location", fields("lat", place.lat, "lng", place.lng)));
    }

    /**
     * A user's feed (the caller's without an id), newest first: their posts and the events they
     * marked curious, one row a day; on the caller's own feed their friends' too. offset_id counts
     * the rows already sent.
     */
    private static Object home(BackendServer.Request request) throws ApiError {
        Store.User me = request.user();
        String owner = request.pathId() == null ? me.id : request.pathUserId();
        Store store = request.store;
        synchronized (store) {
            Store.User user = store.user(owner);
            if (user == null) {
                throw new ApiError(PostApi.GONE);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Mouth mouth : PostApi.newestFirst(store)) {
                if (inFeed(store, owner, me.id, mouth.userId)) {
                    rows.add(homeRow(store, mouth, me.id));
                }
            }
            Map<String, List<Store.Curious>> days = new LinkedHashMap<>();
            for (Store.Curious mark : store.curious) {
                if (inFeed(store, owner, me.id, mark.userId) && store.event(mark.eventId) != null) {
                    days.computeIfAbsent(mark.userId + " " + mark.date.substring(0, 8), k -> new ArrayList<>()).add(mark);
                }
            }
            for (List<Store.Curious> day : days.values()) {
                rows.add(curiousRow(store, me, day));
            }
            rows.sort((a, b) -> ((String) b.get("create_date")).compareTo((String) a.get("create_date")));
            int offset = request.param("offset_id") == null ? 0 : Integer.parseInt(request.param("offset_id"));
            int limit = request.param("limit") == null ? 15 : Integer.parseInt(request.param("limit"));
            Map<String, Object> reply = PostApi.page(rows.subList(Math.min(offset, rows.size()), rows.size()), limit, "data");
            reply.put("offset_id", Math.min(rows.size(), offset + limit));
            reply.put("user", FriendApi.row(store, me, user));
            return reply;
        }
    }

    /** Whether what the author did shows on the owner's feed, as the viewer sees it. */
    private static boolean inFeed(Store store, String owner, String viewer, String author) {
        return author.equals(owner) || (owner.equals(viewer) && store.friends(owner, author));
    }

    /** A post as a row of the home feed (HomeData). */
    private static Map<String, Object> homeRow(Store store, Store.Mouth mouth, String viewer) {
        Map<String, Object> row = PostApi.row(store, mouth, viewer);
        Store.Good good = store.goodOf(viewer, "mouth", String.valueOf(mouth.id));
        List<Map<String, Object>> subs = new ArrayList<>();
        for (String name : mouth.performers.subList(Math.min(1, mouth.performers.size()), mouth.performers.size())) {
            subs.add(fields("performer_sub_id", store.performerId(name), "performer_sub_name", name));
        }
        String performer = mouth.performers.isEmpty() ? "" : mouth.performers.get(0);
        return fields("mouth_id", String.valueOf(mouth.id), "mouth_type", String.valueOf(mouth.type),
                "event_id", mouth.eventId.isEmpty() ? "0" : mouth.eventId, "event_title", row.get("event_title"),
                "user_id", mouth.userId, "nickname", row.get("nickname"), "title", row.get("nickname"),
                "profile_thumbnail_image", row.get("profile_thumbnail_image"),
                "create_date", mouth.createDate, "update_date", mouth.createDate,
                "mouth_title", mouth.title, "mouth_info", mouth.info, "image", mouth.image, "rate", mouth.rate,
                "mouth_start_date", row.get("mouth_start_date"), "mouth_end_date", row.get("mouth_end_date"),
                "venue", mouth.venue, "category_id", mouth.categoryId, "category_name", row.get("category_name"),
                "performer_id", performer.isEmpty() ? "" : store.performerId(performer), "performer_name", performer,
                "performer_sub_data", subs, "good_count", row.get("good_count"),
                "is_good", good == null ? "0" : String.valueOf(good.id), "comment_count", row.get("comment_count"), "comment", new Object[0],
                "timeline_id", mouth.timelineId, "url", "\n" + Constant.mCurrentServerHtml + "/report/detail?mouth_id=" + mouth.id);
    }

    /**
     * One user's curious marks of one day as a feed row (HomeData): the latest event, with the
     * number of the day's other events as curious_today and the latest mark's time as create_date.
     */
    private static Map<String, Object> curiousRow(Store store, Store.User me, List<Store.Curious> day) {
        Store.Curious last = day.get(day.size() - 1);
        Store.User user = store.user(last.userId);
        Map<String, Object> event = eventData(store, me, store.event(last.eventId));
        return fields("event_id", String.valueOf(last.eventId), "mouth_id", "0", "thread_id", "0",
                "user_id", user.id, "nickname", user.nickname, "profile_thumbnail_image", user.profileImage,
                "create_date", last.date, "update_date", last.date, "curious_today", String.valueOf(day.size() - 1),
                "event_title", event.get("event_title"), "image", event.get("event_image"),
                "category_id", event.get("category_id"), "category_name", event.get("category_name"),
                "start_date", event.get("start_date"), "end_date", event.get("end_date"), "venue", event.get("venue"),
                "venue_address_name", event.get("venue_address_name"), "venue_count", event.get("venue_count"),
                "curious_count", event.get("curious_count"), "is_curious", event.get("like_curious"),
                "event_curious_user_data", event.get("event_curious_user_data"), "comment", new Object[0],
                "performer_name", "", "performer_sub_data", new Object[0]);
    }

    /** The events a user marked curious on the day of the date given (yyyyMMdd...), latest first. */
    private static Object homeCurious(BackendServer.Request request) throws ApiError {
        Store.User me = request.user();
        String userId = request.pathUserId();
        String day = request.param("date") == null ? "" : request.param("date");
        Store store = request.store;
        synchronized (store) {
            List<Store.Event> events = new ArrayList<>();
            for (Store.Curious mark : store.curious) {
                if (mark.userId.equals(userId) && day.length() >= 8 && mark.date.startsWith(day.substring(0, 8))
                        && store.event(mark.eventId) != null) {
                    events.add(0, store.event(mark.eventId));
                }
            }
            List<Object> rows = new ArrayList<>();
            List<Store.Event> page = page(events, e -> String.valueOf(e.id), request, 15);
            for (Store.Event event : page) {
                rows.add(eventData(store, me, event));
            }
            return fields("data", rows, "hasNext", hasNext(events, page),
                    "offset_id", page.isEmpty() ? 0 : page.get(page.size() - 1).id);
        }
    }

    /** Events to attach to a post: those whose title, venue or performers hold the keyword, nearest first. */
    private static Object filter(BackendServer.Request request) throws ApiError {
        Store.User me = request.user();
        String keyword = request.param("keyword");
        String lat = request.param("lat");
        String lon = request.param("lon");
        Store store = request.store;
        synchronized (store) {
            List<Store.Event> found = new ArrayList<>();
            for (Store.Event event : store.events) {
                String text = event.title + " " + event.venue + " " + String.join(" ", event.performers);
                if (keyword == null || text.toLowerCase().contains(keyword.toLowerCase())) {
                    found.add(event);
                }
            }
            if (lat != null && lon != null) {
                found.removeIf(event -> event.venueLat.isEmpty() || event.venueLng.isEmpty());
                found.sort((a, b) -> Double.compare(distance(a, lat, lon), distance(b, lat, lon)));
            }
            List<Object> rows = new ArrayList<>();
            for (Store.Event event : found) {
                rows.add(eventData(store, me, event));
            }
            return fields("datas", rows, "hasNext", 0, "offset_id", 0);
        }
    }

    private static double distance(Store.Event event, String lat, String lon) {
        return Math.hypot(Double.parseDouble(event.venueLat) - Double.parseDouble(lat),
                Double.parseDouble(event.venueLng) - Double.parseDouble(lon));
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
                    "venue_address_name", event.venueAddress, "venue_state", event.venueStateId,
                    "venue_state_name", stateName(event.venueStateId), "venue_city", event.venueCityId,
                    "venue_city_name", cityName(event.venueCityId)));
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
        if (user.eventViewGenres.contains(event.genreId) || user.genreIds.contains(event.genreId)) {
            return true;
        }
        for (String performer : event.performers) {
            if (user.likes.contains(performer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does the event meet the search condition of an event list request: every keyword, the
     * categories and genres, the area, the start dates and the distance from a point?
     */
    static boolean searched(BackendServer.Request request, Store.User me, Store.Event event) {
        String text = String.join(" ", event.title, event.info, event.venue, String.join(" ", event.performers),
                String.join(" ", event.tags)).toLowerCase(Locale.ROOT);
        for (String keyword : request.params("keywords[]")) {
            if (!text.contains(keyword.trim().toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        List<String> categories = request.params("categories_id[]"), genres = request.params("genres_id[]");
        boolean inCategories = categories.isEmpty();
        for (int i = 0; i < categories.size(); i++) {
            inCategories |= categories.get(i).equals(String.valueOf(event.categoryId))
                    && (genres.isEmpty() || genres.get(i).equals(event.genreId));
        }
        if (!inCategories) {
            return false;
        }
        if (request.param("event_watch_address_type") != null && !inArea(me, request.param("event_watch_address_type"),
                request.params("state_id[]"), request.params("city_id[]"), event)) {
            return false;
        }
        if (request.param("event_start_from") != null && event.startDate.compareTo(request.param("event_start_from")) < 0
                || request.param("event_start_to") != null && event.startDate.compareTo(request.param("event_start_to")) > 0) {
            return false;
        }
        return request.param("distance") == null || distanceKm(Double.parseDouble(request.param("lat")),
                Double.parseDouble(request.param("lon")), event) <= Double.parseDouble(request.param("distance"));
    }

    /**
     * Is the event's venue in the area: the user's own prefecture or city as the address type
     * says (1 area and 2 prefecture: the prefecture, 3 the city), or one of the prefecture and
     * city pairs (city "0" is the whole prefecture). Nationwide (0), or nothing chosen, takes
     * every place.
     */
    static boolean inArea(Store.User me, String addressType, List<String> states, List<String> cities, Store.Event event) {
        List<String[]> areas = new ArrayList<>();
        if (("1".equals(addressType) || "2".equals(addressType)) && !me.addressStateId.isEmpty()) {
            areas.add(new String[]{me.addressStateId, "0"});
        } else if ("3".equals(addressType) && !me.addressCityId.isEmpty()) {
            areas.add(new String[]{me.addressStateId, me.addressCityId});
        }
        for (int i = 0; i < states.size(); i++) {
            areas.add(new String[]{states.get(i), i < cities.size() && !cities.get(i).isEmpty() ? cities.get(i) : "0"});
        }
        if ("0".equals(addressType) || areas.isEmpty()) {
            return true;
        }
        for (String[] area : areas) {
            if (sameState(area[0], event.venueStateId) && ("0".equals(area[1]) || area[1].equals(event.venueCityId))) {
                return true;
            }
        }
        return false;
    }

    /** State ids are written with and without a leading zero ("1", "01"). */
    static boolean sameState(String a, String b) {
        return a.matches("\\d+") && b.matches("\\d+") && Integer.parseInt(a) == Integer.parseInt(b);
    }

    /** Sorts as the user's event_watch_type says: 0 liked performers first, 1 date, 2 updated, 3 curious. */
    static void sort(Store store, Store.User me, List<Store.Event> events, String order) {
        if ("0".equals(order)) {
            events.sort(Comparator.comparing(event -> Collections.disjoint(me.likes, event.performers)));
        } else if ("2".equals(order)) {
            events.sort(Comparator.comparing((Store.Event event) -> event.updateDate).reversed());
        } else if ("3".equals(order)) {
            events.sort(Comparator.comparingInt((Store.Event event) -> curiousCount(store, event.id)).reversed());
        }
    }

    /** Great-circle distance in kilometres; an event without a venue position is far away. */
    static double distanceKm(double lat, double lng, Store.Event event) {
        if (event.venueLat.isEmpty() || event.venueLng.isEmpty()) {
            return Double.MAX_VALUE;
        }
        return distanceKm(lat, lng, Double.parseDouble(event.venueLat), Double.parseDouble(event.venueLng));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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
                "venue_state", event.venueStateId, "venue_state_name", stateName(event.venueStateId),
                "venue_city", event.venueCityId, "venue_city_name", cityName(event.venueCityId),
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

    /** yyyyMMdd as the app shows it: yyyy年MM月dd日, the form its post screens read an event's dates back in. */
    static String display(String date) {
        return date.length() == 8 ? date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6) + "日" : date;
    }

    static String categoryName(int categoryId) {
        return CATEGORY_NAMES.getOrDefault(String.valueOf(categoryId), "");
    }
}
