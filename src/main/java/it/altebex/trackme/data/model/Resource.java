/*
 * Wraps one network outcome: NetworkResource fills either data or error before publishing it.
 */
package it.altebex.trackme.data.model;

public class Resource<T> {
    private T data;
    private ApiError error;

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
