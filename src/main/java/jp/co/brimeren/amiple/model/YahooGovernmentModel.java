/*
 * Gson-mapped wrapper for the "state_city_data" array; the getter returns it as stored and the
 * setter replaces it.
 */
package jp.co.brimeren.amiple.model;

import com.google.gson.annotations.SerializedName;

public class YahooGovernmentModel extends BaseModel {

    @SerializedName("state_city_data")
    private YahooGovernmentData[] stateCityData;

    public YahooGovernmentData[] getStateCityData() {
        return stateCityData;
    }

    public void setStateCityData(YahooGovernmentData[] stateCityData) {
        this.stateCityData = stateCityData;
    }

}
