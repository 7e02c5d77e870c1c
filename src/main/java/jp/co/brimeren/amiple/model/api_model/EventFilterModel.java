/*
 * Wraps one page of filtered events read from JSON: the events under the datas key, an offset_id
 * returned by getOffsetId, and a hasNext flag.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class EventFilterModel extends BaseModel {

    @SerializedName("datas")
    private EventData[] datas;

    @SerializedName("hasNext")
    public int hasNext;

    @SerializedName("offset_id")
    private int offset_id;


    /**
     *
     * @return the datas
     */
    public EventData[] getData() {

        return datas;
    }

    public int getOffsetId() {

        return offset_id;
    }

    /**
     *
     * @return the hasNext
     */
    public boolean isHasNext() {

        return hasNext == 1;
    }
}
