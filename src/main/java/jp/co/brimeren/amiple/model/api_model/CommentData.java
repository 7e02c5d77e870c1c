/*
 * Represents one comment decoded from JSON, plus two fields filled locally: mCreateDate, parsed
 * from the create_date string by setUpdateDate, and mTypeItem, one of the TYPE_ constants.
 * setUpdateDate has to run before compareDay or getTimePostMessage, since both read mCreateDate
 * rather than the raw string. The good fields are kept as strings, and isGood turns the flag into
 * a boolean.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.brimeren.amiple.utils.Utility;

public class CommentData implements Serializable {
	/**
	 * Item kinds for mTypeItem: own or friend comment, text or image, with TYPE_DATE as a separate
	 * kind.
	 */
	public final static int TYPE_MY_COMMENT_TEXT = 0;
	public final static int TYPE_MY_COMMENT_IMAGE = 1;
	public final static int TYPE_FRIEND_COMMENT_TEXT = 2;
	public final static int TYPE_FRIEND_COMMENT_IMAGE = 3;
	public final static int TYPE_DATE = 4;

	@SerializedName("user_id")
	private String userId = "";
	@SerializedName("profile_thumbnail_image")
	private String profileThumbnailImage = "";
	@SerializedName("nickname")
	private String nickName = "";
	@SerializedName("comment_id")
	private String commentId = "";
	@SerializedName("create_date")
	private String createDate = "";
	@SerializedName("comment_text")
	private String commentText = "";
	@SerializedName("comment_image")
	private String commentImage;
	@SerializedName("good_id")
	private String goodId;
	@SerializedName("good_count")
	private String goodCount;
	@SerializedName("good_flg")
	private String goodFlg;

	private String replyTo = "";

	public Calendar mCreateDate = null;
	public int mTypeItem = TYPE_MY_COMMENT_TEXT;

	/**
	 * Formats both calendars as MM/dd/yyyy through Utility and compares the strings, so only the
	 * calendar day counts: 10:00 and 23:59 on the same date give true, while 23:59 and 00:01 on
	 * the next day give false.
	 */
	public boolean compareDay(CommentData data) {
		try {
			String neW = Utility.parseDateToString(this.mCreateDate, "MM/dd/yyyy");
			String old = Utility.parseDateToString(data.mCreateDate, "MM/dd/yyyy");
			return (neW.equalsIgnoreCase(old));

		} catch (Exception e) {
			// dates that cannot be compared count as the same day
		}
		return true;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getCommentImage() {
		return commentImage;
	}

	public String getCommentText() {
		return commentText;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public String getGoodFlg() {
		return goodFlg;
	}

	public String getGoodId() {
		return goodId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getProfileThumbnailImage() {
		return profileThumbnailImage;
	}

	public String getReplyTo() {
		return replyTo;
	}

	/**
	 * Formats mCreateDate's time in 24-hour HH:mm, e.g. 14:05. mCreateDate must be set first, or
	 * getTime throws NullPointerException.
	 */
	public String getTimePostMessage() {
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		return sdf2.format(this.mCreateDate.getTime());
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Null, empty or "0" means false; any other value, such as "1", means true.
	 */
	public boolean isGood() {
		if (TextUtils.isEmpty(goodFlg)) {
			return false;
		} else {
			return !goodFlg.equalsIgnoreCase("0");
		}
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommentImage(String commentImage) {
		this.commentImage = commentImage;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public void setGoodFlg(String goodFlg) {
		this.goodFlg = goodFlg;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setProfileThumbnailImage(String profileThumbnailImage) {
		this.profileThumbnailImage = profileThumbnailImage;
	}

	public void setReplyTo(String sReplyTo) {
		this.replyTo = sReplyTo;
	}

	public void setUpdateDate() {
		// Concatenation turns a null createDate into the text "null" rather than passing null on.
		// The pattern expects fourteen digits, from year through second.
		String createdDate = "" + createDate;
		mCreateDate = Utility.parseStringToDate(createdDate, "yyyyMMddHHmmss");
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
