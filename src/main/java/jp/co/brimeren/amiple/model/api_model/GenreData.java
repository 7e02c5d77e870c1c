/*
 * Describes one genre by its id, name and a genre_event_view number read from JSON, plus a
 * category id and name and a selection flag kept alongside. The copy constructor duplicates every
 * field, so changing the copy's selection or category leaves the source untouched. Equality and
 * hashing go by genre_id only, ignoring case.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class GenreData implements Serializable {

    @SerializedName("genre_event_view")
    private int genre_event_view;

    @SerializedName("genre_id")
    private String genre_id;

    @SerializedName("genre_name")
    private String genre_name;

    /**
     * categoryId, categoryName and isSelected carry no annotation, so Gson would match them by
     * field name if such keys appeared; otherwise the setters or the copy constructor fill them.
     */
    private String categoryId;

    private String categoryName;

    private boolean isSelected = true;

    public GenreData() {

        isSelected = true;
    }

    public GenreData(GenreData item) {

        categoryId = item.categoryId;
        categoryName = item.categoryName;
        genre_id = item.genre_id;
        genre_name = item.genre_name;
        genre_event_view = item.genre_event_view;
        isSelected = item.isSelected;
    }

    /**
     * Despite the parameter name, the int sets genre_event_view, which statusGenre reads;
     * isSelected keeps its initial true.
     */
    public GenreData(int isSelected) {

        genre_event_view = isSelected;
    }

    public String getGenre_id() {

        return genre_id;
    }

    public String getGenre_name() {

        return genre_name;
    }

    public String getCategoryId() {

        return categoryId;
    }

    public String getCategoryName() {

        return categoryName;
    }

    public void setCategoryId(String categoryId) {

        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {

        this.categoryName = categoryName;
    }

    public void setGenre_id(String genreId) {

        genre_id = genreId;
    }

    public void setGenre_name(String genreName) {

        genre_name = genreName;
    }

    public boolean isSelected() {

        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {

        this.isSelected = isSelected;
    }

    public void setGenre_event_view(int i) {

        genre_event_view = i;
    }

    /**
     * True for any nonzero genre_event_view, such as 1 or -1, and false for 0.
     */
    public boolean statusGenre() {

        return genre_event_view != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GenreData) {
            String otherId = ((GenreData) o).genre_id;
            return otherId == null ? genre_id == null : otherId.equalsIgnoreCase(genre_id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return genre_id == null ? 0 : genre_id.toLowerCase(Locale.ROOT).hashCode();
    }
}
