/*
 * Same shape as the other event list models, but it reads events from the data key. It adds
 * offset_id, returned by getOffsetId, and hasNext, which isHasNext treats as true only when it
 * equals 1.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class EventNewStyleModel extends BaseModel {

    @SerializedName("data")
    private EventData[] event_data;

    @SerializedName("hasNext")
    public int hasNext;

    @SerializedName("offset_id")
    private int offset_id;


    /**
     *
     * @return the event_data
     */
    public EventData[] getEventData() {

        return event_data;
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
