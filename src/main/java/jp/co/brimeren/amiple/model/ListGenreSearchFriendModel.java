/*
 * Extends BaseModel with the genre list under the "genreSelect" key, so one response yields both
 * the shared fields such as result and the selected genres. The list is held by reference.
 */
package jp.co.brimeren.amiple.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.brimeren.amiple.model.api_model.GenreData;

public class ListGenreSearchFriendModel extends BaseModel {

	@SerializedName("genreSelect")
    private ArrayList<GenreData> genreSelect;

    public ArrayList<GenreData> getGenreSelect() {
        return genreSelect;
    }
    
    public void setGenreSelect(ArrayList<GenreData> genreSelect) {
        this.genreSelect = genreSelect;
    }
    
}
