package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

/**
 * Reply of an event create or update, carrying the id of the event.
 */
public class EventSimpleModel extends BaseModel {

	@SerializedName("event_id")
	public String eventId;
}
