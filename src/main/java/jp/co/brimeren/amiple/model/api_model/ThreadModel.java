/*
 * Holds one thread or community entry mapped by Gson: thread identity, category and genre,
 * performers, event link, tags and the latest comment. Most strings start as "" and a few as "0"
 * or "1", so views can read them without null checks when keys are absent, while threadId,
 * performer, the comment fields and timelineId start null. Two getters add fallbacks: the comment
 * count becomes "0" when blank, and the community title falls back to the thread title. Lists and
 * arrays are held and returned by reference, so the model and its callers share the same
 * instances.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.brimeren.amiple.model.BaseModel;

public class ThreadModel extends BaseModel {
	
	@SerializedName(value = "thread_id")
	private String threadId;

	/**
	 * Starts as "1" so an entry whose response lacks thread_type still carries a type value.
	 */
	@SerializedName(value = "thread_type")
	private String threadType = "1";

	@SerializedName(value = "thread_title")
	private String threadTitle = "";

	@SerializedName(value = "category_id")
	private String categoryId = "";

	@SerializedName(value = "category_name")
	private String categoryName = "";

	@SerializedName(value = "genre_id")
	private String genreId = "";

	@SerializedName(value = "genre_name")
	private String genreName = "";

	@SerializedName(value = "performer")
	private String performer;

	/**
	 * Initialized to an empty list so addPerformerName can append on a freshly built model;
	 * replacing it through the setter changes the list that later appends go into.
	 */
	@SerializedName(value = "performer_name")
	private ArrayList<String> performerName = new ArrayList<String>();

	/**
	 * Stays null until the response or the setter supplies an array; callers must check it before
	 * iterating.
	 */
	@SerializedName(value = "performer_sub_data")
	private PerformerSubData[] performerSubData;

	@SerializedName(value = "thread_image")
	private String threadImage = "";

	@SerializedName(value = "thread_info")
	private String threadInfo = "";

	@SerializedName(value = "with_event_id")
	private String withEventId = "";

	@SerializedName(value = "with_event_name")
	private String withEventName = "";

	@SerializedName(value = "thread_tag_name")
	private ArrayList<String> threadTagName = new ArrayList<String>();

	/**
	 * Starts as "0" rather than the empty string used by most other fields.
	 */
	@SerializedName(value = "community_id")
	private String communityId = "0";

	@SerializedName(value = "create_date")
	private String createDate = "";

	@SerializedName(value = "community_title")
	private String communityTitle = "";

	@SerializedName(value = "thumbnail_image")
	private String thumbnailImage = "";

	@SerializedName(value = "community_image")
	private String communityImage = "";

	@SerializedName(value = "comment_count")
	private String commentCount = "0";

	/**
	 * This field, the other comment fields below it and timelineId have no initializer, so their
	 * getters can return null when the keys are absent.
	 */
	@SerializedName(value = "comment_user_name")
	private String commentUserName;

	@SerializedName(value = "comment_user_thumbnail_image")
	private String commentUserThumbnailImage;

	@SerializedName(value = "comment")
	private String comment;

	@SerializedName(value = "comment_time")
	private String commentTime;

	@SerializedName(value = "timeline_id")
	private String timelineId;

	/**
	 * Appends to the current performerName list, so the name also appears in any list reference a
	 * caller got earlier from getPerformerName.
	 */
	public void addPerformerName(String schedueName) {
		performerName.add(schedueName);
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getComment() {
		return comment;
	}

	public String getCommentCount() {
		// TextUtils.isEmpty covers both null and "", so an explicit JSON null or a blank value is
		// shown as "0".
		if (TextUtils.isEmpty(commentCount)) {
			return "0";
		}
		return commentCount;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public String getCommentUserThumbnailImage() {
		return commentUserThumbnailImage;
	}

	public String getCommunityId() {
		return communityId;
	}

	public String getCommunityImage() {
		return communityImage;
	}

	// タイトルが無い場合はスレッドタイトルを表示させる
	public String getCommunityTitle() {
		// Example: communityTitle "" with threadTitle "Live report" returns "Live report"; a
		// non-empty communityTitle is returned as is.
		if (TextUtils.isEmpty(this.communityTitle)) {
			return this.threadTitle;
		}
		return communityTitle;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getGenreId() {
		return genreId;
	}

	public String getGenreName() {
		return genreName;
	}

	public String getPerformer() {
		return performer;
	}

	/**
	 * Returns the live list, so edits made by the caller change this model's data.
	 */
	public ArrayList<String> getPerformerName() {
		return performerName;
	}

	public PerformerSubData[] getPerformerSubData() {
		return performerSubData;
	}

	public String getThreadId() {
		return threadId;
	}

	public String getThreadImage() {
		return threadImage;
	}

	public String getThreadInfo() {
		return threadInfo;
	}

	public ArrayList<String> getThreadTagName() {
		return threadTagName;
	}

	public String getThreadTitle() {
		return threadTitle;
	}

	public String getThreadType() {
		return threadType;
	}

	public String getThumbnailImage() {
		return thumbnailImage;
	}

	public String getTimelineId() {
		return timelineId;
	}

	public String getWithEventId() {
		return withEventId;
	}

	public String getWithEventName() {
		return withEventName;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Accepts null or "", which getCommentCount then reports as "0".
	 */
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public void setCommentUserThumbnailImage(String commentUserThumbnailImage) {
		this.commentUserThumbnailImage = commentUserThumbnailImage;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public void setCommunityImage(String communityImage) {
		this.communityImage = communityImage;
	}

	/**
	 * A null or empty title set here makes getCommunityTitle return the thread title instead.
	 */
	public void setCommunityTitle(String communityTitle) {
		this.communityTitle = communityTitle;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setGenreId(String genreId) {
		this.genreId = genreId;
	}

	public void setGenreName(String genreName) {
		this.genreName = genreName;
	}

	public void setPerformer(String performer) {
		this.performer = performer;
	}

	/**
	 * Stores the given list reference without copying, so later appends and the caller's own edits
	 * share it.
	 */
	public void setPerformerName(ArrayList<String> performerName) {
		this.performerName = performerName;
	}

	public void setPerformerSubData(PerformerSubData[] performerSubData) {
		this.performerSubData = performerSubData;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public void setThreadImage(String threadImage) {
		this.threadImage = threadImage;
	}

	public void setThreadInfo(String threadInfo) {
		this.threadInfo = threadInfo;
	}

	public void setThreadTagName(ArrayList<String> threadTagName) {
		this.threadTagName = threadTagName;
	}

	/**
	 * Also changes what getCommunityTitle returns whenever the community title is empty.
	 */
	public void setThreadTitle(String threadTitle) {
		this.threadTitle = threadTitle;
	}

	public void setThreadType(String threadType) {
		this.threadType = threadType;
	}

	public void setThumbnailImage(String thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public void setTimelineId(String timelineId) {
		this.timelineId = timelineId;
	}

	public void setWithEventId(String withEventId) {
		this.withEventId = withEventId;
	}

	public void setWithEventName(String withEventName) {
		this.withEventName = withEventName;
	}

}
