/*
 * Checks SDK state and arguments, then sends consumer privacy-statement requests to the backend
 * and turns each answer into a result object for the caller's callback. Every public method first
 * requires that the SDK init method has run and that its key argument is non-empty, and reports a
 * failure through callback.exception without sending anything otherwise. Three operations go
 * through the XCAdapter singleton and each handles its own reply in an inline listener.
 * signPrivacyStatement instead builds a Request tagged with service number 3001 and sends it
 * through BaseService, and processResult reacts to that same number.
 */
package com.huawei.netopen.mobile.sdk.impl.service.consumerapp;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.consumerapp.IConsumerAppService;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CommonSignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;
import com.huawei.netopen.mobile.sdk.wrapper.ConsumerAppWrapper;

import org.json.JSONObject;

/**
 * A default implementation of {@link IConsumerAppService}
 *
 */
public class ConsumerAppService extends BaseService implements IConsumerAppService {

    /**
     * Log tag used when an error or a raw response body is written to the log.
     */
    private static final String TAG = ConsumerAppService.class.getName();

    /**
     * Records a consumer's agreement by POSTing to the agreement path, the same path
     * getPrivacyStatement reads with GET.
     */
    @Override
    public void consumerSignPrivacyStatement(String consumerId, final Callback<SignedStatementResult> callback) {
        // The init check comes before the argument check, so an uninitialised SDK reports "-9"
        // even when consumerId is also empty.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(consumerId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = ConsumerAppWrapper.signPrivacyStatement(consumerId);
        // The packet built for consumerId goes through XCAdapter rather than
        // BaseService.sendRequest, so this method's listener handles the reply and processResult
        // is not involved.
        XCAdapter.getInstance()
                .sendXCRequest("rest/app/consumer/v1/privacy/agreement", HttpMethod.POST,
                        jsonObject,
                        new Response.Listener() {
                            @Override
                            public void onError(final ActionException exception) {
                                Logger.info(TAG, exception.toString());
                                callback.exception(exception);
                            }

                            // The response body is ignored; any reply that reaches onSuccess
                            // becomes a result with success set to true.
                            @Override
                             public void onSuccess(Object obj) {
                                SignedStatementResult signedStatementResult = new SignedStatementResult();
                                signedStatementResult.setSuccess(true);
                                callback.handle(signedStatementResult);

                            }
                        });
    }

    /**
     * Forwards with an empty type, so both overloads share the same checks, packet building and
     * request.
     */
    @Override
    public void getCommonPrivacyStatement(String language, final Callback<CommonSignPrivacyStatementResult> callback) {
        getCommonPrivacyStatement(language, "", callback);
    }

    /**
     * Reads the common privacy statement with GET for the given language and type; only language
     * is checked, and type is passed to the packet builder unchanged.
     */
    @Override
    public void getCommonPrivacyStatement(String language, String type, final Callback<CommonSignPrivacyStatementResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(language)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = ConsumerAppWrapper.getSignPrivacyCommonStatementPack(language,type);
        XCAdapter.getInstance()
                .sendXCRequest("rest/app/consumer/v1/privacy/common-agreement", HttpMethod.GET,
                        jsonObject,
                        new Response.Listener() {
                            @Override
                            public void onError(ActionException exception) {
                                Logger.info(TAG, exception.toString());
                                callback.exception(exception);
                            }

                            @Override
                            public void onSuccess(Object object) {
                                // The listener casts the reply to JSONObject, logs it, and hands
                                // it to the CommonSignPrivacyStatementResult constructor to fill
                                // the result.
                                JSONObject jsonObject = (JSONObject) object;
                                Logger.info(TAG, jsonObject.toString());
                                CommonSignPrivacyStatementResult commonSignPrivacyStatementResultSplit =
                                        new CommonSignPrivacyStatementResult(jsonObject);
                                callback.handle(commonSignPrivacyStatementResultSplit);
                            }
                        });
    }

    /**
     * Builds the same packet as the common-statement query, with an empty type, but sends it to
     * the agreement path rather than common-agreement, and fills a SignedPrivacyStatementInfo from
     * the reply.
     */
    @Override
    public void getPrivacyStatement(String language, final Callback<SignedPrivacyStatementInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(language)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = ConsumerAppWrapper.getSignPrivacyCommonStatementPack(language,"");
        XCAdapter.getInstance()
                .sendXCRequest("rest/app/consumer/v1/privacy/agreement", HttpMethod.GET,
                        jsonObject,
                        new Response.Listener() {
                            @Override
                            public void onError(ActionException exception) {
                                Logger.info(TAG, exception.toString());
                                callback.exception(exception);
                            }

                            @Override
                            public void onSuccess(Object object) {
                                JSONObject jsonObject = (JSONObject) object;
                                Logger.info(TAG, jsonObject.toString());
                                SignedPrivacyStatementInfo signedPrivacyStatementInfo =
                                        new SignedPrivacyStatementInfo(jsonObject);
                                callback.handle(signedPrivacyStatementInfo);
                            }
                        });
    }

    /**
     * Matches only the service number that signPrivacyStatement sets on its Request; the response
     * JSON is not read.
     */
    @Override
    public void processResult(final Request request, final JSONObject response, final Callback callback) {

        switch (request.getServiceNumber()) {
            // For 3001 the callback always receives a SignPrivacyStatementResult with success
            // true.
            case 3001:
                SignPrivacyStatementResult signPrivacyStatementResult = new SignPrivacyStatementResult();
                signPrivacyStatementResult.setSuccess(true);
                callback.handle(signPrivacyStatementResult);
                return;

            // For any other service number, nothing happens and the callback is never called.
            default:
                break;
        }
    }

    /**
     * Unlike the other methods here, this one sends a PUT to the user privacy-agreement path
     * through BaseService, and its result is produced in processResult.
     */
    @Override
    public void signPrivacyStatement(String consumerId, final Callback<SignPrivacyStatementResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(consumerId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = ConsumerAppWrapper.createGetSignPrivacyStatementPacket(consumerId);
        // The number 3001 given here must match the case in processResult; if it did not, the
        // callback would never be answered.
        super.sendRequest(new Request<>(this, 3001, Request.Method.PUT,
                "rest/app/consumer/v1/user/privacy-agreement",
                jsonObject, callback));
    }
}
