/*
 * Stores a friend-search filter: an age range, a gender, address and origin as state and city
 * id/name pairs, and a category name, each with a flag that says whether that condition is
 * selected. It extends BaseModel, so it also carries the shared response fields, and it is
 * Serializable so the whole filter can be passed along. The no-argument constructor builds an open
 * filter with every condition selected. The two other constructors fill in the values but leave
 * every flag false until the matching setIsSelected setter is called.
 */
package jp.co.brimeren.amiple.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConditionFriendSearchModel extends BaseModel implements Serializable{

	/**
	 * Lower age bound; the no-argument constructor sets both bounds to -1.
	 */
	@SerializedName("ageStart")
    private int ageStart;
    
	@SerializedName("ageStop")
    private int ageStop;
    
	/**
	 * The no-argument constructor sets this to 0.
	 */
	@SerializedName("gender")
    private int gender;
    
	/**
	 * Address and origin each keep a state and a city as both id and name; the no-argument
	 * constructor sets all eight to empty strings rather than null.
	 */
	@SerializedName("addressStateId")
    private String addressStateId;
    
	@SerializedName("addressStateName")
    private String addressStateName;
    
	@SerializedName("addressCityId")
    private String addressCityId;
    
	@SerializedName("addressCityName")
    private String addressCityName;
    
	@SerializedName("originStateId")
    private String originStateId;
    
	@SerializedName("originStateName")
    private String originStateName;
    
	@SerializedName("originCityId")
    private String originCityId;
    
	@SerializedName("originCityName")
    private String originCityName;
    
	@SerializedName("categoryName")
    private String categoryName;
    
    /**
     * Selection flags, one per condition. Only the no-argument constructor sets them to true; the
     * other constructors leave them at Java's default false.
     */
    private boolean isSelectedAge;
    private boolean isSelectedGender;
    private boolean isSelectedAddress;
    private boolean isSelectedOrigin;
    private boolean isSelectedCategory;

    /**
     * Gives a filter with ages -1/-1, gender 0, every string "" and all five flags true; for
     * example getAgeStart() returns -1 and isSelectedAge() returns true until a setter changes
     * them.
     */
    public ConditionFriendSearchModel() {
        ageStart = -1;
        ageStop = -1;
        gender = 0;
        addressStateId = "";
        addressStateName = "";
        addressCityId = "";
        addressCityName = "";
        originStateId = "";
        originStateName = "";
        originCityId = "";
        originCityName = "";
        categoryName = "";
        isSelectedAge = true;
        isSelectedGender = true;
        isSelectedAddress = true;
        isSelectedOrigin = true;
        isSelectedCategory = true;
    }

    /**
     * Copies all twelve values as given without checks; for example ageStart 30 with ageStop 20 is
     * kept as is. The flags stay false and the inherited BaseModel fields keep their defaults.
     */
    public ConditionFriendSearchModel(int ageStart, int ageStop, int gender,
            String addressStateId, String addressStateName,
            String addressCityId, String addressCityName,
            String originStateId, String originStateName, String originCityId,
            String originCityName, String categoryName) {
        this.ageStart = ageStart;
        this.ageStop = ageStop;
        this.gender = gender;
        this.addressStateId = addressStateId;
        this.addressStateName = addressStateName;
        this.addressCityId = addressCityId;
        this.addressCityName = addressCityName;
        this.originStateId = originStateId;
        this.originStateName = originStateName;
        this.originCityId = originCityId;
        this.originCityName = originCityName;
        this.categoryName = categoryName;
    }

    /**
     * Reads three ints (ageStart, ageStop, gender) and then nine strings in a fixed order, so
     * whatever wrote the parcel must use the same order; a single shift puts every later value
     * into the wrong field. The flags are not read and stay false.
     */
    private ConditionFriendSearchModel(Parcel parcel) {
        super();
        this.ageStart = parcel.readInt();
        this.ageStop = parcel.readInt();
        this.gender = parcel.readInt();
        this.addressStateId = parcel.readString();
        this.addressStateName =  parcel.readString();
        this.addressCityId = parcel.readString();
        this.addressCityName = parcel.readString();
        this.originStateId = parcel.readString();
        this.originStateName =  parcel.readString();
        this.originCityId = parcel.readString();
        this.originCityName = parcel.readString();
        this.categoryName = parcel.readString();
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

    public int getAgeStart() {
        return ageStart;
    }

    public int getAgeStop() {
        return ageStop;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getGender() {
        return gender;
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

    public boolean isSelectedAddress() {
        return isSelectedAddress;
    }

    public boolean isSelectedAge() {
        return isSelectedAge;
    }

    public boolean isSelectedCategory() {
        return isSelectedCategory;
    }

    public boolean isSelectedGender() {
        return isSelectedGender;
    }

    public boolean isSelectedOrigin() {
        return isSelectedOrigin;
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

    public void setAgeStart(int ageStart) {
        this.ageStart = ageStart;
    }

    public void setAgeStop(int ageStop) {
        this.ageStop = ageStop;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Each setIsSelected setter is the only way to change a flag after construction; the values
     * are not checked against each other.
     */
    public void setIsSelectedAddress(boolean isSelectedAddress) {
        this.isSelectedAddress = isSelectedAddress;
    }

    public void setIsSelectedAge(boolean isSelectedAge) {
        this.isSelectedAge = isSelectedAge;
    }

    public void setIsSelectedCategory(boolean isSelectedCategory) {
        this.isSelectedCategory = isSelectedCategory;
    }

    public void setIsSelectedGender(boolean isSelectedGender) {
        this.isSelectedGender = isSelectedGender;
    }

    public void setIsSelectedOrigin(boolean isSelectedOrigin) {
        this.isSelectedOrigin = isSelectedOrigin;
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
   
}
