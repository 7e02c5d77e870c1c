/*
 * Holds a shorter form of an event, read by Gson and kept Serializable, with plain getters and
 * setters and no derived values. Two instances are equal when their event_id strings match, and
 * null is equal only to null. hashCode follows the same id, so the objects behave consistently in
 * sets and as map keys.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventDataSimple implements Serializable{
    /**
     * A String here, so ids compare by text: "012" and "12" count as different events.
     */
    @SerializedName("event_id")
    private String event_id;
    @SerializedName("event_name")
    private String event_name;
    @SerializedName("event_genre_id")
    private String event_genre_id;
    @SerializedName("event_genre_name")
    private String event_genre_name;
    @SerializedName("event_category_id")
    private String event_category_id;
    @SerializedName("event_category_name")
    private String event_category_name;
    @SerializedName("event_start_date")
    private String event_start_date;
    @SerializedName("event_end_date")
    private String event_end_date;
    @SerializedName("venue_lat")
    private String venue_lat;
    @SerializedName("venue_lng")
    private String venue_lng;
    @SerializedName("event_tag_name")
    private String[] event_tag_name;
    private String performerId;
    private PerformerSubData[] performerSubData;
    @SerializedName("venue")
    private String venue;

    private String performer;
    private String eventImage;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_genre_id() {
        return event_genre_id;
    }

    public void setEvent_genre_id(String event_genre_id) {
        this.event_genre_id = event_genre_id;
    }

    public String getEvent_genre_name() {
        return event_genre_name;
    }

    public void setEvent_genre_name(String event_genre_name) {
        this.event_genre_name = event_genre_name;
    }

    public String getEvent_category_id() {
        return event_category_id;
    }

    public void setEvent_category_id(String event_category_id) {
        this.event_category_id = event_category_id;
    }

    public String getEvent_category_name() {
        return event_category_name;
    }

    public void setEvent_category_name(String event_category_name) {
        this.event_category_name = event_category_name;
    }

    public String getEvent_start_date() {
        return event_start_date;
    }

    public void setEvent_start_date(String event_start_date) {
        this.event_start_date = event_start_date;
    }

    public String getEvent_end_date() {
        return event_end_date;
    }

    public void setEvent_end_date(String event_end_date) {
        this.event_end_date = event_end_date;
    }

    public String getVenue_lat() {
        return venue_lat;
    }

    public void setVenue_lat(String venue_lat) {
        this.venue_lat = venue_lat;
    }

    public String getVenue_lng() {
        return venue_lng;
    }

    public void setVenue_lng(String venue_lng) {
        this.venue_lng = venue_lng;
    }

    public String[] getEvent_tag_name() {
        return event_tag_name;
    }

    public void setEvent_tag_name(String[] event_tag_name) {
        this.event_tag_name = event_tag_name;
    }

    public String getPerformerId() {
        return performerId;
    }

    public void setPerformerId(String performerId) {
        this.performerId = performerId;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public String getEventImage() {
        return eventImage;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public PerformerSubData[] getPerformerSubData() {
        return performerSubData;
    }

    public void setPerformerSubData(PerformerSubData[] performerSubData) {
        this.performerSubData = performerSubData;
    }

    /**
     * Compares only event_id, so "12" equals "12" whatever the other fields hold. A null id equals
     * only another null id, and any argument that is not an EventDataSimple, including null, gives
     * false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof EventDataSimple){
            String otherId = ((EventDataSimple) o).getEvent_id();
            return event_id == null ? otherId == null : event_id.equals(otherId);
        }

        return false;
    }

    /**
     * Returns 0 for a null id and the String hash otherwise, so objects that are equal under
     * equals always share a hash.
     */
    @Override
    public int hashCode() {
        return event_id == null ? 0 : event_id.hashCode();
    }
}
