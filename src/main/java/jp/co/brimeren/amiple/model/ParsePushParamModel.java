/*
 * Holds push parameters like ParsePushModel but stands alone. It has no BaseModel fields and no
 * badge, alert or media URL, and it adds user_id and nickname. It keeps the same string defaults,
 * trigger_flg default and make_matching constants.
 */
package jp.co.brimeren.amiple.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParsePushParamModel implements Serializable {
    public static final String NONE_MAKE_MATCHING = "0";
    public static final String MAKE_MATCHING = "1";

    @SerializedName("group_id")
    public int group_id;
    @SerializedName("post_type")
    public int post_type;
    @SerializedName("user_id")
    public String user_id = "";
    @SerializedName("nickname")
    public String nickname = "";
    @SerializedName("event_id")
    public String event_id = "";
    @SerializedName("mouth_id")
    public String mouth_id = "";
    @SerializedName("timeline_id")
    public String timeline_id = "";
    /**
     * As in ParsePushModel, the "event_curious_id" key fills curious_id.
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

}
