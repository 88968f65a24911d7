/*
 * Relays device add, copy and list events to the UI as LiveData. It subscribes to three events in
 * the constructor and unsubscribes in onCleared. addDevice and copyDevice set loadingState to true
 * and start the request through DeviceConfigManager; the matching ADD_DEVICE_NOTIFY or
 * COPY_DEVICE_NOTIFY handler clears it and posts the Integer result or the error code.
 * UPDATE_SELECT_DEVICE results fill deviceList and leave loadingState alone. All three handlers
 * share one errorMessage, so its value alone does not show which request failed.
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
import java.util.Observable;
import java.util.Observer;

import unnamed.DeviceConfigManager;

/**
 * 设备列表ViewModel
 */
public class LanDeviceViewModel extends ViewModel {

    private final MutableLiveData<Integer> addDeviceResult = new MutableLiveData<>();

    /**
     * Receives error codes from all three event handlers.
     */
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private final MutableLiveData<Integer> copyDeviceResult = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    private final MutableLiveData<List<LanDevice>> deviceList = new MutableLiveData<>();

    /**
     * Kept in fields so onCleared can pass the same instances to unSubscribe.
     */
    private final Observer selectDeviceObserver = this::handleSelectDeviceUpdate;
    private final Observer addDeviceObserver = this::handleAddDeviceNotify;
    private final Observer copyDeviceObserver = this::handleCopyDeviceNotify;

    public LanDeviceViewModel() {
        EventNotifyManager.getInstance().subscribe(EventId.COPY_DEVICE_NOTIFY, copyDeviceObserver);
        EventNotifyManager.getInstance().subscribe(EventId.ADD_DEVICE_NOTIFY, addDeviceObserver);
        EventNotifyManager.getInstance().subscribe(EventId.UPDATE_SELECT_DEVICE, selectDeviceObserver);
    }

    /**
     * On success the payload is cast to List<LanDevice> without a type check; on failure only the
     * error code is posted.
     */
    private void handleSelectDeviceUpdate(Observable observable, Object data) {
        RebootResult2 result = (RebootResult2) data;
        if (result.isSuccess()) {
            deviceList.postValue((List<LanDevice>) result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    /**
     * loadingState is cleared first, so the loading state ends whether the add succeeded or
     * failed.
     */
    private void handleAddDeviceNotify(Observable observable, Object data) {
        loadingState.postValue(false);

        RebootResult2 result = (RebootResult2) data;
        if (result.isSuccess()) {
            addDeviceResult.postValue((Integer) result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    /**
     * Same flow as handleAddDeviceNotify, but success goes to copyDeviceResult.
     */
    private void handleCopyDeviceNotify(Observable observable, Object data) {
        loadingState.postValue(false);

        RebootResult2 result = (RebootResult2) data;
        if (result.isSuccess()) {
            copyDeviceResult.postValue((Integer) result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    @Override
    protected void onCleared() {
        EventNotifyManager.getInstance().unSubscribe(EventId.ADD_DEVICE_NOTIFY, addDeviceObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.COPY_DEVICE_NOTIFY, copyDeviceObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.UPDATE_SELECT_DEVICE, selectDeviceObserver);
        super.onCleared();
    }

    /**
     * 添加设备
     * @param lanDevice 设备信息
     */
    public void addDevice(LanDevice lanDevice) {
        loadingState.postValue(true);
        DeviceConfigManager.getInstance().addDevice(lanDevice);
    }

    /**
     * 复制设备配置
     * @param hostMac 设备MAC
     * @param target 设备信息
     */
    public void copyDevice(String hostMac, LanDevice target) {
        loadingState.postValue(true);
        DeviceConfigManager.getInstance().addOrCopyDevice(hostMac, target, false);
    }

    public LiveData<Integer> getAddDeviceResult() {
        return addDeviceResult;
    }

    public LiveData<Integer> getCopyDeviceResult() {
        return copyDeviceResult;
    }

    public LiveData<List<LanDevice>> getDeviceList() {
        return deviceList;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * 刷新列表
     */
    public void reloadDevices() {
        // Nothing is posted here; deviceList changes only when handleSelectDeviceUpdate runs.
        DeviceConfigManager.getInstance().refreshControlList();
    }
}
