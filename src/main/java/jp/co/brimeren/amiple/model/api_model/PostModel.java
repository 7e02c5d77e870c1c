/*
 * Holds one page of posts parsed from JSON: MouthData entries under the key datas, an optional
 * mouth_id, an int offset_id, and a hasNext flag that isHasNext reads as true only when it equals
 * 1.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class PostModel extends BaseModel {
    @SerializedName("hasNext")
    private int hasNext = 0;
    @SerializedName("datas")
    private MouthData[] mouthData;
    @SerializedName("mouth_id")
    private String mouth_id = "";
    @SerializedName("offset_id")
    private int offset_id;

    public MouthData[] getMouthData() {
        return mouthData;
    }

    public String getMouth_id() {
        return mouth_id;
    }

    public int getOffsetId() {
        return offset_id;
    }

    public boolean isHasNext() {
        return hasNext == 1;
    }
}
