/*
 * Holds one Serializable user profile mapped by Gson: ids, names, images, counts, flags, location,
 * event, category and genre details, plus a local selection flag. Several getters replace null
 * with "", and getIntAge parses the age string and falls back to 0. Identity is the user id alone,
 * compared ignoring case, and hashCode lowercases the same id so hash-based collections treat ids
 * that differ only in case as one user. HALO_TYPE groups int codes for halo states.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

import jp.co.brimeren.amiple.model.BaseData;

public class UserData extends BaseData implements Serializable {
	
	@SerializedName("user_id")
	private String userId = "";
	@SerializedName("nickname")
	private String nickName = "";
	@SerializedName("profile_thumbnail_image")
	private String profileThumb = "";
	@SerializedName("profile_image")
	private String profile_image = "";
	@SerializedName("introduction")
	private String introduction = "";
	@SerializedName("friend_count")
	private int friendCount = 0;
	@SerializedName("member_friend_flg")
	private int memberFriendFlag = 0;
	@SerializedName("common_count")
	private int commonCount = 0;
	@SerializedName("update_date")
	private String updateDate = "";
	@SerializedName("age")
	private String age = "";
	@SerializedName("gender")
	private String gender = "";
	@SerializedName("halo_flg")
	private int haloFlg = 0;
	@SerializedName("friend_flg")
	private int friendFlg = 0;
	@SerializedName("trigger_name")
	private String triggerName = "";
	
	@SerializedName("address_state_name")
	private String addressStateName = "";
	
	@SerializedName("address_city_name")
	private String addressCityName = "";
	
	@SerializedName("good_id")
	private String goodId = "";
	
	@SerializedName("event_id")
	private String event_id = "";
	
	@SerializedName("event_name")
	private String event_name = "";
	
	@SerializedName("category_id")
	private String category_id = "";
	
	@SerializedName("category_name")
	private String category_name = "";
	
	@SerializedName("genre_id")
	private String genre_id = "";
	
	@SerializedName("genre_name")
	private String genre_name = "";
	
	@SerializedName("halo_type")
	private String haloType = "";
	
	private boolean isSelected = false;

	public String getAddressCityName() {
		return addressCityName;
	}

	public String getAddressStateName() {
		return addressStateName;
	}

	public String getAge() {
		// Turns a null or empty age into "", so callers always get a non-null string; non-empty
		// values pass through unchanged.
		if (TextUtils.isEmpty(this.age)) {
			return "";
		} else {
			return this.age;
		}
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public int getCommonCount() {
		return commonCount;
	}

	public String getEvent_id() {
		return event_id;
	}

	public String getEvent_name() {
		return event_name;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public String getGender() {
		return gender;
	}

	public String getGenre_id() {
		return genre_id;
	}

	public String getGenre_name() {
		return genre_name;
	}

	public String getGoodId() {
		return goodId;
	}

	public int getHaloFlg() {
		return haloFlg;
	}

	public String getHaloType() {
		return haloType;
	}

	/**
	 * Example: "25" gives 25; "", null or "twenty" throw inside parseInt, the stack trace is
	 * printed and 0 is returned, so 0 cannot be told apart from a failed parse.
	 */
	public int getIntAge() {
		try {
			return Integer.parseInt(this.age);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public String getIntroduction() {
		// Here and in getNickName, getProfileThumb and getUserId, only null is replaced with "";
		// other values, blank ones included, pass through.
		if (introduction == null) {
			return "";
		} else {
			return introduction;
		}
	}

	public String getNickName() {
		if (nickName == null) {
			return "";
		} else {
			return nickName;
		}
	}

	public String getProfileThumb() {
		if (profileThumb == null) {
			return "";
		} else {
			return profileThumb;
		}
	}

	public String getProfile_image() {
		return profile_image;
	}

	public String getTriggerName() {
		return triggerName;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public String getUserId() {
		if (userId == null) {
			return "";
		} else {
			return userId;
		}
	}
	
	/**
	 * Any nonzero friendFlg counts as a friend, so 2 is true, whereas isMemberOfGroup accepts
	 * exactly 1.
	 */
	public boolean isFriend() {
		return friendFlg != 0 ? true : false;
	}

	public boolean isMemberOfGroup() {
		return memberFriendFlag == 1 ? true : false;
	}

	public boolean isSelected() {
		return this.isSelected;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}

	public void setFriendFlg(int friendFlg) {
		this.friendFlg = friendFlg;
	}

	public void setGenre_id(String genre_id) {
		this.genre_id = genre_id;
	}

	public void setGenre_name(String genre_name) {
		this.genre_name = genre_name;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public void setHaloFlg(int haloFlg) {
		this.haloFlg = haloFlg;
	}

	public void setHaloType(String haloType) {
		this.haloType = haloType;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Int codes 0 to 3 for halo states; haloType itself is held as a string while these codes are
	 * ints.
	 */
	public static final class HALO_TYPE {
		public static final int DEFAULT = 0;
		public static final int HALO = 1;
		/** ハロー受信 */
		public static final int RECEIVE_HALO = 2;
		/** お友達 */
		public static final int FRIEND = 3;
	}

	@Override
	public boolean equals(Object o) {
		// Compares the other user's getUserId(), which is never null, with this userId ignoring
		// case; a null userId here makes equalsIgnoreCase return false.
		if (o instanceof UserData) {
			return ((UserData) o).getUserId().equalsIgnoreCase(userId);
		}
		// A plain String id is also accepted, so a user whose id is "AB12" equals the string
		// "ab12".
		if (o instanceof String) {
			return ((String) o).equalsIgnoreCase(userId);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Lowercasing with Locale.ROOT gives the same hash whatever the device locale, so ids that
		// differ only in case, such as "AB12" and "ab12", hash alike; a null id hashes as "".
		return getUserId().toLowerCase(Locale.ROOT).hashCode();
	}
}
