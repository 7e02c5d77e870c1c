/*
 * Holds a user's current residence and hometown, each as a state and city id plus a name, read
 * from JSON keys that start with address_ and origin_. The getters and setters rename them, with
 * address mapping to Living and origin to Hometown, so getLivingCityId returns address_city_id.
 * Every field starts as an empty string, so a missing key leaves "" rather than null. Gson still
 * stores null when the JSON holds an explicit null.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class FacebookProfileModel extends BaseModel {

    @SerializedName("address_state_id")
    private String addressStateId = "";

    @SerializedName("address_state")
    private String addressStateName = "";

    @SerializedName("address_city_id")
    private String addressCityId = "";

    @SerializedName("address_city")
    private String addressCityName = "";

    @SerializedName("origin_state_id")
    private String originStateId = "";

    @SerializedName("origin_state")
    private String originStateName = "";

    @SerializedName("origin_city_id")
    private String originCityId = "";

    @SerializedName("origin_city")
    private String originCityName = "";

    public String getLivingStateId() {

        return addressStateId;
    }

    public String getLivingStateName() {

        return addressStateName;
    }

    public String getLivingCityId() {

        return addressCityId;
    }

    public String getLivingCityName() {

        return addressCityName;
    }

    public String getHometownStateId() {

        return originStateId;
    }

    public String getHometownStateName() {

        return originStateName;
    }

    public String getHometownCityId() {

        return originCityId;
    }

    public String getHometownCityName() {

        return originCityName;
    }

    /**
     * Setters assign directly, so passing null replaces the empty-string default.
     */
    public void setLivingStateId(String id) {
        addressStateId = id;
    }

    public void setLivingStateName(String name) {
        addressStateName = name;
    }

    public void setLivingCityId(String id) {
        addressCityId = id;
    }

    public void setLivingCityName(String name) {
        addressCityName = name;
    }

    public void setHometownStateId(String id) {
        originStateId = id;
    }

    public void setHometownStateName(String name) {
        originStateName = name;
    }

    public void setHometownCityId(String id) {
        originCityId = id;
    }

    public void setHometownCityName(String name) {
        originCityName = name;
    }
}
