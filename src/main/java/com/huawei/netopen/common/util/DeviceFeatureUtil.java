/*
 * Answers, through a callback, whether a gateway has every named feature. A null or empty name
 * list answers true at once on the caller's thread. Otherwise the SDK's device feature service is
 * asked for those names and the reply is checked name by name, while service errors go straight to
 * the caller's exception method. The single instance holds no state.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.List;
import java.util.Map;

/**
 * 网关特性查询：插件声明的特性网关是否都具备
 */
public final class DeviceFeatureUtil {
    private static final DeviceFeatureUtil INSTANCE = new DeviceFeatureUtil();

    private DeviceFeatureUtil() {
    }

    public static DeviceFeatureUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 网关是否具备全部所列特性；未列特性时视为具备
     *
     * @param deviceId     网关标识
     * @param featureNames 特性名
     * @param callback     结果
     */
    public void hasGatewayFeatures(String deviceId, List<String> featureNames, Callback<Boolean> callback) {
        if (featureNames == null || featureNames.isEmpty()) {
            // No SDK call is made here, so the callback runs before this method returns.
            callback.handle(true);
            return;
        }
        HwNetopenMobileSDK.getService(IDeviceFeatureService.class).getFeatureList(deviceId, featureNames,
            new Callback<Map<String, DeviceFeature>>() {
                @Override
                public void handle(Map<String, DeviceFeature> features) {
                    for (String name : featureNames) {
                        DeviceFeature feature = features == null ? null : features.get(name);
                        // A name missing from the reply, a null reply, or a feature that reports
                        // false all give false; duplicate names change nothing.
                        if (feature == null || !feature.hasFeature()) {
                            callback.handle(false);
                            return;
                        }
                    }
                    callback.handle(true);
                }

                @Override
                public void exception(ActionException exception) {
                    callback.exception(exception);
                }
            });
    }
}
