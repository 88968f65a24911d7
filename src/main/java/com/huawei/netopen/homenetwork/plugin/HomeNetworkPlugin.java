/*
 * Forwards JSON requests to the SDK's controller and segment speed-test services and turns their
 * asynchronous results into JSON replies. Callers get the single instance through getInstance,
 * then call a query, start or stop method with an optional JSON param and a ResultCallback. Five
 * of the six public request methods address a gateway MAC, taken from the param, from the stored
 * last cloud MAC, or from the param with the stored one as fallback. Result handlers build a JSON
 * object with errorCode and errDesc keys plus the converted data, while exception handlers copy
 * the ActionException's code and message into those keys and pass that code as the second onResult
 * argument. The two service references are instance state shared by all methods, and each method
 * fetches its service again before use if that reference is null.
 */
package com.huawei.netopen.homenetwork.plugin;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WLANNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DurationConfigInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.InternetSpeedTestConfigInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.InternetTestUrlInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestConfigProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestConfigState;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccessModeHelper;
import unnamed.PreferenceStore;
import unnamed.SpeedTestJson;

/**
 * Public request methods return at once and reply later through the given ResultCallback; every
 * handler checks the callback for null before calling it, so with a null callback a result is
 * dropped and an exception is only logged.
 */
public final class HomeNetworkPlugin {
    private static final String TAG = "HomeNetworkPlugin";

    /**
     * Key of the reply code placed in every reply built here; its value is CODE_OK, "-1" or the
     * ActionException's error code.
     */
    private static final String KEY_ERROR_CODE = "errorCode";

    /**
     * Key of the reply text: "success", "fail", or the ActionException's error message.
     */
    private static final String KEY_ERR_DESC = "errDesc";

    private static final String VALUE_SUCCESS = "success";

    /**
     * Success code, used both in the JSON body and as the second onResult argument on most result
     * paths, including some where the body itself carries "-1".
     */
    private static final String CODE_OK = "0";

    private static final String KEY_MAC = "mac";

    /**
     * Used as a key both in the start reply and in the params of querySegmentSpeedResult and
     * stopSegmentSpeedTest, so a caller can pass back the id it got from a start.
     */
    private static final String KEY_TASK_ID = "taskId";

    /**
     * Created lazily by getInstance under the class lock and never reset afterwards.
     */
    private static HomeNetworkPlugin instance;

    /**
     * The stored gateway MAC, read afresh on each call so that a later change is picked up; the
     * fallback gateway MAC for queries and stop requests.
     */
    private static String lastCloudMac() {
        return PreferenceStore.getString("last_cloud_mac");
    }

    /**
     * Fetched when the instance is built; the query methods fetch it again if it is null, so a
     * service that was unavailable at construction can still be picked up on a later call.
     */
    private IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

    /**
     * Shared by the four speed-test methods, each of which fetches it again if it is null before
     * use.
     */
    private ISegmentTestSpeedService speedTestService = HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class);

    private HomeNetworkPlugin() {
    }

    /**
     * Builds the apList array from the LAN device list and sends the reply; rootObj must already
     * hold errorCode and errDesc, which queryLanDeviceList puts in before calling here. A
     * JSONException propagates to that caller, which logs it, and the callback is then not
     * invoked.
     */
    private void addApDevices(List<LanDevice> deviceList, JSONObject rootObj, ResultCallback<JSONObject> callback)
            throws JSONException {
        JSONObject jsonObj;
        JSONArray jsonArray = new JSONArray();
        for (LanDevice device : deviceList) {
            // Only entries that report themselves as APs are kept, so a list with no APs still
            // yields a reply with an empty apList.
            if (device.isAp()) {
                jsonObj = new JSONObject();
                jsonObj.put("apType",
                        AccessModeHelper.transformAccessMode(device.getConnectInterface(), device.getApMac()));
                // Null or empty strings become "" so each AP object always carries all five keys.
                jsonObj.put("deviceName", TextUtils.isEmpty(device.getName()) ? "" : device.getName());
                jsonObj.put("deviceType",
                        TextUtils.isEmpty(device.getApDeviceType()) ? "" : device.getApDeviceType());
                jsonObj.put("isOnline", device.isOnline() ? "online" : "offline");
                jsonObj.put(KEY_MAC, TextUtils.isEmpty(device.getMac()) ? "" : device.getMac());
                jsonArray.put(jsonObj);
            }
        }

        // apList is attached only when there is a callback to receive it; the reply code passed is
        // always CODE_OK here.
        if (null != callback) {
            rootObj.put("apList", jsonArray);
            callback.onResult(rootObj, CODE_OK);
        }
    }

    /**
     * Converts the configuration into the reply object: a non-null value yields errorCode "0" with
     * durationConfig and internetSpeedTestConfig sections, a null value yields only errorCode "-1"
     * and errDesc "fail".
     */
    private JSONObject toConfigJson(ConfigManagementInfo configManagementInfo) {
        JSONObject rootObj = new JSONObject();
        JSONObject internetSpeedTestConfigObj;
        JSONObject durationConfigObj;
        JSONObject urlInfoObj;
        JSONArray urlInfoListObj;

        if (configManagementInfo != null) {
            DurationConfigInfo durationConfigInfo = configManagementInfo.getDurationConfiginfo();
            InternetSpeedTestConfigInfo internetSpeedTestConfigInfo = configManagementInfo
                    .getInternetSpeedTestConfigInfo();
            SegmentTestConfigState configState = internetSpeedTestConfigInfo.getSegmentTestConfigState();
            SegmentTestConfigProtocol configProtocol = internetSpeedTestConfigInfo.getSegmentTestConfigProtocol();
            List<InternetTestUrlInfo> internetTestUrlInfoList = internetSpeedTestConfigInfo.getInternetTestUrlInfos();

            try {
                rootObj.put(KEY_ERROR_CODE, CODE_OK);
                rootObj.put(KEY_ERR_DESC, VALUE_SUCCESS);

                internetSpeedTestConfigObj = new JSONObject();
                internetSpeedTestConfigObj.put("state", configState.getValue());
                internetSpeedTestConfigObj.put("protocol", configProtocol.getValue());

                durationConfigObj = new JSONObject();
                durationConfigObj.put("durationToInternet", durationConfigInfo.getDurationToInternet());
                durationConfigObj.put("durationToHomegateway", durationConfigInfo.getDurationToHomegateway());
                durationConfigObj.put("durationToAp", durationConfigInfo.getDurationToAp());

                rootObj.put("durationConfig", durationConfigObj);

                urlInfoListObj = new JSONArray();
                // urlInfoList is added only when the source list has entries; with a null or empty
                // list the key is absent rather than an empty array.
                if (internetTestUrlInfoList != null && !internetTestUrlInfoList.isEmpty()) {
                    for (InternetTestUrlInfo urlInfo : internetTestUrlInfoList) {
                        urlInfoObj = new JSONObject();
                        urlInfoObj.put("downloadUrl", urlInfo.getDownloadUrl());
                        urlInfoObj.put("downloadPort", urlInfo.getDownloadPort());
                        urlInfoObj.put("uploadUrl", urlInfo.getUploadUrl());
                        urlInfoObj.put("uploadPort", urlInfo.getUploadPort());
                        urlInfoListObj.put(urlInfoObj);
                    }
                    internetSpeedTestConfigObj.put("urlInfoList", urlInfoListObj);
                }

                // Added last, after urlInfoList may have been attached, so the nested object is
                // complete when it is placed in the root.
                rootObj.put("internetSpeedTestConfig", internetSpeedTestConfigObj);
            } catch (JSONException ex) {
                Logger.error(TAG, "getConfigResult configManagementInfo != null:", ex);
            }
        } else {
            Logger.error(TAG, "getSegmentSpeedTestConfigManagement: configManagementInfo is null!");

            try {
                rootObj.put(KEY_ERROR_CODE, "-1");
                rootObj.put(KEY_ERR_DESC, "fail");
            } catch (JSONException ex) {
                Logger.error(TAG, "getConfigResult configManagementInfo == null:", ex);
            }
        }
        return rootObj;
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized HomeNetworkPlugin getInstance() {
        if (null == instance) {
            instance = new HomeNetworkPlugin();
        }
        return instance;
    }

    /**
     * Converts each speed result in list order, with the per-entry shape defined by SpeedTestJson;
     * an empty list gives an empty array.
     */
    private JSONArray toResultJsonArray(List<GetSegmentSpeedResult> speedResultList) throws JSONException {
        JSONArray speedArray = new JSONArray();

        for (GetSegmentSpeedResult segmentInfo : speedResultList) {
            speedArray.put(SpeedTestJson.toJson(segmentInfo));
        }
        return speedArray;
    }

    /**
     * Turns the request's "list" array into SDK start params, one per element; a null array gives
     * an empty list, and an element that is not a JSON object throws, which startSegmentSpeedTest
     * reports as "-1".
     */
    private List<StartSegmentSpeedTestParam> parseStartParams(JSONArray array) throws JSONException {
        List<StartSegmentSpeedTestParam> params = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                params.add(SpeedTestJson.parseSpeedTestParam(array.getJSONObject(i)));
            }
        }
        return params;
    }

    /**
     * Asks the controller for WLAN neighbour and per-channel traffic data of the gateway at the
     * stored last cloud MAC; WlanNeighborCallback builds the reply.
     */
    public void queryApWlanNeighborInfo(final ResultCallback<JSONObject> callback) {
        if (null == controllerService) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        ApChannelInfo channelInfo = new ApChannelInfo();
        channelInfo.setApMac("000000000000");
        // All radio types are requested in one call, so the reply may hold one traffic entry per
        // radio.
        channelInfo.setRadioType(RadioType.ALL);
        controllerService.getApWlanNeighborInfo(lastCloudMac(), channelInfo,
                new WlanNeighborCallback(callback));
    }

    /**
     * Fetches the LAN devices of the gateway at the stored last cloud MAC and replies with only
     * the AP entries under apList.
     */
    public void queryLanDeviceList(final ResultCallback<JSONObject> callback) {
        if (null == controllerService) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }

        controllerService.queryLanDeviceListEx(lastCloudMac(),
                new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> data) {
                JSONObject rootObj = new JSONObject();
                try {
                    rootObj.put(KEY_ERROR_CODE, CODE_OK);
                    rootObj.put(KEY_ERR_DESC, VALUE_SUCCESS);

                    // A null or empty device list is answered directly with an empty apList,
                    // giving the same reply shape as the non-empty path without calling
                    // addApDevices.
                    if (data == null || data.size() == 0) {
                        if (null != callback) {
                            rootObj.put("apList", new JSONArray());
                            callback.onResult(rootObj, CODE_OK);
                        }
                        return;
                    }
                    addApDevices(data, rootObj, callback);
                } catch (JSONException ex) {
                    Logger.error(TAG, "queryLanDeviceListEx handle exception:", ex);
                }
            }

            @Override
            public void exception(ActionException exception) {
                // The failure reply mirrors the SDK error: errorCode and the second onResult
                // argument are both the ActionException's code.
                JSONObject failJson = new JSONObject();
                try {
                    failJson.put(KEY_ERROR_CODE, exception.getErrorCode());
                    failJson.put(KEY_ERR_DESC, exception.getErrorMessage());
                } catch (JSONException ex) {
                    Logger.error(TAG, "queryLanDeviceListEx exception:", ex);
                }

                if (null != callback) {
                    callback.onResult(failJson, exception.getErrorCode());
                }
                Logger.error(TAG, "queryLanDeviceListEx:errorCode=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * Requests the results of a segment speed test by task id and replies with speedList. The
     * request is sent even when param is null, with mac left null and no task id set.
     */
    public void querySegmentSpeedResult(JSONObject param, final ResultCallback<JSONObject> callback) {
        if (null == speedTestService) {
            speedTestService = HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class);
        }

        GetSegmentSpeedResultParam getSegmentSpeedResultParam = new GetSegmentSpeedResultParam();

        String mac = null;
        if (param != null) {
            try {
                // getString throws when a key is absent, so the stored MAC is used only when "mac"
                // is present but empty. For example, {"mac":"","taskId":"t1"} queries the stored
                // MAC for t1, while {"taskId":"t1"} jumps to the catch with mac still null and the
                // task id never set.
                mac = TextUtils.isEmpty(param.getString(KEY_MAC)) ? lastCloudMac()
                        : param.getString(KEY_MAC);
                getSegmentSpeedResultParam.setTaskId(param.getString(KEY_TASK_ID));
            } catch (JSONException ex) {
                Logger.error(TAG, "querySegmentSpeedTest:", ex);
            }
        }
        speedTestService.getSegmentSpeedTest(mac, getSegmentSpeedResultParam,
                new Callback<List<GetSegmentSpeedResult>>() {
                    @Override
                    public void handle(List<GetSegmentSpeedResult> speedResultList) {
                        JSONObject rootObj = new JSONObject();
                        try {
                            rootObj.put(KEY_ERROR_CODE, CODE_OK);
                            rootObj.put(KEY_ERR_DESC, VALUE_SUCCESS);
                            // A null speedResultList makes toResultJsonArray throw before
                            // speedList is put, which is not a JSONException and so is not caught
                            // here.
                            rootObj.put("speedList", toResultJsonArray(speedResultList));
                        } catch (JSONException ex) {
                            Logger.error(TAG, "getSegmentSpeedTestHistoryRecord:", ex);
                        }
                        if (null != callback) {
                            // CODE_OK is passed even if building speedList failed with a
                            // JSONException; the body then lacks speedList but still says success.
                            callback.onResult(rootObj, CODE_OK);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        JSONObject failRootObj = new JSONObject();
                        try {
                            failRootObj.put(KEY_ERROR_CODE, exception.getErrorCode());
                            failRootObj.put(KEY_ERR_DESC, exception.getErrorMessage());
                        } catch (JSONException ex) {
                            Logger.error(TAG, "getSegmentSpeedTest exception :", ex);
                        }
                        if (null != callback) {
                            callback.onResult(failRootObj, exception.getErrorCode());
                        }
                        Logger.error(TAG, "getSegmentSpeedTest:errorCode=%s", exception.getErrorCode());
                    }
                });
    }

    /**
     * Fetches the speed-test configuration; the result goes through toConfigJson, which also
     * handles a null configuration.
     */
    public void querySegmentSpeedTestConfig(final ResultCallback<JSONObject> callback) {
        if (null == speedTestService) {
            speedTestService = HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class);
        }

        speedTestService.getSegmentSpeedTestConfigManagement(new Callback<ConfigManagementInfo>() {

            @Override
            public void handle(ConfigManagementInfo data) {
                JSONObject rootObj = toConfigJson(data);
                if (null != callback) {
                    // The second argument stays CODE_OK even when toConfigJson produced the "-1"
                    // body for null data, so the reply code in the JSON is the one that tells
                    // success from failure.
                    callback.onResult(rootObj, CODE_OK);
                }
            }

            @Override
            public void exception(ActionException e) {
                JSONObject failedRootObj = new JSONObject();
                try {
                    failedRootObj.put(KEY_ERROR_CODE, e.getErrorCode());
                    failedRootObj.put(KEY_ERR_DESC, e.getErrorMessage());
                } catch (JSONException ex) {
                    Logger.error(TAG, "getSegmentSpeedTestConfigManagement:", ex);
                }

                if (null != callback) {
                    callback.onResult(failedRootObj, e.getErrorCode());
                }
                Logger.error(TAG, "getSegmentSpeedTestConfigManagement:errorCode=%s", e.getErrorCode());
            }
        });

    }

    /**
     * Starts a segment speed test for the gateway named in the param and replies through
     * StartSpeedTestCallback with the new task id.
     */
    public void startSegmentSpeedTest(JSONObject param, final ResultCallback<JSONObject> callback) {
        if (null == speedTestService) {
            speedTestService = HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class);
        }

        // With a null param no request is sent and the callback is never invoked, so the caller
        // gets no reply at all; a parse failure sends no request and reports "-1".
        if (param != null) {
            try {
                // optJSONArray returns null when "list" is missing or not an array, which
                // parseStartParams turns into an empty list, so the request is still sent with no
                // entries.
                List<StartSegmentSpeedTestParam> startSegmentSpeedTestParam = parseStartParams(
                        param.optJSONArray("list"));
                // No fallback to the stored MAC here: a missing "mac" throws and the request is
                // not sent. The list is parsed first, so a bad list entry fails before the MAC is
                // read.
                String mac = param.getString(KEY_MAC);
                speedTestService.startSegmentSpeedTest(mac, startSegmentSpeedTestParam,
                        new StartSpeedTestCallback(callback));
            } catch (JSONException ex) {
                Logger.error(TAG, "startSegmentSpeedTest:", ex);
                JSONObject parseFailObj = new JSONObject();
                try {
                    parseFailObj.put(KEY_ERROR_CODE, "-1");
                    parseFailObj.put(KEY_ERR_DESC, "fail");
                } catch (JSONException e) {
                    Logger.error(TAG, "startSegmentSpeedTest parse fail:", e);
                }
                if (null != callback) {
                    callback.onResult(parseFailObj, "-1");
                }
            }
        }
    }

    /**
     * Stops a running segment speed test; the request is always sent, even with a null or
     * incomplete param.
     */
    public void stopSegmentSpeedTest(JSONObject param, final ResultCallback<JSONObject> callback) {
        if (null == speedTestService) {
            speedTestService = HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class);
        }

        StopSegmentSpeedTestParam stopSegmentSpeedTestParam = new StopSegmentSpeedTestParam();
        String mac = null;

        if (param != null) {
            try {
                // The three keys are read before either setter runs, so any missing key leaves the
                // task id and index list both unset. For example, {"mac":"m","taskId":"t"} without
                // indexList sets mac to "m" but sends an empty stop param.
                mac = param.getString(KEY_MAC);
                String taskId = param.getString(KEY_TASK_ID);
                String indexList = param.getString("indexList");

                stopSegmentSpeedTestParam.setTaskId(taskId);
                stopSegmentSpeedTestParam.setIndexList(indexList);
            } catch (JSONException ex) {
                Logger.error(TAG, "getSegmentSpeedTest:", ex);
            }
        }

        // The fallback runs after the try, so a null param, a missing "mac" or an empty one all
        // resolve to the stored last cloud MAC, unlike querySegmentSpeedResult.
        mac = TextUtils.isEmpty(mac) ? lastCloudMac() : mac;
        speedTestService.stopSegmentSpeedTest(mac, stopSegmentSpeedTestParam, new StopSpeedTestCallback(callback));
    }

    /**
     * Turns the stop outcome into a reply whose errorCode and second onResult argument follow
     * isSuccess: "0" when true, "-1" when false.
     */
    private static final class StopSpeedTestCallback implements Callback<StopSegmentSpeedTestResult> {
        private final ResultCallback<JSONObject> callback;

        private StopSpeedTestCallback(ResultCallback<JSONObject> callback) {
            this.callback = callback;
        }

        @Override
        public void handle(StopSegmentSpeedTestResult data) {
            JSONObject stopResultObj = new JSONObject();

            // code reported when building the result fails: empty on the success path, "-1" on the failure path
            String failCode = "";
            // Becomes the second onResult argument; it is set before each branch's puts, and the
            // catch overwrites it with failCode, so a put failure on the success path replaces "0"
            // with the empty code.
            String stopMsg;
            try {
                stopMsg = CODE_OK;
                if (data.isSuccess()) {
                    stopResultObj.put(KEY_ERROR_CODE, CODE_OK);
                    stopResultObj.put(KEY_ERR_DESC, VALUE_SUCCESS);
                } else {
                    failCode = "-1";
                    stopResultObj.put(KEY_ERROR_CODE, "-1");
                    stopResultObj.put(KEY_ERR_DESC, "fail");
                    stopMsg = failCode;
                }
            } catch (JSONException ex) {
                Logger.error(TAG, "stopSegmentSpeedTest:", ex);
                stopMsg = failCode;
            }

            // The reply is sent even after a put failure, possibly with an empty or partial JSON
            // body.
            if (null != callback) {
                callback.onResult(stopResultObj, stopMsg);
            }
        }

        @Override
        public void exception(ActionException exception) {
            JSONObject exceptionObj = new JSONObject();
            try {
                exceptionObj.put(KEY_ERROR_CODE, exception.getErrorCode());
                exceptionObj.put(KEY_ERR_DESC, exception.getErrorMessage());
            } catch (JSONException ex) {
                Logger.error(TAG, "stopSegmentSpeedTest:", ex);
            }

            if (null != callback) {
                callback.onResult(exceptionObj, exception.getErrorCode());
            }
            Logger.error(TAG, "stopSegmentSpeedTest:errorCode=%s", exception.getErrorCode());
        }
    }

    /**
     * Replies to a start request with the task id the service assigned; the second onResult
     * argument is CODE_OK whatever data.getResult() holds, since that value is only logged.
     */
    private static final class StartSpeedTestCallback implements Callback<StartSegmentSpeedTestResult> {
        private final ResultCallback<JSONObject> callback;

        private StartSpeedTestCallback(ResultCallback<JSONObject> callback) {
            this.callback = callback;
        }

        @Override
        public void handle(StartSegmentSpeedTestResult data) {
            Logger.error(TAG, "startSegmentSpeedTest: result=%s", data.getResult());
            JSONObject resultJson = new JSONObject();
            try {
                // This id is what callers later pass as taskId to querySegmentSpeedResult and
                // stopSegmentSpeedTest.
                resultJson.put(KEY_TASK_ID, data.getTaskID());
                resultJson.put(KEY_ERROR_CODE, CODE_OK);
                resultJson.put(KEY_ERR_DESC, VALUE_SUCCESS);
            } catch (JSONException ex) {
                Logger.error(TAG, "startSegmentSpeedTest handle:", ex);
            }

            if (null != callback) {
                callback.onResult(resultJson, CODE_OK);
            }
        }

        @Override
        public void exception(ActionException exception) {
            JSONObject failObj = new JSONObject();
            try {
                failObj.put(KEY_ERROR_CODE, exception.getErrorCode());
                failObj.put(KEY_ERR_DESC, exception.getErrorMessage());
            } catch (JSONException ex) {
                Logger.error(TAG, "startSegmentSpeedTest exception:", ex);
            }

            if (null != callback) {
                callback.onResult(failObj, exception.getErrorCode());
            }
            Logger.error(TAG, "startSegmentSpeedTest:errorCode=%s", exception.getErrorCode());
        }
    }

    /**
     * Converts the neighbour and traffic data into one reply object, or the SDK error into an
     * error reply.
     */
    private static final class WlanNeighborCallback implements Callback<ApWlanNeighborInfo> {
        private final ResultCallback<JSONObject> callback;

        private WlanNeighborCallback(ResultCallback<JSONObject> callback) {
            this.callback = callback;
        }

        /**
         * Puts the success keys first and the two converted lists after; a JSON error part way
         * still delivers the partly built object with errorCode "0", since onResult is called
         * after the try.
         */
        private void buildResponse(ApWlanNeighborInfo data, ResultCallback<JSONObject> callback) {
            JSONObject modeObject = new JSONObject();
            try {
                modeObject.put(KEY_ERROR_CODE, CODE_OK);
                modeObject.put(KEY_ERR_DESC, VALUE_SUCCESS);
                modeObject.put("apTrafficInfoList", toTrafficJsonArray(data.getApTrafficInfoList()));
                modeObject.put("apWlanNeighborList", toNeighborJsonArray(data.getApWlanNeighborList()));
            } catch (JSONException ex) {
                Logger.error(TAG, "getApWlanNeighborInfo:", ex);
            }

            if (null != callback) {
                callback.onResult(modeObject, CODE_OK);
            }
        }

        /**
         * Builds one object per radio entry; a null list yields an empty array.
         */
        private JSONArray toTrafficJsonArray(List<ApTrafficInfo> apTrafficInfoList) throws JSONException {
            JSONArray apTrafficInfoListObj = new JSONArray();
            if (apTrafficInfoList != null) {
                for (ApTrafficInfo apTrafficInfo : apTrafficInfoList) {
                    JSONObject apTrafficInfoObj = new JSONObject();
                    RadioType radioType = apTrafficInfo.getRadioType();

                    // radioType is omitted when null, and radioTypeStatus below likewise, so those
                    // keys may be missing from an entry while currentChannel is always present.
                    if (radioType != null) {
                        apTrafficInfoObj.put("radioType", radioType.getValue());
                    }

                    apTrafficInfoObj.put("currentChannel", apTrafficInfo.getCurrentChannel());

                    RadioTypeStatus radioTypeStatus = apTrafficInfo.getRadioTypeStatus();
                    if (radioTypeStatus != null) {
                        apTrafficInfoObj.put("radioTypeStatus", radioTypeStatus.getValue());
                    }

                    List<TrafficInfo> trafficInfoList = apTrafficInfo.getTrafficInfoList();
                    JSONArray trafficInfoListObj = new JSONArray();
                    if (trafficInfoList != null && !trafficInfoList.isEmpty()) {
                        for (TrafficInfo trafficInfo : trafficInfoList) {
                            JSONObject trafficInfoObj = new JSONObject();
                            trafficInfoObj.put("apCount", trafficInfo.getApCount());
                            trafficInfoObj.put("channel", trafficInfo.getChannel());
                            trafficInfoObj.put("traffic", trafficInfo.getTraffic());

                            trafficInfoListObj.put(trafficInfoObj);
                        }
                    }

                    // trafficInfoList is always present on each entry, as an empty array when the
                    // source list is null or empty.
                    apTrafficInfoObj.put("trafficInfoList", trafficInfoListObj);
                    apTrafficInfoListObj.put(apTrafficInfoObj);
                }
            }
            return apTrafficInfoListObj;
        }

        /**
         * Builds one object per neighbouring network with five keys each; a null list yields an
         * empty array.
         */
        private JSONArray toNeighborJsonArray(List<WLANNeighborInfo> apWlanNeighborList) throws JSONException {
            JSONArray apWlanNeighborListObj = new JSONArray();
            if (apWlanNeighborList != null) {
                for (WLANNeighborInfo wlanNeighborInfo : apWlanNeighborList) {
                    JSONObject wlanNeighborInfoObj = new JSONObject();

                    wlanNeighborInfoObj.put("ssidName", wlanNeighborInfo.getSsidName());
                    wlanNeighborInfoObj.put("bSsid", wlanNeighborInfo.getBSsid());
                    wlanNeighborInfoObj.put("networkType", wlanNeighborInfo.getNetworkType());
                    wlanNeighborInfoObj.put("channel", wlanNeighborInfo.getChannel());
                    wlanNeighborInfoObj.put("rssi", wlanNeighborInfo.getRssi());

                    apWlanNeighborListObj.put(wlanNeighborInfoObj);
                }
            }
            return apWlanNeighborListObj;
        }

        @Override
        public void handle(ApWlanNeighborInfo data) {
            buildResponse(data, callback);
        }

        @Override
        public void exception(ActionException exception) {
            // Same error shape as the other callbacks: the SDK's code and message under errorCode
            // and errDesc, and the code again as the second onResult argument.
            JSONObject errorObj = new JSONObject();
            try {
                errorObj.put(KEY_ERROR_CODE, exception.getErrorCode());
                errorObj.put(KEY_ERR_DESC, exception.getErrorMessage());
            } catch (JSONException ex) {
                Logger.error(TAG, "getApWlanNeighborInfo:", ex);
            }

            if (null != callback) {
                callback.onResult(errorObj, exception.getErrorCode());
            }
            Logger.error(TAG, "getApWlanNeighborInfo:errorCode=%s", exception.getErrorCode());
        }
    }
}
