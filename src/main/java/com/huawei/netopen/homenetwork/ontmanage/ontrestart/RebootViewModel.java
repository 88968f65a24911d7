/*
 * Bridges RebootTimerManager's Observable events into LiveData for the reboot screen. It
 * subscribes in the constructor and unsubscribes in onCleared, routes TYPE_QUERY results to the
 * schedule fields and TYPE_SET_ENABLE results to the master-enable fields, and clears the loading
 * flag after every event. postValue is used throughout because it may be called from any thread. A
 * static restartTrigger lets any code signal a restart to observers without holding an instance.
 */
package com.huawei.netopen.homenetwork.ontmanage.ontrestart;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.Observable;
import java.util.Observer;

import unnamed.RebootSchedule;

public class RebootViewModel extends ViewModel {

    /**
     * Static, so every screen observing it shares one value, and a late observer receives the last
     * posted value.
     */
    private static MutableLiveData<Boolean> restartTrigger = new MutableLiveData<>();

    private final RebootTimerManager manager = RebootTimerManager.getInstance();

    private final MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();

    private final MutableLiveData<RebootSchedule> scheduleLive = new MutableLiveData<>();

    private final MutableLiveData<String> scheduleErrorLive = new MutableLiveData<>();

    private final MutableLiveData<Boolean> masterEnableLive = new MutableLiveData<>();

    private final MutableLiveData<String> masterErrorLive = new MutableLiveData<>();

    private final MutableLiveData<Boolean> saveResultLive = new MutableLiveData<>();

    /**
     * Kept in a field so the same Observer instance can be passed to deleteObserver in onCleared.
     */
    private final Observer rebootObserver = (o, arg) -> onRebootEvent(o, arg);


    public RebootViewModel() {
        manager.addObserver(rebootObserver);
    }

    /**
     * The payload is the enable value now in effect: the requested value on success, the opposite
     * on failure. Success also posts it as the save result, and masterEnableLive gets it in both
     * cases so a toggle can snap back.
     */
    private void handleMasterResult(RebootResult2 result) {
        if (result.isSuccess()) {
            saveResultLive.postValue((Boolean) result.getData());
        } else {
            masterErrorLive.postValue(result.getError().getErrorCode());
        }
        masterEnableLive.postValue((Boolean) result.getData());
    }

    private void handleScheduleResult(RebootResult2 result) {
        if (result.isSuccess()) {
            scheduleLive.postValue((RebootSchedule) result.getData());
        } else {
            // A failed query carries the last cached schedule when one exists, so it is reposted
            // before the error code.
            if (result.getData() != null) {
                scheduleLive.postValue((RebootSchedule) result.getData());
            }
            scheduleErrorLive.postValue(result.getError().getErrorCode());
        }
    }

    /**
     * The manager is a shared singleton, so this also receives TYPE_SAVE and flag-only query
     * results started by other callers; those only clear the loading flag.
     */
    private void onRebootEvent(Observable o, Object arg) {
        RebootResult2 result = (RebootResult2) arg;
        if (result.getType() == RebootTimerManager.TYPE_QUERY) {
            handleScheduleResult(result);
        } else if (result.getType() == RebootTimerManager.TYPE_SET_ENABLE) {
            handleMasterResult(result);
        }
        loadingLive.postValue(false);
    }

    public static void triggerRestart() {
        restartTrigger.postValue(true);
    }

    public static void observeRestart(LifecycleOwner owner, androidx.lifecycle.Observer<Boolean> observer) {
        restartTrigger.observe(owner, observer);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        manager.deleteObserver(rebootObserver);
    }

    public LiveData<Boolean> getLoading() {
        return loadingLive;
    }

    public LiveData<Boolean> getMasterEnable() {
        return masterEnableLive;
    }

    public LiveData<String> getScheduleError() {
        return scheduleErrorLive;
    }

    public LiveData<RebootSchedule> getSchedule() {
        return scheduleLive;
    }

    public LiveData<String> getMasterError() {
        return masterErrorLive;
    }

    public LiveData<Boolean> getSaveResult() {
        return saveResultLive;
    }

    /**
     * Passes false so the result is cached in the manager and arrives here as TYPE_QUERY.
     */
    public void fetchRebootTask() {
        loadingLive.postValue(true);
        manager.queryRebootTask(false);
    }

    public void setMasterEnable(boolean enable) {
        loadingLive.postValue(true);
        manager.setMasterEnable(enable);
    }

}
