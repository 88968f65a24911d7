/*
 * Handles the family-network hooks while the app is logged in locally. On a network change it asks
 * the SDK user service to search for gateways and compares the first result's MAC with the one
 * saved under "mac". A match refreshes the family-network page; a different gateway or a failed
 * search shows a one-button dialog whose confirm opens the login screen in a new task. The dialog
 * is skipped when the login status is 1 or the login is not local. The upgrade, control-support,
 * unread-count and platform-message overrides only log, and queryMessageList does nothing; none of
 * them invoke the callback adapters they receive.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.mainpage.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;

import java.util.List;

/**
 * 本地登录状态下的家庭网络处理
 */
public class FamilyNetworkNotifier extends FamilyNetworkListener {
    private static final String logTag = "FamilyNetworkNotifier";

    /**
     * The two guards run in order and either one returns with no UI. Strings come from the given
     * context, while the dialog is hosted on UIActivity.getLastActivity().
     */
    private void showWifiSwitchDialog(Context context) {
        // 1: 用户未登录
        if (1 == LoginUtil.getInstance().getStatus()) {
            Logger.info(logTag, "showWifiSwitch, USER_UNLOGIN");
            return;
        }

        //不是本地登录就什么都不处理
        if (!LoginUtil.isLocalLogin()) {
            Logger.info(logTag, "showWifiSwitch, local login is false");
            return;
        }
        // Confirm is the only button, so dismissing the notice always leads to the login screen.
        DialogUtil.showDialogWithoutNegative(UIActivity.getLastActivity(), context.getString(R.string.notice),
            context.getString(R.string.wifi_change_loginout), context.getString(R.string.confirm), new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    Navigator.openLoginNewTask(context);
                }
            });
    }

    @Override
    public void onNetworkChange(Context context, MyFamilyNetworkFragmentNew myFamilyNetworkFragmentNew,
                                BaseHandler<BaseHandler.BaseHandlerCallBack> handler) {
            // The result arrives later through the callback; myFamilyNetworkFragmentNew and
            // context are captured, and the fragment may be null by then.
            HwNetopenMobileSDK.getService(IUserService.class).searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> list) {
                // Only the first gateway is compared. A null or empty list, or an empty MAC on the
                // first entry, ends here with neither a refresh nor a dialog.
                if (null != list && !list.isEmpty() && (!TextUtils.isEmpty(list.get(0).getDeviceMac()))) {
                    String ontMac = list.get(0).getDeviceMac();
                    String savedMac = PreferenceStore.getString("mac");
                    Logger.debug(logTag, "onNetworkChange mac is no change");
                    // Only the same gateway MAC as the saved one keeps the session and refreshes
                    // the page (a home outside family mode has none); any other gateway asks the
                    // user to log in again.
                    if (null != ontMac && ontMac.equals(savedMac)) {
                        // The fragment is optional; with a null fragment, a matching MAC changes
                        // nothing.
                        if (myFamilyNetworkFragmentNew != null) {
                            myFamilyNetworkFragmentNew.refreshData();
                        }
                    } else {
                        showWifiSwitchDialog(context);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "onNetworkChange searchGateway = %s", e.toString());
                // Any search failure is treated like a gateway change, so it may prompt the user
                // to log in again.
                showWifiSwitchDialog(context);
            }
        });
    }

    /**
     * Logs and returns without calling addMessage, so no result is ever delivered in local mode.
     */
    @Override
    public void addUpgradeMessage(Context context, CallbackTypes.CallbackAdapter<Boolean> addMessage) {
        Logger.debug(logTag, "Local status addUpgradeMessage");
    }

    @Override
    public void isSupportNewControl(Context context, boolean isAtHome, CallbackTypes.CallbackAdapter<Boolean> support) {
        Logger.debug(logTag, "Local status isSupportNewControl");
    }

    @Override
    public void refreshNotReadCount(CallbackTypes.CallbackAdapter<Integer> notReadMsg) {
        Logger.debug(logTag, "Local status refreshNotReadCount");
    }

    @Override
    public void queryPlatformMessage(CallbackTypes.CallbackAdapter<Boolean> reFreshPlatformUI) {
        Logger.debug(logTag, "Local status queryPlatformMessage");
    }

    @Override
    public void queryMessageList(CallbackTypes.CallbackAdapter<MessageData> queryActivityMessage,
                                 BaseHandler<BaseHandler.BaseHandlerCallBack> baseHandler) {
    }
}
