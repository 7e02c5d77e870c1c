/*
 * Holds one page of comments, the total comment count as a string, and a flag telling whether
 * another page exists.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class CommentModel extends BaseModel {
	@SerializedName("comment_data")
	private CommentData[] commentData;
	@SerializedName("hasNext")
	private int hasNext;
	@SerializedName("comment_count")
	private String commentCount;

	public String getCommentCount() {
		return commentCount;
	}

	public CommentData[] getCommentData() {
		return commentData;
	}

	/**
	 * Any nonzero value, such as 1, means more pages. 0, which is also the value when hasNext is
	 * absent, means none.
	 */
	public boolean isHasNext() {
		return hasNext != 0 ? true : false;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public void setCommentData(CommentData[] commentData) {
		this.commentData = commentData;
	}
}
