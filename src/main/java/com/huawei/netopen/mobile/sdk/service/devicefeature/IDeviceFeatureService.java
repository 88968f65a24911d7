package com.huawei.netopen.mobile.sdk.service.devicefeature;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.List;
import java.util.Map;

/**
 * 终端特性服务
 */
public interface IDeviceFeatureService {
    /**
     * 查询当前设备是否支持指定特性
     *
     * @param deviceId     终端设备的唯一标识
     * @param featureIds   需要获取的特性id列表
     * @param deviceFeatureCallback 回调方法
     */
    void getFeatureList(String deviceId, final List<String> featureIds, final Callback<Map<String, DeviceFeature>> deviceFeatureCallback);

    /**
     * 使用透传方式查询指定设备是否支持该特性
     *
     * @param deviceId     终端设备的唯一标识
     * @param deviceFeatureCallback 回调方法
     */
    void queryFeatureListByTransmission(String deviceId, final Callback<Map<String, DeviceFeature>> deviceFeatureCallback);
}
