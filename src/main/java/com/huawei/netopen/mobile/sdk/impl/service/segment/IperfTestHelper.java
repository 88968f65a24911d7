/*
 * Keeps the state of one upload speed test in a single shared instance and collects up to ten
 * speed samples for callers to poll. startIperfTest resets that state, starts the device's iperf
 * server through IperfSpeedTestServiceImpl and schedules a timer task. Native callbacks set up in
 * startClient feed recordUploadSpeed or addFailedResult, which append to the one entry in
 * realTimeSpeed and update uploadStatus. stopIperfTest marks the test finished and stops the
 * server. When asked to cancel, it also stops the remote segment task mapped in taskIdMap. Because
 * all state is shared, reset must run before each new test.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.IperfCallback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfConfig;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopServerSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public final class IperfTestHelper {
    static final String TAG = IperfTestHelper.class.getCanonicalName();

    private final static IperfTestHelper INSTANCE = new IperfTestHelper();
    /**
     * Replaced on each startClient call and cleared by reset.
     */
    private IperfTestClient client;
    /**
     * Timer for the plugin start task. reset replaces it because a cancelled java.util.Timer
     * cannot accept new tasks.
     */
    Timer timer;
    /**
     * The list of test params handed in by IperfTestUtil.isNeedIperfTest. It is the caller's own
     * list object, so reset clears that list itself.
     */
    List<StartSegmentSpeedTestParam> underTestParams;
    /**
     * Set only when stopIperfTest cancels the timer. It makes the server-stop reply also stop the
     * remote segment task. reset clears it.
     */
    boolean stopRequested;

    private IperfTestHelper() {
    }

    /**
     * Maps the local task id returned to callers to a remote task id. saveCustomTaskId stores an
     * empty remote id, and reset clears the map.
     */
    final Map<String, String> taskIdMap = new HashMap<>(1);
    /**
     * Holds the upload entry added by startIperfTest. Samples are appended to the result list of
     * element 0.
     */
    private final List<SegmentSpeedProcessResult> realTimeSpeed = new ArrayList<>();

    /**
     * Number of samples recorded so far, from 0 to 10. Each sample takes the next serial number,
     * and once the count reaches 10 recording stops.
     */
    private int resultCount;
    String taskId;
    /**
     * Overall upload state: TESTING from the start, FINISHED after a stop or after a sample past
     * the tenth, and FAILED after a failed first result.
     */
    private UpLoadStatus uploadStatus = UpLoadStatus.NOTSTARTED;

    /**
     * Text that cannot be parsed is logged and counts as 0, so a bad rate records a 0.0 sample
     * instead of throwing.
     */
    private static float parseSpeed(String speed) {
        float result = 0;
        try {
            result = Float.parseFloat(speed);
        } catch (NumberFormatException ignored) {
            Logger.error(TAG, "failed to parse float: " + speed);
        }
        return result;
    }

    void startClient(IperfConfig config) {
        client = new IperfTestClient(new IperfCallback() {
            @Override
            public void onError(String msg) {
                Logger.error(TAG, "Error: " + msg);
                if (resultCount != 0) { // if already have data, not show failed status to users.
                    // Forcing the count to 9 makes the next record the tenth and final sample. The
                    // last reading is stored in Kb, so it is divided by 1000 back into the unit
                    // recordUploadSpeed expects: "50000.0" becomes 50.0 and is recorded again as
                    // "50000.0" with FINISHED status.
                    resultCount = 10 - 1;
                    int index = realTimeSpeed.size() - 1;
                    String speed = realTimeSpeed.get(index)
                            .getResultList()
                            .get(realTimeSpeed.get(index).getResultList().size() - 1)
                            .getUploadSpeed();
                    recordUploadSpeed(String.valueOf(parseSpeed(speed) / 1000.0F));
                    uploadStatus = UpLoadStatus.FINISHED;
                } else {
                    // With no samples yet, the test is reported as failed.
                    addFailedResult();
                }
            }

            @Override
            public void onConnecting(final String host, int port) {
                Logger.info(TAG, "Connecting to server-" + host + ": " + port);
            }

            @Override
            public void onConnected(final String remoteHost, int remotePort, String localeHost, int localePort) {
                Logger.info(TAG, "Connected to sever");
            }

            @Override
            public void onResult(float from, float to, String type, String rate, boolean last) {
                Logger.info(TAG, "onResult");
                // The final summary stops the server side without cancelling the timer or the
                // remote task.
                stopIperfTest(false, config.getDeviceId(), new Callback<StopSegmentSpeedTestResult>() {
                    @Override
                    public void handle(StopSegmentSpeedTestResult action) {
                        Logger.info(TAG, "stopIperfTest, task:" + taskId + ", value:" + action.isSuccess());
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "stopIperfTest failed, task:" + taskId, exception);
                    }
                });
                String speed = rate.split(" ")[0];
                // the final result is recorded as the last entry
                if (resultCount < 10) {
                    // Below ten, the count jumps to 9, so the summary lands as serial 10 however
                    // many interval samples came first. If ten samples already exist,
                    // recordUploadSpeed only marks the test finished.
                    resultCount = 10 - 1;
                }
                recordUploadSpeed(speed);
            }

            @Override
            public void onInterval(float from, float to, String type, String rate, boolean last) {
                // Interval rates are trimmed before the text up to the first space is taken, and
                // each one adds a sample until ten are stored.
                String speed = rate.trim().split(" ")[0];
                recordUploadSpeed(speed);
            }
        });
        client.exec(config);
    }

    /**
     * Stops the remote segment task through the SDK's ISegmentTestSpeedService with an empty index
     * list. The outcome is only logged.
     */
    void stopRemoteTask(final String deviceId, final String remoteTaskId) {
        StopSegmentSpeedTestParam stopSegmentSpeedTestParam = new StopSegmentSpeedTestParam();
        stopSegmentSpeedTestParam.setTaskId(remoteTaskId);
        stopSegmentSpeedTestParam.setIndexList("");
        HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
                .stopSegmentSpeedTest(deviceId,
                        stopSegmentSpeedTestParam, new Callback<StopSegmentSpeedTestResult>() {
                            @Override
                            public void handle(StopSegmentSpeedTestResult action) {
                                Logger.info(TAG, "stop remote task success, " + remoteTaskId);
                            }

                            @Override
                            public void exception(ActionException exception) {
                                Logger.error(TAG, "stop remote task failed, " + remoteTaskId, exception);
                            }
                        });
    }

    /**
     * Creates a local task id from the current time in milliseconds and registers it with an empty
     * remote id. The local variable shadows the field, so the taskId field keeps its value.
     */
    final StartSegmentSpeedTestResult buildStartResult() {
        StartSegmentSpeedTestResult result = new StartSegmentSpeedTestResult();
        String taskId = String.valueOf(System.currentTimeMillis());
        saveCustomTaskId(taskId);
        result.setTaskID(taskId);
        result.setResult("0");
        return result;
    }

    /**
     * Clears all per-test state. startIperfTest calls it first, so data from the previous test is
     * gone once a new test starts.
     */
    final void reset() {
        taskIdMap.clear();
        resultCount = 0;
        realTimeSpeed.clear();
        if (timer != null) {
            // Cancelling stops any plugin start task still scheduled from the previous test.
            timer.cancel();
        }
        timer = new Timer();
        if (underTestParams != null) {
            underTestParams.clear();
        }
        uploadStatus = UpLoadStatus.NOTSTARTED;
        client = null; //NOSONAR
        stopRequested = false;
    }

    /**
     * Converts the speed to Kb by multiplying by 1000, so "2.5" becomes "2500.0", and appends it
     * with the next serial number. The tenth sample is marked FINISHED and the earlier ones
     * TESTING. It needs the upload entry created by startIperfTest, because it writes to element
     * 0.
     */
    void recordUploadSpeed(String speed) {
        if (resultCount < 10) {
            String speedInKb = String.valueOf(parseSpeed(speed) * 1000.0F);
            Logger.info(TAG, "load result, serialNumber:" +
                    resultCount + ", speedInKb: " + speedInKb);

            SegmentSpeedProcessResult.SegmentSpeedProcessInfo result =
                    new SegmentSpeedProcessResult.SegmentSpeedProcessInfo();
            result.setSerialNum(String.valueOf(++resultCount));
            result.setDownloadBytes("");
            result.setDownloadSpeed("");
            result.setDownloadErrorCode("");
            result.setReportTime(String.valueOf(System.currentTimeMillis()));
            result.setUploadBytes("");
            result.setUploadSpeed(speedInKb);
            result.setUploadErrorCode("");
            result.setUploadStatus(resultCount == 10 ?
                    UpLoadStatus.FINISHED : UpLoadStatus.TESTING);

            realTimeSpeed.get(0).getResultList().add(result);
        } else {
            // Samples past the tenth are not stored; they only mark the whole test finished.
            uploadStatus = UpLoadStatus.FINISHED;
            Logger.info(TAG, "unloaded result, serialNumber:" +
                    resultCount + ", speed: " + speed);
        }
    }

    /**
     * Appends a FAILED sample with error code HomeGatewayService.sdk.1001 and marks the test
     * failed. It does nothing once ten samples exist.
     */
    final void addFailedResult() {
        if (resultCount < 10) {
            SegmentSpeedProcessResult.SegmentSpeedProcessInfo result =
                    new SegmentSpeedProcessResult.SegmentSpeedProcessInfo();
            result.setSerialNum(String.valueOf(++resultCount));
            result.setDownloadBytes("");
            result.setDownloadSpeed("");
            result.setDownloadErrorCode("");
            result.setReportTime(String.valueOf(System.currentTimeMillis()));
            result.setUploadBytes("");
            result.setUploadSpeed("");
            result.setUploadErrorCode("HomeGatewayService.sdk.1001");
            result.setUploadStatus(UpLoadStatus.FAILED);
            realTimeSpeed.get(0).getResultList().add(result);
            uploadStatus = UpLoadStatus.FAILED;
        }
    }

    public static IperfTestHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Checks only the local id key; the mapped remote id is just logged.
     */
    public final boolean containsTask(String taskId) {
        Logger.info(TAG, "query task: " + taskId + ", remote task: " + taskIdMap.get(taskId));
        return taskIdMap.containsKey(taskId);
    }

    public final List<SegmentSpeedProcessResult> getRealTimeSpeed() {
        return realTimeSpeed;
    }

    public final Map<String, String> getTaskIdMap() {
        return taskIdMap;
    }

    /**
     * True only while uploadStatus is TESTING, compared by value.
     */
    public final boolean isTesting() {
        return UpLoadStatus.TESTING.getValue().equals(uploadStatus.getValue());
    }

    public final void saveCustomTaskId(String taskId) {
        taskIdMap.put(taskId, "");
    }

    public final void setUnderTestParam(List<StartSegmentSpeedTestParam> params) {
        this.underTestParams = params;
    }

    /**
     * The test runs only for a non-null param whose upload switch is TRUE, but state is reset on
     * every call. A duration of 0 uses the 10-second default, and UDP is chosen when the upload
     * protocol is UDP.
     */
    public final void startIperfTest(final String deviceId, String destMac,
                                     StartSegmentSpeedTestParam param,
                                     Callback<StartSegmentSpeedTestResult> callback) {
        reset();
        IperfConfig config = new IperfConfig();
        if (param != null && "TRUE".equals(param.getUpLoadSwitch().getValue())) {
            config.setUdp("UDP".equals(param.getUploadTestProtocol().getValue()));
            config.setTime(param.getDuration() == 0 ?
                    IperfTestUtil.DEFAULT_TEST_TIME_IN_SECONDS : param.getDuration());
            uploadStatus = UpLoadStatus.TESTING;

            SegmentSpeedProcessResult processResult = new SegmentSpeedProcessResult();
            processResult.setIndex("1"); // default
            processResult.setDirect("up"); // default
            processResult.setResultList(new ArrayList<>());
            realTimeSpeed.add(processResult);

            // The server start callback gets this helper, the config, the MAC and the caller's
            // callback, so the test can continue once the server replies. The plugin start task
            // then runs at once and every second after that.
            IperfSpeedTestServiceImpl speedTestService = new IperfSpeedTestServiceImpl();
            speedTestService.startServerSpeedTest(deviceId, destMac,
                    new IperfServerStartCallback(this, speedTestService, deviceId, callback, config, destMac));
            // start the remaining plugin speed test once the upload test is no longer running
            timer.schedule(new PluginSpeedTestStartTask(this, deviceId), 0, 1000);
        }
    }

    /**
     * Marks the test finished first, so isTesting turns false at once. With cancelDiscard, the
     * timer is cancelled and stopRequested is set. After the server replies, whether it succeeds
     * or fails, the caller's callback runs first, and then the remote task mapped to the first
     * local id in taskIdMap is stopped.
     */
    public final void stopIperfTest(boolean cancelDiscard, String deviceId,
                                    Callback<StopSegmentSpeedTestResult> callback) {
        IperfSpeedTestServiceImpl iperfSpeedTestService =
                new IperfSpeedTestServiceImpl();
        uploadStatus = UpLoadStatus.FINISHED;
        if (cancelDiscard) {
            if (timer != null) {
                // cancel the next task request
                timer.cancel();
                stopRequested = true;
            }
        }
        // stop iperf server side.
        iperfSpeedTestService.stopServerSpeedTest(deviceId, taskId,
                new Callback<StopServerSpeedTestResult>() {
                    @Override
                    public void handle(StopServerSpeedTestResult action) {
                        Logger.info(TAG, "stop iperf task success, task: " + taskId);
                        StopSegmentSpeedTestResult result = new StopSegmentSpeedTestResult();
                        result.setSuccess(action.isSuccess());
                        callback.handle(result);
                        if (stopRequested) {
                            Set<String> taskIds = taskIdMap.keySet();
                            if (!taskIds.isEmpty()) {
                                stopRemoteTask(deviceId, taskIdMap.get(taskIds.iterator().next()));
                            }
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "stop iperf task failed, task: "
                                + taskId + ", exception: " + exception.toString());
                        callback.exception(exception);
                        if (stopRequested) {
                            Set<String> taskIds = IperfTestHelper.this.taskIdMap.keySet();
                            if (!taskIds.isEmpty()) {
                                stopRemoteTask(deviceId,
                                        IperfTestHelper.this.taskIdMap.get(taskIds.iterator().next()));
                            }
                        }
                    }
                });
    }
}
