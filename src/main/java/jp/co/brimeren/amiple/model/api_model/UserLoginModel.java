package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

/**
 * Model class use to parse JSON User Login
 */
public class UserLoginModel extends BaseModel {

	/**
	 * Declared as BaseModel, so Gson keeps only BaseModel's fields from the nested user_login
	 * object.
	 */
	@SerializedName("user_login")
	BaseModel userLogin;

	/**
	 * @return the userLogin
	 */
	public BaseModel getUserLogin() {
		return userLogin;
	}

	/**
	 * @param userLogin the userLogin to set
	 */
	public void setUserLogin(BaseModel userLogin) {
		this.userLogin = userLogin;
	}

}
