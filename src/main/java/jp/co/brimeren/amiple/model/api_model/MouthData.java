/*
 * Holds one mouth post as Gson parses it and lets it pass between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so any new field must go into both at the same position. Several getters do more than return a
 * value: getGoodCount and isGoodFlagWithGoodID rewrite fields, and getVenue settles finalVenue
 * from venue and mouth_venue.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MouthData implements Parcelable
{
    /**
     * Int fields are 0 when their keys are absent. String fields without an initializer stay null.
     */
    @SerializedName("event_mouth_post_type")
    private int event_mouth_post_type;

    @SerializedName("event_mouth_id")
    private int event_mouth_id;

    @SerializedName("mouth_id")
    private int mouth_id;

    @SerializedName("event_mouth_image")
    private String event_mouth_image;

    @SerializedName("mouth_image")
    private String mouth_image;

    @SerializedName("mouth_thumbnail_image")
    private String mouth_thumbnail_image;

    @SerializedName("mouth_title")
    private String mouth_title;

    @SerializedName("mouth_info")
    private String mouth_info;

    @SerializedName("rate")
    private String rate;

    @SerializedName("event_id")
    private int event_id;

    @SerializedName("event_title")
    private String event_title;

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("profile_thumbnail_image")
    private String profile_thumbnail_image;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("create_date")
    private String create_date = "";

    @SerializedName("update_date")
    private String update_date = "";

    @SerializedName("good_count")
    private String good_count = "";

    @SerializedName("good_flg")
    private String good_flg = "";

    /**
     * It has no SerializedName, so Gson maps it by its field name, good_id. setGoodFlagByGoodID
     * derives good_flg from it.
     */
    private String good_id = ""; //%=0 la chua like

    @SerializedName("mouth_start_date")
    private String mouth_start_date = "";

    @SerializedName("mouth_end_date")
    private String mouth_end_date = "";

    @SerializedName("category_name")
    private String category_name = "";

    @SerializedName("mouth_category_name")
    private String mouthCategoryName = "";

    @SerializedName("venue")
    private String venue = "";

    @SerializedName("mouth_venue")
    private String mouth_venue = "";

    @SerializedName("timeline_id")
    private String timeline_id = "";

    @SerializedName("comment_count")
    private String comment_count = "";

    /**
     * This is the value getVenue returns. setVenue and getVenue both write it, and it is carried
     * through the Parcel.
     */
    private String finalVenue = "";


    public MouthData()
    {
    }

    protected MouthData(Parcel in)
    {
        // The read order mirrors writeToParcel field for field. A mismatch would shift every later
        // value and mix ints with strings.
        event_mouth_post_type = in.readInt();
        event_mouth_id = in.readInt();
        mouth_id = in.readInt();
        event_mouth_image = in.readString();
        mouth_image = in.readString();
        mouth_thumbnail_image = in.readString();
        mouth_title = in.readString();
        mouth_info = in.readString();
        rate = in.readString();
        event_id = in.readInt();
        event_title = in.readString();
        user_id = in.readString();
        profile_thumbnail_image = in.readString();
        nickname = in.readString();
        create_date = in.readString();
        update_date = in.readString();
        good_count = in.readString();
        good_flg = in.readString();
        good_id = in.readString();
        mouth_start_date = in.readString();
        mouth_end_date = in.readString();
        category_name = in.readString();
        mouthCategoryName = in.readString();
        venue = in.readString();
        mouth_venue = in.readString();
        timeline_id = in.readString();
        comment_count = in.readString();
        finalVenue = in.readString();
    }

    public int getEventMouthPostType()
    {
        return event_mouth_post_type;
    }

    public int getEventMouthId()
    {
        return event_mouth_id;
    }

    public int getMouthId()
    {
        return mouth_id;
    }

    public String getEventMouthThumbnailImage()
    {
        return event_mouth_image;
    }

    public String getMouthImage()
    {
        return mouth_image;
    }

    public String getMouthTitle()
    {
        return mouth_title;
    }

    public void setMouthTitle(String mouth_title)
    {
        this.mouth_title = mouth_title;
    }

    public String getMouthInfo()
    {
        return mouth_info;
    }

    public float getRate()
    {
        // A null or empty rate gives 0. Otherwise Float.valueOf parses it, so "3.5" gives 3.5 and
        // non-numeric text throws NumberFormatException.
        return rate != null && !rate.isEmpty() ? Float.valueOf(rate) : 0;
    }

    public int getEventId()
    {
        return event_id;
    }

    public String getEventTitle()
    {
        return event_title;
    }

    public String getUserId()
    {
        return user_id;
    }

    public String getProfileThumbnailImage()
    {
        return profile_thumbnail_image;
    }

    public String getNickname()
    {
        return nickname;
    }

    public String getCreateDate()
    {
        return create_date;
    }

    public String getUpdateDate()
    {
        return update_date;
    }

    public String getGoodCount()
    {
        // Reading also stores "0" back into the field when it was null or empty, so a later
        // writeToParcel sends "0".
        if (TextUtils.isEmpty(good_count))
        {
            good_count = "0";
        }

        return good_count;
    }

    public void setGoodCount(String good_count)
    {
        this.good_count = good_count;
    }

    public String getGoodId()
    {
        return good_id;
    }

    public void setGoodId(String good_id)
    {
        this.good_id = good_id;
    }

    public String getMouthStartDate()
    {
        return mouth_start_date;
    }

    public String getMouthEndDate()
    {
        return mouth_end_date;
    }

    public boolean isGoodFlg()
    {
        // Any non-null, non-empty value other than "0" counts as good, so "1" and "5" are both
        // true.
        return (this.good_flg != null && !this.good_flg.isEmpty() && !this.good_flg.equalsIgnoreCase("0"));
    }

    public void setGoodFlg(String good_flg)
    {
        this.good_flg = good_flg;
    }

    public boolean isGoodFlagWithGoodID()
    {
        // First overwrites good_flg from good_id, so any value set through setGoodFlg is
        // discarded. The flag is then always "0" or "1", so parseInt succeeds.
        setGoodFlagByGoodID();

        return Integer.parseInt(good_flg) == 1;
    }

    public void setGoodFlagByGoodID()
    {
        // A null, empty or "0" good_id gives "0"; any other id, such as "42", gives "1".
        this.good_flg = ((good_id == null || good_id.isEmpty() || good_id.equals("0")) ? "0" : "1");
    }

    public String getCategoryName()
    {
        return category_name;
    }

    public String getMouthCategoryName()
    {
        return mouthCategoryName;
    }

    public String getVenue()
    {
        // venue takes precedence over mouth_venue. If both are empty, the stored finalVenue is
        // returned, which is "" unless setVenue or the Parcel supplied one.
        if (!TextUtils.isEmpty(venue))
        {
            finalVenue = venue;
        }
        else if (!TextUtils.isEmpty(mouth_venue))
        {
            finalVenue = mouth_venue;
        }

        return finalVenue;
    }

    public void setVenue(String venue)
    {
        // Sets only finalVenue, so the value holds only while venue and mouth_venue are both
        // empty. Otherwise the next getVenue call replaces it.
        this.finalVenue = venue;
    }

    public String getTimeline_id()
    {
        return timeline_id;
    }

    public String getCommentCount()
    {
        return comment_count;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order is the contract with the Parcel constructor above.
        dest.writeInt(event_mouth_post_type);
        dest.writeInt(event_mouth_id);
        dest.writeInt(mouth_id);
        dest.writeString(event_mouth_image);
        dest.writeString(mouth_image);
        dest.writeString(mouth_thumbnail_image);
        dest.writeString(mouth_title);
        dest.writeString(mouth_info);
        dest.writeString(rate);
        dest.writeInt(event_id);
        dest.writeString(event_title);
        dest.writeString(user_id);
        dest.writeString(profile_thumbnail_image);
        dest.writeString(nickname);
        dest.writeString(create_date);
        dest.writeString(update_date);
        dest.writeString(good_count);
        dest.writeString(good_flg);
        dest.writeString(good_id);
        dest.writeString(mouth_start_date);
        dest.writeString(mouth_end_date);
        dest.writeString(category_name);
        dest.writeString(mouthCategoryName);
        dest.writeString(venue);
        dest.writeString(mouth_venue);
        dest.writeString(timeline_id);
        dest.writeString(comment_count);
        dest.writeString(finalVenue);
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel. newArray returns an
     * array whose slots are all null.
     */
    public static final Parcelable.Creator<MouthData> CREATOR = new Parcelable.Creator<MouthData>()
    {
        @Override
        public MouthData createFromParcel(Parcel in)
        {
            return new MouthData(in);
        }

        @Override
        public MouthData[] newArray(int size)
        {
            return new MouthData[size];
        }
    };
}
