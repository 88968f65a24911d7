/*
 * Carries the user-account and gateway-binding operations of the inherited user service to a cloud
 * REST interface through the XCAdapter singleton, overriding both public calls and inner send
 * steps. Most methods send a JSON body to a path with sendXCRequest and turn the reply into a
 * result inside a Response.Listener. register, findPassword, modifyPassword, bindUserInfo and the
 * verify-code methods instead queue an AdapterEntity with the adapter and then call the inherited
 * method. Calls built here from a URL become Request objects that go to the adapter first and
 * reach the inherited sender only if the adapter declines them. The cached LoginBean in
 * MobileSDKInitalCache is the shared state: MFA login, bind and replace replies update it, and
 * refreshFamilyBean reloads its family list.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.AdapterEntity;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayRebootTask;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberFullInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SmsUserNoticeResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UpdateAppInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserBindedGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordResult;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service which is responsible for user accounts management and gateway binding service.
 */
public class XCUserService extends UserService {
    /**
     * Evaluates to "xc_XCUserService"; every Logger call in this class passes it as the tag.
     */
    static final String TAG = "xc_" + XCUserService.class.getSimpleName();

    /**
     * Shared by every instance; checkOnt keeps its own per-call flag instead, so overlapping
     * checkOnt calls do not affect each other.
     */
    private static boolean responded = false;

    /**
     * Only the safety-version build is handled here: the account binding goes out as a PUT to the
     * consumer user path through this class's own sendRequest, so the adapter sees it first. Other
     * builds fall straight through to the inherited implementation.
     */
    @Override
    protected void sendSetAccountReqInner(final String bindingParam, final Callback<SetUserAccountResult> callback) {
        //真正敏感信息加密
        if (RequestUrlUtil.isSafeteyVersion()) {
            // The packet is built with the ACCOUNT type value and the caller's binding value, with
            // null for the two trailing arguments.
            JSONObject json = UserWrapper.createBindUserInfoPacketSafe(AccountType.ACCOUNT.getValue(), bindingParam,
                    null, null);
            String url = RestUtil.postUrl("rest/app/consumer/v1/user");
            // This five-argument sendRequest is the override below, which wraps the call into a
            // Request and offers it to the adapter before any fallback.
            sendRequest(url, Request.Method.PUT, 5036, callback, json);
        } else {
            super.sendSetAccountReqInner(bindingParam, callback);
        }
    }

    /**
     * In the safety-version build, a gateway is renamed by renaming its family: the device ID is
     * sent as familyID and the nickname as familyName in a PUT to the family name path.
     */
    @Override
    protected void sendSetGatewayNicknameInner(String deviceId, String nickName,
                                               Callback<SetGatewayNicknameResult> callback) {
        //真正敏感信息加密
        if (RequestUrlUtil.isSafeteyVersion()) {
            JSONObject json = new JSONObject();
            try {
                json.put("familyID", deviceId);
                json.put("familyName", nickName);
            } catch (JSONException e) {
                // A JSON failure ends the call with "-5" before anything is sent. In every other
                // body builder in this class such a failure is only logged and the request still
                // goes out.
                callback.exception(new ActionException("-5"));
                return;
            }

            String url = RestUtil.postUrl("rest/app/family/v1/name");
            sendRequest(url, Request.Method.PUT, 5030, callback, json);
        } else {
            super.sendSetGatewayNicknameInner(deviceId, nickName, callback);
        }
    }

    /**
     * Unbinding deletes the family linked to the device, not the device itself. The family ID
     * comes from the cached login bean, so that bean has to be present before this runs.
     */
    @Override
    protected void sendUnbindRequest(String deviceId, final Callback<UnbindGatewayResult> callback) {
        JSONObject json = new JSONObject();
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        String familyId = loginBean.getFamilyIdByDeviceId(deviceId);
        try {
            // A device with no known family still produces a request, with an empty familyID
            // rather than no key at all. For example, an unknown MAC sends {"familyID":""}.
            json.put("familyID", StringUtils.isEmpty(familyId) ? "" : familyId);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        XCAdapter.getInstance().sendXCRequest("rest/app/family/v1/family", HttpMethod.DELETE, json,
                new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "", exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The reply body is not read. Any success goes to the inherited unbind
                        // callback helper, and errors are logged and passed on unchanged.
                        callbackUnbindGateway(callback);
                    }
                });
    }

    /**
     * Removes the listed accounts from a family with a DELETE on the member path. Success ignores
     * the reply and answers through the inherited unshare helper.
     */
    @Override
    protected void unshareGatewayInner(final JSONArray jsonArray, String familyId,
                                       final Callback<UnshareGatewayResult> callback) {
        JSONObject json = new JSONObject();
        try {
            // If familyId is null, org.json removes the familyID key instead of storing null, so
            // the body then carries only accountList.
            json.put("familyID", familyId);
            // The account list is sent as the array's JSON text, not as a nested array. For
            // example, ["a","b"] becomes the string value "[\"a\",\"b\"]".
            json.put("accountList", jsonArray.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        XCAdapter.getInstance().sendXCRequest("rest/app/family/member/v1/member", HttpMethod.DELETE, json,
                new Response.Listener() {

                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, String.valueOf(exception), exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        callbackUnshareGateway(callback);
                    }
                });
    }

    /**
     * Turns the cloud's udpStatus code into a UdpStatus and reports it together with the MAC. The
     * MAC check runs after the switch, so it overrides whatever the code chose.
     */
    @Override
    protected void callbackQeuryGatewayStatus(JSONObject response, final Callback<ONTRegisterStatus> callback) {
        UdpStatus status;
        final String xcStatus = JsonUtil.getParameter(response, "udpStatus");
        // Only "2" counts as registered. "0", "1", "3", "4" and "5" map to NOT_REGISTER, and any
        // other value also maps to NOT_REGISTER after it is logged.
        switch (xcStatus) {
            case "2":
                status = UdpStatus.NORMAL;
                break;
            case "0":
            case "1":
            case "3":
            case "4":
            case "5":
                status = UdpStatus.NOT_REGISTER;
                break;
            default:
                Logger.error(TAG, "Unknown udpStatus:" + xcStatus);
                status = UdpStatus.NOT_REGISTER;
                break;
        }

        String mac = JsonUtil.getParameter(response, "MAC");

        // An empty MAC wins over the status code. A reply with udpStatus "2" and MAC "" reports
        // NOT_EXIST, not NORMAL.
        if (StringUtils.isEmpty(mac)) {
            status = UdpStatus.NOT_EXIST;
        }
        ONTRegisterStatus registerStatus = new ONTRegisterStatus();
        // The MAC is passed on exactly as read, even when it is empty and the status is NOT_EXIST.
        registerStatus.setMac(mac);
        registerStatus.setUdpStatus(status);
        callback.handle(registerStatus);
    }

    /**
     * Lists a family's members with a GET on the member path, sending the device ID as familyID.
     * The reply is parsed by the inherited callbackGetUserListGatewayInner.
     */
    @Override
    protected void getUserInfoListByGatewayInner(String deviceId, final Callback<List<MemberFullInfo>> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyID", deviceId);
            // The request carries an empty string as accountList. JSON failures here are only
            // logged, and the request is still sent.
            json.put("accountList", "");
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }

        XCAdapter.getInstance().sendXCRequest("rest/app/family/member/v1/member", HttpMethod.GET, json,
                new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "", exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Like every success listener in this class, this one casts the adapter's
                        // result to JSONObject before reading it.
                        JSONObject response = (JSONObject) result;
                        callbackGetUserListGatewayInner(response, callback);
                    }
                });
    }

    /**
     * In the safety-version build, accounts are added to the family with a PUT built from the
     * family ID, the account type value, the account array and the send type value.
     */
    @Override
    protected void sendShareGatewayReqInner(final ShareGatewayParam param, final Callback<ShareGatewayResult> callback,
                                            FamilyBean familyBean, final JSONArray jsonArray) {
        //真正敏感信息加密
        if (RequestUrlUtil.isSafeteyVersion()) {
            JSONObject json =
                    UserWrapper.createAddFamilyUsersPacket(familyBean.getFamilyId(), param.getAccountType().getValue(),
                            jsonArray, param.getSendType().getValue());
            String url = RestUtil.postUrl("rest/app/family/member/v1/member");
            // The call is routed through this class's sendRequest, so the adapter is offered the
            // request before the inherited sender.
            sendRequest(url, Request.Method.PUT, 5026, callback, json);
        } else {
            super.sendShareGatewayReqInner(param, callback, familyBean, jsonArray);
        }
    }

    /**
     * 注册回调
     *
     * @param loginInfo LoginInfo
     * @param callback Callback<RegisterResult>
     */
    protected void callbackRegister(LoginInfo loginInfo, Callback<RegisterResult> callback) {
        // Builds a success result around the given login info without checking it. In this class
        // it is reached only from register's success listener.
        RegisterResult registerResult = new RegisterResult();
        registerResult.setSuccess(true);
        registerResult.setLoginInfo(loginInfo);
        callback.handle(registerResult);
    }

    @Override
    public void register(final RegisterParam param, final Callback<RegisterResult> callback) {
        // This map pairs acct_type with acctType and goes into the entity along with the service
        // number and methods. findPassword uses the same pair.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("acct_type", "acctType");

        // The entity holds the service number, the Request.Method GET of the inherited request,
        // the POST used toward the cloud and the user path. It is put into the adapter before
        // super.register runs, so keep that order when changing this method.
        final AdapterEntity xcEntity =
                new AdapterEntity(5006, paramMap, Request.Method.GET,
                        HttpMethod.POST, "rest/app/consumer/v1/user?");
        // The tenant ID goes on the entity as a request header rather than in a body.
        xcEntity.addHeader("tenantId", param.getTenantId());

        xcEntity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                // The entity's target JSON is cleared on error and on success alike, so no
                // registration body stays on the entity after the reply.
                xcEntity.setDestJson(null);
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                xcEntity.setDestJson(null);

                // The reply becomes a LoginBean that initXcVariable then stores. The caller
                // receives login info built from that same bean through callbackRegister.
                LoginBean loginBean = HwNetopenMobileSDKImpl.response2Bean(response);
                // 存储表基础数据
                HwNetopenMobileSDKImpl.initXcVariable(loginBean);
                callbackRegister(HwNetopenMobileSDKImpl.getLoginInfoSafe(loginBean), callback);
            }
        });
        XCAdapter.getInstance().put(xcEntity);
        // The inherited register still runs after the entity is queued, and it shares the callback
        // that the listener above answers.
        super.register(param, callback);
    }

    /**
     * Reloads the family list from the cloud into the given login bean.
     *
     * @param loginBean LoginBean to fill
     * @param callback Callback<BaseResult>
     */
    public void refreshFamilyBean(final LoginBean loginBean, final Callback<BaseResult> callback) {
        // A GET with no body. The listener fills the bean it is given, which can be any LoginBean;
        // callers here pass the cached one.
        XCAdapter.getInstance().sendXCRequest("rest/app/family/v1/familylst", HttpMethod.GET, null,
                new Response.Listener() {

                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "", exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        JSONArray familyList = response.optJSONArray("familyList");
                        // A reply without a familyList array leaves the bean as it was, yet
                        // success is still reported. When the array is present, the inherited
                        // parseFamilyMapOfBean writes it into the bean.
                        if (familyList != null) {
                            // 解析表数据
                            parseFamilyMapOfBean(loginBean, familyList);
                        }

                        BaseResult baseResult = new BaseResult();
                        baseResult.setSuccess(true);
                        callback.handle(baseResult);
                    }
                });
    }

    @Override
    public void checkMultiFactorCode(String secureCode, final Callback<LoginInfo> callback) {
        // Refuses with "-9" until SDK init has run. The next check refuses an empty code with
        // "-5", so no request is built in either case.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(secureCode)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject json = UserWrapper.createCheckMultiFactorCodePacket(secureCode);
        // An empty parameter map is passed to the sendXCRequest overload that takes one, so no
        // extra parameters are added.
        HashMap params = new HashMap<Object, Object>();

        XCAdapter.getInstance().sendXCRequest(params, "rest/app/consumer/v1/user/action/check-mfa", HttpMethod.POST,
                json, new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "update AppInfo failed");
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        // The reply becomes a LoginBean, and initXcVariable stores it. The family
                        // list is reloaded before the caller hears back, so a successful answer
                        // comes only after both steps.
                        LoginBean bean = HwNetopenMobileSDKImpl.response2Bean(response);
                        // 存储表基础数据
                        HwNetopenMobileSDKImpl.initXcVariable(bean);
                        // The refresh fills the bean held in the cache, not the local bean. The
                        // login info handed back is still built from the local bean.
                        refreshFamilyBean(MobileSDKInitalCache.getInstance().getLoginBean(), new Callback
                                <BaseResult>() {
                            @Override
                            public void handle(BaseResult baseResult) {
                                LoginInfo loginInfo = HwNetopenMobileSDKImpl.getLoginInfoSafe(bean);
                                // Both branches set the local login status to false before
                                // answering. The flag therefore ends the same whether or not the
                                // family refresh succeeded.
                                LocalTokenManager.setLocalLoginStatus(false);
                                callback.handle(loginInfo);
                            }

                            @Override
                            public void exception(ActionException e) {
                                LocalTokenManager.setLocalLoginStatus(false);
                                callback.exception(e);
                            }
                        });
                    }
                });
    }

    @Override
    public void getMultiFactorCode(final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Sends the prebuilt packet and reports a bare success; the reply body is not read.
        JSONObject json = UserWrapper.createSendMultiFactorCodePacket();
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v1/mfa/action/send", HttpMethod.POST, json,
                new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "update AppInfo failed");
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        BaseResult baseResult = new BaseResult();
                        baseResult.setSuccess(true);
                        callback.handle(baseResult);
                    }
                });
    }

    /**
     * Searches for nearby gateways with a two-second limit; whichever of the search or the timer
     * finishes first reports, and the other is dropped through a per-call flag.
     */
    @Override
    public void checkOnt(final Callback<List<SearchedUserGateway>> onResponse) {
        // A new flag for each call. Its compareAndSet lets exactly one of the timeout, the search
        // error and the search result reach onResponse, even when they race on different threads.
        final AtomicBoolean done = new AtomicBoolean(false);
        // Each call creates its own Timer and so its own timer thread, which the scheduled task
        // ends by cancelling the timer.
        final Timer timer = new Timer();
        // Reports a timeout unless the search has answered within two seconds
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (done.compareAndSet(false, true)) {
                    // The timeout is reported as "-2". A search reply arriving after this finds
                    // the flag set and is dropped.
                    onResponse.exception(new ActionException("-2"));
                }
                // Runs whether or not the search answered first, so the timer's thread ends two
                // seconds after the call in every case. The search itself is never stopped by
                // this.
                timer.cancel();
            }
        }, 2000L);

        // The search reports through the same flag. If it answers within two seconds, the later
        // timer tick finds the flag set and only cancels the timer.
        seachGatewayForNear(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void exception(ActionException exception) {
                if (done.compareAndSet(false, true)) {
                    onResponse.exception(exception);
                }
            }

            @Override
            public void handle(List<SearchedUserGateway> returnObject) {
                if (done.compareAndSet(false, true)) {
                    onResponse.handle(returnObject);
                }
            }
        });
    }

    @Override
    public void findPassword(final FindPwdParam param, final Callback<FindPasswordResult> callback) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Uses the same acct_type to acctType pair as register for this entity.
        paramsMap.put("acct_type", "acctType");

        // Queued before super.findPassword runs. On success the reply body is ignored and the
        // inherited forget-password helper answers the caller; errors pass through unchanged.
        AdapterEntity xcEntity =
                new AdapterEntity(5009, paramsMap, Request.Method.GET,
                        HttpMethod.POST, "rest/app/consumer/v1/user/password/action/find");

        xcEntity.setResponseListener(new Response.Listener() {

            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object result) {
                callbackForgetPassword(callback);
            }
        });

        XCAdapter.getInstance().put(xcEntity);
        super.findPassword(param, callback);
    }

    @Override
    public void modifyPassword(final ModifyPasswordParam param, final Callback<ModifyPasswordResult> callback) {

        Map<String, String> paramsMap = new HashMap<String, String>();
        // The first two entries map to fixed strings, while the third maps to the password taken
        // from param itself.
        paramsMap.put("oldpassword", "oldPassword");
        paramsMap.put("newpasswordkey", "newPassword");
        paramsMap.put("renewPasswordkey", param.getPassword());

        AdapterEntity xcEntity =
                new AdapterEntity(5002, paramsMap, Request.Method.GET,
                        HttpMethod.POST, "rest/app/consumer/v1/user/password");

        xcEntity.setResponseListener(new Response.Listener() {

            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object result) {
                ModifyPasswordResult modify = new ModifyPasswordResult();
                JSONObject json = (JSONObject) result;
                String returnClientId = JsonUtil.getParameter(json, "returnClientId");
                String returnToken = JsonUtil.getParameter(json, "returnToken");
                // When isParamsEmpty flags the returned client ID and token, nothing is stored and
                // needLogin tells the caller to sign in again.
                if (CommonUtil.isParamsEmpty(returnClientId, returnToken)) {
                    Logger.info(TAG, "modify need login");
                    modify.setNeedLogin(true);
                } else {
                    // Otherwise the new pair replaces the stored credentials in shared preferences
                    // and, if a login bean is cached, in that bean as well, so both copies hold
                    // the same values.
                    BaseSharedPreferences.setString("clientId", returnClientId);
                    BaseSharedPreferences.setString("token", returnToken);
                    LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
                    if (loginBean != null) {
                        loginBean.setClientId(returnClientId);
                        loginBean.setToken(returnToken);
                    }
                }
                // Success is reported from both branches; only needLogin tells them apart.
                modify.setSuccess(true);
                callback.handle(modify);
            }
        });

        XCAdapter.getInstance().put(xcEntity);
        super.modifyPassword(param, callback);
    }

    @Override
    public void updateAppInfo(AppInfoParam param, final Callback<UpdateAppInfoResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A null param or an empty app version is refused with "-5" before the packet is built.
        // The init check above runs first, so "-9" takes precedence.
        if (param == null || StringUtils.isEmpty(param.getAppVersion())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject json = UserWrapper.createUpdateAppInfoPacket(param);

        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v1/user/action/app-info", HttpMethod.POST, json,
                new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "update AppInfo failed");
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        UpdateAppInfoResult baseResult = new UpdateAppInfoResult();
                        baseResult.setSuccess(true);
                        callback.handle(baseResult);
                    }
                });
    }

    @Override
    public void queryUserBindGateway(Callback<List<UserBindedGateway>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Reads the cached bean once. The refresh fills this same object, and the list is then
        // read from it.
        final LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        refreshFamilyBean(loginBean, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                List<UserBindedGateway> list = new ArrayList<>();
                Map<String, FamilyBean> familyBeanMap = loginBean.getBindFamilyMap();
                // When there are no bound families, handle receives an empty list rather than an
                // exception.
                if (familyBeanMap != null && !familyBeanMap.isEmpty()) {
                    for (Map.Entry<String, FamilyBean> entry : familyBeanMap.entrySet()) {
                        FamilyBean familyBean = entry.getValue();
                        UserBindedGateway gatewayInfo = new UserBindedGateway();
                        // Each family becomes one entry whose device ID is the family's MAC.
                        // Nickname, manager account and service state come from the family's name,
                        // admin account and state, and the list follows the map's iteration order.
                        gatewayInfo.setDeviceId(familyBean.getMac());
                        gatewayInfo.setGatewayNickname(familyBean.getFamilyName());
                        gatewayInfo.setManagerAccount(familyBean.getAdminAccount());
                        gatewayInfo.setServiceState(familyBean.getState());
                        list.add(gatewayInfo);
                    }
                }
                callback.handle(list);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    @Override
    protected void sendBindRequestInner(final BindGatewayParam param, final String ontSecurityCode,
                                        final Callback<BindGatewayResult> callback, final String familyName) {
        // Creates a hosted family for the gateway by sending the MAC, the family name and the
        // security code in one POST. JSON failures are only logged, and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("mac", param.getDeviceMac());
            json.put("familyName", familyName);
            json.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        XCAdapter.getInstance().sendXCRequest("rest/app/family/v1/hosting/family", HttpMethod.POST, json,
                new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                Logger.error(TAG, "", exception);
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                Logger.info(TAG, response.toString());
                // optString gives "" when createFamilyID is missing, so in that case the cached
                // bean's family ID is set to the empty string.
                String familyId = response.optString("createFamilyID");
                final String deviceId = param.getDeviceMac();
                LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
                // The new family ID is written to the cached bean before the refresh, so the
                // family list is reloaded into a bean that already holds it.
                loginBean.setFamilyId(familyId);
                refreshFamilyBean(loginBean, new Callback<BaseResult>() {
                    @Override
                    public void handle(BaseResult baseResult) {
                        // The same bean is written back to the cache only after the refresh
                        // succeeds. If the refresh fails, the family ID set above stays in the
                        // bean and the caller gets the exception.
                        MobileSDKInitalCache.getInstance().setLoginBean(loginBean);
                        BindGatewayResult result = new BindGatewayResult();
                        result.setDeviceId(deviceId);
                        result.setSuccess(true);
                        callback.handle(result);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
            }
        });
    }

    @Override
    protected void sendReplaceGatewayReqInner(final String oldMac, final ReplaceGatewayParam param,
                                              FamilyBean familyBean, final Callback<ReplaceGatewayResult> callback,
                                              String ontSecurityCode) {
        // Replaces a family's gateway by sending the family ID, the old and new MACs and the
        // security code in one PUT.
        JSONObject json = new JSONObject();
        try {
            json.put("familyID", familyBean.getFamilyId());
            json.put("oldMac", oldMac);
            json.put("newMac", param.getDeviceMac());
            json.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        XCAdapter.getInstance()
                .sendXCRequest("rest/app/family/v1/ont/action/replace", HttpMethod.PUT, json,
                        new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "", exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
                        // The cached bean is changed only after the cloud accepts, swapping the
                        // old device ID for the new one. The result reports the new MAC as the
                        // device ID.
                        loginBean.replaceDeviceId(oldMac, param.getDeviceMac());
                        ReplaceGatewayResult replaceGatewayResult = new ReplaceGatewayResult();
                        replaceGatewayResult.setSuccess(true);
                        replaceGatewayResult.setNewDeviceId(param.getDeviceMac());
                        callback.handle(replaceGatewayResult);
                    }
                });
    }

    @Override
    protected void sendSampleBindGatewayReq(SimpleBindGatewayParam param, LoginBean loginBean,
                                            final Callback<SimpleBindGatewayResult> callback,
                                            String ontSecurityCode) {
        JSONObject json = new JSONObject();
        try {
            // The family ID comes from the passed bean's current family, not from a lookup by MAC
            // as in unbind or transfer.
            json.put("familyID", loginBean.getFamilyId());
            json.put("mac", param.getDeviceMac());
            json.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        XCAdapter.getInstance()
                .sendXCRequest("rest/app/family/v1/family-ont/bind", HttpMethod.POST, json,
                        new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "", exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The reply body is not read; any success becomes a bare success result.
                        SimpleBindGatewayResult baseResult = new SimpleBindGatewayResult();
                        baseResult.setSuccess(true);
                        callback.handle(baseResult);
                    }
                });
    }

    @Override
    public void queryOMMessage(QueryOMMessageParam param, final Callback<List<OMMessage>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The query packet is built from param and passed as the JSON of a GET request.
        JSONObject json = UserWrapper.createQueryOMMessagePacket(param);
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v1/message-push/messages", HttpMethod.GET, json,
                new Response.Listener() {

                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "queryOMMessage error", exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        JSONArray array = response.optJSONArray("omMsgPushPlanList");
                        List<OMMessage> list = new ArrayList<>();
                        // A reply without omMsgPushPlanList yields an empty list, because the null
                        // check sits in the loop condition.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            OMMessage msg = new OMMessage();
                            JSONObject obj = array.optJSONObject(i);
                            msg.setEndTime(obj.optString("endTime"));
                            msg.setContent(obj.optString("content"));
                            // The SDK bounds are set only when isNotNull accepts the read value;
                            // otherwise the message keeps whatever OMMessage holds by default.
                            String minAndroidSdk = obj.optString("minAndroidSdk");
                            if (StringUtils.isNotNull(minAndroidSdk)) {
                                msg.setMinAndroidSdk(minAndroidSdk);
                            }
                            String maxAndroidSdk = obj.optString("maxAndroidSdk");
                            if (StringUtils.isNotNull(maxAndroidSdk)) {
                                msg.setMaxAndroidSdk(maxAndroidSdk);
                            }
                            // Each message carries the plan ID with its end time and content, in
                            // the order the array lists them.
                            msg.setPlanId(obj.optString("planId"));
                            list.add(msg);
                        }
                        callback.handle(list);
                    }
                });

    }

    @Override
    public void sendRequest(Request<?> request) {
        // The adapter gets the first chance at every request. The inherited sender is used only
        // when the adapter returns false.
        if (!XCAdapter.getInstance().sendRequest(request)) {
            JSONObject jsonBodg = null;
            try {
                // An empty body becomes a null JSON. A body that fails to parse is logged and also
                // sent on as null.
                if (StringUtils.isNotEmpty(request.getBody())) {
                    jsonBodg = new JSONObject(request.getBody());
                }
            } catch (JSONException e) {
                Logger.error(TAG, "", e);
            }
            // Calls the base five-argument form on purpose. This class's own override of it would
            // wrap the call into a new Request and come straight back here.
            super.sendRequest(request.getUrl(), request.getMethod(), request.getServiceNumber(), request.getCallback(),
                    jsonBodg);
        }
    }

    @Override
    protected void sendRequest(String url, Request.Method method, int serviceNumber, Callback callback,
                               JSONObject json) {
        // Each URL-based send in this class lands here and is turned into a Request, so the
        // adapter is tried before the inherited sender.
        sendRequest(new Request(this, serviceNumber, method, url, json, callback));
    }

    @Override
    public void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam param, final Callback<VerifyCodeInfo> callback) {
        // Uses the entity form without a key map. It is queued before the inherited method runs,
        // and on success the reply goes to callbackGetVerifyCodeForPwd.
        AdapterEntity xcEntity = new AdapterEntity(5012,
                Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/verify-code/action/send?");

        xcEntity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                callbackGetVerifyCodeForPwd(response, callback);
            }

        });
        XCAdapter.getInstance().put(xcEntity);
        super.getVerifyCodeForFindpwd(param, callback);
    }

    @Override
    public void getVerifyCodeForRegister(GetVerifyCodeParam param, final Callback<VerifyCode> callback) {
        // Same pattern as the find-password code with its own service number. The reply is logged
        // in full before callbackGetVerifyCodeForRegister parses it.
        AdapterEntity xcEntity = new AdapterEntity(5011,
                Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/verify-code/action/send?");

        xcEntity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                Logger.info(TAG, response.toString());
                callbackGetVerifyCodeForRegister(response, callback);
            }

        });
        XCAdapter.getInstance().put(xcEntity);
        super.getVerifyCodeForRegister(param, callback);
    }

    @Override
    public void getVerifyCodeForBind(VerifyCodeForBindParam param, final Callback<VerifyCode> callback) {
        // Uses the logged-in send path, which the transfer-admin code request shares. The reply is
        // logged and then parsed by callbackGetVerifyCodeForBind.
        AdapterEntity xcEntity = new AdapterEntity(5013,
                Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/verify-code/logged/action/send?");

        xcEntity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                Logger.info(TAG, response.toString());
                callbackGetVerifyCodeForBind(response, callback);
            }

        });
        XCAdapter.getInstance().put(xcEntity);
        super.getVerifyCodeForBind(param, callback);
    }

    @Override
    public void getUserInfo(final Callback<UserInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A GET with no body. The reply is logged in full and converted by the inherited
        // json2UserInfo.
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v1/user?", HttpMethod.GET, null,
                new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, String.valueOf(exception));
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        Logger.info(TAG, response.toString());
                        UserInfo userInfo = json2UserInfo(response);
                        callback.handle(userInfo);
                    }
                });
    }

    @Override
    protected void sendCreateSubReqInner(final JSONObject json, final Callback<CreateSubAccountResult> callback) {
        // Sends the caller's JSON unchanged as a POST to the member path. Success ignores the
        // reply and answers through callbackCreateSubAccount.
        XCAdapter.getInstance()
                .sendXCRequest("rest/app/family/member/v1/member", HttpMethod.POST, json, new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        callbackCreateSubAccount(callback);
                    }
                });
    }

    @Override
    public void getVerifyCodeForTransferAdminRights(String deviceId, VerifyCodeForTransferAdminParam param,
                                                    final Callback<VerifyCode> callback) {
        // The device ID is not read here; it is only forwarded to the inherited method, which runs
        // after the entity is queued.
        AdapterEntity xcEntity = new AdapterEntity(5033,
                Request.Method.GET, HttpMethod.POST, "rest/app/consumer/v1/verify-code/logged/action/send?");

        xcEntity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                callbackVerifyCodeForTransAdmin(response, callback);
            }

        });
        XCAdapter.getInstance().put(xcEntity);
        super.getVerifyCodeForTransferAdminRights(deviceId, param, callback);
    }

    @Override
    public void verifyPassword(VerifyPasswordParam param, final Callback<VerifyPasswordResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (param == null || StringUtils.isEmpty(param.getPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The password travels as a header in the basic map of a GET with no body, not in a JSON
        // payload. The null or empty check above keeps an empty value out of that header.
        Map<String, String> headers = CommonWrapper.getBasicXcMap();
        headers.put("password", param.getPassword());

        XCAdapter.getInstance()
                .sendXCRequest(headers, "rest/app/consumer/v1/verify-password/action/check", HttpMethod.GET, null,
                        new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, String.valueOf(exception), exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        callbackVerifyPwd(response, callback);
                    }
                });
    }

    @Override
    public void setUserNickname(String usetrNickname, final Callback<SetUserNicknameResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Starts from the basic head JSON and adds the nickname under name. A null nickname drops
        // that key, because org.json removes null values.
        JSONObject json = CommonWrapper.getBasicXcHead();
        try {

            json.put("name", usetrNickname);

        } catch (JSONException jsonException) {
            Logger.error(TAG, " transferAdminRights JSONException");
        }

        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v1/user/nickname", HttpMethod.PUT, json,
                new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, String.valueOf(exception), exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        callbackSetUserNickname(callback);
                    }
                });
    }

    @Override
    public void getGatewayRebootTask(String mac, Callback<GatewayRebootTask> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // An empty MAC is refused with "-5"; otherwise only the MAC is sent, in the body of a POST
        // to the task query path.
        if (StringUtils.isEmpty(mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("mac", mac);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        XCAdapter.getInstance()
                .sendXCRequest("rest/consumerapp/1.0/gateway-devices/gateway/reboot/task/query", HttpMethod.POST,
                        json, new Response.Listener() {
                    @Override public void onError(ActionException exception) {
                        Logger.error(TAG, "getGatewayRebootTask error", exception);
                        callback.exception(exception);
                    }

                    @Override public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        GatewayRebootTask gatewayRebootTask = new GatewayRebootTask();
                        // Missing fields fall back to optString's "" and optBoolean's false. An
                        // empty reply therefore yields a disabled task with an empty MAC and cron.
                        gatewayRebootTask.setMac(response.optString("mac"));
                        gatewayRebootTask.setEnable(response.optBoolean("enable"));
                        gatewayRebootTask.setCron(response.optString("cron"));
                        callback.handle(gatewayRebootTask);
                    }
                });
    }

    @Override
    public void setGatewayRebootTask(GatewayRebootTask task, Callback<HwAuthResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Only the task and its MAC are checked. The enable flag and cron are sent as given, and a
        // null cron drops its key from the body.
        if (task == null || StringUtils.isEmpty(task.getMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("mac", task.getMac());
            json.put("enable", task.isEnable());
            json.put("cron", task.getCron());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        XCAdapter.getInstance()
                .sendXCRequest("rest/consumerapp/1.0/gateway-devices/gateway/reboot/task", HttpMethod.PUT, json,
                        new Response.Listener() {
                    @Override public void onError(ActionException exception) {
                        Logger.error(TAG, "setGatewayRebootTask error", exception);
                        callback.exception(exception);
                    }

                    @Override public void onSuccess(Object result) {
                        // The reply body is not read; any success becomes a bare success result.
                        HwAuthResult baseResult = new HwAuthResult();
                        baseResult.setSuccess(true);
                        callback.handle(baseResult);
                    }
                });
    }

    @Override
    public void transferAdminRights(String deviceId, TransferAdminRightsParam param,
                                    final Callback<TransferAdminRightsResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        // The family is found by device ID in the cached bean. If the lookup returns null,
        // org.json leaves familyID out of the body instead of sending null.
        String familyId = loginBean.getFamilyIdByDeviceId(deviceId);
        JSONObject json = new JSONObject();
        try {
            json.put("sessionID", param.getSessionId());
            json.put("securityCode", param.getVerifyCode());
            json.put("accountID", param.getAccountId());
            json.put("familyID", familyId);
        } catch (JSONException jsonException) {
            Logger.error(TAG, " transferAdminRights JSONException");
        }

        XCAdapter.getInstance().sendXCRequest("rest/app/family/member/v1/admin/action/transfer", HttpMethod.POST,
                json, new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, String.valueOf(exception), exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        // The reply goes to the inherited callbackTransAdminRights, which builds
                        // the result the caller receives.
                        callbackTransAdminRights(response, callback);
                    }
                });
    }

    @Override
    public void bindUserInfo(final BindUserInfoParam param, final Callback<BindUserInfoResult> callback) {
        // Unlike the other entities, this one carries a ready body: the token and client ID from
        // shared preferences plus the bind type, account, security code and session ID.
        AdapterEntity xcEntity = new AdapterEntity(5008, Request.Method.POST,
                HttpMethod.POST, "rest/app/consumer/v1/user/action/bind-account");
        JSONObject json = new JSONObject();
        try {
            json.put("token", BaseSharedPreferences.getString("token"));
            json.put("clientId", BaseSharedPreferences.getString("clientId"));
            json.put("bindType", param.getBindType().getValue());
            json.put("bindingParam", param.getAccount());
            json.put("securityCode", param.getSecurityCode());
            json.put("sessionID", param.getSessionId());
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        // The body is attached before the entity is queued, so it is already in place when
        // super.bindUserInfo runs.
        xcEntity.setDestJson(json);
        xcEntity.setResponseListener(new Response.Listener() {
            @Override
            public void onError(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                Logger.info(TAG, response.toString());
                // The reply is only logged; the inherited callbackBindUserInfo answers the caller.
                callbackBindUserInfo(callback);
            }

        });
        XCAdapter.getInstance().put(xcEntity);
        super.bindUserInfo(param, callback);
    }

    @Override
    protected void sendSetUserCommentRequest(String account, String userNickname, String familyId,
                                             Callback<SetUserCommentResult> callback) {
        // In the safety-version build, a member comment is set with a PUT on the attach-name path,
        // built from the account, the nickname and the family ID, and sent through this class's
        // sendRequest.
        if (RequestUrlUtil.isSafeteyVersion()) {
            JSONObject json = UserWrapper.createSetUserCommentPacketSafe(account, userNickname, familyId);
            String url = RestUtil.postUrl("rest/app/family/member/v1/attach-name");
            sendRequest(url, Request.Method.PUT, 5029, callback, json);
        } else {
            super.sendSetUserCommentRequest(account, userNickname, familyId, callback);
        }
    }

    @Override
    public void getONTRegisterStatus(final String deviceId, final Callback<ONTRegisterStatus> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // The device ID is sent as mac. The reply is decoded by callbackQeuryGatewayStatus, so
            // an empty MAC in it reports NOT_EXIST.
            json.put("mac", deviceId);
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        XCAdapter.getInstance().sendXCRequest("rest/consumerapp/1.0/ont/register-status", HttpMethod.POST, json,
                new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, String.valueOf(exception), exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        callbackQeuryGatewayStatus(response, callback);
                    }
                });
    }

    @Override
    public void getSmsUserNotice(Callback<SmsUserNoticeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject json = UserWrapper.createGetSmsUserNoticePacketSafe();
        // getUrl receives the packet for this GET, and the same packet is also passed on as the
        // JSON argument of sendRequest.
        String url = RestUtil.getUrl("rest/app/family/v1/info-setting", json);

        sendRequest(url, Request.Method.GET, 5043, callback, json);
    }

    @Override
    public void setSmsUserNotice(boolean enabled, Callback<SmsUserNoticeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Builds the packet from the enabled flag and sends it as a PUT through this class's
        // sendRequest, so the adapter sees it first.
        JSONObject json = UserWrapper.createSetSmsUserNoticePacketSafe(enabled);
        String url = RestUtil.postUrl("rest/app/family/v1/info-setting");

        sendRequest(url, Request.Method.PUT, 5042, callback, json);
    }

    @Override
    public void getFamilyRegisterInfoOnCloud(String mac, Callback<FamilyResigterInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(mac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("mac", mac);
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        // Same path as the simple bind, but as a GET that only reads the MAC's family
        // registration.
        XCAdapter.getInstance()
                .sendXCRequest("rest/app/family/v1/family-ont/bind", HttpMethod.GET, json, new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, String.valueOf(exception), exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        FamilyResigterInfo info = new FamilyResigterInfo();
                        // Only a case-insensitive "true" counts as joined. "TRUE" gives true,
                        // while "1", "yes" or a missing field give false.
                        info.setJoinFamily("true"
                                .equalsIgnoreCase(JsonUtil.getParameter(response, "isJoinedFamily")));
                        // The family ID, family name and creator account are copied as JsonUtil
                        // returns them, with no checks.
                        info.setFamilyId(JsonUtil.getParameter(response, "familyID"));
                        info.setFamilyName(JsonUtil.getParameter(response, "familyName"));
                        info.setCreatorAccount(JsonUtil.getParameter(response, "createAccount"));
                        callback.handle(info);
                    }
                });
    }

    @Override
    protected void sendJoinFamilyRequest(final JoinFamilyParam param, String ontSecurityCode,
                                         final Callback<JoinFamilyResult> callback) {
        // Joining sends the target family ID with the gateway security code in a POST. JSON
        // failures are only logged, and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("familyID", param.getFamilyId());
            json.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        XCAdapter.getInstance()
                .sendXCRequest("rest/app/family/member/v1/action/join", HttpMethod.POST, json,
                        new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "", exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The reply body is not read; any success becomes a bare success result.
                        JoinFamilyResult baseResult = new JoinFamilyResult();
                        baseResult.setSuccess(true);
                        callback.handle(baseResult);
                    }
                });
    }

    @Override
    protected void sendQuitFamilyRequest(Callback<QuitShareGatewayResult> callback, String familyId) {
        JSONObject json = new JSONObject();
        try {
            // Quitting sends just the family ID. Success ignores the reply and answers through
            // callbackQuitShareGateway.
            json.put("familyID", familyId);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        XCAdapter.getInstance()
                .sendXCRequest("rest/app/family/member/v1/action/quit", HttpMethod.POST, json,
                        new Response.Listener() {
                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(TAG, "", exception);
                        callback.exception(exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        callbackQuitShareGateway(callback);
                    }
                });
    }

    @Override
    protected void sendRegisterAndBindGatewayReq(final RegisterParam param, final BindGatewayParam bindParam,
                                                 final Callback<BindGatewayResult> bindCallback,
                                                 final String ontSecurityCode) {
        // Registration and binding go as one packet in a single POST to the user path, so no
        // partial state is kept between the two steps here.
        final JSONObject regJson = UserWrapper.createRegisterAndBindGatewayPacket(param, bindParam, ontSecurityCode);
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v1/user?", HttpMethod.POST, regJson,
                new Response.Listener() {

                    @Override
                    public void onError(ActionException exception) {
                        bindCallback.exception(exception);

                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Success reports the bound gateway by its MAC through the inherited
                        // helper; errors go straight to the bind callback.
                        callbackRegisterAndBindGateway(bindParam.getDeviceMac(), bindCallback);
                    }
                });
    }
}
