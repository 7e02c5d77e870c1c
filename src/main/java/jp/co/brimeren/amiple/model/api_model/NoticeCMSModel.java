/*
 * Holds one notice parsed from JSON and keeps every value as delivered, except notice_history_id,
 * which is read as an int. It extends BaseModel and is Serializable, so an instance can be written
 * with Java serialization. The getters return the raw strings; only isView interprets a value,
 * turning view_flg into a boolean.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.brimeren.amiple.model.BaseModel;

public class NoticeCMSModel extends BaseModel implements Serializable {
    /**
     * A primitive, so it is 0 rather than null when the key is absent.
     */
    @SerializedName("notice_history_id")
    private int noticeHistoryId;
    @SerializedName("user_id_from")
    private String userIdFrom;
    @SerializedName("user_id_from_thumbnail_image")
    private String userIdFromThumbnailImage;
    @SerializedName("notice_kind")
    private String noticeKind;
    @SerializedName("notice_title")
    private String noticeTitle;
    @SerializedName("notice_text")
    private String noticeText;
    @SerializedName("update_date")
    private String updateDate;
    @SerializedName("view_flg")
    private String viewFlg;
    /**
     * mouth_id and timeline_id come only from the payload; this class has getters for them but no
     * setters.
     */
    @SerializedName("mouth_id")
    private String mouth_id;
    @SerializedName("timeline_id")
    private String timelineId;

    public String getMouth_id() {
        return mouth_id;
    }

    public int getNoticeHistoryId() {
        return noticeHistoryId;
    }

    public String getNoticeKind() {
        return noticeKind;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getTimelineId() {
        return timelineId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUserIdFrom() {
        return userIdFrom;
    }

    public String getUserIdFromThumbnailImage() {
        return userIdFromThumbnailImage;
    }

    /**
     * True only for the string "1"; "0" or any other text gives false. Ignoring case makes no
     * difference for a digit.
     */
    public boolean isView() {
        return viewFlg.equalsIgnoreCase("1");
    }

    public void setNoticeHistoryId(int noticeHistoryId) {
        this.noticeHistoryId = noticeHistoryId;
    }

    public void setNoticeKind(String noticeKind) {
        this.noticeKind = noticeKind;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setViewFlg(String viewFlg) {
        this.viewFlg = viewFlg;
    }
}
