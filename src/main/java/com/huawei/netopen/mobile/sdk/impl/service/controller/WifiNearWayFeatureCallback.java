/*
 * Carries a WiFi change across an asynchronous fetch. The device id, SSID index, password,
 * WifiInfo and caller callback are stored at construction. When the fetch returns a map, they are
 * passed with it to BaseControllerService.setWifiNearWay, which reports to that same callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.Map;

/**
 * Callback that passes a fetched result map on to the service's setWifiNearWay step, along with the
 * WiFi arguments captured when it was made.
 */
final class WifiNearWayFeatureCallback implements Callback {
    final BaseControllerService service;
    final String deviceId;
    /**
     * Passed through as given; this class does not check its range.
     */
    final int ssidIndex;
    final String password;
    final WifiInfo wifiInfo;
    final Callback callback;

    WifiNearWayFeatureCallback(BaseControllerService service, String deviceId, int ssidIndex, String password, WifiInfo wifiInfo, Callback callback) {
        this.service = service;
        this.deviceId = deviceId;
        this.ssidIndex = ssidIndex;
        this.password = password;
        this.wifiInfo = wifiInfo;
        this.callback = callback;
    }

    @Override
    public final void exception(ActionException exception) {
        // Failures go straight to the caller's callback, so the follow-up step never runs.
        this.callback.exception(exception);
    }

    @Override
    public final void handle(Object result) {
        // The result is assumed to be a Map; any other type throws ClassCastException here.
        Map resultMap = (Map)result;
        // The caller's callback is handed on, so this class reports nothing itself once the map
        // arrives.
        BaseControllerService.setWifiNearWay(this.service, this.deviceId, this.ssidIndex, this.password, this.wifiInfo, this.callback, resultMap);
    }
}
