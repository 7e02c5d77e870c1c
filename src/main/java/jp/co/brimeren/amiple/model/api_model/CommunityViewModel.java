/*
 * Holds community display settings as strings and turns three of them into booleans; the sort
 * value is returned only as its raw string.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class CommunityViewModel extends BaseModel {
	/**
	 * Fields start as "", so a missing key reads as empty rather than null, which the isView
	 * methods rely on.
	 */
	@SerializedName("communityview_sort")
	private String communityViewSort = "";
	@SerializedName("communityview_thread")
	private String communityViewThread = "";
	@SerializedName("communityview_with_thread")
	private String communityViewWithThread = "";
	@SerializedName("communityview_mouth")
	private String communityViewMouth = "";

	public String getCommunityViewMouth() {
		return communityViewMouth;
	}

	public String getCommunityViewSort() {
		return communityViewSort;
	}

	public String getCommunityViewThread() {
		return communityViewThread;
	}

	public String getCommunityViewWithThread() {
		return communityViewWithThread;
	}

	/**
	 * Each isView method is true for any value except "0", including the default ""; for example,
	 * "1" and "" both give true. A null set through a setter makes the call throw
	 * NullPointerException.
	 */
	public boolean isViewMouth() {
		return !communityViewMouth.equalsIgnoreCase("0");
	}

	public boolean isViewThread() {
		return !communityViewThread.equalsIgnoreCase("0");
	}

	public boolean isViewWithThread() {
		return !communityViewWithThread.equalsIgnoreCase("0");
	}

	public void setCommunityViewMouth(String communityViewMouth) {
		this.communityViewMouth = communityViewMouth;
	}

	public void setCommunityViewSort(String communityViewSort) {
		this.communityViewSort = communityViewSort;
	}

	public void setCommunityViewThread(String communityViewThread) {
		this.communityViewThread = communityViewThread;
	}

	public void setCommunityViewWithThread(String communityViewWithThread) {
		this.communityViewWithThread = communityViewWithThread;
	}

}
