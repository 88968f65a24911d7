/*
 * Builds the XC form of the device feature query: the device id and the wanted feature names go
 * into one JSON body, which is sent as a POST through the inherited sendRequest with the caller's
 * callback.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.devicefeature.DeviceFeatureService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能特性服务实现,xc特有
 * 
 */
public class XCDeviceFeatureService extends DeviceFeatureService {

    /**
     * The prefix is xc_ but the name comes from the parent class, so this subclass logs under the
     * parent's class name.
     */
    private static final String logTag = "xc_" + DeviceFeatureService.class.getName();

    @Override
    protected void sendGetFeatureListReq(String deviceId, List<String> featureList, Callback<Map<String, DeviceFeature>> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("mac", deviceId);
            StringBuilder names = new StringBuilder();
            // A null or empty list leaves names empty, so featureName is sent as an empty string.
            if (featureList != null && !featureList.isEmpty()) {
                for (String feature : featureList) {
                    names.append(feature).append(',');
                }
                // Drops the trailing comma: for [a, b] the loop builds a,b, and this leaves a,b.
                names = new StringBuilder(names.substring(0, names.length() - 1));// 去除最后一个,
            }
            Logger.info(logTag, "featureList: " + names);
            json.put("featureName", names.toString());
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }

        sendRequest(new Request<>(this, 16001, Request.Method.POST, "rest/consumerapp/1.0/gateway-devices/device-features-info", json, callback, deviceId));

    }

}
