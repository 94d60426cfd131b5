/*
 * Binds one location upload to NetworkResource. The constructor fixes the coordinates, token and
 * time, createCall turns them into an Endpoint.location request, and asLiveData runs it through
 * fetch. The service builds one instance per fix.
 */
package it.altebex.trackme.data.repository;

import android.arch.lifecycle.LiveData;

import it.altebex.trackme.data.model.LocationResponse;
import it.altebex.trackme.data.model.Resource;
import it.altebex.trackme.data.repository.network.ApiClient;
import it.altebex.trackme.data.repository.network.NetworkResource;

import retrofit2.Call;

public class LocationRepository extends NetworkResource<LocationResponse> {

    public String token;
    public String time;
    public Double latitude;
    public Double longitude;

    public LocationRepository(Double latitude,
            Double longitude, String token,
            String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.token = token;
        this.time = time;
    }

    /**
     * Each call enqueues a new request and returns a fresh LiveData, so calling it twice uploads
     * the same fix twice.
     */
    public LiveData<Resource<LocationResponse>> asLiveData() {
        return fetch();
    }

    @Override
    protected Call<LocationResponse> createCall() {
        return ApiClient.createService(Endpoint.class).location(latitude, longitude, token, time);
    }

}
