/*
 * Static entry point of the SDK. Most calls are forwarded by reflection to a class loaded by name
 * in the static initialiser, so this class has no compile-time link to it. Reflection failures,
 * and exceptions thrown inside the target, are only logged; this class then never invokes the
 * passed callback, and getService returns null. The class also keeps the trusted-certificate list
 * and the untrusted-server callback and reads server addresses from MobileSDKInitalCache. It
 * persists accepted certificates to shared preferences before resetting the trust manager and SSL
 * contexts.
 */
package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;

import java.lang.reflect.InvocationTargetException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public final class HwNetopenMobileSDK {
    private static final String TAG = HwNetopenMobileSDK.class.getName();

    /**
     * Certificates accepted through trustServerCertificate, capped at 5 there. getHwCertificates
     * returns this live list itself, not a copy.
     */
    private static List<HwCertificate> hwCertificates = new ArrayList<>(5);
    /**
     * Set once in the static block below and used as the target of every reflective call.
     */
    private static Class<?> implClass;

    static {
        try {
            // A missing class is only logged, leaving implClass null.
            implClass = Class.forName("com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl");
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "", e);
        }
    }

    /**
     * A single global listener: each registration replaces the previous one, and it is null until
     * one is registered.
     */
    private static UntrustServerNotifyCallback untrustServerNotifyCallback;

    /**
     * Private constructor, since only static members are used.
     */
    private HwNetopenMobileSDK() {
        super();
    }

    /**
     * app退出。
     *
     * @param callback 调用结果
     */
    public static void closing(Callback<ClosingResult> callback) {
        // Methods are looked up by name and exact parameter types on every call, so these arrays
        // must match the target signatures.
        final Class<?>[] parameterTypes = new Class<?>[] {Callback.class};
        try {
            // The Class object is given as the receiver, which works for a static target because
            // Method.invoke ignores the receiver then.
            implClass.getMethod("closing", parameterTypes).invoke(implClass, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(TAG, "closing:", e);
        }
    }

    /**
     * 获取备用服务器地址
     *
     * @return String
     */
    public static String getBackupServerIp() {
        // A non-empty value from getXconnectBackupServerIp takes priority over getBackupServerIp.
        if(StringUtils.isNotEmpty(MobileSDKInitalCache.getInstance().getXconnectBackupServerIp())){
            return MobileSDKInitalCache.getInstance().getXconnectBackupServerIp();
        }else {
            return MobileSDKInitalCache.getInstance().getBackupServerIp();
        }
    }

    public static List<HwCertificate> getHwCertificates() {
        return hwCertificates;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clz) {
        final Class<?>[] parameterTypes = new Class<?>[] {Class.class};
        T t = null;
        try {
            // On any reflection failure t stays null, so callers must check the result.
            t = (T) implClass.getMethod("getService", parameterTypes).invoke(implClass, clz);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(TAG, "getService:", e);
        }
        return t;
    }

    public static UntrustServerNotifyCallback getUntrustServerNotifyCallback() {
        return untrustServerNotifyCallback;
    }

    /**
     * 获取当前连接的服务器地址
     *
     * @return String
     */
    public static String getUsingServerIp() {
        // Reads getXconnectServer, not either backup address.
        return MobileSDKInitalCache.getInstance().getXconnectServer();
    }

    /**
     * app初始化，进行app认证。
     *
     * @param appAuthParam 请求参数
     * @param getTokenHandle app认证凭证回调函数
     * @param callback 调用结果
     */
    public static void initWithAppAuth(AppAuthParam appAuthParam, GetTokenHandle getTokenHandle,
        Callback<AppAuthResult> callback) {
        final Class<?>[] parameterTypes = new Class<?>[] {AppAuthParam.class, GetTokenHandle.class, Callback.class};
        try {
            // The token handle is passed through unchanged; this class never calls it.
            implClass.getMethod("initWithAppAuth", parameterTypes).invoke(implClass, appAuthParam, getTokenHandle,
                callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(TAG, "initWithAppAuth:", e);
        }
    }

    /**
     * app初始化，进行华为认证。
     *
     * @param hwAuthInitParam 请求参数
     * @param callback 调用结果
     */
    public static void initWithHwAuth(HwAuthInitParam hwAuthInitParam, Callback<HwAuthResult> callback) {
        // Same forwarding pattern; the result arrives only through the callback, and only if the
        // target calls it.
        final Class<?>[] parameterTypes = new Class<?>[] {HwAuthInitParam.class, Callback.class};
        try {
            implClass.getMethod("initWithHwAuth", parameterTypes).invoke(implClass, hwAuthInitParam, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(TAG, "initWithHwAuth:", e);
        }
    }

    /**
     * 判断终端用户是否登录
     *
     * @param callback
     *            调用结果
     */
    public static void isLogined(Callback<IsLoginedResult> callback) {
        final Class<?>[] parameterTypes = new Class<?>[] {Callback.class};
        try {
            implClass.getMethod("isLogined", parameterTypes).invoke(implClass, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(TAG, "isLogined:", e);
        }
    }

    /**
     * 是否强制app升级。
     *
     * @param callback 调用结果
     */
    public static void isNeedAppForceUpdate(Callback<IsNeedForceUpdateResult> callback) {
        final Class<?>[] parameterTypes = new Class<?>[] {Callback.class};
        try {
            implClass.getMethod("isNeedAppForceUpdate", parameterTypes).invoke(implClass, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(TAG, "isNeedAppForceUpdate:", e);
        }
    }

    /**
     * 终端用户登录
     *
     * @param loginParam 参数
     * @param callback 调用结果
     */
    public static void login(LoginParam loginParam, Callback<LoginInfo> callback) {
        // Returns at once; after a reflection failure the callback is never called from here.
        final Class<?>[] parameterTypes = new Class<?>[] {LoginParam.class, Callback.class};
        try {
            implClass.getMethod("login", parameterTypes).invoke(implClass, loginParam, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(TAG, "login:", e);
        }
    }

    /**
     * APP退出登录。
     *
     * @param callback
     *            调用结果
     */
    public static void logout(Callback<LogoutResult> callback) {
        final Class<?>[] parameterTypes = new Class<?>[] {Callback.class};
        try {
            implClass.getMethod("logout", parameterTypes).invoke(implClass, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(TAG, "logout:", e);
        }
    }

    /**
     * 注册不信任服务器证书回调
     *
     * @param cb
     *            回调接口
     */
    public static void registerUntrustServerNotifyCallback(UntrustServerNotifyCallback cb) {
        // There is no null check, so passing null clears the callback.
        untrustServerNotifyCallback = cb;
    }

    public static void resetHttpsTrustManager() {
        try {
            // Looked up with no parameter types, so the target must take no arguments.
            implClass.getMethod("resetHttpsTrustManager").invoke(implClass);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.error(TAG, "resetHttpsTrustManager:", e);
        }
    }

    public static void saveCertificates(X509Certificate[] certs) {
        Certificate[] certificates = certs;
        // Earlier accepted certificates are stored as one serialised Certificate[] string under
        // https_certificate.
        String pathArray = BaseSharedPreferences.getString("https_certificate");
        if (!StringUtils.isEmpty(pathArray)) {
            Object object = Util.string2SerializeObject(pathArray);
            // If the stored string is empty or deserialises to null, only the new certs are saved,
            // replacing whatever was stored.
            if (object != null) {
                Certificate[] savedCertificates = (Certificate[]) object;

                // 扩容并且新值放在最后
                certificates = new Certificate[savedCertificates.length + certs.length];
                System.arraycopy(savedCertificates, 0, certificates, 0, savedCertificates.length);
                System.arraycopy(certs, 0, certificates, savedCertificates.length, certs.length);
            }
        }

        // 保存到Android本地
        BaseSharedPreferences.setString("https_certificate", Util.serializeObject2String(certificates));
        // The trust manager and both SSL contexts are reset only after the merged list is written.
        resetHttpsTrustManager();

        SSLCertificateManager.resetSslContext();
        SSLCertificateManager.resetNearSslContext();
    }

    /**
     * 设置备用服务器地址
     *
     * @param backupServerIp
     *            backupServerIp
     */
    public static void setBackupServerIp(String backupServerIp) {
        // Writes to MobileSDKInitalCache; getBackupServerIp still prefers a non-empty Xconnect
        // backup address over this value.
        MobileSDKInitalCache.getInstance().setBackupServerIp(backupServerIp);
    }

    @Deprecated
    public static void setMessageBase64Switch(boolean flag) {
        // Sets a global flag in Base64Util rather than anything held here.
        Base64Util.setBase64Enable(flag);
    }

    public static void trustServerCertificate(HwCertificate hwCertificate) {
        // Certificates are persisted on every call, but the in-memory list grows only while it has
        // fewer than 5 entries; a sixth is still saved yet left out of getHwCertificates.
        saveCertificates((X509Certificate[]) hwCertificate.getCerts());
        if (hwCertificates.size() < 5) {
            hwCertificates.add(hwCertificate);
        } else {
            Logger.error(TAG, "trust cert size is over 5");
        }
    }

}
