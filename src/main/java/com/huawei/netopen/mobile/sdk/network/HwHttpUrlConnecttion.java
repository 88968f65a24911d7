/*
 * Performs blocking HTTP(S) requests with HttpURLConnection and returns the body as a UTF-8
 * string. performRequest(Request) rewrites GET parameters into headers and opens a connection with
 * fixed timeouts, gzip acceptance and, for HTTPS, the custom socket factory and host name
 * verifier. It then adds the request headers, writes a JSON body for POST and PUT, and maps
 * non-2xx statuses to ActionException or a 403 session callback. Successful bodies may be
 * normalized to carry errCode and can trigger a "189" notification. The two-argument overload is a
 * plain fetch with caller-supplied properties.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.IOUtils;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class HwHttpUrlConnecttion {

    private static final String TAG = HwHttpUrlConnecttion.class.getName();
    /**
     * Evaluates to "application/json; charset=utf-8" and is sent only when a body is written.
     */
    private static final String JSON_CONTENT_TYPE = String.format("application/json; charset=%s", new Object[] {"utf-8"});

    /**
     * Reads the whole stream, unzipping when Content-Encoding is gzip, then closes it. A null
     * stream, which getErrorStream returns when there is no error body, yields "". Unlike
     * getResponse, this loop has no read cap.
     */
    private static String readResponseBody(HttpURLConnection conn, InputStream in) throws IOException {

        if (in == null) {
            return "";
        }

        boolean isGzip = "gzip".equalsIgnoreCase(conn.getHeaderField("Content-Encoding"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buf = new byte[1024];
        GZIPInputStream gi = null;
        try {
            int count;
            if (isGzip) {
                gi = new GZIPInputStream(in);
                while ((count = gi.read(buf)) != -1) {
                    out.write(buf, 0, count);
                }
            } else {
                while ((count = in.read(buf)) != -1) {
                    out.write(buf, 0, count);
                }
            }
        } finally {
            if (gi != null) {
                gi.close();
            }
            in.close();
            out.close();
        }
        return new String(out.toByteArray(), "utf-8");
    }

    /**
     * Timeouts are in milliseconds: 5 s to connect and 20 s per read. If the SSL context fails or
     * is null, the error is only logged and the connection keeps its default socket factory. The
     * host name verifier is set in both cases.
     */
    private static HttpURLConnection openConnection(URL url) throws IOException {

        HttpURLConnection conn;
        conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(20000);
        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.addRequestProperty("Accept-Encoding", "gzip");

        if ("https".equals(url.getProtocol())) {
            try {
                SSLContext sslContext = SSLCertificateManager.getSslContext();
                if (sslContext != null) {
                    HttpsURLConnection.class.cast(conn).setSSLSocketFactory(
                        new CustomSslSocketFactory(sslContext.getSocketFactory()));
                } else {
                    Logger.error(TAG, "openConnection sslContext is null");
                }
            } catch (Exception e) {
                Logger.error(TAG, "failed to load custom sslSocketFactory", e);
            }
            HttpsURLConnection.class.cast(conn).setHostnameVerifier(new HwHostnameVerifier());
        }

        return conn;
    }

    /**
     * Must run before connect, because it enables output and sets Content-Type. An encoding
     * failure leaves no body. Write errors are logged rather than rethrown, so the caller still
     * connects and reads the status.
     */
    private static void writeRequestBody(HttpURLConnection conn, Request<?> request) {
        byte[] bodyByte = null;
        try {
            bodyByte = request.getBody().getBytes("utf-8");
        } catch (UnsupportedEncodingException e1) {
            Logger.error(TAG, "", e1);
        }
        if (null == bodyByte) {
            return;
        }
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", JSON_CONTENT_TYPE);
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(conn.getOutputStream());
            out.write(bodyByte);
            out.flush();
            out.close();
        } catch (IOException e) {
            Logger.error(TAG, "", e);
        } finally {
            IOUtils.close(out);
        }
    }

    /**
     * addRequestProperty appends rather than replaces, so a key already present, such as
     * Accept-Encoding, is sent with both values.
     */
    private static void addRequestHeaders(HttpURLConnection conn, Request<?> request) {
        Iterator<?> iterator;
        Map<String, String> requestHeaders = request.getHeader();
        if (requestHeaders != null) {
            Entry<String, String> entry;
            for (iterator = requestHeaders.entrySet().iterator(); iterator.hasNext(); conn.addRequestProperty(entry.getKey(), entry.getValue())) {
                entry = (Entry<String, String>) iterator.next();
            }
        }
    }

    /**
     * The read check runs before the counter test, so chunks are kept while readTimes is 0 through
     * 13312. That is at most 13313 chunks of up to 1024 bytes, about 13 MiB. A longer body is
     * truncated, and the chunk read at the limit is dropped.
     */
    public String getResponse(InputStream in, boolean isGzip) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int count = 0;
        // limits the number of buffer reads, not the byte count
        int readTimes = 0;
        if (isGzip) {
            GZIPInputStream gi = new GZIPInputStream(in);
            while ((count = gi.read(buf)) != -1 && readTimes <= 13312) {
                readTimes++;
                out.write(buf, 0, count);
            }
            gi.close();
        } else {
            while ((count = in.read(buf)) != -1 && readTimes <= 13312) {
                readTimes++;
                out.write(buf, 0, count);
            }
        }
        in.close();
        out.close();
        return new String(out.toByteArray(), "utf-8");
    }

    public String performRequest(Request<?> request) throws IOException, ActionException {

        String serverUrl;
        HttpURLConnection conn;
        InputStream in;
        // putParamToHeader returns a new URL and header map that are stored back on the request,
        // so the 403 token comparison later sees the rewritten headers.
        if (Request.Method.GET.equals(request.getMethod())) {
            RequestUrlUtil.RequestUrlParam RequestUrlParam = RequestUrlUtil.putParamToHeader(request.getUrl(),
                request.getHeader());
            request.setUrl(RequestUrlParam.getUrl());
            request.setHeader(RequestUrlParam.getHeader());
        }
        serverUrl = request.getUrl();
        conn = openConnection(new URL(serverUrl));

        addRequestHeaders(conn, request);

        // Any other method value sets nothing, so HttpURLConnection's default GET is sent without
        // a body.
        if (Request.Method.POST == request.getMethod()) {
            conn.setRequestMethod("POST");
            writeRequestBody(conn, request);
        } else if (Request.Method.GET.equals(request.getMethod())) {
            conn.setRequestMethod("GET");
        } else if (Request.Method.PUT.equals(request.getMethod())) {
            conn.setRequestMethod("PUT");
            writeRequestBody(conn, request);
        }

        conn.connect();

        int responseCode = conn.getResponseCode();

        // For any status outside 200–299, the error body is read, logged and parsed as JSON; a
        // body that is not JSON gives ActionException with code "-3".
        if (responseCode / 100 != 2) {
            String errMsg = readResponseBody(conn, conn.getErrorStream());
            Logger.error(TAG,
                "ResponseCode=" + responseCode
                    + "   :  " + errMsg
                    + ", request:" + request.getServiceNumber());
            try {
                JSONObject resultJsonObject = new JSONObject(errMsg);
                String errCode = RestUtil.getExceptionInfo(resultJsonObject);
                // A 403 becomes a session notification only if all of these hold: the error code
                // is HomeGatewayService.token.invalid or access_denied, an error-message listener
                // is registered, and the login is not local. The token and clientId this request
                // sent must also equal the stored ones, ignoring case; a request carrying older
                // values throws instead. On success the callback receives "403", and the caller
                // gets the marker string "terminateCallback" instead of a body.
                if (403 == responseCode) {
                    BaseMessageService baseMessageService = HwNetopenMobileSDK.getService(BaseMessageService.class);
                    if (!(errCode.equals("HomeGatewayService.token.invalid") || errCode.equals("access_denied"))
                        || !baseMessageService.isErrorMessageRegistered()
                        || LocalTokenManager.isLocalLogin()) {
                        throw new ActionException(errCode, errMsg);
                    }
                    Map<String, String> curRequestHeader = request.getHeader();
                    if (!BaseSharedPreferences.getString("token").equalsIgnoreCase(curRequestHeader.get("token"))
                        || !BaseSharedPreferences.getString("clientId").equalsIgnoreCase(
                        curRequestHeader.get("clientId"))) {
                        throw new ActionException(errCode, errMsg);
                    }
                    baseMessageService.callbackHandleNotificationMessage("403");
                    return "terminateCallback";
                } else if (responseCode >= 500) {
                    throw new ActionException(String.valueOf(responseCode));
                } else {
                    throw new ActionException("-3", "Http ResponseCode=" + responseCode);
                }
            } catch (JSONException e) {
                throw new ActionException("-3", "Http ResponseCode=" + responseCode, e);
            }
        }

        in = conn.getInputStream();
        // The finally block closes the stream and disconnects on every exit, including the JSON
        // failure path.
        try {
            String response = getResponse(in, "gzip".equalsIgnoreCase(conn.getHeaderField("Content-Encoding")));
            try {
                // in the safety version every response carries an errCode, "0" when absent
                if (RequestUrlUtil.isSafeteyVersion()) {
                    // For example, an empty body becomes {"errCode":"0"}, and {"a":1} gains an
                    // errCode of "0". The key order after toString is up to JSONObject.
                    if (StringUtils.isEmpty(response)) {
                        response = new JSONObject().put("errCode", "0").toString();
                    }
                    JSONObject responseJson = new JSONObject(response);
                    if (!responseJson.has("errCode")) {
                        response = responseJson.put("errCode", "0").toString();
                    }
                }
                // Every successful body must parse as a JSON object; otherwise the error is logged
                // and "" is returned in place of the body. An errCode of "189", compared ignoring
                // case, fires the notification, and the body is still returned.
                JSONObject responseJsonObj = new JSONObject(response);
                String errCode = responseJsonObj.optString("errCode");
                if (errCode.equalsIgnoreCase("189")) {
                    HwNetopenMobileSDK.getService(BaseMessageService.class).callbackHandleNotificationMessage("189");
                }
            } catch (JSONException e) {
                Logger.error(TAG, "", e);
                return "";
            }
            return response;
        } finally {
            IOUtils.close(in);
            conn.disconnect();
        }
    }

    /**
     * Uses only the request URL and sets the given properties, replacing any same-named ones. It
     * writes no body and so uses the default GET. Any non-2xx status throws ActionException("-3")
     * without reading the error body, and successful bodies go through the same capped
     * getResponse.
     */
    public String performRequest(Request<?> request, Map<String, String> requestProperties)
        throws IOException, ActionException {

        String serverUrl = request.getUrl();
        HttpURLConnection conn = openConnection(new URL(serverUrl));

        if (requestProperties != null) {
            for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        conn.connect();

        int responseCode = conn.getResponseCode();
        if (responseCode / 100 != 2) {
            throw new ActionException("-3", "Http ResponseCode=" + responseCode);
        }

        InputStream in = conn.getInputStream();
        try {
            String response = getResponse(in, "gzip".equalsIgnoreCase(conn.getHeaderField("Content-Encoding")));
            return response;
        } finally {
            IOUtils.close(in);
            conn.disconnect();
        }
    }

}
