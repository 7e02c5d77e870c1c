/*
 * Holds one page of list results parsed from JSON: two MouthData arrays under separate keys, each
 * null when its key is absent, an optional mouth_id, and a hasNext flag that isHasNext treats as
 * true only when it equals 1.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class MouthModel extends BaseModel {
    @SerializedName("hasNext")
    private int hasNext = 0;

    @SerializedName("mouth_data")
    private MouthData[] mouthData;

    @SerializedName("event_mouth_data")
    private MouthData[] eventMouthData;

    @SerializedName("mouth_id")
    private String mouth_id = "";

    public MouthData[] getEventMouthData() {
        return eventMouthData;
    }

    public MouthData[] getMouthData() {
        return mouthData;
    }

    public String getMouth_id() {
        return mouth_id;
    }

    public boolean isHasNext() {
        return hasNext == 1;
    }
}
