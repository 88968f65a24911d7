/*
 * Backs the device access detail screen by forwarding each user action to DeviceConfigManager and
 * turning each reply, which arrives as an EventNotifyManager event, into a LiveData value through
 * one of six observers. The constructor subscribes the six observers, and onCleared unsubscribes
 * the same instances, so events stop once the ViewModel is cleared. Every handler except
 * onControlNotify first posts loading false. Result handlers then publish either the data or, on
 * failure, the error code string to the single errorMessage shared by all operations.
 * loadDeviceDetail, addRewardTime and setDeviceInfo raise loading while their answer is pending.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.eventnotify.EventNotifyManager;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.RebootResult2;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.DeviceConfigEntry;
import unnamed.DeviceConfigManager;
import unnamed.DeviceControlInfo;

public class InternetAccessViewModel extends ViewModel {
    /**
     * Holds the map exactly as received from DEVICE_DETAIL_NOTIFY; its entries are not checked.
     */
    private final MutableLiveData<Map<String, DeviceControlInfo>> detailMap = new MutableLiveData<>();

    /**
     * Shared by every result handler, so an observer cannot tell from the value alone which
     * operation failed.
     */
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private final MutableLiveData<LanDevice> lanDevice = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private final MutableLiveData<List<DeviceConfigEntry>> deviceList = new MutableLiveData<>();

    private final MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();

    private final MutableLiveData<Boolean> blackResult = new MutableLiveData<>();

    private final MutableLiveData<DeviceControlInfo> rewardResult = new MutableLiveData<>();

    /**
     * All six observer fields are initialized before this body runs, even though they are declared
     * after it.
     */
    public InternetAccessViewModel() {
        EventNotifyManager.getInstance().subscribe(EventId.DEVICE_DETAIL_NOTIFY, detailObserver);
        EventNotifyManager.getInstance().subscribe(EventId.DEVICE_RENAME_NOTIFY, renameObserver);
        EventNotifyManager.getInstance().subscribe(EventId.CONTROL_DEVICE_NOTIFY, controlObserver);
        EventNotifyManager.getInstance().subscribe(EventId.DELETE_DEVICE_NOTIFY, deleteObserver);
        EventNotifyManager.getInstance().subscribe(EventId.SET_BLACK_NOTIFY, blackObserver);
        EventNotifyManager.getInstance().subscribe(EventId.SET_REWARD_NOTIFY, rewardObserver);
    }

    private final Observer deleteObserver = (this::onDeleteNotify);

    private final Observer blackObserver = (this::onBlackNotify);

    private final Observer detailObserver = (this::onDetailNotify);

    private final Observer renameObserver = (this::onRenameNotify);

    private final Observer rewardObserver = (this::onRewardNotify);

    private final Observer controlObserver = (this::onControlNotify);

    private void onDeleteNotify(final Observable observable, final Object data) {
        loading.postValue(false);
        // The cast is unchecked, so the DELETE_DEVICE_NOTIFY publisher must send a RebootResult2
        // carrying a Boolean.
        RebootResult2<Boolean> result = (RebootResult2<Boolean>) data;
        if (result.isSuccess()) {
            // On success the Boolean payload itself is posted, and that payload may still be
            // false.
            deleteResult.postValue(result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    private void onBlackNotify(final Observable observable, final Object data) {
        loading.postValue(false);
        RebootResult2<Boolean> result = (RebootResult2<Boolean>) data;
        if (result.isSuccess()) {
            blackResult.postValue(result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    /**
     * Like the other handlers this one clears loading, resetting the true set by
     * loadDeviceDetail.
     */
    private void onDetailNotify(final Observable observable, final Object data) {
        loading.postValue(false);
        Map<String, DeviceControlInfo> map = (Map<String, DeviceControlInfo>) data;
        detailMap.postValue(map);
    }

    private void onRenameNotify(final Observable observable, final Object data) {
        loading.postValue(false);
        RebootResult2<LanDevice> result = (RebootResult2<LanDevice>) data;
        if (result.isSuccess()) {
            this.lanDevice.postValue(result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    /**
     * loading is reset here, since addRewardTime sets it to true.
     */
    private void onRewardNotify(final Observable observable, final Object data) {
        loading.postValue(false);
        RebootResult2<DeviceControlInfo> result = (RebootResult2<DeviceControlInfo>) data;
        if (result.isSuccess()) {
            rewardResult.postValue(result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    /**
     * Unlike the other handlers, this one leaves loading unchanged.
     */
    private void onControlNotify(final Observable observable, final Object data) {
        List<DeviceConfigEntry> deviceConfigs = (List<DeviceConfigEntry>) data;
        deviceList.postValue(deviceConfigs);
    }

    /**
     * Publishes the controlled devices (CONTROL_DEVICE_NOTIFY); true fetches them again first.
     */
    public void setBlackEnabled(boolean enabled) {
        DeviceConfigManager.getInstance().refreshDevices(enabled);
    }

    /**
     * Raises no loading flag.
     */
    public void setBlackListEnabled(boolean enabled, String mac) {
        DeviceConfigManager.getInstance().setUrlEnabled(mac, enabled);
    }

    /**
     * Adds the given minutes of reward time for the device.
     */
    public void addRewardTime(String mac, String time) {
        loading.postValue(true);
        DeviceConfigManager.getInstance().setRewardTime(mac, time);
    }

    /**
     * Unlike setDeviceInfo, this rename path sets no loading flag.
     */
    public void renameDevice(String mac, String deviceName) {
        // Scans the cached configs for a matching MAC. Every match is renamed, so duplicate
        // entries with one MAC each send a rename, and no match sends nothing. mac must be
        // non-null because equals is called on it.
        for (DeviceConfigEntry entry : DeviceConfigManager.getInstance().getDeviceConfigs()) {
            if (mac.equals(entry.getDevice().getMac())) {
                DeviceConfigManager.getInstance().renameLanDevice(entry.getDevice(), deviceName);
            }
        }
    }

    public void deleteDevice(String mac) {
        DeviceConfigManager.getInstance().deleteDevice(mac);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Each unSubscribe passes the same observer instance given to subscribe, which the final
        // fields ensure.
        EventNotifyManager.getInstance().unSubscribe(EventId.DEVICE_DETAIL_NOTIFY, detailObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.DEVICE_RENAME_NOTIFY, renameObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.CONTROL_DEVICE_NOTIFY, controlObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.DELETE_DEVICE_NOTIFY, deleteObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.SET_BLACK_NOTIFY, blackObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.SET_REWARD_NOTIFY, rewardObserver);
    }

    public void loadDeviceDetail(String mac) {
        // Set before the request, so the flag is already up when the reply is handled.
        loading.postValue(true);
        DeviceConfigManager.getInstance().refreshDeviceDetail(mac);
    }

    public void setDeviceInfo(LanDevice device, String alias) {
        DeviceConfigManager.getInstance().renameLanDevice(device, alias);
        // Set after the rename request and cleared by the next handled event.
        loading.postValue(true);
    }

    public LiveData<Boolean> getBlackResult() {
        return blackResult;
    }

    public LiveData<Boolean> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<Map<String, DeviceControlInfo>> getDetailMap() {
        return detailMap;
    }

    public LiveData<List<DeviceConfigEntry>> getDeviceList() {
        return deviceList;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<LanDevice> getLanDevice() {
        return lanDevice;
    }

    public LiveData<DeviceControlInfo> getRewardResult() {
        return rewardResult;
    }
}
