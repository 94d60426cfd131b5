package it.altebex.trackme.data.repository.network;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import it.altebex.trackme.data.model.ApiError;

import java.io.IOException;

import retrofit2.Response;

public class ResponseErrorParser {

    private Response<?> response;

    public ResponseErrorParser(Response<?> response) {
        this.response = response;
    }

    /**
     * A 401 or a missing error body gives null, not an empty error.
     */
    public ApiError parseError() {
        ApiError error = null;
        if (isNotUnauthorized(response) && response != null && response.errorBody() != null) {
            try {
                error = parseBody(response.errorBody().string());
            } catch (IOException | JsonParseException e) {
                // Reading the body failed, or it is not JSON (such as an HTML error page): return
                // an error whose message is an empty string.
                error = new ApiError();
                error.message = "";
            }
        }
        return error;
    }

    /**
     * @param response server response
     * @return boolean, true if the response did not fail with a 401 http error
     */
    public boolean isNotUnauthorized(Response response) {
        return response.code() != 401;
    }

    /**
     * Gson maps the body's "msg" key onto ApiError.message.
     */
    private static ApiError parseBody(String body) {
        return new GsonBuilder().create().fromJson(body, ApiError.class);
    }
}
