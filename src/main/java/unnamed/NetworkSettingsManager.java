/*
 * Keeps one instance, made eagerly. Its queries run their callback at once on the calling thread,
 * and it forwards pushed messages to one stored callback. queryState and queryConnected both
 * report whether LoginUtil's status differs from 1, and queryCount passes on HomeNetworkManager's
 * unread count. queryMessages stores the latest callback and registers a single SDK message handle
 * on the first call only; later calls just swap the callback, and release clears it.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.MessageHandle;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.core.utils.CallbackTypes;

/**
 * The network-state operations of a cloud login: login state, unread count, and the pushed messages, which reach
 * the screen that registered last until released.
 */
public final class NetworkSettingsManager {
    private static final NetworkSettingsManager INSTANCE = new NetworkSettingsManager();

    /**
     * The message handle reads this without holding the lock, so volatile makes writes from
     * queryMessages and release visible to it.
     */
    private volatile CallbackTypes.CallbackAdapter<MessageData> messageCallback;

    /**
     * Guarded by the synchronized queryMessages. Once true it is never reset, so the handle is
     * registered once per process and never unregistered.
     */
    private boolean registered;

    private NetworkSettingsManager() {
    }

    public static NetworkSettingsManager getInstance() {
        return INSTANCE;
    }

    /** Whether a user is logged in (status 1 is "not logged in"). */
    public void queryState(Context context, CallbackTypes.CallbackAdapter<Boolean> callback) {
        callback.handle(LoginUtil.getInstance().getStatus() != 1);
    }

    public void queryConnected(CallbackTypes.CallbackAdapter<Boolean> callback) {
        callback.handle(LoginUtil.getInstance().getStatus() != 1);
    }

    public void queryCount(CallbackTypes.CallbackAdapter<Integer> callback) {
        callback.handle(HomeNetworkManager.getInstance().getUnreadCount());
    }

    public synchronized void queryMessages(CallbackTypes.CallbackAdapter<MessageData> callback,
                                           BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        messageCallback = callback;
        if (!registered) {
            registered = true;
            HwNetopenMobileSDK.getService(IMessageService.class).registerMessageHandle(new MessageHandle() {
                @Override
                public void handleMessage(MessageData message) {
                    // Read once into a local so that a release between the null check and the call
                    // cannot lead to a call on null.
                    CallbackTypes.CallbackAdapter<MessageData> current = messageCallback;
                    if (current != null) {
                        current.handle(message);
                    }
                }
            });
        }
    }

    /** The screen that registered is going away: pushed messages reach no one until the next registration. */
    public void release() {
        messageCallback = null;
    }
}
