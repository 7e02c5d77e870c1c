/*
 * Gson target for push notification payloads. Besides the BaseModel fields it carries the badge,
 * the alert text, the notification and group ids, the post type, and ids of the related event,
 * mouth, timeline and curious records. String fields start as "", and when Gson builds the object
 * through the implicit no-argument constructor, keys missing from the payload keep those empty
 * defaults.
 */
package jp.co.brimeren.amiple.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParsePushModel extends BaseModel implements Serializable{
    /**
     * make_matching is a string field, so these flag values are the strings "0" and "1" rather
     * than ints.
     */
    public static final String NONE_MAKE_MATCHING = "0";
    public static final String MAKE_MATCHING = "1";

    @SerializedName("badge")
    public int badge;
    @SerializedName("alert")
    public String alert;
    @SerializedName("notifyid")
    public int notifyid;
    @SerializedName("post_type")
    public int post_type;
    @SerializedName("group_id")
    public int group_id;
    @SerializedName("push_hash")
    public String push_hash;
    @SerializedName("event_id")
    public String event_id = "";
    @SerializedName("mouth_id")
    public String mouth_id = "";
    @SerializedName("timeline_id")
    public String timeline_id = "";
    /**
     * The field name differs from its key: "event_curious_id" fills curious_id.
     */
    @SerializedName("event_curious_id")
    public String curious_id = "";
    @SerializedName("make_matching")
    public String make_matching = "";
    @SerializedName("event_title")
    public String event_title = "";
    @SerializedName("category_name")
    public String category_name = "";
    @SerializedName("trigger_flg")
    public int trigger_flg = 0;
    /**
     * The JSON key contains a hyphen, which no Java name can hold, so it is mapped explicitly to
     * media_url.
     */
    @SerializedName("media-url")
    public String media_url = "";

}
