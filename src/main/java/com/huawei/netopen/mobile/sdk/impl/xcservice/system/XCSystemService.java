/*
 * Sends the SDK's system-level operations to REST paths through XCAdapter: feedback, cloud feature
 * flags, notification settings, the app version check, the evaluation threshold and migration
 * addresses. Two request styles are used. Some methods call XCAdapter.sendXCRequest directly with
 * an anonymous Response.Listener that turns the JSON reply into the caller's result type. Others
 * build a numbered Request and pass it to sendRequest, which offers it to XCAdapter first and uses
 * the superclass transport only when the adapter reports it unhandled. The protected *Inner
 * overrides take the REST route only when RequestUrlUtil.isSafeteyVersion() is true and otherwise
 * defer to the superclass.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.system;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.FeatureType;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.FeatureManageUtil;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.system.SystemService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.AdapterEntity;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides SystemService entry points and its protected inner steps. Argument and init guards are
 * reported through the caller's callback and stop the call before any request is built.
 */
public class XCSystemService extends SystemService {
    /**
     * Tag passed to Logger for every error logged here.
     */
    private static final String TAG = XCSystemService.class.getSimpleName();

    @Override
    public void deleteFeedback(DeleteFeedbackParam deleteFeedbackParam, Callback<DeleteFeedbackResult> callback) {
        // A null parameter or an empty id list fails with "-5" and sends nothing.
        if (null == deleteFeedbackParam || deleteFeedbackParam.getFeedbackIds().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The DELETE body is built by SystemWrapper from the parameter object.
        XCAdapter.getInstance().sendXCRequest("rest/app/feedback/v1/feedback-list", HttpMethod.DELETE, SystemWrapper.createDeleteFeedbackPack(deleteFeedbackParam), new Response.Listener() {
            public final void onError(ActionException actionException) {
                Logger.error(TAG, "ActionException", actionException);
                callback.exception(actionException);
            }

            // The response body is not read; any reply that reaches onSuccess counts as a
            // successful delete.
            public final void onSuccess(Object response) {
                DeleteFeedbackResult result = new DeleteFeedbackResult();
                result.setSuccess(true);
                callback.handle(result);
            }
        });
    }

    @Override
    public void downloadFeedbackPictures(final DownloadFeedbackPicturesParam param, final Callback<DownloadFeedbackPicturesResult> callback) {
        // Starts from the basic XC field map and adds the feedback id and the POST method name;
        // the whole map goes to FileUtil.downLoadFile with the URL.
        Map<String, String> map = CommonWrapper.getBasicXcMap();
        map.put("feedbackId", param.getFeedbackId());
        map.put("Method", HttpMethod.POST.name());

        String url = XCRestUtil.postXconnectUrl("rest/app/consumer/v1/action/download-feedback-attachment");
        // The target path does not depend on feedbackId, so every call downloads to the same file
        // name under the app's image folder.
        final String localPath = FileUtil.getAppSavePath() + "image" + File.separator + "feedback_image_temp.zip";

        // 30000 is the timeout argument passed to the download helper.
        FileUtil.downLoadFile(url, localPath, 30000, new Callback<Boolean>() {
            @Override
            public void handle(Boolean aBoolean) {
                DownloadFeedbackPicturesResult result = new DownloadFeedbackPicturesResult();
                // A false outcome still reaches handle, but the result has no local path. Callers
                // must therefore check localPath rather than wait for exception.
                if (aBoolean) {
                    result.setLocalPath(localPath);
                }

                callback.handle(result);
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }
        }, map);
    }

    @Override
    public void getCloudFeature(Callback<Map<String, String>> callback) {
        // "-9" means the SDK init method has not been called yet; no request is sent.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // GET with an empty JSON body; this variant relies on the logged-in session, unlike
        // getCloudFeatureWithoutLogin.
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v2/feature", HttpMethod.GET, new JSONObject(), new Response.Listener() {
            public final void onError(ActionException actionException) {
                Logger.error(TAG, "ActionException", actionException);
                callback.exception(actionException);
            }

            public final void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                Map<String, String> featureInfoMap = new HashMap<>();

                // Flattens each top-level key into a string through optString. For example
                // {"x":true,"y":2} becomes x -> "true" and y -> "2"; a nested object becomes its
                // JSON text.
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String currKey = it.next();
                    featureInfoMap.put(currKey, jsonObject.optString(currKey));
                }

                // The flags are registered under FeatureType.CLOUD before the callback runs, so
                // feature checks made inside the callback already see the new values.
                FeatureManageUtil.registerFeature(FeatureType.CLOUD, featureInfoMap, "");

                callback.handle(featureInfoMap);
            }
        });
    }

    @Override
    public void getCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam, Callback<Map<String, String>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // Checked after the init check, so an uninitialised SDK reports "-9" even when the
        // parameter is also null.
        if (null == getCloudFeatureParam) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // These three values go to sendXCRequest as a separate map from the empty JSON body; a
        // getter returning null puts a null value under that key.
        Map<String, String> param = new HashMap<>();
        param.put("mac", getCloudFeatureParam.getMac());
        param.put("tenantId", getCloudFeatureParam.getTenantId());
        param.put("account", getCloudFeatureParam.getAccount());

        XCAdapter.getInstance().sendXCRequest(param, "rest/app/consumer/v1/feature", HttpMethod.GET, new JSONObject(), new Response.Listener() {
            public final void onError(ActionException actionException) {
                Logger.error(TAG, "ActionException", actionException);
                callback.exception(actionException);
            }

            public final void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                Map<String, String> featureInfoMap = new HashMap<>();

                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String currKey = it.next();
                    featureInfoMap.put(currKey, jsonObject.optString(currKey));
                }

                // Same registration as getCloudFeature, so either path leaves the CLOUD feature
                // registry holding the latest reply.
                FeatureManageUtil.registerFeature(FeatureType.CLOUD, featureInfoMap, "");

                callback.handle(featureInfoMap);
            }
        });
    }

    @Override
    protected void getFeedbackId(String mac, FeedbackInfo feedbackInfo, final Callback<String> callback) {
        // Builds the POST body that creates a feedback record and returns its id. The account
        // comes from shared preferences rather than from feedbackInfo.
        JSONObject jsonObject = CommonWrapper.getBasicXcHead();
        try {
            jsonObject.put("account", BaseSharedPreferences.getString("account"));
            jsonObject.put("feedbackContent", feedbackInfo.getDescription());
            jsonObject.put("email", feedbackInfo.getEmail());
            jsonObject.put("userPhone", feedbackInfo.getPhone());
            // The mac is optional and is left out of the body when blank.
            if (StringUtils.isNotEmpty(mac)) {
                jsonObject.put("mac", mac);
            }
            // The category is sent as its value only when set; otherwise the body has no type
            // field.
            if (feedbackInfo.getFeedbackCategory() != null) {
                jsonObject.put("type", feedbackInfo.getFeedbackCategory().getValue());
            }
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were added before the failure.
            Logger.error(TAG, "", e);
        }
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v1/user/feedback-info", HttpMethod.POST, jsonObject, new Response.Listener() {
            public final void onError(ActionException actionException) {
                callback.exception(actionException);
            }

            public final void onSuccess(Object response) {
                JSONObject jsonResponse = (JSONObject) response;
                // optString returns an empty string when feedbackID is missing, so the callback
                // gets "" rather than an exception.
                String feedbackID = jsonResponse.optString("feedbackID");
                callback.handle(feedbackID);
            }
        });
    }

    @Override
    public void getGateWayOfflineNotifications(String mac, Callback<OfflineNotification> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // A blank mac fails with "-5" before the family lookup.
        if (StringUtils.isEmpty(mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The mac must map to a family of the logged-in user. A missing family or a blank family
        // id fails with "016" / "Invalid MAC".
        FamilyBean familyBean = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(mac);
        if (familyBean == null || StringUtils.isEmpty(familyBean.getFamilyId())) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        JSONObject param = CommonWrapper.getBasicHead();
        try {
            param.put("familyID", familyBean.getFamilyId());
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }

        // 15008 GET on message-switch; the caller's callback goes into the Request, so converting
        // the reply to OfflineNotification is not done in this method.
        Request request = new Request<>(this, 15008, Request.Method.GET, "rest/app/family/v1/message-switch", param, callback);
        sendRequest(request);
    }

    @Override
    public void getLatestAppVersion(final Callback<LatestAppVersionInfo> callback) {
        // Registers a listener for request 15003 with XCAdapter. On success it logs the JSON and
        // hands it to the inherited callbackGetLastestAppVersion.
        AdapterEntity entity = new AdapterEntity(15003, Request.Method.GET, HttpMethod.GET, "rest/app/app-manager/v2/app-info");
        entity.setResponseListener(new Response.Listener() {
            public final void onError(ActionException actionException) {
                callback.exception(actionException);
            }

            public final void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                Logger.info(TAG, jsonObject.toString());
                callbackGetLastestAppVersion(jsonObject, callback);
            }
        });
        // The entity is put into the adapter before the superclass is called, so the entry already
        // exists when the superclass sends.
        XCAdapter.getInstance().put(entity);

        super.getLatestAppVersion(callback);
    }

    @Override
    public void queryEvaluationThreshold(final Callback<EvaluationThreshold> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v1/evaluation-threshold", HttpMethod.GET, new JSONObject(), new Response.Listener() {
            public final void onError(ActionException actionException) {
                Logger.error(TAG, "getEvaluationThreshold", actionException);
                callback.exception(actionException);
            }

            public final void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                // The reply is serialised back to text and parsed by FastJsonAdapter into
                // EvaluationThreshold.
                callback.handle(FastJsonAdapter.parseObject(jsonObject.toString(), EvaluationThreshold.class));
            }
        });
    }

    @Override
    public void queryMigrationAddr(String mac, final Callback<List<HwMigrateModel>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The mac is passed to the sendXCRequest overload that takes a device identifier, separate
        // from the empty JSON body.
        XCAdapter.getInstance().sendXCRequest(mac, "rest/app/consumer/v1/user/action/cloud-platform-address", HttpMethod.GET, new JSONObject(), new Response.Listener() {
            public final void onError(ActionException actionException) {
                Logger.error(TAG, "queryMigrationAddress", actionException);
                callback.exception(actionException);
            }

            public final void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                // Only the addList field is read; it holds JSON array text that is parsed into a
                // list of HwMigrateModel.
                callback.handle(FastJsonAdapter.parseArray(jsonObject.optString("addList"), HwMigrateModel.class));
            }
        });
    }

    @Override
    protected void sendEvaluateReqInner(final EvaluateParam evaluate, final Callback<EvaluateResult> callback) {
        // Non-safety versions keep the superclass behaviour; the same gate opens each *Inner
        // override below.
        if (!RequestUrlUtil.isSafeteyVersion()) {
            super.sendEvaluateReqInner(evaluate, callback);
            return;
        }
        JSONObject jsonObject = SystemWrapper.createFeedbackEvaluatePack(evaluate);
        // 15006 PUT; the evaluate body comes from SystemWrapper and the Request carries the
        // caller's callback.
        Request request = new Request<>(this, 15006, Request.Method.PUT, "rest/app/feedback/v1/action/evaluate", jsonObject, callback);
        sendRequest(request);
    }

    @Override
    protected void sendGetFeedbackDetailInner(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback) {
        if (!RequestUrlUtil.isSafeteyVersion()) {
            super.sendGetFeedbackDetailInner(getFeedbackDetailParam, callback);
            return;
        }
        JSONObject jsonObject = SystemWrapper.createGetFeedbackDetailPack(getFeedbackDetailParam);
        // 15007 GET; the query parameters come from the detail parameter object.
        Request request = new Request<>(this, 15007, Request.Method.GET, "rest/app/feedback/v1/feedback-detail", jsonObject, callback);
        sendRequest(request);
    }

    @Override
    protected void sendGetNotificationConfigReqInner(Callback<NotificationConfig> callback, FamilyBean familyBean) {
        if (!RequestUrlUtil.isSafeteyVersion()) {
            super.sendGetNotificationConfigReqInner(callback, familyBean);
            return;
        }
        // familyBean must be non-null here, because its id is read without a check.
        JSONObject jsonObject = SystemWrapper.createGetNotificationConfigPacket(familyBean.getFamilyId());
        Request request = new Request<>(this, 15001, Request.Method.GET, "rest/app/family/v1/info-setting", jsonObject, callback);
        sendRequest(request);
    }

    @Override
    protected void sendGetUserFeedbacksReqInner(GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback) {
        if (!RequestUrlUtil.isSafeteyVersion()) {
            super.sendGetUserFeedbacksReqInner(getFeedbackParam, callback);
            return;
        }
        JSONObject jsonObject = SystemWrapper.createQueryFeedbacksPack(getFeedbackParam);
        // 15005 GET on the same feedback-list path that deleteFeedback calls with DELETE.
        Request request = new Request<>(this, 15005, Request.Method.GET, "rest/app/feedback/v1/feedback-list", jsonObject, callback);
        sendRequest(request);
    }

    @Override
    public void sendRequest(Request<?> request) {
        // XCAdapter returns whether it took the request. Only an unhandled request falls through
        // to the superclass, and every Request built in this class is routed this way.
        boolean handled = XCAdapter.getInstance().sendRequest(request);
        if (!handled) {
            super.sendRequest(request);
        }
    }

    @Override
    protected void sendSetNotificationConfigReqInner(NotificationConfig notificationConfig, FamilyBean familyBean, Callback<SetNotificationConfigResult> callback) {
        if (!RequestUrlUtil.isSafeteyVersion()) {
            super.sendSetNotificationConfigReqInner(notificationConfig, familyBean, callback);
            return;
        }
        // Either status may be null, and a null status is allowed through.
        NotificationStatus sms = notificationConfig.getSms();
        NotificationStatus email = notificationConfig.getEmail();
        // && binds tighter than ||, so the call fails if either channel is NOTBIND. For example,
        // sms NOTBIND with email null gives "-5" "unsupport status(NOTBIND)".
        if (sms != null && "NOTBIND".equals(sms.name()) || email != null && "NOTBIND".equals(email.name())) {
            callback.exception(new ActionException("-5", "unsupport status(NOTBIND)"));
            return;
        }
        // Both statuses go to the safe packet builder as they are, nulls included.
        JSONObject jsonObject = SystemWrapper.createSetNotificationConfigPacketSafe(familyBean.getFamilyId(), sms, email);
        Request request = new Request<>(this, 15002, Request.Method.PUT, "rest/app/family/v1/info-setting", jsonObject, callback);
        sendRequest(request);
    }

    @Override
    public void setGateWayOfflineNotification(String mac, OfflineNotificationOption offlineNotificationOption, Callback<SetGateWayOfflineNotificationResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // A null notification set is rejected, but an empty set passes and ends up sending an
        // empty ontDisconnetMsg.
        if (StringUtils.isEmpty(mac) || offlineNotificationOption == null || offlineNotificationOption.getNotificationSet() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Same family lookup and "016" rule as getGateWayOfflineNotifications.
        FamilyBean familyBean = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(mac);
        if (familyBean == null || StringUtils.isEmpty(familyBean.getFamilyId())) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        // The body carries only familyID and ontDisconnetMsg, with no basic head fields.
        JSONObject param = new JSONObject();
        try {
            param.put("familyID", familyBean.getFamilyId());

            // Joins the enum names with commas in set iteration order. For two types named A and
            // B, sb becomes "A,B," and the value sent is "A,B".
            Set<NotificationType> typeSet = offlineNotificationOption.getNotificationSet();
            StringBuilder sb = new StringBuilder();
            if (null != typeSet && !typeSet.isEmpty()) {
                for (NotificationType notification : typeSet) {
                    sb.append(notification.name()).append(',');
                }
            }

            // 指定的消息接收类型最后一位是','需要去除
            param.put("ontDisconnetMsg", sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");

        } catch (JSONException e) {
            // Logged only; the request still goes out even if a field could not be added.
            Logger.error(TAG, "", e);
        }

        // 15009 PUT on the message-switch path that getGateWayOfflineNotifications reads with
        // 15008 GET.
        Request request = new Request<>(this, 15009, Request.Method.PUT, "rest/app/family/v1/message-switch", param, callback);
        sendRequest(request);
    }

    @Override
    protected void uploadLog(final FeedbackListenerImpl listener) {
        // The listener carries the shared feedback state: the result object, the feedback info and
        // the feedback id used to tag the upload.
        final FeedbackResult result = listener.getFeedbackResult();

        String logFileUrl = listener.getFeedbackInfo().getLogFileUrl();

        Map<String, String> map = CommonWrapper.getBasicXcMap();
        map.put("feedbackId", listener.getFeedbackId());

        // Multipart-style upload URL built by XCRestUtil; the feedback id travels in the extra
        // map, not in the URL.
        String url = XCRestUtil.postXconnectUrl("rest/app/consumer/v1/feedbackLogUpload.action");

        UploadFile file = new UploadFile();
        file.setFilePath(logFileUrl);

        // Both outcomes go to the inherited helpers with the same result and listener, so the
        // feedback flow continues from there.
        FileUtil.upLoadFile(url, file, 30000, new Callback<String>() {
            @Override
            public void handle(String response) {
                callbackUploadLogSuccess(response, result, listener);
            }

            @Override
            public void exception(ActionException exception) {
                callbackUploadLogFail(exception, result, listener);
            }
        }, map);
    }

    @Override
    protected void uploadScreenshot(final FeedbackListenerImpl listener) {
        // Same setup as uploadLog but sends the screenshot file to the picture upload path.
        final FeedbackResult result = listener.getFeedbackResult();
        FeedbackInfo feedback = listener.getFeedbackInfo();
        Callback<FeedbackResult> callback = listener.getCallback();

        Map<String, String> map = CommonWrapper.getBasicXcMap();
        map.put("feedbackId", listener.getFeedbackId());

        String url = XCRestUtil.postXconnectUrl("rest/app/consumer/v1/feedbackPictureUpload.action");
        UploadFile file = new UploadFile();
        file.setFilePath(feedback.getScreenshotFileUrl());

        // Unlike uploadLog, the outcome goes to UploadScreenshotCallback, which is given the
        // shared result and the caller's callback.
        FileUtil.upLoadFile(url, file, 30000, new UploadScreenshotCallback(result, callback), map);
    }
}
