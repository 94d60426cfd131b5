/*
 * Gson model of the location-upload reply, whose "res" integer becomes result.
 */
package it.altebex.trackme.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationResponse {
    @SerializedName("res")
    @Expose
    public int result;
}
