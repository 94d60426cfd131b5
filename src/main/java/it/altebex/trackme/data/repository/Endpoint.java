/*
 * Retrofit interface for two form-encoded POST calls to api.php, each chosen by its action query
 * parameter.
 */
package it.altebex.trackme.data.repository;

import it.altebex.trackme.data.model.LocationResponse;
import it.altebex.trackme.data.model.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Endpoint {

    /**
     * Sends username and pin as form fields; the reply carries the collaborator id.
     */
    @FormUrlEncoded
    @POST("api.php?action=loginV2")
    Call<LoginResponse> login(@Field("username") String username, @Field("pin") String pin);

    /**
     * Uploads one fix, with the token sent as idCollaboratore and the time string as orario.
     */
    @FormUrlEncoded
    @POST("api.php?action=updatePosV2")
    Call<LocationResponse> location(@Field("lat") Double latitude,
            @Field("lng") Double longitude,
            @Field("idCollaboratore") String token, @Field("orario") String datetime);

}
