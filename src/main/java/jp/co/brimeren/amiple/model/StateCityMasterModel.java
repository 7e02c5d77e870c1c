/*
 * Gson-mapped wrapper exposing the "state_city_data" array; getData returns it as stored, null
 * when the JSON lacks it.
 */
package jp.co.brimeren.amiple.model;

import com.google.gson.annotations.SerializedName;

public class StateCityMasterModel extends BaseModel {

    @SerializedName("state_city_data")
    private StateCityMasterData[] data;

    public StateCityMasterData[] getData() {
        return data;
    }
}
