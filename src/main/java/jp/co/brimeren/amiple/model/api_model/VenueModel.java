/*
 * Holds venue location data in three groups of keys, event_venue*, mouth_venue* and venue_*, all
 * kept as strings including the coordinates. Only the venue_* group has setters, so the event and
 * mouth values can only be filled by deserialization. Unlike the other models it does not extend
 * BaseModel, and any key absent from the JSON leaves its field null.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VenueModel implements Serializable {

	/**
	 * The event venue name and its coordinates arrive as their own keys, separate from the plain
	 * venue_* fields.
	 */
	@SerializedName("event_venue")
	private String eventVenue;

	@SerializedName("event_venue_lat")
	private String eventVenueLat;

	@SerializedName("event_venue_lng")
	private String eventVenueLng;

	/**
	 * The mouth_venue* values are read-only after parsing, since no setter writes them.
	 */
	@SerializedName("mouth_venue")
	private String mouthVenue;

	@SerializedName("mouth_venue_lat")
	private String mouthVenueLat;

	@SerializedName("mouth_venue_lng")
	private String mouthVenueLng;

	@SerializedName("venue")
	private String venue;

	@SerializedName("venue_address_name")
	private String venueAddressName;

	@SerializedName("venue_city")
	private String venueCity;

	@SerializedName("venue_city_name")
	private String venueCityName;

	/**
	 * Coordinates are kept as text, so a caller that needs numbers must parse them, and
	 * Double.parseDouble fails on null or non-numeric text.
	 */
	@SerializedName("venue_lat")
	private String venueLat;

	@SerializedName("venue_lng")
	private String venueLng;

	@SerializedName("venue_state")
	private String venueState;

	@SerializedName("venue_state_name")
	private String venueStateName;

	/**
	 * Getters return the stored strings unchanged, null included, with no fallback to an empty
	 * string as some getters in UserDetailModel do.
	 */
	public String getEventVenue() {
		return eventVenue;
	}

	public String getEventVenueLat() {
		return eventVenueLat;
	}

	public String getEventVenueLng() {
		return eventVenueLng;
	}

	public String getMouthVenue() {
		return mouthVenue;
	}

	public String getMouthVenueLat() {
		return mouthVenueLat;
	}

	public String getMouthVenueLng() {
		return mouthVenueLng;
	}

	public String getVenue() {
		return venue;
	}

	public String getVenueAddressName() {
		return venueAddressName;
	}

	public String getVenueCity() {
		return venueCity;
	}

	public String getVenueCityName() {
		return venueCityName;
	}

	public String getVenueLat() {
		return venueLat;
	}

	public String getVenueLng() {
		return venueLng;
	}

	public String getVenueState() {
		return venueState;
	}

	public String getVenueStateName() {
		return venueStateName;
	}

	/**
	 * Setters exist only for the venue_* fields, so code that builds a venue directly fills this
	 * group while the event and mouth fields keep whatever was parsed.
	 */
	public void setVenue(String venue) {
		this.venue = venue;
	}

	public void setVenueAddressName(String venueAddressName) {
		this.venueAddressName = venueAddressName;
	}

	public void setVenueCity(String venueCity) {
		this.venueCity = venueCity;
	}

	public void setVenueCityName(String venueCityName) {
		this.venueCityName = venueCityName;
	}

	public void setVenueLat(String venueLat) {
		this.venueLat = venueLat;
	}

	public void setVenueLng(String venueLng) {
		this.venueLng = venueLng;
	}

	public void setVenueState(String venueState) {
		this.venueState = venueState;
	}

	public void setVenueStateName(String venueStateName) {
		this.venueStateName = venueStateName;
	}
}
