/*
 * Connects the java.util.Observable RebootTimerManager to LiveData for the restart-time screen.
 * restart posts loading true and asks the manager to save the task. handleResult turns the
 * manager's type 1 notification into a success flag or an error code, then clears loading. The
 * observer is registered in the constructor and removed in onCleared, so the shared manager stops
 * calling a cleared view model.
 */
package com.huawei.netopen.homenetwork.ontmanage.ontrestart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.Observable;
import java.util.Observer;

public class RestartTimeViewModel extends ViewModel {
    private final RebootTimerManager restartManager = RebootTimerManager.getInstance();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> successState = new MutableLiveData<>();
    private final MutableLiveData<String> errorState = new MutableLiveData<>();
    private final Observer observer = this::handleResult;

    public RestartTimeViewModel() {
        restartManager.addObserver(observer);
    }

    /**
     * Every notification must carry a non-null RebootResult2; other result types are ignored here.
     * postValue lets the update come from any thread.
     */
    private void handleResult(Observable observable, Object data) {
        RebootResult2 result = (RebootResult2) data;
        if (1 == result.getType()) {
            if (result.isSuccess()) {
                successState.postValue(true);
            } else {
                errorState.postValue(result.getError().getErrorCode());
            }
            loadingState.postValue(false);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        restartManager.deleteObserver(observer);
    }

    public LiveData<Boolean> getLoading() {
        return loadingState;
    }

    /**
     * restart
     *
     * @param time String
     * @param bool boolean[]
     */
    public void restart(String time, boolean[] bool) {
        loadingState.postValue(true);
        restartManager.saveRebootTask(time, bool);
    }

    public LiveData<String> getError() {
        return errorState;
    }

    public LiveData<Boolean> getSuccess() {
        return successState;
    }
}
