/*
 * Holds two post-setting strings, post_facebook and post_twitter, mapped by Gson and exposed
 * read-only.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

/**
 * SNS設定model
 */
public class SNSModel extends BaseModel {
	/**
	 * Both fields default to the empty string, so the getters return "" rather than null when a
	 * key is absent.
	 */
	@SerializedName(value = "post_facebook")
	private String postFacebook = "";

	@SerializedName(value = "post_twitter")
	private String postTwitter = "";

	public String getPostFacebook() {
		return postFacebook;
	}

	public String getPostTwitter() {
		return postTwitter;
	}
}
