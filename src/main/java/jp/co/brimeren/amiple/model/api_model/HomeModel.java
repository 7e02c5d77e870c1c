/*
 * Wraps one page of home-feed records together with a user record and an offset_id for paging.
 * isHasNext turns the numeric flag into a boolean that is true only for 1.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class HomeModel extends BaseModel
{

    @SerializedName("data")
    private HomeData[] datas;

    @SerializedName("user")
    private UserData userView;

    @SerializedName("offset_id")
    private int offset_id;
    @SerializedName("hasNext")
    public int hasNext; // =1: co next; = 0 khong co next
    public HomeModel()
    {
    }

    public HomeData[] getData()
    {
        return datas;
    }

    public UserData getUserView()
    {
        return userView;
    }

    public int getOffsetId()
    {
        return offset_id;
    }

    public boolean isHasNext()
    {
        return hasNext == 1;
    }
}
