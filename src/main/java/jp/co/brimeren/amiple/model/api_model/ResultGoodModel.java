/*
 * Holds the good count and good id from an API result as ints, each left at 0 when the response
 * omits its key.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class ResultGoodModel extends BaseModel{

	@SerializedName("good_count")
	private int good_count;
	
	@SerializedName("good_id")
	private int good_id;

	public int getGoodCount() {
		return good_count;
	}

	public int getGoodId() {
		return good_id;
	}
	
	
}
