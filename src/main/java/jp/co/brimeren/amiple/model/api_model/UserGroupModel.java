/*
 * Holds one group from the JSON: its id, name, the member array read from member_data, and the
 * hasNext and mygroup_flg ints; isHasNext turns hasNext into a boolean.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class UserGroupModel extends BaseModel {

	@SerializedName("member_data")
	private UserData[] data;

	@SerializedName("group_id")
	private String groupId;

	@SerializedName("group_name")
	private String groupName;

	@SerializedName("hasNext")
	private int hasNext;

	@SerializedName("mygroup_flg")
	private int mygroupFlg;

	public UserData[] getData() {
		return data;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getHasNext() {
		return hasNext;
	}

	public int getMygroupFlg() {
		return mygroupFlg;
	}

	/**
	 * Any nonzero hasNext returns true, so 1 and 2 both give true and the default 0 gives false.
	 */
	public boolean isHasNext() {
		return hasNext != 0;
	}

	public void setData(UserData[] data) {
		this.data = data;
	}

	public void setHasNext(int hasNext) {
		this.hasNext = hasNext;
	}

	public void setMygroupFlg(int mygroupFlg) {
		this.mygroupFlg = mygroupFlg;
	}
}
