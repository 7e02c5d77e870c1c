/*
 * Reads only the common-count value into mFriendCommon, on top of what BaseModel holds.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class FriendModel extends BaseModel {

    @SerializedName("common-count")
    public int mFriendCommon;
}
