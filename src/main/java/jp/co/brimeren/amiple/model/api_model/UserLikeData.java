/*
 * One liked item of a user, filled by Gson from the like_* and common_flg keys or built directly
 * through the constructors. The int flags become booleans by comparing with 1, while isPopularWord
 * and isSelected have no @SerializedName and are normally changed only through their setters.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLikeData implements Serializable {

	@SerializedName("common_flg")
	private int commonFlg;
	// Flag for perform popular word
	private boolean isPopularWord = false;
	private boolean isSelected;
	@SerializedName("like_event_view")
	private int likeEventView;

	/**
	 * Stays -1 when the JSON lacks like_id and when an object is built by the no-argument or
	 * name-only constructor.
	 */
	@SerializedName("like_id")
	private int likeId = -1;

	@SerializedName("like_name")
	private String likeName = "";

	@SerializedName("like_position")
	private int likePosition;

	public UserLikeData() {}

	public UserLikeData(int likeId, String likeName) {
		super();
		this.likeId = likeId;
		this.likeName = likeName;
	}

	/**
	 * Leaves likeId at -1 and every flag at false or 0.
	 */
	public UserLikeData(String likeName) {
		super();
		this.likeName = likeName;
	}

	public int getLikeEventView() {
		return likeEventView;
	}

	public int getLikeId() {
		return likeId;
	}

	public String getLikeName() {
		return likeName;
	}

	public int getLikePosition() {
		return likePosition;
	}

	public boolean isCommon() {
		return commonFlg == 1;
	}

	public boolean isOnLikeEvent() {
		return likeEventView == 1;
	}

	public boolean isPopularWord() {
		return isPopularWord;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsPopularWord(boolean isPopularWord) {
		this.isPopularWord = isPopularWord;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setLikeEventView(int likeEventView) {
		this.likeEventView = likeEventView;
	}

	public void setLikeId(int likeId) {
		this.likeId = likeId;
	}

	public void setLikeName(String likeName) {
		this.likeName = likeName;
	}

	public void setLikePosition(int likePosition) {
		this.likePosition = likePosition;
	}
}
