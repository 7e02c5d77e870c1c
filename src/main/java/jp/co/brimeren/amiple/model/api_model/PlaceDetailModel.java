/*
 * Wraps place details parsed from JSON. The response's data object becomes a PlaceDetailData
 * holding city and state ids and names, a formatted address, and a nested location with latitude
 * and longitude as strings. All fields are public and read directly, without getters.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.brimeren.amiple.model.BaseModel;

public class PlaceDetailModel extends BaseModel {
    @SerializedName("data")
    public PlaceDetailData placeData;

    public static class GoogleLocation implements Serializable {
        @SerializedName("lat")
        public String lat = "";
        @SerializedName("lng")
        public String lng = "";
    }

    public static class PlaceDetailData implements Serializable {
        @SerializedName("city_id")
        public String cityId = "";
        @SerializedName("city_name")
        public String cityName = "";
        @SerializedName("state_id")
        public String stateId = "";
        @SerializedName("state_name")
        public String stateName = "";
        @SerializedName("formatted_address")
        public String formattedAddress = "";
        /**
         * Null when the payload has no location object, even though the string fields beside it
         * default to "".
         */
        @SerializedName("location")
        public GoogleLocation location;
    }
}
