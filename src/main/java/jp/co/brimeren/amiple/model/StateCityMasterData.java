/*
 * Gson fills each field from the JSON key in its @SerializedName, and the getters only read them
 * back. The prefecture id is read as a number while the city id stays text. Being Serializable, an
 * instance can travel in a Bundle or Intent extra.
 */
package jp.co.brimeren.amiple.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One city of R.raw.state_city_master with its prefecture.
 */
public class StateCityMasterData implements Serializable {

    @SerializedName("state_id")
    private int state_id;
    @SerializedName("state_name")
    private String state_name;
    @SerializedName("city_id")
    private String city_id;
    @SerializedName("city_name")
    private String city_name;

    public int getStateId() {
        return state_id;
    }

    public String getStateName() {
        return state_name;
    }

    public String getCityId() {
        return city_id;
    }

    public String getCityName() {
        return city_name;
    }
}
