/*
 * Holds the popular words parsed from JSON: the popular_data array becomes PopularWordData
 * entries, each carrying a popular_name string that is "" when its key is missing. The array
 * itself is null if popular_data is absent.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.brimeren.amiple.model.BaseModel;

public class PopularWordModel extends BaseModel {
    @SerializedName("popular_data")
    private PopularWordData[] data;

    public PopularWordData[] getData() {
        return data;
    }

    public void setData(PopularWordData[] data) {
        this.data = data;
    }

    public static class PopularWordData implements Serializable {
        @SerializedName("popular_name")
        private String popularName = "";

        public String getPopularName() {
            return popularName;
        }

        public void setPopularName(String popularName) {
            this.popularName = popularName;
        }
    }
}
