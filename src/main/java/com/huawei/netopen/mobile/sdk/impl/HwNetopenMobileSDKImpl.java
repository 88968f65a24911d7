/*
 * Runs the SDK's account lifecycle through static calls: app-auth or HwAuth initialisation, login
 * with an optional multi-factor step, the logged-in check, logout, account closing and a
 * force-update check, plus getService, a reflective factory that maps interface names to
 * implementation constructors. response2Bean turns server replies into a LoginBean cached in
 * MobileSDKInitalCache, and initXcVariable mirrors its token and clientId into
 * BaseSharedPreferences. sendRequestWithHeaders reads those two preferences back as headers and
 * queues each REST call on OkHttpQueue, so results arrive later through Callback objects. Login,
 * logout and isLogined refuse to run before an init method has been called, and doResponse routes
 * request-queue replies by service number into the same handlers.
 */
package com.huawei.netopen.mobile.sdk.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.ForwardRouteBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.MultiFactorAuthentication;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.entity.PPPoEBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.KeyStoreUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.GetTokenHandle;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationService;
import com.huawei.netopen.mobile.sdk.impl.service.consumerapp.ConsumerAppService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.AppManageControllerServiceImpl;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.devicefeature.DeviceFeatureService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.NativeNetworkService;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService;
import com.huawei.netopen.mobile.sdk.impl.service.gateway.FindService;
import com.huawei.netopen.mobile.sdk.impl.service.greensurfing.GreenSurfingService;
import com.huawei.netopen.mobile.sdk.impl.service.message.MessageService;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IperfSpeedTestServiceImpl;
import com.huawei.netopen.mobile.sdk.impl.service.segment.SegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.impl.service.system.SystemService;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature.XCDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.message.XCMessageService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.smarthome.XCSmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.system.XCSystemService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.XCUserService;
import com.huawei.netopen.mobile.sdk.network.HTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.NearHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HwNetopenMobileSDKImpl
 */
public final class HwNetopenMobileSDKImpl implements IService {
    /**
     * LOG_TAG
     */
    static final String LOG_TAG = HwNetopenMobileSDKImpl.class.getName();

    /**
     * serviceConstructors
     */
    private static final Map<String, Constructor<?>> serviceConstructors = new HashMap<>();

    /**
     * Application id that the login, logged-in check and SDK init packets pass to LoginWrapper;
     * the code here only reads it.
     */
    private static String appId;

    private HwNetopenMobileSDKImpl() {

    }

    /**
     * Builds a familyID-to-FamilyBean map from the bindFamilyList array. An entry that cannot be
     * read is logged and skipped while the loop goes on. Two entries with the same familyID leave
     * only the later one in the map. The state string is converted through
     * GatewayInfo.ServiceState.createServiceState.
     */
    private static Map<String, FamilyBean> parseFamilyMap(JSONArray bindFamilyArray) {
        Map<String, FamilyBean> map = new HashMap<>();
        for (int i = 0; i < bindFamilyArray.length(); i++) {
            try {
                JSONObject familyObj = bindFamilyArray.getJSONObject(i);
                FamilyBean familyBean = new FamilyBean();
                familyBean.setFamilyId(JsonUtil.getParameter(familyObj, "familyID"));
                familyBean.setFamilyName(JsonUtil.getParameter(familyObj, "familyName"));
                familyBean.setState(GatewayInfo.ServiceState.createServiceState(JsonUtil.getParameter(familyObj, "state")));
                familyBean.setAdminAccountId(JsonUtil.getParameter(familyObj, "adminAccountId"));
                familyBean.setAdminAccount(JsonUtil.getParameter(familyObj, "adminAccount"));
                map.put(familyBean.getFamilyId(), familyBean);
            } catch (JSONException e) {
                // The error is only logged, so one malformed family object drops just that family.
                Logger.error(LOG_TAG, "", e);
            }
        }
        return map;
    }

    /**
     * Handles a reply that has already passed the errCode "0" check in doResponse, or a login
     * reply forwarded by login(). 1003 caches the bean and reports an AppAuthResult success
     * without refreshing families. 1005 goes through handleLoggedIn, 1006 clears the local
     * session, and 1007 runs processLogin with pwdOverdue false. Any other number reaches the
     * default branch, so the callback is never called.
     */
    static void handleServiceResponse(int serviceNumber, JSONObject rsp, Callback callback) {
        switch (serviceNumber) {
            case 1003:
                // response2Bean updates the cached bean in place when one exists, and
                // initXcVariable then writes its token and clientId to preferences before success
                // is reported.
                LoginBean loginBean = response2Bean(rsp);
                initXcVariable(loginBean);
                BaseResult preProcess = new AppAuthResult();
                preProcess.setSuccess(true);
                callback.handle(preProcess);
                return;
            case 1005:
                handleLoggedIn(rsp, callback);
                return;
            case 1006:
                handleLogout(callback);
                return;
            case 1007:
                processLogin(rsp, callback, false);
                return;
            case 1008:
                // The raw JSON text is passed on, so a callback registered for service 1008
                // receives a String rather than a result object.
                callback.handle(rsp.toString());
                return;
            default:
                // do nothing
        }
    }

    /**
     * Stores the host app's version name under the "ver" preference. Both init methods call it.
     */
    private static void saveAppVersion(Context ctx) {
        String appVersion = Util.getVersionName(ctx);
        Logger.info(LOG_TAG, appVersion);
        BaseSharedPreferences.setString("ver", appVersion);
    }

    /**
     * Uses one server and port for both the main entries and the xconnect entries of the init
     * cache. The backup server IPs come from a preference hash map keyed by the server string, so
     * a server with no saved map entry gets null for a backup IP the map does not contain.
     * response2Bean may later replace the xconnect backup IP.
     */
    private static void cacheInitParams(Context ctx, String server, int port, java.util.Locale locale) {
        MobileSDKInitalCache.getInstance().setServer(server);
        MobileSDKInitalCache.getInstance().setPort(port);
        MobileSDKInitalCache.getInstance().setXconnectServer(server);
        MobileSDKInitalCache.getInstance().setXconnectPort(port);
        MobileSDKInitalCache.getInstance().setCtx(ctx);
        MobileSDKInitalCache.getInstance().setLocale(locale);
        Map<String, String> backupServerMap = BaseSharedPreferences.getHashMapData(server);
        MobileSDKInitalCache.getInstance().setBackupServerIp(backupServerMap.get("backupServerIp"));
        MobileSDKInitalCache.getInstance().setXconnectBackupServerIp(backupServerMap.get("xconnectBackupServerIp"));

    }

    /**
     * Asks XCUserService.refreshFamilyBean to refresh the families for this bean. On success the
     * same bean instance, not the refresh handler's argument, is cached again and passed on. On
     * failure only the exception is forwarded, and the cache keeps the bean that initXcVariable
     * already stored.
     */
    private static void refreshLoginBean(LoginBean bean, Callback<LoginBean> callback) {
        Callback refreshCallback = new Callback() {
            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void handle(Object o) {
                MobileSDKInitalCache.getInstance().setLoginBean(bean);
                callback.handle(bean);
            }
        };
        XCUserService userService = new XCUserService();
        userService.refreshFamilyBean(bean, refreshCallback);
    }

    /**
     * Builds an HttpJsonRequest, wraps it in an XCHttpJsonRequest and adds it to the shared
     * OkHttpQueue, then returns at once; the listener runs when the reply arrives. The caller's
     * header map is changed in place. The token and clientId preferences are added to it, and
     * after clearLoginCache these hold empty strings, so the headers go out with empty values.
     */
    private static void sendRequestWithHeaders(Map<String, String> headers, String urlPath, HttpMethod method, JSONObject data, Response.Listener<JSONObject> listener) {
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder();
        builder.setHttpPath(urlPath);
        builder.setMethod(method);
        builder.setParameters(data);
        builder.setResponseListener(listener);
        String token = BaseSharedPreferences.getString("token");
        String clientId = BaseSharedPreferences.getString("clientId");
        // These two puts come after the caller's entries, so they replace any token or clientId
        // header the caller set.
        headers.put("token", token);
        headers.put("clientId", clientId);
        builder.setHeader(headers);
        Logger.info(LOG_TAG, "request path: " + builder.getUrlPath());
        XCHttpJsonRequest request = new XCHttpJsonRequest(builder);
        OkHttpQueue.getQueue().add(request);
    }

    /**
     * Groups the ONTs from bindONTList by familyID into lists and stores the map on the bean. The
     * first ONT with a non-empty familyID sets the bean's familyId, and sets its PPPoE account
     * when bindPPPoEMap has a non-empty account for that family, so parseBindPppoeList must run
     * first. For example, ONTs A (no family, mac m1), B (family f2, mac m2) and C (family f2) give
     * {"": [A], f2: [B, C]}, familyId f2 and the "mac" preference m1. An empty array leaves the
     * bean and the preference untouched.
     */
    private static void parseBindOntList(JSONObject result, LoginBean bean) {
        JSONArray bindOntArray = JsonUtil.getArrayParameter(result, "bindONTList");
        if (bindOntArray.length() > 0) {
            Map<String, List<ONTBean>> bindOntMap = new HashMap<>();
            boolean hadSetFamilyId = false;
            String macAddress = "";
            for (int i = 0; i < bindOntArray.length(); i++) {
                try {
                    JSONObject ontObj = bindOntArray.getJSONObject(i);
                    ONTBean ONTBean = new ONTBean();
                    ONTBean.setInitialConfig(JsonUtil.getParameter(ontObj, "initialConfig"));
                    ONTBean.setPppoeAccount(JsonUtil.getParameter(ontObj, "PPPoEAccount"));
                    ONTBean.setSn(JsonUtil.getParameter(ontObj, "sn"));
                    ONTBean.setModel(JsonUtil.getParameter(ontObj, "model"));
                    ONTBean.setLoid(JsonUtil.getParameter(ontObj, "LOID"));
                    ONTBean.setPlatformID(JsonUtil.getParameter(ontObj, "PlatformID"));
                    ONTBean.setVendor(JsonUtil.getParameter(ontObj, "vendor"));
                    ONTBean.setDeviceType(JsonUtil.getParameter(ontObj, "devict_type"));
                    ONTBean.setFamilyId(JsonUtil.getParameter(ontObj, "familyID"));
                    ONTBean.setMac(JsonUtil.getParameter(ontObj, "mac"));
                    ONTBean.setOntName(JsonUtil.getParameter(ontObj, "ontName"));
                    // Only the string "1" marks an intelligent ONT; any other value or an absent
                    // field gives false.
                    ONTBean.setIntellONT("1".equals(JsonUtil.getParameter(ontObj, "isIntellONT")));
                    // Keeps the first non-empty mac seen. Later ONTs do not replace it, even when
                    // their own mac differs.
                    if (StringUtils.isEmpty(macAddress)) {
                        macAddress = JsonUtil.getParameter(ontObj, "mac");
                    }

                    if (ontObj.has("tenantInfo")) {
                        String tenantInfoString = JsonUtil.getParameter(ontObj, "tenantInfo");

                        Logger.info("test---", "mac:" + macAddress);

                        // The preference key uses the first non-empty mac found so far, not
                        // necessarily this ONT's own mac.
                        BaseSharedPreferences.setString("TENANTINFO_JSON" + macAddress, tenantInfoString);
                        // A tenantInfo string that is not a JSON object throws here, after the
                        // preference write. The catch below then drops this ONT before it is added
                        // to any list.
                        ONTBean.setTenantInfo(new TenantInfo(new JSONObject(tenantInfoString)));
                    }
                    // ONTs with the same familyID value share one list, and the lists keep the
                    // array order.
                    List<ONTBean> ONTList = bindOntMap.get(ONTBean.getFamilyId());
                    if (ONTList == null) {
                        ONTList = new ArrayList<>();
                        bindOntMap.put(ONTBean.getFamilyId(), ONTList);
                    }
                    ONTList.add(ONTBean);
                    // 使用第一个指定了家庭的ont的family
                    if (!hadSetFamilyId && !StringUtils.isEmpty(ONTBean.getFamilyId())) {
                        bean.setFamilyId(ONTBean.getFamilyId());
                        hadSetFamilyId = true;
                        Map<String, PPPoEBean> bindPppoeMap = bean.getBindPPPoEMap();
                        // The bean's PPPoE map can be null when the reply had no bindPPPoEList and
                        // the bean is new. A missing map or a missing entry leaves the existing
                        // pppoeAccount as it is.
                        PPPoEBean familyPppoe = bindPppoeMap == null ? null : bindPppoeMap.get(ONTBean.getFamilyId());
                        if (familyPppoe != null && !StringUtils.isEmpty(familyPppoe.getPppoeAccount())) {
                            bean.setPppoeAccount(familyPppoe.getPppoeAccount());
                        }
                        hadSetFamilyId = true;
                    }
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "", e);
                }
            }
            // Written whenever the array is non-empty, even as an empty string when no ONT carried
            // a mac.
            BaseSharedPreferences.setString("mac", macAddress);
            bean.setBindONTMap(bindOntMap);
        }
    }

    /**
     * Package-visible entry to the same local session reset that logout uses; account closing
     * calls it after the server confirms.
     */
    static void clearLoginState() {
        clearLoginCache();
    }

    /**
     * Clears local login data and always reports success. It is used for both outcomes of logout,
     * and by doResponse when a logout request returns a login-invalid code, so the local session
     * ends even if the server call failed.
     */
    static void handleLogout(Callback<LogoutResult> callback) {
        clearLoginCache();
        BaseResult result = new LogoutResult();
        result.setSuccess(true);
        callback.handle((LogoutResult) result);
    }

    /**
     * Starts from an empty header map, so the request carries only the token and clientId headers.
     */
    private static void sendRequest(String url, HttpMethod method, JSONObject obj,
                                    Response.Listener<JSONObject> listener) {
        Map<String, String> headers = new HashMap<>();
        sendRequestWithHeaders(headers, url, method, obj, listener);
    }

    /**
     * Builds a familyID-to-PPPoEBean map from bindPPPoEList; a repeated familyID keeps the later
     * entry. The map is set only when the array is non-empty. A cached bean reused by
     * response2Bean therefore keeps its older map when the reply has no PPPoE list. The same holds
     * for the route, family and ONT collections.
     */
    private static void parseBindPppoeList(JSONObject result, LoginBean bean) {
        JSONArray bindPppoeArray = JsonUtil.getArrayParameter(result, "bindPPPoEList");
        if (bindPppoeArray.length() > 0) {
            Map<String, PPPoEBean> bindPPPoEMap = new HashMap<>();
            for (int i = 0; i < bindPppoeArray.length(); i++) {
                try {
                    JSONObject pppoeObj = bindPppoeArray.getJSONObject(i);
                    PPPoEBean pppoeBean = new PPPoEBean();
                    pppoeBean.setFamilyId(JsonUtil.getParameter(pppoeObj, "familyID"));
                    pppoeBean.setPppoeAccount(JsonUtil.getParameter(pppoeObj, "PPPoEAccount"));
                    bindPPPoEMap.put(pppoeBean.getFamilyId(), pppoeBean);
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "", e);
                }
            }
            bean.setBindPPPoEMap(bindPPPoEMap);
        }
    }

    /**
     * Shared success path for a logged-in reply. It builds and caches the bean, refreshes its
     * families, then reports an IsLoginedResult with success true, built from the bean plus the
     * reply's bind info, head image and login type. Both branches below produce the same result.
     */
    private static void handleLoggedIn(JSONObject result, Callback callback) {
        final LoginBean bean = response2Bean(result);
        initXcVariable(bean);
        refreshLoginBean(bean, new Callback<LoginBean>() {
            @Override
            public void exception(ActionException exception) {
                // A failed family refresh is not reported. The caller still gets a successful
                // result built from the bean as parsed, and the exception is dropped.
                IsLoginedResult callbackResult = new IsLoginedResult();
                callbackResult.setSuccess(true);
                LoginInfo loginInfo = getLoginInfoSafe(bean);
                loginInfo.setAccountBindInfo(result.optJSONArray("accountBindInfo"));
                loginInfo.setHeadImgUrl(result.optString("headImgUrl"));
                loginInfo.setLoginType(result.optString("loginType"));
                callbackResult.setLoginInfo(loginInfo);
                LocalTokenManager.setLocalLoginStatus(false);
                callback.handle(callbackResult);
            }

            @Override
            public void handle(LoginBean loginBean) {
                IsLoginedResult callbackResult = new IsLoginedResult();
                callbackResult.setSuccess(true);
                LoginInfo loginInfo = getLoginInfoSafe(bean);
                loginInfo.setAccountBindInfo(result.optJSONArray("accountBindInfo"));
                loginInfo.setHeadImgUrl(result.optString("headImgUrl"));
                loginInfo.setLoginType(result.optString("loginType"));
                callbackResult.setLoginInfo(loginInfo);
                LocalTokenManager.setLocalLoginStatus(false);
                callback.handle(callbackResult);
            }
        });
    }

    /**
     * 注销
     *
     * @param callback 注销结果
     */
    public static void closing(final Callback<ClosingResult> callback) {
        // Needs a cached LoginBean, because its account type is read directly. The accountType
        // header is added only when the bean carries one.
        Map<String, String> headers = new HashMap<>();
        AccountType accountType = MobileSDKInitalCache.getInstance().getLoginBean().getAccountType();
        if (accountType != null) {
            headers.put("accountType", accountType.getValue());
        }

        JSONObject jsonObject = new JSONObject();

        // Sends an empty JSON body as an HTTP DELETE on the consumer user resource; token and
        // clientId are added by sendRequestWithHeaders.
        sendRequestWithHeaders(headers, "rest/app/consumer/v1/user", HttpMethod.DELETE, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException error) {
                // On failure the local login state stays, so the user is still signed in locally.
                callback.exception(error);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // Local login data is cleared only once the server has confirmed the deletion.
                clearLoginState();
                ClosingResult closingResult = new ClosingResult();
                closingResult.setSuccess(true);
                callback.handle(closingResult);
            }
        });
    }

    /**
     * Removes per-session gateway preferences, including the saved familyID. Both init methods
     * call it so a new initialisation does not inherit them.
     */
    private static void clearSessionPrefs() {
        BaseSharedPreferences.remove("IsOntBindsearch");
        BaseSharedPreferences.remove("OntSupportSSL");
        BaseSharedPreferences.remove("TEMP_MAC");
        BaseSharedPreferences.remove("familyID");
    }

    /**
     * Each credential key is removed and then set to an empty string, so later reads get "" and
     * isLogined's empty check reports not logged in without a network call. Dropping the cached
     * LoginBean makes the next response2Bean start from a new bean instead of updating the old
     * one.
     */
    private static void clearLoginCache() {
        Logger.info(LOG_TAG, "clearLoginCache, reset token&clientId");
        BaseSharedPreferences.remove("token");
        BaseSharedPreferences.remove("clientId");
        BaseSharedPreferences.setString("token", "");
        BaseSharedPreferences.setString("clientId", "");
        BaseSharedPreferences.setString("mac", "");
        BaseSharedPreferences.remove("accessToken");
        BaseSharedPreferences.setString("accessToken", "");
        BaseSharedPreferences.clearCache();
        OkHttpQueue.clearThreadPool();
        MobileSDKInitalCache.getInstance().setLoginBean(null);
    }

    /**
     * Returns the static constructor map itself, so callers see and can change the live registry.
     * It stays empty until getService is first called.
     */
    public static Map getAllService() {
        return serviceConstructors;
    }

    /**
     * getLoginInfoSafe
     *
     * @param bean 传入的 bean
     * @return LoginInfo
     */
    public static LoginInfo getLoginInfoSafe(LoginBean bean) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setEmail(bean.getEmail());
        loginInfo.setDefaultAccount(bean.isDefaultAccount());
        loginInfo.setDefaultPassword(bean.isDefaultPassword());
        loginInfo.setNickname(bean.getNickName());
        loginInfo.setUserAccount(bean.getAccount());
        loginInfo.setPhone(bean.getPhone());
        loginInfo.setPwdRemainValidDays(bean.getPwdRemainValidDays());
        loginInfo.setAccountId(bean.getAccountID());
        loginInfo.setDomain(bean.getDomain());
        loginInfo.setWarnBeforePwdInvalidDays(bean.getWarnBeforePwdInvalidDays());
        loginInfo.setAccountExpiredTime(bean.getAccountExpiredTime());
        loginInfo.setAccountRemainTime(bean.getAccountRemainTime());
        loginInfo.setBackupServerIp(bean.getBackupServerIp());
        List<GatewayInfo> gatewayInfoList = new ArrayList<>();
        Map<String, FamilyBean> familyBeanMap = bean.getBindFamilyMap();
        if (familyBeanMap != null && !familyBeanMap.isEmpty()) {
            for (Map.Entry<String, FamilyBean> entry : familyBeanMap.entrySet()) {
                FamilyBean familyBean = entry.getValue();
                if (familyBean != null && !StringUtils.isEmpty(familyBean.getFamilyId())) {
                    GatewayInfo gatewayInfo = new GatewayInfo();
                    gatewayInfo.setDeviceId(familyBean.getMac());
                    gatewayInfo.setGatewayNickname(familyBean.getFamilyName());
                    // Set to ACTIVE for each family regardless of the state parsed from
                    // bindFamilyList, and tenant info is left null.
                    gatewayInfo.setServiceState(GatewayInfo.ServiceState.ACTIVE);
                    gatewayInfo.setManagerAccount(familyBean.getAdminAccount());
                    gatewayInfo.setTenantInfo(null);
                    gatewayInfoList.add(gatewayInfo);
                }
            }
        }
        loginInfo.setGatewayInfoList(gatewayInfoList);
        return loginInfo;
    }

    /**
     * service工厂<br>
     *
     * @param serviceClass 要获取的service所属的接口
     * @param <T>          service所属的接口的泛型
     * @return 实现了接口所定义方法的实例, 如果serviceClass为null, 或者未定义其实现类，则为null
     */
    public static <T> T getService(Class<T> serviceClass) {
        if (serviceClass == null) {
            return null;
        }

        Map<String, Constructor<?>> serviceMap = serviceConstructors;
        if (serviceMap.isEmpty()) {
            if (serviceMap.isEmpty()) {
                try {
                    // First batch: default implementation constructors keyed by the interface's
                    // fully qualified name. If any getConstructor throws, the puts after it in
                    // this batch are skipped.
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.app.IApplicationService",
                            ApplicationService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.controller.IControllerService",
                            ControllerService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService",
                            BaseControllerService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.gateway.IFindService",
                            FindService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.message.IMessageService",
                            MessageService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService",
                            DeviceMetaService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService",
                            SmarthomeEngineService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.user.IUserService",
                            UserService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.system.ISystemService",
                            SystemService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService",
                            DeviceFeatureService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService",
                            NativeNetworkService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.dpi.IDPIService",
                            DPIService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.consumerapp.IConsumerAppService",
                            ConsumerAppService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService",
                            SegmentTestSpeedService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.greensurfing.IGreenSurfingService",
                            GreenSurfingService.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService",
                            AppManageControllerServiceImpl.class.getConstructor());
                    serviceMap.put("com.huawei.netopen.mobile.sdk.service.segment.IperfSpeedTestService",
                            IperfSpeedTestServiceImpl.class.getConstructor());
                } catch (NoSuchMethodException e) {
                    Logger.error(LOG_TAG, "", e);
                }
            }
            // Second batch, run after the first during the same fill. It replaces seven entries
            // with XC implementations or re-registers them: IBaseControllerService stays
            // BaseControllerService, and IUserService, ISystemService, IApplicationService,
            // IMessageService, ISmarthomeEngineService and IDeviceFeatureService move to XC
            // classes. It also adds the three base user, message and engine interfaces. For
            // example, getService(IUserService.class) yields an XCUserService.
            try {
                serviceMap.put("com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService",
                        BaseControllerService.class.getConstructor());
                serviceMap.put("com.huawei.netopen.mobile.sdk.service.user.IUserService",
                        XCUserService.class.getConstructor());
                serviceMap.put("com.huawei.netopen.mobile.sdk.service.system.ISystemService",
                        XCSystemService.class.getConstructor());
                serviceMap.put("com.huawei.netopen.mobile.sdk.service.app.IApplicationService",
                        XCApplicationService.class.getConstructor());
                serviceMap.put("com.huawei.netopen.mobile.sdk.service.message.IMessageService",
                        XCMessageService.class.getConstructor());
                serviceMap.put("com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService",
                        XCSmarthomeEngineService.class.getConstructor());
                serviceMap.put("com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService",
                        XCDeviceFeatureService.class.getConstructor());
                serviceMap.put("com.huawei.netopen.mobile.sdk.service.user.IBaseUserService",
                        XCUserService.class.getConstructor());
                serviceMap.put("com.huawei.netopen.mobile.sdk.service.message.IBaseMessageService",
                        XCMessageService.class.getConstructor());
                serviceMap.put("com.huawei.netopen.mobile.sdk.service.smarthome.IBaseEngineService",
                        XCSmarthomeEngineService.class.getConstructor());
            } catch (NoSuchMethodException e) {
                Logger.error(LOG_TAG, "", e);
            }
        }

        try {
            String interfaceName = serviceClass.getName();
            // Lookup uses Class.getName(), so the keys must match the interface's fully qualified
            // binary name exactly.
            Constructor<?> constructor = serviceMap.containsKey(interfaceName)
                    ? serviceMap.get(interfaceName) : serviceClass.getConstructor();
            // The cast is unchecked. A registered constructor for a class that does not implement
            // T fails only where the caller uses the result.
            return (T) constructor.newInstance();
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(LOG_TAG, "", e);
            return null;
        }
    }

    /**
     * AppId鉴权接入
     *
     * @param param    鉴权接入请求参数
     * @param handle   token处理类
     * @param callback 结果
     */
    public static void initWithAppAuth(AppAuthParam param, GetTokenHandle handle,
                                       Callback<AppAuthResult> callback) {
        // Port 0 passes the check; only a negative port, a null context or locale, or an empty
        // server or user name returns -5.
        if (param == null || param.getCtx() == null || StringUtils.isEmpty(param.getNetopenServer())
                || StringUtils.isEmpty(param.getUserName()) || param.getPort() < 0 || param.getLocale() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Context ctx = param.getCtx();
        String server = param.getNetopenServer();
        int port = param.getPort();
        cacheInitParams(ctx, server, port, param.getLocale());
        // Trust managers are installed only when none is present, so repeated initialisations keep
        // the first pair.
        if (SSLCertificateManager.getTrustManager() == null) {
            resetHttpsTrustManager();
        }
        clearSessionPrefs();
        LocalTokenManager.clear();
        saveAppVersion(ctx);
        String userName = param.getUserName();
        final String oldAccount = BaseSharedPreferences.getString("account");
        // When the stored account differs from the new user name, for example "userA" then
        // "userB", the saved token and clientId are emptied so the new account starts without the
        // old credentials. The same user keeps them.
        if (!oldAccount.equals(userName)) {
            Logger.info(LOG_TAG, "checkLogined, reset token&clientId");
            BaseSharedPreferences.setString("token", "");
            BaseSharedPreferences.setString("clientId", "");
        }
        BaseSharedPreferences.setString("account", userName);

        Runnable tokenHandleTask = new TokenHandleTask(handle, callback);
        // A new executor is created per call and shut down in finally on every path.
        ExecutorService service = Executors.newSingleThreadExecutor();
        try {
            Future<?> future = service.submit(tokenHandleTask);
            // future.get() returns null for a Runnable, so the log line shows null once run() has
            // finished.
            Logger.debug(LOG_TAG, "[tokenHandleTask]::" + future.get());
        } catch (InterruptedException e) {
            Logger.debug(LOG_TAG, "tokenHandleTask interrupted");
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        } catch (ExecutionException e) {
            Logger.debug(LOG_TAG, "tokenHandleTask executionException");
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        } finally {
            service.shutdown();
        }
    }

    /**
     * initWithHwAuth
     *
     * @param param    HwAuthInitParam   传入的 param
     * @param callback Callback<HwAuthResult>result  传入的 callback
     */
    public static void initWithHwAuth(HwAuthInitParam param, Callback<HwAuthResult> callback) {
        if (param == null || param.getCtx() == null || StringUtils.isEmpty(param.getNetopenServer())
                || param.getLocale() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        cacheInitParams(param.getCtx(), param.getNetopenServer(), param.getPort(), param.getLocale());
        MobileSDKInitalCache.getInstance().setDomainId(param.getDomainId());
        MobileSDKInitalCache.getInstance().setEplus(param.isEplus());
        MobileSDKInitalCache.getInstance().seteSightPlatFormType(param.geteSightPlatFormType());
        Logger.info(LOG_TAG, "cacheInitParam finish");
        if (SSLCertificateManager.getTrustManager() == null) {
            resetHttpsTrustManager();
        }
        clearSessionPrefs();
        LocalTokenManager.clear();
        saveAppVersion(param.getCtx());
        KeyStoreUtil.getInstance().initKeyStore("BaseSharePreferenceKey");
        BaseResult preProcess = new HwAuthResult();
        preProcess.setSuccess(true);
        callback.handle((HwAuthResult) preProcess);
    }

    /**
     * Syncs the bean with preferences in both directions. A non-empty token or clientId on the
     * bean overwrites the preference, and an empty one is filled from the preference. For example,
     * a reply with neither returnToken nor token keeps the thirdToken that TokenHandleTask saved.
     * familyID and accountID are only written when non-empty and never read back. The bean then
     * becomes the cached LoginBean.
     */
    public static void initXcVariable(LoginBean loginBean) {
        if (!StringUtils.isEmpty(loginBean.getToken())) {
            BaseSharedPreferences.setString("token", loginBean.getToken());
        } else {
            loginBean.setToken(BaseSharedPreferences.getString("token"));
        }
        if (!StringUtils.isEmpty(loginBean.getClientId())) {
            BaseSharedPreferences.setString("clientId", loginBean.getClientId());
        } else {
            loginBean.setClientId(BaseSharedPreferences.getString("clientId"));
        }
        if (!StringUtils.isEmpty(loginBean.getFamilyId())) {
            BaseSharedPreferences.setString("familyID", loginBean.getFamilyId());
        }
        if (!StringUtils.isEmpty(loginBean.getAccountID())) {
            BaseSharedPreferences.setString("accountID", loginBean.getAccountID());
        }
        MobileSDKInitalCache.getInstance().setLoginBean(loginBean);
    }

    /**
     * Shortcut that passes no check parameters, so LoginWrapper builds the packet from appId
     * alone.
     */
    public static void isLogined(Callback<IsLoginedResult> callback) {
        isLogined(null, callback);
    }

    /**
     * Without a local token or clientId it reports not logged in and makes no request. Otherwise
     * it posts a check packet to the login endpoint. A transport error is turned into a
     * not-logged-in result rather than an exception. A reply with a non-empty domain returns only
     * that domain. Any other reply goes through handleLoggedIn, which caches the bean and stores
     * its credentials.
     */
    public static void isLogined(IsLoginedParam checkLoginedParam, final Callback<IsLoginedResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        String token = BaseSharedPreferences.getString("token");
        String clientId = BaseSharedPreferences.getString("clientId");
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(clientId)) {
            BaseResult callbackResult = new IsLoginedResult();
            callbackResult.setSuccess(false);
            callback.handle((IsLoginedResult) callbackResult);
            return;
        }

        HttpMethod method = HttpMethod.POST;
        String url = "rest/app/consumer/v1/user/action/login";
        JSONObject root = LoginWrapper.createXCCheckLoginedPacket(appId, checkLoginedParam);
        sendRequest(url, method, root, new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException error) {
                BaseResult callbackResult = new IsLoginedResult();
                callbackResult.setSuccess(false);
                callback.handle((IsLoginedResult) callbackResult);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // The domain reply short-circuits: the callback gets a LoginInfo holding only the
                // domain, and neither the cached bean nor the saved credentials change.
                if (result.has("domain") && !StringUtils.isEmpty(result.optString("domain"))) {
                    IsLoginedResult callbackResult = new IsLoginedResult();
                    callbackResult.setSuccess(true);
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setDomain(result.optString("domain"));
                    callbackResult.setLoginInfo(loginInfo);
                    callback.handle(callbackResult);
                    return;
                }
                handleLoggedIn(result, callback);
            }
        });
    }

    /**
     * Unlike the login calls, this does not check for initialisation first. The reply is parsed
     * with fastjson into IsNeedForceUpdateResult, and needUpdate is then computed from the flag
     * and the target SDK version.
     */
    public static void isNeedAppForceUpdate(final Callback<IsNeedForceUpdateResult> callback) {
        HttpMethod method = HttpMethod.GET;
        String url = "rest/app/app-manager/v2/isNeedUpdate";
        JSONObject root = new JSONObject();
        sendRequest(url, method, root, new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }

            @Override
            public void onSuccess(JSONObject result) {
                String json = result.toString();
                IsNeedForceUpdateResult callbackResult = JSON.parseObject(json, IsNeedForceUpdateResult.class);
                final String sdkVersion = Util.getSdkVersion();
                final String appForceUpgradeFlag = callbackResult.getAppForceUpgradeFlag();
                final String appForceUpgradeAndroidSdkVersion = callbackResult.getAppForceUpgradeAndroidSdkVersion();
                boolean needUpdate = false;
                // A flag of "false", an empty target version, or a flag other than "true" or
                // "auto" leaves needUpdate false.
                if (!"false".equals(appForceUpgradeFlag) && !StringUtils.isEmpty(appForceUpgradeAndroidSdkVersion)) {
                    if ("true".equals(appForceUpgradeFlag)) {
                        // "true" requires an exact match. With target "2.1.0", an SDK "2.1.0"
                        // gives false, but "2.0.5" or "2.2.0" gives true.
                        needUpdate = !appForceUpgradeAndroidSdkVersion.equals(sdkVersion);
                    } else if ("auto".equals(appForceUpgradeFlag)) {
                        // "auto" delegates to Util.isVersionUpdate, with the running SDK version
                        // as the first argument and the server's target as the second.
                        needUpdate = Util.isVersionUpdate(sdkVersion, appForceUpgradeAndroidSdkVersion);
                    }
                }
                callbackResult.setNeedUpdate(needUpdate);
                callback.handle(callbackResult);
            }
        });
    }

    /**
     * Requires an earlier init call, a non-null parameter, and a non-empty account and password;
     * otherwise the callback gets -9 or -5 and no request is sent. A reply with a non-empty domain
     * returns only that domain. Any other success goes through service 1007, that is processLogin
     * without the password flag.
     */
    public static void login(LoginParam loginParam, Callback<LoginInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (loginParam == null) {
            callback.exception(new ActionException("-5", "loginParam is empty!"));
            return;
        }
        String userAccount = loginParam.getAccount();
        String password = loginParam.getPassword();
        if (StringUtils.isEmpty(userAccount) || StringUtils.isEmpty(password)) {
            callback.exception(new ActionException("-5", "userName or password is empty!"));
            return;
        }
        // The account is saved before the request is sent, so a failed login still replaces it.
        // initWithAppAuth's later account comparison then sees this value.
        BaseSharedPreferences.setString("account", userAccount);

        HttpMethod method = HttpMethod.POST;
        String url = "rest/app/consumer/v1/user/action/login";
        JSONObject root = LoginWrapper.createLoginPacket(loginParam, appId);
        // Resets appId and account type on the cached bean for a password login, when a cached
        // LoginBean exists.
        LoginBean cachedLoginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (cachedLoginBean != null) {
            cachedLoginBean.setAppId("");
            cachedLoginBean.setAccountType(null);
        }
        sendRequest(url, method, root, new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }

            @Override
            public void onSuccess(JSONObject result) {
                Logger.info(LOG_TAG, result.toString());
                if (result.has("domain") && !StringUtils.isEmpty(result.optString("domain"))) {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setDomain(result.optString("domain"));
                    callback.handle(loginInfo);
                    return;
                }
                handleServiceResponse(1007, result, callback);
            }
        });
    }

    /**
     * logout <br>
     * <p>
     * 该接口必须在初始化后调用 <br>
     *
     * @param logoutCallback 结果callback
     */
    public static void logout(final Callback<LogoutResult> logoutCallback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            logoutCallback.exception(new ActionException("-9"));
            return;
        }

        JSONObject obj = LoginWrapper.createLogoutPacket();
        String url = "rest/app/consumer/v1/user/action/logout";
        HttpMethod method = HttpMethod.POST;

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException error) {
                // The server error is ignored so the local logout still completes.
                handleLogout(logoutCallback);
            }

            @Override
            public void onSuccess(JSONObject response) {
                handleLogout(logoutCallback);
            }
        };
        sendRequest(url, method, obj, listener);
    }

    /**
     * XConnect下的登录处理，包括MFA分支
     * @param result
     * @param callback
     * @param pwdOverdue
     */
    public static void processLogin(final JSONObject result, final Callback callback, boolean pwdOverdue) {
        final String multiFactorAuthenticationStr = result.optString("multiFactorAuthentication");
        MultiFactorAuthentication multiFactorAuthentication = null;
        // optString gives "" for an absent key, so a missing or non-object value leaves the object
        // null and takes the normal login branch.
        if (multiFactorAuthenticationStr.startsWith("{")) {
            multiFactorAuthentication = JSON.parseObject(multiFactorAuthenticationStr, MultiFactorAuthentication.class);
        }
        if (multiFactorAuthentication != null && "enable".equalsIgnoreCase(multiFactorAuthentication.getEnable())) {
            BaseSharedPreferences.setString("tempToken", multiFactorAuthentication.getTempToken());
            BaseSharedPreferences.setString("tempClientId", multiFactorAuthentication.getTempClientId());
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setMultiFactorAuthentication(multiFactorAuthentication);
            callback.handle(loginInfo);
        } else {
            final LoginBean bean = response2Bean(result);
            // Only a true value is written, so a cached bean keeps whatever flag value it already
            // held when this call passes false.
            if (pwdOverdue) {
                bean.setPwdOverdure(pwdOverdue);
            }
            initXcVariable(bean);
            final MultiFactorAuthentication finalMultiFactorAuthentication = multiFactorAuthentication;
            refreshLoginBean(bean, new Callback<LoginBean>() {
                @Override
                public void exception(ActionException exception) {
                    LocalTokenManager.setLocalLoginStatus(false);
                    callback.exception(exception);
                }

                @Override
                public void handle(LoginBean loginBean) {
                    LoginInfo loginInfo = getLoginInfoSafe(loginBean);
                    loginInfo.setHeadImgUrl(result.optString("headImgUrl"));
                    loginInfo.setLoginType(result.optString("loginType"));
                    loginInfo.setAccountBindInfo(result.optJSONArray("accountBindInfo"));
                    // An object that is present but not enabled is attached to the bean only; the
                    // LoginInfo returned to the caller does not carry it.
                    if (finalMultiFactorAuthentication != null) {
                        loginBean.setMultiFactorAuthentication(finalMultiFactorAuthentication);
                    }
                    LocalTokenManager.setLocalLoginStatus(false);
                    callback.handle(loginInfo);
                }
            });
        }
    }

    /**
     * Installs new trust managers for both remote and near HTTPS connections. If the first
     * constructor throws, neither is replaced. If only the second throws, the new remote manager
     * stays installed with the old near one. Errors are logged, not rethrown.
     */
    public static void resetHttpsTrustManager() {
        try {
            SSLCertificateManager.setTrustManager(new HTTPSTrustManager());
            SSLCertificateManager.setNearTrustManager(new NearHTTPSTrustManager());
        } catch (NoSuchAlgorithmException e) {
            Logger.error(LOG_TAG, "resetHttpsTrustManager NoSuchAlgorithmException: " + e);
        } catch (KeyStoreException e) {
            Logger.error(LOG_TAG, "resetHttpsTrustManager KeyStoreException: " + e);
        }
    }

    /**
     * response2Bean
     *
     * @param result 传入的 result
     * @return LoginBean
     */
    public static LoginBean response2Bean(JSONObject result) {
        LoginBean bean = null;
        if (MobileSDKInitalCache.getInstance().getLoginBean() == null) {
            bean = new LoginBean();
        } else {
            bean = MobileSDKInitalCache.getInstance().getLoginBean();
        }
        bean.setErrCode(JsonUtil.getParameter(result, "errCode"));
        bean.setErrDesc(JsonUtil.getParameter(result, "errDesc"));
        String clientId = JsonUtil.getParameter(result, "returnClientId");
        bean.setClientId(StringUtils.isEmpty(clientId) ? JsonUtil.getParameter(result, "clientId")
                : clientId);
        String token = JsonUtil.getParameter(result, "returnToken");
        bean.setToken(StringUtils.isEmpty(token) ? JsonUtil.getParameter(result, "token") : token);
        bean.setNickName(JsonUtil.getParameter(result, "nickName"));
        bean.setPhone(JsonUtil.getParameter(result, "phone"));
        bean.setEmail(JsonUtil.getParameter(result, "email"));
        // The boolean account flags are true only for the string "1".
        bean.setDefaultAccount("1".equals(JsonUtil.getParameter(result, "isDefaultAccount")));
        bean.setDefaultPassword("1".equals(JsonUtil.getParameter(result, "isDefaultPwd")));
        String accountID = JsonUtil.getParameter(result, "accountID");
        bean.setAccountID(StringUtils.isEmpty(accountID) ? JsonUtil.getParameter(result, "accountId") : accountID);
        bean.setAccount(JsonUtil.getParameter(result, "userAccount"));
        bean.setDeveloper("1".equals(JsonUtil.getParameter(result, "isDeveloper")));
        String pwdRemainValidDays = JsonUtil.getParameter(result, "pwdRemainValidDays");
        // An empty value maps to Integer.MAX_VALUE, and "30" becomes 30. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException, which this method does not catch.
        bean.setPwdRemainValidDays("".equals(pwdRemainValidDays) ? Integer.MAX_VALUE : Integer.parseInt(pwdRemainValidDays));
        bean.setDomain(JsonUtil.getParameter(result, "domain"));
        bean.setWarnBeforePwdInvalidDays(JsonUtil.getParameter(result, "warnBeforePwdInvalidDays"));
        bean.setAccountExpiredTime(JsonUtil.getParameter(result, "accountExpiredTime"));
        bean.setAccountRemainTime(JsonUtil.getParameter(result, "accountRemainTime"));
        String backupServerIp = JsonUtil.getParameter(result, "backupServerIp");
        bean.setBackupServerIp(backupServerIp);
        // The xconnect backup IP in the init cache is updated only when the reply's backup IP
        // differs, ignoring case, from the server currently in use. A reply naming the active
        // server as its backup leaves the cached value unchanged.
        if (!backupServerIp.equalsIgnoreCase(HwNetopenMobileSDK.getUsingServerIp())) {
            MobileSDKInitalCache.getInstance().setXconnectBackupServerIp(backupServerIp);
        }
        // Forward routes are read in array order; an unreadable entry is logged and left out of
        // the list.
        JSONArray frtArray = JsonUtil.getArrayParameter(result, "forwardRouteTable");
        if (frtArray.length() > 0) {
            List<ForwardRouteBean> frtList = new ArrayList<>();
            for (int i = 0; i < frtArray.length(); i++) {
                try {
                    JSONObject frtObj = frtArray.getJSONObject(i);
                    ForwardRouteBean frtBean = new ForwardRouteBean();
                    frtBean.setType(JsonUtil.getParameter(frtObj, "type"));
                    frtBean.setAddress(JsonUtil.getParameter(frtObj, "address"));
                    frtList.add(frtBean);
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "", e);
                }
            }
            bean.setFrtList(frtList);
        }
        // The PPPoE list must be parsed before the ONT list, because parseBindOntList looks up the
        // first family's PPPoE account in the map set here.
        parseBindPppoeList(result, bean);
        JSONArray bindFamilyArray = JsonUtil.getArrayParameter(result, "bindFamilyList");
        if (bindFamilyArray.length() > 0) {
            bean.setBindFamilyMap(parseFamilyMap(bindFamilyArray));
        }
        parseBindOntList(result, bean);
        return bean;
    }

    /**
     * Loads X.509 certificates from app assets through the context cached by an init method. A
     * name containing ".." is skipped, and one file may contain several certificates. A file that
     * fails to open or parse is logged and skipped. Certificates are saved only when at least one
     * was loaded, so an empty set or all failures leaves the saved certificates unchanged.
     */
    public static void setDefaultCertificate(Set<String> fileNames) {
        List<Certificate> certificates = new ArrayList<>();

        for (String fileName : fileNames) {
            if (fileName.contains("..")) {
                Logger.error(LOG_TAG, "Certificate fileName should not contains special character '..'");
                continue;
            }
            try (InputStream certificateStream = MobileSDKInitalCache.getInstance().getCtx().getAssets().open(fileName)) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                certificates.addAll(cf.generateCertificates(certificateStream));
            } catch (IOException e) {
                Logger.error(LOG_TAG, "Process certificate file error.", e);
            } catch (CertificateException e) {
                Logger.error(LOG_TAG, "Parsing certificate error", e);
            }
        }

        if (!certificates.isEmpty()) {
            HwNetopenMobileSDK.saveCertificates(certificates.toArray(new X509Certificate[0]));
        }
    }

    /**
     * doResponse
     *
     * @param request  Request
     * @param response Response
     */
    @Override
    public void doResponse(Request request, com.huawei.netopen.mobile.sdk.network.Response response) {
        String rspStr = response.getResponseStr();
        Logger.info(LOG_TAG, "[Response][" + request.getServiceNumber() + "]::" + response.getResponseStr());
        // Only ActionException is handled here. Any other exception type falls through to the body
        // checks below.
        Exception exception = response.getException();
        Callback callback = request.getCallback();
        if (exception instanceof ActionException) {
            callback.exception((ActionException) exception);
            return;
        }

        if (StringUtils.isEmpty(rspStr) || "{}".equals(rspStr)) {
            callback.exception(new ActionException("-6"));
            return;
        }

        try {
            JSONObject rsp = new JSONObject(rspStr);
            String errCode = RestUtil.getErrorCode(rsp);
            if ("0".equals(errCode)) {
                handleServiceResponse(request.getServiceNumber(), rsp, callback);
                return;
            }

            int serviceNumber = request.getServiceNumber();
            // A login-invalid code on a service other than 1006 or 1005 falls through to the
            // generic exception at the end.
            if (ErrorCode.getLoginInvalidCodes().contains(errCode)) {
                if (1006 == serviceNumber) {
                    handleLogout(callback);
                    return;
                } else if (1005 == serviceNumber) {
                    BaseResult callbackResult = new IsLoginedResult();
                    callbackResult.setSuccess(false);
                    callback.handle((IsLoginedResult) callbackResult);
                    return;
                }
            } else {
                if (1007 == serviceNumber && "103".equals(errCode)) {
                    processLogin(rsp, callback, true);
                    return;
                }
            }
            callback.exception(new ActionException(errCode, JsonUtil.getParameter(rsp, "errDesc")));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
            callback.exception(new ActionException("-7", e.getMessage()));
        }
    }

    /**
     * Runs on initWithAppAuth's executor. It fetches the third-party token synchronously, builds
     * the SDK init packet with appId, and posts it to the login endpoint. The reply saves the
     * returned credentials and reports an AppAuthResult success.
     */
    private static final class TokenHandleTask implements Runnable {
        /**
         * Source of the third-party token; it is read once per run.
         */
        private GetTokenHandle tokenHandle;

        private Callback<AppAuthResult> callback;

        public TokenHandleTask(GetTokenHandle tokenHandle, Callback<AppAuthResult> callback) {
            this.tokenHandle = tokenHandle;
            this.callback = callback;
        }

        @Override
        public void run() {
            HttpMethod method = HttpMethod.POST;
            String url = "rest/app/consumer/v1/user/action/login";
            // Runs on the executor thread while initWithAppAuth waits. An exception thrown by the
            // handle reaches the caller as an ExecutionException and is reported as -7.
            String token = tokenHandle.getToken().getToken();
            JSONObject root = LoginWrapper.createSDKInitPacket(token, HwNetopenMobileSDKImpl.appId);
            sendRequest(url, method, root, new Response.Listener<JSONObject>() {
                @Override
                public void onError(ActionException error) {
                    callback.exception(error);
                }

                @Override
                public void onSuccess(JSONObject result) {
                    final String thirdToken = JsonUtil.getParameter(result, "thirdToken");
                    final String clientId = JsonUtil.getParameter(result, "clientId");
                    // The server's thirdToken is stored as the session token, so isLogined and
                    // later request headers use it together with the returned clientId.
                    BaseSharedPreferences.setString("token", thirdToken);
                    BaseSharedPreferences.setString("clientId", clientId);
                    // The cached LoginBean is updated only when one is already present.
                    LoginBean cachedLoginBean = MobileSDKInitalCache.getInstance().getLoginBean();
                    if (cachedLoginBean != null) {
                        cachedLoginBean.setToken(thirdToken);
                        cachedLoginBean.setClientId(clientId);
                    }
                    BaseResult callbackResult = new AppAuthResult();
                    callbackResult.setSuccess(true);
                    // Success is reported without parsing the reply into a LoginBean; the cached
                    // bean, when present, only receives the new token and clientId.
                    callback.handle((AppAuthResult) callbackResult);
                }
            });
        }
    }


}
