/*
 * Holds six push-notification setting flags parsed by Gson as ints, each read through a boolean
 * getter that treats exactly 1 as on.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class SettingPushModel extends BaseModel{
	/**
	 * No flag has an initializer, so a missing key leaves 0, which its getter reports as false;
	 * values such as 2 also read as false.
	 */
	@SerializedName(value = "push_set_message")
	private int push_set_message;
	@SerializedName(value = "push_set_matching")
	private int push_set_matching ;
	@SerializedName(value = "push_set_match_event")
	private int push_set_match_event;
	@SerializedName(value = "push_set_match_user_like")
	private int push_set_match_user_like;
	@SerializedName(value = "push_set_mypost_action")
	private int push_set_mypost_action;
	@SerializedName(value = "push_set_mycommunity_comment")
	private int push_set_mycommunity_comment;
	
	public boolean isMessage(){
		return push_set_message == 1 ? true : false;
	}
	
	public boolean isMatching(){
		return push_set_matching == 1 ? true : false;
	}
	
	public boolean isEvent(){
		return push_set_match_event == 1 ? true : false;
	}
	
	public boolean isPushSetMatchUserLike(){
		return push_set_match_user_like == 1 ? true : false;
	}
	
	/**
	 * Reads push_set_mypost_action, not a key with comment in its name.
	 */
	public boolean isComment(){
		return push_set_mypost_action == 1 ? true : false;
	}
	
	public boolean isMyCommunityComment(){
		return push_set_mycommunity_comment == 1 ? true : false;
	}
	
}
