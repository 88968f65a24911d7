/*
 * Exposes the internet-control device list to the UI as LiveData, with a loading flag and error
 * results. The constructor subscribes two observers to EventNotifyManager, and onCleared removes
 * the same two, so events reach this ViewModel only while it is alive. Commands go to
 * DeviceConfigManager. Replies come back as CONTROL_DEVICE_NOTIFY, which carries a device list, or
 * OPERATION_EXCEPTION_NOTIFY, which carries a RebootResult2, and both handlers post loading false.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.eventnotify.EventNotifyManager;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.RebootResult2;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.DeviceConfigEntry;
import unnamed.DeviceConfigManager;

public class DeviceControlViewModel extends ViewModel {

    public DeviceControlViewModel() {
        // The observer fields are declared below but are already set here, because Java runs all
        // field initializers before the constructor body.
        EventNotifyManager.getInstance().subscribe(EventId.CONTROL_DEVICE_NOTIFY, controlObserver);
        EventNotifyManager.getInstance().subscribe(EventId.OPERATION_EXCEPTION_NOTIFY, exceptionObserver);
    }

    private final MutableLiveData<List<DeviceConfigEntry>> deviceList = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private final MutableLiveData<Integer> errorCode = new MutableLiveData<>();

    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Kept as a field so that onCleared can unsubscribe the very same instance that was
     * subscribed.
     */
    private final Observer controlObserver = (this::onControlNotify);

    private final Observer exceptionObserver = (this::onExceptionNotify);

    private void onControlNotify(final Observable observable, final Object data) {
        // postValue works from any thread and delivers on the main thread; if several posts come
        // quickly, only the last one reaches observers.
        loading.postValue(false);
        // The cast is unchecked, so the CONTROL_DEVICE_NOTIFY publisher must send a List of
        // DeviceConfigEntry.
        List<DeviceConfigEntry> deviceConfigs = (List<DeviceConfigEntry>) data;
        deviceList.postValue(deviceConfigs);
    }

    /**
     * A successful result carries an error code as its data, exposed via getErrorCode; a failed
     * one exposes the error's code string via getErrorMessage instead.
     */
    private void onExceptionNotify(final Observable observable, final Object data) {
        loading.postValue(false);
        RebootResult2<Integer> result = (RebootResult2<Integer>) data;
        if (result.isSuccess()) {
            errorCode.postValue(result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventNotifyManager.getInstance().unSubscribe(EventId.CONTROL_DEVICE_NOTIFY, controlObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.OPERATION_EXCEPTION_NOTIFY, exceptionObserver);
    }

    public LiveData<List<DeviceConfigEntry>> getDeviceList() {
        return deviceList;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setInternetEnabled(boolean enabled) {
        // Loading is raised only when enabled is false; a true call shows no spinner, though the
        // next handled event still posts false.
        if (!enabled) {
            loading.postValue(true);
        }
        DeviceConfigManager.getInstance().refreshDevices(enabled);
    }

    public void setPolicy(BaseInternetControlConfig.InternetControlPolicy policy, String deviceID, String mac) {
        DeviceConfigManager.getInstance().setControlPolicy(policy, deviceID, mac);
        // Set after the request is issued, and it stays true until one of the two subscribed
        // events arrives.
        loading.postValue(true);
    }

    public void refreshDevices() {
        // Leaves loading unchanged, unlike the two setters above.
        DeviceConfigManager.getInstance().refreshAllConfigs(true, false);
    }
}
