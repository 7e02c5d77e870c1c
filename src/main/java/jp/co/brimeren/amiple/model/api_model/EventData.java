/*
 * Holds one event as read by Gson from API JSON through the @SerializedName keys, and can be
 * passed between Android components as a Parcelable or written with Java serialization. Several
 * getters do more than return a field. The category name and id are each chosen from two source
 * fields and cached into the categoryFinal fields. Counts and coordinates stored as text are
 * turned into numbers, with defaults for null or empty text. The curious count can be changed in
 * place by the increase and decrease methods, and equality and hashing depend only on eventId.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventData implements Parcelable, Serializable {

    // Common
    @SerializedName("event_id")
    private int eventId = -1;
    @SerializedName("event_image")
    private String event_image = "";

    @SerializedName("start_date")
    private String start_date = "";
    @SerializedName("end_date")
    private String end_date = "";
    @SerializedName("venue")
    private String venue = "";
    @SerializedName("venue_lat")
    private String venue_lat = "";
    @SerializedName("venue_lng")
    private String venue_lng = "";
    @SerializedName("event_title")
    private String event_title = "";

    private ArrayList<String> performer_name = new ArrayList<>();
    /**
     * categoryFinalId and categoryFinalName cache the values picked by getCategoryId and
     * getCategoryName, and each call of those getters rewrites them whenever a source field is
     * non-empty.
     */
    private String categoryFinalId = "";
    private String categoryFinalName = "";

    //Flag
    @SerializedName("like_curious")
    private String like_curious;

    /**
     * The JSON key venue_state fills the id, while the name field below has no annotation and gets
     * its value through setVenueStateName; the city fields follow the same pattern.
     */
    @SerializedName("venue_state")
    private String venue_state_id = "";
    private String venue_state_name = "";


    @SerializedName("venue_city")
    private String venue_city_id = "";
    private String venue_city_name = "";


    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("event_category_id")
    private String categoryEventId;


    //Extra
    @SerializedName("venue_address_name")
    private String venue_address_name = "";

    @SerializedName("event_info")
    private String event_info = "";

    @SerializedName("event_category_name")
    private String categoryEventName;

    @SerializedName("user_count")
    private String user_count;

    @SerializedName("event_genre_id")
    private String genre_id = "";

    @SerializedName("event_genre_name")
    private String genre_name = "";

    @SerializedName("open_time")
    private String open_time = "";

    @SerializedName("start_time")
    private String start_time = "";

    @SerializedName("end_time")
    private String end_time = "";

    @SerializedName("end_flg")
    private String end_flg = "";

    @SerializedName("ticket_url")
    private String ticket_url = "";

    /**
     * Kept as text; getCurious_count, getCuriousCount and the increase and decrease methods
     * convert it to and from a number.
     */
    @SerializedName("curious_count")
    private String curious_count;

    @SerializedName("event_post_user_id")
    private String event_post_user_id;
    @SerializedName("sort_date")
    private String sort_date;
    @SerializedName("sort_type")
    private String sort_type;

    /**
     * Not written to the Parcel, so an object rebuilt by CREATOR has this null;
     * event_curious_user_data below is handled the same way.
     */
    @SerializedName("relation_event")
    private RelationEventData[] relation_event;

    @SerializedName("update_date")
    private String update_date;

    @SerializedName("event_thumbnail_image")
    private String event_thumbnail_image;

    @SerializedName("event_start_date")
    private String event_start_date;

    @SerializedName("event_end")
    private String event_end;

    @SerializedName("event_tag_name")
    private String[] event_tag_name;

    @SerializedName("event_curious_user_data")
    private UserData[] event_curious_user_data;
    @SerializedName("venue_count")
    private String venueCount;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in only one of the two shifts every later value into the wrong field.
     */
    protected EventData(Parcel in) {
        eventId = in.readInt();
        event_thumbnail_image = in.readString();
        event_image = in.readString();
        event_title = in.readString();
        start_date = in.readString();
        event_start_date = in.readString();
        end_date = in.readString();
        event_end = in.readString();
        venue = in.readString();
        venueCount = in.readString();
        categoryId = in.readString();
        categoryEventId = in.readString();
        categoryName = in.readString();
        categoryEventName = in.readString();
        categoryFinalName = in.readString();
        categoryFinalId = in.readString();
        user_count = in.readString();
        like_curious = in.readString();
        sort_type = in.readString();
        sort_date = in.readString();
        update_date = in.readString();
        curious_count = in.readString();
        event_post_user_id = in.readString();
        venue_lat = in.readString();
        venue_lng = in.readString();
        venue_state_id = in.readString();
        venue_city_id = in.readString();
        event_info = in.readString();
        venue_address_name = in.readString();
        genre_id = in.readString();
        genre_name = in.readString();
        open_time = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        end_flg = in.readString();
        ticket_url = in.readString();
        venue_state_name = in.readString();
        venue_city_name = in.readString();
        performer_name = in.createStringArrayList();
        event_tag_name = in.createStringArray();
    }

    /**
     * Because a public no-arg constructor exists, Gson runs it along with the field initializers,
     * so keys missing from the JSON leave those fields at their defaults, such as "" or -1.
     */
    public EventData() {
        genre_id = "";
        genre_name = "";
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<EventData> CREATOR = new Creator<EventData>() {
        @Override
        public EventData createFromParcel(Parcel in) {
            return new EventData(in);
        }

        @Override
        public EventData[] newArray(int size) {
            return new EventData[size];
        }
    };

    /**
     * Checks categoryEventName first and categoryName second, so a non-empty categoryName wins:
     * with categoryEventName "A" and categoryName "B" the result is "B". If both are null or
     * empty, the previous categoryFinalName is returned unchanged. The chosen value is stored back
     * into categoryFinalName.
     */
    public String getCategoryName() {

        if (categoryEventName != null && !categoryEventName.isEmpty())
            categoryFinalName = categoryEventName;

        if (categoryName != null && !categoryName.isEmpty())
            categoryFinalName = categoryName;


        return categoryFinalName;
    }

    /**
     * Writes categoryEventName, so the value shows from getCategoryName only while categoryName is
     * null or empty.
     */
    public void setCategoryName(String categoryName) {
        this.categoryEventName = categoryName;
    }

    public String getSortDate() {
        return sort_date;
    }

    public String getEnd_flg() {
        return end_flg;
    }

    /**
     * True only for "1"; "0", "" or any other text gives false.
     */
    public boolean isEndFlag() {
        return end_flg.equalsIgnoreCase("1");
    }

    public String getTicket_url() {
        return ticket_url;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setTicket_url(String ticket_url) {
        this.ticket_url = ticket_url;
    }

    public String getGenreName() {
        return genre_name;
    }

    public void setGenreName(String genre_name) {
        this.genre_name = genre_name;
    }

    public String getVenueAddressName() {
        return venue_address_name;
    }

    public void setVenueAddressName(String venue_address_name) {
        this.venue_address_name = venue_address_name;
    }

    public String getGenreId() {
        return genre_id;
    }

    public void setGenreId(String genre_id) {
        this.genre_id = genre_id;
    }


    public String getVenueCityName() {
        return venue_city_name;
    }

    public void setVenueCityName(String venue_city_name) {
        this.venue_city_name = venue_city_name;
    }

    public String getVenueStateName() {
        return venue_state_name;
    }

    public void setVenueStateName(String venue_state_name) {
        this.venue_state_name = venue_state_name;
    }

    public String getVenueLng() {
        return venue_lng;
    }

    public void setVenueLng(String venue_lng) {
        this.venue_lng = venue_lng;
    }

    public String getVenueStateId() {
        return venue_state_id;
    }

    public void setVenueStateId(String venue_state_id) {
        this.venue_state_id = venue_state_id;
    }

    public String getVenueCityId() {
        return venue_city_id;
    }

    public void setVenueCityId(String venue_city_id) {
        this.venue_city_id = venue_city_id;
    }

    /**
     * Uses the opposite precedence to getCategoryName: categoryEventId is checked last and wins,
     * so categoryId "3" with categoryEventId "7" returns "7". With both null or empty, it returns
     * the cached categoryFinalId, which is where setCategoryId stores its value.
     */
    public String getCategoryId() {
        if (categoryId != null && !categoryId.isEmpty())
            categoryFinalId = categoryId;

        if (categoryEventId != null && !categoryEventId.isEmpty())
            categoryFinalId = categoryEventId;

        return categoryFinalId;
    }

    /**
     * Stores into the cache only, so the next getCategoryId call replaces this value whenever
     * categoryId or categoryEventId is non-empty.
     */
    public void setCategoryId(String categoryId) {
        this.categoryFinalId = categoryId;
    }

    public String getVenueLat() {
        return venue_lat;
    }

    public void setVenueLat(String venue_lat) {
        this.venue_lat = venue_lat;
    }

    /**
     * Null or empty venueCount gives 0; any other text must be a decimal integer, because
     * Integer.parseInt throws NumberFormatException otherwise.
     */
    public int getVenueCount() {
        if (TextUtils.isEmpty(venueCount))
            return 0;

        return Integer.parseInt(venueCount);
    }

    /**
     * Null or empty is reported as "0".
     */
    public String getUserCount() {
        if (TextUtils.isEmpty(user_count))
            return "0";

        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int event_id) {
        this.eventId = event_id;
    }

    public ArrayList<String> getPerformerName() {
        return performer_name;
    }

    public void setPerformerName(ArrayList performer_name) {
        this.performer_name = performer_name;
    }


    /**
     * Two objects are equal when their eventId values match, whatever else differs, so two events
     * that never received an id (both -1) compare equal; hashCode returns eventId to stay
     * consistent with this.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof EventData){

            if (((EventData) obj).getEventId() == eventId){
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return eventId;
    }

    public String getUpdateDate() {
        return update_date;
    }


    public RelationEventData[] getRelationEvent() {
        return relation_event;
    }

    public void setRelationEvent(RelationEventData[] relation_event) {
        this.relation_event = relation_event;
    }

    public String getEventImage() {
        return event_image;
    }

    public void setEventImage(String event_image) {
        this.event_image = event_image;
    }

    /**
     * Null becomes "", so callers can use the result without a null check; getEndDate does the
     * same for end_date.
     */
    public String getStartDate() {

        if (start_date == null) {
            return "";
        } else {
            return start_date;
        }
    }

    public void setStartDate(String start_date) {
        this.start_date = start_date;
    }

    public String getEndDate() {

        if (end_date == null) {
            return "";
        } else {
            return end_date;
        }
    }

    public void setEndDate(String end_date) {
        this.end_date = end_date;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getEventTitle() {
        return event_title;
    }

    public void setEventTitle(String event_title) {
        this.event_title = event_title;
    }

    public String getEventInfo() {
        return event_info;
    }

    public void setEventInfo(String event_info) {
        this.event_info = event_info;
    }

    public UserData[] getEventCuriousUserData() {
        return event_curious_user_data;
    }

    public void setEvent_curious_user_data(UserData[] event_curious_user_data) {
        this.event_curious_user_data = event_curious_user_data;
    }

    /**
     * Null or empty becomes "0"; any other text is returned unchanged, numeric or not.
     */
    public String getCurious_count() {
        if (TextUtils.isEmpty(curious_count))
            return "0";
        else
            return curious_count;

    }

    public void setCurious_count(String curious_count) {
        this.curious_count = curious_count;
    }

    /**
     * Comparing from the literal side makes a null like_curious give false instead of throwing.
     */
    public boolean isCurious() {


        return "1".equalsIgnoreCase(like_curious);
    }

    public void setLike_curious(String like_curious) {
        this.like_curious = like_curious;
    }

    public String getEventPostUserId() {
        return event_post_user_id;
    }

    public void setEventPostUserId(String event_post_user_id) {
        this.event_post_user_id = event_post_user_id;
    }


    public String getEventThumbnailImage() {
        return event_thumbnail_image;
    }

    public String getEvent_start_date() {
        return event_start_date;
    }

    public void setEvent_start_date(String event_start_date) {
        this.event_start_date = event_start_date;
    }

    public String getEventEnd() {
        return event_end;
    }

    public String[] getEventTagName() {
        return event_tag_name;
    }

    public void setEventTagName(String[] event_tag_name) {
        this.event_tag_name = event_tag_name;
    }

    /**
     * Treats null or empty as 0, giving "1"; otherwise "4" becomes "5". Non-numeric text makes
     * Integer.parseInt throw.
     */
    public void setCuriousCountIncrease() {
        int val;
        if (TextUtils.isEmpty(curious_count))
            val = 1;
        else
            val = Integer.parseInt(curious_count) + 1;

        curious_count = String.valueOf(val);
    }

    /**
     * Null or empty gives "0"; otherwise one is subtracted, so "3" becomes "2". Non-numeric text
     * makes Integer.parseInt throw.
     */
    public void setCuriousCountDecrease() {
        int val;
        if (TextUtils.isEmpty(curious_count))
            val = 0;
        else
            val = Integer.parseInt(curious_count) - 1;

        curious_count = String.valueOf(val);
    }

    /**
     * Parses the text from getCurious_count, so null or empty already reads as 0; text such as
     * "abc" makes parseInt throw, and the exception is caught, logged and turned into 0.
     */
    public int getCuriousCount() {

        try {
            return Integer.parseInt(getCurious_count());
        }
        catch ( Exception e ) {
            Log.e("curious_count", "Exception null");
        }

        return 0;
    }
    /**
     * Null, empty or unparsable venue_lat gives 0.0, so a missing coordinate cannot be told apart
     * from a real latitude of 0; getLng treats venue_lng the same way.
     */
    public double getLat(){
        try {
            if(!TextUtils.isEmpty(getVenueLat())){
                return Double.parseDouble(getVenueLat());
            }
        }catch (Exception e){
            return 0;
        }
        return 0;
    }
    public double getLng(){
        try {
            if(!TextUtils.isEmpty(getVenueLng())){
                return Double.parseDouble(getVenueLng());
            }
        }catch (Exception e){
            return 0;
        }
        return 0;
    }



    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order is the read order of the Parcel constructor, and the two must change
        // together.
        dest.writeInt(eventId);

        dest.writeString(event_thumbnail_image);
        dest.writeString(event_image);

        dest.writeString(event_title);


        dest.writeString(start_date);
        dest.writeString(event_start_date);

        dest.writeString(end_date);
        dest.writeString(event_end);

        dest.writeString(venue);
        dest.writeString(venueCount);

        dest.writeString(categoryId);
        dest.writeString(categoryEventId);

        dest.writeString(categoryName);
        dest.writeString(categoryEventName);

        dest.writeString(categoryFinalName);
        dest.writeString(categoryFinalId);


        dest.writeString(user_count);
        dest.writeString(like_curious);

        dest.writeString(sort_type);
        dest.writeString(sort_date);

        dest.writeString(update_date);

        dest.writeString(curious_count);

        dest.writeString(event_post_user_id);

        dest.writeString(venue_lat);
        dest.writeString(venue_lng);

        dest.writeString(venue_state_id);
        dest.writeString(venue_city_id);

        dest.writeString(event_info);
        dest.writeString(venue_address_name);


        dest.writeString(genre_id);
        dest.writeString(genre_name);
        dest.writeString(open_time);

        dest.writeString(start_time);
        dest.writeString(end_time);

        dest.writeString(end_flg);
        dest.writeString(ticket_url);

        dest.writeString(venue_state_name);
        dest.writeString(venue_city_name);

        // writeStringList pairs with createStringArrayList, and writeStringArray with
        // createStringArray, in the constructor; a null list or array is read back as null.
        dest.writeStringList(performer_name);
        dest.writeStringArray(event_tag_name);

    }
}
