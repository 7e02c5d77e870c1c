/*
 * Holds a page of notices: a ThreadNoticeData array from timeline_data and a hasNext int that
 * counts as true only when it is exactly 1.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class ThreadNoticeModel extends BaseModel{

	@SerializedName("timeline_data")
	private ThreadNoticeData[] data;
	
	@SerializedName("hasNext")
	private int hasNext;

	public ThreadNoticeData[] getData() {
		return data;
	}

	public boolean isHasNext() {
		return hasNext == 1 ? true : false;
	}

	public void setData(ThreadNoticeData[] data) {
		this.data = data;
	}
	
	
}
