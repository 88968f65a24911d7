/*
 * Keeps a single process-wide push connection to a server's socket.io websocket endpoint and hands
 * each received message to an Android Handler. The caller sets the server URL, token and client
 * id, then calls init, which tears down any previous connection, builds the request and OkHttp
 * client in setConn, opens the socket, and starts a timer that probes the link periodically. The
 * listener reconnects on failure, picking up refreshed credentials from shared preferences, and
 * acknowledges each message that carries a msgId before forwarding it. The socket, request, client
 * and listener fields are shared between the timer thread, the listener callbacks and callers.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Handler;
import android.os.Message;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.service.message.pojo.DestAccountType;

import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle message push
 *
 */
@SuppressWarnings("magicnumber")
public class WebSocketClient {

    /**
     * WebSocketClient instance
     */
    private static final WebSocketClient instance = new WebSocketClient();
    static final String TAG = WebSocketClient.class.getName();

    /**
     * timer interval for reconnect
     */
    private static final int TIMER_INTERVAL = 30000;
    /**
     * Initial delay in milliseconds before the first connection probe; with TIMER_INTERVAL, probes
     * run at 10 s, 40 s, 70 s and so on after init.
     */
    private static final int START = 10000;
    /**
     * The fields below are package-visible and may be replaced by the timer task or the listener
     * when they reconnect.
     */
    WebSocket webSocket;
    OkHttpClient httpClient;
    Request request;
    Handler handler;
    String serverUrl;
    private TimerTask timerTask;
    private String token;
    private Timer timer;
    private String clientId;
    private WebSocketListener listener;

    /**
     * The private constructor keeps the static instance as the only client.
     */
    private WebSocketClient() {
    }

    /**
     * get WebSocketClient instance
     *
     * @return WebSocketClient instance
     */
    public static WebSocketClient getInstance() {
        return instance;
    }

    /**
     * disconnect webSocket
     */
    public void disconnect() {
        // Can be called any time, also repeatedly: each resource is released only if present, then
        // nulled so a later init starts fresh.
        Logger.info(TAG, "disconnect webSocket");
        if (webSocket != null) {
            Logger.info(TAG, "cancel webSocketService");
            this.webSocket.cancel();
            this.webSocket = null;
        }
        if (timer != null) {
            Logger.info(TAG, "cancel timer");
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            Logger.info(TAG, "cancel timerTask");
            timerTask.cancel();
            timerTask = null;
        }

    }

    /**
     * set up the connection and the connection check task
     *
     * @param handler - handler
     */
    public void init(final Handler handler) {
        // Tears down any earlier socket and timer first, so calling init again does not leave an
        // old probe timer running.
        disconnect();
        this.handler = handler;
        // setConn reads serverUrl, token and clientId, so the setters must have been called before
        // init.
        setConn();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The probe runs only once the socket, client, request and listener all exist.
                if (!CommonUtil.isParamsEmpty(webSocket, httpClient, request, listener)) {
                    // OkHttp's send returns false when the socket is closed, failing or cancelled,
                    // or its outgoing queue is full; in that case a new socket is opened with the
                    // current request and listener.
                    if (!webSocket.send("connection check")) {
                        webSocket = httpClient.newWebSocket(request, listener);
                        Logger.info(TAG, "onCheck connection reconnect");
                    }
                }
            }
        };
        timer = new Timer();
        //检查服务端可用性任务，启动10秒后，每30秒重复执行
        if (webSocket != null) {
            // The timer is scheduled only when setConn has produced a socket; otherwise the timer
            // exists but never runs the task.
            timer.schedule(timerTask, START, TIMER_INTERVAL);
        }
    }

    /**
     * set clientId
     *
     * @param clientId -clientId
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * set websocket conn
     */
    public void setConn() {
        // The endpoint path is appended directly to serverUrl, so serverUrl must end with a slash
        // for the path to join correctly.
        final Request.Builder requestBuilder = new Request.Builder().url(serverUrl + "socket.io/?transport=websocket");
        requestBuilder.addHeader("clientId", clientId);
        requestBuilder.addHeader("token", token);
        requestBuilder.addHeader("role", DestAccountType.CONSUMER.getValue());
        request = requestBuilder.build();

        // The client uses the shared SSL context, trust manager and hostname verifier, so
        // certificate checking follows SSLCertificateManager's setup.
        SSLContext sslContext = SSLCertificateManager.getSslContext();
        httpClient = new OkHttpClient.Builder().hostnameVerifier(new HwHostnameVerifier())
                .sslSocketFactory(new CustomSslSocketFactory(sslContext.getSocketFactory()), SSLCertificateManager.getTrustManager()).build();

        listener = new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Logger.warn(TAG, "webSocket closed");
            }

            @Override
            public void onFailure(WebSocket webSocket1, Throwable t, Response response) {
                // On failure, a new socket is opened only while the socket, request and client are
                // all set; once disconnect has nulled the socket, failures no longer reconnect.
                if (!CommonUtil.isParamsEmpty(webSocket, request, httpClient)) {
                    String previousToken = request.header("token");
                    String previousClientId = request.header("clientId");
                    String newToken = BaseSharedPreferences.getString("token");
                    String newClientId = BaseSharedPreferences.getString("clientId");

                    // If the stored token or client id differs from the one in the failed
                    // request's headers, the request is rebuilt with the stored values before
                    // reconnecting.
                    if (!newToken.equals(previousToken) || !newClientId.equals(previousClientId)) {
                        Logger.error(TAG, "User credentials refreshed, reset request");
                        Request.Builder builder = new Request.Builder()
                                .url(serverUrl + "socket.io/?transport=websocket");
                        builder.addHeader("clientId", newClientId);
                        builder.addHeader("token", newToken);
                        builder.addHeader("role", DestAccountType.CONSUMER.getValue());
                        request = builder.build();
                    }

                    // Passing this listener keeps the same failure and message handling on the new
                    // socket.
                    webSocket = httpClient.newWebSocket(request, this);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket2, String text) {
                try {
                    // Splits a frame such as 42["refreshMsg","{...}"] into the text before the
                    // first bracket ("42") and the JSON array that follows; frames without a
                    // bracket are ignored.
                    if (text.contains("[")) {
                        int index = text.indexOf('[');
                        String textHeader = text.substring(0, index);
                        String textArr = text.substring(index);
                        JSONArray jsonArray = new JSONArray(textArr);
                        // The payload is the second array element, so arrays with fewer than two
                        // entries, or with an empty second entry, are dropped.
                        if (jsonArray.length() < 2) {
                            return;
                        }
                        String msg = jsonArray.getString(1);
                        if (StringUtils.isEmpty(msg)) {
                            return;
                        }
                        Logger.info(TAG, "onMessage: refreshMsg");

                        JSONObject msgJson = new JSONObject(msg);
                        JSONObject parameter = msgJson.optJSONObject("parameter");

                        // Only messages whose parameter object yields a non-empty msgId are
                        // acknowledged and forwarded.
                        String msgId = JsonUtil.getParameter(parameter, "msgId");
                        if (!StringUtils.isEmpty(msgId)) {
                            JSONArray jsonArrayBack = new JSONArray();
                            // The acknowledgement reuses the received prefix, for example
                            // 42["refreshMsgBack","7"] for msgId 7.
                            jsonArrayBack.put("refreshMsgBack");
                            jsonArrayBack.put(msgId);
                            Logger.info(TAG, textHeader + jsonArrayBack);
                            //向服务端回复消息确认
                            webSocket2.send(textHeader + jsonArrayBack);

                            // The raw payload string goes to the handler that init received, which
                            // delivers it on that handler's thread.
                            Message m = handler.obtainMessage();
                            m.obj = msg;
                            handler.sendMessage(m);
                        }
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, "Parse message error", e);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames are only logged and are not forwarded.
                Logger.info(TAG, "onMessage bytes");
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Logger.info(TAG, "onOpen");
            }
        };

        // newWebSocket starts connecting in the background and returns at once; the outcome
        // arrives in onOpen or onFailure.
        webSocket = httpClient.newWebSocket(request, listener);
    }

    /**
     * set server url
     *
     * @param serverUrl - server url
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * set token
     *
     * @param sessionId - sessionId
     */
    public void setToken(String sessionId) {
        this.token = sessionId;
    }

}
