/*
 * Wraps a Facebook friend-list response: Gson turns the "data" array into ContactModel entries,
 * and errorCode starts at -1 unless set.
 */
package jp.co.brimeren.amiple.model;

import com.google.gson.annotations.SerializedName;

public class FacebookFriendModel {

	@SerializedName("data")
	private ContactModel[] mLstFriend;
	
	public int errorCode = -1;
	
	public ContactModel[] getLstFriend() {
		return mLstFriend;
	}

}
