/*
 * Builds the JSON request bodies for user, family, gateway-binding, verification-code and
 * plugin-upgrade calls; each public static method returns a new org.json JSONObject and sends
 * nothing itself. Most builders start from creatBasicData, which copies the stored token and
 * clientId out of BaseSharedPreferences, so they produce authenticated bodies only after those
 * values have been saved. Others read the family ID or the temporary multi-factor credentials from
 * the same store, or resolve family IDs through the login bean held by MobileSDKInitalCache.
 * Nested parameters such as systemPara, and list fields, are written as JSON text strings rather
 * than nested objects. Each JSONException is logged under TAG, and the partly filled body is still
 * returned.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import android.graphics.Bitmap;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.BitmapUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CheckVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserService业务相关包体封装类
 *
 */
public final class UserWrapper {
    /**
     * Log tag for every builder; it holds the fully qualified class name, so errors from any
     * packet method are reported under one source.
     */
    private static final String TAG = UserWrapper.class.getName();

    /**
     * Private because the class has only static builders and is never instantiated.
     */
    private UserWrapper() {

    }

    /**
     * Shared by createDelFamilyUsersPacket and createGetFamilyAccountInfoPacket: the credential
     * base plus familyID and accountList. The deviceId argument goes into familyID unchanged, with
     * no lookup through the login bean.
     */
    private static JSONObject buildFamilyAccountPacket(String deviceId, JSONArray userAccount) {
        JSONObject body = creatBasicData();
        try {
            body.put("familyID", deviceId);
            // The account array is serialized to a JSON string, not nested. A null array and an
            // empty array both yield the text "[]", so the key is always present. For example, an
            // array of the two accounts "a" and "b" becomes the single string value ["a","b"].
            body.put("accountList", userAccount != null && userAccount.length() > 0 ? userAccount.toString() : "[]");

        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * Base body for token-authenticated calls. It reads token and clientId from
     * BaseSharedPreferences each time it is called, so stored changes show up in later bodies. If
     * a read yields null, Android's JSONObject.put leaves that key out. Callers add their own
     * fields to the returned object.
     */
    public static JSONObject creatBasicData() {
        JSONObject body = new JSONObject();
        try {
            body.put("token", BaseSharedPreferences.getString("token"));
            body.put("clientId", BaseSharedPreferences.getString("clientId"));
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    //xc接口
    public static JSONObject creatXcBasicData() {
        // Writes the same two keys from the same preference entries as creatBasicData but is a
        // separate copy, so a change to one builder does not reach the other.
        JSONObject body = new JSONObject();
        try {
            body.put("token", BaseSharedPreferences.getString("token"));
            body.put("clientId", BaseSharedPreferences.getString("clientId"));
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据,需要被追加用户的设备mac
     *
     * @param familyId    家庭ID
     * @param userAccount 待添加用户账号数组
     * @param sendType    发送验证码类型
     * @return JSONObject
     */
    public static JSONObject createAddFamilyUsersPacket(String familyId, String accountType, JSONArray userAccount, String sendType) {
        // Delegates with an empty ontSecurityCode. This keeps the five-argument form as the only
        // place the body is assembled, and the ontSecurityCode key is still sent.
        return createAddFamilyUsersPacket(familyId, accountType, userAccount, sendType, "");
    }

    /**
     * 获取包体json数据,需要被追加用户的设备mac
     *
     * @param familyId         家庭ID
     * @param userAccount      待添加用户账号数组
     * @param sendType         发送验证码类型
     * @param ontSecurityCode  ont安全码
     * @return JSONObject
     */
    public static JSONObject createAddFamilyUsersPacket(String familyId, String accountType, JSONArray userAccount, String sendType,
        String ontSecurityCode) {
        // Starts from the credential base. familyId is written as given, unlike
        // createDelFamilyPacket, which resolves its argument through the login bean.
        JSONObject body = creatBasicData();
        try {
            body.put("familyID", familyId);
            body.put("acct_type", accountType);
            // A null or empty account array becomes the text "[]"; otherwise the array's JSON text
            // is stored as a string value.
            body.put("accountList", userAccount != null && userAccount.length() > 0 ? userAccount.toString() : "[]");
            body.put("sendType", sendType);
            body.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取绑定ont设备的包体
     *
     * @param deviceMac       deviceMac
     * @param familyName      familyName
     * @param ontSecurityCode ont安全码
     * @return JSONObject
     */
    public static JSONObject createBindOntPacket(String deviceMac, String familyName, String ontSecurityCode) {
        // Fixed values request a bind by MAC into a new family named familyName, with familyID
        // left blank. isNeedCreateNewFamily is the string "1", while isNeedBindPhone is a boolean
        // false; the value types are sent exactly as written.
        JSONObject body = creatBasicData();
        try {
            body.put("MAC", deviceMac);
            body.put("bindType", "0");
            body.put("isNeedCreateNewFamily", "1");
            body.put("isNeedBindPhone", false);
            body.put("familyID", "");
            body.put("familyName", familyName);
            body.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 创建绑定用户信息的数据包
     *
     * @param bindingType  绑定账户类型
     * @param bindingparam 绑定的账户
     * @param securityCode 授权码
     * @param sessionID    会话标识
     * @return JSONObject
     */
    public static JSONObject createBindUserInfoPacket(String bindingType, String bindingparam, String securityCode, String sessionID) {
        // Builds a one-element bindInfoList inside systemPara, then stores systemPara as JSON
        // text, so the outer body holds a string that itself contains the array. isNeedVerifyPwd
        // is fixed to false in this body.
        JSONObject body = creatBasicData();
        JSONObject systemPara = new JSONObject();
        JSONArray bindInfoList = new JSONArray();
        try {
            systemPara.put("setType", "SET_BIND_ACCOUNT");
            systemPara.put("isNeedVerifyPwd", false);
            JSONObject bindInfo = new JSONObject();
            bindInfo.put("bindType", bindingType);
            bindInfo.put("bindingParam", bindingparam);
            bindInfo.put("securityCode", securityCode);
            bindInfo.put("sessionID", sessionID);
            bindInfoList.put(bindInfo);
            systemPara.put("bindInfoList", bindInfoList);
            body.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 安全中心，绑定手机号 or 邮箱的数据包
     *
     * @param bindType  绑定类型
     * @param bindParam 绑定的账户
     * @return JSONObject
     */
    public static JSONObject createBindUserInfoPacketSafe(String bindType, String bindParam, String securityCode, String sessionID) {
        // Writes token and clientId itself instead of calling creatBasicData, then adds the
        // binding type and the target account under the keys bindType and bindingParam.
        JSONObject body = new JSONObject();
        try {
            body.put("token", BaseSharedPreferences.getString("token"));
            body.put("clientId", BaseSharedPreferences.getString("clientId"));
            body.put("bindType", bindType);
            body.put("bindingParam", bindParam);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据
     *
     * @param oldpassword    旧密码
     * @param newpassword    新密码
     * @param account        账号
     * @param isResetAccount 为true时使用token鉴权，否则使用账号
     * @return JSONObject
     */
    public static JSONObject createChangePwdPacket(String oldpassword, String newpassword, String account, String registerType, boolean isResetAccount) {
        // Chooses how the request is identified. When isResetAccount is true, the stored token and
        // clientId are sent. When it is false, the plain account and registerType are sent as
        // username and acct_type.
        JSONObject body = new JSONObject();
        try {

            if (isResetAccount) {
                body.put("token", BaseSharedPreferences.getString("token"));
                body.put("clientId", BaseSharedPreferences.getString("clientId"));
            } else {
                body.put("username", account);
                body.put("acct_type", registerType);
            }
            // The passwords go into the body exactly as received; no hashing or encoding happens
            // in this method.
            body.put("oldpassword", oldpassword);
            body.put("newpasswordkey", newpassword);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据
     */
    public static JSONObject createCheckMultiFactorCodePacket(String verifyCode) {
        // Reuses the send-code body, so the check request carries the same temporary token and
        // client ID as the send request, provided the stored values do not change between the two
        // calls. verifyCode is the only field added.
        JSONObject obj = createSendMultiFactorCodePacket();
        try {
            obj.put("verifyCode", verifyCode);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        return obj;
    }

    /**
     * 获取包体json数据
     *
     * @param param 校验验证码参数
     * @return JSONObject
     */
    public static JSONObject createCheckVerifyCodePacket(CheckVerifyCodeParam param) {
        JSONObject body = new JSONObject();
        try {
            // The code type goes under "type" via getCode(); createSafetyCheckVerifyCodePacket
            // sends the same three values but puts the type under securityCodeType. A null param
            // or null code type throws NullPointerException, which the JSONException handler does
            // not catch.
            body.put("type", param.getSecurityCodeType().getCode());
            body.put("sessionID", param.getSessionId());
            body.put("securityCode", param.getSecurityCode());
        } catch (JSONException e) {
            Logger.error(TAG, " createCheckVerifyCodePacket JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据
     *
     * @param familyId 设备ID，用于查找家庭ID
     * @return JSONObject
     */
    public static JSONObject createDelFamilyPacket(String familyId) {
        // The argument is treated as a device ID: the login bean maps it to a family ID. A null or
        // empty result is sent as an empty familyID rather than failing here. For example, a
        // device ID the login bean cannot map produces familyID "".
        JSONObject body = creatBasicData();

        try {
            String rfamilyId = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyIdByDeviceId(familyId);
            if (!StringUtils.isEmpty(rfamilyId)) {
                body.put("familyID", rfamilyId);
            } else {
                body.put("familyID", "");
            }
            // The security code and session are sent blank and isNeedSecurityCode is false, so
            // this deletion body never carries a verification code.
            body.put("securityCode", "");
            body.put("sessionID", "");
            body.put("isNeedSecurityCode", false);

        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据
     *
     * @param deviceId    家庭ID
     * @param userAccount 待删除用户账号数组
     * @return JSONObject
     */
    public static JSONObject createDelFamilyUsersPacket(String deviceId, JSONArray userAccount) {
        // Uses the same body layout as createGetFamilyAccountInfoPacket; deviceId is written into
        // familyID unchanged.
        return buildFamilyAccountPacket(deviceId, userAccount);
    }

    /**
     * 获取包体json数据
     *
     * @return JSONObject
     */
    public static JSONObject createGetBalanceInfoPacket() {
        // Builds the credentials inline and sends an empty familyID instead of the stored family.
        JSONObject body = new JSONObject();
        try {
            body.put("token", BaseSharedPreferences.getString("token"));
            body.put("clientId", BaseSharedPreferences.getString("clientId"));
            body.put("familyID", "");
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取绑定用户信息查询的数据包
     *
     * @return JSONObject
     */
    public static JSONObject createGetBindUserInfoPacket() {
        // systemPara holds only setType and is sent as JSON text. All systemPara builders in this
        // class use this string encoding.
        JSONObject body = creatBasicData();
        JSONObject systemPara = new JSONObject();
        try {
            systemPara.put("setType", "GET_BIND_ACCOUNT");
            body.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据
     *
     * @param familyId    家庭ID
     * @param userAccount 用户账号数组
     * @return JSONObject
     */
    public static JSONObject createGetFamilyAccountInfoPacket(String familyId, JSONArray userAccount) {
        return buildFamilyAccountPacket(familyId, userAccount);
    }

    /**
     * 获取包体json数据
     *
     * @param deviceIds 家庭ID数组
     * @return JSONObject
     */
    public static JSONObject createGetFamilyInfoPacket(JSONArray deviceIds) {
        // Wraps the ID list in systemPara with setType GET_FAMILY_INFO. The list is stringified
        // inside systemPara, and systemPara is stringified again into the body, so familyIDList
        // ends up as JSON text escaped within JSON text.
        JSONObject body = creatBasicData();
        JSONObject systemPara = new JSONObject();
        try {
            systemPara.put("setType", "GET_FAMILY_INFO");

            // Null or empty deviceIds give "[]", so the request is still well formed when there
            // are no IDs.
            systemPara.put("familyIDList", deviceIds != null && deviceIds.length() > 0 ? deviceIds.toString() : "[]");
            body.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 创建短信用户信息查询的数据包
     *
     * @return JSONObject
     */
    public static JSONObject createGetSmsUserNoticePacket() {
        JSONObject body = creatBasicData();
        try {
            // The family comes from the stored familyID preference, not from a parameter, and is
            // sent under "familyId"; the Safe variant sends the same value under "familyID".
            body.put("familyId", BaseSharedPreferences.getString("familyID"));
        } catch (JSONException e) {
            Logger.error(TAG, " createGetSmsUserNoticePacket JSONException");
        }
        return body;
    }

    /**
     * 安全中心获取短信用户信息查询的数据包
     *
     * @return JSONObject
     */
    public static JSONObject createGetSmsUserNoticePacketSafe() {
        // Same as createGetSmsUserNoticePacket except that the family key is spelled familyID.
        JSONObject body = creatBasicData();
        try {
            body.put("familyID", BaseSharedPreferences.getString("familyID"));
        } catch (JSONException e) {
            Logger.error(TAG, " createGetSmsUserNoticePacket JSONException");
        }
        return body;
    }

    /**
     * 创建查看用户信息的数据包
     *
     * @return JSONObject
     */
    public static JSONObject createGetUserInfoPacket() {
        // Requests the user profile with setType GET_USER_INFO; systemPara needs no other field.
        JSONObject body = creatBasicData();
        JSONObject systemPara = new JSONObject();
        try {
            systemPara.put("setType", "GET_USER_INFO");
            body.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取用户图片设置的数据包
     *
     * @return JSONObject
     */
    public static JSONObject createGetUserPhotoPacket() {
        // Same shape as the user-info query, differing only in setType GET_USER_PHOTO.
        JSONObject body = creatBasicData();
        JSONObject systemPara = new JSONObject();
        try {
            systemPara.put("setType", "GET_USER_PHOTO");
            body.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据
     *
     * @param deviceMac 设备MAC
     * @return JSONObject
     */
    public static JSONObject createIsOntPluginNeedUpgradPacket(String deviceMac) {
        // The MAC is sent under uppercase "MAC"; the Safe variant below uses lowercase "mac".
        JSONObject body = creatBasicData();
        try {
            body.put("MAC", deviceMac);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 安全中心ONT插件是否需要升级
     *
     * @param deviceMac 设备MAC
     * @return JSONObject
     */
    public static JSONObject createIsOntPluginNeedUpgradPacketSafe(String deviceMac) {
        // Credential base plus the MAC under lowercase "mac".
        JSONObject body = creatBasicData();
        try {
            body.put("mac", deviceMac);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 安全中心请求升级
     *
     * @param deviceMac 设备MAC
     * @return JSONObject
     */
    public static JSONObject createOntPluginUpgradPacketSafe(String deviceMac) {
        // Sends only the MAC; no token or clientId is added here.
        JSONObject body = new JSONObject();
        try {
            body.put("mac", deviceMac);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 创建查询OM消息接口请求参数
     *
     * @param param 分页参数
     * @return JSONObject
     */
    public static JSONObject createQueryOMMessagePacket(QueryOMMessageParam param) {
        // Limit and offset are turned into strings: a page with limit 20 at offset 40 is sent as
        // "20" and "40". No credentials are added.
        JSONObject body = new JSONObject();
        try {
            body.put("limit", String.valueOf(param.getLimit()));
            body.put("offset", String.valueOf(param.getOffset()));
        } catch (JSONException e) {
            Logger.error(TAG, "JsonException", e);
        }
        return body;
    }

    /**
     * 获取包体json数据
     *
     * @return JSONObject
     */
    public static JSONObject createQueryPluginPacket() {
        // Starts from CommonWrapper.getBasicHead() rather than creatBasicData, then adds the PPPoE
        // account and the current family ID from the cached login bean.
        JSONObject body = CommonWrapper.getBasicHead();
        try {
            body.put("Account", MobileSDKInitalCache.getInstance().getLoginBean().getPppoeAccount());
            body.put("familyID", MobileSDKInitalCache.getInstance().getLoginBean().getFamilyId());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 创建ONT插件升级返回结果通知的数据包
     *
     * @return JSONObject
     */
    public static JSONObject createQueryPrePluginUpgradeStatePacket(String deviceMac, JSONArray pluginArray) {
        // Builds the credentials inline, then adds the MAC and the plugin list. A null or empty
        // pluginArray becomes "[]".
        JSONObject body = new JSONObject();
        try {
            body.put("token", BaseSharedPreferences.getString("token"));
            body.put("clientId", BaseSharedPreferences.getString("clientId"));
            body.put("MAC", deviceMac);
            body.put("pluginList", pluginArray != null && pluginArray.length() > 0 ? pluginArray.toString() : "[]");
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * Changes the caller's plugin array in place: each entry is tagged with the MAC and
     * missionType 0, then the whole array is stored as JSON text under pluginList. On null input
     * the body holds only mac.
     */
    public static JSONObject createQueryPrePluginUpgradeStatePacketSafe(String deviceMac, JSONArray pluginArray) {
        JSONObject body = new JSONObject();
        try {
            body.put("mac", deviceMac);
            // Returns early with just mac, so pluginList is left out entirely; the non-Safe
            // variant sends "[]" in this case.
            if (pluginArray == null) {
                Logger.error(TAG, "createQueryPrePluginUpgradeStatePacketSafe empty pluginArr");
                return body;
            }
            for (int i = 0; i < pluginArray.length(); i++) {
                // Each element must be a JSONObject; any other element type throws
                // ClassCastException, which the JSONException handler does not catch. The objects
                // belong to the caller, so they keep the added fields after this method returns.
                JSONObject singlePlugin = (JSONObject) pluginArray.get(i);
                singlePlugin.put("mac", deviceMac);
                singlePlugin.put("missionType", 0);
            }
            // An empty array still yields "[]". Two plugins become one string holding both
            // objects, each with mac and missionType set.
            body.put("pluginList", pluginArray.length() > 0 ? pluginArray.toString() : "[]");
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据,需要被追加用户的设备mac
     *
     * @param familyId 家庭ID
     * @return JSONObject
     */
    public static JSONObject createQuitFamilyPacket(String familyId) {
        // familyId goes into familyID as passed, with no lookup.
        JSONObject body = creatBasicData();
        try {
            body.put("familyID", familyId);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取注册并绑定包体json数据
     *
     * @return JSONObject
     */
    public static JSONObject createRegisterAndBindGatewayPacket(RegisterParam registerParam, BindGatewayParam bindGatewayParam,
        String ontSecurityCode) {
        // Carries no token or clientId. The account, security codes and session IDs from
        // registerParam, plus the MAC from bindGatewayParam, are the only identifying data in the
        // body.
        JSONObject body = new JSONObject();
        try {
            // The password fills both psw and repsw, so the confirmation always matches. The
            // account type is also sent twice, as acct_type and acctType.
            body.put("psw", registerParam.getPassword());
            body.put("repsw", registerParam.getPassword());
            body.put("acct_type", registerParam.getAccountType().getValue());
            body.put("acctType", registerParam.getAccountType().getValue());
            body.put("bindingParam", registerParam.getAccount());
            body.put("email", registerParam.getEmail());
            body.put("phone", registerParam.getPhone());
            body.put("securityCode", registerParam.getSecurityCode());
            body.put("emailSecurityCode", registerParam.getEmailSecurityCode());
            body.put("phoneSecurityCode", registerParam.getPhoneSecurityCode());
            body.put("sessionID", registerParam.getSessionId());
            body.put("emailSessionID", registerParam.getEmailSessionID());
            body.put("phoneSessionID", registerParam.getPhoneSessionID());
            // The same MAC is written under both "MAC" and "mac".
            body.put("MAC", bindGatewayParam.getDeviceMac());
            body.put("mac", bindGatewayParam.getDeviceMac());
            // Fixed defaults for a new gateway bind: blank checkCode, PPPoE fields and familyID,
            // and bindType "0".
            body.put("checkCode", "");
            body.put("bindType", "0");
            body.put("PPPoEAccount", "");
            body.put("password", "");
            body.put("familyID", "");
            String familyName = bindGatewayParam.getGatewayNickName();
            // A null or empty nickname falls back to the account plus "'s gateway". For example,
            // account "user01" with no nickname gives familyName "user01's gateway".
            body.put("familyName", StringUtils.isEmpty(familyName) ? registerParam.getAccount() + "'s gateway" : familyName);
            body.put("isNeedCreateNewFamily", "1");
            body.put("isNeedBindPhone", false);
            body.put("isNeedBindOnt", true);
            body.put("woAccountType", "");
            body.put("woFlag", false);
            body.put("woAccount", "");
            // tenantId is added only when the cache holds a non-empty domain ID; otherwise the key
            // is absent.
            if (!StringUtils.isEmpty(MobileSDKInitalCache.getInstance().getDomainId())) {
                body.put("tenantId", MobileSDKInitalCache.getInstance().getDomainId());
            }
            body.put("ontSecurityCode", ontSecurityCode);

        } catch (JSONException e) {
            Logger.error(TAG, " createRegisterAndBindGatewayPacket JSONException");
        }
        return body;
    }

    /**
     * 注册包体数据
     *
     * @param registerParam 注册参数
     * @return JSONObject
     */
    public static JSONObject createRegisterPacket(RegisterParam registerParam, String accountRole) {
        // Unlike the register-and-bind body, mac and tenantId come from registerParam and are
        // written with no emptiness check. telIMEI is taken from Util.getDeviceUUID() at call
        // time, and accountRole is sent as acctRole.
        JSONObject body = new JSONObject();
        try {
            body.put("bindingParam", registerParam.getAccount());
            body.put("psw", registerParam.getPassword());
            body.put("repsw", registerParam.getPassword());
            body.put("securityCode", registerParam.getSecurityCode());
            body.put("sessionID", registerParam.getSessionId());
            body.put("acct_type", registerParam.getAccountType().getValue());
            body.put("mac", registerParam.getMac());
            body.put("tenantId", registerParam.getTenantId());
            body.put("acctRole", accountRole);
            body.put("telIMEI", Util.getDeviceUUID());
        } catch (JSONException e) {
            Logger.error(TAG, "createRegisterPacket JSONException");
        }
        return body;
    }

    /**
     * 获取校验验证码包体
     *
     * @param type   验证码类型
     * @param macNew macNew
     * @return JSONObject JSONObject
     */
    public static JSONObject createRegisterVerifyCodePacket(VerifyCodeType type, String macNew) {
        // Sends only the code type's value and the given MAC, with no credentials.
        JSONObject body = new JSONObject();
        try {
            body.put("type", type.getValue());
            body.put("mac", macNew);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取重置用户密码校验验证码包体
     *
     * @return JSONObject
     */
    public static JSONObject createRegisterVerifyCodePacket(VerifyCodeType type, String user, String mac) {
        // Same as the two-argument form, plus the account the code is for.
        JSONObject body = new JSONObject();
        try {
            body.put("account", user);
            body.put("type", type.getValue());
            body.put("mac", mac);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 创建 替换ONT的包体
     *
     * @param deviceId   家庭ID
     * @param familyName 家庭名称
     * @param oldMac     旧设备MAC
     * @param newMac     新设备MAC
     * @return JSONObject
     */
    public static JSONObject createReplaceOntPacket(String deviceId, String familyName, String oldMac, String newMac,
        String ontSecurityCode) {
        // familyID takes deviceId as given; the old and new MACs and the ONT security code are
        // sent with the credential base.
        JSONObject body = creatBasicData();
        try {
            body.put("familyID", deviceId);
            body.put("familyName", familyName);
            body.put("oldMAC", oldMac);
            body.put("newMAC", newMac);
            body.put("ontSecurityCode", ontSecurityCode);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 重置账号接口
     *
     * @param params [0]: bindingParam
     *               [1]: psw
     *               [2]: securityCode
     *               [3]: sessionID
     *               [4]: acct_type
     *               [5]: mac
     *               [6]: tenantId
     * @return JSONObject
     */
    public static JSONObject createResetAccountPacket(String... params) {
        // Positional varargs need at least five values, because indexes 0 to 4 are read without a
        // length check and fewer values throw ArrayIndexOutOfBoundsException. params[1] fills both
        // psw and repsw.
        JSONObject body = new JSONObject();
        try {
            body.put("bindingParam", params[0]);
            body.put("psw", params[1]);
            body.put("repsw", params[1]);
            body.put("securityCode", params[2]);
            body.put("sessionID", params[3]);
            body.put("acct_type", params[4]);
            // Trailing values are optional: with six params the mac is sent, and tenantId needs a
            // non-empty seventh. For example, seven params whose last is "" send mac but no
            // tenantId.
            if (params.length > 5) {
                body.put("mac", params[5]);
            }
            if (params.length > 6 && !StringUtils.isEmpty(params[6])) {
                body.put("tenantId", params[6]);
            }
            // The device identifier from Util is added to every reset body, whatever the number of
            // params.
            body.put("telIMEI", Util.getDeviceUUID());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据
     *
     * @param param 校验验证码参数
     * @return JSONObject
     */
    public static JSONObject createSafetyCheckVerifyCodePacket(CheckVerifyCodeParam param) {
        // Takes the same inputs as createCheckVerifyCodePacket, but the type code goes under
        // securityCodeType.
        JSONObject body = new JSONObject();
        try {
            body.put("securityCodeType", param.getSecurityCodeType().getCode());
            body.put("sessionID", param.getSessionId());
            body.put("securityCode", param.getSecurityCode());
        } catch (JSONException e) {
            Logger.error(TAG, " createCheckVerifyCodePacket JSONException");
        }
        return body;
    }

    /**
     * 获取校验验证码包体
     *
     * @param type 验证码类型
     * @return JSONObject
     */
    public static JSONObject createSafetyVerifyCodePacket(VerifyCodeType type, String bindParam) {
        // The current family ID comes from the cached login bean. newAdminAccount and receivePhone
        // are sent blank and bindParam carries the target; the transfer overload below does the
        // reverse.
        JSONObject body = creatBasicData();
        try {
            body.put("type", type.getValue());
            body.put("familyID", MobileSDKInitalCache.getInstance().getLoginBean().getFamilyId());
            body.put("newAdminAccount", "");
            body.put("receivePhone", "");
            body.put("bindParam", bindParam);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }
    /**
     * 管理员转让时获取校验验证码包体
     *
     * @param familyid                        家庭ID
     * @param type                            验证码类型
     * @param verifyCodeForTransferAdminParam 验证参数
     * @return JSONObject
     */
    public static JSONObject createSafetyVerifyCodePacket(String familyid, VerifyCodeType type,
        VerifyCodeForTransferAdminParam verifyCodeForTransferAdminParam) {
        // The family is resolved from familyid through the login bean's family lookup. The
        // transfer details come from the param, bindParam is blank, and only this overload adds
        // receiveEmail.
        JSONObject body = creatBasicData();
        try {
            body.put("type", type.getValue());
            body.put("familyID", MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(familyid).getFamilyId());
            body.put("newAdminAccount", verifyCodeForTransferAdminParam.getNewAccount());
            body.put("receivePhone", verifyCodeForTransferAdminParam.getReceivePhone());
            body.put("receiveEmail", verifyCodeForTransferAdminParam.getReceiveEmail());
            body.put("bindParam", "");
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * Uses the temporary multi-factor token from preferences. The stored tempClientId is sent
     * under the ordinary "clientId" key. createCheckMultiFactorCodePacket builds on this body.
     */
    public static JSONObject createSendMultiFactorCodePacket() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("tempToken", BaseSharedPreferences.getString("tempToken"));
            obj.put("clientId", BaseSharedPreferences.getString("tempClientId"));
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }

        return obj;
    }

    /**
     * 创建设置短信用户信息的数据
     *
     * @param smsSwitch true 打开设置，false 关闭设置
     * @return JSONObject
     */
    public static JSONObject createSetSmsUserNoticePacket(boolean smsSwitch) {
        // The family comes from the stored familyID preference and is sent under the key
        // "familyId".
        JSONObject body = creatBasicData();

        try {
            body.put("familyId", BaseSharedPreferences.getString("familyID"));
            // The boolean becomes the string "ENABLE" or "DISABLE" under smsNotifyFalg. The Safe
            // variant writes the same strings under smsNotifyFlag and familyID, so the two bodies
            // are not interchangeable.
            if (smsSwitch) {
                Logger.debug(TAG, "sms Switch is true ENABLEREQUEST =true");
                body.put("smsNotifyFalg", "ENABLE");
            } else {
                Logger.debug(TAG, "sms Switch is fales DISABLEREQUEST =false");
                body.put("smsNotifyFalg", "DISABLE");
            }

        } catch (JSONException e) {
            Logger.error(TAG, " createSetSmsUserNoticePacket JSONException");
        }
        return body;
    }

    /**
     * 创建设置短信用户信息的数据
     *
     * @param smsSwitch true 打开设置，false 关闭设置
     * @return JSONObject
     */
    public static JSONObject createSetSmsUserNoticePacketSafe(boolean smsSwitch) {
        // Same logic as createSetSmsUserNoticePacket, using the keys familyID and smsNotifyFlag.
        JSONObject body = creatBasicData();

        try {
            body.put("familyID", BaseSharedPreferences.getString("familyID"));
            if (smsSwitch) {
                Logger.debug(TAG, "sms Switch is true ENABLEREQUEST =true");
                body.put("smsNotifyFlag", "ENABLE");
            } else {
                Logger.debug(TAG, "sms Switch is fales DISABLEREQUEST =false");
                body.put("smsNotifyFlag", "DISABLE");
            }

        } catch (JSONException e) {
            Logger.error(TAG, " createSetSmsUserNoticePacket JSONException");
        }
        return body;
    }

    /**
     * 创建设置用户别名的数据包
     *
     * @param userName  用户名称
     * @param userAlias 别名内容
     * @return JSONObject
     */
    public static JSONObject createSetUserCommentPacket(String userName, String userAlias) {
        // Sets the remark on the given account, with credentials from the base.
        JSONObject body = creatBasicData();
        try {
            body.put("account", userName);
            body.put("remark", userAlias);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 安全中心设置备注
     *
     * @param familyID 家庭ID
     * @param userName 用用户名称
     * @param Remark   用户别名
     * @return JSONObject
     */
    public static JSONObject createSetUserCommentPacketSafe(String familyID, String userName, String Remark) {
        // No credentials are added. The family ID is resolved from familyID through the login
        // bean, accountType is fixed to CONSUMERAPP, and the alias is sent under nikeName.
        JSONObject body = new JSONObject();
        try {
            body.put("familyID",
                MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(familyID).getFamilyId());
            body.put("accountType", "CONSUMERAPP");
            body.put("nikeName", Remark);
            body.put("account", userName);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        return body;
    }

    /**
     * 创建设置用户信息的数据包
     *
     * @param userName 用户名称
     * @return JSONObject
     */
    public static JSONObject createSetUserInfoPacket(String userName) {
        // The name change goes inside systemPara with setType SET_USER_INFO, encoded as JSON text.
        JSONObject body = creatBasicData();
        JSONObject systemPara = new JSONObject();
        try {
            systemPara.put("setType", "SET_USER_INFO");
            systemPara.put("name", userName);
            body.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 用户图片设置的数据包
     *
     * @param userImagePath 用户图片
     * @return JSONObject
     */
    public static JSONObject createSetUserPhotoPacket(Bitmap userImagePath) {
        // BitmapUtil.bitmapToString turns the bitmap into a string, which is nested in systemPara,
        // so the encoded image ends up inside the systemPara text.
        JSONObject body = creatBasicData();
        JSONObject systemPara = new JSONObject();
        try {
            systemPara.put("setType", "SET_USER_PHOTO");
            systemPara.put("photo", BitmapUtil.bitmapToString(userImagePath));
            body.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据
     *
     * @return JSONObject
     */
    public static JSONObject createTransferAdminRightsPacket(TransferAdminRightsParam transferAdminRightsParam) {
        // familyID is read from the stored preference, not from the param, so the request targets
        // whatever family was last stored. The verify code is sent under securityCode.
        JSONObject body = new JSONObject();
        try {
            body.put("sessionID", transferAdminRightsParam.getSessionId());
            body.put("securityCode", transferAdminRightsParam.getVerifyCode());
            body.put("accountID", transferAdminRightsParam.getAccountId());
            body.put("clientId", BaseSharedPreferences.getString("clientId"));
            body.put("token", BaseSharedPreferences.getString("token"));
            body.put("familyID", BaseSharedPreferences.getString("familyID"));

        } catch (JSONException e) {
            Logger.error(TAG, " createCheckVerifyCodePacket JSONException");
        }
        return body;
    }

    /**
     * 获取解绑ont设备的包体
     *
     * @param deviceMac deviceMac
     * @return JSONObject
     */
    public static JSONObject createUnbindOntPacket(String deviceMac) {
        // Sends the credentials, the MAC and unbindType "0". The MAC is also the lookup key for
        // the family ID, and an unmapped MAC yields familyID "".
        JSONObject body = new JSONObject();
        try {
            body.put("token", BaseSharedPreferences.getString("token"));
            body.put("clientId", BaseSharedPreferences.getString("clientId"));
            body.put("MAC", deviceMac);
            body.put("unbindType", "0");
            String rfamilyId = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyIdByDeviceId(deviceMac);
            body.put("familyID", StringUtils.isEmpty(rfamilyId) ? "" : rfamilyId);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 应用更新配置值包体
     *
     * @param param 更新参数
     * @return JSONObject
     */
    public static JSONObject createUpdateAppInfoPacket(AppInfoParam param) {
        JSONObject body = new JSONObject();

        try {
            // The SDK version from Util is sent along with the app type and version the caller
            // passes.
            String sdkVersion = Util.getSdkVersion();
            body.put("token", BaseSharedPreferences.getString("token"));
            body.put("clientId", BaseSharedPreferences.getString("clientId"));
            body.put("appType", param.getAppType());
            body.put("appVersion", param.getAppVersion());
            body.put("sdkVersion", sdkVersion);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        return body;
    }

    /**
     * 获取校验验证码包体
     *
     * @param type 验证码类型
     * @return JSONObject
     */
    public static JSONObject createVerifyCodePacket(VerifyCodeType type) {

        // Minimal body: only the code type's value, with no account or credentials.
        JSONObject body = new JSONObject();
        try {
            body.put("type", type.getValue());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取校验验证码包体
     *
     * @return JSONObject
     */
    public static JSONObject createVerifyCodePacket(VerifyCodeType verifyCodeType, SendType sendType, String account) {
        JSONObject body = new JSONObject();
        try {
            // receiveVerifyCodeType uses the SendType constant's declared name via name(), not a
            // code value, so renaming an enum constant changes the request.
            body.put("account", account);
            body.put("receiveVerifyCodeType", sendType.name());
            body.put("type", verifyCodeType.getValue());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取校验验证码包体
     *
     * @return JSONObject
     */
    public static JSONObject createVerifyCodePacket(VerifyCodeType type, VerifyCodeForTransferAdminParam param) {
        // Transfer form: sends the current and new accounts plus receivePhone, with no
        // receiveEmail and no credentials, unlike the transfer overload of
        // createSafetyVerifyCodePacket.
        JSONObject body = new JSONObject();
        try {
            body.put("type", type.getValue());
            body.put("account", param.getAccount());
            body.put("newAdminAccount", param.getNewAccount());
            body.put("receivePhone", param.getReceivePhone());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取校验验证码包体
     *
     * @return JSONObject
     */
    public static JSONObject createVerifyCodePacket(VerifyCodeType type, String account) {
        // Sends only the account and the code type's value.
        JSONObject body = new JSONObject();
        try {
            body.put("account", account);
            body.put("type", type.getValue());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return body;
    }

    /**
     * 获取包体json数据
     *
     * @param param 校验密码参数
     * @return JSONObject
     */
    public static JSONObject createVerifyPwdPacket(VerifyPasswordParam param) {
        // optType is left out when the param has no bind type. clientId comes from preferences,
        // but no token is sent.
        JSONObject body = new JSONObject();
        try {
            body.put("registerAccount", param.getRegisterAccount());
            body.put("password", param.getPassword());
            if (param.getBindType() != null) {
                body.put("optType", param.getBindType().getValue());
            }
            body.put("clientId", BaseSharedPreferences.getString("clientId"));
        } catch (JSONException e) {
            Logger.error(TAG, " createCheckVerifyCodePacket JSONException");
        }
        return body;
    }
}
