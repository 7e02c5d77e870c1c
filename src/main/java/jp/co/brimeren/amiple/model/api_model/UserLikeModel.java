/*
 * Wraps a list of liked items that may arrive under user_like_data or like_data; getData returns
 * whichever array was parsed.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class UserLikeModel extends BaseModel {

	@SerializedName("user_like_data")
	private UserLikeData[] dataUserLike;

	@SerializedName("like_data")
	private UserLikeData[] dataLike;

	private UserLikeData[] data;

	/**
	 * @return the data
	 */
	public UserLikeData[] getData() {
		// user_like_data wins when both are present because it is assigned last; a parsed array
		// replaces anything set by setData, and with neither present the setData value or null is
		// returned.
		if (dataLike != null) {
			data = dataLike;
		}
		if (dataUserLike != null) {
			data = dataUserLike;
		}
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(UserLikeData[] data) {
		this.data = data;
	}

}
