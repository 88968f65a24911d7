/*
 * Samples phone download traffic once a second for roughly ten seconds and gathers the samples
 * into one downward speed-test result. setStartTime on the shared instance resets all state,
 * replaces the timer task and starts a timer. Each tick reads PhoneNetworkSpeedUtil and appends an
 * entry to the first result in speedResults until the tenth entry, after which the timer is
 * cancelled. Callers poll getRealTimeSpeed and isTesting.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedProcessResult.SegmentSpeedProcessInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneNetWorkSpeedObserver {

    private static final PhoneNetWorkSpeedObserver instance = new PhoneNetWorkSpeedObserver();

    private static final String logTag = PhoneNetWorkSpeedObserver.class.getSimpleName();

    private long startTime;

    private TimerTask timerTask;

    private Timer timer;

    private final List<SegmentSpeedProcessResult> speedResults = new ArrayList<>();

    /**
     * Tick counter: it is -1 before the baseline tick, then runs from 0 to 10 as entries are
     * added, and doubles as each entry's serial number.
     */
    private int serialNumber = -1;

    private long totalDownloadBytes;

    private String taskId;

    private PhoneNetWorkSpeedObserver() {
        timerTask = createTimerTask();
    }

    private TimerTask createTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.info(logTag, "load result, serialNumber:" + serialNumber);
                // Runs on every tick, baseline included, so the util's last sample is refreshed
                // and the getCurrentTotalDown read below is the delta since the previous tick.
                float speed = PhoneNetworkSpeedUtil.getInstance().getTotalDownloadSpeed();
                if (serialNumber == -1) {
                    // first tick only takes the baseline sample
                    serialNumber += 1;
                    return;
                } else if (serialNumber < 10) {
                    SegmentSpeedProcessInfo processInfo = new SegmentSpeedProcessInfo();
                    processInfo.setSerialNum(String.valueOf(++serialNumber));
                    processInfo.setDownloadBytes(
                        String.valueOf(totalDownloadBytes += PhoneNetworkSpeedUtil.getInstance().getCurrentTotalDown()));
                    // The util returns kilobytes per second, so multiplying by 8 gives kilobits
                    // per second; for example, 200.0 becomes 1600.0.
                    processInfo.setDownloadSpeed(String.valueOf(speed * 8));
                    processInfo.setDownloadErrorCode("");
                    processInfo.setDownloadStatus(
                        serialNumber == 10 ? DownLoadStatus.FINISHED : DownLoadStatus.TESTING);
                    processInfo.setReportTime(String.valueOf(System.currentTimeMillis()));
                    processInfo.setUploadBytes("");
                    processInfo.setUploadSpeed("");
                    processInfo.setUploadErrorCode("");
                    speedResults.get(0).getResultList().add(processInfo);
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                    return;
                }
            }
        };
    }

    public static PhoneNetWorkSpeedObserver getInstance() {
        return instance;
    }

    public List<SegmentSpeedProcessResult> getRealTimeSpeed() {
        return speedResults;
    }

    public boolean isTesting(long currentTime, String taskId) {
        // True while no more than 10 000 ms have passed since setStartTime and the id matches the
        // one given there.
        return (currentTime - startTime) <= 10 * 1000 && this.taskId.equals(taskId);
    }

    public void setStartTime(long startTime, String taskId) {
        this.startTime = startTime;
        this.taskId = taskId;
        speedResults.clear();
        serialNumber = -1;
        totalDownloadBytes = 0L;
        if (timerTask != null) {
            timerTask.cancel();
        }
        // The task must be replaced because a cancelled TimerTask cannot be scheduled again.
        timerTask = createTimerTask();
        SegmentSpeedProcessResult result = new SegmentSpeedProcessResult();
        result.setIndex("1");
        result.setDirect("down");
        result.setResultList(new ArrayList<SegmentSpeedProcessInfo>());
        speedResults.add(result);
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }
}
