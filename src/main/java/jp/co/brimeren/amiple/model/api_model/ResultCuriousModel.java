/*
 * Holds the curious_count integer from an API result for reading through its getter; it stays 0
 * when the key is absent.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class ResultCuriousModel extends BaseModel{
	@SerializedName("curious_count")
	private int curious_count;

	public int getCurious_count() {
		return curious_count;
	}

}
