/*
 * Holds one friend candidate from either the device contacts or Facebook. Gson fills only name and
 * fbId, from the "name" and "id" keys; email, imageUrl and the two friend ints are set through
 * setters.
 */
package jp.co.brimeren.amiple.model;

import com.google.gson.annotations.SerializedName;

public class ContactModel {

	@SerializedName("name")
	private String name;
	private String email;
	@SerializedName("id")
	private String fbId;
	private String imageUrl;
    /**
	 * 0:application contact
	 * 
	 * 1:application facebook : default
	 * */
	private int typeFriend = 1;
	/**
	 * No initializer, so it starts at 0 until setStatusFriend is called.
	 */
	private int statusFriend;

	/**
	 * Values for typeFriend; TYPE_FACEBOOK equals the field's default of 1, so a new contact
	 * counts as a Facebook one until it is changed.
	 */
	public final static int TYPE_CONTACT = 0;
	
	public final static int TYPE_FACEBOOK = 1;
	
	public String getEmail() {
		return email;
	}

	public String getFbId() {
		return fbId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public int getStatusFriend() {
		return statusFriend;
	}

	public int getTypeFriend() {
		return typeFriend;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFbId(String fbId) {
		this.fbId = fbId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatusFriend(int statusFriend) {
		this.statusFriend = statusFriend;
	}

	public void setTypeFriend(int typeFriend) {
		this.typeFriend = typeFriend;
	}
}
