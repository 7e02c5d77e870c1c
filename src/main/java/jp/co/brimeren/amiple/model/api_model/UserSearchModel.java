package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.brimeren.amiple.model.BaseModel;

/**
 * Same shape as UserModel's list, but the users are read from the mouth_data key. Both accessor
 * pairs share one field.
 */
public class UserSearchModel extends BaseModel implements Serializable {

    @SerializedName("mouth_data")
    private UserData[] mUserData;

    /**
     * @return the mUserData
     */
    public UserData[] getUserData() {
        return mUserData;
    }

    /**
     * @return the mUserData
     */
    public UserData[] getmUserData() {
        return mUserData;
    }

    /**
     * @param mUserData the mUserData to set
     */
    public void setUserData(UserData[] mUserData) {
        this.mUserData = mUserData;
    }

    /**
     * @param mUserData the mUserData to set
     */
    public void setmUserData(UserData[] mUserData) {
        this.mUserData = mUserData;
    }
}
