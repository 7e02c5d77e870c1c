/*
 * Holds one notice entry as a Serializable record: ids, notice text, an update date and a view
 * flag, all strings mapped by Gson from response keys. It is the only class here with no declared
 * superclass, and every field starts null until parsing or a setter fills it.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThreadNoticeData implements Serializable{
    @SerializedName("timeline_id")
    private String timelineId;

    @SerializedName("view_flg")
    private String viewFlg;

    @SerializedName("notice_text")
    private String noticeText;

    @SerializedName("comment_id")
    private String commentId;

    @SerializedName("good_id")
    private String goodId;

    @SerializedName("update_date")
    private String updateDate;

    public String getCommentId() {
        return commentId;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public String getTimelineId() {
        return timelineId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getViewFlg() {
        return viewFlg;
    }
    
    /**
     * True only for "1"; any other text, including "", is false, and viewFlg must be non-null or
     * the call throws NullPointerException.
     */
    public boolean isView() {
    	return viewFlg.equalsIgnoreCase("1");
    }

    public void setCommentId(String commentId) {    
    	this.commentId = commentId;
    }

    public void setGoodId(String goodId) {    
    	this.goodId = goodId;
    }

    public void setNoticeText(String noticeText) {    
    	this.noticeText = noticeText;
    }

    public void setTimelineId(String timelineId) {    
    	this.timelineId = timelineId;
    }

    public void setUpdateDate(String updateDate) {    
    	this.updateDate = updateDate;
    }

    public void setViewFlg(String viewFlg) {    
    	this.viewFlg = viewFlg;
    }
}
