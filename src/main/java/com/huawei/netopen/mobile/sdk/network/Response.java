/*
 * Result holder built by OkHttpQueue's request task. The task copies the request's callback,
 * service number and tour params into it, records the response text or an exception, and hands it
 * to AbstractQueue.deliver.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

public class Response<T> {
    private int serviceNumber;

    private String responseStr;

    private Callback<T> callback;

    private Exception exception;

    private Map<Object, Object> tourParams;

    /**
     * Returned with a wildcard type, unlike the typed setter.
     */
    public Callback<?> getCallback() {
        return callback;
    }

    public Exception getException() {
        return exception;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public int getServiceNumber() {
        return serviceNumber;
    }

    public Map<Object, Object> getTourParams() {
        return tourParams;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public void setServiceNumber(int serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public void setTourParams(Map<Object, Object> tourParams) {
        this.tourParams = tourParams;
    }
}
