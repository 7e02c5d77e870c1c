/*
 * Backend replacement: the category and genre master, read from the app's own res/raw/gen_master.json
 * so that app and server agree on ids and names.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

final class Master {

    private static Map<String, String> categoryNames;
    private static Map<String, String> genreNames;
    private static Map<String, String> genreCategories;

    private Master() {
    }

    static synchronized String categoryName(String categoryId) {
        load();
        return categoryNames.getOrDefault(categoryId, "");
    }

    static synchronized String genreName(String genreId) {
        load();
        return genreNames.getOrDefault(genreId, "");
    }

    /** The category a genre belongs to, or "" for an unknown genre. */
    static synchronized String categoryOfGenre(String genreId) {
        load();
        return genreCategories.getOrDefault(genreId, "");
    }

    private static void load() {
        if (categoryNames != null) {
            return;
        }
        categoryNames = new LinkedHashMap<>();
        genreNames = new LinkedHashMap<>();
        genreCategories = new LinkedHashMap<>();
        try {
            String json = new String(Files.readAllBytes(Paths.get("src/main/res/raw/gen_master.json")), StandardCharsets.UTF_8);
            for (JsonElement category : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("category_data")) {
                JsonObject c = category.getAsJsonObject();
                String categoryId = c.get("category_id").getAsString();
                categoryNames.put(categoryId, c.get("category_name").getAsString());
                for (JsonElement genre : c.getAsJsonArray("genre_data")) {
                    JsonObject g = genre.getAsJsonObject();
                    genreNames.put(g.get("genre_id").getAsString(), g.get("genre_name").getAsString());
                    genreCategories.put(g.get("genre_id").getAsString(), categoryId);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
