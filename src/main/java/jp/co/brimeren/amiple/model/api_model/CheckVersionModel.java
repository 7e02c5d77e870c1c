/*
 * Holds the update type code from a version check response, which stays 0 when the key is missing
 * from the JSON.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class CheckVersionModel extends BaseModel {

	@SerializedName("update_type")
	private int updateType;

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}
}
