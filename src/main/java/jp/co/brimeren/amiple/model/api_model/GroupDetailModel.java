/*
 * Holds a group's detail read from JSON: id, name, info text, a user name, type, a talk user id,
 * thumbnail images, a report image and the events attached as EventDataSimple entries. Several
 * fields are public and also have getters and setters, so they can be read or changed either way.
 * groupType, groupTalkUserId and groupThumbnailImages are private and have getters only.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.brimeren.amiple.model.BaseModel;

@SuppressWarnings("serial")
public class GroupDetailModel extends BaseModel implements Serializable {

    @SerializedName("group_id")
    public int groupId;

    @SerializedName("group_name")
    public String groupName;

    @SerializedName("group_info")
    public String groupInfo;

    /**
     * The user_name key is stored in mUserName, which both getmUserName and getMasterUserName
     * return.
     */
    @SerializedName("user_name")
    public String mUserName;

    @SerializedName("group_type")
    private String groupType;

    @SerializedName("group_talk_user_id")
    private String groupTalkUserId;

    @SerializedName("group_thumbnail_images")
    private ArrayList<String> groupThumbnailImages;

    @SerializedName("group_report_image")
    public String groupReportImage;

    /**
     * Left null when event_data is absent. setEventData replaces the array reference rather than
     * copying it.
     */
    @SerializedName("event_data")
    public EventDataSimple[] eventData;

    public GroupDetailModel() {

    }

    public int getGroupId() {

        return groupId;
    }

    public String getGroupName() {

        return groupName;
    }

    public String getGroupInfo() {

        return groupInfo;
    }

    public String getmUserName() {

        return mUserName;
    }

    public String getGroupType() {

        return groupType;
    }

    public String getGroupTalkUserId() {

        return groupTalkUserId;
    }

    public ArrayList<String> getGroupThumbnailImages() {

        return groupThumbnailImages;
    }

    public String getGroupReportImage() {

        return groupReportImage;
    }

    public EventDataSimple[] getEventData() {

        return eventData;
    }

    public void setGroupId(int groupId) {

        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {

        this.groupName = groupName;
    }

    public void setGroupInfo(String groupInfo) {

        this.groupInfo = groupInfo;
    }

    public void setmUserName(String mUserName) {

        this.mUserName = mUserName;
    }

    public void setGroupReportImage(String groupReportImage) {

        this.groupReportImage = groupReportImage;
    }

    public void setEventData(EventDataSimple[] eventData) {

        this.eventData = eventData;
    }

    public String getMasterUserName() {

        return mUserName;
    }
}
