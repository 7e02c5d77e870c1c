/*
 * Holds a page of timeline entries: a TimeLineData array from timeline_data and a hasNext int that
 * callers can read raw or as a boolean.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class TimeLineModel extends BaseModel {

	@SerializedName("timeline_data")
	private TimeLineData[] data;

	@SerializedName("hasNext")
	private int hasNext;

	public TimeLineData[] getData() {
		return data;
	}

	public int getHasNext() {
		return hasNext;
	}

	public boolean isHasNext() {
		// Only exactly 1 yields true; getHasNext exposes the raw value for other checks.
		return hasNext == 1 ? true : false;
	}

	public void setData(TimeLineData[] data) {
		this.data = data;
	}

	public void setHasNext(int hasNext) {
		this.hasNext = hasNext;
	}

}
