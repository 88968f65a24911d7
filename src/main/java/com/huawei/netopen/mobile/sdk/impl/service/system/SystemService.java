/*
 * Implements the system-level SDK calls: feedback submission with optional log and screenshot
 * uploads, feedback list, detail and evaluation, SMS/email notification settings, gateway offline
 * notifications, the latest app version lookup and device acceleration strategies. Each public
 * method checks that the SDK was initialised and validates its arguments, reporting failures
 * straight to the callback. Otherwise it builds a JSON payload, mostly through SystemWrapper or
 * CommonWrapper, and sends a Request tagged with one of the service-number constants.
 * processResult turns a response for such a request into the typed result by switching on that
 * number. Feedback is a chain: a feedback id is fetched first, then FeedbackListenerImpl carries
 * the shared FeedbackResult and upload flags through the log upload, the screenshot upload and the
 * final main-thread callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigInfoHandleCache;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccStrategy;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotification;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotificationOption;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetGateWayOfflineNotificationResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.SystemWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of {@link ISystemService} interface
 */
public class SystemService extends BaseService implements ISystemService {
    /**
     * Service numbers stamped on each Request and matched in processResult; they must stay
     * distinct, because two equal constants used as case labels in the same switch do not compile.
     */
    protected static final int QUERY_FEEDBACK_LIST = 15005;

    protected static final int FEEDBACK_EVALUATE = 15006;

    protected static final int GET_FEEDBACK_DETAIL = 15007;

    protected static final int GET_OFFLINE_NOTIFICATION = 15008;

    protected static final int SET_OFFLINE_NOTIFICATION = 15009;

    protected static final int GET_ACCSTRATEGY_STATE = 15010;

    protected static final int SET_CONSUMER_ACCSTRATEGY = 15011;

    protected static final int SET_NOTIFICATION_CONFIG = 15002;

    protected static final int GET_NOTIFICATION_CONFIG = 15001;

    protected static final int GET_LATEST_APP_VERSION = 15003;

    protected static final int GET_FEEDBACK_ID = 15004;

    /**
     * Uses the fully qualified class name as the log tag for every Logger call in this class,
     * including the nested classes.
     */
    private static final String LOG_TAG = SystemService.class.getName();

    @Override
    public void processResult(Request request, JSONObject result, Callback callback) {
        int serviceNumber = request.getServiceNumber();
        switch (serviceNumber) {
            case GET_NOTIFICATION_CONFIG:
                // Logs the whole notification-config response before errCode is checked, so failed
                // responses are logged too.
                Logger.info(LOG_TAG, result.toString());
                // Any errCode other than "0" ends this case with ActionException "-99999", and no
                // flags are parsed.
                String errCode = JsonUtil.getParameter(result, "errCode");
                if (!errCode.equals("0")) {
                    callback.exception(new ActionException("-99999"));
                    break;
                } else {
                    NotificationConfig notificationConfig = new NotificationConfig();
                    // The response key depends on RequestUrlUtil.isSafeteyVersion():
                    // "smsNotifyFlag" when it is true, "smsNotifyFalg" otherwise. The email key is
                    // chosen the same way. The spellings must match the server exactly.
                    String smsNotification = JsonUtil
                            .getParameter(result, RequestUrlUtil.isSafeteyVersion() ? "smsNotifyFlag" : "smsNotifyFalg");
                    String emailNotification = JsonUtil.getParameter(result, RequestUrlUtil.isSafeteyVersion()
                            ? "emailNotifyFlag" : "emailNotifyFalg");
                    // An empty value leaves that channel unset in NotificationConfig. "NOTCONFIG"
                    // maps to NOTBIND. Any other text goes through NotificationStatus.valueOf,
                    // which throws IllegalArgumentException if it is not a constant name.
                    if (!StringUtils.isEmpty(smsNotification)) {
                        notificationConfig.setSms(smsNotification.equals("NOTCONFIG") ? NotificationStatus.NOTBIND
                                : NotificationStatus.valueOf(smsNotification));
                    }
                    if (!StringUtils.isEmpty(emailNotification)) {
                        notificationConfig.setEmail(emailNotification.equals("NOTCONFIG") ? NotificationStatus.NOTBIND
                                : NotificationStatus.valueOf(emailNotification));
                    }
                    callback.handle(notificationConfig);
                    break;
                }
            // The body is not read here; reaching this case counts as success.
            case SET_NOTIFICATION_CONFIG:
                SetNotificationConfigResult setResult = new SetNotificationConfigResult();
                setResult.setSuccess(true);
                callback.handle(setResult);
                break;
            case GET_LATEST_APP_VERSION:
                callbackGetLastestAppVersion(result, callback);
                break;
            case GET_FEEDBACK_ID:
                // optString yields an empty string when "feedbackId" is absent, so the feedback
                // chain continues with an empty id instead of failing.
                callback.handle(result.optString("feedbackId"));
                break;
            case QUERY_FEEDBACK_LIST:
                // optInt defaults both counters to 0 when the keys are missing.
                GetUserFeedbacksResult userFeedbacksResult = new GetUserFeedbacksResult();
                userFeedbacksResult.setInitialCount(result.optInt("initialCount"));
                userFeedbacksResult.setProcessedCount(result.optInt("processedCount"));
                List<UserFeedback> userFeedbackList = new ArrayList<>();
                // The list is attached before it is filled. If a JSONException stops the loop, the
                // entries parsed so far are still delivered, and the callback always receives a
                // result.
                userFeedbacksResult.setUserFeedbackList(userFeedbackList);
                JSONArray feedbackArray = result.optJSONArray("feedbackList");
                if (null != feedbackArray) {
                    try {
                        for (int i = 0; i < feedbackArray.length(); i++) {
                            JSONObject jo = feedbackArray.getJSONObject(i);
                            UserFeedback userFeedback = new UserFeedback(jo);
                            userFeedbackList.add(userFeedback);
                        }
                    } catch (JSONException e) {
                        Logger.error(LOG_TAG, "JSONException" + e);
                    }
                }
                callback.handle(userFeedbacksResult);
                break;
            case FEEDBACK_EVALUATE:
                EvaluateResult evaluateResult = new EvaluateResult();
                evaluateResult.setSuccess(true);
                callback.handle(evaluateResult);
                break;
            case GET_FEEDBACK_DETAIL:
                // Starts from an empty UserFeedback, so a missing or empty "feedbackList" still
                // produces a non-null result. Only the first array element is used.
                UserFeedback feedbackDetail = new UserFeedback();
                JSONArray feedbackDetailArray = result.optJSONArray("feedbackList");
                if (feedbackDetailArray != null) {
                    try {
                        if (feedbackDetailArray.length() > 0) {
                            JSONObject jo = feedbackDetailArray.getJSONObject(0);
                            feedbackDetail = new UserFeedback(jo);
                        }
                    } catch (JSONException e) {
                        Logger.error(LOG_TAG, "JSONException" + e);
                    }
                }
                callback.handle(feedbackDetail);
                break;
            case GET_OFFLINE_NOTIFICATION:
                OfflineNotification offlineNotification = new OfflineNotification();
                // A null or empty "ontDisconnetMsg" yields an OfflineNotification whose
                // notification set was never assigned.
                if (result == null) {
                    callback.handle(offlineNotification);
                    break;
                }
                String types = JsonUtil.getParameter(result, "ontDisconnetMsg");
                if (StringUtils.isEmpty(types)) {
                    callback.handle(offlineNotification);
                    break;
                }
                // Matching uses substring tests, so order and separators do not matter. For
                // example, "EMAIL,APP" gives {APP, EMAIL}. The capacity of 3 covers the three
                // recognised types.
                Set<NotificationType> offlineTypeSet = new HashSet<>(3);
                if (types.contains("APP")) {
                    offlineTypeSet.add(NotificationType.APP);
                }
                if (types.contains("SMS")) {
                    offlineTypeSet.add(NotificationType.SMS);
                }
                if (types.contains("EMAIL")) {
                    offlineTypeSet.add(NotificationType.EMAIL);
                }
                offlineNotification.setNotificationSet(offlineTypeSet);
                callback.handle(offlineNotification);
                break;
            case SET_OFFLINE_NOTIFICATION:
                SetGateWayOfflineNotificationResult gatewayOfflineNotificationResult = new SetGateWayOfflineNotificationResult();
                gatewayOfflineNotificationResult.setSuccess(true);
                callback.handle(gatewayOfflineNotificationResult);
                break;
            case GET_ACCSTRATEGY_STATE:
                // Parses the "deviceAccState" string with fastjson into DeviceAccState objects.
                // optString gives an empty string when the key is missing.
                List<DeviceAccState> deviceAccStateList = com.alibaba.fastjson.JSON.parseArray(result.optString("deviceAccState"),
                    DeviceAccState.class);
                callback.handle(deviceAccStateList);
                break;
            case SET_CONSUMER_ACCSTRATEGY:
                BaseResult baseResult = new BaseResult();
                baseResult.setSuccess(true);
                callback.handle(baseResult);
                break;
            default:
                break;
        }

    }

    /**
     * Validates the arguments, then requests a feedback id. Once the id arrives, it runs the
     * upload chain through FeedbackListenerImpl and dispatchFeedbackCallback. A missing
     * FeedbackInfo or empty description is rejected with "-5" before any network call.
     */
    @Override
    public void feedback(final String mac, final FeedbackInfo feedbackInfo, final Callback<FeedbackResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (feedbackInfo == null || StringUtils.isEmpty(feedbackInfo.getDescription())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Adapts the String id callback to the FeedbackResult callback. Success starts the upload
        // chain with a fresh FeedbackResult; failure of the id request goes straight to the
        // caller's exception.
        final Callback<String> listener = new Callback<String>() {
            @Override
            public void handle(final String o) {
                FeedbackListenerImpl feedbackListenerImpl = new FeedbackListenerImpl(o, feedbackInfo,
                        new FeedbackResult(), callback);
                dispatchFeedbackCallback(feedbackListenerImpl);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        };

        // The id request is always sent before any file upload, because both upload packs need the
        // returned feedback id.
        getFeedbackId(mac, feedbackInfo, listener);
    }

    /**
     * createFeedbackIdPack and send
     *
     * @param mac          mac
     * @param feedbackInfo feedbackInfo
     * @param callback     callback
     */
    protected void getFeedbackId(String mac, FeedbackInfo feedbackInfo, final Callback<String> callback) {
        // Sends a GET to rest/saveFeedbackInfo? with the pack built from the mac and FeedbackInfo.
        // The GET_FEEDBACK_ID case of processResult passes the returned id string to the callback.
        JSONObject data = SystemWrapper.createFeedbackIdPack(mac, feedbackInfo);
        Request<String> request = new Request<>(SystemService.this, GET_FEEDBACK_ID, Request.Method.GET,
                "rest/saveFeedbackInfo?", data, callback);
        sendRequest(request);
    }

    /**
     * dispatch FeedbackCallback
     *
     * @param feedbackListenerImpl feedbackListenerImpl
     */
    private void dispatchFeedbackCallback(final SystemService.FeedbackListenerImpl feedbackListenerImpl) {
        // Order is log first, then screenshot, then final delivery. After a log upload,
        // needUploadLog is cleared and this method runs again. The screenshot branch does not come
        // back here, because UploadScreenshotCallback delivers the result itself. With both files
        // present: log upload, re-dispatch, screenshot upload, delivery. With neither file
        // present, the result is posted at once.
        if (feedbackListenerImpl.isNeedUploadLog()) {
            uploadLog(feedbackListenerImpl);
        } else if (feedbackListenerImpl.isNeedUploadPic()) {
            uploadScreenshot(feedbackListenerImpl);
        } else {
            // Posts to the main looper, so the caller's handle runs on the UI thread even when no
            // upload took place.
            new Handler(Looper.getMainLooper()).post(new SystemService.FeedbackCallbackRunner(feedbackListenerImpl));
        }
    }

    /**
     * upload Screenshot
     *
     * @param feedbackListenerImpl feedbackListenerImpl
     */
    protected void uploadScreenshot(SystemService.FeedbackListenerImpl feedbackListenerImpl) {
        // Uploads the screenshot referenced by FeedbackInfo to
        // rest/app/1.0/feedback/feedbackPictureUpload?. The outcome goes to
        // UploadScreenshotCallback, which ends the feedback chain.
        final FeedbackResult feedbackResult = feedbackListenerImpl.getFeedbackResult();
        final FeedbackInfo feedbackInfo = feedbackListenerImpl.getFeedbackInfo();
        final Callback<FeedbackResult> listener = feedbackListenerImpl.getCallback();
        // Only the file's name goes into the upload pack, while the full path is set on UploadFile
        // to locate the bytes.
        String screenshotName = new File(feedbackInfo.getScreenshotFileUrl()).getName();
        String feedbackId = feedbackListenerImpl.getFeedbackId();
        JSONObject jo = SystemWrapper.createUploadPack(screenshotName, feedbackId, FeedbackType.PICTURE);
        String uploadUrl = RestUtil.getUrl("rest/app/1.0/feedback/feedbackPictureUpload?", jo);
        UploadFile uploadFile = new UploadFile();
        uploadFile.setFilePath(feedbackInfo.getScreenshotFileUrl());
        FileUtil.upLoadFile(uploadUrl, uploadFile, 30000, new SystemService.UploadScreenshotCallback(feedbackResult, listener));
    }

    /**
     * the upLoadFile callback implement
     */
    public static class UploadScreenshotCallback implements Callback<String> {

        /**
         * Shared FeedbackResult, which may already hold the log outcome; this class adds the
         * screenshot outcome to it.
         */
        private FeedbackResult result;

        private Callback<FeedbackResult> callback;

        /**
         * Takes the same FeedbackResult instance that the log step filled, so both outcomes reach
         * the caller in one object.
         */
        public UploadScreenshotCallback(FeedbackResult result, Callback<FeedbackResult> callback) {
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void handle(String value) {
            // A value of "0", compared case-insensitively, marks the screenshot as uploaded. Any
            // other value is stored verbatim as the failure reason.
            if ("0".equalsIgnoreCase(value)) {
                result.setScreenshotSuccess(true);
            } else {
                result.setScreenshotFailedReason(value);
            }

            // Delivery is posted to the main looper, matching the path that needs no upload.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.handle(result);
                }
            });
        }

        @Override
        public void exception(final ActionException e) {
            // A failed upload still calls handle(), not exception(). The error code becomes the
            // screenshot failure reason, so the caller always gets a FeedbackResult.
            result.setScreenshotFailedReason(e.getErrorCode());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.handle(result);
                }
            });
        }
    }

    /**
     * upload Log
     *
     * @param feedbackListenerImpl feedbackListenerImpl
     */
    protected void uploadLog(SystemService.FeedbackListenerImpl feedbackListenerImpl) {
        // Uploads the log file to "feedbackLogUpload?" with the same kind of pack as the
        // screenshot. Both outcomes lead back to dispatchFeedbackCallback so the screenshot step
        // can follow.
        final FeedbackResult feedbackResult = feedbackListenerImpl.getFeedbackResult();
        final FeedbackInfo feedbackInfo = feedbackListenerImpl.getFeedbackInfo();
        String logFileUrl = feedbackInfo.getLogFileUrl();
        String logName = new File(logFileUrl).getName();
        String feedbackId = feedbackListenerImpl.getFeedbackId();
        JSONObject jo = SystemWrapper.createUploadPack(logName, feedbackId, FeedbackType.LOG);
        String uploadUrl = RestUtil.getUrl("feedbackLogUpload?", jo);
        UploadFile uploadFile = new UploadFile();
        uploadFile.setFilePath(logFileUrl);
        // The anonymous callback routes success and failure into the protected methods below.
        FileUtil.upLoadFile(uploadUrl, uploadFile, 30000, new Callback<String>() {
            @Override
            public void handle(String value) {
                SystemService.this.callbackUploadLogSuccess(value, feedbackResult, feedbackListenerImpl);
            }

            @Override
            public void exception(final ActionException e) {

                SystemService.this.callbackUploadLogFail(e, feedbackResult, feedbackListenerImpl);
            }
        });
    }

    /**
     * callbackUploadLogSuccess
     *
     * @param value                value
     * @param feedbackResult       feedbackResult
     * @param feedbackListenerImpl feedbackListenerImpl
     */
    protected void callbackUploadLogSuccess(String value, FeedbackResult feedbackResult,
                                            FeedbackListenerImpl feedbackListenerImpl) {
        // A value of "0" marks the log as uploaded; any other value is recorded as the log failure
        // reason.
        if ("0".equalsIgnoreCase(value)) {
            feedbackResult.setLogSuccess(true);
        } else {
            feedbackResult.setLogFailedReason(value);
        }
        Logger.info(LOG_TAG, "FileUtil.upLoadFile value: " + feedbackResult);
        // Clearing the flag before re-dispatching is what moves the chain on. Without it,
        // dispatchFeedbackCallback would upload the log again indefinitely.
        feedbackListenerImpl.needUploadLog = false;
        dispatchFeedbackCallback(feedbackListenerImpl);
    }

    /**
     * callbackUploadLogFail
     *
     * @param e                    e
     * @param feedbackResult       feedbackResult
     * @param feedbackListenerImpl feedbackListenerImpl
     */
    protected void callbackUploadLogFail(ActionException e, FeedbackResult feedbackResult,
                                         FeedbackListenerImpl feedbackListenerImpl) {
        // Records the exception's error code as the log failure reason. The feedback still
        // continues to the screenshot or final delivery, rather than failing as a whole.
        feedbackResult.setLogFailedReason(e.getErrorCode());
        Logger.info(LOG_TAG, "FileUtil.upLoadFile exception: " + feedbackResult);
        feedbackListenerImpl.needUploadLog = false;
        dispatchFeedbackCallback(feedbackListenerImpl);
    }

    /**
     * Reports "-9" before initialisation, and "-5" for a missing parameter or query type.
     * Otherwise it sends the feedback-list GET, parsed in the QUERY_FEEDBACK_LIST case.
     */
    @Override
    public void getUserFeedbacks(GetFeedbackParam queryParam,
                                 Callback<GetUserFeedbacksResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (queryParam == null || queryParam.getQueryType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        sendGetUserFeedbacksReqInner(queryParam, callback);
    }

    /**
     * createQueryFeedbacksPack and send getReq
     *
     * @param queryStatus queryStatus
     * @param callback    callback
     */
    protected void sendGetUserFeedbacksReqInner(GetFeedbackParam queryStatus,
                                                Callback<GetUserFeedbacksResult> callback) {
        // SystemWrapper builds the query payload from GetFeedbackParam; the response becomes a
        // GetUserFeedbacksResult in processResult.
        JSONObject data = SystemWrapper.createQueryFeedbacksPack(queryStatus);
        Request<GetUserFeedbacksResult> request = new Request<>(SystemService.this,
                QUERY_FEEDBACK_LIST, Request.Method.GET, "rest/app/1.0/feedback/feedback-list", data,
                callback);
        sendRequest(request);
    }

    @Override
    public void evaluate(EvaluateParam evaluateParam, Callback<EvaluateResult> callback) {
        ActionException e;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            e = new ActionException("-9");
        } else if (evaluateParam == null || evaluateParam.getEvaluateType() == null) {
            e = new ActionException("-5");
        } else {
            sendEvaluateReqInner(evaluateParam, callback);
            return;
        }
        callback.exception(e);
    }

    /**
     * createFeedbackEvaluatePack and send
     *
     * @param evaluateParam evaluateParam
     * @param callback      callback
     */
    protected void sendEvaluateReqInner(EvaluateParam evaluateParam, Callback<EvaluateResult> callback) {
        // POSTs the evaluation. FEEDBACK_EVALUATE in processResult reports success without
        // inspecting the body.
        JSONObject data = SystemWrapper.createFeedbackEvaluatePack(evaluateParam);
        Request<EvaluateResult> request = new Request<>(SystemService.this, FEEDBACK_EVALUATE,
                Request.Method.POST, "rest/app/1.0/feedback/action/evaluate", data, callback);
        sendRequest(request);
    }

    @Override
    public void getFeedbackDetail(GetFeedbackDetailParam detailParam,
                                  Callback<UserFeedback> callback) {
        ActionException e;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            e = new ActionException("-9");
        } else if (detailParam == null || StringUtils.isEmpty(detailParam.getFeedbackId())) {
            e = new ActionException("-5");
        } else {
            sendGetFeedbackDetailInner(detailParam, callback);
            return;
        }
        callback.exception(e);
    }

    /**
     * createGetFeedbackDetailPack and send
     *
     * @param detailParam detailParam
     * @param callback    callback
     */
    protected void sendGetFeedbackDetailInner(GetFeedbackDetailParam detailParam,
                                              Callback<UserFeedback> callback) {
        // The detail response reuses the "feedbackList" array, and only its first element is
        // turned into the UserFeedback.
        JSONObject data = SystemWrapper.createGetFeedbackDetailPack(detailParam);
        Request<UserFeedback> request = new Request<>(SystemService.this, GET_FEEDBACK_DETAIL,
                Request.Method.GET, "rest/app/1.0/feedback/feedback-detail", data, callback);
        sendRequest(request);
    }

    @Override
    public void queryEvaluationThreshold(Callback<EvaluationThreshold> callback) {
        // NO SUPPORT
    }

    @Override
    public void getCloudFeature(Callback<Map<String, String>> callback) {
        // NO SUPPORT
    }


    @Override
    public void queryMigrationAddr(String oldMac, Callback<List<HwMigrateModel>> callback) {
        // NO SUPPORT
    }

    /**
     * These three methods report "-8" to the callback synchronously, without any network call.
     */
    @Override
    public void downloadFeedbackPictures(DownloadFeedbackPicturesParam param, Callback<DownloadFeedbackPicturesResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void deleteFeedback(DeleteFeedbackParam param, Callback<DeleteFeedbackResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getCloudFeatureWithoutLogin(GetCloudFeatureParam param, Callback<Map<String, String>> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Resolves the mac to a family through the cached login data, because the server request is
     * keyed by familyId. A missing family or empty familyId gives "016" with "Invalid MAC".
     */
    @Override
    public void getGateWayOfflineNotifications(String mac, Callback<OfflineNotification> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean family = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(mac);
        if (family == null || StringUtils.isEmpty(family.getFamilyId())) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        // Adds familyId to the common request head. A JSONException is only logged, and the
        // request is still sent.
        JSONObject data = CommonWrapper.getBasicHead();
        try {
            data.put("familyId", family.getFamilyId());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
        }
        Request<OfflineNotification> request = new Request<>(SystemService.this, GET_OFFLINE_NOTIFICATION,
                Request.Method.GET, "rest/app/1.0/systemMsgNotify", data, callback);
        sendRequest(request);
    }

    /**
     * Same mac-to-family resolution as the getter, but the option and its notification set must be
     * non-null. An empty set is allowed and is sent as an empty "ontDisconnetMsg".
     */
    @Override
    public void setGateWayOfflineNotification(String mac, OfflineNotificationOption offlineNotificationOption,
                                              Callback<SetGateWayOfflineNotificationResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(mac)
                || offlineNotificationOption == null
                || offlineNotificationOption.getNotificationSet() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean family = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(mac);
        if (family == null || StringUtils.isEmpty(family.getFamilyId())) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        JSONObject data = CommonWrapper.getBasicHead();
        try {
            data.put("familyId", family.getFamilyId());
            StringBuilder builder = new StringBuilder();
            Set<NotificationType> typeSet = offlineNotificationOption.getNotificationSet();
            if (typeSet != null && !typeSet.isEmpty()) {
                for (NotificationType type : typeSet) {
                    builder.append(type.name());
                    builder.append(',');
                }
            }
            // Joins the type names with commas and drops the trailing comma. For example, {APP,
            // SMS} becomes "APP,SMS", ordered as the set iterates, and an empty set becomes "".
            // The getter parses this format back by substring checks.
            String notificationTypes = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
            data.put("ontDisconnetMsg", notificationTypes);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
        }
        Request<SetGateWayOfflineNotificationResult> request = new Request<>(SystemService.this,
                SET_OFFLINE_NOTIFICATION, Request.Method.POST, "rest/app/1.0/systemMsgNotify", data, callback);
        sendRequest(request);
    }

    /**
     * Needs only SDK initialisation, with no mac or family. The response is mapped by
     * callbackGetLastestAppVersion.
     */
    @Override
    public void getLatestAppVersion(final Callback<LatestAppVersionInfo> callback) {

        //check whether the SDK has been initialized
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // The client id and token come from BaseSharedPreferences, so they reflect whatever was
        // stored there last.
        JSONObject paramsJsonObject = new JSONObject();
        try {
            paramsJsonObject.put("phoneType", "android");
            paramsJsonObject.put("clientId", BaseSharedPreferences.getString("clientId"));
            paramsJsonObject.put("token", BaseSharedPreferences.getString("token"));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
        }

        Request<LatestAppVersionInfo> request = new Request<>(this, GET_LATEST_APP_VERSION,
                Request.Method.GET, "rest/queryAppversion?", paramsJsonObject, callback);
        sendRequest(request);
    }

    @Override
    public void registerGetAppConfigHandle(AppConfigHandle handle) {
        // Stores the handle in the singleton cache and replaces any earlier one.
        AppConfigInfoHandleCache.getInstance().setHandle(handle);
    }

    @Override
    public void unRegisterGetAppConfigHandle() {
        // Before clearing, it tells the registered handle an empty tag and null config info. The
        // null check makes a second unregister a no-op.
        if (AppConfigInfoHandleCache.getInstance().getHandle() != null) {
            AppConfigInfoHandleCache.getInstance().getHandle().handlerTag("");
            AppConfigInfoHandleCache.getInstance().getHandle().handlerAppConfigInfo(null);
            AppConfigInfoHandleCache.getInstance().setHandle(null);
        }
    }

    @Override
    public void getNotificationConfig(String mac, Callback<NotificationConfig> callback) {
        ActionException e;

        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            e = new ActionException("-9");
        } else if (StringUtils.isEmpty(mac)) {
            e = new ActionException("-5");
        } else {
            FamilyBean family = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(mac);
            if (family != null) {
                sendGetNotificationConfigReqInner(callback, family);
                return;
            } else {
                e = new ActionException("016");
            }
        }
        callback.exception(e);
    }

    protected void sendGetNotificationConfigReqInner(Callback<NotificationConfig> callback, FamilyBean family) {
        // The GET goes to rest/app/1.0/userFamilyInfo with the familyId packet. processResult
        // reads the errCode and the SMS/email flags.
        JSONObject data = SystemWrapper.createGetNotificationConfigPacket(family.getFamilyId());
        Request<NotificationConfig> request = new Request<>(SystemService.this, GET_NOTIFICATION_CONFIG,
                Request.Method.GET, "rest/app/1.0/userFamilyInfo", data, callback);
        sendRequest(request);
    }

    @Override
    public void setNotificationConfig(String mac, NotificationConfig config, Callback<SetNotificationConfigResult> callback) {
        ActionException e;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            e = new ActionException("-9");
        } else if (StringUtils.isEmpty(mac)) {
            e = new ActionException("-5");
        } else {
            FamilyBean family = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(mac);
            if (family != null) {
                sendSetNotificationConfigReqInner(config, family, callback);
                return;
            } else {
                e = new ActionException("016");
            }
        }
        callback.exception(e);
    }


    protected void sendSetNotificationConfigReqInner(NotificationConfig config, FamilyBean family, Callback<SetNotificationConfigResult> callback) {
        // Sends the config's SMS and email statuses with the familyId as a POST to the same
        // userFamilyInfo path the getter reads.
        JSONObject data = SystemWrapper.createSetNotificationConfigPacket(family.getFamilyId(),
                config.getSms(),
                config.getEmail());
        Request<SetNotificationConfigResult> request = new Request<>(SystemService.this, SET_NOTIFICATION_CONFIG,
                Request.Method.POST, "rest/app/1.0/userFamilyInfo", data, callback);
        sendRequest(request);
    }


    protected void callbackGetLastestAppVersion(JSONObject value, Callback<LatestAppVersionInfo> callback) {
        // Maps verName, verCode, apkUrl and updateContent onto the result. Missing keys become
        // empty strings through optString, so the callback always gets an object.
        LatestAppVersionInfo latestAppVersionInfo = new LatestAppVersionInfo();
        latestAppVersionInfo.setAppVersionName(value.optString("verName"));
        latestAppVersionInfo.setAppVersionCode(value.optString("verCode"));
        latestAppVersionInfo.setAppVersionUrl(value.optString("apkUrl"));
        latestAppVersionInfo.setAppVersionDescription(value.optString("updateContent"));
        callback.handle(latestAppVersionInfo);
    }

    @Override
    public void getAccStrategyState(String mac, Callback<List<DeviceAccState>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject data = new JSONObject();

        try {
            data.put("mac", mac);
        } catch (JSONException e) {
            // A failure to put the mac is reported as "-5", and no request is sent.
            callback.exception(new ActionException("-5"));
            return;
        }

        Request<List<DeviceAccState>> request = new Request<>(this, GET_ACCSTRATEGY_STATE,
                Request.Method.GET, "rest/home-network/consumer/app/v1/device-inventory/acc-strategy", data, callback);
        sendRequest(request);
    }

    @Override
    public void setConsumerAccStrategy(final String mac, List<DeviceAccStrategy> deviceAccStrategyList, Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        JSONObject data = new JSONObject();

        try {
            // Rejected with "-5" when CommonUtil.isParamsEmpty flags the mac or the list. The
            // check sits inside the try, but it returns before any JSON is built.
            if (CommonUtil.isParamsEmpty(mac, deviceAccStrategyList)) {
                callback.exception(new ActionException("-5"));
                return;
            }

            // The list is serialised with fastjson and re-parsed into an org.json JSONArray, so it
            // nests as an array rather than as a quoted string.
            String deviceAccStateListString = com.alibaba.fastjson.JSON.toJSONString(deviceAccStrategyList);
            JSONArray jsonArray = new JSONArray(deviceAccStateListString);
            data.put("mac", mac);
            data.put("accStrategyList", jsonArray);
        } catch (JSONException e) {
            callback.exception(new ActionException("-5"));
            return;
        }

        Request<BaseResult> request = new Request<>(this, SET_CONSUMER_ACCSTRATEGY,
                Request.Method.PUT, "rest/home-network/consumer/app/v1/device-inventory/acc-strategy", data, callback);
        sendRequest(request);
    }

    /**
     * FeedbackCallbackRunner
     */
    private static final class FeedbackCallbackRunner implements Runnable {
        /**
         * The listener state whose callback and accumulated result are delivered when run()
         * executes.
         */
        private FeedbackListenerImpl impl;

        /**
         * constructor of FeedbackCallbackRunner
         *
         * @param impl impl
         */
        public FeedbackCallbackRunner(FeedbackListenerImpl impl) {
            this.impl = impl;
        }

        @Override
        public final void run() {
            // Reads the outer class's private fields directly and passes the shared
            // FeedbackResult, with any file failure reasons already set, to the caller.
            impl.callback.handle(this.impl.feedbackResult);
        }
    }

    /**
     * FeedbackListenerImpl
     */
    public static final class FeedbackListenerImpl {
        /**
         * Id returned by the saveFeedbackInfo request; both upload packs carry it.
         */
        private String feedbackId;

        private FeedbackInfo feedbackInfo;

        /**
         * Single result object filled in by the constructor and both upload steps, then delivered
         * once.
         */
        private FeedbackResult feedbackResult;

        private Callback<FeedbackResult> callback;

        /**
         * True only when a log path was given and the file exists; callbackUploadLogSuccess and
         * callbackUploadLogFail set it back to false to advance the chain.
         */
        private boolean needUploadLog;

        /**
         * Never cleared, because the screenshot upload is the last step and its callback delivers
         * the result directly.
         */
        private boolean needUploadPic;

        /**
         * constructor of FeedbackListenerImpl
         *
         * @param feedbackId     the feedbackId
         * @param feedbackInfo   the feedbackInfo
         * @param feedbackResult the feedbackResult
         * @param callback       the callback
         */
        @SuppressWarnings("PMD.NPathComplexity")
        public FeedbackListenerImpl(String feedbackId, FeedbackInfo feedbackInfo,
                                    FeedbackResult feedbackResult, Callback<FeedbackResult> callback) {

            // Decides which uploads are needed by checking the files at construction time. A later
            // change to the files is not seen.
            this.feedbackId = feedbackId;
            this.feedbackInfo = feedbackInfo;
            this.feedbackResult = feedbackResult;
            this.callback = callback;
            // check the feedbackLog
            String logFileUrl = feedbackInfo.getLogFileUrl();
            // An empty path sets neither a flag nor a reason. A path to a missing file records
            // "-5" as the failure reason and skips that upload. For example, a missing log with an
            // existing screenshot uploads only the screenshot.
            if (!StringUtils.isEmpty(logFileUrl)) {
                if (!new File(logFileUrl).exists()) {
                    this.feedbackResult.setLogFailedReason("-5");
                } else {
                    this.needUploadLog = true;
                }
            }

            // check the screenshot
            String screnshotFileUrl = feedbackInfo.getScreenshotFileUrl();
            if (!StringUtils.isEmpty(screnshotFileUrl)) {
                if (!new File(screnshotFileUrl).exists()) {
                    this.feedbackResult.setScreenshotFailedReason("-5");
                } else {
                    this.needUploadPic = true;
                }
            }

            // Logs the result after the file checks, showing any "-5" reasons before uploads
            // begin.
            Logger.info(LOG_TAG, "feedbackResult: " + this.feedbackResult);
        }

        public final Callback<FeedbackResult> getCallback() {
            return callback;
        }

        public final String getFeedbackId() {
            return feedbackId;
        }

        public final FeedbackInfo getFeedbackInfo() {
            return feedbackInfo;
        }

        public final FeedbackResult getFeedbackResult() {
            return feedbackResult;
        }

        /**
         * Read by dispatchFeedbackCallback on every pass to choose the next step.
         */
        public final boolean isNeedUploadLog() {
            return needUploadLog;
        }

        public final boolean isNeedUploadPic() {
            return needUploadPic;
        }
    }

}
