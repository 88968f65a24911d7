/*
 * Carries the method, uri, JSON parameters and header map that RestClient.rest reads through the
 * getters; it is filled either by setters or from a JSON description.
 */
package com.huawei.netopen.mobile.sdk.rest;

import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RestRequest
 * 
 */
public class RestRequest
{
    private HttpMethod method;

    private String uri;

    private JSONObject parameters;

    private Map<String, String> header;

    public RestRequest() {

    }

    /**
     * Reads "type", "url", "data" and "header"; a missing "type" or "url" becomes an empty string,
     * a missing "data" leaves parameters null, and a missing or empty "header" array leaves an
     * empty map.
     */
    public RestRequest(JSONObject request) throws JSONException {
        method = HttpMethod.createHttpMethodByValue(request.optString("type"));
        uri = request.optString("url");
        parameters = request.optJSONObject("data");
        header = new HashMap<String, String>();
        JSONArray headerArray = request.optJSONArray("header");
        if (headerArray == null || headerArray.length() == 0)
            return;
        for (int i = 0; i < headerArray.length(); i++)
        {
            // Each element is a one-entry object, e.g. {"Accept":"application/json"} maps Accept
            // to application/json; a later element with the same name replaces the earlier one.
            // The local name shadows the field, hence this.header below.
            JSONObject header = headerArray.getJSONObject(i);
            String key = header.names().getString(0);
            this.header.put(key, header.optString(key));
        }
    }

    /**
     * @return the header
     */
    public Map<String, String> getHeader() {
        // Created on demand so getHeader never returns null, even after the no-argument
        // constructor or setHeader(null).
        if (header == null) {
            header = new HashMap<String, String>();
        }
        return header;
    }

    /**
     * @return the method
     */
    public HttpMethod getMethod() {
        return method;
    }

    /**
     * @return the parameters
     */
    public JSONObject getParameters() {
        return parameters;
    }

    /**
     * @return the uri
     */
    public String getUri() {
        return uri;
    }

    /**
     * @param header
     *            the header to set
     */
    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    /**
     * @param method
     *            the method to set
     */
    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    /**
     * @param parameters
     *            the parameters to set
     */
    public void setParameters(JSONObject parameters) {
        this.parameters = parameters;
    }

    /**
     * @param uri
     *            the uri to set
     */
    public void setUri(String uri) {
        this.uri = uri;
    }
}
