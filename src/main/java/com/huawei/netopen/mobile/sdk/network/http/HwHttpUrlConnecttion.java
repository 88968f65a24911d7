/*
 * Runs one HttpRequest over HttpURLConnection and returns an HttpResponse with the status, headers
 * and body text. execute first rewrites a GET request's URL and headers through RequestUrlUtil and
 * writes them back into the request. It then calls openConnection (which gets the connection from
 * createConnection), addConnectionParameters and getResponse in that order. Error bodies whose
 * exception id is a token or access failure raise a "403" notification through BaseMessageService.
 * Any body that reaches the end of execute with errCode "189" raises a "189" notification.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class HwHttpUrlConnecttion {
    private static final String LOG_TAG = HwHttpUrlConnecttion.class.getName();

    /**
     * Supplies the URL, headers, method, body and content type; for GET, execute overwrites its
     * baseUrl and headers before opening the connection.
     */
    private final HttpRequest<?> request;

    public HwHttpUrlConnecttion(final HttpRequest<?> httpRequest) {
        this.request = httpRequest;
    }

    /**
     * Encodes the body as UTF-8, turns on output, sets Content-Type and writes the bytes. If
     * encoding fails, neither the header nor the body is set; a write IOException is logged, not
     * thrown, so the request still goes out without a full body. A null body makes getBytes throw
     * NullPointerException.
     */
    private static void addBody(HttpURLConnection httpURLConnection, String body, String contentType) {
        byte[] content = null;
        try {
            content = body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(LOG_TAG, "Unsupported Encoding while trying to get the bytes of "+body, e);
        }

        if (content != null) {
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-Type", contentType);
            DataOutputStream printout = null;
            try {
                printout = new DataOutputStream(httpURLConnection.getOutputStream());
                printout.write(content);
                printout.flush();
                printout.close();
            } catch (IOException e) {
                Logger.error(LOG_TAG, "httpurlconnection addBodyIfExist error", e);
            } finally {
                close(printout);
            }
        }
    }

    /**
     * Headers are copied before the verb is set, so for POST, PUT and DELETE the contentType
     * argument given to addBody replaces any Content-Type header from the map.
     */
    protected static void addConnectionParameters(HttpURLConnection connection, HttpRequest<?> httpRequest)
            throws ProtocolException {
        Map<String, String> headers = httpRequest.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // GET sends no body; a method not listed here leaves the connection's default verb in
        // place and sends no body.
        switch (httpRequest.getMethod()) {
            case GET:
                connection.setRequestMethod("GET");
                break;

            case POST:
                connection.setRequestMethod("POST");
                addBody(connection, httpRequest.getBody(), httpRequest.getContentType());
                break;

            case PUT:
                connection.setRequestMethod("PUT");
                addBody(connection, httpRequest.getBody(), httpRequest.getContentType());
                break;

            case DELETE:
                connection.setRequestMethod("DELETE");
                addBody(connection, httpRequest.getBody(), httpRequest.getContentType());
                break;

            default:
                break;
        }
    }

    /**
     * Logs and swallows IOException, so the finally blocks that call this do not replace an
     * exception already being thrown.
     */
    protected static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.error(LOG_TAG, "closeable close");
            }
        }
    }

    /**
     * Protected hook called by openConnection; the cast throws ClassCastException if the URL's
     * scheme does not yield an HttpURLConnection.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    public HttpResponse execute() throws IOException {
        // Later code reads request.getHeaders() again, including the token check below, so it sees
        // the rewritten headers.
        if (HttpMethod.GET.equals(request.getMethod())) {// GET方法时，将URL中的参数移到Request Header里面
            RequestUrlUtil.RequestUrlParam requestUrlParam =
                    RequestUrlUtil.putParamToHeader(request.getBaseUrl(), request.getHeaders());
            request.baseUrl = requestUrlParam.getUrl();
            request.headers = requestUrlParam.getHeader();
        }

        final String url = request.getBaseUrl();
        HttpURLConnection connection = openConnection(new URL(url), request.getHttpTimeout());
        addConnectionParameters(connection, request);
        connection.connect();
        String exceptionId;
        HttpResponse httpResponse = new HttpResponse();
        // getResponseCode sends the request if needed and blocks until the status line arrives.
        int statusCode = connection.getResponseCode();
        String response = null;
        httpResponse.setStatusCode(statusCode);
        httpResponse.setHeaders(connection.getHeaderFields());
        // Integer division keeps only the class of the status: 204 / 100 is 2 and is read from the
        // input stream, while 404 / 100 is 4 and is read from the error stream.
        if ((statusCode / 100) == 2) {
            InputStream inputStream = connection.getInputStream();
            response = getResponse(connection, inputStream);
        } else {
            // getErrorStream can be null; getResponse then returns "", new JSONObject("") throws,
            // and the exception is logged before falling through to the common path.
            response = getResponse(connection, connection.getErrorStream());
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                exceptionId = RestUtil.getExceptionInfo(jsonObject);
                BaseMessageService baseMessageService = HwNetopenMobileSDK.getService(BaseMessageService.class);
                // This branch returns early only when a message listener is registered; it skips
                // disconnect and the errCode "189" check.
                if (("HomeGatewayService.token.invalid".equals(exceptionId) || "access_denied".equals(exceptionId))
                        && baseMessageService.isErrorMessageRegistered()) {
                    if (!LocalTokenManager.isLocalLogin()) {// 非本地登录时，请求的token和clientId与本地保存的一致才通知403
                        Map<String, String> headerParams = request.getHeaders();
                        String localToken = BaseSharedPreferences.getString("token");
                        String localClientId = BaseSharedPreferences.getString("clientId");
                        // A request without a token or clientId header compares against null,
                        // which is false, so no "403" is sent and the raw body is returned.
                        if (localToken.equalsIgnoreCase(headerParams.get("token"))
                                && localClientId.equalsIgnoreCase(headerParams.get("clientId"))) {
                            baseMessageService.callbackHandleNotificationMessage("403");
                            // The caller gets this fixed marker string instead of the server body.
                            httpResponse.setHttpContent("terminateCallback");
                            return httpResponse;
                        }
                    }
                    httpResponse.setHttpContent(response);
                    return httpResponse;
                }
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "JSONException:" + e);
            }
        }

        // Reached for 2xx responses and for error responses that did not return early.
        httpResponse.setHttpContent(response);
        connection.disconnect();

        // Every response reaching this point is checked, whatever its status; optString gives ""
        // when errCode is absent, and a body that is not JSON is only logged.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String errcode = jsonObject.optString("errCode");
            if (errcode.equalsIgnoreCase("189")) {
                HwNetopenMobileSDK.getService(BaseMessageService.class)
                        .callbackHandleNotificationMessage("189");
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException:" + e);
        }
        return httpResponse;
    }

    /**
     * Returns "" for a null stream. Otherwise it copies the stream in 1024-byte reads, unzipping
     * it when Content-Encoding is gzip (any case), and decodes the bytes as UTF-8.
     */
    protected String getResponse(HttpURLConnection connection, InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }

        String gzip = connection.getHeaderField("Content-Encoding");
        ByteArrayOutputStream byteArrayOutputStream = null;
        boolean is_gzip = false;
        if (gzip != null && "gzip".equalsIgnoreCase(gzip)) {
            is_gzip = true;
        }

        byteArrayOutputStream = new ByteArrayOutputStream();
        byte swap[] = new byte[1024];
        int readed = 0;
        int timer = 0;
        // timer++ is tested only after a read succeeds, so at most 13313 reads are kept (up to
        // 13313 × 1024 = 13,632,512 bytes); the next successful read is dropped and the text is
        // cut off silently. A short read still counts as one block.
        final int readLine = 13312;// 最多读取的块数

        try {
            if (is_gzip) {
                GZIPInputStream gz = new GZIPInputStream(inputStream);
                while ((readed = gz.read(swap)) != -1 && timer++ <= readLine) {
                    byteArrayOutputStream.write(swap, 0, readed);
                }
                gz.close();

            } else {
                while ((readed = inputStream.read(swap)) != -1 && timer++ <= readLine) {
                    byteArrayOutputStream.write(swap, 0, readed);
                }
            }
            inputStream.close();
            byteArrayOutputStream.close();
        } finally {
            // Closes the raw stream even if reading or decompression throws.
            close(inputStream);
        }

        // The Content-Type charset is ignored; bytes are always decoded as UTF-8.
        return new String(byteArrayOutputStream.toByteArray(), "utf-8");
    }

    protected HttpURLConnection openConnection(URL url, int timeoutMs) throws IOException {
        HttpURLConnection connection = createConnection(url);
        // A 5000 ms connect timeout and a 15000 ms read timeout are set here.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(15000);

        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Pairs with getResponse, which unzips the body when the server answers with gzip.
        connection.addRequestProperty("Accept-Encoding", "gzip");

        // If the SSL context is null or loading it throws, the connection keeps its default socket
        // factory and only a log line is written. HwHostnameVerifier is set in every https case.
        if ("https".equals(url.getProtocol())) {
            try {
                SSLContext sslContext = SSLCertificateManager.getSslContext();
                if (null != sslContext) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(
                            new CustomSslSocketFactory(sslContext.getSocketFactory()));
                } else {
                    Logger.error(LOG_TAG, "openConnection sslContext is null");
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, "failed to load custom sslSocketFactory",e);
            }
            ((HttpsURLConnection) connection).setHostnameVerifier(new HwHostnameVerifier());
        }

        return connection;
    }
}
