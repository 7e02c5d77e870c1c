/*
 * Holds a good_id and good_count parsed from JSON as ints, each 0 when its key is absent.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class ResultCommentModel extends BaseModel {
    @SerializedName("good_id")
    private int good_id;
    @SerializedName("good_count")
    private int good_count;

    public int getGoodCount() {
        return good_count;
    }

    public int getGoodId() {
        return good_id;
    }
}
