/*
 * Keeps the app's login and gateway selection in string preferences and the SDK's cached login
 * bean, and wraps SDK authentication and session checks. The keys "mac", "last_cloud_mac",
 * "familyID", "familyName" and "isUserManger" are written by saveGatewayInfo, saveFamilyItem and
 * restoreRemoteFamily. The key "LOGIN_TYPE" is written by saveLoginType and read by isLocalLogin.
 * selectGateway reads "last_cloud_mac" from an earlier save to pick the gateway to keep, then
 * records the outcome in the singleton's status. Lookups through MobileSDKInitalCache expect the
 * SDK login bean to be filled before they are called. The later one-line methods only forward to
 * these members.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.user.UserManagerType;
import com.huawei.netopen.module.core.utils.AppVersionUtils;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;

/**
 * 登陆信息缓存管理工具类
 */

public final class LoginUtil {
    /**
     * Status values held by the singleton. selectGateway sets STATUS_PENDING only when no gateway
     * with a non-blank device id was found.
     */
    public static final int STATUS_OFF = 0;

    public static final int STATUS_ON = 1;

    public static final int STATUS_PENDING = 2;

    public static final int STATUS_DEFAULT = STATUS_OFF;
    private static final String TAG = "LoginUtil";
    /**
     * Created eagerly, so the per-instance status field exists once for the whole process.
     */
    private static final LoginUtil INSTANCE = new LoginUtil();
    public static final String LAST_LOGIN_TYPE_KEY = "LAST_LOGIN_TYPE";
    /**
     * Plain field with no synchronization; callers read it through getStatus and write it through
     * setStatus or setLoginState.
     */
    private int status = STATUS_DEFAULT;

    /**
     * Volatile so a flag set on one thread is seen by others; the shown code only reads and writes
     * it, and stop leaves it unchanged.
     */
    private static volatile boolean running;

    private LoginUtil() {
    }

    public static String getConnectionMode() {
        return isLocalLogin() ? "near" : "remote";
    }

    /**
     * Maps a device id to its family id through the cached login bean, then to the bound family.
     * Returns null when the id is blank, when the map is absent or when the map has no entry for
     * that id.
     */
    public static FamilyBean getFamilyByDeviceId(String deviceId) {
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();

        String familyId = loginBean.getFamilyIdByDeviceId(deviceId);
        if (StringUtils.isBlank(familyId)) {
            Logger.error(TAG, "getBindONTMap is null");
            return null;
        }

        if (loginBean.getBindFamilyMap() == null || loginBean.getBindFamilyMap().get(familyId) == null) {
            Logger.error(TAG, "getBindFamilyMap is null");
            return null;
        }

        FamilyBean familyBean = loginBean.getBindFamilyMap().get(familyId);

        return familyBean;
    }

    public static LoginUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the device id under both "mac" and "last_cloud_mac", so the next selectGateway
     * prefers this gateway. The account is marked super only when loginAccount is non-blank and
     * equals the gateway's manager account. For example, "a" with manager "a" gives IS_SUPER,
     * while a blank account gives IS_COMMON.
     */
    private static void saveGatewayInfo(String loginAccount, GatewayInfo gatewayInfo) {
        String mac = gatewayInfo.getDeviceId();
        PreferenceStore.putString("mac", mac);
        PreferenceStore.putString("last_cloud_mac", mac);

        String gatewayName = gatewayInfo.getGatewayNickname();
        PreferenceStore.putString("familyName", gatewayName);
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        String familyId = loginBean.getFamilyIdByDeviceId(mac);

        PreferenceStore.putString("familyID", familyId);
        PreferenceStore.putString("ontName", gatewayName);

        String familyManagerAccount = gatewayInfo.getManagerAccount();
        UserManagerType userManagerType = StringUtils.isBlank(loginAccount) || !loginAccount.equals(familyManagerAccount) ? UserManagerType.IS_COMMON : UserManagerType.IS_SUPER;
        PreferenceStore.putString("isUserManger", userManagerType.getValue());
    }

    /**
     * The port comes from parsing RestUtil.PORT. The "upgrade" plugin, if registered, refreshes
     * its Wi-Fi info before the SDK call. Results are passed straight to callback; exceptions are
     * logged and then passed on, so callback must not be null.
     */
    public static void initSdk(String server, Callback<HwAuthResult> callback) {
        HwAuthInitParam param = new HwAuthInitParam();
        param.setCtx(CoreApplication.getContext());
        param.setNetopenServer(server);
        param.setPort(StringUtils.stringToInt(RestUtil.PORT));
        param.setLocale(Resources.getSystem().getConfiguration().locale);
        WifiOptimizeView wifiOptimizeView= (WifiOptimizeView) ServiceRegistry.getInstance().getPlugin("upgrade");
        if (wifiOptimizeView != null) {
            wifiOptimizeView.refreshWifiInfo();
        }
        HwNetopenMobileSDK.initWithHwAuth(param, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                callback.handle(result);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "initWithHwAuth exception", exception);
                callback.exception(exception);
            }
        });
    }

    /**
     * 检查用户会话是否有效
     */
    public static void checkLoginState(final String tag, final CallbackTypes.ResultListener<IsLoginedResult> listener) {
        IsLoginedParam param = new IsLoginedParam();
        param.setAppVersion(AppVersionUtils.getVersionName());
        // The account role sent to the SDK depends only on the build flavor.
        if (FlavorUtil.isWefttr()) {
            param.setAcctRole(AcctRole.ACCT_ROLE_BUSINESS);
        } else {
            param.setAcctRole(AcctRole.ACCT_ROLE_FAMILY);
        }
        HwNetopenMobileSDKImpl.isLogined(param, new Callback<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult result) {
                // A session counts as valid only when the call succeeded and carries login info.
                // Otherwise onFinish is called instead of onError, so the listener can tell an
                // expired session apart from a failed call.
                if (result.isSuccess() && result.getLoginInfo() != null) {
                    Logger.debug(tag, "LoginUtil isLogon");
                    listener.onSuccess(result);
                } else {
                    Logger.info(tag, "LoginUtil isLogon loginInfo is null or isLogonResult.isSuccess is %s", result.isSuccess());
                    listener.onFinish();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(tag, "LoginUtil isLogon %s", e.toString());
                listener.onError(e);
            }
        });
    }

    public static boolean isLocalLogin() {
        // Calling equals on the constant keeps a missing preference from throwing; any value other
        // than "LOCAL_LOGIN" means a remote login.
        return "LOCAL_LOGIN".equals(PreferenceStore.getString("LOGIN_TYPE"));
    }

    public static void restoreRemoteFamily() {
        // An empty or missing value leaves the current selection untouched. The stored JSON is
        // parsed back into a FamilyItem and saved through saveFamilyItem, which also ignores a
        // null result.
        String selectedFamilyData = PreferenceStore.getString("remoteSelectedFamilyData");
        if (!TextUtils.isEmpty(selectedFamilyData)) {
            FamilyItem familyItem = JSON.parseObject(selectedFamilyData, FamilyItem.class);
            LoginUtil.saveFamilyItem(familyItem);
        }
    }

    /**
     * 保存登陆用户信息
     */
    public static void saveLoginInfo(LoginInfo loginInfo) {
        boolean isDefaultAcc = loginInfo.isDefaultAccount();
        // The flag is stored as the string "1" or "0" because only string preferences are used.
        PreferenceStore.putString("isDefaultAccount", isDefaultAcc ? "1" : "0");
        Logger.error(TAG,"isDefaultAccount = %b ",isDefaultAcc);
        PreferenceStore.putString("userAccount", loginInfo.getUserAccount());
        PreferenceStore.putString("nickName", loginInfo.getNickname());
        PreferenceStore.putString("phone", loginInfo.getPhone());
        PreferenceStore.putString("email", loginInfo.getEmail());
    }

    public static void saveLoginType(boolean isLocalLogin) {
        // A remote login is stored as an empty string, which isLocalLogin reads as false.
        PreferenceStore.putString("LOGIN_TYPE", isLocalLogin ? "LOCAL_LOGIN" : "");
    }

    /**
     * Unlike saveGatewayInfo, this also writes "LOCAL_ONT_MAC" and updates the family id in the
     * cached login bean. The manager flag comes from the item itself rather than from comparing
     * accounts.
     */
    public static void saveFamilyItem(FamilyItem familyItem) {
        if (familyItem == null) {
            return;
        }

        PreferenceStore.putString("mac", familyItem.getMac());
        PreferenceStore.putString("last_cloud_mac", familyItem.getMac());
        PreferenceStore.putString("LOCAL_ONT_MAC", familyItem.getMac());
        PreferenceStore.putString("familyName", familyItem.getFamilyName());
        PreferenceStore.putString("familyID", familyItem.getFamilyId());

        MobileSDKInitalCache.getInstance().getLoginBean().setFamilyId(familyItem.getFamilyId());

        UserManagerType userManagerType = familyItem.isManager() ? UserManagerType.IS_SUPER : UserManagerType.IS_COMMON;
        PreferenceStore.putString("isUserManger", userManagerType.getValue());
        // Loads the 5G SSID index that belongs to the newly selected gateway.
        WifiBandUtils.load5gSsidIndex(familyItem.getMac());
    }

    /** 获取当前登陆源的状态 */
    public int getStatus() {
        return this.status;
    }

    /**
     * 登陆取默认网关
     */
    public void selectGateway(LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        List<GatewayInfo> gatewayInfos = loginInfo.getGatewayInfoList();
        boolean gatewaySuccess = false;
        boolean statusIsPending = false;
        String loginAccount = loginInfo.getUserAccount();
        if (gatewayInfos != null && !gatewayInfos.isEmpty()) {
            Logger.debug("LoginUtil", "GatewayInfoList size : %d", gatewayInfos.size());
            // Read once before the loop, because saveGatewayInfo overwrites "last_cloud_mac"
            // during the loop while the comparison needs the value from the previous session.
            String cloudDefaultMac = PreferenceStore.getString("last_cloud_mac");
            for (GatewayInfo gatewayInfo : gatewayInfos) {
                if (StringUtils.isBlank(gatewayInfo.getDeviceId())) {
                    continue;
                }
                // Until a mismatch is seen, each gateway visited is saved, so the first gateway
                // with a non-blank id stays saved as a fallback. For example, with a stored mac of
                // "B" and gateways [A, C], A is saved and then the mismatch sets pending. C is
                // also a mismatch, so A stays selected.
                if (!statusIsPending) {
                    saveGatewayInfo(loginAccount, gatewayInfo);
                }

                // A stored mac that differs from this gateway skips it and keeps searching. A
                // blank stored mac accepts the first gateway with a non-blank id.
                if (!StringUtils.isBlank(cloudDefaultMac) && !cloudDefaultMac.equals(gatewayInfo.getDeviceId())) {
                    statusIsPending = true;
                    continue;
                }
                // Saves the matching gateway even when an earlier gateway was saved first. For
                // example, with a stored mac of "B" and gateways [A, B], A is saved, then B is
                // saved over it and the loop stops.
                saveGatewayInfo(loginAccount, gatewayInfo);
                WifiBandUtils.load5gSsidIndex(gatewayInfo.getDeviceId());
                gatewaySuccess = true;
                break;
            }
        }
        // STATUS_OFF results whether a gateway matched or only the fallback was kept.
        // STATUS_PENDING results only for a null or empty list, or a list where every device id is
        // blank.
        int newStatus = gatewaySuccess || statusIsPending ? STATUS_OFF : STATUS_PENDING;
        setStatus(newStatus);
    }

    /**
     * 设置登陆状态
     *
     * @param status
     *         状态值
     */
    public void setStatus(int status) {
        this.status = status;
    }

    // The forms in which the screens call the members above.

    public static void authenticateServer(String server, Callback<HwAuthResult> callback) {
        // Same as initSdk.
        initSdk(server, callback);
    }

    /**
     * setLocalLogin and setLoginFlag both only call saveLoginType.
     */
    public static void setLocalLogin(boolean isLocalLogin) {
        saveLoginType(isLocalLogin);
    }

    public static void setLoginFlag(boolean isLocalLogin) {
        saveLoginType(isLocalLogin);
    }

    /** Whether the home screen is MainActivity (local login or its flavor) rather than HomeActivity. */
    public static boolean isMainActivityMode() {
        // True for a local login, or for the flavor that always uses that home screen.
        return isLocalLogin() || FlavorUtil.isMainHomeFlavor();
    }

    public void setLoginState(int status) {
        setStatus(status);
    }

    /**
     * Same as selectGateway, including the early return on null.
     */
    public void setLoginInfo(LoginInfo loginInfo) {
        selectGateway(loginInfo);
    }

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    /** Ends the LAN work that a local login keeps going (the gateway search). */
    public static void stop() {
        // Only stops the gateway searcher; login type and the running flag are not reset here.
        GatewaySearcher.getInstance().stopSearch();
    }
}
