/*
 * Backend replacement: the master data the app ships in res/raw (prefectures with their cities,
 * categories with their genres), read from the project's own files so that app and server agree.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class Master {

    private static final String RAW = "src/main/res/raw/";

    private Master() {
    }

    /** The rows of state_city_master: state_id (a number), state_name, city_id, city_name. */
    static List<JsonObject> stateCities() {
        return rows("state_city_master.json", "state_city_data");
    }

    /** The categories of gen_master, each with its genre_data. */
    static List<JsonObject> categories() {
        return rows("gen_master.json", "category_data");
    }

    /** A state id as the app's prefecture list writes it: two digits, "01" to "47". */
    static String stateId(JsonObject row) {
        return String.format("%02d", row.get("state_id").getAsInt());
    }

    /**
     * The prefecture and city a place name (as Facebook writes it) lies in: {state id, state name,
     * city id, city name}, with "" for what the name does not tell.
     */
    static String[] place(String name) {
        String[] found = {"", "", "", ""};
        if (name == null || name.isEmpty()) {
            return found;
        }
        for (JsonObject row : stateCities()) {
            String stateName = row.get("state_name").getAsString();
            if (name.contains(row.get("city_name").getAsString())) {
                return new String[]{stateId(row), stateName, row.get("city_id").getAsString(), row.get("city_name").getAsString()};
            }
            if (found[0].isEmpty() && name.contains(stateName)) {
                found = new String[]{stateId(row), stateName, "", ""};
            }
        }
        return found;
    }

    /** Whether gen_master has a genre with this id. */
    static boolean isGenre(String genreId) {
        for (JsonObject category : categories()) {
            for (JsonElement genre : category.getAsJsonArray("genre_data")) {
                if (genre.getAsJsonObject().get("genre_id").getAsString().equals(genreId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The id of the category a genre belongs to, or "" for an unknown genre. */
    static String categoryOf(String genreId) {
        for (JsonObject category : categories()) {
            for (JsonElement genre : category.getAsJsonArray("genre_data")) {
                if (genre.getAsJsonObject().get("genre_id").getAsString().equals(genreId)) {
                    return category.get("category_id").getAsString();
                }
            }
        }
        return "";
    }

    /** Whether gen_master has a category with this id. */
    static boolean isCategory(int categoryId) {
        for (JsonObject category : categories()) {
            if (category.get("category_id").getAsInt() == categoryId) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> rows(String file, String key) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(RAW + file)), StandardCharsets.UTF_8);
            JsonArray array = JsonParser.parseString(text).getAsJsonObject().getAsJsonArray(key);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : array) {
                rows.add(row.getAsJsonObject());
            }
            return rows;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
