/*
 * Backend replacement: events and their display settings (§2.3): the cities of a prefecture and
 * the area the user's event list shows.
 */
package backend;

import static backend.AccountApi.fields;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.ApiError;

final class EventApi {

    private EventApi() {
    }

    static void register(BackendServer server) {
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
}
