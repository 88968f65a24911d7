/*
 * Chooses the drawable resource id for a LAN device's connection icon. Offline devices get the
 * empty Wi-Fi icon, and wired and optical links get their own icons. Wireless links get one of
 * three signal bars from the device's power level. The bar thresholds are either fixed defaults or
 * an EvaluationThreshold fetched from the gateway, stored as JSON under "thresholdData" and reused
 * while isLoad is true. getThresholdData gives that same JSON to a bridge handler as an
 * errorCode/data object.
 */
package com.huawei.netopen.module.core.feature;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.module.core.ModuleResources;
import com.huawei.netopen.module.core.dsbridge.CompletionHandler;
import com.huawei.netopen.module.core.utils.CallbackTypes;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccessModeHelper;
import unnamed.DeviceTypeUtils;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

public final class SignalLevelEvaluator {
    private static final String TAG = "SignalLevelEvaluator";

    private static final String LAN_INTERFACE = "LAN";

    private static final String PON_INTERFACE = "PON";

    /**
     * 单例对象
     */
    private static volatile SignalLevelEvaluator instance;

    /**
     * True after a successful threshold query in this process and false after a failed one. While
     * true, remote evaluation reads the stored JSON instead of querying again.
     */
    private boolean isLoad;

    private SignalLevelEvaluator() {}

    public static synchronized SignalLevelEvaluator getInstance() {
        if (instance == null) {
            instance = new SignalLevelEvaluator();
        }
        return instance;
    }

    /**
     * 评估信号质量
     * 有线接入：显示为有线接入
     * 光纤接入：显示为光纤接入
     * 无线接入：
     *         本地登录时按已保存的阈值评估
     *         远程登录时按是否支持查阈值决定查询阈值或使用默认评估
     */
    public void evaluateSignalLevel(final LanDevice device, final CallbackTypes.IntCallback callback) {
        // A null device, a missing interface or an offline device gives wifi4_0 without touching
        // any thresholds.
        if (device == null || TextUtils.isEmpty(device.getConnectInterface()) || !device.isOnline()) {
            callback.onValue(ModuleResources.drawable.wifi4_0);
            return;
        }

        // 获取网络连接方式
        String connectInterface = device.getConnectInterface();
        // These are substring tests with LAN checked before PON, so an interface string containing
        // both shows as wired.
        if (connectInterface.contains(LAN_INTERFACE)) {
            callback.onValue(ModuleResources.drawable.wired_access);
        } else if (connectInterface.contains(PON_INTERFACE)) {
            callback.onValue(ModuleResources.drawable.optical_fiber_access);
        } else {
            // Local logins never query; they use the threshold JSON saved earlier and fall back to
            // defaults if none parses.
            if (LoginUtil.isLocalLogin()) {
                reportSignalLevelFromStoredThreshold(device, callback);
            } else {
                // 线上登陆方式
                if (PreferenceStore.getBoolean("supportThreshold")) {
                    reportSignalLevel(device, callback);
                } else {
                    callback.onValue(getDefaultSignalLevel(device));
                }
            }
        }
    }

    /**
     * 请求evaluationThreshold
     */
    public void queryEvaluationThreshold(final Callback<EvaluationThreshold> resultCallback) {
        Logger.debug(TAG, "invoke queryEvaluationThreshold ");
        // On success the threshold is saved as JSON and isLoad is set before the caller's callback
        // runs, so the caller already sees the stored copy. Failure clears isLoad. resultCallback
        // may be null, and then only these side effects happen.
        Callback<EvaluationThreshold> callback = new Callback<EvaluationThreshold>() {
            @Override
            public void handle(EvaluationThreshold evaluationThreshold) {
                String thresholdData = JSON.toJSONString(evaluationThreshold);
                isLoad = true;
                PreferenceStore.putString("thresholdData", thresholdData);
                if (resultCallback != null) {
                    resultCallback.handle(evaluationThreshold);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "invoke queryEvaluationThreshold exception", e);
                isLoad = false;
                if (resultCallback != null) {
                    resultCallback.exception(e);
                }
            }
        };
        HwNetopenMobileSDK.getService(ISystemService.class).queryEvaluationThreshold(callback);
    }

    /**
     * 获取阈值数据：已加载或本地登录时取已保存的数据，否则向网关查询
     */
    public void getThresholdData(final CompletionHandler<JSONObject> handler) {
        // Reads the stored copy when it is known to be loaded or the login is local. The response
        // has errorCode "0" and the stored text when that text parses to an object; otherwise it
        // has errorCode "-1" and empty data.
        if (isLoad || LoginUtil.isLocalLogin()) {
            String thresholdData = PreferenceStore.getString("thresholdData");
            EvaluationThreshold evaluationThreshold = JSON.parseObject(thresholdData, EvaluationThreshold.class);
            handler.complete(buildSignalResponse(evaluationThreshold != null, evaluationThreshold == null ? "" : thresholdData));
        } else {
            queryEvaluationThreshold(new CallbackTypes.CallbackAdapter<EvaluationThreshold>() {
                @Override
                public void handle(EvaluationThreshold evaluationThreshold) {
                    String data = JSON.toJSONString(evaluationThreshold);
                    // This repeats the save already made inside queryEvaluationThreshold and
                    // keeps the stored copy equal to what is returned.
                    PreferenceStore.putString("thresholdData", data);
                    handler.complete(buildSignalResponse(true, data));
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, e.toString());
                    // Query failures are not passed on; the handler always completes, here with
                    // errorCode "-1".
                    handler.complete(buildSignalResponse(false, ""));
                }
            });
        }
    }

    private void reportSignalLevelFromStoredThreshold(final LanDevice device, final CallbackTypes.IntCallback callback) {
        String thresholdData = PreferenceStore.getString("thresholdData");
        EvaluationThreshold evaluationThreshold = JSON.parseObject(thresholdData, EvaluationThreshold.class);
        if (evaluationThreshold == null) {
            callback.onValue(getDefaultSignalLevel(device));
        } else {
            callback.onValue(getThresholdSignalLevel(device, evaluationThreshold));
        }
    }

    private void reportSignalLevel(final LanDevice device, final CallbackTypes.IntCallback callback) {
        // Reuses the stored threshold after a successful load; otherwise it queries. Either way it
        // always answers with an icon, using the defaults when the threshold is null or the query
        // fails.
        if (isLoad) {
            reportSignalLevelFromStoredThreshold(device, callback);
        } else {
            queryEvaluationThreshold(new CallbackTypes.CallbackAdapter<EvaluationThreshold>() {
                @Override
                public void handle(EvaluationThreshold evaluationThreshold) {
                    PreferenceStore.putString("thresholdData", JSON.toJSONString(evaluationThreshold));
                    if (evaluationThreshold == null) {
                        callback.onValue(getDefaultSignalLevel(device));
                    } else {
                        callback.onValue(getThresholdSignalLevel(device, evaluationThreshold));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    callback.onValue(getDefaultSignalLevel(device));
                }
            });
        }
    }

    /**
     * A repeater (AP or router type) on 2.4 GHz uses good −66 and poor −75 through getSignalLevel.
     * All other cases count ≥ −65 as four bars. Their lower cut is −73 for a 5G repeater, −72 for
     * a 5G station and −75 for a 2.4G station. Example: a 5G station at −70 is below −65 but ≥
     * −72, giving wifi4_3. A 2.4G repeater at −75 is not below −75, so it also gets wifi4_3.
     */
    private int getDefaultSignalLevel(LanDevice lanDevice) {
        boolean isRepeater = lanDevice.isAp() || DeviceTypeUtils.isRouterType(lanDevice.isAp(), lanDevice.getApDeviceType());
        boolean is5G = AccessModeHelper.is5gAccess(lanDevice.getConnectInterface(), lanDevice.getApMac());
        long signalLevel = lanDevice.getPowerLevel();
        if (isRepeater && !is5G) {
            return getSignalLevel(signalLevel, (float) -66, (float) -75);
        }
        if (signalLevel >= -65) {
            return ModuleResources.drawable.wifi4_4;
        } else if (signalLevel >= (isRepeater ? -73 : (is5G ? -72 : -75))) {
            return ModuleResources.drawable.wifi4_3;
        } else {
            return ModuleResources.drawable.wifi4_2;
        }
    }

    /**
     * At or above good gives wifi4_4, strictly below poor gives wifi4_2, and anything between,
     * including exactly poor, gives wifi4_3. Example with good −60 and poor −80: −60 gives
     * wifi4_4, −80 gives wifi4_3 and −81 gives wifi4_2.
     */
    private static int getSignalLevel(long signalLevel, float good, float poor) {
        if (signalLevel >= good) {
            return ModuleResources.drawable.wifi4_4;
        } else if (signalLevel < poor) {
            return ModuleResources.drawable.wifi4_2;
        } else {
            return ModuleResources.drawable.wifi4_3;
        }
    }

    /**
     * errorCode is the string "0" when a threshold is present and "-1" otherwise. A JSONException
     * is logged, and the object is returned with whatever was already put.
     */
    private JSONObject buildSignalResponse(boolean hasThreshold, String data) {
        JSONObject thresholdData = new JSONObject();
        try {
            thresholdData.put("errorCode", hasThreshold ? "0" : "-1");
            thresholdData.put("data", data);
        } catch (JSONException e) {
            Logger.error(TAG, "getAssemblyData JSONException");
        }
        return thresholdData;
    }

    /**
     * 根据查阈值信息评估信号等级
     */
    private int getThresholdSignalLevel(LanDevice lanDevice, EvaluationThreshold evaluationThreshold) {
        boolean isRepeater = lanDevice.isAp() || DeviceTypeUtils.isRouterType(lanDevice.isAp(), lanDevice.getApDeviceType());
        boolean is5G = AccessModeHelper.is5gAccess(lanDevice.getConnectInterface(), lanDevice.getApMac());
        long signalLevel;
        float good;
        float poor;
        if (isRepeater) {
            if (is5G) {
                signalLevel = lanDevice.getPowerLevel();
                good = evaluationThreshold.getApRepeaterSignalIntensity5gGood();
                poor = evaluationThreshold.getApRepeaterSignalIntensity5gPoor();
            } else {
                signalLevel = lanDevice.getPowerLevel();
                good = evaluationThreshold.getApRepeaterSignalIntensity2p4gGood();
                poor = evaluationThreshold.getApRepeaterSignalIntensity2p4gPoor();
            }
        } else if (is5G) {
            signalLevel = lanDevice.getPowerLevel();
            good = evaluationThreshold.getWifiStaSignalIntensity5gGood();
            poor = evaluationThreshold.getWifiStaSignalIntensity5gPoor();
        } else {
            signalLevel = lanDevice.getPowerLevel();
            good = evaluationThreshold.getWifiStaSignalIntensity2p4gGood();
            poor = evaluationThreshold.getWifiStaSignalIntensity2p4gPoor();
        }
        return getSignalLevel(signalLevel, good, poor);
    }
}
