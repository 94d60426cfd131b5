/*
 * Base for one-shot Retrofit requests. A subclass supplies createCall, and fetch enqueues that
 * call and publishes the outcome as a Resource inside LiveData.
 */
package it.altebex.trackme.data.repository.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import it.altebex.trackme.data.model.ApiError;
import it.altebex.trackme.data.model.Resource;

import retrofit2.Call;
import retrofit2.Response;

public abstract class NetworkResource<R> {

    /**
     * Returns before the response arrives. The LiveData holds no value until a callback fires, and
     * then holds a Resource with data, or with an error from ResponseErrorParser or
     * ExceptionErrorMapper.
     */
    public final LiveData<Resource<R>> fetch() {
        final MutableLiveData<Resource<R>> result = new MutableLiveData<>();
        final Resource<R> resource = new Resource<>();

        ApiCallback<R> callback = new ApiCallback<R>() {
            @Override
            protected void onSuccess(R data) {
                resource.setData(data);
                result.setValue(resource);
            }

            @Override
            protected void onError(Response<R> response) {
                // For a 401 response the parser returns null, so the Resource then has neither
                // data nor error.
                ApiError error = new ResponseErrorParser(response).parseError();
                resource.setError(error);
                result.setValue(resource);
            }

            @Override
            protected void onFailure(Exception exception) {
                ApiError error = new ExceptionErrorMapper(exception).toError();
                resource.setError(error);
                result.setValue(resource);
            }
        };

        // createCall is invoked on every fetch because a Retrofit Call can be executed only once.
        createCall().enqueue(callback);

        return result;
    }

    protected abstract Call<R> createCall();

}
