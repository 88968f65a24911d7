/*
 * Adapts NetworkChangeListenerBase to a second set of abstract method names. Each base operation
 * is overridden here to forward its arguments unchanged to one abstract method. A subclass
 * therefore writes only the six abstract methods, and callers of the base type reach them through
 * these overrides.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.homenetwork.mainpage.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.core.utils.CallbackTypes;

/**
 * The network-state operations under the names that the local (LAN) login implements them with.
 */
public abstract class FamilyNetworkListener extends NetworkChangeListenerBase {
    public abstract void onNetworkChange(Context context, MyFamilyNetworkFragmentNew fragment,
                                         BaseHandler<BaseHandler.BaseHandlerCallBack> handler);

    public abstract void addUpgradeMessage(Context context, CallbackTypes.CallbackAdapter<Boolean> callback);

    public abstract void isSupportNewControl(Context context, boolean isAtHome,
                                             CallbackTypes.CallbackAdapter<Boolean> callback);

    public abstract void refreshNotReadCount(CallbackTypes.CallbackAdapter<Integer> callback);

    public abstract void queryPlatformMessage(CallbackTypes.CallbackAdapter<Boolean> callback);

    public abstract void queryMessageList(CallbackTypes.CallbackAdapter<MessageData> callback,
                                          BaseHandler<BaseHandler.BaseHandlerCallBack> handler);

    @Override
    public void queryMessages(CallbackTypes.CallbackAdapter<MessageData> callback,
                              BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        // queryMessages is served by queryMessageList with the same callback and handler.
        queryMessageList(callback, handler);
    }

    @Override
    public void queryStatus(Context context, CallbackTypes.CallbackAdapter<Boolean> callback) {
        // queryStatus is served by addUpgradeMessage, passing the context and callback unchanged.
        addUpgradeMessage(context, callback);
    }

    @Override
    public void setStatus(Context context, boolean status, CallbackTypes.CallbackAdapter<Boolean> callback) {
        // The base's status flag arrives as the isAtHome argument of isSupportNewControl.
        isSupportNewControl(context, status, callback);
    }

    @Override
    public void openFamilyNetwork(Context context, MyFamilyNetworkFragmentNew fragment,
                                  BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        // openFamilyNetwork is carried out by onNetworkChange with the same fragment and handler.
        onNetworkChange(context, fragment, handler);
    }

    @Override
    public void queryEnabled(CallbackTypes.CallbackAdapter<Boolean> callback) {
        // queryEnabled maps to queryPlatformMessage, whose Boolean result goes to the same
        // callback.
        queryPlatformMessage(callback);
    }

    @Override
    public void queryCount(CallbackTypes.CallbackAdapter<Integer> callback) {
        // queryCount maps to refreshNotReadCount, which delivers the Integer count.
        refreshNotReadCount(callback);
    }
}
