/*
 * Backend replacement: the master data the app bundles (prefectures and cities, categories and
 * genres), read from the app's own res/raw files so that app and server agree on ids and names.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class MasterData {

    private static final String RAW = "src/main/res/raw/";

    private MasterData() {
    }

    /** The cities of state_city_master, each with its prefecture: {state_id, state_name, city_id, city_name}. */
    static List<JsonObject> cities() {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonElement city : read("state_city_master.json").getAsJsonArray("state_city_data")) {
            cities.add(city.getAsJsonObject());
        }
        return cities;
    }

    static String stateName(String stateId) {
        for (JsonObject city : cities()) {
            if (city.get("state_id").getAsString().equals(stateId)) {
                return city.get("state_name").getAsString();
            }
        }
        return "";
    }

    static String cityName(String cityId) {
        for (JsonObject city : cities()) {
            if (city.get("city_id").getAsString().equals(cityId)) {
                return city.get("city_name").getAsString();
            }
        }
        return "";
    }

    /** The categories of gen_master, each with its genre_data. */
    static JsonArray categories() {
        return read("gen_master.json").getAsJsonArray("category_data");
    }

    static String categoryName(String categoryId) {
        for (JsonElement category : categories()) {
            if (category.getAsJsonObject().get("category_id").getAsString().equals(categoryId)) {
                return category.getAsJsonObject().get("category_name").getAsString();
            }
        }
        return "";
    }

    static String genreName(String genreId) {
        for (JsonElement category : categories()) {
            for (JsonElement genre : category.getAsJsonObject().getAsJsonArray("genre_data")) {
                if (genre.getAsJsonObject().get("genre_id").getAsString().equals(genreId)) {
                    return genre.getAsJsonObject().get("genre_name").getAsString();
                }
            }
        }
        return "";
    }

    private static JsonObject read(String file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(RAW + file)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
