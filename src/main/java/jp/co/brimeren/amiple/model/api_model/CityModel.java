/*
 * Holds a response's city list. CityData fields start as "", so a missing key reads as empty
 * rather than null; StateData is a plain id/name holder.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.brimeren.amiple.model.BaseModel;

public class CityModel extends BaseModel {
	public static class CityData implements Serializable {
		@SerializedName("city_id")
		public String cityId = "";
		@SerializedName("city_name")
		public String cityName = "";;
	}

	@SerializedName("city_data")
	public CityData[] cityData;

	public static class StateData implements Serializable {
		public String stateId = "";
		public String stateName = "";
	}
}
