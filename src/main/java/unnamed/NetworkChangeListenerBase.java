/*
 * Declares six abstract operations for message, status and count queries. It also adds concrete
 * entry points that turn a plain SDK Callback into the CallbackAdapter type those operations take.
 * Subclasses implement the operations; screens call the wrapper methods, each of which forwards
 * straight to one operation. registerErrorHandler is the one concrete operation: it hooks the SDK
 * message service's error channel, logs each message, passes it to the LAN device manager, and
 * then hands it to the callback unless the login status is 1.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.homenetwork.mainpage.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.module.core.utils.CallbackTypes;

public abstract class NetworkChangeListenerBase {
    private static final String TAG = "NetworkChangeListenerBase";

    public abstract void queryMessages(CallbackTypes.CallbackAdapter<MessageData> callbackAdapter,
                                       BaseHandler<BaseHandler.BaseHandlerCallBack> handler);

    public abstract void queryStatus(Context context, CallbackTypes.CallbackAdapter<Boolean> callback);

    public abstract void setStatus(Context context, boolean status, CallbackTypes.CallbackAdapter<Boolean> callback);

    public abstract void openFamilyNetwork(Context context, MyFamilyNetworkFragmentNew fragment, BaseHandler<BaseHandler.BaseHandlerCallBack> handler);

    public abstract void queryEnabled(CallbackTypes.CallbackAdapter<Boolean> callback);

    public abstract void queryCount(CallbackTypes.CallbackAdapter<Integer> callback);

    public void registerErrorHandler(final CallbackTypes.CallbackAdapter<NotificationMessage> callback) {
        HwNetopenMobileSDK.getService(IMessageService.class).registerErrorMessageHandle((message) -> {
            Logger.error(TAG, "registerErrorMessageHandle handleMessage: %s---%s", message.getErrorCode(), message.getErrorMessage());
            // Logs the stack trace of a new Throwable to record the call path that delivered the
            // error.
            Logger.error(TAG, "registerErrorMessageHandle %s", Log.getStackTraceString(new Throwable()));
            LanDeviceManager.getInstance().onErrorMessage(message);
            // Status 1 suppresses the callback; the device manager has already been given the
            // message above.
            if (1 == LoginUtil.getInstance().getStatus()) {
                Logger.error(TAG, "registerErrorMessage USER_UNLOGIN");
            } else {
                callback.handle(message);
            }

        });
    }

    // The forms in which the screens call the operations above.

    public void checkControlSupport(Context context, boolean showToast, Callback<Boolean> callback) {
        // Each check method passes showToast on as the boolean status argument of setStatus.
        setStatus(context, showToast, adapt(callback));
    }

    public void checkInternetAccessSupport(Context context, boolean showToast, Callback<Boolean> callback) {
        setStatus(context, showToast, adapt(callback));
    }

    public void checkLocalNetwork(Context context, boolean showToast, Callback<Boolean> callback) {
        setStatus(context, showToast, adapt(callback));
    }

    /**
     * queryState behaves the same as the three check methods above.
     */
    public void queryState(Context context, boolean showToast, Callback<Boolean> callback) {
        setStatus(context, showToast, adapt(callback));
    }

    public void checkNewVersion(Context context, Callback<Boolean> callback) {
        queryStatus(context, adapt(callback));
    }

    public void checkNewMessage(Callback<Boolean> callback) {
        queryEnabled(adapt(callback));
    }

    public void getUnreadCount(Callback<Integer> callback) {
        queryCount(adapt(callback));
    }

    public void handleConnectivityChange(Context context, MyFamilyNetworkFragmentNew fragment,
                                         BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        openFamilyNetwork(context, fragment, handler);
    }

    public void registerMessageHandler(Callback<MessageData> callback) {
        // No handler is supplied here, so implementations receive null for it.
        queryMessages(adapt(callback), null);
    }

    public void registerMessageCallback(Callback<MessageData> callback) {
        queryMessages(adapt(callback), null);
    }

    public void registerNotificationHandler(Callback<NotificationMessage> callback) {
        // Error notifications go through registerErrorHandler, so the login check there applies to
        // them too.
        registerErrorHandler(adapt(callback));
    }

    private static <T> CallbackTypes.CallbackAdapter<T> adapt(final Callback<T> callback) {
        // An existing adapter is returned as it is, so wrapping twice adds no extra layer.
        if (callback instanceof CallbackTypes.CallbackAdapter) {
            return (CallbackTypes.CallbackAdapter<T>) callback;
        }
        // Otherwise both results and exceptions are forwarded unchanged to the wrapped callback.
        return new CallbackTypes.CallbackAdapter<T>() {
            @Override
            public void handle(T result) {
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        };
    }
}
