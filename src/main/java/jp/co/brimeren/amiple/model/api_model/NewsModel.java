/*
 * Wraps one page of feed results parsed from JSON: the NewsData entries, a user record, an int
 * offset_id, and a hasNext flag that isHasNext treats as true only when it equals 1.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class NewsModel extends BaseModel {
    @SerializedName("data")
    private NewsData[] datas;

    @SerializedName("hasNext")
    public int hasNext;

    @SerializedName("offset_id")
    private int offset_id;

    @SerializedName("user")
    private UserData userView;

    public NewsData[] getData() {
        return datas;
    }

    public int getOffsetId() {
        return offset_id;
    }

    public UserData getUserView() {
        return userView;
    }

    public boolean isHasNext() {
        return hasNext == 1;
    }
}
