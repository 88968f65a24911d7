package unnamed;

import androidx.lifecycle.k;
import androidx.lifecycle.p;
import androidx.lifecycle.q;
import androidx.lifecycle.v;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiData;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi ViewModel：管理 Wi-Fi 配置状态和操作
 *
 */
public class WifiViewModel extends v {
    private static final String TAG = WifiViewModel.class.getSimpleName();

    // ========== Wi-Fi 数据 ==========
    private final p<WifiData> wifiData = new p<>();
    private final p<List<WifiInfo>> wifiInfoList = new p<>();
    private final p<String> wifiInfoError = new p<>();

    // ========== 加载状态 ==========
    private final p<Boolean> loading = new p<>();
    /**
     * Static, so the value is shared by all instances and outlives any single view model. It is
     * only ever set to true here.
     */
    private static p<Boolean> globalLoading = new p<>();

    // ========== VLAN 设置状态 ==========
    private final p<Boolean> vlanSuccess = new p<>();
    private final p<String> vlanError = new p<>();

    // ========== WiFi 开关状态 ==========
    private final p<Boolean> enableSuccess = new p<>();
    private final p<String> enableError = new p<>();

    // ========== 双频合一状态 ==========
    private final p<Boolean> dualbandSuccess = new p<>();
    private final p<String> dualbandError = new p<>();

    /**
     * 显示全局加载状态
     */
    public static void showGlobalLoading() {
        globalLoading.n(true);
    }

    /**
     * 观察全局加载状态
     * @param lifecycleOwner Lifecycle owner
     * @param observer 观察回调
     */
    public static void observeGlobalLoading(k lifecycleOwner, q<Boolean> observer) {
        globalLoading.j(lifecycleOwner, observer);
    }

    /**
     * 获取 Wi-Fi 信息（入口方法）
     * @param displayLoading 是否显示加载状态
     */
    public void fetchWifiInfo(boolean displayLoading) {
        if (displayLoading) {
            // Uses a synchronous set, so this must run on the main thread. Callbacks use the
            // posting setter instead.
            loading.q(true);
        }

        // This reads the "last_cloud_mac" key, while the setters below read "mac".
        String lastMac = PreferenceStore.getString("last_cloud_mac");
        IControllerService getWiFiInfoAllService = HwNetopenMobileSDK.getService(IControllerService.class);

        getWiFiInfoAllService.getWiFiInfoAll(lastMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                if (displayLoading) {
                    loading.n(false);
                }
                if (wiFiInfoAll != null) {
                    // 转换为 WifiData 格式
                    WifiData data = WifiDataConverter.toWifiData(wiFiInfoAll);
                    wifiData.n(data);

                    List<WifiInfo> allData = wiFiInfoAll.getWifiInfoList();
                    List<WifiInfo> filteredData = new ArrayList<>();
                    // Skips entries without a radio type, SSID index 1, and the 5G index from
                    // WifiBandUtils. A null list from the SDK throws here.
                    for (WifiInfo wifi : allData) {
                        if (wifi.getRadioType() == null) {
                            continue;
                        }
                        int index = wifi.getSsidIndex();
                        if (index != 1 && index != WifiBandUtils.get5gSsidIndex()) {
                            filteredData.add(wifi);
                        }
                    }
                    wifiInfoList.n(filteredData);
                } else {
                    // An empty string marks a null result, as distinct from an SDK error code.
                    wifiInfoError.n("");
                    Logger.error(TAG, "getWiFiInfoAll return null");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getWiFiInfoAll failed: %s", e.toString());
                if (displayLoading) {
                    loading.n(false);
                }
                wifiInfoError.n(e.getErrorCode());
            }
        });
    }

    /**
     * 设置双频合一状态
     * @param wiFiInfo 该 Wi-Fi 频率的信息
     * @param ssidIndex SSID 索引
     * @param isEnable 目标状态（双频合一开关）
     */
    public void setDualbandCombine(WifiInfo wiFiInfo, int ssidIndex, boolean isEnable) {
        loading.q(true);
        // Optimistically mutates the caller's object before the request and restores the previous
        // value on failure. Observers holding the same object see the new value meanwhile.
        DualbandCombineStatus prev = wiFiInfo.getDualbandCombine();
        wiFiInfo.setDualbandCombine(isEnable ? DualbandCombineStatus.DUALBAND_COMBINE_ON : DualbandCombineStatus.DUALBAND_COMBINE_OFF);

        // The device key is "mac", not the "last_cloud_mac" used by fetchWifiInfo.
        String lastMac = PreferenceStore.getString("mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.setWifiInfo(lastMac, ssidIndex, wiFiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                // Uses a synchronous set from a callback, so this assumes the SDK delivers on the
                // main thread.
                loading.q(false);
                if (setWifiInfoResult.isSuccess()) {
                    dualbandSuccess.n(true);
                } else {
                    wiFiInfo.setDualbandCombine(prev);
                    // An empty error string means the device rejected the change without an error
                    // code.
                    dualbandError.n("");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setDualBandState failed: %s", e.toString());
                wiFiInfo.setDualbandCombine(prev);
                loading.q(false);
                dualbandError.n(e.getErrorCode());
            }
        });
    }

    /**
     * 设置 Wi-Fi 开关状态
     * @param wiFiInfo 该 Wi-Fi 频率的信息
     * @param enable 目标状态
     */
    public void setWifiEnable(WifiInfo wiFiInfo, boolean enable) {
        loading.q(true);
        wiFiInfo.setEnable(enable);
        String lastMac = PreferenceStore.getString("mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.setWifiInfo(lastMac, wiFiInfo.getSsidIndex(), wiFiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                loading.q(false);
                if (setWifiInfoResult.isSuccess()) {
                    enableSuccess.n(true);
                } else {
                    // Reverting uses the negated target rather than a saved prior value, which
                    // only matches the original state if it actually differed.
                    wiFiInfo.setEnable(!enable);
                    enableError.n("");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setWifiEnable failed: %s", e.toString());
                wiFiInfo.setEnable(!enable);
                loading.q(false);
                enableError.n(e.getErrorCode());
            }
        });
    }

    /**
     * 设置 Wi-Fi VLAN ID
     * @param wiFiInfo 该 Wi-Fi 频率的信息
     * @param vlanId 目标值
     */
    public void setVlanId(WifiInfo wiFiInfo, String vlanId) {
        loading.q(true);
        // The previous value is captured before overwriting so the rollback in both failure paths
        // restores it.
        String preVlanId = wiFiInfo.getVlanId();
        wiFiInfo.setVlanId(vlanId);
        String lastMac = PreferenceStore.getString("mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.setWifiInfo(lastMac, wiFiInfo.getSsidIndex(), wiFiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                loading.q(false);
                if (setWifiInfoResult.isSuccess()) {
                    vlanSuccess.n(true);
                } else {
                    wiFiInfo.setVlanId(preVlanId);
                    vlanError.n("");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setWifiVlanId failed: %s", e.toString());
                wiFiInfo.setVlanId(preVlanId);
                loading.q(false);
                vlanError.n(e.getErrorCode());
            }
        });
    }

    // ========== Getters ==========
    public p<List<WifiInfo>> getWifiInfoList() {
        return wifiInfoList;
    }

    public p<String> getWifiInfoError() {
        return wifiInfoError;
    }

    public p<Boolean> getLoading() {
        return loading;
    }

    public p<String> getDualbandError() {
        return dualbandError;
    }

    public p<Boolean> getDualbandSuccess() {
        return dualbandSuccess;
    }

    public p<String> getVlanError() {
        return vlanError;
    }

    public p<Boolean> getVlanSuccess() {
        return vlanSuccess;
    }

    public p<String> getEnableError() {
        return enableError;
    }

    public p<Boolean> getEnableSuccess() {
        return enableSuccess;
    }

    public p<WifiData> getWifiData() {
        return wifiData;
    }
}
