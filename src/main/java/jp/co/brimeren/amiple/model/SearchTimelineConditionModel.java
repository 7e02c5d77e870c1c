/*
 * Extends the event search condition with three Gson-mapped flags that pick which thread kinds to
 * show, all starting false. It also inherits the category and genre logic, area and date text, and
 * the keyword list.
 */
package jp.co.brimeren.amiple.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchTimelineConditionModel extends SearchEventConditionModel implements Serializable {

    @SerializedName("isShowThreadSimple")
    private boolean isShowThreadSimple;

    @SerializedName("isShowThreadCollective")
    private boolean isShowThreadCollective;

    @SerializedName("isShowThreadMouth")
    private boolean isShowThreadMouth;

    /**
     * super() has already set these defaults; the lines below set them again and give txtKeySearch
     * a new empty list in place of the one super() created.
     */
    public SearchTimelineConditionModel() {
        super();

        isShowThreadSimple = false;
        isShowThreadCollective = false;
        isShowThreadMouth = false;
        txtKeySearch = new ArrayList<String>();
        selectAllCategory = false;
        selectAllGenre = false;
    }

    // getter and setter
    public boolean isShowThreadSimple() {
        return isShowThreadSimple;
    }

    public void setShowThreadCollective(boolean isShowThreadCollective) {
        this.isShowThreadCollective = isShowThreadCollective;
    }

    public void setShowThreadMouth(boolean isShowThreadMouth) {
        this.isShowThreadMouth = isShowThreadMouth;
    }

    public void setShowThreadSimple(boolean isShowThreadSimple) {
        this.isShowThreadSimple = isShowThreadSimple;
    }

    public boolean isShowThreadCollective() {
        return isShowThreadCollective;
    }

    public boolean isShowThreadMouth() {
        return isShowThreadMouth;
    }
}
