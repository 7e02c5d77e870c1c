/*
 * Carries one page of groups under group_data with a hasNext flag. hasNext() is true only when the
 * flag is 1, and both values can also be set directly.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class GroupModel extends BaseModel {

    @SerializedName("group_data")
    private GroupData[] groupData;

    @SerializedName("hasNext")
    private int hasNext;

    public GroupData[] getGroupData() {

        return groupData;
    }

    public boolean hasNext() {

        return hasNext == 1;
    }

    public void setGroupData(GroupData[] groupData) {

        this.groupData = groupData;
    }

    public void setHasNext(int hasNext) {

        this.hasNext = hasNext;
    }
}
