/*
 * Holds one user's profile as Gson fills it from the JSON keys named in @SerializedName, and turns
 * the raw values into forms ready for display. Some counts arrive as ints and are returned as text
 * by string concatenation, while age and gender are stored as text and parsed into ints on each
 * read. Flags become booleans by comparing them with 1 or 0, in int or string form. Setters only
 * overwrite fields and nothing is cached, so every getter reflects the latest parse or set.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.BaseModel;

public class UserDetailModel extends BaseModel implements Serializable {

	@SerializedName("friend_count")
	private int friendCount;
	@SerializedName("event_sns_count")
	private int eventSnsCount;
	@SerializedName("event_count")
	private int eventCount;
	@SerializedName("event_call_count")
	private int eventCallCount;

	/**
	 * The class has an implicit no-argument constructor, so Gson runs the field initializers and
	 * this -1 stays when the JSON has no common_count key.
	 */
	@SerializedName("common_count")
	private int commonCount = -1;

	/**
	 * Age is kept as text: the default "-1" makes getAge() return -1 and getAge(Context) return an
	 * empty string.
	 */
	@SerializedName("age")
	private String age = "-1";
	/**
	 * Gender is kept as text and parsed by getGender; setGender writes an int back as decimal
	 * text, so the two round-trip.
	 */
	@SerializedName("gender")
	private String gender = "-1";
	public static final String MALE = "male";
	public static final String FEMALE = "female";

	@SerializedName("birthday")
	private String birthday = "";

	@SerializedName("address_state_id")
	private String addressStateId = "";
	@SerializedName("address_state_name")
	private String addressStateName = "";

	@SerializedName("address_city_id")
	private String addressCityId = "";
	@SerializedName("address_city_name")
	private String addressCityName = "";

	@SerializedName("origin_state_id")
	private String originStateId = "";
	@SerializedName("origin_state_name")
	private String originStateName = "";

	@SerializedName("origin_city_id")
	private String originCityId = "";
	@SerializedName("origin_city_name")
	private String originCityName = "";

	@SerializedName("introduction")
	private String introduction;

	@SerializedName("halo_from_count")
	private String haloFromCount = "";
	/**
	 * The default -1 is nonzero, so isBlock returns true when block_flg is missing from the JSON.
	 */
	@SerializedName("block_flg")
	private int blockFlag = -1;
	@SerializedName("profile_image")
	private String profileImage;
	/**
	 * With these defaults, a response without address_flg or origin_flg gives isCommonAddress
	 * false and isCommonOrigin true.
	 */
	@SerializedName("address_flg")
	private int address_flg = 0;
	@SerializedName("origin_flg")
	private int origin_flg = 1;
	@SerializedName("category_data")
	private CategoryGenreData[] categoryData;
	@SerializedName("like_data")
	private UserLikeData[] likeData;
	@SerializedName("curious_count")
	private String curious_count = "";
	@SerializedName("profile_open")
	private int profile_open;

	@SerializedName("ambassador_data")
	private String[] ambassadorData;

	@SerializedName("sponsor_flg")
	private int ambassadorFlg;

	@SerializedName("total_follower")
	private String totalFollower;

	@SerializedName("total_following")
	private String totalFollowing;

	@SerializedName("post_count")
	private String postCount = "";

	@SerializedName("sponsor_name")
	private String sponsorName;

	@SerializedName("event_mouth_flg")
	private int eventMouthFlg;

	/**
	 * This is a separate string flag from blockFlag and is read by isUserBlockFlag, not by
	 * isBlock.
	 */
	@SerializedName("user_block_flg")
	private String userBlockFlg = "";

	@SerializedName("thread_post_count")
	private String threadPostCount = "";

	@SerializedName("community_curious_count")
	private String communityCuriousCount = "";

	/**
	 * Joins state and city names with one space, e.g. "A" and "B" give "A B"; with both defaults
	 * empty the result is a single space, and a null part appears as the text "null".
	 */
	public String getAddress() {
		return addressStateName + " " + addressCityName;
	}

	public String getAddressCityId() {
		return addressCityId;
	}

	public String getAddressCityName() {
		return addressCityName;
	}

	public String getAddressStateId() {
		return addressStateId;
	}

	public String getAddressStateName() {
		return addressStateName;
	}

	/**
	 * Parses on every call, so an empty or non-numeric age throws NumberFormatException here,
	 * unlike getAge(Context).
	 */
	public int getAge() {
		return Integer.parseInt(age);
	}

	/**
	 * TextUtils.isEmpty also treats null as empty; only a non-negative age is formatted, e.g. "25"
	 * passes 25 to the txt_format_friend_age pattern, while "-1" gives "".
	 */
	public String getAge(Context context) {
		if (TextUtils.isEmpty(age) || Integer.parseInt(age) < 0) {
			return "";
		} else {
			return String.format(
					context.getString(R.string.txt_format_friend_age),
					Integer.parseInt(age));
		}
	}

	public String[] getAmbassadorData() {
		return ambassadorData;
	}

	public String getBirthday() {
		return birthday;
	}

	public CategoryGenreData[] getCategoryData() {
		return categoryData;
	}

	public int getCommonCount() {
		return commonCount;
	}

	public String getCommunityCuriousCount() {
		return communityCuriousCount;
	}

	public String getCurious_count() {
		return curious_count;
	}

	/**
	 * Int counts become text by concatenation, so a missing key gives "0".
	 */
	public String getEventCallCount() {
		return eventCallCount + "";
	}

	public String getEventCount() {
		return eventCount + "";
	}

	public String getEventSnsCount() {
		return eventSnsCount + "";
	}

	public String getFriendCount() {
		return friendCount + "";
	}

	/**
	 * Null or empty gender gives 0; otherwise the text is parsed, so the default "-1" gives -1 and
	 * non-numeric text throws NumberFormatException.
	 */
	public int getGender() {
		if (!TextUtils.isEmpty(gender)) {
			return Integer.parseInt(gender);
		} else {
			return 0;
		}
	}

	public String getHaloFromCount() {
		return haloFromCount;
	}

	/**
	 * A null introduction is returned as "", so callers never get null here.
	 */
	public String getIntroduction() {
		if (introduction == null) {
			return "";
		} else {
			return introduction;
		}
	}

	public UserLikeData[] getLikeData() {
		return likeData;
	}

	public String getOrigin() {
		return originStateName + " " + originCityName;
	}

	public String getOriginCityId() {
		return originCityId;
	}

	public String getOriginCityName() {
		return originCityName;
	}

	public String getOriginStateId() {
		return originStateId;
	}

	public String getOriginStateName() {
		return originStateName;
	}

	/**
	 * Null or empty post_count is shown as "0"; any other text is returned unchanged.
	 */
	public String getPostCount() {
		if (TextUtils.isEmpty(postCount)) {
			return "0";
		}

		return postCount;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public int getProfile_open() {
		return profile_open;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public String getThreadPostCount() {
		return threadPostCount;
	}

	public String getTotalFollower() {
		return totalFollower;
	}

	public String getTotalFollowing() {
		return totalFollowing;
	}

	public String getUserBlockFlg() {
		return userBlockFlg;
	}

	public boolean isAmbassador() {
		return ambassadorFlg == 1;
	}

	public boolean isBlock() {
		return blockFlag != 0;
	}

	public boolean isCommonAddress() {
		return address_flg == 1;
	}

	public boolean isCommonOrigin() {
		return origin_flg == 1;
	}

	public boolean isPublicProfile() {
		return profile_open == 1;
	}

	/**
	 * Null or empty text gives false; otherwise only "1" gives true, so "0" or "2" give false.
	 */
	public boolean isUserBlockFlag() {
		if (TextUtils.isEmpty(userBlockFlg)) {
			return false;
		} else {
			return userBlockFlg.equalsIgnoreCase("1");
		}
	}

	public void setAddressCityId(String addressCityId) {
		this.addressCityId = addressCityId;
	}

	public void setAddressCityName(String addressCityName) {
		this.addressCityName = addressCityName;
	}

	public void setAddressStateId(String addressStateId) {
		this.addressStateId = addressStateId;
	}

	public void setAddressStateName(String addressStateName) {
		this.addressStateName = addressStateName;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBlockFlag(int blockFlag) {
		this.blockFlag = blockFlag;
	}

	public void setCurious_count(String curious_count) {
		this.curious_count = curious_count;
	}

	/**
	 * Stores the int as decimal text, e.g. 1 becomes "1", which getGender parses back to 1.
	 */
	public void setGender(int gender) {
		this.gender = gender + "";
	}

	public void setHaloFromCount(String haloFromCount) {
		this.haloFromCount = haloFromCount;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setOriginCityId(String originCityId) {
		this.originCityId = originCityId;
	}

	public void setOriginCityName(String originCityName) {
		this.originCityName = originCityName;
	}

	public void setOriginStateId(String originStateId) {
		this.originStateId = originStateId;
	}

	public void setOriginStateName(String originStateName) {
		this.originStateName = originStateName;
	}

	public void setPostCount(String postCount) {
		this.postCount = postCount;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public void setProfile_open(int profile_open) {
		this.profile_open = profile_open;
	}

	public void setUserBlockFlg(String userBlockFlg) {
		this.userBlockFlg = userBlockFlg;
	}
}
