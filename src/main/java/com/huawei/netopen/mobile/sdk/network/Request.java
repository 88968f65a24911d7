/*
 * Carries one service call: the HTTP or TCP method, URL, optional port, headers, the body as JSON
 * text, the typed callback or a JSON listener, and extra values returned with the result. Every
 * constructor starts with a new header map filled by RestUtil.prepareHeader, which the map-taking
 * constructor then replaces with the caller's map. RequestQueue routes on the method. OkHttpQueue
 * reads the URL, callback, service number and tour params, and rewrites the URL when it swaps
 * host.
 */
package com.huawei.netopen.mobile.sdk.network;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.IService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <请求.
 */
public class Request<T> {
    /**
     * Optional JSON listener, kept apart from the typed callback and set only through its setter.
     */
    private com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject> responseListener;

    private IService service;

    /**
     * Copied into the Response by OkHttpQueue and written into its log lines.
     */
    private int serviceNumber;

    private Method method;

    private String url;

    /**
     * Starts as the map prepared by RestUtil; setHeader or the map-taking constructor replace it
     * with the given map.
     */
    private Map<String, String> header;

    /**
     * Held as the text form of the JSON body; it stays null when no body object is given, instead
     * of becoming "null".
     */
    private String body;

    /**
     * Passed unchanged onto the Response by OkHttpQueue.
     */
    private Map<Object, Object> tourParams;

    private Callback<T> callback;

    private String deviceId;

    private boolean supportSSLFlag;

    private boolean bindSearchFlag = false;

    private boolean bindOrSearchOntFlag = false;

    /**
     * 0 unless set by the port constructor or setPort.
     */
    private int port = 0;

    /**
     * Method, URL, callback and service stay null until their setters run.
     */
    public Request() {
        header = new HashMap<String, String>();
        supportSSLFlag = false;
        RestUtil.prepareHeader(header);
    }

    public Request(IService service, int serviceNumber, Method method, String url, JSONObject body,
            Callback<T> callback) {
        super();
        this.header = new HashMap<String, String>();
        this.supportSSLFlag = false;
        this.method = method;
        this.url = url;
        this.callback = callback;
        this.service = service;
        this.serviceNumber = serviceNumber;
        if (body != null) {
            this.body = body.toString();
        }
        RestUtil.prepareHeader(header);
    }

    /**
     * Repeats the six-argument constructor instead of delegating to it, and also stores the port.
     */
    public Request(IService service, int serviceNumber, Method method, String url, JSONObject body, Callback<T> callback,
            int port) {
        super();
        this.header = new HashMap<String, String>();
        this.supportSSLFlag = false;
        this.method = method;
        this.url = url;
        this.callback = callback;
        this.service = service;
        this.serviceNumber = serviceNumber;
        this.port = port;
        if (body != null) {
            this.body = body.toString();
        }
        RestUtil.prepareHeader(header);
    }

    public Request(IService service, int serviceNumber, Method method, String url, JSONObject body, Callback<T> callback,
            String deviceId) {
        this(service, serviceNumber, method, url, body, callback);
        this.deviceId = deviceId;
    }

    public Request(IService service, int serviceNumber, Method method, String url, JSONObject body, Callback<T> callback,
            Map<String, String> header) {
        this(service, serviceNumber, method, url, body, callback);
        // Replaces, rather than merges into, the map prepared by the delegated constructor.
        // Headers from RestUtil.prepareHeader are lost unless the given map holds them.
        this.header = header;
    }

    /**
     * Called by the lambda posted in postMainThreadSuccess, so the listener runs on the main
     * thread.
     */
    private static void invokeSuccess(com.huawei.netopen.mobile.sdk.network.http.Response.Listener listener,
            JSONObject response) {
        listener.onSuccess(response);
    }

    public String getBody() {
        return body;
    }

    public Callback<T> getCallback() {
        return callback;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public Method getMethod() {
        return method;
    }

    public int getPort() {
        return port;
    }

    public com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject> getResponseListener() {
        return responseListener;
    }

    public IService getService() {
        return this.service;
    }

    public int getServiceNumber() {
        return serviceNumber;
    }

    public Map<Object, Object> getTourParams() {
        return tourParams;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBindOrSearchOntFlag() {
        return bindOrSearchOntFlag;
    }

    public boolean isBindSearchFlag() {
        return bindSearchFlag;
    }

    public boolean isSupportSSLFlag() {
        return supportSSLFlag;
    }

    public void postMainThreadSuccess(final com.huawei.netopen.mobile.sdk.network.http.Response.Listener listener,
            final JSONObject response) {
        // Off the main thread, the call is posted to a main-looper Handler and runs later; a
        // thread with no looper counts as off the main thread. On the main thread, the listener
        // runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new android.os.Handler(Looper.getMainLooper()).post(() -> Request.invokeSuccess(listener, response));
        } else {
            listener.onSuccess(response);
        }
    }

    public void setBindOrSearchOntFlag(boolean bindOrSearchOntFlag) {
        this.bindOrSearchOntFlag = bindOrSearchOntFlag;
    }

    public void setBindSearchFlag(boolean bindSearchFlag) {
        this.bindSearchFlag = bindSearchFlag;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    /**
     * setMethod.
     *
     * @param method method
     */
    public void setMethod(Method method) {
        this.method = method;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setResponseListener(
            com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject> responseListener) {
        this.responseListener = responseListener;
    }

    public void setService(IService service) {
        this.service = service;
    }

    public void setServiceNumber(int serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public void setSupportSSLFlag(boolean supportSSLFlag) {
        this.supportSSLFlag = supportSSLFlag;
    }

    public void setTourParams(Map<Object, Object> tourParams) {
        this.tourParams = tourParams;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * TCP is not an HTTP verb: RequestQueue sends requests with it to TCPQueue and every other
     * method to OkHttpQueue.
     */
    public enum Method {
        GET, POST, PUT, TCP, DELETE,
    }
}
