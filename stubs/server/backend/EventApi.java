/*
 * Backend replacement: events and their settings (api.md §2.3): the event-list settings, areas and
 * cities, and the places behind the venue search (PLACE_DETAIL, and the Google Places web service
 * paths under /maps/api/place that GooglePlaceAPI asks).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer.ApiError;

import static backend.AccountApi.fields;

final class EventApi {

    /** Result code for an id the server does not hold. */
    static final int NOT_FOUND = 11;

    private static final Gson GSON = new Gson();

    private EventApi() {
    }

    static void register(BackendServer server) {
        registerPlaces(server);
        registerSettings(server);
    }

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
            Store.Place place = null;
            synchronized (request.store) {
                for (Store.Place each : request.store.places) {
                    if (each.id.equals(request.param("placeid"))) {
                        place = each;
                    }
                }
            }
            if (place == null) {
                throw new ApiError(NOT_FOUND);
            }
            return fields("data", fields("formatted_address", place.address,
                    "state_id", place.stateId, "state_name", MasterData.stateName(place.stateId),
                    "city_id", place.cityId, "city_name", MasterData.cityName(place.cityId),
                    "location", fields("lat", String.valueOf(place.lat), "lng", String.valueOf(place.lng))));
        });
    }

    /** Prefecture, city and the rest, as a place search shows an address. */
    private static String fullAddress(Store.Place place) {
        return MasterData.stateName(place.stateId) + MasterData.cityName(place.cityId) + place.address;
    }

    private static Map<String, Object> googlePlace(Store.Place place, String addressKey) {
        return fields("name", place.name, addressKey, fullAddress(place), "place_id", place.id,
                "geometry", fields("location", fields("lat", place.lat, "lng", place.lng)));
    }

    private static void registerSettings(BackendServer server) {
        server.api("GET", "/cities", request -> {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (JsonObject city : MasterData.cities()) {
                if (city.get("state_id").getAsString().equals(request.param("state_id"))) {
                    cities.add(fields("city_id", city.get("city_id").getAsString(), "city_name", city.get("city_name").getAsString()));
                }
            }
            return fields("city_data", cities);
        });
        server.api("GET", "/users/{id}/event_view/settings", request -> {
            Store.EventView view = request.store.eventView(request.pathUserId());
            return fields("event_watch_type", view.watchType, "eventview_relationevent_type", view.relationType,
                    "area_data", areaText(view), "category_data", "", "like_data", "");
        });
        server.api("PUT", "/users/{id}/event_view/watch_type", request -> {
            request.store.eventView(request.pathUserId()).watchType = Integer.parseInt(request.param("event_watch_list"));
            return null;
        });
        server.api("PUT", "/users/{id}/event_view/relation_type", request -> {
            request.store.eventView(request.pathUserId()).relationType = Integer.parseInt(request.param("eventview_relationevent_type"));
            return null;
        });
        server.api("GET", "/users/{id}/event_view/area", request -> {
            Store.EventView view = request.store.eventView(request.pathUserId());
            List<Map<String, Object>> areas = new ArrayList<>();
            synchronized (request.store) {
                for (String[] area : view.areas) {
                    areas.add(fields("eventview_state_id", area[0], "eventview_state_name", MasterData.stateName(area[0]),
                            "eventview_city_id", "0".equals(area[1]) ? "" : area[1], "eventview_city_name", MasterData.cityName(area[1])));
                }
            }
            return fields("event_watch_address_type", view.addressType, "address_state_id", "", "address_state_name", "",
                    "address_city_id", "", "address_city_name", "", "address_area_id", "", "address_area_name", "",
                    "eventview_state_city_data", areas);
        });
        server.api("PUT", "/users/{id}/event_view/area", request -> {
            Store.EventView view = request.store.eventView(request.pathUserId());
            List<String> states = request.params("event_watch_state_id[]"), cities = request.params("event_watch_city_id[]");
            synchronized (request.store) {
                view.addressType = request.param("event_watch_address_type");
                view.areas.clear();
                for (int i = 0; i < states.size(); i++) {
                    view.areas.add(new String[]{states.get(i), i < cities.size() ? cities.get(i) : "0"});
                }
            }
            return null;
        });
    }

    /** The area summary the settings screen shows: the chosen prefectures and cities, or nationwide. */
    private static String areaText(Store.EventView view) {
        List<String> names = new ArrayList<>();
        for (String[] area : view.areas) {
            names.add(MasterData.stateName(area[0]) + MasterData.cityName(area[1]));
        }
        return names.isEmpty() ? "全国" : String.join("、", names);
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
