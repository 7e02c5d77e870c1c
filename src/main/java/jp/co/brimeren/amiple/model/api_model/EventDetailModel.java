/*
 * Holds one event's detail as Gson reads it from JSON through the @SerializedName keys, including
 * nested arrays of performers, related events, posts, threads, venues and users. Most fields are
 * kept as the strings sent. A few accessors interpret them: isEndFlag and isCurious treat "1" as
 * true, and getVenueCount parses the venue count into an int. Setters exist for the curious flag
 * and count, price, threads, venues, venue count, tags and phone number, so a loaded instance can
 * be changed in place. Equality and hashing go by event_id ignoring case, and an EventData with
 * the same id also counts as equal.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

import jp.co.brimeren.amiple.model.BaseModel;

@SuppressWarnings("serial")
public class EventDetailModel extends BaseModel implements Serializable {

    @SerializedName("event_id")
    private String event_id;

    @SerializedName("event_title")
    private String event_title;

    @SerializedName("event_info")
    private String event_info;

    @SerializedName("event_image")
    private String event_image;

    @SerializedName("image_copyright")
    private String image_copyright;

    /**
     * Nested performer entries. Gson builds the array from a JSON array and leaves it null when
     * the key is absent.
     */
    @SerializedName("performer_sub_data")
    private PerformerSubData[] performer_sub_data;

    @SerializedName("performer_id")
    private String performer_id;

    @SerializedName("performer_name")
    private String performer_name;

    /**
     * The JSON key event_type is read into event_type_name, so the key and the Java name differ;
     * changing the annotation changes what is parsed, while renaming the field does not.
     */
    @SerializedName("event_type")
    private String event_type_name;

    @SerializedName("event_category_name")
    private String event_category_name;

    @SerializedName("event_category_id")
    private String event_category_id;

    @SerializedName("event_genre_name")
    private String event_genre_name;

    @SerializedName("event_genre_id")
    private String event_genre_id;

    @SerializedName("time_text")
    private String time_text;

    /**
     * Flag sent next to date_data and returned raw by getDateDataFlg; nothing in this class
     * interprets its value.
     */
    @SerializedName("date_data_flg")
    private String date_data_flg;

    @SerializedName("date_data")
    private String[] date_data;

    /**
     * The start_date and end_date keys land in event_start_date and event_end_date, so search by
     * key rather than by field name when tracing them.
     */
    @SerializedName("start_date")
    private String event_start_date;

    @SerializedName("end_date")
    private String event_end_date;

    @SerializedName("open_time")
    private String open_time;

    @SerializedName("start_time")
    private String start_time;

    @SerializedName("end_time")
    private String end_time;

    /**
     * Read only through isEndFlag, which compares it with "1".
     */
    @SerializedName("end_flg")
    private String end_flg;

    @SerializedName("price")
    private String price;

    @SerializedName("ticket_url")
    private String ticket_url;

    @SerializedName("reference_phone_number")
    private String referencePhoneNumber;

    @SerializedName("reference")
    private String reference;

    @SerializedName("relation_event")
    private RelationEventData[] relation_event;

    /**
     * Posts arrive under the with_posts key and are exposed through getPosts.
     */
    @SerializedName("with_posts")
    private MouthData[] posts;

    @SerializedName("event_tag_name")
    private String[] event_tag_name;

    @SerializedName("like_user_data")
    private UserData[] like_user_data;

    @SerializedName("event_curious_id")
    private String event_curious_id;

    /**
     * Holds "1" when isCurious should report true; setEvent_curious_flg lets the value be replaced
     * after loading.
     */
    @SerializedName("event_curious_flg")
    private String event_curious_flg;

    /**
     * 「気になる」カウント数.
     */
    @SerializedName("curious_count")
    private String curious_count;

    @SerializedName("curious_user_data")
    private UserData[] curious_user_data;

    /**
     * Kept as the raw string. getVenueCount turns it into an int, and setVenueCount stores a
     * string again.
     */
    @SerializedName("venue_count")
    private String venueCount;

    @SerializedName("thread")
    private ThreadModel[] thread;

    /**
     * A single thread object, unlike the thread and with_thread arrays.
     */
    @SerializedName("with_auto_thread")
    private ThreadModel withAutoThread;

    @SerializedName("with_thread")
    private ThreadModel[] withThread;

    @SerializedName("venue_data")
    private VenueModel[] venueData;

    @SerializedName("time_flg")
    private String timeFlg;

    @SerializedName("event_post_user_id")
    private String eventPostUserId;

    public EventDetailModel() {

    }

    /**
     * @return the like_user_data
     */
    public UserData[] getLike_user_data() {

        return like_user_data;
    }

    /**
     * @return the event_id
     */
    public String getEvent_id() {

        return event_id;
    }

    /**
     * @return the event_title
     */
    public String getEvent_title() {

        return event_title;
    }

    /**
     * @return the event_info
     */
    public String getEvent_info() {

        return event_info;
    }

    /**
     * @return the event_image
     */
    public String getEvent_image() {

        return event_image;
    }

    /**
     * @return the image_copyright
     */
    public String getImageCopyright() {

        return image_copyright;
    }

    /**
     * @return the performer_sub_data
     */
    public PerformerSubData[] getPerformer_sub_data() {

        return performer_sub_data;
    }

    /**
     * @return the event_type_name
     */
    public String getEvent_type_name() {

        return event_type_name;
    }

    /**
     * @return the event_category_name
     */
    public String getEvent_category_name() {

        return event_category_name;
    }

    /**
     * @return the time_text
     */
    public String getTimeText() {

        return time_text;
    }

    /**
     * @return the open_time
     */
    public String getOpen_time() {

        return open_time;
    }

    /**
     * @return the start_time
     */
    public String getStart_time() {

        return start_time;
    }

    /**
     * @return the end_time
     */
    public String getEnd_time() {

        return end_time;
    }

    public String getDateDataFlg() {

        return date_data_flg;
    }

    /**
     * @return the event_start_date
     */
    public String getEvent_start_date() {

        return event_start_date;
    }

    /**
     * @return the event_end_date
     */
    public String getEvent_end_date() {

        return event_end_date;
    }

    /**
     * True only when end_flg equals "1" ignoring case. end_flg is dereferenced here, so it must be
     * non-null when this is called, unlike isCurious, which puts the literal first.
     */
    public boolean isEndFlag() {

        return end_flg.equalsIgnoreCase("1");
    }

    /**
     * @return the price
     */
    public String getPrice() {

        return price;
    }

    public void setPrice(String price) {

        this.price = price;
    }

    /**
     * @return the ticket_url
     */
    public String getTicket_url() {

        return ticket_url;
    }

    /**
     * @return the reference
     */
    public String getReference() {

        return reference;
    }

    /**
     * @return the date_data
     */
    public String[] getDate_data() {

        return date_data;
    }

    /**
     * @return the event_tag_name
     */
    public String[] getEvent_tag_name() {

        return event_tag_name;
    }

    /**
     * @return the performer_id
     */
    public String getPerformer_id() {

        return performer_id;
    }

    /**
     * @return the performer_name
     */
    public String getPerformer_name() {

        return performer_name;
    }

    /**
     * @return the event_category_id
     */
    public String getEvent_category_id() {

        return event_category_id;
    }

    /**
     * @return the event_genre_name
     */
    public String getEvent_genre_name() {

        return event_genre_name;
    }

    /**
     * @return the event_genre_id
     */
    public String getEvent_genre_id() {

        return event_genre_id;
    }

    public String getEvent_curious_flg() {

        return event_curious_flg;
    }

    /**
     * @param event_curious_flg the event_curious_flg to set
     */
    public void setEvent_curious_flg(String event_curious_flg) {

        this.event_curious_flg = event_curious_flg;
    }

    /**
     * Putting the literal first makes a null or absent flag give false: "1" gives true, while "0"
     * or null give false.
     */
    public boolean isCurious() {

        return "1".equalsIgnoreCase(event_curious_flg);
    }

    /**
     * 「気になる」カウント数.
     *
     * @return String
     */
    public String getCurious_count() {

        return curious_count;
    }

    /**
     * 「気になる」カウント数セットメソッド.
     *
     * @param curiousCount 「気になる」カウント数
     */
    public void setCurious_count(String curiousCount) {

        curious_count = curiousCount;
    }

    public UserData[] getCurious_user_data() {

        return curious_user_data;
    }

    public void setCurious_user_data(UserData[] curious_user_data) {

        this.curious_user_data = curious_user_data;
    }

    /**
     * Returns 0 for a null or empty string. Otherwise the string must parse as an int: "3" gives
     * 3, but a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public int getVenueCount() {

        if (TextUtils.isEmpty(venueCount)) {
            return 0;
        }
        return Integer.parseInt(venueCount);
    }

    public ThreadModel[] getThread() {

        return thread;
    }

    public ThreadModel getWithAutoThread() {

        return withAutoThread;
    }

    public ThreadModel[] getWithThread() {

        return withThread;
    }

    public VenueModel[] getVenueData() {

        return venueData;
    }

    public MouthData[] getPosts() {

        return posts;
    }

    public String getTimeFlg() {

        return timeFlg;
    }

    /**
     * Matches two types by id. An EventData's id goes through String.valueOf, so an id of 42
     * matches event_id "42". Another EventDetailModel matches when both ids are null or equal
     * ignoring case. Any other object, and null, gives false.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof EventData) {
            return String.valueOf(((EventData) o).getEventId()).equalsIgnoreCase(event_id);
        } else if (o instanceof EventDetailModel) {
            String otherId = ((EventDetailModel) o).event_id;
            return otherId == null ? event_id == null : otherId.equalsIgnoreCase(event_id);
        }
        return false;
    }

    /**
     * Lower-cases with Locale.ROOT so that ids equals treats as the same, such as "AB1" and "ab1",
     * hash alike whatever the device locale; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return event_id == null ? 0 : event_id.toLowerCase(Locale.ROOT).hashCode();
    }

    public void setVenueData(VenueModel[] venueData) {

        this.venueData = venueData;
    }

    public void setThread(ThreadModel[] thread) {

        this.thread = thread;
    }

    /**
     * Sets withAutoThread, the value read from with_auto_thread.
     */
    public void setWithAutoThread(ThreadModel withAutoThread) {

        this.withAutoThread = withAutoThread;
    }

    public void setWithThread(ThreadModel[] withThread) {

        this.withThread = withThread;
    }

    public void setVenueCount(String venueCount) {

        this.venueCount = venueCount;
    }

    public void setTimeFlg(String timeFlg) {

        this.timeFlg = timeFlg;
    }

    public RelationEventData[] getRelation_event() {

        return relation_event;
    }

    /**
     * Replaces the whole tag array with the reference passed in, so later changes to that array
     * show up here.
     */
    public void setEvent_tag_name(String[] tags) {

        event_tag_name = tags;
    }

    public String getEventPostUserId() {
        return eventPostUserId;
    }

    public String getReferencePhoneNumber() {
        return referencePhoneNumber;
    }

    public void setReferencePhoneNumber(String referencePhoneNumber) {
        this.referencePhoneNumber = referencePhoneNumber;
    }
}
