/*
 * Implements the network-change hooks mostly by forwarding to singletons: status, connection,
 * count and message queries go to NetworkSettingsManager, and setStatus goes to
 * FeatureCapability's parental-control check. Only openFamilyNetwork adds logic: when an active,
 * available network exists, it hands a task to ThreadUtils that refreshes HomeNetworkManager and
 * then signals the given handler.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.homenetwork.mainpage.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.CallbackTypes;

public class NetworkStateListener extends NetworkChangeListenerBase {
    private static final String TAG = "NetworkStateListener";

    /**
     * Message code sent to the handler after a refresh; receivers must check for this value.
     */
    private static final int MSG_NETWORK_CHANGED = 0x378;


    @Override
    public void queryStatus(Context context, CallbackTypes.CallbackAdapter<Boolean> callback) {
        NetworkSettingsManager.getInstance().queryState(context, callback);
    }

    @Override
    public void setStatus(Context context, boolean isChecked, CallbackTypes.CallbackAdapter<Boolean> callback) {
        FeatureCapability.getInstance().checkNewParentalControl(context, isChecked, callback);
    }

    @Override
    public void openFamilyNetwork(Context context, MyFamilyNetworkFragmentNew activity, BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        Logger.debug(TAG,"onNetworkChange");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network, or one that is not available, nothing is refreshed and no
        // message is sent.
        if (networkInfo != null && networkInfo.isAvailable()) {//有网
            ThreadUtils.execute(() -> {
                // The refresh runs before the message is sent, so the handler is signalled only
                // after the refresh call returns.
                HomeNetworkManager.getInstance().refresh();
                handler.sendEmptyMessage(MSG_NETWORK_CHANGED);
            });
        }
    }

    @Override
    public void queryEnabled(CallbackTypes.CallbackAdapter<Boolean> callback) {
        NetworkSettingsManager.getInstance().queryConnected(callback);
    }

    @Override
    public void queryCount(CallbackTypes.CallbackAdapter<Integer> callback) {
        NetworkSettingsManager.getInstance().queryCount(callback);
    }

    @Override
    public void queryMessages(CallbackTypes.CallbackAdapter<MessageData> callback, BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
        NetworkSettingsManager.getInstance().queryMessages(callback,handler);
    }
}
