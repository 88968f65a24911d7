/*
 * Loads and edits a device's daily time-duration limits and time periods. The two setters raise
 * loading before sending a request to DeviceConfigManager. Replies arrive as three
 * EventNotifyManager events, and each observer turns its event into LiveData and clears loading. A
 * failed reply of any kind posts its error code string to the one shared errorMessage. The
 * constructor makes the subscriptions, and onCleared removes them using the same observer
 * instances.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.eventnotify.EventNotifyManager;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.RebootResult2;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.DeviceConfigManager;
import unnamed.DeviceControlInfo;

public class TimeRestrictionViewModel extends ViewModel {

    public TimeRestrictionViewModel() {
        // The observers declared below are already initialized here, because field initializers
        // run before the constructor body.
        EventNotifyManager.getInstance().subscribe(EventId.DURATION_PERIOD_NOTIFY, durationPeriodObserver);
        EventNotifyManager.getInstance().subscribe(EventId.SET_DURATION_NOTIFY, durationObserver);
        EventNotifyManager.getInstance().subscribe(EventId.SET_PERIOD_NOTIFY, periodObserver);
    }

    private final MutableLiveData<List<TimePeriodCfg>> timePeriods = new MutableLiveData<>();

    /**
     * Filled only from the duration part of a DURATION_PERIOD_NOTIFY result, together with
     * timePeriods.
     */
    private final MutableLiveData<List<SingleDayTimeDurationConfig>> dailyDurations = new MutableLiveData<>();

    private final MutableLiveData<Boolean> durationResult = new MutableLiveData<>();

    private final MutableLiveData<Boolean> periodResult = new MutableLiveData<>();

    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private final Observer durationObserver = (this::onDurationNotify);

    private final Observer periodObserver = (this::onPeriodNotify);

    private final Observer durationPeriodObserver = (this::onDurationPeriodNotify);

    private void onDurationNotify(final Observable observable, final Object data) {
        loading.postValue(false);
        RebootResult2<Boolean> result = (RebootResult2<Boolean>) data;
        if (result.isSuccess()) {
            // On success the Boolean carried by the result is posted, and that value may itself be
            // false.
            durationResult.postValue(result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    private void onPeriodNotify(final Observable observable, final Object data) {
        loading.postValue(false);
        RebootResult2<Boolean> result = (RebootResult2<Boolean>) data;
        if (result.isSuccess()) {
            periodResult.postValue(result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    private void onDurationPeriodNotify(final Observable observable, final Object data) {
        loading.postValue(false);
        // The cast is unchecked, so the publisher must send a RebootResult2 carrying a
        // DeviceControlInfo.
        RebootResult2<DeviceControlInfo> result = (RebootResult2<DeviceControlInfo>) data;
        if (result.isSuccess()) {
            DeviceControlInfo controlInfo = result.getData();
            // A successful reply updates both lists, which requires controlInfo and its time
            // duration to be non-null.
            dailyDurations.postValue(controlInfo.getTimeDuration().getCfg());
            // The two posts are separate, so an observer may see dailyDurations change before
            // timePeriods does.
            timePeriods.postValue(controlInfo.getTimePeriods());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventNotifyManager.getInstance().unSubscribe(EventId.DURATION_PERIOD_NOTIFY, durationPeriodObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.SET_DURATION_NOTIFY, durationObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.SET_PERIOD_NOTIFY, periodObserver);
    }

    public void setDailyPeriods(String mac, int durationMinutes, List<String> dayOfWeeks, List<String> id) {
        // Raised before the request and cleared by the next handled event.
        loading.postValue(true);
        DeviceConfigManager.getInstance().updateDurationConfig(mac, durationMinutes, dayOfWeeks, id);
    }

    public void setSinglePeriod(String mac, TimePeriodCfg timePeriodCfg, int dayOfWeek, int action) {
        loading.postValue(true);
        DeviceConfigManager.getInstance().updatePeriodConfig(mac, timePeriodCfg, dayOfWeek, action);
    }

    public LiveData<Boolean> getDurationResult() {
        return durationResult;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getPeriodResult() {
        return periodResult;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<List<SingleDayTimeDurationConfig>> getDailyDurations() {
        return dailyDurations;
    }

    public LiveData<List<TimePeriodCfg>> getTimePeriods() {
        return timePeriods;
    }

    /**
     * Unlike the two setters, this raises no loading flag, yet any handler that runs later still
     * posts false.
     */
    public void setEnabled(String serialNumber, boolean enabled) {
        DeviceConfigManager.getInstance().showDurationPeriod(serialNumber, enabled);
    }
}
