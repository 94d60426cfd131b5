/*
 * Turns the exception from a failed call into an ApiError for the onFailure path in
 * NetworkResource.
 */
package it.altebex.trackme.data.repository.network;

import android.content.Context;

import it.altebex.trackme.App;
import it.altebex.trackme.data.model.ApiError;

import java.io.IOException;

public class ExceptionErrorMapper {

    private Context context = App.getInstance().getContext();
    private Exception exception;

    public ExceptionErrorMapper(Exception exception) {
        this.exception = exception;
    }

    /**
     * Copies the message only for an IOException with a non-null message; any other exception
     * gives an ApiError whose message is null.
     */
    public ApiError toError() {
        ApiError error = new ApiError();
        if (exception instanceof IOException && exception.getMessage() != null) {
            error.message = exception.getMessage();
        }
        return error;
    }

}
