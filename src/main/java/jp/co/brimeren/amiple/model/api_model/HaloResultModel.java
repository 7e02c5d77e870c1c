/*
 * Holds an event title, a category name and an int trigger flag read from JSON, each with a getter
 * and a setter.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class HaloResultModel extends BaseModel {

    @SerializedName("event_title")
    private String eventTitle;

    @SerializedName("category_name")
    private String categoryName;

    /**
     * Kept as the raw int; nothing here interprets it, and it stays 0 when the key is absent.
     */
    @SerializedName("trigger_flg")
    private int triggerFlg;

    public String getEventTitle() {

        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {

        this.eventTitle = eventTitle;
    }

    public String getCategoryName() {

        return categoryName;
    }

    public void setCategoryName(String categoryName) {

        this.categoryName = categoryName;
    }

    public int getTriggerFlg() {

        return triggerFlg;
    }

    public void setTriggerFlg(int triggerFlg) {

        this.triggerFlg = triggerFlg;
    }
}
