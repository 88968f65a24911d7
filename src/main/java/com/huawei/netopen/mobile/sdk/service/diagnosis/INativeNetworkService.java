/*
 * Declares the contract for reading the phone's own Wi-Fi state: current connection info, the list
 * of Wi-Fi channels, neighbouring interference sources, and opening the system Wi-Fi settings
 * page. Every method is void and hands its result back asynchronously through a Callback.
 * jumpSwitchWifiPage reports through the same NativeWifiInfo callback type as getNativeWifiInfo.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWiFiChannel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;

import java.util.List;

public interface INativeNetworkService {

    /**
     * 获取本地WiFi信息
     *
     * @param nativeWifiInfoCallback 回调方法{@link NativeWifiInfo}
     */
    void getNativeWifiInfo(final Callback<NativeWifiInfo> nativeWifiInfoCallback);

    /**
     * 获取所有WiFi信道
     *
     * @param nativeWiFiChannelsCallback 回调方法{@link NativeWiFiChannel}
     */
    void getAllWiFiChannel(final Callback<List<NativeWiFiChannel>> nativeWiFiChannelsCallback);

    /**
     * 获取邻居干扰源
     *
     * @param nativeNeighborInterferenceSourceInfoCallback 回调方法{@link NativeNeighborInterferenceSourceInfo}
     */
    void getNeighborInterference(final Callback<NativeNeighborInterferenceSourceInfo> nativeNeighborInterferenceSourceInfoCallback);

    /**
     * 跳转到系统WiFi设置界面
     *
     * @param successCallBack 回调方法{@link NativeWifiInfo}
     */
    void jumpSwitchWifiPage(final Callback<NativeWifiInfo> successCallBack);
}
