/*
 * Holds one price parsed from JSON, kept as a string and null when absent.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceData implements Serializable {

    @SerializedName("price")
    private String price;

    public String getPrice() {
        return this.price;
    }
}
