/*
 * Holds the outcome of a request as either a result or an ActionException, built only through
 * success or error; Listener receives one of the two.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.mobile.sdk.ActionException;

public class Response<T> {
    public interface Listener<T> {
        void onSuccess(T response);

        void onError(ActionException error);
    }

    public final T result;

    public final ActionException actionError;

    /**
     * A success with a null result still counts as success, because only actionError is tested.
     */
    public boolean isSuccess() {
        return actionError == null;
    }

    private Response(T result) {
        this.result = result;
        this.actionError = null;
    }

    private Response(ActionException error) {
        this.result = null;
        this.actionError = error;
    }
    public static <T> Response<T> success(T result) {
        return new Response<T>(result);
    }

    public static <T> Response<T> error(ActionException error) {
        return new Response<T>(error);
    }
}
