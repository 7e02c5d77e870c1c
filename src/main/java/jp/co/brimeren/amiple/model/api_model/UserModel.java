package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.brimeren.amiple.model.BaseModel;

/**
 * One page of users. hasNext, resultCount and goodCount default to 0 when the response leaves them
 * out.
 */
public class UserModel extends BaseModel  implements Serializable {

	@SerializedName("user_data")
	private UserData[] mUserData;

	@SerializedName("hasNext")
	private int hasNext = 0;

	@SerializedName("result_count")
	private int resultCount = 0;

	@SerializedName("good_count")
	private int goodCount = 0;

	public int getGoodCount() {
		return goodCount;
	}

	/**
	 * @return the hasNext
	 */
	public int getHasNext() {
		return hasNext;
	}

	/**
	 * @return the resultCount
	 */
	public int getResultCount() {
		return resultCount;
	}

	/**
	 * @return the mUserData
	 */
	public UserData[] getUserData() {
		return mUserData;
	}

	/**
	 * @return the mUserData
	 */
	public UserData[] getmUserData() {
		return mUserData;
	}

	/**
	 * @return whether hasNext is set
	 */
	public boolean isHasNext() {
		return hasNext != 0;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	/**
	 * @param hasNext the hasNext to set
	 */
	public void setHasNext(int hasNext) {
		this.hasNext = hasNext;
	}

	/**
	 * @param mUserData the mUserData to set
	 */
	public void setUserData(UserData[] mUserData) {
		this.mUserData = mUserData;
	}

	/**
	 * @param mUserData the mUserData to set
	 */
	public void setmUserData(UserData[] mUserData) {
		this.mUserData = mUserData;
	}
}
