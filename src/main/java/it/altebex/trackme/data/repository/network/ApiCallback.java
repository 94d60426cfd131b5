/*
 * Adapts Retrofit's two-callback Callback into three hooks: a response with a 2xx status goes to
 * onSuccess with its body, any other status goes to onError, and a transport failure goes to
 * onFailure.
 */
package it.altebex.trackme.data.repository.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a Retrofit outcome into a successful body, an unsuccessful response and a failure.
 */
public abstract class ApiCallback<R> implements Callback<R> {

    @Override
    public void onResponse(Call<R> call, Response<R> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onError(response);
        }
    }

    @Override
    public void onFailure(Call<R> call, Throwable throwable) {
        // A Throwable that is not an Exception, such as an Error, is wrapped, so the subclass hook
        // always receives an Exception.
        onFailure(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
    }

    protected abstract void onSuccess(R data);

    protected abstract void onError(Response<R> response);

    protected abstract void onFailure(Exception exception);
}
