/*
 * Holds two ThreadModel arrays, one from timeline_data and one from thread_data, plus a hasNext
 * paging flag; either array stays null when its key is missing.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class ThreadTopModel extends BaseModel{
	@SerializedName("timeline_data")
	private ThreadModel[] data;
	
	@SerializedName("thread_data")
	private ThreadModel[] threadData;

	public ThreadModel[] getData() {
		return data;
	}

	public ThreadModel[] getThreadData() {
		return threadData;
	}
	
	@SerializedName("hasNext")
	private int hasNext;

	/**
	 * Only 1 reads as true; 0 or any other value reads as false.
	 */
	public boolean isHasNext() {
		return hasNext == 1 ? true : false;
	}
		

	
	public void setData(ThreadModel[] data) {
		this.data = data;
	}
	public void setThreadData(ThreadModel[] data) {
		this.threadData = data;
	}

		
	
}
