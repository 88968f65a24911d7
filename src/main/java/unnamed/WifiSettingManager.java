/*
 * Singleton that applies Wi-Fi changes on the home gateway and keeps the last known Wi-Fi state in
 * wifiData. Each public call reads the gateway MAC from PreferenceStore under "mac", usually shows
 * the activity's waiting screen, and then calls the SDK controller service asynchronously. Every
 * callback dismisses the waiting screen before it reports through WifiCallback, with either
 * wifiData or an error message. getWifiInfo replaces wifiData with data from WifiInfoManager,
 * while the enable, disable and dual-band calls update it after a success. Error code "-4" maps to
 * a dedicated string resource, and most other codes go through ErrorMessageUtil.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiData;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiInfoManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.Map;

/**
 * maintain the wifi data and respond to user actions.
 */
public final class WifiSettingManager {
    /**
     * These codes are compared with ActionException.getErrorCode using TextUtils.equals, which
     * also accepts a null code.
     */
    private static final String ERROR_CODE_MINUS_2 = "-2";
    private static final String ERROR_CODE_MINUS_3 = "-3";
    private static final String ERROR_CODE_MINUS_4 = "-4";
    private static final String LOG_TAG = "fq";

    /**
     * Looked up once, when the singleton is created on the first getInstance call; every gateway
     * request goes through it.
     */
    private final IControllerService controllerService;

    /**
     * Shared Wi-Fi state that is handed to callers on success. getWifiInfo replaces it whole, the
     * enable, disable and dual-band handlers edit it in place, and the hide, power and timer
     * setters return it unchanged.
     */
    private WifiData wifiData;

    /**
     * private constructor
     */
    private WifiSettingManager() {
        wifiData = new WifiData();
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    /**
     * WifiSettingManager singleton {@link SingletonHolder}
     */
    private static class SingletonHolder {
        /**
         * instance
         */
        private static final WifiSettingManager INSTANCE = new WifiSettingManager();
    }

    /**
     * to get instance
     *
     * @return WifiSettingManager instance
     */
    public static WifiSettingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * To send a copy of the wifi info of the given ssid index to the gateway.
     */
    private void setWifiInfo(WifiInfo wifiInfo, int realSsidIndex, Callback<SetWifiInfoResult> callback) {
        String gatewayMac = PreferenceStore.getString("mac");
        // Both setDualbandCombine and applyWifiSettings send their requests through here; the
        // callback each one passes decides how the result is reported.
        WifiInfo realWifiInfo = WifiBandUtils.copyWifiInfo(wifiInfo);
        controllerService.setWifiInfo(gatewayMac, realSsidIndex, realWifiInfo, callback);
    }

    /**
     * disable wifi
     */
    public void disableWifi(final UIActivity activity, final int wavebandType, final WifiCallback callback) {
        // Unlike the setters below, this method shows no waiting screen, yet both of its callbacks
        // dismiss it.
        String gatewayMac = PreferenceStore.getString("mac");
        controllerService.disableWifi(gatewayMac, wavebandType, new Callback<DisableWifiResult>() {
            @Override
            public void handle(DisableWifiResult result) {
                activity.dismissWaitingScreen();
                if (result.isSuccess()) {
                    // A wavebandType of 1 edits the entry returned by getWifiInfo24g, and any
                    // other value edits the one returned by getWifiInfo5g. Only that entry's
                    // enable flag changes, and only after the gateway reports success.
                    WifiInfo wifiInfo = wavebandType == 1 ? wifiData.getWifiInfo24g() : wifiData.getWifiInfo5g();
                    wifiInfo.setEnable(false);
                    callback.onSuccess(wifiData);
                } else {
                    callback.onError(activity.getString(R.StringIds.set_fail));
                }
            }

            @Override
            public void exception(final ActionException exception) {
                Logger.error(LOG_TAG, "disableWifi failed, %s", ErrorMessageUtil.getExceptionInfo(exception));
                activity.dismissWaitingScreen();
                // Code "-4" gets the toast_error_4 string; ErrorMessageUtil turns any other code
                // into text.
                if (TextUtils.equals(exception.getErrorCode(), ERROR_CODE_MINUS_4)) {
                    callback.onError(activity.getString(R.StringIds.toast_error_4));
                } else {
                    callback.onError(ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * enable wifi
     */
    public void enableWifi(final UIActivity activity, final int wavebandType, final WifiCallback callback) {
        // Mirrors disableWifi, with the same waveband choice and error mapping, but sets the
        // enable flag to true on success.
        String gatewayMac = PreferenceStore.getString("mac");
        controllerService.enableWifi(gatewayMac, wavebandType, new Callback<EnableWifiResult>() {
            @Override
            public void handle(EnableWifiResult enableWifiResult) {
                activity.dismissWaitingScreen();
                if (enableWifiResult.isSuccess()) {
                    WifiInfo wifiInfo = wavebandType == 1 ? wifiData.getWifiInfo24g() : wifiData.getWifiInfo5g();
                    wifiInfo.setEnable(true);
                    callback.onSuccess(wifiData);
                } else {
                    callback.onError(activity.getString(R.StringIds.set_fail));
                }
            }

            @Override
            public void exception(final ActionException exception) {
                Logger.error(LOG_TAG, "disableWifi failed, %s", ErrorMessageUtil.getExceptionInfo(exception));
                activity.dismissWaitingScreen();
                if (TextUtils.equals(exception.getErrorCode(), ERROR_CODE_MINUS_4)) {
                    callback.onError(activity.getString(R.StringIds.toast_error_4));
                } else {
                    callback.onError(ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * get home wifi info
     */
    public void getWifiInfo(final UIActivity activity, boolean shouldRefresh, final WifiCallback callback) {
        String gatewayMac = PreferenceStore.getString("mac");

        // Shown before loading starts; every onResult or exception call dismisses it.
        activity.showWaitingScreen();
        WifiInfoManager.getInstance().loadByMacWithRefresh(gatewayMac,
            new TimedCache.ResultCallback<WiFiInfoAll>(LOG_TAG) {
                @Override
                public void onResult(WiFiInfoAll wiFiInfoAll, boolean fromCache, boolean isFinal) {
                    activity.dismissWaitingScreen();
                    if (wiFiInfoAll != null) {
                        wifiData = WifiDataConverter.toWifiData(wiFiInfoAll);
                        callback.onSuccess(wifiData);
                    } else {
                        callback.onError(activity.getString(R.StringIds.get_data_fail));
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    // Every failure reports the same get_data_fail string, whatever its error
                    // code.
                    Logger.error(LOG_TAG, "getWiFiInfo failed, %s", ErrorMessageUtil.getExceptionInfo(exception));
                    activity.dismissWaitingScreen();
                    callback.onError(activity.getString(R.StringIds.get_data_fail));
                }
            }, shouldRefresh);
    }

    /**
     * set dualband combine
     */
    public void setDualbandCombine(final UIActivity activity, WifiInfo wifiInfo,
                                   int realsSsidIndex, final boolean sphyStatus,
                                   final WifiCallback callback) {
        // The caller's WifiInfo is changed before the request is sent and stays changed if the
        // request fails; wifiData records the new sphy status only on success.
        wifiInfo.setDualbandCombine(sphyStatus ? DualbandCombineStatus.DUALBAND_COMBINE_ON : DualbandCombineStatus.DUALBAND_COMBINE_OFF);
        activity.showWaitingScreen();
        setWifiInfo(wifiInfo, realsSsidIndex, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                // As in the other handlers, the waiting screen is dismissed before the result is
                // reported.
                activity.dismissWaitingScreen();
                if (setWifiInfoResult.isSuccess()) {
                    wifiData.setSphyStatus(sphyStatus);
                    callback.onSuccess(wifiData);
                } else {
                    // A failed result from the gateway always reports set_fail; exceptions are
                    // mapped by their code instead.
                    callback.onError(activity.getString(R.StringIds.set_fail));
                }
            }

            @Override
            public void exception(final ActionException exception) {
                activity.dismissWaitingScreen();
                Logger.error(LOG_TAG, "setSphyState failed, %s", ErrorMessageUtil.getExceptionInfo(exception));
                if (TextUtils.equals(exception.getErrorCode(), ERROR_CODE_MINUS_4)) {
                    callback.onError(activity.getString(R.StringIds.toast_error_4));
                } else {
                    callback.onError(ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * set wifi hide
     */
    public void setWifiHideStatus(final UIActivity activity, WifiInfo wifiInfo, int realsSsidIndex, final boolean hide, final WifiCallback callback) {
        // When hide is true, this clears SSID advertisement on the caller's WifiInfo and sends
        // WifiHideStatus.ON; when hide is false, it does the opposite. The change to wifiInfo
        // happens before the gateway answers, whatever that answer is.
        wifiInfo.setSsidAdvertisementEnabled(!hide);
        activity.showWaitingScreen();
        String gatewayMac = PreferenceStore.getString("mac");
        WifiHideInfo wifiHideInfo = new WifiHideInfo();
        wifiHideInfo.setSsidIndex(wifiInfo.getSsidIndex());
        wifiHideInfo.setWifiHideStatus(hide ? WifiHideInfo.WifiHideStatus.ON : WifiHideInfo.WifiHideStatus.OFF);
        controllerService.setWifiHideStatus(gatewayMac, wifiHideInfo, new Callback<SetWifiHideStatusResult>() {
            @Override
            public void handle(SetWifiHideStatusResult result) {
                activity.dismissWaitingScreen();
                if (result.isSuccess()) {
                    // wifiData is returned as it is; no hide flag is recorded in it here.
                    callback.onSuccess(wifiData);
                } else {
                    callback.onError(activity.getString(R.StringIds.set_fail));
                }
            }

            @Override
            public void exception(final ActionException exception) {
                activity.dismissWaitingScreen();
                Logger.error(LOG_TAG, "setWifiHide failed, %s", ErrorMessageUtil.getExceptionInfo(exception));
                if (TextUtils.equals(exception.getErrorCode(), ERROR_CODE_MINUS_4)) {
                    callback.onError(activity.getString(R.StringIds.toast_error_4));
                } else {
                    callback.onError(ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * To apply input wifi settings
     */
    public void applyWifiSettings(final UIActivity activity, WifiInfo wifiInfo,
                                  Map<String, Object> params, final WifiCallback callback) {
        // Every key read here must be present, because unboxing a missing "isSupportSphy",
        // "sphyStatus" or "ssidIndex" value throws NullPointerException.
        final boolean isSupportSphy = (boolean) params.get("isSupportSphy");
        final boolean isSphyOpen = (boolean) params.get("sphyStatus");
        // Dual-band combine is only ever switched on here, never off. If either flag is false, the
        // WifiInfo keeps whatever combine status it already had.
        if (isSupportSphy && isSphyOpen) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setSsid((String) params.get("ssidName"));

        EncryptMode encryptMode = EncryptMode.createEncryptMode((String) params.get("encryptionMode"));
        // For any mode other than OPEN, the "password" entry must be a char array, which is turned
        // into a String. With OPEN, the stored password is left untouched.
        if (encryptMode != EncryptMode.OPEN) {
            wifiInfo.setPassword(new String((char[]) params.get("password")));
        }
        int realsSsidIndex = (int) params.get("ssidIndex");
        // The encryption mode is set after the password. The request uses the SSID index from
        // params, not the one stored inside wifiInfo.
        wifiInfo.setEncrypt(encryptMode);
        activity.showWaitingScreen();
        setWifiInfo(wifiInfo, realsSsidIndex, new SetWifiPasswordCallback(activity, params, callback));
    }

    /**
     * Static, so it holds only the activity, params and listener it is given. On success it
     * reports a fresh WifiData that holds just the new SSID name, instead of the shared wifiData,
     * which it leaves unchanged.
     */
    private static class SetWifiPasswordCallback implements Callback<SetWifiInfoResult> {
        private final UIActivity activity;
        private final Map<String, Object> params;
        private final WifiCallback listener;

        SetWifiPasswordCallback(UIActivity pActivity, Map<String, Object> pParams, WifiCallback pListener) {
            this.activity = pActivity;
            this.params = pParams;
            this.listener = pListener;
        }

        @Override
        public void handle(SetWifiInfoResult setWifiInfoResult) {
            activity.dismissWaitingScreen();
            if (setWifiInfoResult.isSuccess()) {
                WifiData changedWifiData = new WifiData();
                WifiInfo changedWifiInfo = new WifiInfo();
                changedWifiInfo.setSsid((String) params.get("ssidName"));
                // An ssidIndex of 1 puts the SSID into the setWifiInfo24g slot. Any other index,
                // such as 5, puts it into the setWifiInfo5g slot, and the other slot is left
                // unset.
                if (((Integer) params.get("ssidIndex")) == 1) {
                    changedWifiData.setWifiInfo24g(changedWifiInfo);
                } else {
                    changedWifiData.setWifiInfo5g(changedWifiInfo);
                }
                listener.onSuccess(changedWifiData);
            } else {
                listener.onError(activity.getString(R.StringIds.set_fail));
            }
        }

        @Override
        public void exception(final ActionException exception) {
            activity.dismissWaitingScreen();
            Logger.error(LOG_TAG, "setWifiPassword failed, %s", ErrorMessageUtil.getExceptionInfo(exception));
            // Codes "-2" and "-3" go through ErrorMessageUtil just like the final branch; only
            // "-4" gets a dedicated string.
            if (TextUtils.equals(exception.getErrorCode(), ERROR_CODE_MINUS_2) || TextUtils.equals(exception.getErrorCode(), ERROR_CODE_MINUS_3)) {
                listener.onError(ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            } else if (TextUtils.equals(exception.getErrorCode(), ERROR_CODE_MINUS_4)) {
                listener.onError(activity.getString(R.StringIds.toast_error_4));
            } else {
                listener.onError(ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        }
    }

    /**
     * to set wifi power level
     */
    public void setWifiTransmitPowerLevel(final UIActivity activity, PowerLevel powerLevel, final WifiCallback callback) {
        // The gateway is sent only the power level, and wifiData is returned unchanged on success.
        activity.showWaitingScreen();
        WifiTransmitPowerLevel wifiTransmitPowerLevel = new WifiTransmitPowerLevel();
        wifiTransmitPowerLevel.setPowerLevel(powerLevel);
        String gatewayMac = PreferenceStore.getString("mac");
        controllerService.setWifiTransmitPowerLevel(gatewayMac, wifiTransmitPowerLevel, new Callback<SetWifiTransmitPowerLevelResult>() {
            @Override
            public void handle(SetWifiTransmitPowerLevelResult setWifiTransmitPowerLevelResult) {
                activity.dismissWaitingScreen();
                if (setWifiTransmitPowerLevelResult.isSuccess()) {
                    callback.onSuccess(wifiData);
                } else {
                    callback.onError(activity.getString(R.StringIds.set_fail));
                }
            }

            @Override
            public void exception(final ActionException exception) {
                activity.dismissWaitingScreen();
                Logger.error(LOG_TAG, "setWifiPowerLevel failed, %s", ErrorMessageUtil.getExceptionInfo(exception));
                // Unlike the other setters, there is no "-4" case here: every code goes through
                // ErrorMessageUtil.
                callback.onError(ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    /**
     * set timer
     */
    public void setWifiTimer(final UIActivity activity, boolean isEnabled, String startTime, String endTime, final WifiCallback callback) {
        // The start and end times are passed on as given; this code checks neither their format
        // nor their order.
        WifiTimer wifiTimer = new WifiTimer();
        wifiTimer.setEnabled(isEnabled);
        wifiTimer.setEndTime(endTime);
        wifiTimer.setStartTime(startTime);
        activity.showWaitingScreen();
        String gatewayMac = PreferenceStore.getString("mac");
        controllerService.setWifiTimer(gatewayMac, wifiTimer, new Callback<SetWifiTimerResult>() {
            @Override
            public void handle(SetWifiTimerResult setWifiTimerResult) {
                activity.dismissWaitingScreen();
                if (setWifiTimerResult.isSuccess()) {
                    callback.onSuccess(wifiData);
                } else {
                    // A failed result and an exception both report the same error_043 string, so
                    // the caller cannot tell them apart.
                    callback.onError(activity.getString(R.StringIds.error_043));
                }
            }

            @Override
            public void exception(final ActionException exception) {
                activity.dismissWaitingScreen();
                Logger.error(LOG_TAG, "setWifiTimer failed, %s", ErrorMessageUtil.getExceptionInfo(exception));
                callback.onError(activity.getString(R.StringIds.error_043));
            }
        });
    }

    /**
     * Result listener for every public call. onSuccess receives either the shared wifiData or,
     * after applyWifiSettings, a new partial WifiData; onError receives a message string.
     */
    public interface WifiCallback {
        void onSuccess(WifiData data);

        void onError(String msg);
    }

    // The forms in which the Wi-Fi info screen calls the manager.

    public void queryWifiInfo(final UIActivity activity, boolean shouldRefresh, final WifiCallback callback) {
        getWifiInfo(activity, shouldRefresh, callback);
    }

    public void setWifiHide(final UIActivity activity, WifiInfo wifiInfo, int realSsidIndex, final boolean hide,
                            final WifiCallback callback) {
        setWifiHideStatus(activity, wifiInfo, realSsidIndex, hide, callback);
    }
}
