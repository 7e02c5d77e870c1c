/*
 * Backend replacement: events, curious marks and banners (api.md §2.3).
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
        server.api("GET", "/banners/event", request -> {
            request.user();
            Store store = request.store;
            synchronized (store) {
                List<Map<String, Object>> banners = new ArrayList<>();
                for (Store.Banner banner : store.banners) {
                    banners.add(fields("banner_image", banner.image, "banner_url", banner.url, "page_url", banner.pageUrl));
                }
                return fields("banner_data", banners, "get_datetime", Store.now(), "update_date", store.bannerUpdateDate,
                        "pub_start_datetime", store.bannerUpdateDate, "pub_end_datetime", "");
            }
        });
        server.api("GET", "/banners/event/check", request -> {
            request.user();
            return fields("update_flg", request.store.bannerUpdateDate.equals(request.param("update_date")) ? "0" : "1");
        });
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
                curiousUsers.add(UserApi.row(store.user(mark.userId)));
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
