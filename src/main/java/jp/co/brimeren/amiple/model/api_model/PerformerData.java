/*
 * Holds a performer's id and name parsed from JSON, both kept as strings and both null when their
 * keys are absent; it is Serializable so it can be written with Java serialization.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PerformerData implements Serializable {
    @SerializedName("performer_id")
    private String performerId;
    @SerializedName("performer_name")
    private String performerName;

    public String getPerformerId() {
        return performerId;
    }

    public String getPerformerName() {
        return performerName;
    }

    public void setPerformerId(String performerId) {
        this.performerId = performerId;
    }

    public void setPerformerName(String performerName) {
        this.performerName = performerName;
    }
}
