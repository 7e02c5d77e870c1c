/*
 * Holds one group entry as read from JSON: ids and names, thumbnails, a creation time, a message
 * text with its sender's nickname and id, purchase values, a type and a view flag. A selection
 * flag sits alongside without an annotation and is left out of equality, which compares only the
 * int groupId. The same groupId is used directly as the hash code. getMessageType substitutes "-1"
 * for a missing type, and hasNotView treats a viewFlg of 0 as not viewed.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupData implements Serializable {

    @SerializedName("group_id")
    private int groupId;

    @SerializedName("group_name")
    private String groupName;

    @SerializedName("create_user_thumbnail_image")
    private String createUserThumbnail;

    @SerializedName("create_datetime")
    private String createDatetime;

    @SerializedName("view_flg")
    private int viewFlg;

    @SerializedName("group_thumbnail_image")
    private String groupThumbnailImage;

    /**
     * A list of image strings alongside the single group_thumbnail_image. Gson builds it from a
     * JSON array, and it stays null when the key is absent.
     */
    @SerializedName("group_thumbnail_images")
    private ArrayList<String> groupThumbnailImages;

    @SerializedName("create_user_id")
    private String createRoomUserID;

    /**
     * The nickname and user_id keys are stored as nickNameFriendPost and userIDPostMessage, so
     * search by key rather than by field name when tracing them.
     */
    @SerializedName("nickname")
    private String nickNameFriendPost;

    @SerializedName("user_id")
    private String userIDPostMessage;

    @SerializedName("message_text")
    private String messageText;

    @SerializedName("purchase_status")
    private int purchaseStatus;

    @SerializedName("create_before_purchase")
    private int createBeforePurchase;

    @SerializedName("group_type")
    private String groupType;

    @SerializedName("group_talk_user_id")
    private String groupTalkUserId;

    @SerializedName("message_type")
    private String messageType;

    /**
     * Starts false. equals and hashCode ignore it, so two entries with the same groupId stay equal
     * whatever their selection.
     */
    private boolean isSelected = false;

    public GroupData() {

    }

    public int getGroupId() {

        return groupId;
    }

    public String getGroupName() {

        return groupName;
    }

    public String getCreateUserThumbnail() {

        return createUserThumbnail;
    }

    public String getCreateDatetime() {

        return createDatetime;
    }

    public String getGroupThumbnailImage() {

        return groupThumbnailImage;
    }

    public ArrayList<String> getGroupThumbnailImages() {

        return groupThumbnailImages;
    }

    public String getNickNameFriendPost() {

        return nickNameFriendPost;
    }

    public String getMessageText() {

        return messageText;
    }

    public void setGroupId(int groupId) {

        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {

        this.groupName = groupName;
    }

    public void setCreateUserThumbnail(String createUserThumbnail) {

        this.createUserThumbnail = createUserThumbnail;
    }

    public void setCreateDatetime(String createDatetime) {

        this.createDatetime = createDatetime;
    }

    public void setGroupThumbnailImage(String groupThumbnailImage) {

        this.groupThumbnailImage = groupThumbnailImage;
    }

    public void setNickNameFriendPost(String nickNameFriendPost) {

        this.nickNameFriendPost = nickNameFriendPost;
    }

    public void setMessageText(String messageText) {

        this.messageText = messageText;
    }

    public void setIsSelected(boolean isSelected) {

        this.isSelected = isSelected;
    }

    public boolean isSelected() {

        return isSelected;
    }

    public void setViewFlg(int viewFlg) {

        this.viewFlg = viewFlg;
    }

    public String getCreateRoomUserID() {

        return createRoomUserID;
    }

    public void setCreateRoomUserID(String createRoomUserID) {

        this.createRoomUserID = createRoomUserID;
    }

    public String getUserIDPostMessage() {

        return userIDPostMessage;
    }

    public void setUserIDPostMessage(String userIDPostMessage) {

        this.userIDPostMessage = userIDPostMessage;
    }

    /**
     * viewFlg stays 0 when the view_flg key is missing, so such an entry reads as not viewed.
     */
    public boolean hasNotView() {

        return viewFlg == 0;
    }

    public int getPurchaseStatus() {

        return purchaseStatus;
    }

    public void setPurchaseStatus(int purchaseStatus) {

        this.purchaseStatus = purchaseStatus;
    }

    public int getCreateBeforePurchase() {

        return createBeforePurchase;
    }

    public void setCreateBeforePurchase(int createBeforePurchase) {

        this.createBeforePurchase = createBeforePurchase;
    }

    public String getGroupType() {

        return groupType;
    }

    public String getGroupTalkUserId() {

        return groupTalkUserId;
    }

    /**
     * Groups with the same groupId are equal even when their names or messages differ, so an entry
     * with id 7 matches any other with id 7. Null or another type gives false.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof GroupData) {
            return ((GroupData) o).getGroupId() == groupId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return groupId;
    }

    /**
     * A null or empty type becomes "-1", so callers always receive a non-null string; any other
     * value passes through unchanged.
     */
    public String getMessageType() {

        if (TextUtils.isEmpty(messageType)) {
            return "-1";
        }
        return messageType;
    }

    public void setMessageType(String messageType) {

        this.messageType = messageType;
    }
}
