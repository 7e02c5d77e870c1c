/*
 * Carries one page of notice entries parsed by Gson. isHasNext reports more pages only when
 * hasNext is exactly 1, and the notice array stays null if its key is absent.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class ListNoticeCMSModel extends BaseModel
{

    @SerializedName("hasNext")
    public int hasNext; // =1: co next; = 0 khong co next

    @SerializedName("notice_data")
    private NoticeCMSModel[] noticeData;


    public ListNoticeCMSModel()
    {
    }

    public NoticeCMSModel[] getNoticeData()
    {
        return noticeData;
    }


    public boolean isHasNext()
    {
        return hasNext == 1;
    }

}
