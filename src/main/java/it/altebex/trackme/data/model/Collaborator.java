/*
 * Maps the login payload's "idCollaboratore" JSON field to collaboratorId through Gson.
 */
package it.altebex.trackme.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Collaborator {
    @SerializedName("idCollaboratore")
    @Expose
    public String collaboratorId;
}
