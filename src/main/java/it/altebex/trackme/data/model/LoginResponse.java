/*
 * Gson model of the login reply, whose "obj" object becomes a Collaborator.
 */
package it.altebex.trackme.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("obj")
    @Expose
    public Collaborator collaborator;
}
