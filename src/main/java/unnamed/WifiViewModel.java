/*
 * Holds the Wi-Fi settings screen state as LiveData and runs the SDK calls that read and change
 * it. fetchWifiInfo loads every Wi-Fi entry for the stored device and publishes a converted
 * summary plus a filtered list, or an error. The three setters share one pattern: show loading,
 * change the given WifiInfo in place, send it, and clear loading when the call returns. A failed
 * result or an exception reverts the change and posts to that operation's own error LiveData;
 * otherwise the operation's success LiveData gets true. Observers reach each channel through the
 * getters at the end.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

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
public class WifiViewModel extends ViewModel {
    private static final String TAG = WifiViewModel.class.getSimpleName();

    // ========== Wi-Fi 数据 ==========
    private final MutableLiveData<WifiData> wifiData = new MutableLiveData<>();
    private final MutableLiveData<List<WifiInfo>> wifiInfoList = new MutableLiveData<>();
    private final MutableLiveData<String> wifiInfoError = new MutableLiveData<>();

    // ========== 加载状态 ==========
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Static, so one loading flag is shared by every instance and outlives any single view model.
     * showGlobalLoading and observeGlobalLoading are the only ways to reach it here.
     */
    private static MutableLiveData<Boolean> globalLoading = new MutableLiveData<>();

    // ========== VLAN 设置状态 ==========
    private final MutableLiveData<Boolean> vlanSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> vlanError = new MutableLiveData<>();

    // ========== WiFi 开关状态 ==========
    private final MutableLiveData<Boolean> enableSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> enableError = new MutableLiveData<>();

    // ========== 双频合一状态 ==========
    private final MutableLiveData<Boolean> dualbandSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> dualbandError = new MutableLiveData<>();

    /**
     * 显示全局加载状态
     */
    public static void showGlobalLoading() {
        // postValue may be called from any thread; observers receive the value later on the main
        // thread.
        globalLoading.postValue(true);
    }

    /**
     * 观察全局加载状态
     * @param lifecycleOwner Lifecycle owner
     * @param observer 观察回调
     */
    public static void observeGlobalLoading(LifecycleOwner lifecycleOwner, Observer<Boolean> observer) {
        globalLoading.observe(lifecycleOwner, observer);
    }

    /**
     * 获取 Wi-Fi 信息（入口方法）
     * @param displayLoading 是否显示加载状态
     */
    public void fetchWifiInfo(boolean displayLoading) {
        // setValue must run on the main thread, so fetchWifiInfo is expected to be called from it.
        // The callbacks below use postValue instead.
        if (displayLoading) {
            loading.setValue(true);
        }

        String lastMac = PreferenceStore.getString("last_cloud_mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);

        service.getWiFiInfoAll(lastMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                if (displayLoading) {
                    loading.postValue(false);
                }
                // A null result counts as a failure: the error channel gets an empty message, and
                // the summary and list keep their previous values.
                if (wiFiInfoAll != null) {
                    // 转换为 WifiData 格式
                    WifiData data = WifiDataConverter.toWifiData(wiFiInfoAll);
                    wifiData.postValue(data);

                    List<WifiInfo> allData = wiFiInfoAll.getWifiInfoList();
                    List<WifiInfo> filteredData = new ArrayList<>();
                    // Entries without a radio type are skipped, as are SSID index 1 and the index
                    // returned by WifiBandUtils.get5gSsidIndex(). For example, with entries at
                    // index 1, at that returned index and at index 2, only index 2 is kept.
                    for (WifiInfo wifi : allData) {
                        if (wifi.getRadioType() == null) {
                            continue;
                        }
                        int index = wifi.getSsidIndex();
                        if (index != 1 && index != WifiBandUtils.get5gSsidIndex()) {
                            filteredData.add(wifi);
                        }
                    }
                    wifiInfoList.postValue(filteredData);
                } else {
                    wifiInfoError.postValue("");
                    Logger.error(TAG, "getWiFiInfoAll return null");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getWiFiInfoAll failed: %s", e.toString());
                if (displayLoading) {
                    loading.postValue(false);
                }
                // On an exception the error channel carries the SDK error code instead of an empty
                // message.
                wifiInfoError.postValue(e.getErrorCode());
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
        loading.setValue(true);
        // The previous state is saved before the change so that both failure paths can restore it.
        DualbandCombineStatus prev = wiFiInfo.getDualbandCombine();
        // The caller's WifiInfo is changed in place and sent as the request body, so it already
        // shows the new state while the request is pending.
        wiFiInfo.setDualbandCombine(isEnable ? DualbandCombineStatus.DUALBAND_COMBINE_ON : DualbandCombineStatus.DUALBAND_COMBINE_OFF);

        String lastMac = PreferenceStore.getString("mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        // Unlike setWifiEnable and setVlanId, this call takes the SSID index from the argument
        // rather than from wiFiInfo.
        service.setWifiInfo(lastMac, ssidIndex, wiFiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                // Loading is cleared before the result is checked, so it ends on success and on a
                // failed result alike.
                loading.setValue(false);
                if (setWifiInfoResult.isSuccess()) {
                    dualbandSuccess.postValue(true);
                } else {
                    wiFiInfo.setDualbandCombine(prev);
                    dualbandError.postValue("");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setDualBandState failed: %s", e.toString());
                wiFiInfo.setDualbandCombine(prev);
                loading.setValue(false);
                dualbandError.postValue(e.getErrorCode());
            }
        });
    }

    /**
     * 设置 Wi-Fi 开关状态
     * @param wiFiInfo 该 Wi-Fi 频率的信息
     * @param enable 目标状态
     */
    public void setWifiEnable(WifiInfo wiFiInfo, boolean enable) {
        loading.setValue(true);
        // The caller's WifiInfo shows the requested state while the request is pending.
        wiFiInfo.setEnable(enable);
        String lastMac = PreferenceStore.getString("mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.setWifiInfo(lastMac, wiFiInfo.getSsidIndex(), wiFiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                loading.setValue(false);
                if (setWifiInfoResult.isSuccess()) {
                    enableSuccess.postValue(true);
                } else {
                    // Reverting sets the opposite of the requested value, so a failed request to
                    // enable leaves the entry disabled.
                    wiFiInfo.setEnable(!enable);
                    enableError.postValue("");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setWifiEnable failed: %s", e.toString());
                wiFiInfo.setEnable(!enable);
                loading.setValue(false);
                enableError.postValue(e.getErrorCode());
            }
        });
    }

    /**
     * 设置 Wi-Fi VLAN ID
     * @param wiFiInfo 该 Wi-Fi 频率的信息
     * @param vlanId 目标值
     */
    public void setVlanId(WifiInfo wiFiInfo, String vlanId) {
        loading.setValue(true);
        // Saved so that both the failed-result and exception paths can put the old VLAN ID back.
        String preVlanId = wiFiInfo.getVlanId();
        wiFiInfo.setVlanId(vlanId);
        String lastMac = PreferenceStore.getString("mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.setWifiInfo(lastMac, wiFiInfo.getSsidIndex(), wiFiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                loading.setValue(false);
                if (setWifiInfoResult.isSuccess()) {
                    vlanSuccess.postValue(true);
                } else {
                    wiFiInfo.setVlanId(preVlanId);
                    vlanError.postValue("");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setWifiVlanId failed: %s", e.toString());
                wiFiInfo.setVlanId(preVlanId);
                loading.setValue(false);
                vlanError.postValue(e.getErrorCode());
            }
        });
    }

    // ========== Getters ==========
    public MutableLiveData<List<WifiInfo>> getWifiInfoList() {
        return wifiInfoList;
    }

    public MutableLiveData<String> getWifiInfoError() {
        return wifiInfoError;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<String> getDualbandError() {
        return dualbandError;
    }

    public MutableLiveData<Boolean> getDualbandSuccess() {
        return dualbandSuccess;
    }

    public MutableLiveData<String> getVlanError() {
        return vlanError;
    }

    public MutableLiveData<Boolean> getVlanSuccess() {
        return vlanSuccess;
    }

    public MutableLiveData<String> getEnableError() {
        return enableError;
    }

    public MutableLiveData<Boolean> getEnableSuccess() {
        return enableSuccess;
    }

    public MutableLiveData<WifiData> getWifiData() {
        return wifiData;
    }
}
