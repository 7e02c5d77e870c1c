/*
 * Holds one detail record parsed from JSON, with each field tied to its key by @SerializedName and
 * exposed through plain getters and setters. Most string fields start as "", so a key missing from
 * the payload reads as empty rather than null. The constructor sets genreId, genreName and
 * categoryID to "" and comment_count to "0". introduction, performer_id, timeline_id,
 * performer_sub_data, profile_thumbnail_image and mLstPerformer stay null unless set. Three
 * getters interpret the raw text: getMouth_type maps the type to 0 or 1, getRate parses the rating
 * to a float, and isGoodFlg turns the flag into a boolean.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.brimeren.amiple.model.BaseModel;

public class MouthDetailModel extends BaseModel {
    /**
     * Counts and flags are kept as the raw strings from the JSON; only the converting getters
     * further down interpret them, and only when read.
     */
    @SerializedName("good_count")
    private String good_count = "";
    @SerializedName("good_flg")
    private String good_flg = "";
    @SerializedName("good_id")
    private String good_id = "";
    @SerializedName("category_name")
    private String category_name = "";
    @SerializedName("venue")
    private String venue = "";
    /**
     * Latitude and longitude are stored as text and nothing in this class parses them, so callers
     * convert them if they need numeric coordinates.
     */
    @SerializedName("mouth_venue_lat")
    private String mouth_venue_lat = "";
    @SerializedName("mouth_venue_lng")
    private String mouth_venue_lng = "";
    @SerializedName("event_start_date")
    private String event_start_date = "";
    @SerializedName("event_id")
    private String event_id = "";
    @SerializedName("mouth_title")
    private String mouth_title = "";
    @SerializedName("mouth_type")
    private String mouth_type = "";
    @SerializedName("mouth_image")
    private String mouth_image = "";
    @SerializedName("mouth_info")
    private String mouth_info = "";
    @SerializedName("performer")
    private String performer = "";
    @SerializedName("rate")
    private String rate = "";
    @SerializedName("event_title")
    private String event_title = "";
    @SerializedName("mouth_start_date")
    private String mouth_start_date = "";
    @SerializedName("mouth_end_date")
    private String mouth_end_date = "";
    /**
     * Has no field initializer; the constructor gives it "0", so a payload without comment_count
     * still yields a numeric-looking count.
     */
    @SerializedName("comment_count")
    private String comment_count;
    @SerializedName("genre_id")
    private String genreId;
    @SerializedName("genre_name")
    private String genreName;
    @SerializedName("category_id")
    private String categoryID;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("performer_id")
    private String performer_id;
    @SerializedName("timeline_id")
    private String timeline_id;
    /**
     * Null unless the payload has performer_sub_data or setPerformerSubData is called;
     * getPerformerSubData hands back this same array, not a copy.
     */
    @SerializedName("performer_sub_data")
    private PerformerSubData[] performer_sub_data;
    @SerializedName("profile_thumbnail_image")
    private String profile_thumbnail_image;
    private ArrayList<String> mLstPerformer;

    /**
     * Gson calls this no-arg constructor before it fills fields, so the values here are fallbacks
     * for keys the payload omits. category_name, venue, the coordinates and event_id already start
     * as "" from their initializers and are set to "" again here; genreId, genreName and
     * categoryID get "" only here.
     */
    public MouthDetailModel() {
        this.category_name = "";
        this.venue = "";
        this.mouth_venue_lat = "";
        this.mouth_venue_lng = "";
        this.event_id = "";
        this.genreId = "";
        this.genreName = "";
        this.categoryID = "";
        comment_count = "0";
    }

    public String getCategoryID() {
        return categoryID;

    }

    public String getCategoryName() {
        return this.category_name;
    }

    public String getCommentCount() {
        return this.comment_count;
    }

    public String getEventId() {
        return this.event_id;
    }

    public String getEventTitle() {
        return this.event_title;
    }

    public String getGenreId() {
        return this.genreId;
    }

    public String getGenreName() {
        return this.genreName;
    }

    public String getGoodCount() {
        return this.good_count;
    }

    public String getGoodId() {
        return this.good_id;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public String getMouthEndDate() {
        return this.mouth_end_date;
    }

    public String getMouthImage() {
        return this.mouth_image;
    }

    public String getMouthInfo() {
        return this.mouth_info;
    }

    public String getMouthStartDate() {
        return this.mouth_start_date;
    }

    public String getMouthTitle() {
        return this.mouth_title;
    }

    public String getMouthVenueLat() {
        return this.mouth_venue_lat;
    }

    public String getMouthVenueLng() {
        return this.mouth_venue_lng;
    }

    /**
     * Only the exact string "1" gives 1; "0", "2", "" and null all give 0. NewsData.getMouthType
     * has the opposite default, so the same raw value can map differently in the two models.
     */
    public int getMouth_type() {
        if ("1".equals(this.mouth_type)) {
            return 1;
        }
        return 0;
    }

    public String getPerformer() {
        return this.performer;
    }

    public String getPerformerId() {
        return performer_id;
    }

    public PerformerSubData[] getPerformerSubData() {
        return performer_sub_data;
    }

    public String getProfileThumbnailImage() {
        return profile_thumbnail_image;
    }

    /**
     * Null or "" gives 0; any other text goes to Float.valueOf and is unboxed, so "3.5" gives
     * 3.5f, and non-numeric text such as "n/a" throws NumberFormatException.
     */
    public float getRate() {
        return (this.rate == null || this.rate.isEmpty()) ? 0 : Float.valueOf(this.rate);
    }

    public String getTimelineId() {
        return timeline_id;
    }

    public String getVenue() {
        return this.venue;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model.
     */
    public ArrayList<String> getmLstPerformer() {
        return this.mLstPerformer;
    }

    /**
     * False for null, "" and "0"; any other value, for example "1" or "2", counts as set. The null
     * check runs first so isEmpty is never called on null.
     */
    public boolean isGoodFlg() {
        return this.good_flg != null && !this.good_flg.isEmpty() && !this.good_flg.equalsIgnoreCase("0");
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String category_name) {
        this.category_name = category_name;
    }

    public void setEventId(String event_id) {
        this.event_id = event_id;
    }

    public void setEventStartDate(String event_start_date) {
        this.event_start_date = event_start_date;
    }

    public void setEventTitle(String event_title) {
        this.event_title = event_title;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setGoodCount(String good_count) {
        this.good_count = good_count;
    }

    public void setGoodFlg(String good_flg) {
        this.good_flg = good_flg;
    }

    public void setGoodId(String good_id) {
        this.good_id = good_id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMouthEndDate(String mouth_end_date) {
        this.mouth_end_date = mouth_end_date;
    }

    public void setMouthImage(String mouth_image) {
        this.mouth_image = mouth_image;
    }

    public void setMouthInfo(String mouth_info) {
        this.mouth_info = mouth_info;
    }

    public void setMouthStartDate(String mouth_start_date) {
        this.mouth_start_date = mouth_start_date;
    }

    public void setMouthTitle(String mouth_title) {
        this.mouth_title = mouth_title;
    }

    public void setMouthVenueLat(String mouth_venue_lat) {
        this.mouth_venue_lat = mouth_venue_lat;
    }

    public void setMouthVenueLng(String mouth_venue_lng) {
        this.mouth_venue_lng = mouth_venue_lng;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public void setPerformerId(String performerId) {
        this.performer_id = performerId;
    }

    public void setPerformerSubData(PerformerSubData[] performerSubData) {
        this.performer_sub_data = performerSubData;
    }

    public void setProfileThumbnailImage(String profileThumbnailImage) {
        this.profile_thumbnail_image = profileThumbnailImage;
    }

    /**
     * Stores the raw text without checking it; parsing happens in getRate, so an unparsable value
     * is accepted here and only throws when read.
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setmLstPerformer(ArrayList<String> mLstPerformer) {
        this.mLstPerformer = mLstPerformer;
    }
}
