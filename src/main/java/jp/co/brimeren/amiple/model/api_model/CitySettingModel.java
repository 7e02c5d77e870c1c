/*
 * Carries location settings from a response: an address split into area, state and city ids and
 * names, an address type, and an array of state/city pairs under the eventview keys. Everything is
 * stored as strings exactly as decoded, with no conversion. EventViewLocationData defines equality
 * by its state and city ids, so list lookups such as contains or indexOf find an entry regardless
 * of its names.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.brimeren.amiple.model.BaseModel;

public class CitySettingModel extends BaseModel {
	/**
	 * Decoded from the eventview_state_city_data array, or built locally with the four-argument
	 * constructor.
	 */
	public static class EventViewLocationData implements Serializable {
		@SerializedName("eventview_state_id")
		private String eventview_state_id;
		@SerializedName("eventview_state_name")
		private String eventview_state_name;
		@SerializedName("eventview_city_id")
		private String eventview_city_id;
		/**
		 * The JSON key eventview_city_name is stored in the plural-named field
		 * eventview_city_names, and its accessors use the plural too.
		 */
		@SerializedName("eventview_city_name")
		private String eventview_city_names;

		public EventViewLocationData(String eventviewStateId, String eventviewStateName,
				String eventviewCityId, String eventviewCityNames) {
			this.eventview_state_id = eventviewStateId;
			this.eventview_state_name = eventviewStateName;
			this.eventview_city_id = eventviewCityId;
			this.eventview_city_names = eventviewCityNames;
		}

		/**
		 * Compares state id and city id case-insensitively and ignores both names; for example,
		 * state "13" with city "ab" equals state "13" with city "AB". This object's ids must be
		 * non-null or equalsIgnoreCase throws NullPointerException, while a null id on the other
		 * object just gives false.
		 */
		public boolean equals(Object obj) {
			if (obj instanceof EventViewLocationData) {
				return (eventview_state_id
						.equalsIgnoreCase(((EventViewLocationData) obj).getEventviewStateId()) && (eventview_city_id
						.equalsIgnoreCase(((EventViewLocationData) obj).getEventviewCityId())));
			}
			return false;
		}

		public String getEventviewCityId() {
			return eventview_city_id;
		}

		public String getEventviewCityNames() {
			return eventview_city_names;
		}

		public String getEventviewStateId() {
			return eventview_state_id;
		}

		public String getEventviewStateName() {
			return eventview_state_name;
		}

		public void setEventviewCityId(String eventviewCityId) {
			this.eventview_city_id = eventviewCityId;
		}

		public void setEventviewCityNames(String eventviewCityNames) {
			this.eventview_city_names = eventviewCityNames;
		}

		public void setEventviewStateId(String eventviewStateId) {
			this.eventview_state_id = eventviewStateId;
		}

		public void setEventviewStateName(String eventviewStateName) {
			this.eventview_state_name = eventviewStateName;
		}
	}

	@SerializedName("address_area_id")
	private String address_area_id;

	@SerializedName("address_area_name")
	private String address_area_name;

	@SerializedName("event_watch_address_type")
	private String type_event_watch_address;

	@SerializedName("address_city_id")
	private String city_id;
	@SerializedName("address_city_name")
	private String cityName;
	/**
	 * Null when the key is missing. Elements compare by ids only, per
	 * EventViewLocationData.equals.
	 */
	@SerializedName("eventview_state_city_data")
	private EventViewLocationData[] data;

	@SerializedName("address_state_id")
	private String state_id;
	@SerializedName("address_state_name")
	private String state_name;;

	public String getAddressAreaId() {
		return address_area_id;
	}

	public String getAddressAreaName() {
		return address_area_name;
	}

	public String getCityId() {
		return city_id;
	}

	public String getCityName() {
		return cityName;
	}

	public EventViewLocationData[] getData() {
		return data;
	}

	public String getStateId() {
		return state_id;
	}

	public String getStateName() {
		return state_name;
	}

	public String getTypeEventWatchAddress() {
		return type_event_watch_address;
	}

	public void setAddressAreaId(String addressAreaId) {
		this.address_area_id = addressAreaId;
	}

	public void setAddressAreaName(String addressAreaName) {
		this.address_area_name = addressAreaName;
	}

	public void setCityId(String cityId) {
		this.city_id = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setData(EventViewLocationData[] data) {
		this.data = data;
	}

	public void setStateId(String stateId) {
		this.state_id = stateId;
	}

	public void setStateName(String stateName) {
		this.state_name = stateName;
	}

	public void setTypeEventWatchAddress(String typeEventWatchAddress) {
		this.type_event_watch_address = typeEventWatchAddress;
	}

}
