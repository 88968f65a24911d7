/*
 * Runs segment speed tests over a home network: it starts and stops tests, polls results and
 * progress, reads test configuration, and reads and saves history records. Each gateway operation
 * builds a JSON body with SegmentSpeedWrapper, sends it with sendRequest under a service number,
 * and gets the reply back in processResult, which dispatches on that number (1001 to 1006). Start,
 * stop and result queries first check static state in IperfTestHelper, IperfTestUtil and
 * STAServerTestSpeedService, and may serve the request locally or swap a local task ID for a
 * mapped one. The startSegmentSpeedTestParams field is set just before the 1001 request and read
 * later when its reply is handled, so the order of those steps matters.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DurationConfigInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.InternetSpeedTestConfigInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.InternetTestUrlInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestAdditionalInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestAdditionalInfoAP;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestAdditionalInfoGateway;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestAdditionalInfoSTA;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestAdditionalUpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestAdditionalWifiInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestConfigProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestConfigState;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestDeviceRadioType;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestDeviceUpLinkType;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSaveRecordResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedRecordDeviceType;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedRecordUserType;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedSubRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedSubRecordRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;
import com.huawei.netopen.mobile.sdk.wrapper.SegmentSpeedWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测网测速服务
 **/
public class SegmentTestSpeedService extends BaseService implements ISegmentTestSpeedService {
    private static final String LOG_TAG = "com.huawei.netopen.mobile.sdk.impl.service.segment.SegmentTestSpeedService";

    /**
     * Holds the parameter list from the most recent start call that reached the gateway-request
     * step. handleStartTestResult reads it to decide whether to record a phone-side start time.
     * The STA-terminal path returns before this field is assigned, so in that path the list seen
     * is the one left by an earlier call, or null.
     */
    private List<StartSegmentSpeedTestParam> startSegmentSpeedTestParams;

    /**
     * Builds a start result locally, without a network request: Result is "0" and TaskID is the
     * current epoch milliseconds as text (for example, 123456 ms gives "123456"). The result goes
     * straight to handleStartTestResult, so the callback fires synchronously. The ID is returned
     * so the caller can register it in the STA task map. If put throws, the error is only logged,
     * the callback is not called, and the ID is still returned.
     */
    private String startIperfTest(final Callback<StartSegmentSpeedTestResult> callback) {
        String taskId = String.valueOf(System.currentTimeMillis());
        JSONObject object = new JSONObject();
        try {
            object.put("Result", "0");
            object.put("TaskID", taskId);
            handleStartTestResult(object, callback);
            Logger.info(LOG_TAG, "iperf test taskID:" + taskId);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);

        }
        return taskId;
    }

    @Override
    public void getSegmentResultAndStatus(String deviceID, final GetSegmentSpeedResultParam param, final Callback<SegmentSpeedResult> callback) {
        // With no callback there is nowhere to report an outcome, so the call is dropped silently.
        if (callback == null) {
            return;
        }

        // Every public operation rejects calls with code -9 until the SDK init method has run.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceID) || param == null || StringUtils.isEmpty(param.getTaskId())) {
            callback.exception(new ActionException("-5", "invalid parameter param or deviceID is empty"));
            return;
        }

        // Three cases depend on the STA task map. An ID absent from the map goes to the gateway as
        // request 1002. An ID mapped to a non-empty real ID is rewritten and delegated to
        // STAServerTestSpeedService. An ID mapped to an empty string, as registered by
        // startSegmentSpeedTest, falls through to the cached local result below.
        final String oldTaskID = param.getTaskId();
        if (!STAServerTestSpeedService.getTaskIdMap().containsKey(oldTaskID)) {
            Request request = new Request<>(SegmentTestSpeedService.this, 1002,
                    Request.Method.GET, "rest/TransmissionOnt?", SegmentSpeedWrapper.getGetSegmentSpeedPack(deviceID, param),
                    callback, deviceID);
            sendRequest(request);
            return;
        } else {
            String sTaskId = STAServerTestSpeedService.getTaskIdMap().get(oldTaskID);
            if (!StringUtils.isEmpty(sTaskId)) { // 替换taskid
                // This changes the caller's own param object, so after the call it carries the
                // mapped task ID rather than the one passed in.
                param.setTaskId(sTaskId);
                STAServerTestSpeedService.getSegmentResultAndStatus(param, callback);
                return;
            }
        }

        // Wraps the STA service's cached single-segment result in a one-element list, inside the
        // cached SegmentSpeedResult object itself, then returns it without any request.
        SegmentSpeedResult result = STAServerTestSpeedService.getSegmentSpeedResult();
        List<GetSegmentSpeedResult> getSegmentSpeedResultList = new ArrayList<>(1);
        getSegmentSpeedResultList.add(STAServerTestSpeedService.getGetSegmentSpeedResult());
        result.setSegmentSpeedResultList(getSegmentSpeedResultList);
        callback.handle(result);
    }


    /**
     * Adapts getSegmentResultAndStatus to callers that only want the list. Exceptions are passed
     * through unchanged, and on success the segment list is unwrapped from the result.
     */
    @Override
    public void getSegmentSpeedTest(String deviceID, final GetSegmentSpeedResultParam param, final Callback<List<GetSegmentSpeedResult>> callback) {
        this.getSegmentResultAndStatus(deviceID, param, new Callback<SegmentSpeedResult>() {
            @Override
            public void handle(SegmentSpeedResult result) {
                callback.handle(result.getSegmentSpeedResultList());
            }

            @Override
            public void exception(ActionException actionException) {
                callback.exception(actionException);
            }
        });
    }

    @Override
    public void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback) {
        if (callback == null) {
            return;
        }

        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // Service number 1004 sends the reply to handleConfigManagement. The body is an empty JSON
        // object because this query takes no parameters.
        Request request = new Request<>(SegmentTestSpeedService.this, 1004, Request.Method.GET,
                "rest/home-network/consumer/app/v1/speed-test/config-management", new JSONObject(), callback);
        sendRequest(request);
    }

    @Override
    public void getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam param, Callback<List<SegmentTestSpeedRecordInfo>> callback) {
        if (callback == null) {
            return;
        }

        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // Both ends of the time window are required; only these fields and param itself are
        // checked here.
        if (param == null || param.getStartTime() == null || param.getEndTime() == null) {
            callback.exception(new ActionException("-5", "invalid paramerter: SegmentTestGetHistoryRecordParam or startTime or endTime is null"));
            return;
        }
        Request request = new Request<>(SegmentTestSpeedService.this, 1005, Request.Method.GET,
                "rest/home-network/consumer/app/v1/speed-test/record", SegmentSpeedWrapper.getSegmentSpeedTestHistoryRecord(param), callback);
        // testType travels as an HTTP header, not in the body built by the wrapper.
        request.getHeader().put("testType", param.getTestType());
        sendRequest(request);
    }

    @Override
    public void processResult(Request request, JSONObject jsonObject, Callback callback) {
        // A request that carries its own response listener bypasses the service-number dispatch
        // completely. querySegmentSpeedProcessResult relies on this, which is why it sends service
        // number 0.
        if (null != request.getResponseListener()) {
            request.getResponseListener().onSuccess(jsonObject);
            return;
        }
        switch (request.getServiceNumber()) {
            case 1001:
                handleStartTestResult(jsonObject, callback);
                break;
            // For stop (1003) and save (1006), any reply that reaches this point counts as
            // success; the body is only logged.
            case 1003:
                Logger.info(LOG_TAG, jsonObject.toString());
                StopSegmentSpeedTestResult stopSegmentSpeedTestResult = new StopSegmentSpeedTestResult();
                stopSegmentSpeedTestResult.setSuccess(true);
                callback.handle(stopSegmentSpeedTestResult);
                break;
            case 1006:
                Logger.info(LOG_TAG, jsonObject.toString());
                SegmentTestSaveRecordResult result = new SegmentTestSaveRecordResult();
                result.setSuccess(true);
                callback.handle(result);
                break;
            case 1005:
                handleHistoryRecord(jsonObject, callback);
                break;
            case 1004:
                handleConfigManagement(jsonObject, callback);
                break;
            // Parses the gateway's result poll. ontStartUpStatus is always "0" on this path,
            // unlike the locally served STA result.
            case 1002:
                Logger.info(LOG_TAG, jsonObject.toString());
                SegmentSpeedResult segmentSpeedResult = new SegmentSpeedResult();
                segmentSpeedResult.setOntStartUpStatus("0");
                JSONArray jsonArray = jsonObject.optJSONArray("Segments");
                List<GetSegmentSpeedResult> segmentSpeedResultList = new ArrayList<>();
                // A JSONException on one element is logged and only that segment is skipped; the
                // remaining segments are still parsed and returned.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // fastjson fills the plain fields of each segment. The additional-info
                        // list is then replaced by a hand-parsed list, because each entry needs a
                        // subclass chosen by its deviceType, which generic parsing cannot do.
                        GetSegmentSpeedResult segmentSpeedTestResult = JSON.parseObject(obj.toString(), GetSegmentSpeedResult.class);
                        List<SegmentTestAdditionalInfo> segmentTestAdditionalInfoList = new ArrayList<>();
                        JSONArray array = JsonUtil.getArrayParameter(obj, "AdditionalInfoList");
                        if (array != null) {
                            segmentTestAdditionalInfoList = parseAdditionalInfoList(array);
                        }
                        segmentSpeedTestResult.setAdditionalInfoList(segmentTestAdditionalInfoList);
                        segmentSpeedResultList.add(segmentSpeedTestResult);
                    } catch (JSONException e) {
                        Logger.error(LOG_TAG, "JSONException e", e);
                    }
                }
                segmentSpeedResult.setSegmentSpeedResultList(segmentSpeedResultList);
                callback.handle(segmentSpeedResult);
                break;
            default:
                // Any unrecognised service number is reported as a -5 error.
                callback.exception(new ActionException("-5"));
                break;
        }
    }

    @Override
    public void querySegmentSpeedProcessResult(String deviceID, QuerySegmentSpeedProcessParam param, final Callback<List<SegmentSpeedProcessResult>> callback) {
        if (callback == null) {
            Logger.error(LOG_TAG, "callback is Null");
            return;
        }

        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceID) || param == null || StringUtils.isEmpty(param.getTaskId())) {
            callback.exception(new ActionException("-5", ErrorCode.getErrorMessage("-5")));
            return;
        }

        JSONObject jsonObject = SegmentSpeedWrapper.getQuerySegmentSpeedProcessResultPacket(deviceID, param);
        // Service number 0 is never dispatched in processResult, because the listener set below
        // takes the reply first.
        Request request = new Request<>(SegmentTestSpeedService.this, 0, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceID);
        request.setResponseListener(new Response.Listener() {
            @Override
            public void onSuccess(Object result) {
                List<SegmentSpeedProcessResult> segmentSpeedProcessResultList;
                JSONObject jsonObject = (JSONObject) result;
                // The Segments array is read back as text and parsed in one step into
                // SegmentSpeedProcessResult objects.
                segmentSpeedProcessResultList = JSON.parseArray(jsonObject.optString("Segments"), SegmentSpeedProcessResult.class);
                callback.handle(segmentSpeedProcessResultList);
            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });
        sendRequest(request);
    }

    @Override
    public void saveSegmentSpeedTestRecord(SegmentTestSaveRecordParam param, Callback<SegmentTestSaveRecordResult> callback) {
        if (callback == null) {
            return;
        }

        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (param == null) {
            callback.exception(new ActionException("-5", "invalid parameter: SegmentTestSaveRecordParam is null"));
            return;
        }
        // Saving uses PUT to the same record path that the history query reads with GET, and its
        // reply is handled as service 1006.
        Request request = new Request<>(SegmentTestSpeedService.this, 1006, Request.Method.PUT,
                "rest/home-network/consumer/app/v1/speed-test/record", SegmentSpeedWrapper.getSaveSegmentSpeedTestRecord(param), callback);
        sendRequest(request);
    }

    @Override
    public void startSegmentSpeedTest(final String deviceID, final List<StartSegmentSpeedTestParam> startSegmentSpeedTestParams, final Callback<StartSegmentSpeedTestResult> callback) {
        if (null == callback) {
            return;
        }
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Work goes ahead only when deviceID is non-empty and the list has entries; otherwise
        // control falls to the -5 error at the end of the method.
        if (!(StringUtils.isEmpty(deviceID) || startSegmentSpeedTestParams.isEmpty())) {
            // 检查 index 是否重复
            Set<Object> indexSet = new HashSet<>();
            // Duplicate-index check: indexes 1, 2 and 2 give a set of size 2 against a list of
            // size 3, so the call fails with -5.
            for (StartSegmentSpeedTestParam param : startSegmentSpeedTestParams) {
                indexSet.add(param.getIndex());
            }
            boolean isRepeat = indexSet.size() != startSegmentSpeedTestParams.size();
            if (isRepeat) {
                callback.exception(new ActionException("-5", "Invalid parameter index can not be repeated"));
                return;
            }

            // The guards run in a fixed order: a running iperf test, then an iperf takeover, then
            // a running STA test. Each busy case fails with -1 before any state is reset.
            if (IperfTestHelper.getInstance().isTesting()) {
                Logger.info(LOG_TAG, "iperf testing in progress");
                callback.exception(new ActionException("-1", "testing in progress"));
                return;
            }
            // 是否需要iperf测试
            if (IperfTestUtil.isNeedIperfTest(deviceID, startSegmentSpeedTestParams, callback)) {
                return;
            }

            if (STAServerTestSpeedService.isTesting()) {
                Logger.info(LOG_TAG, "sta testing in progress");
                callback.exception(new ActionException("-1", "testing in progress"));
                return;
            }

            // Cached STA state is cleared only on a fresh, non-remote request, so a remote
            // follow-up keeps the data of the run in progress.
            if (!STAServerTestSpeedService.isRemoteRequest()) {
                // 首次进入请求，清空上次缓存
                STAServerTestSpeedService.reset();
            }

            JSONObject jsonObject = SegmentSpeedWrapper.getStartSegmentSpeedPack(deviceID, startSegmentSpeedTestParams);

            // STA-terminal path: a local task ID is made and its result delivered at once, then
            // mapped to an empty real ID. That empty mapping makes getSegmentResultAndStatus
            // return the cached STA result. The start time is then recorded against the ID, and
            // the STA test is started. No gateway request is sent, so the jsonObject built above
            // goes unused here.
            if (STAServerTestSpeedService.isNeedSTAServerTest()
                    && !STAServerTestSpeedService.isRemoteRequest()) { // STA 终端测速
                String iperfTaskId = startIperfTest(callback);
                STAServerTestSpeedService.getTaskIdMap().put(iperfTaskId, "");
                STAServerTestSpeedService.setTaskTimeMills(iperfTaskId);
                STAServerTestSpeedService.startSegmentSpeedTest();
                return;
            }

            // Must be assigned before sendRequest, because the 1001 reply handler reads this field
            // to find STA-to-gateway or STA-to-AP ranges.
            this.startSegmentSpeedTestParams = startSegmentSpeedTestParams;

            // Clears the remote-request flag when no remote test is needed, so the next call
            // counts as a fresh request and resets the cache.
            if (!STAServerTestSpeedService.isNeedRemoteTest()) {
                STAServerTestSpeedService.setRemoteRequest(false);
            }

            // The reply arrives as service 1001 and is turned into the start result by
            // handleStartTestResult.
            Request request = new Request<>(SegmentTestSpeedService.this, 1001,
                    Request.Method.GET, "rest/TransmissionOnt?", jsonObject, callback, deviceID);
            sendRequest(request);
            return;
        }
        callback.exception(new ActionException("-5", "invalid parameter startSegmentSpeedTestParams or deviceID is empty"));
    }

    @Override
    public void stopSegmentSpeedTest(String deviceID, StopSegmentSpeedTestParam param, Callback<StopSegmentSpeedTestResult> callback) {
        if (null == callback) {
            return;
        }
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceID) || null == param || StringUtils.isEmpty(param.getTaskId())) {
            callback.exception(new ActionException("-5", "invalid parameter param or deviceID is empty"));
            return;
        }

        // A task ID of "-1" stands for an iperf test with no gateway task yet, so the stop goes
        // straight to the iperf helper with no network request.
        if ("-1".equals(param.getTaskId())) { // iperf测速中，手动停止测速
            IperfTestHelper.getInstance().stopIperfTest(true, deviceID, callback);
            return;
        }

        // For a task the iperf helper knows about, an empty mapping means no real task exists yet,
        // so stopping is handled by the helper. Otherwise the ID is rewritten to the mapped one
        // and the stop goes on with that ID.
        if (IperfTestHelper.getInstance().containsTask(param.getTaskId())) { // 需要网关测速
            String taskId = IperfTestHelper.getInstance().getTaskIdMap().get(param.getTaskId());
            if (StringUtils.isEmpty(taskId)) { // iperf测速中，禁止请求，模拟停止测速
                IperfTestHelper.getInstance().stopIperfTest(true, deviceID, callback);
                return;
            }
            Logger.info(LOG_TAG, "replace task, source: " + param.getTaskId());
            param.setTaskId(taskId);
            Logger.info(LOG_TAG, "replace task, target: " + taskId);
        }

        // The STA service handles the stop only while its test is needed and not yet stopped;
        // otherwise the stop goes to the gateway as 1003.
        if (STAServerTestSpeedService.isNeedSTAServerTest() && !STAServerTestSpeedService.isTestStopped()) { // STA 终端测速
            STAServerTestSpeedService.stopTest(param, callback);
            return;
        }

        JSONObject jsonObject = SegmentSpeedWrapper.getStopSegmentSpeedPack(deviceID, param);
        Request request = new Request<>(SegmentTestSpeedService.this, 1003,
                Request.Method.GET, "rest/TransmissionOnt?", jsonObject, callback, deviceID);
        sendRequest(request);
    }

    /**
     * Builds a typed entry for each element by case-insensitive deviceType: HOMEGATEWAY, AP or
     * STA. Any other type leaves the entry null, and that null is still added, so the list is
     * always the same length as the array and callers may meet null elements.
     */
    private static List<SegmentTestAdditionalInfo> parseAdditionalInfoList(JSONArray array) {
        List<SegmentTestAdditionalInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            SegmentTestAdditionalInfo segmentTestAdditionalInfo = null;
            JSONObject object = array.optJSONObject(i);
            String mac = object.optString("mac");
            String deviceType = object.optString("deviceType");
            if ("HOMEGATEWAY".equalsIgnoreCase(deviceType)) {
                SegmentTestAdditionalInfoGateway segmentTestAdditionalInfoGateway = new SegmentTestAdditionalInfoGateway();
                segmentTestAdditionalInfo = segmentTestAdditionalInfoGateway;
                segmentTestAdditionalInfo.setMac(mac);
                segmentTestAdditionalInfo.setDeviceType(SegmentTestSpeedRecordDeviceType.createRecordDeviceType(deviceType));
                // Gateway entries carry only mac, type and a Wi-Fi list; the wifiInfoList array is
                // passed to parseWifiInfoList without a null check.
                segmentTestAdditionalInfoGateway.setWifiInfoList(parseWifiInfoList(JsonUtil.getArrayParameter(object, "wifiInfoList")));
            } else if ("AP".equalsIgnoreCase(deviceType)) {
                SegmentTestAdditionalInfoAP segmentTestAdditionalInfoAP = new SegmentTestAdditionalInfoAP();
                segmentTestAdditionalInfo = segmentTestAdditionalInfoAP;
                segmentTestAdditionalInfo.setMac(mac);
                segmentTestAdditionalInfo.setDeviceType(SegmentTestSpeedRecordDeviceType.createRecordDeviceType(deviceType));
                // For AP entries the uplink fields sit in a nested upLinkInfo object. For STA
                // entries below, the same field names are read directly from the entry itself.
                JSONObject upLinkInfo = JsonUtil.getJobParam(object, "upLinkInfo");
                SegmentTestAdditionalUpLinkInfo additionalUpLinkInfo = new SegmentTestAdditionalUpLinkInfo();
                additionalUpLinkInfo.setUpLinkType(SegmentTestDeviceUpLinkType.createDeviceUpLinkType(upLinkInfo.optString("upLinkType")));
                additionalUpLinkInfo.setRssi(upLinkInfo.optString("rssi"));
                additionalUpLinkInfo.setUploadLinkSpeed(upLinkInfo.optString("uploadLinkSpeed"));
                additionalUpLinkInfo.setDownloadLinkSpeed(upLinkInfo.optString("downloadLinkSpeed"));
                segmentTestAdditionalInfoAP.setUpLinkInfo(additionalUpLinkInfo);
                segmentTestAdditionalInfoAP.setWifiInfoList(parseWifiInfoList(JsonUtil.getArrayParameter(object, "wifiInfoList")));
            } else if ("STA".equalsIgnoreCase(deviceType)) {
                SegmentTestAdditionalInfoSTA segmentTestAdditionalInfoSTA = new SegmentTestAdditionalInfoSTA();
                segmentTestAdditionalInfo = segmentTestAdditionalInfoSTA;
                segmentTestAdditionalInfo.setMac(mac);
                segmentTestAdditionalInfo.setDeviceType(SegmentTestSpeedRecordDeviceType.createRecordDeviceType(deviceType));
                segmentTestAdditionalInfoSTA.setSegmentTestDeviceUpLinkType(SegmentTestDeviceUpLinkType.createDeviceUpLinkType(object.optString("upLinkType")));
                segmentTestAdditionalInfoSTA.setSegmentTestDeviceRadioType(SegmentTestDeviceRadioType.createRadioType(object.optString("radioType")));
                segmentTestAdditionalInfoSTA.setRssi(object.optString("rssi"));
                segmentTestAdditionalInfoSTA.setUploadLinkSpeed(object.optString("uploadLinkSpeed"));
                segmentTestAdditionalInfoSTA.setDownloadLinkSpeed(object.optString("downloadLinkSpeed"));
            }
            list.add(segmentTestAdditionalInfo);
        }
        return list;
    }

    /**
     * Builds ConfigManagementInfo from two sub-objects. internetSpeedTestConfig supplies state,
     * protocol and URL list, and durationConfig is passed whole to the DurationConfigInfo
     * constructor. If urlInfoList is missing, an empty list is used rather than null.
     */
    private static void handleConfigManagement(JSONObject jsonObject, final Callback callback) {
        Logger.info(LOG_TAG, jsonObject.toString());
        ConfigManagementInfo configManagementInfo;
        List<InternetTestUrlInfo> internetTestUrlInfos;
        JSONObject internetSpeedTestConfig = JsonUtil.getJobParam(jsonObject, "internetSpeedTestConfig");
        InternetSpeedTestConfigInfo internetSpeedTestConfigInfo = new InternetSpeedTestConfigInfo();
        internetTestUrlInfos = new ArrayList<>();
        SegmentTestConfigState segmentTestConfigState = SegmentTestConfigState.createConfigState(internetSpeedTestConfig.optString("state"));
        SegmentTestConfigProtocol segmentTestConfigProtocol = SegmentTestConfigProtocol.createSegmentTest(internetSpeedTestConfig.optString("protocol"));
        JSONArray urlInfoListArray = JsonUtil.getArrayParameter(internetSpeedTestConfig, "urlInfoList");
        if (urlInfoListArray != null) {
            for (int i = 0; i < urlInfoListArray.length(); i++) {
                JSONObject urlInfo = urlInfoListArray.optJSONObject(i);
                InternetTestUrlInfo testUrlInfo = new InternetTestUrlInfo(urlInfo);
                internetTestUrlInfos.add(testUrlInfo);
            }
        }
        internetSpeedTestConfigInfo.setSegmentTestConfigState(segmentTestConfigState);
        internetSpeedTestConfigInfo.setSegmentTestConfigProtocol(segmentTestConfigProtocol);
        internetSpeedTestConfigInfo.setInternetTestUrlInfos(internetTestUrlInfos);
        JSONObject durationConfig = JsonUtil.getJobParam(jsonObject, "durationConfig");
        DurationConfigInfo durationConfiginfo = new DurationConfigInfo(durationConfig);

        configManagementInfo = new ConfigManagementInfo();
        configManagementInfo.setDurationConfiginfo(durationConfiginfo);
        configManagementInfo.setInternetSpeedTestConfigInfo(internetSpeedTestConfigInfo);
        callback.handle(configManagementInfo);
    }

    /**
     * Copies the upload and download averages as text. The range comes from
     * SegmentTestSpeedSubRecordRange.createSubRecordRange, and parseSubRecordList filters on it.
     */
    private static SegmentTestSpeedSubRecordInfo handleSubRecordList(JSONObject subRecordList) {
        SegmentTestSpeedSubRecordInfo segmentTestSpeedSubRecordInfo = new SegmentTestSpeedSubRecordInfo();
        segmentTestSpeedSubRecordInfo.setUploadAverageSpeed(subRecordList.optString("uploadAverageSpeed"));
        segmentTestSpeedSubRecordInfo.setDownloadAverageSpeed(subRecordList.optString("downloadAverageSpeed"));
        segmentTestSpeedSubRecordInfo.setRange(SegmentTestSpeedSubRecordRange.createSubRecordRange(subRecordList.optString("range")));
        return segmentTestSpeedSubRecordInfo;
    }

    /**
     * Sub-records whose range maps to null are dropped, so the returned list can be shorter than
     * the array.
     */
    private static List<SegmentTestSpeedSubRecordInfo> parseSubRecordList(JSONArray array) {
        List<SegmentTestSpeedSubRecordInfo> list = new ArrayList<>();
        for (int j = 0; j < array.length(); j++) {
            JSONObject subRecordList = array.optJSONObject(j);
            SegmentTestSpeedSubRecordInfo subRecordInfo = handleSubRecordList(subRecordList);
            if (subRecordInfo.getRange() != null) {
                list.add(subRecordInfo);
            }
        }
        return list;
    }

    /**
     * Builds one Wi-Fi entry per element, all values kept as strings. The device-count key is read
     * exactly as SubDeviceNum, with a capital S, unlike the other camel-case keys.
     */
    private static List<SegmentTestAdditionalWifiInfo> parseWifiInfoList(JSONArray array) {
        List<SegmentTestAdditionalWifiInfo> wifiInfoList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject wifiInfo = array.optJSONObject(i);
            SegmentTestAdditionalWifiInfo additionalWifiInfo = new SegmentTestAdditionalWifiInfo();
            additionalWifiInfo.setRadioType(SegmentTestDeviceRadioType.createRadioType(wifiInfo.optString("radioType")));
            additionalWifiInfo.setSubDeviceNum(wifiInfo.optString("SubDeviceNum"));
            additionalWifiInfo.setInterferencePercent(wifiInfo.optString("interferencePercent"));
            additionalWifiInfo.setIdlePercent(wifiInfo.optString("idlePercent"));
            additionalWifiInfo.setInterference(wifiInfo.optString("interference"));
            additionalWifiInfo.setLoss(wifiInfo.optString("loss"));
            wifiInfoList.add(additionalWifiInfo);
        }
        return wifiInfoList;
    }

    /**
     * A missing recordList gives an empty list rather than an error. Each record's createTime text
     * is converted with Util.stringToLong and used as epoch milliseconds for the Date.
     */
    private static void handleHistoryRecord(JSONObject jsonObject, Callback callback) {
        List<SegmentTestSpeedRecordInfo> recordList = new ArrayList<>();
        JSONArray array = JsonUtil.getArrayParameter(jsonObject, "recordList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                SegmentTestSpeedRecordInfo segmentTestSpeedRecordInfo = new SegmentTestSpeedRecordInfo();
                JSONObject reCord = array.optJSONObject(i);
                segmentTestSpeedRecordInfo.setRecordId(reCord.optString("recordId"));
                String time = reCord.optString("createTime");
                Date date = new Date();
                date.setTime(Util.stringToLong(time));
                segmentTestSpeedRecordInfo.setCreateDate(date);
                segmentTestSpeedRecordInfo.setSegmentTestSpeedRecordUserType(SegmentTestSpeedRecordUserType.createRecordUserType(reCord.optString("userType")));
                segmentTestSpeedRecordInfo.setUserAccount(reCord.optString("userAccount"));
                JSONArray subRecordListArray = JsonUtil.getArrayParameter(reCord, "subRecordList");
                // When subRecordList is absent, the setter is not called at all, so that record
                // keeps whatever default its sub-record field has.
                if (subRecordListArray != null) {
                    segmentTestSpeedRecordInfo.setSegmentTestSpeedSubRecordInfos(parseSubRecordList(subRecordListArray));
                }
                recordList.add(segmentTestSpeedRecordInfo);
            }
        }
        callback.handle(recordList);
    }

    /**
     * Used both for gateway 1001 replies and for the locally built iperf result. Before the
     * callback fires, it stores the phone-side start time in PhoneNetWorkSpeedObserver under the
     * new task ID.
     */
    private void handleStartTestResult(JSONObject jsonObject, Callback<StartSegmentSpeedTestResult> callback) {
        Logger.info(LOG_TAG, jsonObject.toString());
        StartSegmentSpeedTestResult startSegmentSpeedTestResult = new StartSegmentSpeedTestResult(jsonObject);
        if (null != startSegmentSpeedTestParams && !startSegmentSpeedTestParams.isEmpty()) {
            // STA 到网关或 AP 的测速记录手机侧的开始时间
            for (StartSegmentSpeedTestParam param : startSegmentSpeedTestParams) {
                // Runs once per matching parameter: two params with ranges STA_GATEWAY and STA_AP
                // produce two setStartTime calls with the same task ID, the later time replacing
                // the earlier one.
                if (TestRange.STA_GATEWAY.getValue().equals(param.getTestRange().getValue()) || TestRange.STA_AP.getValue().equals(param.getTestRange().getValue())) {
                    PhoneNetWorkSpeedObserver.getInstance().setStartTime(System.currentTimeMillis(), startSegmentSpeedTestResult.getTaskID());
                }
            }
        }
        callback.handle(startSegmentSpeedTestResult);
    }
}
