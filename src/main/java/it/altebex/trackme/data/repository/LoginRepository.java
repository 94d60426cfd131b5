/*
 * Binds one login attempt to NetworkResource. The constructor keeps the username and pin,
 * createCall turns them into an Endpoint.login request, and asLiveData runs it through fetch.
 */
package it.altebex.trackme.data.repository;

import android.arch.lifecycle.LiveData;

import it.altebex.trackme.data.model.LoginResponse;
import it.altebex.trackme.data.model.Resource;
import it.altebex.trackme.data.repository.network.ApiClient;
import it.altebex.trackme.data.repository.network.NetworkResource;

import retrofit2.Call;

public class LoginRepository extends NetworkResource<LoginResponse> {

    public String username;
    public String pin;

    public LoginRepository(String username, String pin) {
        this.username = username;
        this.pin = pin;
    }

    /**
     * Each call sends a new login request and returns a fresh LiveData holding that attempt's
     * Resource.
     */
    public LiveData<Resource<LoginResponse>> asLiveData() {
        return fetch();
    }

    @Override
    protected Call<LoginResponse> createCall() {
        return ApiClient.createService(Endpoint.class).login(username, pin);
    }

}
