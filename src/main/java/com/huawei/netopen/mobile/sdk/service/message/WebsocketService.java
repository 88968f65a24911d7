/*
 * Android service that owns the process's push connection and relays each pushed message to every
 * client bound to it. Clients bind, register an ITaskCallback and call initXCAuth, which
 * configures the shared WebSocketClient and starts it with this service's handler. The handler
 * then broadcasts each message string to all registered callbacks. When the last callback
 * unregisters or the service is destroyed, the shared connection is disconnected.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.huawei.netopen.common.util.Logger;

/**
 * WebsocketService service
 *
 */
public class WebsocketService extends Service {

    private static final String TAG = WebsocketService.class.getName();
    /**
     * Receives the message strings posted by WebSocketClient and broadcasts each one to every
     * registered callback.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = msg.obj.toString();
            // beginBroadcast must be paired with finishBroadcast; the loop runs over the callback
            // list as it stood when the broadcast began.
            final int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    if (callbacks.getBroadcastItem(i) != null) {
                        callbacks.getBroadcastItem(i).notifyMessage(message);
                    }
                } catch (RemoteException e) {
                    // A failure to reach one client is logged and the loop goes on with the
                    // remaining callbacks.
                    Logger.error("WebsocketService", "RemoteException", e);
                }
            }
            callbacks.finishBroadcast();
        }
    };
    final RemoteCallbackList<ITaskCallback> callbacks = new RemoteCallbackList<>();
    /**
     * The binder returned to every client; its calls act on the shared callback list and the
     * shared WebSocketClient.
     */
    private final ITaskBinder.Stub binder = new ITaskBinder.Stub() {

        @Override
        public void initXCAuth(String serverUrl, String sessionId, String resourceId) throws RemoteException {
            initWebSocketClient(serverUrl, sessionId, resourceId);
        }

        @Override
        public void registerCallback(ITaskCallback cb) throws RemoteException {
            // Null callbacks are ignored, and RemoteCallbackList drops a callback automatically
            // when its client process dies.
            if (null != cb) {
                callbacks.register(cb);
            }
        }

        @Override
        public void unRegisterCallback(ITaskCallback cb) throws RemoteException {
            if (null != cb) {
                callbacks.unregister(cb);
            }
            // The shared WebSocketClient is disconnected only once no callback remains registered.
            if (callbacks.getRegisteredCallbackCount() == 0) {
                WebSocketClient.getInstance().disconnect();
            }
        }
    };

    /**
     * init websocket
     *
     * @param serverUrl  server url
     * @param sessionId  token
     * @param resourceId client id
     */
    public void initWebSocketClient(String serverUrl, String sessionId, String resourceId) {
        // URL, token and client id must be set before init, because init builds the request from
        // them; init also replaces any connection that is already open.
        WebSocketClient.getInstance().setServerUrl(serverUrl);
        WebSocketClient.getInstance().setToken(sessionId);
        WebSocketClient.getInstance().setClientId(resourceId);
        WebSocketClient.getInstance().init(handler);
    }

    /**
     * from Service
     *
     * @param intent intent
     * @return binder
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.error(TAG, "onBind");
        // Every bind gets the same binder, so all clients share one callback list and one
        // connection.
        return binder;
    }

    /**
     * from Service
     */
    @Override
    public void onCreate() {
    }

    /**
     * Called by the system to notify a Service that it is no longer used and is being removed.
     * websocket
     */
    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        // Closes the shared socket and stops its probe timer before the service goes away.
        WebSocketClient.getInstance().disconnect();
        super.onDestroy();
    }
}
