/*
 * Holds events under event_data, a hasNext flag that reads as true only when it is 1, and the
 * common-count value in mEventRecommend.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class EventModel extends BaseModel {

    @SerializedName("event_data")
    private EventData[] event_data;

    @SerializedName("hasNext")
    public int hasNext;

    /**
     * The hyphenated key is not a valid Java name, so only the annotation maps it to this field.
     */
    @SerializedName("common-count")
    public int mEventRecommend;


    /**
     *
     * @return the event_data
     */
    public EventData[] getEventData() {

        return event_data;
    }

    /**
     *
     * @return the hasNext
     */
    public boolean isHasNext() {

        return hasNext == 1;
    }
}
