package com.huawei.netopen.homenetwork.ontmanage.ontrestart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

import java.util.Observable;
import java.util.Observer;

/**
 * Saves a reboot schedule through the shared manager and exposes loading, success and error
 * states.
 */
public class RestartTimeViewModel extends ViewModel {
    private final RebootTimerManager restartManager = RebootTimerManager.getInstance();
    private final p<Boolean> loadingState = new p<>();
    private final p<Boolean> successState = new p<>();
    private final p<String> errorState = new p<>();
    private final Observer observer = this::handleResult;

    public RestartTimeViewModel() {
        // Registers with the singleton manager; the observer is removed in onCleared so the
        // manager does not keep this view model alive.
        restartManager.addObserver(observer);
    }

    private void handleResult(Observable observable, Object data) {
        RebootResult2 result = (RebootResult2) data;
        // Only results of type 1 are handled here; other result types leave all states unchanged.
        if (1 == result.getType()) {
            if (result.isSuccess()) {
                successState.n(true);
            } else {
                errorState.n(result.getError().getErrorCode());
            }
            loadingState.n(false);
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
        // Loading stays true until a type-1 result arrives.
        loadingState.n(true);
        restartManager.saveRebootTask(time, bool);
    }

    public LiveData<String> getError() {
        return errorState;
    }

    public LiveData<Boolean> getSuccess() {
        return successState;
    }
}
