/*
 * Ends the user session locally and on the server. logOut changes the login status, sends the
 * server logout without waiting for its reply, wipes stored preferences and the cached 5G SSID
 * index, re-enables optimisation on the "upgrade" plugin if present, stops the websocket service,
 * unregisters the message handler and stops all collected services. clearLoginAndLogOut first
 * blanks the remembered account, choosing the field by the last login type, and clear simply
 * delegates to it.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.message.IBaseMessageService;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

/**
 * 注销管理类
 *
 */
public final class LogoutManager {
    private static final String logTag = "LogoutManager";

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to get it.
     */
    private static final LogoutManager INSTANCE = new LogoutManager();

    private LogoutManager() {
    }

    public static LogoutManager getInstance() {
        return INSTANCE;
    }

    private static void logoutFromServer() {
        // Asynchronous, and the result is only logged, so local cleanup in logOut goes ahead
        // whether or not the server call succeeds.
        HwNetopenMobileSDK.logout(new Callback<LogoutResult>() {
            @Override
            public void handle(LogoutResult result) {
                Logger.info(logTag, "response =%s", result.isSuccess());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, e.toString());
            }
        });
    }

    private static void stopWebSocketService(Context context) {
        ServiceCollector.stopServiceByAction(context, "com.huawei.netopen.homenetwork.common.service.WEBSOCKETSERVICE");
    }

    // ---------------------- public ---------------------------------------------

    /**
     * 退出操作
     */
    public void logOut(Context context) {
        Logger.info(logTag, "logOut, set USER_UNLOGIN");
        // 修改当前登录状态
        LoginUtil.getInstance().setStatus(1);
        // 调用注销接口
        logoutFromServer();
        // 退出后清除数据
        PreferenceStore.clear();
        // Clearing the store also drops the gateway "mac" and the last login type, so anything
        // reading them after logout gets cleared values.
        WifiBandUtils.load5gSsidIndex(null);

        // The plugin is looked up under "upgrade" and cast to WifiOptimizeView; when none is
        // registered, this step is skipped.
        WifiOptimizeView view = (WifiOptimizeView) ServiceRegistry.getInstance().getPlugin("upgrade");
        if (null != view) {
            view.setOptimizeEnabled(true);
        }

        stopWebSocketService(context);

        // Unregisters through a new, empty callback adapter, and only when the message service can
        // be obtained.
        IBaseMessageService baseService = HwNetopenMobileSDK.getService(IMessageService.class);
        if (null != baseService) {
            baseService.unregisterMessageHandle(new CallbackTypes.CallbackAdapter<>());
        }

        ServiceCollector.stopAll();
    }

    /**
     * 退出登录并清除登录帐号
     */
    public void clearLoginAndLogOut(Context context) {
        // 退出登录时，清除登录帐号
        String account;
        // Must run before logOut, because logOut clears the stored login type. A last login of
        // type MOBILE blanks "loginPhoneNum", and any other value or none blanks "loginUserName".
        if (RestUtil.LoginType.MOBILE.getValue().equals(PreferenceStore.getString("LAST_LOGIN_TYPE"))) {
            account = "loginPhoneNum";
        } else {
            account = "loginUserName";
        }
        PreferenceStore.putString(account, "");

        // 注销
        logOut(context);
    }

    /** The form in which the home list logs out after its family is dissolved. */
    public void clear(Context context) {
        // Behaves exactly like clearLoginAndLogOut.
        clearLoginAndLogOut(context);
    }
}
