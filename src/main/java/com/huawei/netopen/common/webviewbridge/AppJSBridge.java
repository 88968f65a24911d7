/*
 * Exposes gateway, LAN-device, threshold, REST, TCP and segmented speed-test calls to page
 * JavaScript. Each @JavascriptInterface method parses a JSON string argument, calls an SDK service
 * asynchronously using deviceId from BaseJSBridge, then replies through callBack with the success
 * callback name and callbackId, or through handleExceptionCallback with the error name. Some
 * methods report -5 on malformed input without calling the service, while others continue with
 * partial parameters. A speed test runs as segmentStartTest, then progress and result queries
 * keyed by the returned taskId, then segmentStopTest. Progress queries first consult
 * IperfTestHelper and PhoneNetWorkSpeedObserver, and only then the SDK.
 */
package com.huawei.netopen.common.webviewbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SafeText;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IperfTestHelper;
import com.huawei.netopen.mobile.sdk.impl.service.segment.PhoneNetWorkSpeedObserver;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.rest.RestClient;
import com.huawei.netopen.mobile.sdk.rest.RestRequest;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceLevel;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadTool;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * offer access method to javascript
 *
 */
public class AppJSBridge extends BaseJSBridge
{
    /**
     * Log tag
     */
    private final String logTag2 = AppJSBridge.class.getName();

    /**
     * Widget metadata supplied only through the six-argument constructor; the other constructors
     * leave it null.
     */
    private List<WidgetMeta> widgetList = null;

    /**
     * Host-side receiver for cloud-storage role data and page-open requests; set only by the
     * six-argument constructor and null otherwise.
     */
    private CloudStorageDataCallBack cloudStorageCallBack;

    @Deprecated
    protected AppJSBridge() {
    }

    /**
     *
     * @param context
     *            activity context
     * @param webView
     *            related webview
     * @param deviceId
     *            gateway id
     * @param activityInterface
     *            interface activity for different behavior
     */
    public AppJSBridge(Context context, WebView webView, String deviceId, AppViewInterface activityInterface)
    {
        super(context, webView, deviceId, activityInterface);
    }

    /**
     *
     * @param context
     *            activity context
     * @param webView
     *            related webview
     * @param deviceId
     *            gateway id
     * @param activityInterface
     *            interface activity for different behavior
     */
    public AppJSBridge(Context context, WebView webView, String deviceId, List<WidgetMeta> widgetMetaList,
        AppViewInterface activityInterface, CloudStorageDataCallBack cloudStorageCallBack)
    {
        super(context, webView, deviceId, activityInterface);
        widgetList = widgetMetaList;
        this.cloudStorageCallBack = cloudStorageCallBack;
        // widgetMetaList must be non-null here, because its size is read for the log line right
        // away.
        Logger.info(logTag2, "AppJSBridge constructor widgetList" + widgetList.size());
    }

    /**
     *
     * @param context
     *            activity context
     * @param webView
     *            related webview
     * @param deviceId
     *            gateway id
     * @param activityInterface
     *            interface activity for different behavior
     */
    public AppJSBridge(Context context, HwWebView webView, String deviceId, AppViewInterface activityInterface)
    {
        super(context, webView, deviceId, activityInterface);
    }

    /**
     * Builds a result-query parameter holding only the taskId field of the JSON string. A missing
     * key gives an empty task id, and malformed JSON is logged and returns the parameter with no
     * task id set.
     */
    private GetSegmentSpeedResultParam fetchRealTopo(String params)
    {
        GetSegmentSpeedResultParam result = new GetSegmentSpeedResultParam();
        try
        {
            JSONObject jsonObj = new JSONObject(params);
            result.setTaskId(jsonObj.optString("taskId"));
        }
        catch (JSONException e)
        {
            Logger.error(logTag2, "Parse json exception", e);
        }

        return result;
    }

    private void querySegmentResultJson(GetSegmentSpeedResultParam param, final Callback<JSONObject> callback)
    {
        // The SDK result is serialized with fastjson and reparsed as an org.json object, so that
        // each JS-facing caller can choose which part of it to return.
        HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
            .getSegmentResultAndStatus(deviceId, param, new Callback<SegmentSpeedResult>()
            {

                @Override
                public final void exception(ActionException e)
                {
                    callback.exception(e);
                }

                @Override
                public final void handle(SegmentSpeedResult object)
                {
                    JSONObject res = null;
                    try
                    {
                        res = new JSONObject(JSON.toJSONString(object));
                        // Each element of segmentSpeedResultList must carry downloadRemoteAddr and
                        // uploadRemoteAddr as strings. getString throws when either is absent,
                        // which ends the loop early, but the JSON built so far is still delivered.
                        JSONArray ar = res.getJSONArray("segmentSpeedResultList");
                        for (int i = 0; i < ar.length(); ++i)
                        {
                            JSONObject segmentSpeedResultPOJO = ar.getJSONObject(i);
                            segmentSpeedResultPOJO.put("downloadRemoteAddr",
                                segmentSpeedResultPOJO.getString("downloadRemoteAddr"));
                            segmentSpeedResultPOJO.put("uploadRemoteAddr",
                                segmentSpeedResultPOJO.getString("uploadRemoteAddr"));
                        }

                    }
                    catch (JSONException e)
                    {
                        Logger.debug(logTag2, "", e);
                    }
                    // Callers always receive a non-null object. If the SDK result could not be
                    // parsed at all, an empty JSONObject is sent instead.
                    callback.handle(res == null ? new JSONObject() : res);
                }
            });
    }

    /**
     * Run on the default executor by querySegmentSpeedProcessResult. It blocks that worker thread
     * for three seconds and then reports a plain error through the given callback name and id, so
     * the page sees a delayed failure rather than an immediate one.
     */
    private void callImgFileList(final String activeCallbackName, final String activeCallbackId)
    {
        try
        {
            TimeUnit.SECONDS.sleep(3);
        }
        catch (InterruptedException e)
        {
            // An interrupt only shortens the wait; the error callback is still sent.
            Logger.error(logTag2, "sleep interrupted");
        }

        handleSimpleErrorCallback(activeCallbackName, activeCallbackId);
    }

    @JavascriptInterface
    public void getSegmentResultAndStatus(String param, final String callbackId, final String successCallback,
        final String errorCallback)
    {
        // Unlike segmentGetTestResult, this returns the whole result object to JavaScript, not
        // just its segmentSpeedResultList array.
        querySegmentResultJson(fetchRealTopo(param), new Callback<JSONObject>()
        {

            @Override
            public final void handle(JSONObject object)
            {
                callBack(successCallback, callbackId, object.toString());
            }

            @Override
            public final void exception(ActionException e)
            {
                handleExceptionCallback(errorCallback, callbackId, e);
            }
        });
    }

    /**
     * 网盘访问的接口
     */
    public interface CloudStorageDataCallBack {
        /**
         * 接收网盘Web对角色的设置
         *
         * @param type
         *            用户角色
         * @param value
         *            SDK返回的信息
         */
        void setData(String type, String value);

        /**
         * Asks the host to open a page identified by pageCode, passing the style and title strings
         * along.
         */
        void openActivity(String pageCode, String style, String title);
    }

    @JavascriptInterface
    public void queryEvaluationThreshold(final String callbackId, final String successCallback,
        final String errorCallback)
    {
        // The threshold object is passed to JavaScript as fastjson-serialized JSON, with no
        // wrapping.
        HwNetopenMobileSDK.getService(ISystemService.class).queryEvaluationThreshold(new Callback<EvaluationThreshold>()
        {

            @Override
            public void handle(EvaluationThreshold evaluationThreshold)
            {
                callBack(successCallback, callbackId, JSON.toJSONString(evaluationThreshold));
            }

            @Override
            public void exception(ActionException exception)
            {
                handleExceptionCallback(errorCallback, callbackId, exception);
            }
        });
    }

    @JavascriptInterface
    public void queryGatewayName(final String callbackId, final String successCallback, final String errorCallback)
    {
        HwNetopenMobileSDK.getService(IControllerService.class).getGatewayName(deviceId, new Callback<String>()
        {

            @Override
            public void handle(String ontName)
            {
                // Success replies are wrapped as {"errCode":"0","ontName":name}. If building that
                // object fails, error code -7 is reported instead.
                JSONObject msg = new JSONObject();

                try
                {
                    msg.put("errCode", "0");
                    msg.put("ontName", ontName);
                }
                catch (JSONException e)
                {
                    Logger.error(logTag2, "queryGatewayName", e);
                    handleExceptionCallback(errorCallback, callbackId, new ActionException("-7"));
                    return;
                }

                callBack(successCallback, callbackId, msg.toString());

            }

            @Override
            public void exception(ActionException exception)
            {
                handleExceptionCallback(errorCallback, callbackId, exception);
            }
        });
    }

    @JavascriptInterface
    public void queryLanDeviceLevel(String staMac, final String callbackId, final String successCallback,
        final String errorCallback)
    {
        JSONObject param = null;
        try
        {
            // staMac is a JSON object string whose staMac field holds the address. Anything that
            // is not a JSON object reports -5 and makes no SDK call.
            param = new JSONObject(staMac);
        }
        catch (JSONException e)
        {
            Logger.error(logTag2, "failed to parse staMac: " + staMac);
            handleExceptionCallback(errorCallback, callbackId, new ActionException("-5"));
            return;
        }

        // optString yields an empty address when the key is missing, and that empty value is still
        // sent to the service.
        String staMacStr = param.optString("staMac");
        HwNetopenMobileSDK.getService(IControllerService.class)
            .queryLanDeviceLevel(deviceId, staMacStr, new Callback<List<LanDeviceLevel>>()
            {
                @Override
                public void handle(List<LanDeviceLevel> lanDeviceLevelList)
                {
                    JSONObject msg = new JSONObject();

                    try
                    {
                        msg.put("errCode", "0");
                        // The level list is reserialized with fastjson into a JSONArray under
                        // lanDeviceLevel, next to errCode "0". If building the reply fails, -7 is
                        // reported.
                        msg.put("lanDeviceLevel", new JSONArray(JSON.toJSONString(lanDeviceLevelList)));
                    }
                    catch (JSONException e)
                    {
                        Logger.error(logTag2, "queryGatewayName", e);
                        handleExceptionCallback(errorCallback, callbackId, new ActionException("-7"));
                        return;
                    }

                    callBack(successCallback, callbackId, msg.toString());
                }

                @Override
                public void exception(ActionException exception)
                {
                    handleExceptionCallback(errorCallback, callbackId, exception);
                }
            });
    }

    @JavascriptInterface
    public void queryLanDeviceManufacturingInfoList(String staMacs, final String callbackId,
        final String successCallback, final String errorCallback)
    {
        // staMacs must be a JSON array of strings, such as ["mac1","mac2"], parsed by fastjson.
        // The resulting list is passed to the service unchanged.
        List<String> staMacList = JSON.parseArray(staMacs, String.class);
        HwNetopenMobileSDK.getService(IControllerService.class)
            .queryLanDeviceManufacturingInfoList(deviceId, staMacList, new Callback<List<DeviceTypeInfo>>()
            {
                @Override
                public void handle(List<DeviceTypeInfo> deviceTypeInfoList)
                {
                    callBack(successCallback, callbackId, JSON.toJSONString(deviceTypeInfoList));
                }

                @Override
                public void exception(ActionException exception)
                {
                    handleExceptionCallback(errorCallback, callbackId, exception);
                }
            });
    }

    @JavascriptInterface
    public void querySegmentSpeedProcessResult(String param, final String callbackId, final String successCallback,
        final String errorCallback)
    {
        // On malformed input, queryParam keeps its default values and the method carries on with
        // them rather than reporting an error.
        QuerySegmentSpeedProcessParam queryParam = new QuerySegmentSpeedProcessParam();
        try
        {
            JSONObject paramJson = new JSONObject(param);
            String taskId = paramJson.optString("taskId");
            queryParam.setTaskId(taskId);
            Logger.info(logTag2, "query process result task id:" + taskId);
            queryParam.setIndexList(paramJson.optJSONArray("indexList"));
        }
        catch (JSONException e)
        {
            Logger.error(logTag2, "querySegmentSpeedProcessResult parse param error", e);
        }

        // Holds at most one iperf real-time sample, which is placed in front of whatever result
        // list is finally returned.
        final List<SegmentSpeedProcessResult> processResults = new ArrayList<>();

        // Tasks registered with IperfTestHelper are answered locally. While that test is running,
        // its real-time speed list is returned as is and no other source is consulted.
        if (IperfTestHelper.getInstance().containsTask(queryParam.getTaskId()))
        {
            if (IperfTestHelper.getInstance().isTesting())
            {
                final String iperfResult =
                    JSON.toJSONString(IperfTestHelper.getInstance().getRealTimeSpeed());
                Logger.info(logTag2, "callback STA upload speed");
                callBack(successCallback, callbackId, iperfResult);
                return;
            }
            else
            {
                // After the iperf test ends, the page's task id is translated through
                // getTaskIdMap. With no mapping, the request is handed to callImgFileList on a
                // worker thread, which gives a delayed error three seconds later.
                String idMapTaskId = IperfTestHelper.getInstance().getTaskIdMap().get(queryParam.getTaskId());
                if (StringUtils.isEmpty(idMapTaskId))
                {
                    ThreadUtils.getDefaultExecutorservice().submit(() -> callImgFileList(errorCallback, callbackId));
                    return;
                }

                // The mapped id is used for the checks and the SDK query that follow, and the
                // first iperf sample is kept for prefixing. Example: page task A maps to B, so the
                // phone observer and the service are asked about B, and the reply starts with the
                // iperf sample.
                queryParam.setTaskId(idMapTaskId);
                processResults.add(IperfTestHelper.getInstance().getRealTimeSpeed().get(0));
            }
        }

        // When PhoneNetWorkSpeedObserver reports an active test for the current time and task id,
        // the reply is built locally as [iperf sample if kept, first phone sample]. In that case
        // the SDK is not called.
        if (PhoneNetWorkSpeedObserver.getInstance()
            .isTesting(System.currentTimeMillis(), queryParam.getTaskId()))
        {
            List<SegmentSpeedProcessResult> results = new ArrayList<>();
            if (!processResults.isEmpty())
            {
                results.add(processResults.get(0));
            }

            results.add(PhoneNetWorkSpeedObserver.getInstance().getRealTimeSpeed().get(0));
            String phoneWifiiResult = JSON.toJSONString(results);
            Logger.info(logTag2, "callback STA download speed, task" + queryParam.getTaskId());
            callBack(successCallback, callbackId, phoneWifiiResult);
            return;
        }

        // Otherwise the gateway's process results are fetched from the SDK, and the kept iperf
        // sample, if any, is inserted at index 0 of the returned list.
        HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
            .querySegmentSpeedProcessResult(deviceId, queryParam,
                new Callback<List<SegmentSpeedProcessResult>>()
            {
                @Override
                public void handle(List<SegmentSpeedProcessResult> segmentSpeedProcessResultList)
                {
                    if (!processResults.isEmpty())
                    {
                        // This inserts into the list handed back by the SDK, so that list must be
                        // mutable.
                        segmentSpeedProcessResultList.add(0, processResults.get(0));
                    }

                    callBack(successCallback, callbackId, JSON.toJSONString(segmentSpeedProcessResultList));
                }

                @Override
                public void exception(ActionException exception)
                {
                    handleExceptionCallback(errorCallback, callbackId, exception);
                }
            });
    }

    @JavascriptInterface
    public void rest(java.lang.String param, final String callbackId, final String successCallback,
        final String errorCallback)
    {
        try
        {
            // param is the JSON description consumed by RestRequest, and a fresh RestClient is
            // created for each call. Malformed JSON reports -5 and nothing is sent.
            JSONObject jsonObject = new JSONObject(param);
            RestRequest restRequest = new RestRequest(jsonObject);
            RestClient restClient = new RestClient();
            restClient.rest(restRequest, new Response.Listener<JSONObject>()
            {
                @Override
                public void onSuccess(JSONObject response)
                {
                    callBack(successCallback, callbackId, response.toString());
                }

                @Override
                public void onError(ActionException exception)
                {
                    handleExceptionCallback(errorCallback, callbackId, exception);
                }
            });
        }
        catch (JSONException e)
        {
            Logger.error(logTag2, "failed to parse json on rest", e);
            handleExceptionCallback(errorCallback, callbackId, new ActionException("-5"));
        }
    }

    /**
     * 获取分段网速结果
     *
     * @param param
     *            入参
     */
    @JavascriptInterface
    public void segmentGetTestResult(String param, final String activeCallbackId,
        final String activeCallbackName, final String inactiveCallbackName)
    {
        GetSegmentSpeedResultParam querryParam = fetchRealTopo(param);
        querySegmentResultJson(querryParam, new Callback<JSONObject>()
        {

            @Override
            public final void handle(JSONObject object)
            {
                try
                {
                    // Only the segmentSpeedResultList array is returned. If that key is absent,
                    // including in the empty-object fallback, a plain error goes to
                    // inactiveCallbackName.
                    JSONArray retJsonArray = object.getJSONArray("segmentSpeedResultList");
                    callBack(activeCallbackName, activeCallbackId, retJsonArray.toString());
                }
                catch (JSONException e)
                {
                    Logger.error(logTag2, "Parse json exception", e);
                    handleSimpleErrorCallback(inactiveCallbackName, activeCallbackId);
                }
            }

            @Override
            public final void exception(ActionException e)
            {
                handleExceptionCallback(inactiveCallbackName, activeCallbackId, e);
            }
        });
    }

    /**
     * 开始分段测速
     *
     * @param param
     *            入参
     */
    @JavascriptInterface
    public void segmentStartTest(String param, final String activeCallbackId, final String activeCallbackName,
        final String inactiveCallbackName)
    {
        // Collects parameters for every entry of segmentTestSpeedSettingList. The start call is
        // made even if this list stays empty or is only partly filled because parsing failed.
        List<StartSegmentSpeedTestParam> startSegmentSpeedTestParamList = new ArrayList<>();

        try
        {
            JSONObject jsonObject = new JSONObject(param);
            JSONArray segmentTestSpeedSettingList = jsonObject.optJSONArray("segmentTestSpeedSettingList");

            if (segmentTestSpeedSettingList != null)
            {
                for (int i = 0; i < segmentTestSpeedSettingList.length(); ++i)
                {
                    JSONObject segmentTestSpeedSetting = segmentTestSpeedSettingList.optJSONObject(i);

                    // Each entry is first bound by fastjson, then its four tool and protocol
                    // fields are replaced by objects built from the entry's integer indices.
                    // optInt gives 0 for a missing or non-numeric index.
                    StartSegmentSpeedTestParam startSegmentSpeedTestParam = JSON.parseObject(
                        segmentTestSpeedSetting.toString(), StartSegmentSpeedTestParam.class);
                    startSegmentSpeedTestParam.setUploadTestTool(UpLoadTool.createUpLoadToolByindex(
                        segmentTestSpeedSetting.optInt("uploadTestTool")));
                    startSegmentSpeedTestParam.setUploadTestProtocol(UpLoadProtocol.createUpLoadProtocolByindex(
                        segmentTestSpeedSetting.optInt("uploadTestProtocol")));
                    startSegmentSpeedTestParam.setDownloadTestTool(DownLoadTool.createDownLoadToolByindex(
                        segmentTestSpeedSetting.optInt("downloadTestTool")));
                    startSegmentSpeedTestParam
                        .setDownloadTestProtocol(
                            DownLoadProtocol.createDownLoadProtocolByindex(
                                segmentTestSpeedSetting.optInt("downloadTestProtocol")));

                    startSegmentSpeedTestParamList.add(startSegmentSpeedTestParam);
                }
            }
        }
        catch (JSONException e)
        {

            Logger.error(logTag2, SafeText.safeExceptionLog(e));
        }

        HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
            .startSegmentSpeedTest(deviceId, startSegmentSpeedTestParamList,
                new Callback<StartSegmentSpeedTestResult>()
                {

                    @Override
                    public final void handle(StartSegmentSpeedTestResult object)
                    {

                        JSONObject result = new JSONObject();

                        // A null result still produces a success callback, carrying an empty JSON
                        // object. Otherwise the reply is {"resultCode":...,"taskId":...}, and that
                        // taskId is the value the other segment methods read from their param.
                        if (object != null)
                        {
                            try
                            {
                                result.put("resultCode", object.getResult());
                                result.put("taskId", object.getTaskID());
                            }
                            catch (JSONException e)
                            {
                                Logger.debug(logTag2, "", e);
                            }
                        }

                        callBack(activeCallbackName, activeCallbackId, result.toString());
                    }

                    @Override
                    public final void exception(ActionException e)
                    {
                        handleExceptionCallback(inactiveCallbackName, activeCallbackId, e);
                    }
                });
    }

    /**
     * 停止分段测速
     *
     * @param param
     *            入参
     */
    @JavascriptInterface
    public void segmentStopTest(String param, final String activeCallbackId, final String activeCallbackName,
        final String inactiveCallbackName)
    {
        final StopSegmentSpeedTestParam stopParam = new StopSegmentSpeedTestParam();

        // indexList entries are joined with a trailing comma, so ["1","2"] becomes "1,2,". A
        // missing or empty array becomes an empty string.
        StringBuilder indexList = new StringBuilder();
        try
        {
            JSONObject jsonObject = new JSONObject(param);

            String taskId = jsonObject.optString("taskId");
            Logger.info(logTag2, "JS stop task: " + taskId);
            stopParam.setTaskId(taskId);

            JSONArray jsonArray = jsonObject.optJSONArray("indexList");
            if (jsonArray != null)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    indexList.append(jsonArray.getString(i));
                    indexList.append(',');
                }
            }
        }
        catch (JSONException e)
        {
            // Parsing errors are only logged. The stop request is still sent with whatever task id
            // and indices were read before the failure.
            Logger.debug(logTag2, "", e);
        }

        stopParam.setIndexList(indexList.toString());

        HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
            .stopSegmentSpeedTest(deviceId, stopParam, new Callback<StopSegmentSpeedTestResult>()
            {

                @Override
                public final void handle(StopSegmentSpeedTestResult object)
                {
                    Logger.info(logTag2, "segmentStopTest success, task:" + stopParam.getTaskId());
                    // Success returns no data, only a plain success callback.
                    handleSimpleCorrectCallback(activeCallbackName, activeCallbackId);
                }

                @Override
                public final void exception(ActionException e)
                {
                    Logger.error(logTag2, "segmentStopTest" + e.toString());
                    handleExceptionCallback(inactiveCallbackName, activeCallbackId, e);
                }
            });

    }

    @JavascriptInterface
    public void tcpRequest(String params, final String callbackId, final String successCallback,
        final String errorCallback)
    {
        // A new ControllerService is created for each call; it both builds and sends the request.
        BaseService controllerService = new ControllerService();

        Request req;
        JSONObject reqJson;
        try
        {
            reqJson = new JSONObject(params);
            // The parsed params object is sent as the body of a TCP request to the
            // rest/TransmissionOnt? path, and its MAC field becomes the request's device id.
            // Malformed JSON reports -5 and the request is never sent.
            req = new Request<Object>(controllerService, 0, Request.Method.TCP, "rest/TransmissionOnt?", reqJson,
                new Callback<Object>()
                {
                    @Override
                    public void handle(Object result)
                    {
                        callBack(successCallback, callbackId, result.toString());
                    }

                    @Override
                    public void exception(ActionException exception)
                    {
                        handleExceptionCallback(errorCallback, callbackId, exception);
                    }
                }, 0);
            req.setDeviceId(reqJson.optString("MAC"));
        }
        catch (JSONException e)
        {
            Logger.error(logTag2, "failed to parse json", e);
            handleExceptionCallback(errorCallback, callbackId, new ActionException("-5"));
            return;
        }

        // A response listener is attached alongside the Callback given to the constructor. Both
        // deliver to the same success and error callback names, so the page is handled the same
        // way whichever one the request invokes.
        req.setResponseListener(new Response.Listener<JSONObject>()
        {

            @Override
            public void onSuccess(JSONObject response)
            {
                callBack(successCallback, callbackId, response.toString());
            }

            @Override
            public void onError(ActionException exception)
            {
                handleExceptionCallback(errorCallback, callbackId, exception);
            }
        });

        controllerService.sendRequest(req);
    }

}
