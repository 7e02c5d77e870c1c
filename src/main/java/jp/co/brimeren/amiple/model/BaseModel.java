/*
 * Holds the fields Gson maps from server JSON by their @SerializedName keys, and subclasses for
 * search, push and genre data extend it. Most values are read through plain getters and a few have
 * setters. Two helpers derive results: getMailAddress chooses between two mail keys, and
 * isExecuteSuccessAPI reads the result code array.
 */
package jp.co.brimeren.amiple.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseModel  implements Serializable{
	@SerializedName("user_token")
	public String mUserToken;
	@SerializedName("user_id")
	public String mUserId;
	@SerializedName("nickname")
	public String mNickName;
	/**
	 * The address can arrive under either "mail" or "mailaddress"; getMailAddress merges the two.
	 */
	@SerializedName("mail")
	private String mailAddress;
	@SerializedName("mailaddress")
	private String emailAddress;
	@SerializedName("invite_url")
	private String inviteUrl;
	@SerializedName("available_messages_count")
	private int availableMessagesCount;
	@SerializedName("server_time")
	private String serverTime;
	/**
	 * Starts at -1 so a response without friend_flg can be told apart from an explicit 0; isFriend
	 * treats both as not friend.
	 */
	@SerializedName("friend_flg")
	public int mFriendFlg = -1;
	/**
	 * Result codes of the call; isExecuteSuccessAPI reads it as success only in one exact shape.
	 */
	@SerializedName("result")
	private int[] result;
	@SerializedName("course")
	private int course;
	/**
	 * Kept as a float here, while the same key is a long in PurchasesData.
	 */
	@SerializedName("course_expires_at")
	private float courseExpiresAt;
	@SerializedName("subscription_expires_at")
	private long subscriptionExpiresAt;
	@SerializedName("purchase_device")
	private int purchaseDevice;
	@SerializedName("count")
	public int mCount = 0;
    @SerializedName("notice_unread_count")
    private int noticeUnreadCount;
    @SerializedName("chat_unread_count")
    private int chatUnreadCount;
    @SerializedName("timeline_not_view_counts")
    private int timelineNotViewCounts;
    @SerializedName("event_matched_not_view_counts")
    private int eventMatchedNotViewCounts;

	public int getAvailableMessagesCount() {
		return availableMessagesCount;
	}

	public int getChatUnreadCount() {
		return chatUnreadCount;
	}

	public int getCourse() {
		return course;
	}

	public float getCourseExpiresAt() {
		return courseExpiresAt;
	}

	public int getEventMatchedNotViewCounts() {
		return eventMatchedNotViewCounts;
	}

	public int getFriendFlg() {
		return mFriendFlg;
	}

	public String getInviteUrl() {
		return inviteUrl;
	}

	/**
	 * Falls back to the "mailaddress" value when "mail" is null or empty, so a response with
	 * either key yields an address; if both are empty the second is returned as it is, possibly
	 * null.
	 */
	public String getMailAddress() {
		if(TextUtils.isEmpty(mailAddress)){
			return emailAddress;
		}else{
			return mailAddress;
		}

	}

	public String getNickName() {
		return mNickName;
	}

	public int getNoticeUnreadCount() {
		return noticeUnreadCount;
	}

	public int getPurchaseDevice() {
		return purchaseDevice;
	}

	public int[] getResult() {
		return result;
	}

	public String getServerTime() {
		return serverTime;
	}

	public long getSubscriptionExpiresAt() {
		return subscriptionExpiresAt;
	}
	
	public int getTimelineNotViewCounts() {
		return timelineNotViewCounts;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getUserToken() {
		return mUserToken;
	}
	
	/**
	 * True only for a result of exactly one element equal to 0: [0] gives true, while [1], [0, 0],
	 * an empty array or a missing (null) result give false.
	 */
	public boolean isExecuteSuccessAPI(){
		return result != null && result.length == 1 && result[0] == 0;
	}
	
	/**
	 * Both 0 and the unset default -1 count as not friend; any other value, for example 1 or 2,
	 * counts as friend.
	 */
	public boolean isFriend(){
		return mFriendFlg != 0 && mFriendFlg != -1 ? true : false;
	}

	public void setAvailableMessagesCount(int availableMessagesCount) {
		this.availableMessagesCount = availableMessagesCount;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public void setCourseExpiresAt(float courseExpiresAt) {
		this.courseExpiresAt = courseExpiresAt;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	public void setPurchaseDevice(int purchaseDevice) {
		this.purchaseDevice = purchaseDevice;
	}

	public void setResult(int[] result) {
		this.result = result;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public void setSubscriptionExpiresAt(long subscriptionExpiresAt) {
		this.subscriptionExpiresAt = subscriptionExpiresAt;
	}

}
