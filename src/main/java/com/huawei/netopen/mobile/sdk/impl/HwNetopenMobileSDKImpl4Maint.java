/*
 * Provides the maintenance-app entry points of the mobile SDK: setup, service lookup, login state,
 * login and logout. Each login-related call checks its inputs or stored credentials, builds a POST
 * request from a LoginWrapper packet, tags it with a service number and hands it to the shared
 * RequestQueue, with a new instance of this class as the service that receives the reply.
 * doResponse then branches on that service number, updates the access_token and client_id entries
 * in BaseSharedPreferences and completes the caller's Callback. getService builds service
 * implementations from constructors that initConstructorMap registers, so that method must run
 * before interface types can be resolved. Loading the class installs an HTTPS trust manager if
 * SSLCertificateManager has none.
 */
package com.huawei.netopen.mobile.sdk.impl;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.gateway.FindService;
import com.huawei.netopen.mobile.sdk.impl.service.greensurfing.GreenSurfingService;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.network.HTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HwNetopenMobileSDKImpl4Maint implements IService {
    private static final String TAG = HwNetopenMobileSDKImpl4Maint.class.getName();

    /**
     * Maps a service interface's fully qualified name to the no-argument constructor of its
     * implementation; it is filled only by initConstructorMap.
     */
    private static final Map<String, Constructor<?>> constructorMap = new HashMap<String, Constructor<?>>();

    static {
        // Runs once when the class loads, so requests sent through this class find a trust manager
        // even if the app never set one.
        if (null == SSLCertificateManager.getTrustManager()) {
            HwNetopenMobileSDKImpl4Maint.resetHttpsTrustManager();
        }
    }

    /**
     * Instances are created only inside this class, as the response handler attached to each
     * request.
     */
    private HwNetopenMobileSDKImpl4Maint() {

    }

    /**
     * Returns a new instance for the given type, or null for a null type or when construction
     * fails; failures are logged rather than thrown.
     */
    public static <T> T getService(final Class<T> clazz) {
        if (null == clazz) {
            return null;
        }

        try {
            String key = clazz.getName();

            // A registered name wins; otherwise the type's own public no-argument constructor is
            // used. For example, IUserService.class resolves to a new UserService after
            // initConstructorMap, but before it an interface has no constructor, so
            // NoSuchMethodException is logged and null is returned.
            Constructor<?> constructor = (constructorMap.containsKey(key)) ? constructorMap.get(key) :
                    clazz.getConstructor();
            // Unchecked cast: the registered constructor must build a subtype of the requested
            // type.
            return (T) constructor.newInstance();
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(TAG, "", e);
        }
        return null;
    }

    /**
     * Registers the four interface-to-implementation pairs; if any lookup throws, the pairs after
     * it are not registered.
     */
    public static void initConstructorMap() {
        try {
            constructorMap.put("com.huawei.netopen.mobile.sdk.service.controller.IControllerService",
                    ControllerService.class.getConstructor());
            constructorMap.put("com.huawei.netopen.mobile.sdk.service.gateway.IFindService",
                    FindService.class.getConstructor());
            constructorMap.put("com.huawei.netopen.mobile.sdk.service.user.IUserService", UserService.class
                    .getConstructor());
            constructorMap.put("com.huawei.netopen.mobile.sdk.service.greensurfing.IGreenSurfingService",
                    GreenSurfingService.class.getConstructor());
        } catch (NoSuchMethodException e) {
            Logger.error(TAG, "", e);
        }
    }

    /**
     * Stores connection settings in the shared init cache and device details in preferences, then
     * reports success at once, with no network call.
     */
    public static void initWithHwAuth(final String server, final int port, final Locale locale, String pluginDir,
            Context context, final Callback<Boolean> callback) {
        MobileSDKInitalCache.getInstance().setCtx(context);
        MobileSDKInitalCache.getInstance().setServer(server);
        MobileSDKInitalCache.getInstance().setPort(port);
        MobileSDKInitalCache.getInstance().setLocale(locale);
        MobileSDKInitalCache.getInstance().setPluginDir(pluginDir);
        BaseSharedPreferences.setString("pluginDir", pluginDir);
        // The context must be non-null and return a telephony service; a null device ID or
        // software version is saved as an empty string.
        TelephonyManager telephoneManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        BaseSharedPreferences.setString("telIMEI",
                telephoneManager.getDeviceId() == null ? "" : telephoneManager.getDeviceId());
        BaseSharedPreferences.setString("ver",
                telephoneManager.getDeviceSoftwareVersion() == null ? "" : telephoneManager
                        .getDeviceSoftwareVersion());
        callback.handle(true);
    }

    public static void isLogined(final Callback<Boolean> callback) {
        final String token = BaseSharedPreferences.getString("access_token");
        final String clientId = BaseSharedPreferences.getString("client_id");
        // 检查登录凭据
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(clientId)) {
            // With no token or client ID stored, the answer is false and no request is sent.
            callback.handle(false);
            return;
        }

        final Request<Boolean> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        // This instance receives the reply in doResponse, which reads the callback back from the
        // request.
        request.setService(new HwNetopenMobileSDKImpl4Maint());
        // Service number 1002 makes doResponse save any returned token and client ID and report
        // true.
        request.setServiceNumber(1002);
        JSONObject paramObject = LoginWrapper.createIsLoginedPacket();

        request.setUrl(RestUtil.postUrl("rest/maintainapp/1.0/maintainers/login"));
        request.setBody(paramObject.toString());

        RequestQueue requestQueue = RequestQueue.getInstance();
        // The request is queued before the queue is started, so start has work to send.
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Sends the user name and password to the login endpoint; an empty value fails at once with
     * code "-5" and sends nothing.
     */
    public static void login(final String userName, final String password, final Callback<Boolean> callback) {
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
            callback.exception(new ActionException("-5",
                    "userName or password is empty!"));
            return;
        }

        final Request<Boolean> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(new HwNetopenMobileSDKImpl4Maint());
        // Uses the same service number as isLogined, so a successful reply stores the returnToken
        // and returnClientId fields when present.
        request.setServiceNumber(1002);
        JSONObject paramObject = LoginWrapper.createLoginPacket(userName, password, "");

        request.setUrl(RestUtil.postUrl("rest/maintainapp/1.0/maintainers/login"));
        request.setBody(paramObject.toString());

        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Always reports code "-8" without sending any request.
     */
    public static void loginByExternAccount(final String externAccountInfo, final Callback<Boolean> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Fails with code "-7" when no access token is stored; otherwise posts a logout packet tagged
     * with service number 1003.
     */
    public static void logout(final Callback<Boolean> callback) {
        final String token = BaseSharedPreferences.getString("access_token");
        if (StringUtils.isEmpty(token)) {
            callback.exception(new ActionException("-7"));
            return;
        }

        final Request<Boolean> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(new HwNetopenMobileSDKImpl4Maint());
        request.setServiceNumber(1003);
        JSONObject paramObject = LoginWrapper.createLogoutPacket();

        request.setUrl(RestUtil.postUrl("rest/maintainapp/1.0/maintainers/logout"));
        request.setBody(paramObject.toString());

        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * Replaces the global trust manager; if its creation fails, the error is only logged and the
     * previous manager stays in place.
     */
    public static void resetHttpsTrustManager() {
        try {
            SSLCertificateManager.setTrustManager(new HTTPSTrustManager());
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "resetHttpsTrustManager NoSuchAlgorithmException: " + e);
        } catch (KeyStoreException e) {
            Logger.error(TAG, "resetHttpsTrustManager KeyStoreException: " + e);
        }
    }

    @Override
    public final void doResponse(final Request request, final Response response) {
        Callback<?> callback = request.getCallback();
        String src = response.getResponseStr();
        Exception e = response.getException();
        // 判断消息是否为空
        if (StringUtils.isEmpty(src)) {
            // An empty body with no exception gives "-6"; an ActionException is passed on
            // unchanged; any other exception is wrapped as "-6" with its message.
            if (null == e) {
                callback.exception(new ActionException("-6"));
            } else if (e instanceof ActionException) {
                callback.exception((ActionException) e);
            } else {
                callback.exception(new ActionException("-6", e.getMessage()));
            }
            return;
        } else if (e instanceof ActionException) {
            // 请求出错，直接返回异常
            callback.exception((ActionException) e);
            return;
        }

        JSONObject paramObject;
        try {
            // A body that is not valid JSON is caught below and reported as "-7" with the parser's
            // message.
            paramObject = new JSONObject(src);
            // The number set on the request selects the branch; any other number completes no
            // callback at all.
            switch (request.getServiceNumber()) {
                case 1001:
                    // Error code "0" means success; the access_token field of the reply replaces
                    // the stored token.
                    String loginErrorCode = RestUtil.getErrorCode(paramObject);
                    if ("0".equals(loginErrorCode)) {
                        BaseSharedPreferences.setString("access_token", JsonUtil.getParameter(paramObject, "access_token"));
                        @SuppressWarnings({"unchecked", "rawtypes"})
                        Callback<Boolean> cb = (Callback<Boolean>) request.getCallback();
                        cb.handle(true);
                    } else {
                        callback.exception(new ActionException(loginErrorCode));
                    }
                    break;
                case 1002:
                    String isLoginedErrorCode = RestUtil.getErrorCode(paramObject);
                    if ("0".equals(isLoginedErrorCode)) {
                        // Each credential is stored only if its field is present, so a reply
                        // without returnToken keeps the token already saved.
                        if (paramObject.has("returnToken")) {
                            BaseSharedPreferences.setString("access_token", JsonUtil.getParameter(paramObject, "returnToken"));
                        }
                        if (paramObject.has("returnClientId")) {
                            BaseSharedPreferences.setString("client_id", JsonUtil.getParameter(paramObject, "returnClientId"));
                        }

                        @SuppressWarnings({"unchecked", "rawtypes"})
                        Callback<Boolean> cb = (Callback<Boolean>) request.getCallback();
                        cb.handle(true);
                    } else {
                        // The server's errDesc text, when present, becomes the exception message
                        // next to the error code.
                        if (paramObject.has("errDesc")) {
                            callback.exception(new ActionException(isLoginedErrorCode, JsonUtil.getParameter(paramObject, "errDesc")));
                        } else {
                            callback.exception(new ActionException(isLoginedErrorCode));
                        }
                    }
                    break;
                case 1003:
                    String logoutErrorCode = RestUtil.getErrorCode(paramObject);
                    if ("0".equals(logoutErrorCode)) {
                        // Both credentials are cleared only after the server confirms logout, so a
                        // failed logout leaves them stored.
                        BaseSharedPreferences.remove("access_token");
                        BaseSharedPreferences.remove("client_id");

                        @SuppressWarnings({"unchecked", "rawtypes"})
                        Callback<Boolean> cb = (Callback<Boolean>) request.getCallback();
                        cb.handle(true);
                    } else {
                        callback.exception(new ActionException(logoutErrorCode));
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException ex) {
            Logger.error(TAG, "", ex);
            // Also covers a missing field read by the helpers, as long as it surfaces as a
            // JSONException.
            callback.exception(new ActionException("-7", ex.getMessage()));
        }
    }
}
