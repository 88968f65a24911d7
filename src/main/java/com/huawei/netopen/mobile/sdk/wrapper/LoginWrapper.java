/*
 * Builds the JSON request bodies for login, login-state checks, SDK initialisation and logout.
 * Each static method starts a new JSONObject and fills it from its arguments and from shared state
 * read at call time: the token, clientId, account and ver entries in BaseSharedPreferences, the
 * device UUID from Util, and the login bean cached in MobileSDKInitalCache. Session packets
 * therefore carry whatever token and clientId are stored when the method runs. A JSONException is
 * only logged, and the packet built so far is returned, so callers can receive a partly filled
 * object instead of an exception.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginWrapper
{
    private static final String LOG_TAG = LoginWrapper.class.getName();

    public static final int GET_CLOUD_INFO = 1008;

    public static final int SDK_INIT = 1003;

    public static final int HWAUTH_IS_LOGINED = 1005;

    public static final int SDK_LOGOUT = 1006;

    public static final int HWAUTH_LOGIN = 1007;

    /**
     * No instances are made; every builder is static.
     */
    private LoginWrapper()
    {

    }

    /**
     * Sends the stored token and clientId back under returnToken and returnClientId, together with
     * the caller's account details. A null argument leaves its key out, because org.json removes a
     * key when it is put with null.
     */
    public static JSONObject createAccesstokenPacket(String account, String phone, String email)
    {
        JSONObject packet = new JSONObject();
        try
        {
            packet.put("returnToken", BaseSharedPreferences.getString("token"));
            packet.put("returnClientId", BaseSharedPreferences.getString("clientId"));
            packet.put("account", account);
            packet.put("telIMEI", Util.getDeviceUUID());
            packet.put("phone", phone);
            packet.put("email", email);

        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * Sends the literal ver 1.7.0 rather than the stored ver that the login packets read. phoneMac
     * is put unconditionally, so a null value drops the key instead of writing an empty field.
     */
    public static JSONObject createCheckLoginedPacket(String phoneMac, boolean isNeedCheck)
    {
        JSONObject packet = new JSONObject();
        try
        {
            if (isNeedCheck)
            {
                packet.put("token", BaseSharedPreferences.getString("token"));
                packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            }
            else
            {
                packet.put("token", BaseSharedPreferences.getString("token"));
                packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            }
            packet.put("telIMEI", Util.getDeviceUUID());
            packet.put("ver", "1.7.0");
            packet.put("phoneMac", phoneMac);
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "", e);
        }
        return packet;
    }

    /**
     * 手机登录态检测
     */
    public static JSONObject createIsLoginedPacket()
    {
        JSONObject packet = new JSONObject();
        try
        {
            // Uses the same token, clientId, telIMEI and ver fields as the login-state check
            // packet, without phoneMac.
            packet.put("token", BaseSharedPreferences.getString("token"));
            packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            packet.put("telIMEI", Util.getDeviceUUID());
            packet.put("ver", "1.7.0");
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "", e);
        }
        return packet;
    }

    /**
     * loginParam must be non-null, because only JSONException is caught. The app fields (appType,
     * appVersion, sdkVersion, acctRole) are what separate this overload from the three-argument
     * one below.
     */
    public static JSONObject createLoginPacket(LoginParam loginParam, String phoneMac)
    {
        JSONObject packet = new JSONObject();
        try
        {
            String sdkVersion = Util.getSdkVersion();
            packet.put("account", loginParam.getAccount());
            packet.put("password", loginParam.getPassword());
            packet.put("telIMEI", Util.getDeviceUUID());
            // ver is read from preferences here, while the check and init packets send the literal
            // 1.7.0.
            packet.put("ver", BaseSharedPreferences.getString("ver"));
            packet.put("appType", "android");
            packet.put("appVersion", loginParam.getAppVersion());
            packet.put("sdkVersion", sdkVersion);
            // acctRole falls back to ACCT_ROLE_FAMILY when the caller sets none. For example, a
            // LoginParam with a null role sends ACCT_ROLE_FAMILY's value, so the key is present
            // whenever the packet completes.
            AcctRole role = loginParam.getAcctRole() != null ? loginParam.getAcctRole() : AcctRole.ACCT_ROLE_FAMILY;
            packet.put("acctRole", role.getValue());
            // phoneMac is added only when StringUtils.isEmpty reports it non-empty; otherwise the
            // key is absent.
            if (!StringUtils.isEmpty(phoneMac))
            {
                packet.put("phoneMac", phoneMac);
            }
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * 封装手机登录json串
     */
    public static JSONObject createLoginPacket(String account, String password, String phoneMac)
    {
        JSONObject packet = new JSONObject();
        try
        {
            // Minimal login body: only the credentials, device id, stored ver and an optional
            // phoneMac, with none of the app fields the LoginParam overload adds.
            packet.put("account", account);
            packet.put("password", password);
            packet.put("telIMEI", Util.getDeviceUUID());
            packet.put("ver", BaseSharedPreferences.getString("ver"));
            if (!StringUtils.isEmpty(phoneMac))
            {
                packet.put("phoneMac", phoneMac);
            }
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "", e);
        }
        return packet;
    }

    public static JSONObject createLogoutPacket()
    {
        JSONObject packet = new JSONObject();
        try
        {
            packet.put("token", BaseSharedPreferences.getString("token"));
            packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            // getLoginBean() must return a bean, because only JSONException is caught and anything
            // else propagates out. accountType is sent only when the bean has one.
            AccountType accountType = MobileSDKInitalCache.getInstance().getLoginBean().getAccountType();
            if (accountType != null)
            {
                packet.put("accountType", accountType.getValue());
            }
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "createLogoutPacket JSONException", e);
        }
        return packet;
    }

    /**
     * sdk初始化，需要传authCode
     */
    public static JSONObject createSDKInitPacket(String authId, String phoneMac)
    {
        JSONObject packet = new JSONObject();
        try
        {
            // account is taken from stored preferences; the overload below takes it from the
            // caller and otherwise writes the same fields.
            packet.put("account", BaseSharedPreferences.getString("account"));
            packet.put("telIMEI", Util.getDeviceUUID());
            packet.put("ver", "1.7.0");
            packet.put("phoneMac", phoneMac);
            // The authId argument is sent under the key authCode.
            packet.put("authCode", authId);
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * sdk初始化，需要传authCode
     */
    public static JSONObject createSDKInitPacket(String authId, String account, String phoneMac)
    {
        JSONObject packet = new JSONObject();
        try
        {
            packet.put("account", account);
            packet.put("telIMEI", Util.getDeviceUUID());
            packet.put("ver", "1.7.0");
            packet.put("phoneMac", phoneMac);
            packet.put("authCode", authId);
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * 手机登录态检测
     */
    public static JSONObject createXCCheckLoginedPacket(String phoneMac, IsLoginedParam isLoginedParam)
    {
        JSONObject packet = new JSONObject();
        try
        {
            String sdkVersion = Util.getSdkVersion();
            packet.put("token", BaseSharedPreferences.getString("token"));
            packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            packet.put("telIMEI", Util.getDeviceUUID());
            packet.put("ver", "1.7.0");
            packet.put("phoneMac", phoneMac);
            // accountType and appId from the cached login bean are added only when present, so a
            // bean with neither set produces neither key.
            AccountType accountType = MobileSDKInitalCache.getInstance().getLoginBean().getAccountType();
            if (accountType != null)
            {
                packet.put("accountType", accountType.getValue());
            }
            String appId = MobileSDKInitalCache.getInstance().getLoginBean().getAppId();
            if (!StringUtils.isEmpty(appId))
            {
                packet.put("appId", appId);
            }
            // With a null isLoginedParam the packet carries only the session, device and optional
            // bean fields. Otherwise the app fields are added, and acctRole defaults to
            // ACCT_ROLE_FAMILY as in the login packet.
            if (isLoginedParam != null)
            {
                packet.put("appType", "android");
                packet.put("appVersion", isLoginedParam.getAppVersion());
                packet.put("sdkVersion", sdkVersion);
                AcctRole role =
                    isLoginedParam.getAcctRole() != null ? isLoginedParam.getAcctRole() : AcctRole.ACCT_ROLE_FAMILY;
                packet.put("acctRole", role.getValue());
            }
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return packet;
    }
}
