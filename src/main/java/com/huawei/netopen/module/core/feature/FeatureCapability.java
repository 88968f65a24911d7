/*
 * Answers whether the connected gateway supports named features, using a feature map fetched per
 * gateway MAC through FeatureListManager and held in the shared singleton. Synchronous lookups
 * such as isFeatureSupported and its wrappers read whatever map was last loaded.
 * checkFeatureSupport is asynchronous and loads the map first when none is held.
 * FeatureListManager records whether a fetch returned every requested feature, and a partial map
 * lets negative answers trigger reloads. New parental control support is worked out from a stored
 * config value, the server region, the feature map and a device-list probe, then cached in
 * newParentControlState until a failure resets it.
 */
package com.huawei.netopen.module.core.feature;

import android.content.Context;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.module.core.ModuleResources;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;

import java.util.List;
import java.util.Map;

import unnamed.DeviceCapability;
import unnamed.PreferenceStore;
import unnamed.TimedCache;

public final class FeatureCapability {
    public static final int STATE_ON = 1;

    public static final int STATE_OFF = 0;

    public static final int STATE_UNKNOWN = 2;

    /**
     * Stored parental-control config value that makes queryNewParentalControlConfig treat the
     * switch as on.
     */
    public static final String ENABLED_FLAG = "1";

    /**
     * Feature names sent to the gateway in FeatureListManager's request list and matched against
     * DeviceFeature.getFeatureName().
     */
    public static final String ADD_SSID_FEATURE = "SUPPORT_ADD_SSID";

    public static final String SSID_VLAN_FEATURE = "SUPPORT_SSID_VLAN";

    public static final String WLAN_RADIO_FEATURE = "SUPPORT_QUERY_WLAN_RADIO";

    public static final String SSID_SPEED_LIMIT_FEATURE = "SUPPORT_SSID_SPEED_LIMIT";

    public static final String APP_MANAGE_FEATURE = "SUPPORT_APP_MANAGE";

    public static final String REWARD_TIME_FEATURE = "SUPPORT_NEWPARENTALCTRL_REWARD_TIME";

    public static final String USER_SPEED_LIMIT_FEATURE = "SUPPORT_USER_SPEED_LIMIT";

    public static final String IPTV_PORT_FEATURE = "SUPPORT_SPECIFY_AP_IPTV_PORT";

    public static final String NETWORK_CONFIG_FEATURE = "SUPPORT_NETWORK_CONFIG";

    public static final String NEW_PARENTAL_CTRL_FEATURE = "SUPPORT_NEWPARENTALCTRL";

    public static final String SEG_SPEED_FEATURE = "SUPPORT_SEG_SPEED";

    public static final String VIP_STA_FEATURE = "SUPPORT_VIP_STA";

    public static final String GREENSURF_FEATURE = "SUPPORT_GREENSURF";

    public static final String RADIO_OPTIMIZE_FEATURE = "SUPPORT_RADIO_OPTIMIZE";

    public static final String SEGMENT_SPEED_EVENT_FEATURE = "SUPPORT_SEGMENT_SPEED_EVENT";

    private static final String TAG = FeatureCapability.class.getSimpleName();

    private static volatile FeatureCapability instance = null;

    /**
     * Cached parental control result. INIT means not yet known or the last attempt failed, so
     * checkNewParentalControl queries again; SUPPORT and NOT_SUPPORT are answered without any
     * request.
     */
    private NewParentControlState newParentControlState = NewParentControlState.INIT;

    /**
     * Last map delivered by loadFeatureList, null until the first load finishes; lookups scan its
     * values, not its keys.
     */
    private Map<String, DeviceFeature> featureMap;

    /**
     * FeatureListManager sets this to whether the fetched map had one entry per requested name,
     * and a load failure clears it. While false, a negative answer from checkFeatureSupport starts
     * a reload.
     */
    private boolean featureListLoaded;

    private FeatureCapability() {
    }

    /**
     * A blank stored config gives configFlag false, "0" answers false, and any other value sets
     * configFlag only when it equals "1". Example: config "1" with the feature present answers
     * true. A blank config in a special region with the feature present falls through to the
     * device-list probe.
     */
    private void queryNewParentalControlConfig(final Callback<Boolean> callback) {
        final boolean configFlag;
        String newParentalControlCfg = PreferenceStore.getString("NEW_PARENTAL_CONTROLS_CONFIG");

        if (StringUtils.isBlank(newParentalControlCfg)) {
            Logger.info(TAG, "newParentalControlCfg is empty");
            configFlag = false;
        } else if ("0".equals(newParentalControlCfg)) {
            Logger.info(TAG, "newParentalControlCfg is 0");
            // "0" is an explicit off: it skips the region check and the feature query entirely.
            callback.handle(false);
            return;
        } else {
            configFlag = ENABLED_FLAG.equals(newParentalControlCfg);
        }

        if (shouldQueryNewParentalControl(configFlag)) {
            checkFeatureSupport(NEW_PARENTAL_CTRL_FEATURE, new CallbackTypes.CallbackAdapter<Boolean>() {
                @Override
                public void handle(Boolean supported) {
                    if (supported) {
                        if (configFlag) {
                            Logger.info(TAG, "newParentalControlCfg is 1");
                            callback.handle(true);
                        } else {
                            // The feature is present but the config is not "1", which is reachable
                            // only through the special-region branch. Support is then confirmed by
                            // whether the gateway accepts the internet control device-list
                            // command.
                            checkInternetControlDevices(callback);
                        }
                    } else {
                        callback.handle(false);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "NEW_PARENTAL_CTRL %s ", e.toString());
                    callback.exception(e);
                }
            });
        } else {
            // When no query is made, an unknown ONT type is reported as an error rather than
            // false. checkNewParentalControl then leaves the state at INIT and asks again on the
            // next call.
            if (DeviceCapability.isOntTypeNull()) {
                ActionException actionException = new ActionException("Ont Type is null");
                callback.exception(actionException);
            } else {
                callback.handle(false);
            }
        }
    }

    /**
     * 检查设备是否支持新家长控制
     */
    private void checkInternetControlDevices(final Callback<Boolean> callback) {
        // Any successful list, even an empty one, counts as support. Only the invalid-command
        // error code maps to false, and every other error goes to the caller.
        String mac = PreferenceStore.getString("mac");
        final String errorCode = "HomeGatewayService.cmdtype.invalid";
        HwNetopenMobileSDK.getService(IControllerService.class).getInternetControlDeviceList(mac,
                new Callback<List<BaseInternetControlConfig>>() {
                    @Override
                    public void handle(List<BaseInternetControlConfig> baseInternetControlConfigs) {
                        callback.handle(true);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "checkNewParentControl getInternetControlDeviceList %s", e.toString());
                        if (errorCode.equals(e.getErrorCode())) {
                            callback.handle(false);
                        } else {
                            callback.exception(e);
                        }
                    }
                });
    }

    /**
     * Lazy singleton; the method lock lets only one instance be created when threads race on first
     * use.
     */
    public static synchronized FeatureCapability getInstance() {
        if (instance == null) {
            instance = new FeatureCapability();
        }
        return instance;
    }

    private boolean isNewParentControlInit() {
        return newParentControlState == NewParentControlState.INIT;
    }


    /**
     * 需要请求家长控制功能判断条件
     * 配置开关打开，或者满足地区条件
     */
    private boolean shouldQueryNewParentalControl(boolean configFlag) {
        return configFlag || ServerRegionUtil.isSpecialRegion();
    }

    private boolean isNewParentControlSupported() {
        return newParentControlState == NewParentControlState.SUPPORT;
    }

    /**
     * 根据featureName 判断设备上是否支持该feature
     *
     * @param featureName feature名
     * @param callback    callback
     */
    public void checkFeatureSupport(final String featureName, final Callback<Boolean> callback) {
        // With no map, or an empty one, the list is loaded first and the answer comes from the
        // fresh map; load errors go to the caller.
        if (featureMap == null || featureMap.isEmpty()) {
            loadFeatureList(new CallbackTypes.CallbackAdapter<Boolean>() {
                @Override
                public void handle(Boolean t) {
                    callback.handle(isFeatureSupported(featureName));
                }

                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }
            });
        } else {
            boolean supported = isFeatureSupported(featureName);
            // A cached map answers at once. If the feature is absent and the last fetch was
            // incomplete, a reload is started so later lookups can use a refreshed map; this call
            // still returns the cached answer.
            if (!supported && !featureListLoaded) {
                loadFeatureList(new CallbackTypes.CallbackAdapter<Boolean>());
            }
            callback.handle(supported);
        }
    }

    public boolean isFeatureListLoaded() {
        return featureListLoaded;
    }

    public boolean isAddSsidSupported() {
        return isFeatureSupported(ADD_SSID_FEATURE);
    }

    public boolean isAppManageSupported() {
        return isFeatureSupported(APP_MANAGE_FEATURE);
    }

    /**
     * Returns true on the first value whose name matches and whose hasFeature is true. A null map
     * logs and returns false; an empty map also gives false.
     */
    public boolean isFeatureSupported(String featureName) {
        boolean isSupported = false;
        if (featureMap == null) {
            Logger.error(TAG, "isSupportFeatureCapability mFeatureMap is null");
            return false;
        } else {
            for (Map.Entry<String, DeviceFeature> entry : featureMap.entrySet()) {
                DeviceFeature deviceFeature = entry.getValue();
                if (featureName.equals(deviceFeature.getFeatureName()) && deviceFeature.hasFeature()) {
                    isSupported = true;
                    break;
                }
            }
        }
        return isSupported;
    }

    public boolean isGreenSurfSupported() {
        return isFeatureSupported(GREENSURF_FEATURE);
    }

    /**
     * The network-assurance tool (green surfing) that the tool menus offer.
     */
    public boolean isExtendedFeatureSupported() {
        return isGreenSurfSupported();
    }

    public void checkNewParentalControl(final Context appContext, final boolean showToast,
            final CallbackTypes.CallbackAdapter<Boolean> callback) {
        // Only INIT triggers a query; a stored SUPPORT or NOT_SUPPORT is returned synchronously.
        if (isNewParentControlInit()) {
            queryNewParentalControlConfig(new CallbackTypes.CallbackAdapter<Boolean>() {
                @Override
                public void handle(Boolean value) {
                    setNewParentControlState(value ? NewParentControlState.SUPPORT : NewParentControlState.NOT_SUPPORT);
                    callback.handle(value);
                }

                @Override
                public void exception(ActionException e) {
                    // Resetting to INIT on failure makes the next call re-run the whole query; the
                    // toast appears only when showToast is set.
                    setNewParentControlState(NewParentControlState.INIT);
                    Logger.error(TAG, e.toString());
                    if (showToast) {
                        ToastUtil.show(appContext, appContext.getString(ModuleResources.string.operate_failed));
                    }
                    callback.exception(e);
                }
            });
        } else {
            callback.handle(isNewParentControlSupported());
        }
    }

    public boolean isRewardTimeSupported() {
        return isFeatureSupported(REWARD_TIME_FEATURE);
    }

    /**
     * bit 0 tests bit 0 of the numeric RADIO_OPTIMIZE value and bit 1 tests bit 1. Any other
     * number tests whether the value shifted right by two equals exactly 1. Example: value "5"
     * (binary 101) gives true for 0, false for 1, and true otherwise since 5 >> 2 is 1. Value "8"
     * gives 8 >> 2 = 2, so false in the last case. With no present RADIO_OPTIMIZE entry the result
     * is false.
     */
    public boolean isRadioOptimizeBitSupported(int bit) {
        boolean isSupport = false;
        for (Map.Entry<String, DeviceFeature> entry : featureMap.entrySet()) {
            DeviceFeature deviceFeature = entry.getValue();
            if (RADIO_OPTIMIZE_FEATURE.equals(deviceFeature.getFeatureName()) && deviceFeature.hasFeature()) {
                if (0 == bit) {
                    // 只看bit0，值为1时表示支持
                    isSupport = (Integer.parseInt(deviceFeature.getFeatureValue()) & 1) == 1;
                    break;
                } else if (1 == bit) {
                    // 只看bit1，值为1时表示支持
                    isSupport = ((Integer.parseInt(deviceFeature.getFeatureValue()) >> 1) & 1) == 1;
                    break;
                } else {
                    // 右移两位后的值为1时表示支持
                    isSupport = Integer.parseInt(deviceFeature.getFeatureValue()) >> 2 == 1;
                    break;
                }
            }
        }
        return isSupport;
    }

    public boolean isSsidSpeedLimitSupported() {
        return isFeatureSupported(SSID_SPEED_LIMIT_FEATURE);
    }

    public boolean isIptvPortSupported() {
        return false;
    }

    /**
     * 获取feature列表
     */
    public void loadFeatureList(final Callback<Boolean> callback) {
        String mac = PreferenceStore.getString("mac");
        FeatureListManager.getInstance().loadByMacWithRefresh(mac, new TimedCache.ResultCallback<Map<String, DeviceFeature>>(TAG) {
            @Override
            public void onResult(Map<String, DeviceFeature> data, boolean isRefresh, boolean isOffline) {
                FeatureCapability.this.featureMap = data;
                callback.handle(true);
            }

            @Override
            public void exception(ActionException e) {
                FeatureCapability.this.featureListLoaded = false;
                Logger.error(TAG, "getFeatureList %s", e.toString());
                callback.exception(e);
            }
        }, true);
    }

    public void setFeatureListLoaded(boolean featureListLoaded) {
        this.featureListLoaded = featureListLoaded;
    }

    public void setNewParentControlState(NewParentControlState newParentControlState) {
        this.newParentControlState = newParentControlState;
    }

    /**
     * INIT: unknown or last check failed; SUPPORT and NOT_SUPPORT: outcome of the last successful
     * check.
     */
    public enum NewParentControlState {
        INIT, SUPPORT, NOT_SUPPORT
    }

    // The screens call these under the following names.

    public boolean isAppControlSupported() {
        return isAppManageSupported();
    }

    public boolean isSupportWifiSpeedLimit() {
        return isSsidSpeedLimitSupported();
    }

    public boolean isSupportWifiVlan() {
        return isFeatureSupported(SSID_VLAN_FEATURE);
    }
}
