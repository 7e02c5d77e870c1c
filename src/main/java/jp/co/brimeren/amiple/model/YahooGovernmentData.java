package jp.co.brimeren.amiple.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of R.raw.mt_city_bank: a government (city) code of the place search and the app's
 * prefecture and city it stands for.
 */
public class YahooGovernmentData implements Serializable {

    @SerializedName("bank_state_city_id")
    private String bankStateCityId;
    @SerializedName("state_id")
    private String stateId;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("city_name")
    private String cityName;

    public String getBankStateCityId() {
        return bankStateCityId;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
