/*
 * Holds one Serializable timeline entry that covers several display kinds, chosen by the numeric
 * timeline_type compared against the TYPE_ constants. It carries post ids, dates, community and
 * event details, good and comment counters, a rating, mouth period and venue lists, tags,
 * performer data and a local selection flag. Most strings default to "", and the count getters
 * substitute "0" for blank values, while the type and rate getters parse their strings into
 * numbers. Lists are returned by reference, so callers edit the model's own data.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.brimeren.amiple.model.BaseModel;

public class TimeLineData extends BaseModel implements Serializable {

    /**
     * 表示タイプ
     */
    public static final int TYPE_THREAD_SIMPLE = 0x01;
    /**
     * The four codes run from 1 to 4; getTimeLineType returns 0 for a blank type, which matches
     * none of them.
     */
    public static final int TYPE_THREAD_COLLECTIVE = 0x02;
    public static final int TYPE_THREAD_AUTO = 0x03;
    public static final int TYPE_MOUTH = 0x04;

    @SerializedName(value = "timeline_id")
    String trTimelineId = "";

    public String getTrTimelineId() {
        return trTimelineId;
    }

    public void setTrTimelineId(String trTimelineId) {
        this.trTimelineId = trTimelineId;
    }

    @SerializedName(value = "timeline_type")
    String timeLineType = "";

    public int getTimeLineType() {
        // Example: "3" parses to 3, equal to TYPE_THREAD_AUTO; null or "" gives 0; a non-numeric
        // string makes Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(timeLineType)) {
            return 0;
        } else {
            return Integer.parseInt(timeLineType);
        }
    }

    public void setTimeLineType(String timeLineType) {
        this.timeLineType = timeLineType;
    }

    @SerializedName(value = "create_date")
    String createDate = "";

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @SerializedName(value = "profile_thumbnail_image")
    String profileThumbnailImage = "";

    public String getProfileThumbnailImage() {
        return profileThumbnailImage;
    }

    public void setProfileThumbnailImage(String profileThumbnailImage) {
        this.profileThumbnailImage = profileThumbnailImage;
    }

    @SerializedName(value = "community_title")
    String communityTitle;

    /**
     * Returns the inherited mNickName field directly, with no null or empty substitution in this
     * class.
     */
    @Override
    public String getNickName() {
        return mNickName;
    }

    /**
     * Returns the inherited mUserId field as stored, in the same way.
     */
    @Override
    public String getUserId() {
        return mUserId;
    }

    @SerializedName(value = "community_image")
    String communityImage = "";

    public String getCommunityImage() {
        return communityImage;
    }

    public void setCommunityImage(String communityImage) {
        this.communityImage = communityImage;
    }

    public String getCommunityTitle() {
        return communityTitle;
    }

    public void setCommunityTitle(String communityTitle) {
        this.communityTitle = communityTitle;
    }

    @SerializedName(value = "event_id")
    String eventId = "";

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    
	@SerializedName(value = "thread_id")
	String threadId = "";

    public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	@SerializedName(value = "event_name")
    String eventName = "";

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * categoryId and genreId have no initializer, so they are null when the keys are absent.
     */
    @SerializedName(value = "category_id")
    String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    
    @SerializedName(value = "genre_id")
    String genreId;

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }   

    @SerializedName(value = "good_count")
    String goodCount = "";

    public String getGoodCount() {
        // Blank or null counts read as "0"; any other string, even a non-numeric one, is returned
        // unchanged.
        if (TextUtils.isEmpty(goodCount)) {
            return "0";
        } else {
            return goodCount;
        }
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    @SerializedName(value = "good_flg")
    String goodFlg = "";

    public String getGoodFlg() {
        return goodFlg;
    }

    public void setGoodFlg(String goodFlg) {
        this.goodFlg = goodFlg;
    }

    public boolean isLiked() {
        // Anything other than "0" counts as liked, ignoring case, so the "" default reads as
        // liked; a null goodFlg throws NullPointerException.
        return !goodFlg.equalsIgnoreCase("0");
    }

    @SerializedName(value = "comment_count")
    String commentCount = "";

    public String getCommentCount() {
        if (TextUtils.isEmpty(commentCount)) {
            return "0";
        } else {
            return commentCount;
        }
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    @SerializedName(value = "comment_flg")
    String commentFlg;

    public String getCommentFlg() {
        return commentFlg;
    }
    
    public boolean isComment() {
    	// True only for "1"; commentFlg starts null, so this throws NullPointerException unless
    	// the response or setCommentFlg supplied a value.
    	return commentFlg.equalsIgnoreCase("1");
    }

    public void setCommentFlg(String commentFlg) {
        this.commentFlg = commentFlg;
    }

    @SerializedName(value = "rate")
    String rate = "";

    public float getRate() {
        // Example: "3.5" yields 3.5f; null or "" yields 0.0f; text such as "n/a" makes
        // Float.valueOf throw NumberFormatException.
        if (rate == null || rate.isEmpty()) {
            return 0.0f;
        } else {
            return Float.valueOf(rate);
        }
    }

    @SerializedName(value = "mouth_id")
    String mouthId = "";

    public String getMouthId() {
        return mouthId;
    }

    public void setMouthId(String mouthId) {
        this.mouthId = mouthId;
    }

    @SerializedName(value = "mouth_start_date")
    String mouthStartDate = "";

    public String getMouthStartDate() {
        return mouthStartDate;
    }

    public void setMouthStartDate(String mouthStartDate) {
        this.mouthStartDate = mouthStartDate;
    }

    @SerializedName(value = "mouth_end_date")
    String mouthEndDate = "";

    public String getMouthEndDate() {
        return mouthEndDate;
    }

    public void setMouthEndDate(String mouthEndDate) {
        this.mouthEndDate = mouthEndDate;
    }

    @SerializedName(value = "event_venues")
    ArrayList<VenueModel> eventVenues = new ArrayList<VenueModel>();

    public ArrayList<VenueModel> getLstEventVenues() {
        return eventVenues;
    }

    @SerializedName(value = "mouth_venues")
    ArrayList<VenueModel> mouthVenues = new ArrayList<VenueModel>();

    public ArrayList<VenueModel> getLstMouthVenues() {
        return mouthVenues;
    }

    @SerializedName(value = "event_start_date")
    String eventStartDate = "";

    public String getEventStartDate() {
        return eventStartDate;
    }

    @SerializedName(value = "event_end_date")
    String eventEndDate = "";

    public String getEventEndDate() {
        return eventEndDate;
    }

    @SerializedName(value = "thread_tag_name")
    ArrayList<String> threadTagName = new ArrayList<String>();

    public ArrayList<String> getThreadTagName() {
        return threadTagName;
    }

    boolean selected;

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * title, venue, performerName and info have no default and can be null.
     */
    @SerializedName(value = "title")
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName(value = "venue")
    String venue;

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    @SerializedName(value = "performer_name")
    String performerName;

    public String getPerformerName() {
        return performerName;
    }

    public void setPerformerName(String performerName) {
        this.performerName = performerName;
    }

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	@SerializedName(value = "info")
    String info;
	
    /**
     * Stays null until the response or setPerformerId supplies an array.
     */
    @SerializedName(value = "performer_data")
	PerformerData[] performerData;

	public PerformerData[] getPerformerData() {
		return performerData;
	}

	/**
	 * Replaces the whole performerData array with the given reference.
	 */
	public void setPerformerId(PerformerData[] performerData) {
		this.performerData = performerData;
	}
    
    

}
