/*
 * Holds one home-feed record as Gson parses it from JSON, where every scalar value arrives as a
 * string. Getters either return the raw text or turn it into an int or boolean when read. Events,
 * mouths and threads share this record, and each has its own id field that defaults to "0". Beyond
 * the setters, the only state changes are the curious-count steps. The nested user, comment and
 * performer arrays are kept as parsed and returned by reference.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Because of Serializable, the objects in the nested UserData, CommentData and PerformerSubData
 * arrays must also be serializable, or Java serialization of a record that holds them fails.
 */
public class HomeData implements Serializable
{
    /**
     * The "" and "0" starting values last only when a key is missing from the JSON. Gson runs the
     * implicit no-arg constructor and then overwrites only the fields whose keys are present.
     */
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
     * event_id, mouth_id and thread_id default to "0", so a record without the key reports id 0
     * through their int getters.
     */
    @SerializedName("event_id")
    private String event_id = "0";
    @SerializedName("event_title")
    private String event_title = "";
    @SerializedName("category_id")
    private String category_id = "";
    @SerializedName("start_date")
    private String start_date = "";
    @SerializedName("end_date")
    private String end_date = "";
    @SerializedName("curious_count")
    private String curious_count = "";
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
    @SerializedName("is_good")
    private String is_good = "";
    /**
     * The JSON key is_curious fills this field, which isCurious reads.
     */
    @SerializedName("is_curious")
    private String like_curious = "";
    @SerializedName("curious_today")
    private String curious_today = "";
    @SerializedName("mouth_type")
    private String mouth_type = "";
    @SerializedName("url")
    private String url = "";

    /**
     * These fields have no initializer and stay null when their keys are absent. Only the two
     * mouth date getters replace that null with an empty string.
     */
    @SerializedName("event_curious_user_data")
    private UserData[] event_curious_user_data;
    @SerializedName("comment")
    private CommentData[] comment_data;
    @SerializedName("category_name")
    private String category_name;
    @SerializedName("mouth_start_date")
    private String mouth_start_date;
    @SerializedName("mouth_end_date")
    private String mouth_end_date;
    @SerializedName("performer_id")
    private String performer_id;
    @SerializedName("performer_name")
    private String performer_name;

    @SerializedName("performer_sub_data")
    private PerformerSubData[] performer_sub_data;


    public String getCurious_count()
    {
        return curious_count;
    }

    public void setCurious_count(String curious_count)
    {
        this.curious_count = curious_count;
    }

    public String getProfile_thumbnail_image()
    {
        return profile_thumbnail_image;
    }

    public void setProfile_thumbnail_image(String profile_thumbnail_image)
    {
        this.profile_thumbnail_image = profile_thumbnail_image;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getCreate_date()
    {
        return create_date;
    }

    public void setCreate_date(String create_date)
    {
        this.create_date = create_date;
    }

    public String getUpdate_date()
    {
        return update_date;
    }

    public void setUpdate_date(String update_date)
    {
        this.update_date = update_date;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    /**
     * An empty string gives 0. Any other text, including the "0" default, goes to
     * Integer.parseInt, so "12" gives 12 and non-numeric text throws NumberFormatException.
     */
    public int getEvent_id()
    {
        return "".equals(event_id) ? 0 : Integer.parseInt(event_id);
    }

    public void setEvent_id(String event_id)
    {
        this.event_id = event_id;
    }

    public String getEvent_title()
    {
        return event_title;
    }

    public void setEvent_title(String event_title)
    {
        this.event_title = event_title;
    }

    public String getCategory_id()
    {
        return category_id;
    }

    public void setCategory_id(String category_id)
    {
        this.category_id = category_id;
    }

    public String getStart_date()
    {
        return start_date;
    }

    public void setStart_date(String start_date)
    {
        this.start_date = start_date;
    }

    public String getEnd_date()
    {
        return end_date;
    }

    public void setEnd_date(String end_date)
    {
        this.end_date = end_date;
    }

    /**
     * Unlike the id getters, TextUtils.isEmpty treats null as well as "" as zero, so "3" gives 3
     * and null gives 0.
     */
    public int getVenue_count()
    {
        return TextUtils.isEmpty(venue_count) ? 0 : Integer.parseInt(venue_count);
    }

    public void setVenue_count(String venue_count)
    {
        this.venue_count = venue_count;
    }

    /**
     * Uses the same rule as getEvent_id. getMouthId returns the unparsed string instead.
     */
    public int getMouth_id()
    {
        return "".equals(mouth_id) ? 0 : Integer.parseInt(mouth_id);
    }

    public void setMouth_id(String mouth_id)
    {
        this.mouth_id = mouth_id;
    }

    public String getMouth_title()
    {
        return mouth_title;
    }

    public void setMouth_title(String mouth_title)
    {
        this.mouth_title = mouth_title;
    }

    public String getMouth_info()
    {
        return mouth_info;
    }

    public void setMouth_info(String mouth_info)
    {
        this.mouth_info = mouth_info;
    }

    public String getRate()
    {
        return rate;
    }

    public void setRate(String rate)
    {
        this.rate = rate;
    }

    public String getGood_count()
    {
        return good_count;
    }

    public void setGood_count(String good_count)
    {
        this.good_count = good_count;
    }

    public String getComment_count()
    {
        return comment_count;
    }

    public void setComment_count(String comment_count)
    {
        this.comment_count = comment_count;
    }

    public int getThread_id()
    {
        return "".equals(thread_id) ? 0 : Integer.parseInt(thread_id);
    }

    public void setThread_id(String thread_id)
    {
        this.thread_id = thread_id;
    }

    public String getTimeline_id()
    {
        return timeline_id;
    }

    public void setTimeline_id(String timeline_id)
    {
        this.timeline_id = timeline_id;
    }

    public String getThread_title()
    {
        return thread_title;
    }

    public void setThread_title(String thread_title)
    {
        this.thread_title = thread_title;
    }

    public String getVenue()
    {
        return venue;
    }

    public void setVenue(String venue)
    {
        this.venue = venue;
    }

    public String getVenue_address_name()
    {
        return venue_address_name;
    }

    public void setVenue_address_name(String venue_address_name)
    {
        this.venue_address_name = venue_address_name;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Any non-null, non-empty value other than "0" counts as good, so "1" and "2" are both true.
     * isCurious, by contrast, accepts only "1".
     */
    public boolean isGoodFlg()
    {
        return (this.is_good != null && !this.is_good.isEmpty() && !this.is_good.equalsIgnoreCase("0"));
    }

    public boolean isCurious()
    {
        // This is a case-insensitive match against "1", so null, "", "0" and "2" all give false.
        return "1".equalsIgnoreCase(like_curious);
    }

    public String getIs_good()
    {
        return is_good;
    }

    public void setIs_good(String is_good)
    {
        this.is_good = is_good;
    }


    public String getLike_curious()
    {
        return like_curious;
    }

    public void setLike_curious(String like_curious)
    {
        this.like_curious = like_curious;
    }

    public void setCuriousCountDecrease()
    {
        // An empty count becomes "0". Otherwise the text is parsed and lowered by one, so "5"
        // becomes "4" and "0" becomes "-1", because no floor is applied.
        curious_count = TextUtils.isEmpty(curious_count) ? "0" : String.valueOf(Integer.parseInt(curious_count) - 1);
    }

    public void setCuriousCountIncrease()
    {
        // An empty count becomes "1", the same as a first increment from zero; "4" becomes "5".
        curious_count = TextUtils.isEmpty(curious_count) ? "1" : String.valueOf(Integer.parseInt(curious_count) + 1);
    }

    public String getCurious_today()
    {
        return curious_today;
    }

    public void setCurious_today(String curious_today)
    {
        this.curious_today = curious_today;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Returns the array held by the field itself, so changing its elements changes this record.
     */
    public UserData[] getEvent_curious_user_data()
    {
        return event_curious_user_data;
    }

    public void setEvent_curious_user_data(UserData[] user_data)
    {
        this.event_curious_user_data = user_data;
    }

    public CommentData[] getComment_data()
    {
        return comment_data;
    }

    public void setComment_data(CommentData[] comment_data)
    {
        this.comment_data = comment_data;
    }

    public String getCategory_name()
    {
        return category_name;
    }

    public void setCategory_name(String category_name)
    {
        this.category_name = category_name;
    }

    public String getMouth_start_date()
    {
        // This field has no initializer, so it is null when the key is absent; that null comes
        // back as "". Both mouth date getters therefore never return null.
        return mouth_start_date == null ? "" : mouth_start_date;
    }

    public void setMouth_start_date(String mouth_start_date)
    {
        this.mouth_start_date = mouth_start_date;
    }

    public String getMouth_end_date()
    {
        return mouth_end_date == null ? "" : mouth_end_date;
    }

    public void setMouth_end_date(String mouth_end_date)
    {
        this.mouth_end_date = mouth_end_date;
    }

    public String getPerformer_id()
    {
        return performer_id;
    }

    public void setPerformer_id(String performer_id)
    {
        this.performer_id = performer_id;
    }

    public String getPerformer_name()
    {
        return performer_name;
    }

    public void setPerformer_name(String performer_name)
    {
        this.performer_name = performer_name;
    }

    public String getMouth_type()
    {
        return mouth_type;
    }

    public void setMouth_type(String mouth_type)
    {
        this.mouth_type = mouth_type;
    }

    /**
     * Returns mouth_id as raw text, including the "0" default, whereas getMouth_id parses it to an
     * int.
     */
    public String getMouthId()
    {
        return mouth_id;
    }

    // 0: own mouth, 1: event mouth
    public int getMouthType()
    {
        // Only the exact string "0" maps to 0. The empty default and every other value map to 1.
        return "0".equals(mouth_type) ? 0 : 1;
    }

    public PerformerSubData[] getPerformer_sub_data()
    {
        return performer_sub_data;
    }

    public void setPerformer_sub_data(PerformerSubData[] performer_sub_data)
    {
        this.performer_sub_data = performer_sub_data;
    }

}
