/*
 * Holds the error message Gson reads from a response's "msg" field.
 */
package it.altebex.trackme.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiError {

    @SerializedName("msg")
    @Expose
    public String message;

}
