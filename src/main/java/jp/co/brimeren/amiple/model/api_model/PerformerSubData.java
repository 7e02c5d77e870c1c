/*
 * Holds one performer sub-entry, an id and a name parsed from JSON; MouthDetailModel and NewsData
 * carry arrays of it. Both fields stay null when their keys are missing. The getters use camelCase
 * names while the setters keep the field names.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PerformerSubData implements Serializable {
    @SerializedName("performer_sub_id")
    private String performer_sub_id;
    @SerializedName("performer_sub_name")
    private String performer_sub_name;

    public String getPerformerSubId() {
        return performer_sub_id;
    }

    public String getPerformerSubName() {
        return performer_sub_name;
    }

    public void setPerformer_sub_id(String performer_sub_id) {
        this.performer_sub_id = performer_sub_id;
    }

    public void setPerformer_sub_name(String performer_sub_name) {
        this.performer_sub_name = performer_sub_name;
    }
}
