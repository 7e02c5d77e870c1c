package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class EventViewSettingModel extends BaseModel {

    /**
     * The JSON key is eventview_relationevent_type, but the field and its accessors use
     * eventview_creater_type. Keep the key when renaming.
     */
    @SerializedName("eventview_relationevent_type")
    public int eventview_creater_type;

    /**
     * These fields are public and also have getters and setters. Both routes reach the same value.
     */
    @SerializedName("event_watch_type")
    public int event_watch_type;

    /**
     * area_data, category_data and like_data stay as the raw text from the response; this class
     * does not parse them.
     */
    @SerializedName("area_data")
    public String area_data;

    @SerializedName("category_data")
    public String category_data;

    @SerializedName("like_data")
    public String like_data;

    /**
     * @return the area_data
     */
    public String getArea_data() {

        return area_data;
    }

    /**
     * @param area_data the area_data to set
     */
    public void setArea_data(String area_data) {

        this.area_data = area_data;
    }

    /**
     * @return the category_data
     */
    public String getCategory_data() {

        return category_data;
    }

    /**
     * @param category_data the category_data to set
     */
    public void setCategory_data(String category_data) {

        this.category_data = category_data;
    }

    /**
     * @return the like_data
     */
    public String getLike_data() {

        return like_data;
    }

    /**
     * @param like_data the like_data to set
     */
    public void setLike_data(String like_data) {

        this.like_data = like_data;
    }

    public int getEvent_watch_type() {

        return event_watch_type;
    }

    /**
     * @param event_watch_type the event_watch_type to set
     */
    public void setEvent_watch_type(int event_watch_type) {

        this.event_watch_type = event_watch_type;
    }

    public int getEventview_creater_type() {

        return eventview_creater_type;
    }

    /**
     * @param eventview_creater_type the eventview_creater_type to set
     */
    public void setEventview_creater_type(int eventview_creater_type) {

        this.eventview_creater_type = eventview_creater_type;
    }
}
