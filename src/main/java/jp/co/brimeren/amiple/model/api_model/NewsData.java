/*
 * Carries one feed entry parsed from JSON, with each field tied to its key by @SerializedName.
 * Almost every string field starts as "", so a missing key reads as empty. The ids event_id,
 * mouth_id and thread_id start as "0", while category_name, the performer fields, the nested
 * arrays and news_host start as null. Several getters turn the raw text into ints or booleans. The
 * two curious-count methods rewrite curious_count in place by parsing it, adding or subtracting
 * one, and storing the text back.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsData implements Serializable {

    @SerializedName("profile_thumbnail_image")
    private String profile_thumbnail_image = "";

    @SerializedName("image")
    private String image = "";

    @SerializedName("create_date")
    private String create_date = "";

    @SerializedName("update_date")
    private String update_date = "";

    @SerializedName("user_id")
    private String user_id = "";

    @SerializedName("nickname")
    private String nickname = "";

    /**
     * Defaults to "0", so getEvent_id returns 0 when the key is missing.
     */
    @SerializedName("event_id")
    private String event_id = "0";

    @SerializedName("event_title")
    private String event_title = "";

    @SerializedName("category_id")
    private String category_id = "";

    @SerializedName("category_name")
    private String category_name;

    @SerializedName("start_date")
    private String start_date = "";

    @SerializedName("end_date")
    private String end_date = "";

    /**
     * Starts as "" rather than "0"; setCuriousCountIncrease and setCuriousCountDecrease both treat
     * "" as having no count yet.
     */
    @SerializedName("curious_count")
    private String curious_count = "";

    /**
     * Stored as text but returned as an int by getVenue_count.
     */
    @SerializedName("venue_count")
    private String venue_count = "";

    @SerializedName("mouth_id")
    private String mouth_id = "0";

    @SerializedName("mouth_title")
    private String mouth_title = "";

    @SerializedName("mouth_info")
    private String mouth_info = "";

    @SerializedName("rate")
    private String rate = "";

    @SerializedName("good_count")
    private String good_count = "";

    @SerializedName("comment_count")
    private String comment_count = "";

    @SerializedName("thread_id")
    private String thread_id = "0";

    @SerializedName("timeline_id")
    private String timeline_id = "";

    @SerializedName("thread_title")
    private String thread_title = "";

    @SerializedName("venue")
    private String venue = "";

    @SerializedName("venue_address_name")
    private String venue_address_name = "";

    @SerializedName("title")
    private String title = "";

    /**
     * Read by isGoodFlg, which treats any value other than null, "" or "0" as set.
     */
    @SerializedName("is_good")
    private String is_good = "";

    /**
     * The JSON key is is_curious while the Java name is like_curious; getLike_curious,
     * setLike_curious and isCurious all read or write this one field.
     */
    @SerializedName("is_curious")
    private String like_curious = "";

    @SerializedName("curious_today")
    private String curious_today = "";

    /**
     * Bound to the JSON key comment, not comment_data, and null when that key is absent.
     */
    @SerializedName("comment")
    private CommentData[] comment_data;

    /**
     * Starts as "", which getMouthType reports as 1 because only "0" maps to 0.
     */
    @SerializedName("mouth_type")
    private String mouth_type = "";

    @SerializedName("url")
    private String url = "";

    @SerializedName("news_url")
    private String news_url = "";

    @SerializedName("performer_id")
    private String performer_id;

    @SerializedName("performer_name")
    private String performer_name;

    @SerializedName("performer_sub_data")
    private PerformerSubData[] performer_sub_data;

    @SerializedName("event_curious_user_data")
    private UserData[] event_curious_user_data;

    @SerializedName("news_host")
    private String news_host;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getComment_count() {
        return comment_count;
    }

    /**
     * Returns the stored array itself, not a copy, so edits by the caller change this entry.
     */
    public CommentData[] getComment_data() {
        return comment_data;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getCurious_count() {
        return curious_count;
    }

    public String getCurious_today() {
        return curious_today;
    }

    public String getEnd_date() {
        return end_date;
    }

    public UserData[] getEvent_curious_user_data() {
        return event_curious_user_data;
    }

    /**
     * TextUtils.isEmpty covers both null and "" and returns 0 for them. Other text goes to
     * Integer.parseInt, so "42" gives 42, while non-numeric or out-of-int-range text throws
     * NumberFormatException. getMouth_id, getThread_id and getVenue_count follow the same pattern.
     */
    public int getEvent_id() {
        if (TextUtils.isEmpty(event_id)) {
            return 0;
        }
        return Integer.parseInt(event_id);
    }

    public String getEvent_title() {
        return event_title;
    }

    public String getGood_count() {
        return good_count;
    }

    public String getImage() {
        return image;
    }

    public String getIs_good() {
        return is_good;
    }

    public String getLike_curious() {
        return like_curious;
    }

    /**
     * Only "0" gives 0; every other value, including "", null and "2", gives 1. This is the
     * reverse of MouthDetailModel.getMouth_type, which returns 1 only for "1".
     */
    public int getMouthType() {
        if ("0".equals(mouth_type)) {
            return 0;
        }
        return 1;
    }

    public int getMouth_id() {
        if (TextUtils.isEmpty(mouth_id)) {
            return 0;
        }
        return Integer.parseInt(mouth_id);
    }

    public String getMouth_info() {
        return mouth_info;
    }

    public String getMouth_title() {
        return mouth_title;
    }

    public String getNews_host() {
        return news_host;
    }

    public String getNews_url() {
        return news_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPerformer_id() {
        return performer_id;
    }

    public String getPerformer_name() {
        return performer_name;
    }

    public PerformerSubData[] getPerformer_sub_data() {
        return performer_sub_data;
    }

    public String getProfile_thumbnail_image() {
        return profile_thumbnail_image;
    }

    public String getRate() {
        return rate;
    }

    public String getStart_date() {
        return start_date;
    }

    public int getThread_id() {
        if (TextUtils.isEmpty(thread_id)) {
            return 0;
        }
        return Integer.parseInt(thread_id);
    }

    public String getThread_title() {
        return thread_title;
    }

    public String getTimeline_id() {
        return timeline_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVenue() {
        return venue;
    }

    public String getVenue_address_name() {
        return venue_address_name;
    }

    public int getVenue_count() {
        if (TextUtils.isEmpty(venue_count)) {
            return 0;
        }
        return Integer.parseInt(venue_count);
    }

    /**
     * Matches "1" only; "", null and "2" all read as false. isGoodFlg, by contrast, accepts any
     * non-empty value other than "0".
     */
    public boolean isCurious() {
        return "1".equalsIgnoreCase(like_curious);
    }

    /**
     * Null is checked first so the later calls cannot throw; "1" gives true, while "0" and "" give
     * false.
     */
    public boolean isGoodFlg() {
        return is_good != null && !is_good.isEmpty() && !is_good.equalsIgnoreCase("0");
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setComment_data(CommentData[] comment_data) {
        this.comment_data = comment_data;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    /**
     * An empty or null count becomes "0". Otherwise the text is parsed, reduced by one and written
     * back, so "5" becomes "4". A non-numeric count makes Integer.parseInt throw before the
     * assignment, leaving the field unchanged.
     */
    public void setCuriousCountDecrease() {
        this.curious_count = TextUtils.isEmpty(curious_count) ? "0" : String.valueOf(Integer.parseInt(curious_count) - 1);
    }

    /**
     * An empty or null count becomes "1", the result of adding one to nothing; otherwise "4"
     * becomes "5". Because the count is kept as text, each call parses it and formats it again.
     */
    public void setCuriousCountIncrease() {
        this.curious_count = TextUtils.isEmpty(curious_count) ? "1" : String.valueOf(Integer.parseInt(curious_count) + 1);
    }

    /**
     * Replaces the count outright; the increase and decrease helpers then work from whatever text
     * is stored here.
     */
    public void setCurious_count(String curious_count) {
        this.curious_count = curious_count;
    }

    public void setCurious_today(String curious_today) {
        this.curious_today = curious_today;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setEvent_curious_user_data(UserData[] user_data) {
        this.event_curious_user_data = user_data;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_title(String event_title) {
        this.event_title = event_title;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_good(String is_good) {
        this.is_good = is_good;
    }

    public void setLike_curious(String like_curious) {
        this.like_curious = like_curious;
    }

    public void setMouth_id(String mouth_id) {
        this.mouth_id = mouth_id;
    }

    public void setMouth_info(String mouth_info) {
        this.mouth_info = mouth_info;
    }

    public void setMouth_title(String mouth_title) {
        this.mouth_title = mouth_title;
    }

    public void setNews_host(String news_host) {
        this.news_host = news_host;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfile_thumbnail_image(String profile_thumbnail_image) {
        this.profile_thumbnail_image = profile_thumbnail_image;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    public void setThread_title(String thread_title) {
        this.thread_title = thread_title;
    }

    public void setTimeline_id(String timeline_id) {
        this.timeline_id = timeline_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setVenue_address_name(String venue_address_name) {
        this.venue_address_name = venue_address_name;
    }

    public void setVenue_count(String venue_count) {
        this.venue_count = venue_count;
    }
}
