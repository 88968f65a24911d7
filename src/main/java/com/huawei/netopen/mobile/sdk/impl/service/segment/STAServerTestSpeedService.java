/*
 * Runs a speed test from this device against HTTP download and upload addresses, then hands
 * another set of parameters to the segment speed-test service obtained from HwNetopenMobileSDK.
 * All state is static and shared. Callers set the device id and parameters, then call
 * startSegmentSpeedTest. Its worker downloads with three parallel tasks and then uploads, writing
 * into one shared GetSegmentSpeedResult. A timer polls the two finished flags and starts the
 * remote test once both are set. stopTest halts local work and forwards a stop. reset rebuilds the
 * pool and timer that stopTest or the remote-start callbacks shut down. getSegmentResultAndStatus
 * merges remote results with the local one.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.IOUtils;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadStatus;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static-only holder: the private constructor blocks instances, and every method reads or writes
 * the class fields, so at most one test's state can exist at a time.
 */
public final class STAServerTestSpeedService {
    private static final String logTag = STAServerTestSpeedService.class.getName();
    /**
     * Parameters of the local STA-server test; startSegmentSpeedTest and stopTest dereference it
     * without a null check, so it must be set first, and reset sets it back to null.
     */
    private static StartSegmentSpeedTestParam staServerTestParam;
    static String deviceId;
    /**
     * Parameters sent to the remote service by the timer once the local test is done; if it is
     * empty, no remote test is started.
     */
    static List<StartSegmentSpeedTestParam> startSegmentSpeedTestParams = new ArrayList<>(7);
    /**
     * Set by uploadTest when the upload phase ends, on success or failure; together with
     * downloadFinished it gates the timer.
     */
    static boolean uploadFinished = false;
    static boolean downloadFinished = false;
    private static boolean needSTAServerTest = false;
    static String taskTimeMills = "";
    /**
     * Set by the timer once both local phases are done; stopTest sends a remote stop only after
     * this is true.
     */
    static boolean remoteTestStarted = false;
    private static GetSegmentSpeedResult staSpeedResult = new GetSegmentSpeedResult();
    /**
     * Read by the download wait loop, the upload loop and the timer's remote start path; stopTest
     * sets it so those loops end early.
     */
    private static volatile boolean testStopped = false;
    private static volatile boolean testing = false;
    /**
     * Maps the local task key (taskTimeMills) to the task id returned by the remote start, so
     * stopTest can swap a local key for the remote id.
     */
    static Map<String, String> taskIdMap = new HashMap<>(1);
    /**
     * One-shot guard: the timer clears it before the remote start call, so later ticks never start
     * a second remote test.
     */
    static boolean needRemoteTest = true;
    static boolean remoteRequest = false;
    /**
     * Runs the three download tasks; stopTest shuts it down with shutdownNow, and reset builds a
     * new 10-thread pool only when it finds it shut down.
     */
    private static volatile ExecutorService executorService = Executors.newFixedThreadPool(10);
    /**
     * Aggregate result returned to callers; the remote-start callbacks write the ONT start status
     * and task id here, and the download phase writes the STA internet start status.
     */
    static SegmentSpeedResult segmentSpeedResult = new SegmentSpeedResult();
    /**
     * A cancelled Timer cannot take new tasks, which is why reset replaces it instead of reusing
     * it.
     */
    static Timer timer = new Timer();

    private STAServerTestSpeedService() {
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static GetSegmentSpeedResult getGetSegmentSpeedResult() {
        return staSpeedResult;
    }

    public static void getSegmentResultAndStatus(GetSegmentSpeedResultParam getSegmentSpeedResultParam,
            Callback<SegmentSpeedResult> callback) {
        // Asks the remote service for its results with the stored deviceId, then appends the local
        // STA result so the caller always gets both in one list.
        HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
                .getSegmentResultAndStatus(STAServerTestSpeedService.deviceId, getSegmentSpeedResultParam,
                        new Callback<SegmentSpeedResult>() {
                    @Override
                    public void handle(SegmentSpeedResult segmentSpeedResult) {
                        // Adds to the list object the remote result returned, then stores that
                        // same list in the shared aggregate.
                        List<GetSegmentSpeedResult> delObjList = segmentSpeedResult.getSegmentSpeedResultList();
                        delObjList.add(staSpeedResult);
                        STAServerTestSpeedService.segmentSpeedResult.setSegmentSpeedResultList(delObjList);
                        callback.handle(STAServerTestSpeedService.segmentSpeedResult);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(logTag, "gateway test exception", exception);
                        // On a remote failure the caller still gets a result whose list holds only
                        // the local STA entry; the error is logged, not passed on.
                        List<GetSegmentSpeedResult> delObjList = new ArrayList<>(1);
                        delObjList.add(staSpeedResult);
                        STAServerTestSpeedService.segmentSpeedResult.setSegmentSpeedResultList(delObjList);
                        callback.handle(STAServerTestSpeedService.segmentSpeedResult);
                    }
                });
    }

    public static SegmentSpeedResult getSegmentSpeedResult() {
        return segmentSpeedResult;
    }

    public static StartSegmentSpeedTestParam getStaServerTestParam() {
        return staServerTestParam;
    }

    public static List<StartSegmentSpeedTestParam> getStartSegmentSpeedTestParams() {
        return startSegmentSpeedTestParams;
    }

    public static Map<String, String> getTaskIdMap() {
        return taskIdMap;
    }

    public static String getTaskTimeMills() {
        return taskTimeMills;
    }

    public static boolean isDownloadFinished() {
        return downloadFinished;
    }

    public static boolean isNeedRemoteTest() {
        return needRemoteTest;
    }

    public static boolean isNeedSTAServerTest() {
        return needSTAServerTest;
    }

    public static boolean isRemoteRequest() {
        return remoteRequest;
    }

    public static boolean isTestStopped() {
        return testStopped;
    }

    public static boolean isTesting() {
        return testing;
    }

    public static boolean isUploadFinished() {
        return uploadFinished;
    }

    /**
     * Restores the defaults for a new run. deviceId and the testing flag are left untouched, and
     * taskIdMap is cleared in place rather than replaced.
     */
    public static void reset() {
        staServerTestParam = null;
        STAServerTestSpeedService.startSegmentSpeedTestParams = new ArrayList<>(7);
        uploadFinished = false;
        downloadFinished = false;
        STAServerTestSpeedService.needSTAServerTest = false;
        taskTimeMills = "";
        STAServerTestSpeedService.remoteTestStarted = false;
        STAServerTestSpeedService.staSpeedResult = new GetSegmentSpeedResult();
        STAServerTestSpeedService.testStopped = false;
        STAServerTestSpeedService.needRemoteTest = true;
        STAServerTestSpeedService.remoteRequest = false;
        STAServerTestSpeedService.taskIdMap.clear();
        segmentSpeedResult = new SegmentSpeedResult();
        // stopTest leaves the pool shut down, and a shut-down executor rejects new tasks, so the
        // download phase of the next run needs a fresh pool.
        if (executorService.isShutdown()) {
            executorService = Executors.newFixedThreadPool(10);
        }

        STAServerTestSpeedService.timer = new Timer();
        Logger.info(logTag, "reset");
    }

    public static void setDeviceId(String deviceId) {
        STAServerTestSpeedService.deviceId = deviceId;
    }

    public static void setDownloadFinished(boolean downloadFinished) {
        STAServerTestSpeedService.downloadFinished = downloadFinished;
    }

    public static void setGetSegmentSpeedResult(GetSegmentSpeedResult getSegmentSpeedResult) {
        STAServerTestSpeedService.staSpeedResult = getSegmentSpeedResult;
    }

    public static void setNeedRemoteTest(boolean needRemoteTest) {
        STAServerTestSpeedService.needRemoteTest = needRemoteTest;
    }

    public static void setNeedSTAServerTest(boolean needSTAServerTest) {
        STAServerTestSpeedService.needSTAServerTest = needSTAServerTest;
    }

    public static void setRemoteRequest(boolean remoteRequest) {
        STAServerTestSpeedService.remoteRequest = remoteRequest;
    }

    public static void setStaServerTestParam(StartSegmentSpeedTestParam staServerTest) {
        staServerTestParam = staServerTest;
    }

    public static void setStartSegmentSpeedTestParams(
            List<StartSegmentSpeedTestParam> startSegmentSpeedTestParams) {
        STAServerTestSpeedService.startSegmentSpeedTestParams = startSegmentSpeedTestParams;
    }

    public static void setTaskIdMap(Map<String, String> taskIdMap) {
        STAServerTestSpeedService.taskIdMap = taskIdMap;
    }

    public static void setTaskTimeMills(String taskTimeMills) {
        STAServerTestSpeedService.taskTimeMills = taskTimeMills;
    }

    public static void setTestStopped(boolean testStopped) {
        STAServerTestSpeedService.testStopped = testStopped;
    }

    public static void setTesting(boolean testing) {
        STAServerTestSpeedService.testing = testing;
    }

    public static void setUploadFinished(boolean uploadFinished) {
        STAServerTestSpeedService.uploadFinished = uploadFinished;
    }

    /**
     * Starts the local test asynchronously and returns at once. The worker finishes download
     * before upload, and a repeating timer later starts the remote test. Reads staServerTestParam,
     * which must already be set.
     */
    public static void startSegmentSpeedTest() {
        // Random multipart boundary, shared by every upload round of this run.
        final String boundary = UUID.randomUUID().toString();
        final String LINE_END = System.lineSeparator();
        // Marked before the worker starts so isTesting is already true on return; the worker
        // clears it after uploadTest returns.
        testing = true;
        // Both phases start as NOTSTARTED; uploadTest's finally block uses that state to tell
        // "never began" from "began and failed".
        staSpeedResult.setUploadStatus(UpLoadStatus.NOTSTARTED);
        staSpeedResult.setDownloadStatus(DownLoadStatus.NOTSTARTED);
        staSpeedResult.setTestRange(TestRange.STA_SERVER);
        ThreadUtils.execute(new Runnable() {
            /**
             * 下载字节数
             */
            private long downloadBytes = 0;
            /**
             * 上传字节数
             */
            private long uploadBytes = 0;
            /**
             * 上传开始时间
             */
            private long uploadStartTime = 0;
            /**
             * 上传结束时间
             */
            private long uploadEndTime = 0;
            /**
             * 下载开始时间
             */
            private long downloadStartTime = 0;
            /**
             * 下载结束时间
             */
            private long downloadEndTime = 0;
            // Download time budget in ms, computed as duration * 500; for example a duration of 20
            // gives 10000 ms, after which each download task stops reading.
            private long downloadDurationMillis = (long) staServerTestParam.getDuration() * 500L;
            // Count of download tasks that have ended, raised under the class lock by each task's
            // finally block; the wait loop in run reads it and exits at 3.
            private volatile int finishedDownloadThreads = 0;

            @Override
            public void run() {
                // The index copied here lets stopTest leave this local test out of the index list
                // it forwards to the remote service.
                staSpeedResult.setIndex(staServerTestParam.getIndex());
                // The download phase is skipped entirely unless the switch value equals "true"
                // (case-insensitive); then the status stays NOTSTARTED and the error code stays
                // empty.
                if (staServerTestParam.getDownLoadSwitch().getValue().equalsIgnoreCase("true")) {
                    staSpeedResult.setDownloadRemoteAddr(staServerTestParam.getDownloadRemoteAddrList());
                    staSpeedResult.setDownloadSwitch(staServerTestParam.getDownLoadSwitch());
                    staSpeedResult.setDownloadTool(staServerTestParam.getDownloadTestTool());

                    // With no address, the phase fails at once and no task is started; the code
                    // 1001 default below fills the empty error code.
                    if (staServerTestParam.getDownloadRemoteAddrList().isEmpty()) {
                        Logger.warn(logTag, "downloadRemoteAddrs empty");
                        segmentSpeedResult.setStaInternetStartUpStatus("-1");
                        staSpeedResult.setDownloadStatus(DownLoadStatus.FAILED);
                    } else {
                        segmentSpeedResult.setStaInternetStartUpStatus("0");
                        // Start time is taken before the tasks are queued, so queueing delay
                        // counts toward both the budget and the measured cost.
                        downloadStartTime = System.currentTimeMillis();
                        // Three concurrent GETs to the same first address add into one shared byte
                        // counter, measuring the combined throughput.
                        executorService.execute(new DownloadTask());
                        executorService.execute(new DownloadTask());
                        executorService.execute(new DownloadTask());
                        // Polls once per second until all three tasks have ended or stopTest has
                        // set testStopped; an interrupt is logged and polling continues.
                        while (!testStopped && finishedDownloadThreads < 3) {
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException exception) {
                                Logger.error(logTag, "InterruptedException", exception);
                            }
                        }

                        // downloadEndTime is the time of the last chunk any task counted, so cost
                        // spans from the queueing of the tasks to the last byte counted.
                        long costTime = (downloadEndTime - downloadStartTime);
                        Logger.info(logTag, "download costTime: " + costTime);

                        // A speed is computed only when no task set an error code; any task error
                        // discards the measured bytes.
                        if (StringUtils.isEmpty(staSpeedResult.getDownloadErrorCode())) {
                            // Bits per second: bytes * 8 * 1000 / ms; for example 1,250,000 bytes
                            // in 10000 ms gives 1,000,000 b/s, and dividing by 1024 stores 976.
                            long downloadRpeSecond = downloadBytes * 8 * 1000 / costTime;
                            String downloadSpeed = String.valueOf(downloadRpeSecond / 1024L);
                            staSpeedResult.setDownloadSpeed(downloadSpeed);
                            Logger.info(logTag, "downloadSpeed: " + downloadRpeSecond + "b/s");
                            staSpeedResult.setDownloadBytes(String.valueOf(downloadBytes));
                            staSpeedResult.setDownloadErrorCode("200");
                        }
                    }
                    // Covers the empty-address case and any path that ended with no code, so a
                    // failed download always carries a code.
                    if (StringUtils.isEmpty(staSpeedResult.getDownloadErrorCode())) {
                        staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1001");
                    }
                    // Only the literal code "200" counts as success; every other code, including
                    // 404's 1006, yields FAILED.
                    if (!staSpeedResult.getDownloadErrorCode().equalsIgnoreCase("200")) {
                        staSpeedResult.setDownloadStatus(DownLoadStatus.FAILED);
                    } else {
                        staSpeedResult.setDownloadStatus(DownLoadStatus.FINISHED);
                    }
                }
                Logger.info(logTag, "downloadTest finished");
                // Set whether or not the download ran, so the timer's gate depends only on the
                // upload phase from here on.
                downloadFinished = true;
                // Upload runs on the same worker thread after download, so the two phases never
                // overlap.
                this.uploadTest();
                testing = false;
            }

            // Posts synthetic data to the first upload address and records the speed. Every exit
            // path sets uploadFinished, either in the body or in the finally block, so the timer
            // gate can open after an exception.
            private void uploadTest() {
                try {
                    if (staServerTestParam.getUpLoadSwitch().getValue().equalsIgnoreCase("true")) {
                        staSpeedResult.setUploadRemoteAddr(staServerTestParam.getUploadRemoteAddrList());
                        staSpeedResult.setUploadSwitch(staServerTestParam.getUpLoadSwitch());
                        staSpeedResult.setUploadTool(staServerTestParam.getUploadTestTool());
                        if (staServerTestParam.getUploadRemoteAddrList().isEmpty()) {
                            Logger.warn(logTag, "uploadRemoteAddrs empty");
                            staSpeedResult.setUploadStatus(UpLoadStatus.FAILED);
                        } else {
                            // uploadEndTime is still 0 here, so costTime starts negative and the
                            // loop body runs at least once.
                            uploadStartTime = System.currentTimeMillis();
                            long costTime = (uploadEndTime - uploadStartTime);
                            int testCount = 0;

                            // The loop repeats only while elapsed time is zero or negative, so any
                            // round that takes measurable time ends it after that round.
                            while (costTime <= 0 && (costTime < (long) staServerTestParam.getDuration()
                                    * 500L)) {
                                if (testStopped) {
                                    break;
                                }
                                ++testCount;
                                staSpeedResult.setUploadStatus(UpLoadStatus.TESTING);
                                long cycleUploadBytes = 0;
                                // Each round opens a new connection to the first upload address
                                // only; other addresses in the list are not used.
                                URL url = new URL(staServerTestParam.getUploadRemoteAddrList().get(0).getRemoteAddr());
                                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                urlConnection.setRequestMethod("POST");
                                urlConnection.setDoOutput(true);
                                urlConnection.setDoInput(true);
                                urlConnection.setUseCaches(false);
                                // The 30000 ms limit covers connecting only; no read timeout is
                                // set here.
                                urlConnection.setConnectTimeout(30000);
                                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                                urlConnection.setRequestProperty("Content-Type",
                                        "application/x-www-form-urlencoded;boundary=" + boundary);

                                // Multipart-style part header: boundary line, then a
                                // Content-Disposition with a random .txt file name, then a
                                // transfer-encoding line.
                                StringBuffer sb = new StringBuffer();
                                sb.append("--")
                                        .append(boundary)
                                        .append(LINE_END)
                                        .append("Content-Disposition: form-data; name=\"file\";"
                                                + " filename=\""
                                                + UUID.randomUUID().toString()
                                                + ".txt\"")
                                        .append(LINE_END)
                                        .append("Content-Transfer-Encoding: 8bit" + LINE_END);

                                // Getting the output stream before connect() already opens the
                                // connection; the later connect() call then has no further effect.
                                DataOutputStream dataOutputStream = new DataOutputStream(
                                        urlConnection.getOutputStream());
                                urlConnection.connect();
                                dataOutputStream.write(sb.toString().getBytes("utf-8"));

                                // The pattern is 29 bytes long (26 letters and 3 digits), so the
                                // loop below writes it 72316 times, 2,097,164 bytes, the first
                                // multiple of 29 at or above 2 MiB.
                                byte[] upData = "ABCDEFGHIJKLMNOPQRSTUVWXYZ123".getBytes("utf-8");
                                while (cycleUploadBytes < 2097152L) {
                                    dataOutputStream.write(upData);
                                    cycleUploadBytes += upData.length;
                                }
                                // Ends the part and writes the closing boundary with a trailing
                                // "--".
                                dataOutputStream.write(LINE_END.getBytes("utf-8"));
                                dataOutputStream.write(("--" + boundary + "--" + LINE_END).getBytes("utf-8"));
                                dataOutputStream.flush();
                                IOUtils.close(dataOutputStream);
                                // The bytes are counted once the stream is closed, before the
                                // response code is checked, so a round that is then rejected still
                                // adds to uploadBytes.
                                uploadBytes += cycleUploadBytes;
                                // getResponseCode waits for the server's reply, so the time of
                                // each round includes the server's handling of the body.
                                int responseCode = urlConnection.getResponseCode();
                                // Any non-2xx reply sets code 1001 and FAILED; the speed step
                                // below is then skipped because the error code is no longer empty.
                                if (!(responseCode / 100 == 2)) {
                                    staSpeedResult.setUploadErrorCode("HomeGatewayService.sdk.1001");
                                    staSpeedResult.setUploadStatus(UpLoadStatus.FAILED);
                                }
                                urlConnection.disconnect();
                                // Elapsed time is measured from the start of the whole phase, not
                                // per round, so costTime grows across rounds.
                                uploadEndTime = System.currentTimeMillis();
                                costTime = (uploadEndTime - uploadStartTime);

                                Logger.info(logTag, "upload count:" + String.valueOf(testCount));
                            }

                            if (StringUtils.isEmpty(staSpeedResult.getUploadErrorCode())) {

                                // Same formula as the download speed, in bits per second: for
                                // example 2,097,164 bytes in 4000 ms gives 4,194,328 b/s, stored
                                // as 4096 after the division by 1024.
                                long uploadRpeSecond = uploadBytes * 8 * 1000 / costTime;
                                String uploadSpeed = String.valueOf(uploadRpeSecond / 1024L);
                                staSpeedResult.setUploadSpeed(uploadSpeed);
                                Logger.info(logTag, "uploadSpeed: " + uploadRpeSecond + "b/s");
                                staSpeedResult.setUploadBytes(String.valueOf(uploadBytes));
                                staSpeedResult.setUploadErrorCode("200");
                            }
                        }
                        // Set whenever the switch is on, unless an empty list or a failed
                        // response set FAILED above.
                        if (staSpeedResult.getUploadStatus() != UpLoadStatus.FAILED) {
                            staSpeedResult.setUploadStatus(UpLoadStatus.FINISHED);
                        }
                    }
                    // Set before the catch blocks can run, so the finally block does not mark a
                    // finished upload as FAILED.
                    uploadFinished = true;
                    // The report time is stamped only on the normal path; after an exception it
                    // keeps whatever value it had.
                    staSpeedResult.setReportTime(String.valueOf(System.currentTimeMillis()));
                    Logger.info(logTag, "uploadTest finished");
                } catch (UnsupportedEncodingException e) {
                    Logger.error(logTag, "UnsupportedEncodingException", e);
                } catch (ProtocolException e) {
                    Logger.error(logTag, "UnsupportedEncodingException", e);
                } catch (MalformedURLException e) {
                    Logger.error(logTag, "UnsupportedEncodingException", e);
                } catch (SocketTimeoutException e1) {
                    if (!uploadFinished) {
                        staSpeedResult.setUploadErrorCode("HomeGatewayService.sdk.1003");
                    }
                    // 请求超时异常processed
                } catch (ConnectException e1) {
                    // ConnectException and SocketTimeoutException are IOException subclasses, so
                    // they must be caught before the general IOException catch to keep codes 1007
                    // and 1003.
                    staSpeedResult.setUploadErrorCode("HomeGatewayService.sdk.1007");
                    Logger.error(logTag, "ConnectException", e1);
                } catch (IOException e1) {
                    staSpeedResult.setUploadErrorCode("HomeGatewayService.sdk.1005");
                    Logger.error(logTag, "IOException", e1);
                } finally {
                    // The exception paths reach here with uploadFinished still false. If the
                    // upload had moved past NOTSTARTED, it is forced to FAILED, and 1001 is used
                    // only when no earlier catch stored a more specific code.
                    if (!uploadFinished && !UpLoadStatus.NOTSTARTED.getValue()
                            .equals(staSpeedResult.getUploadStatus().getValue())) {
                        staSpeedResult.setUploadStatus(UpLoadStatus.FAILED);
                        if (StringUtils.isEmpty(staSpeedResult.getUploadErrorCode())) {
                            staSpeedResult.setUploadErrorCode("HomeGatewayService.sdk.1001");
                        }
                    }
                    // Set on every path so the timer can go on to the remote start even after an
                    // upload exception.
                    uploadFinished = true;
                }
            }

            // One download stream; three instances run at once in the pool and share the worker's
            // counters and timestamps through the enclosing runnable.
            final class DownloadTask implements Runnable {
                /**
                 * Raised under the class lock because three tasks may finish at the same moment;
                 * the volatile field alone would not make ++ atomic.
                 */
                private void incrementFinishedThreads() {
                    synchronized (STAServerTestSpeedService.class) {
                        finishedDownloadThreads++;
                    }
                }

                @Override
                public void run() {
                    InputStream in = null;
                    try {
                        // Each task sets TESTING as it begins; run later overwrites it with FAILED
                        // or FINISHED from the error code.
                        staSpeedResult.setDownloadStatus(DownLoadStatus.TESTING);
                        URL url = new URL(staServerTestParam.getDownloadRemoteAddrList().get(0).getRemoteAddr());

                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setDoInput(true);
                        urlConnection.setUseCaches(false);
                        urlConnection.setConnectTimeout(30000);
                        urlConnection.setRequestProperty("Content-type", "multipart-formdata");
                        // getResponseCode performs the request; no explicit connect() call is
                        // needed.
                        int responseCode = urlConnection.getResponseCode();
                        if (!(responseCode / 100 == 2)) {
                            // 404 maps to code 1006; every other non-2xx reply maps to 1001. Both
                            // leave this task without counting bytes.
                            if (responseCode == Integer.parseInt("404")) {
                                staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1006");
                            } else {
                                staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1001");
                            }
                            staSpeedResult.setDownloadStatus(DownLoadStatus.FAILED);
                        } else {
                            in = urlConnection.getInputStream();
                            // try-with-resources closes the buffered stream, and with it the
                            // underlying input stream, when the reading loop ends or throws.
                            try (BufferedInputStream bin = new BufferedInputStream(in)) {
                                byte[] downLoadBuff = new byte[1024];
                                int downloadSize = bin.read(downLoadBuff);
                                // Reads 1 KB chunks until the stream ends or the shared budget is
                                // spent. downloadEndTime starts at 0, so the first check passes,
                                // and once any task has stamped a time, all three stop at the same
                                // deadline.
                                while (downloadSize != -1
                                        && (downloadEndTime - downloadStartTime) < downloadDurationMillis) {
                                    // Byte count and end time change together under the class lock
                                    // so the three tasks do not lose updates to the shared
                                    // counter.
                                    synchronized (STAServerTestSpeedService.class) {
                                        downloadBytes += downloadSize;
                                        downloadEndTime = System.currentTimeMillis();
                                    }
                                    downloadSize = bin.read(downLoadBuff);
                                }
                            }
                        }
                    } catch (MalformedURLException e) {
                        Logger.error(logTag, "MalformedURLException", e);
                    } catch (SocketTimeoutException e1) {
                        // run sets downloadFinished only after all three tasks have ended, so this
                        // check is normally true and the timeout stores code 1003.
                        if (!downloadFinished) {
                            staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1003");
                        }
                        Logger.error(logTag, "SocketTimeoutException", e1);
                        // 请求超时异常processed

                    } catch (ConnectException e1) {
                        staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1007");
                        Logger.error(logTag, "ConnectException", e1);
                    } catch (IOException e1) {
                        staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1005");
                        Logger.error(logTag, "IOException", e1);
                    } finally {
                        // Runs on every exit, including failures, so the wait loop in run always
                        // reaches 3 and never waits forever on a failed task.
                        incrementFinishedThreads();
                    }
                }
            }
        });
        // 计时器
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // First fires 5000 ms after scheduling and then every 3000 ms, doing nothing until
                // both local phases have finished.
                if (uploadFinished && downloadFinished) {
                    remoteTestStarted = true;
                    // needRemoteTest is cleared before the asynchronous call returns, so the
                    // following tick cannot start a second remote test while this one is still
                    // pending.
                    if (!startSegmentSpeedTestParams.isEmpty() && needRemoteTest) {
                        remoteRequest = true;
                        needRemoteTest = false;
                        HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
                                .startSegmentSpeedTest(deviceId, startSegmentSpeedTestParams,

                                        new Callback<StartSegmentSpeedTestResult>() {
                                            @Override
                                            public void handle(StartSegmentSpeedTestResult data) {
                                                String taskId = data.getTaskID();
                                                Logger.info(logTag, "start plugin speed test success");
                                                if (StringUtils.isEmpty(taskId)) {
                                                    Logger.error(logTag, "plugin speed test taskId empty");
                                                    segmentSpeedResult.setOntStartUpStatus("-1");
                                                } else {
                                                    // Keyed by taskTimeMills, which the caller must set,
                                                    // so a later stopTest can swap that key for this
                                                    // remote task id.
                                                    taskIdMap.put(taskTimeMills, taskId);
                                                    segmentSpeedResult.setOntStartUpStatus("0");
                                                    segmentSpeedResult.setOntTaskId(taskId);
                                                }
                                                // The timer is cancelled only in these callbacks;
                                                // when there are no remote parameters it keeps
                                                // ticking until stopTest or reset replaces it.
                                                timer.cancel();
                                            }

                                            @Override
                                            public void exception(ActionException ex) {
                                                Logger.error(logTag, "start plugin speed test failed", ex);
                                                // The remote error code becomes the ONT start
                                                // status, in place of "0" or "-1".
                                                segmentSpeedResult.setOntStartUpStatus(ex.getErrorCode());
                                                timer.cancel();
                                            }
                                        });
                    }
                }
            }
        }, 5000L, 3000L);
    }

    /**
     * Stops the local test and, if the remote test has started, forwards a stop for it with the
     * local index removed. Both paths report to the callback, and an empty remote task id is
     * answered with success at once.
     */
    public static void stopTest(StopSegmentSpeedTestParam stopSegmentSpeedTestParam,
            Callback<StopSegmentSpeedTestResult> callback) {
        // Collects the requested indexes except this local test's own index, which only the local
        // test uses; staServerTestParam must be non-null here.
        List<String> indexArray = new ArrayList<>();
        String indexList = stopSegmentSpeedTestParam.getIndexList();
        if (StringUtils.isNotEmpty(indexList)) {
            String[] indexListArray = indexList.split(",");
            for (String index : indexListArray) {
                if (!index.equals(staServerTestParam.getIndex())) {
                    indexArray.add(index);
                }
            }
        }
        // The flag ends the download wait loop and the upload loop; shutdownNow interrupts the
        // running download tasks and returns the tasks still queued.
        testStopped = true;
        List<Runnable> runnables = executorService.shutdownNow();
        // Cancelling the timer here means a remote test not yet started will not start later;
        // reset builds a new timer for the next run.
        timer.cancel();
        // 终止拨测任务
        if (!runnables.isEmpty()) {
            Logger.info(logTag, "test task interrupted");
        }

        if (remoteTestStarted) {
            if (!indexArray.isEmpty()) {
                // Rebuilds a comma-separated list without the local index: for example "1,2,3"
                // with local index "2" becomes "1,3".
                StringBuilder indexListBuider = new StringBuilder(256);
                for (String index : indexArray) {
                    indexListBuider.append(index).append(',');
                }
                // The last separator is cut off. If every requested index was the local one,
                // indexArray is empty and the original index list is forwarded unchanged.
                if (indexListBuider.length() > 0) {
                    stopSegmentSpeedTestParam.setIndexList(
                            indexListBuider.substring(0, indexListBuider.length() - 1));
                }
            }
            // Lets callers pass the local time key; when it matches, the remote id saved by the
            // timer callback is sent instead.
            if (taskIdMap.containsKey(stopSegmentSpeedTestParam.getTaskId())) {
                stopSegmentSpeedTestParam.setTaskId(taskIdMap.get(stopSegmentSpeedTestParam.getTaskId()));
            }
            if (!StringUtils.isEmpty(stopSegmentSpeedTestParam.getTaskId())) {
                HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
                        .stopSegmentSpeedTest(deviceId, stopSegmentSpeedTestParam,
                                new Callback<StopSegmentSpeedTestResult>() {
                                    @Override
                                    public void handle(StopSegmentSpeedTestResult data) {
                                        Logger.error(logTag, "stop ont task success");
                                        callback.handle(data);
                                    }

                                    @Override
                                    public void exception(ActionException ex) {
                                        Logger.error(logTag, "stop ont task failed");
                                        callback.exception(ex);
                                    }
                                });
            } else {
                // No remote task id to stop, so the stop counts as done and success is reported
                // without a service call.
                StopSegmentSpeedTestResult stopSegmentSpeedTestResult = new StopSegmentSpeedTestResult();
                stopSegmentSpeedTestResult.setSuccess(true);
                callback.handle(stopSegmentSpeedTestResult);
            }
        } else {
            // The remote test never started, so only local work needed stopping and success is
            // reported at once.
            StopSegmentSpeedTestResult stopSegmentSpeedTestResult = new StopSegmentSpeedTestResult();
            stopSegmentSpeedTestResult.setSuccess(true);
            callback.handle(stopSegmentSpeedTestResult);
        }
    }
}
