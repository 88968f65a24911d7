/*
 * Implements the user-account and gateway-binding side of the SDK: registration, verification
 * codes, password reset, profile edits, binding, sharing and unbinding gateways, and local gateway
 * search. Public methods check that the SDK init method has run, validate arguments and fail early
 * through the callback, and otherwise build a Request through sendRequest or a hand-built Request
 * and queue it on the shared RequestQueue. Every response comes back through doResponse, which
 * screens transport and error codes and then calls processResult, where the request's service
 * number picks the parser that builds the result object. Several parsers update the LoginBean held
 * in MobileSDKInitalCache and values in BaseSharedPreferences, and other flows read those later.
 * Binding, joining and replacing a gateway first log in to the gateway through
 * BaseControllerService and only continue inside that login callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import android.graphics.Bitmap;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.entity.PPPoEBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.BitmapUtil;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.IBaseUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BalanceInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindSearchResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayRebootTask;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberFullInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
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
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SmsUserNoticeResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UpdateAppInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserBindedGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyPasswordResult;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户服务子类，封装所有的顶层用户服务类接口方法
 */
public class BaseUserService extends BaseService implements IBaseUserService {
    /**
     * Logger tag used by the parsing and dispatch code; sendRequest logs its request lines under
     * its own literal tag instead.
     */
    static final String LOG_TAG = BaseUserService.class.getName();

    /**
     * 修改密码
     */
    protected static final int CHANGE_PAZZWORD = 5002;

    /**
     * 注册账号service
     */
    protected static final int REGISTER_ACCOUNT = 5006;

    /**
     * 绑定用户信息（绑定手机与邮箱）
     */
    protected static final int BIND_USER_INFO = 5008;

    /**
     * 用户重设密码
     */
    protected static final int USER_ACCOUNT_FIND_PAZZWORD = 5009;

    /**
     * 获取注册验证码
     */
    protected static final int GET_VERIFY_CODE_FOR_REGISTER = 5011;

    /**
     * 获取密码设置验证码
     */
    protected static final int GET_VERIFY_CODE_FOR_PAZZWD = 5012;

    /**
     * 获取手机绑定账号验证码
     */
    protected static final int GET_VERIFY_CODE_FOR_BIND = 5013;

    /**
     * 设置用户昵称
     */
    protected static final int SET_USER_INFO = 5015;
    /**
     * 获取短信通知设置
     */
    protected static final int GET_SMS_USER_NOTICE = 5043;
    /**
     * 查询网关注册状态
     */
    protected static final int GET_GATEWAY_STATUS = 5044;

    /**
     * 分享网关
     */
    protected static final int ADD_FAMILY_USERS = 5026;

    /**
     * 修改账号备注
     */
    protected static final int MODIFY_ACCOUNT_REMARK = 5029;

    /**
     * 设置网关昵称
     */
    protected static final int SET_FAMILY_NAME = 5030;

    /**
     * 获取管理员权限转让验证码
     */
    protected static final int GET_VERIFY_CODE_FOR_TRANS_ADMIN = 5033;

    /**
     * 创建子账号
     */
    protected static final int CREATE_SUBACCOUNT = 5034;

    /**
     * 设置（修改）账号
     */
    protected static final int SET_USER_ACCOUNT = 5036;

    /**
     * 注册APP用户账号并绑定网关
     */
    protected static final int REGISTER_ACCOUNT_AND_BIND_GATEWAY = 5037;

    /**
     * 校验密码
     */
    protected static final int VERIFY_PAZZWD = 5039;

    /**
     * Shares one result branch with GET_SMS_USER_NOTICE in processResult, so setting and reading
     * the flag both produce an SmsUserNoticeResult built from the same response fields.
     */
    protected static final int SET_SMS_USER_NOTICE = 5042;


    /**
     * Fills the given LoginBean in place from the bindPPPoEList, bindFamilyList and bindONTList
     * arrays of a bind or replace response. When given null it builds on a fresh LoginBean that
     * only the return value carries; callbackBindGateway and callbackReplaceGateway ignore the
     * return value and keep using the cached instance.
     */
    private LoginBean buildLoginBean(LoginBean loginBean, JSONObject jsonObject) {
        LoginBean login = loginBean;
        if (login == null) {
            login = new LoginBean();
        }
        // Families are parsed before ONTs on purpose: parseFamilyMapOfBean may set the current
        // familyId from the first family, but parseOntMapOfBean runs last and, whenever
        // bindONTList is non-empty, overwrites that familyId with createFamilyID, the family of a
        // single ONT, or an empty string.
        JSONArray bindPPPoEMapJSONArray = JsonUtil.getArrayParameter(jsonObject, "bindPPPoEList");
        parsePPPoEMapOfBean(login, bindPPPoEMapJSONArray);
        JSONArray bindFamilyMapJSONArray = JsonUtil.getArrayParameter(jsonObject, "bindFamilyList");
        parseFamilyMapOfBean(login, bindFamilyMapJSONArray);
        JSONArray bindONTMapJSONArray = JsonUtil.getArrayParameter(jsonObject, "bindONTList");
        // createFamilyID is passed as the preferred familyId; if it is empty, parseOntMapOfBean
        // can only pick a family when the ONT array holds exactly one flat entry.
        parseOntMapOfBean(JsonUtil.getParameter(jsonObject, "createFamilyID"), login, bindONTMapJSONArray);
        return login;
    }
    
    /**
     * 构造解析结果中的绑定网关MAC和信息的MAP
     */
    private static Map<String, Map<String, String>> parseBindOntMap(String bindONTList) {
        // Returns a map keyed by familyID whose value holds two entries, "mac" and "tenantInfo",
        // built from a text list written in key=value form rather than JSON.
        String formatStr;
        Map<String, Map<String, String>> bindONTMap = new HashMap<String, Map<String, String>>();
        // Rewrites key=value text into JSON before parsing. Trace for "[{familyID=1, mac=AA},
        // {familyID=2, mac=BB}]": spaces are dropped, "=" becomes ":" in quotes, every comma
        // becomes a quoted "," pair, quotes are added inside braces, and the stray quotes around
        // braces and brackets are removed again, giving
        // [{"familyID":"1","mac":"AA"},{"familyID":"2","mac":"BB"}]. "Co., Ltd" is collapsed first
        // so its comma does not split a value; note that all spaces inside values are lost too.
        formatStr = bindONTList.replaceAll("Co\\., Ltd", "Co.Ltd").replaceAll(" ", "").replaceAll("=", "\":\"")
                .replaceAll(",", "\",\"").replaceAll("\\{", "\\{\"").replaceAll("\\}", "\"\\}")
                .replaceAll("\"\\{", "\\{").replaceAll("\\}\"", "\\}").replaceAll("\"\\[", "\\[").replaceAll("\\]\"",
                        "\\]");
        // If the rewritten text is not valid JSON the error is only logged and whatever entries
        // were already added are returned, so callers get an empty or partial map rather than an
        // exception.
        try {
            JSONArray bindONTJsonArray = new JSONArray(formatStr);
            for (int i = 0; i < bindONTJsonArray.length(); i++) {
                JSONObject bondONTJson = bindONTJsonArray.getJSONObject(i);
                String familyID = JsonUtil.getParameter(bondONTJson, "familyID");
                String mac = JsonUtil.getParameter(bondONTJson, "mac");
                String tenantInfo = JsonUtil.getParameter(bondONTJson, "tenantInfo");
                Map<String, String> macTenantInfoMap = new HashMap<String, String>();
                macTenantInfoMap.put("mac", mac);
                macTenantInfoMap.put("tenantInfo", tenantInfo);
                // Entries are keyed only by familyID, so a second ONT of the same family replaces
                // the first one's mac and tenantInfo.
                bindONTMap.put(familyID, macTenantInfoMap);
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
        }
        return bindONTMap;
    }

    /**
     * Builds the one-element bindingParam/nikeName array that sendJoinFamilyRequest passes to the
     * addFamilyUsers packet; the key spelling "nikeName" is the one the packet carries, the same
     * as in shareGateway.
     */
    private static JSONArray buildBindingArray(String account, String nickName) {
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("bindingParam", account);
            obj.put("nikeName", nickName);
            array.put(obj);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
        }
        return array;
    }

    /**
     * 将绑定的网关信息格式化与封装
     */
    private static JSONArray parseBindFamilyList(String bindFamilyList, String keys[]) {
        // Input shorter than three characters, such as "[]", yields an empty array with no pieces
        // parsed.
        JSONArray arrayBindfamilyList = new JSONArray();
        if (StringUtils.isEmpty(bindFamilyList) || 2 >= bindFamilyList.length()) {
            return arrayBindfamilyList;
        }
        // The text is a list of key=value maps; splitting on "}, {" leaves the first piece
        // starting with "[{" and the last ending with "}]", which is why the last value is cut at
        // the final "}" below.
        String bindFamilyJsonStr[] = bindFamilyList.split("\\}, \\{");
        for (String familyPiece : bindFamilyJsonStr) {
            // The keys are copied per piece because the sort below reorders them together with
            // their positions, and each piece can list the keys in a different order.
            String keysCopy[] = new String[5];
            System.arraycopy(keys, 0, keysCopy, 0, 5);
            int index[] = new int[5];
            for (int i = 0; i < 5; i++) {
                // Searching for the key followed by "=" keeps "adminAccount=" from matching inside
                // "adminAccountId=", since the longer key is followed by "Id" and not "=". A key
                // that is absent gets position -1.
                index[i] = familyPiece.indexOf(keysCopy[i] + "=");
            }
            // 按键在字符串中出现的位置冒泡排序
            for (int i = 0; i < 4; i++) {
                for (int j = 1; j < 5 - i; j++) {
                    if (index[j] < index[j - 1]) {
                        int tempInt = index[j];
                        index[j] = index[j - 1];
                        index[j - 1] = tempInt;
                        String tempStr = keysCopy[j];
                        keysCopy[j] = keysCopy[j - 1];
                        keysCopy[j - 1] = tempStr;
                    }
                }
            }
            // After sorting, absent keys with position -1 come first and present keys follow in
            // the order they appear. Every present value runs from just after "key=" to the next
            // comma, so a value that itself contains a comma is cut short.
            try {
                JSONObject retUserJson = new JSONObject();
                for (int i = 0; i < 5; i++) {
                    if (index[i] >= 0) {
                        // The last key after sorting is usually the final field in the piece, with
                        // no comma after it. Trace for piece "state=1, adminAccountId=9}]":
                        // adminAccountId sorts last, commaPos is -1, end is the index of the last
                        // "}", so the value is "9". In a middle piece with no "}", the value runs
                        // to the end of the piece.
                        if (4 == i) {
                            int end = familyPiece.lastIndexOf("}");
                            int commaPos = familyPiece.indexOf(",", index[i]);
                            if (0 > end) {
                                String tmpStr = "";
                                if (0 <= commaPos) {
                                    tmpStr = familyPiece.substring(index[i] + keysCopy[i].length() + 1, commaPos);
                                    retUserJson.put(keysCopy[i], tmpStr);
                                } else {
                                    tmpStr = familyPiece.substring(index[i] + keysCopy[i].length() + 1);
                                    retUserJson.put(keysCopy[i], tmpStr);
                                }
                            } else {
                                String tmpStr = "";
                                if (0 <= commaPos) {
                                    tmpStr = familyPiece.substring(index[i] + keysCopy[i].length() + 1, commaPos);
                                    retUserJson.put(keysCopy[i], tmpStr);
                                } else {
                                    tmpStr = familyPiece.substring(index[i] + keysCopy[i].length() + 1, end);
                                    retUserJson.put(keysCopy[i], tmpStr);
                                }
                            }
                        } else {
                            // Non-final keys always have a later key after them in the piece, so
                            // the next comma from the key's own position ends the value; with
                            // "familyID=1, familyName=Home" this yields "1".
                            String tempStr = familyPiece.substring(
                                    index[i] + keysCopy[i].length() + 1,
                                    familyPiece.indexOf(",", index[i]));
                            retUserJson.put(keysCopy[i], tempStr);
                        }
                    } else {
                        // A missing key is stored as an empty string, so callers reading the
                        // object always find all five keys.
                        Logger.warn(LOG_TAG, "not exist " + keysCopy[i]);
                        retUserJson.put(keysCopy[i], "");
                    }
                }
                arrayBindfamilyList.put(retUserJson);
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "error when parse bindlist = " + bindFamilyList);
            }
        }
        return arrayBindfamilyList;
    }


    /**
     * 解析PPPoE账号
     * 
     * @param loginBean loginBean
     * @param bindPPPoEMapJSONArray bindPPPoEMapJSONArray
     */
    private static void parsePPPoEMapOfBean(LoginBean loginBean, JSONArray bindPPPoEMapJSONArray) {
        // Builds a familyID-to-PPPoEBean map; entries that fail to parse are logged and skipped,
        // and an empty array still installs an empty map on the bean.
        Map<String, PPPoEBean> bindPPPoEMap = new HashMap<String, PPPoEBean>();
        if (bindPPPoEMapJSONArray.length() > 0) {
            for (int i = 0; i < bindPPPoEMapJSONArray.length(); i++) {
                PPPoEBean bean;
                try {
                    JSONObject bindPPPoEMapJson = bindPPPoEMapJSONArray.getJSONObject(i);
                    bean = new PPPoEBean();
                    bean.setFamilyId(JsonUtil.getParameter(bindPPPoEMapJson, "familyID"));
                    bean.setPppoeAccount(JsonUtil.getParameter(bindPPPoEMapJson, "PPPoEAccount"));
                    // Each entry overwrites the bean's top-level PPPoE account, so after the loop
                    // it holds the account of the last parsed entry.
                    loginBean.setPppoeAccount(bean.getPppoeAccount());
                    bindPPPoEMap.put(bean.getFamilyId(), bean);
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "", e);
                }
            }
        }
        loginBean.setBindPPPoEMap(bindPPPoEMap);
    }

    /**
     * Package-level so getBindUserInfo can share it; it sends service number 5018, which
     * processResult routes to parseBindUserInfo.
     */
    void requestBindUserInfo(Callback<UserInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject params = UserWrapper.createGetBindUserInfoPacket();
        String url = RestUtil.postUrl("rest/systemSettingAPP");
        sendRequest(url, Request.Method.POST, 5018, callback, params);
    }

    /**
     * Appends ONTs parsed from a nested ontList to the family's existing list, creating the list
     * on first use, so several ontList groups with the same familyID are merged rather than
     * replaced.
     */
    private static void addOntList(String familyID, Map<String, List<ONTBean>> map,
            JSONArray ontListJSONArray) {
        List<ONTBean> ontList = map.get(familyID);
        if (ontList == null) {
            ontList = new ArrayList<ONTBean>();
            map.put(familyID, ontList);
        }
        for (int j = 0; j < ontListJSONArray.length(); j++) {
            // Non-object array elements are skipped, and optString gives an empty string for a
            // missing mac, model or serviceManageState instead of throwing.
            JSONObject ontJSONObj = ontListJSONArray.optJSONObject(j);
            if (ontJSONObj == null) {
                continue;
            }
            ONTBean ont = new ONTBean();
            ont.setFamilyId(familyID);
            ont.setMac(ontJSONObj.optString("mac"));
            ont.setModel(ontJSONObj.optString("model"));
            ont.setOnline(ontJSONObj.optString("serviceManageState"));
            ontList.add(ont);
        }
    }

    /**
     * Builds the result for service 5035 by joining two text lists: families come from
     * bindFamilyList and MAC plus tenant data come from bindONTList, matched on familyID. A family
     * with no matching ONT entry is left out of the returned list.
     */
    private static void parseBindedGatewayList(JSONObject jsonObject,
            Callback<List<UserBindedGateway>> callback) {
        String bindONTList = JsonUtil.getParameter(jsonObject, "bindONTList");
        Map<String, Map<String, String>> bindONTMap = parseBindOntMap(bindONTList);
        List<UserBindedGateway> userBindedGatewayList = new ArrayList<UserBindedGateway>();
        String bindFamilyList = JsonUtil.getParameter(jsonObject, "bindFamilyList");
        JSONArray arrayBindfamilyList = parseBindFamilyList(bindFamilyList, new String[] {"familyID",
                "familyName", "adminAccount", "state", "adminAccountId"});
        if (arrayBindfamilyList.length() > 0) {
            for (int i = 0; i < arrayBindfamilyList.length(); i++) {
                UserBindedGateway info = new UserBindedGateway();
                try {
                    JSONObject retUserJson = arrayBindfamilyList.getJSONObject(i);
                    // The familyID extracted by parseBindFamilyList is the join key into
                    // bindONTMap; when parseBindOntMap failed and returned an empty map, every
                    // family is skipped and the callback receives an empty list.
                    Map<String, String> familyInfo = bindONTMap.get(JsonUtil.getParameter(retUserJson, "familyID"));
                    if (null != familyInfo) {
                        String mac = familyInfo.get("mac");
                        String tenantInfoStr = familyInfo.get("tenantInfo");
                        TenantInfo tenantInfo = new TenantInfo();
                        // An empty tenantInfo keeps a default TenantInfo; a non-empty one must be
                        // JSON text, and if it is not the JSONException skips this gateway only.
                        if (!StringUtils.isEmpty(tenantInfoStr)) {
                            JSONObject tenantInfoJson = new JSONObject(tenantInfoStr);
                            tenantInfo = new TenantInfo(tenantInfoJson);
                        }
                        info.setDeviceId(mac);
                        info.setTenantInfo(tenantInfo);
                        info.setGatewayNickname(JsonUtil.getParameter(retUserJson, "familyName"));
                        info.setManagerAccount(JsonUtil.getParameter(retUserJson, "adminAccount"));

                        info.setServiceState(GatewayInfo.ServiceState.createServiceState(JsonUtil
                                .getParameter(retUserJson, "state")));
                        userBindedGatewayList.add(info);
                    }
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "", e);
                    continue;
                }
            }
        }
        callback.handle(userBindedGatewayList);
    }

    /**
     * Service 5018 parser. The response carries systemParaResult as a JSON string that contains
     * bindInfoList as another JSON string, so it is parsed twice. If parsing fails, the callback
     * still gets a UserInfo holding whatever was set so far.
     */
    private static void parseBindUserInfo(JSONObject jsonObj, Callback<UserInfo> callback) {
        UserInfo bean = new UserInfo();
        if (jsonObj.has("systemParaResult")) {
            try {
                JSONObject subObj ;
                // The absence of systemParaResult is checked above with has(), so this branch only
                // handles a present but possibly malformed value.
                String systemParaResultStr = JsonUtil.getParameter(jsonObj, "systemParaResult");
                subObj = new JSONObject(systemParaResultStr);
                String bindInfoListStr = JsonUtil.getParameter(subObj, "bindInfoList");
                JSONArray bindInfoList = new JSONArray(bindInfoListStr);
                for (int i = 0; i < bindInfoList.length(); i++) {
                    JSONObject itemInfo = bindInfoList.getJSONObject(i);
                    String bindType = JsonUtil.getParameter(itemInfo, "bindType");
                    String bindingParam = JsonUtil.getParameter(itemInfo, "bindingParam");
                    String isDefaultAccount = JsonUtil.getParameter(itemInfo, "isDefaultAccount");
                    // 1--手机号码绑定，2--邮箱绑定
                    if ("1".equals(bindType)) {
                        bean.setPhone(bindingParam);
                    } else if ("2".equals(bindType)) {
                        bean.setEmail(bindingParam);
                    }
                    // The default-account flag is overwritten on every item, so the returned value
                    // reflects only the last entry in bindInfoList.
                    bean.setDefaultAccount(isDefaultAccount.equals("1"));
                }
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "JSONException", e);
            }
        }
        callback.handle(bean);
    }

    /**
     * Service 5026 parser. It splits the response into accounts the server accepted (okList) and
     * rejected (failedList, with reason and extra info); a missing list leaves that side empty.
     */
    private static void parseShareGatewayResult(JSONObject jsonObject, Callback<ShareGatewayResult> callback) {
        ShareGatewayResult result = new ShareGatewayResult();
        // Success is reported as true even when failedList has entries, because doResponse only
        // reaches this parser when the error code was "0"; callers must check the fail list for
        // per-account results.
        result.setSuccess(true);

        List<ShareGatewayAccountResult> successList = new ArrayList<ShareGatewayAccountResult>();
        JSONArray okJA = JsonUtil.getArrayParameter(jsonObject, "okList");
        if (null != okJA) {
            for (int i = 0, len = okJA.length(); i < len; i++) {
                JSONObject jsonObjItem = okJA.optJSONObject(i);
                if (null != jsonObjItem) {
                    ShareGatewayAccountResult item = new ShareGatewayAccountResult();
                    item.setAccount(JsonUtil.getParameter(jsonObjItem, "account"));
                    successList.add(item);
                }
            }
        }
        result.setSuccessList(successList);

        List<ShareGatewayAccountResult> failList = new ArrayList<ShareGatewayAccountResult>();
        JSONArray failedJA = JsonUtil.getArrayParameter(jsonObject, "failedList");
        if (null != failedJA) {
            for (int i = 0, len = failedJA.length(); i < len; i++) {
                JSONObject jsonObjItem = failedJA.optJSONObject(i);
                if (null != jsonObjItem) {
                    ShareGatewayAccountResult item = new ShareGatewayAccountResult();
                    item.setAccount(JsonUtil.getParameter(jsonObjItem, "account"));
                    item.setFailedReason(JsonUtil.getParameter(jsonObjItem, "failedReason"));
                    item.setAddtionalInfo(JsonUtil.getParameter(jsonObjItem, "addtionalInfo"));
                    failList.add(item);
                }
            }
        }
        result.setFailList(failList);
        callback.handle(result);
    }

    /**
     * 方法简述：激活网关
     */
    @Override
    public void bindGateway(final BindGatewayParam bindGatewayParam, final Callback<BindGatewayResult> callback) {
        // Binding flow: check init and the device MAC, log in to the gateway through
        // BaseControllerService, then let BindGatewayCallback continue the bind with the login
        // result. Init failure gives -9, and a missing parameter or MAC gives -5.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (bindGatewayParam == null || StringUtils.isEmpty(bindGatewayParam.getDeviceMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Records bindGateway usage with the reporting utility before any network work, so an
        // attempt is recorded even if the gateway login later fails.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("bindGateway");
        final LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminAccount(bindGatewayParam.getGatewayAdminAccount());
        loginGatewayParam.setGatewayAdminPassword(bindGatewayParam.getGatewayAdminPassword());
        final BaseControllerService baseControllerService = new BaseControllerService();
        // The false argument is passed straight to loginAssignedGateway; errors from the gateway
        // login reach the caller unchanged through exception().
        baseControllerService.loginAssignedGateway(bindGatewayParam.getDeviceMac(), loginGatewayParam, false, new Callback() {

            @Override
            public void handle(Object loginResult) {
                // Stores the gateway admin account under LOCAL_USER_NAME, using "" when none was
                // given, before the bind step continues.
                BaseSharedPreferences.setString("LOCAL_USER_NAME",
                        bindGatewayParam.getGatewayAdminAccount() == null ? ""
                                : bindGatewayParam.getGatewayAdminAccount());
                // Example: with no nickname and a stored account "alice", the parameter's nickname
                // becomes "alice's gateway"; a non-empty nickname given by the caller is kept as
                // is.
                String gatewayNickName = bindGatewayParam.getGatewayNickName();
                // 未指定网关昵称时使用默认昵称
                bindGatewayParam.setGatewayNickName(StringUtils.isEmpty(gatewayNickName)
                                ? BaseSharedPreferences.getString("account") + "'s gateway" : gatewayNickName);
                // The gateway's security code is read off the gateway with the local token before the bind.
                new BindGatewayCallback(BaseUserService.this, bindGatewayParam, callback, baseControllerService)
                        .handle(loginResult);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });

    }

    /**
     * 方法简述：网关状态查询接口，反馈约定的网关枚举值
     */
    public void bindSearchOriginal(Callback<BindSearchResult> callback) {
        // Sends the bind-search packet over TCP as service 5007. doResponse skips the error-code
        // check for 5007, and processResult saves ChallengeCode and LINK_ONT_MAC from the reply.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // A TCP request takes an empty URL; the body comes from OntWrapper.getBindSearchPacket.
        Request<BindSearchResult> request = new Request<BindSearchResult>(this, 5007, Request.Method.TCP,
                "", OntWrapper.getBindSearchPacket(), callback);
        request.setBindSearchFlag(true);
        // Scans the current call stack: when any frame belongs to a class whose name contains
        // "UserService" and a method whose name contains "bindGateway", the request is also
        // flagged as a bind-or-search request, the same flag that searchGateway always sets.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement myStackTraceElement : elements) {
            if (myStackTraceElement.getClassName().contains("UserService")
                    && myStackTraceElement.getMethodName().contains("bindGateway")) {
                request.setBindOrSearchOntFlag(true);
            }
        }
        sendRequest(request);

    }

    /**
     * 方法简述：手机与邮箱绑定接口
     */
    @Override
    public void bindUserInfo(BindUserInfoParam bindUserInfoParam, Callback<BindUserInfoResult> callback) {
        // Binds a phone or email to the account as service 5008 over POST; the response produces
        // only a success result through callbackBindUserInfo.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (bindUserInfoParam == null) {
            callback.exception(new ActionException("-5", "registerParam is empty!"));
            return;
        }

        BindType bindType = bindUserInfoParam.getBindType();
        String account = bindUserInfoParam.getAccount();
        String securityCode = bindUserInfoParam.getSecurityCode();
        String sessionId = bindUserInfoParam.getSessionId();
        // All four fields are required; the session ID and security code come from an earlier
        // getVerifyCodeForBind call, whose result carries the session ID.
        if (bindType == null || StringUtils.isEmpty(account) || StringUtils.isEmpty(securityCode)
                || StringUtils.isEmpty(sessionId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = UserWrapper.createBindUserInfoPacket(bindType.getValue(), account, securityCode, sessionId);
        String url = RestUtil.postUrl("rest/systemSettingAPP");
        sendRequest(url, Request.Method.POST, BIND_USER_INFO, callback, params);
    }

    /**
     * Service 5003 handler. It merges the bind response into the cached LoginBean and reports the
     * MAC of the first ONT listed under the bean's current familyId.
     */
    protected void callbackBindGateway(JSONObject jsonObject, Callback<BindGatewayResult> callback) {
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        buildLoginBean(loginBean, jsonObject);
        MobileSDKInitalCache.getInstance().setLoginBean(loginBean);
        // Which family counts as current depends on parseOntMapOfBean's choice. If that left the
        // familyId empty, or the family has no ONTs, the caller gets -6 even though the server
        // answered with error code "0".
        List<ONTBean> ontBeans = loginBean.getBindONTMap().get(loginBean.getFamilyId());
        if (ontBeans == null || ontBeans.isEmpty()) {
            callback.exception(new ActionException("-6"));
            return;
        }
        BindGatewayResult result = new BindGatewayResult();
        result.setSuccess(true);
        result.setDeviceId(ontBeans.get(0).getMac());
        callback.handle(result);
    }

    /**
     * This and the similar callback methods below ignore the response body: reaching them already
     * means doResponse saw error code "0", so they only report success.
     */
    protected void callbackBindUserInfo(Callback<BindUserInfoResult> callback) {
        BindUserInfoResult result = new BindUserInfoResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    protected void callbackCreateSubAccount(Callback<CreateSubAccountResult> callback) {
        CreateSubAccountResult result = new CreateSubAccountResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    protected void callbackForgetPassword(Callback<FindPasswordResult> callback) {
        FindPasswordResult result = new FindPasswordResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * Service 5025 parser for the members of one family. Note the key mapping: "name" becomes the
     * nickname, "nikeName" the comment, and "photoNum" the phone.
     */
    protected void callbackGetUserListGatewayInner(JSONObject jsonObject, Callback<List<MemberFullInfo>> callback) {
        List<MemberFullInfo> familyUserList = new ArrayList<MemberFullInfo>();
        // Assumes nameList is present; elements that are not JSON objects are skipped.
        JSONArray family = JsonUtil.getArrayParameter(jsonObject, "nameList");
        for (int i = 0, len = family.length(); i < len; i++) {
            JSONObject familyUserJson = family.optJSONObject(i);
            if (familyUserJson != null) {
                MemberFullInfo member = new MemberFullInfo();
                member.setUserAccount(JsonUtil.getParameter(familyUserJson, "userAccount"));
                member.setIfAdmin("1".equals(JsonUtil.getParameter(familyUserJson, "isAdmin")));
                member.setNickname(JsonUtil.getParameter(familyUserJson, "name"));
                member.setComment(JsonUtil.getParameter(familyUserJson, "nikeName"));
                member.setPhone(JsonUtil.getParameter(familyUserJson, "photoNum"));
                member.setEmail(JsonUtil.getParameter(familyUserJson, "email"));
                member.setAccountId(JsonUtil.getParameter(familyUserJson, "accountID"));
                // optLong returns 0 when lastLoginTime is missing, and 0 is turned into a null
                // date rather than the 1970 epoch.
                long time = familyUserJson.optLong("lastLoginTime");
                member.setLastLoginDate(time == 0 ? null : new Date(time));
                member.setAccountType(AccountType.createAccountType(familyUserJson.optString("accountType")));
                familyUserList.add(member);
            }
        }
        callback.handle(familyUserList);
    }

    /**
     * Only the session ID is returned; it must be passed back in BindUserInfoParam together with
     * the code the user received.
     */
    protected void callbackGetVerifyCodeForBind(JSONObject jsonObject, Callback<VerifyCode> callback) {
        String sessionId = JsonUtil.getParameter(jsonObject, "sessionId");
        VerifyCode verifyCode = new VerifyCode(null, sessionId);
        callback.handle(verifyCode);
    }

    protected void callbackGetVerifyCodeForPwd(JSONObject jsonObject, Callback<VerifyCodeInfo> callback) {
        String sessionId = JsonUtil.getParameter(jsonObject, "sessionId");
        VerifyCodeInfo result = new VerifyCodeInfo();
        result.setSessionId(sessionId);
        callback.handle(result);
    }

    /**
     * The registration reply may include an image code in verifyCode. When it is non-empty it is
     * decoded to a Bitmap by BitmapUtil.getImage; otherwise the VerifyCode carries only the
     * session ID with a null image.
     */
    protected void callbackGetVerifyCodeForRegister(JSONObject jsonObject, Callback<VerifyCode> callback) {
        String sessionId = JsonUtil.getParameter(jsonObject, "sessionId");
        String biteMap = JsonUtil.getParameter(jsonObject, "verifyCode");
        VerifyCode verifyCode = null;
        if (StringUtils.isEmpty(biteMap)) {
            verifyCode = new VerifyCode(null, sessionId);
        } else {
            Bitmap bitmap = BitmapUtil.getImage(biteMap);
            verifyCode = new VerifyCode(bitmap, sessionId);
        }
        callback.handle(verifyCode);
    }

    /**
     * Service 5041 handler: success is true only when failedList is missing or empty, so a partial
     * failure is reported as a plain false with no detail.
     */
    protected void callbackJoinFamily(JSONObject jsonObject, Callback<JoinFamilyResult> callback) {
        JoinFamilyResult result = new JoinFamilyResult();
        JSONArray array = jsonObject.optJSONArray("failedList");
        result.setSuccess(null == array || array.length() <= 0);
        callback.handle(result);
    }

    protected void callbackModifyPassword(Callback<ModifyPasswordResult> callback) {
        ModifyPasswordResult result = new ModifyPasswordResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * Service 5044 parser. udpStatus text is matched against each UdpStatus value, and an unknown
     * or missing value falls back to NORMAL.
     */
    protected void callbackQeuryGatewayStatus(JSONObject jsonObject, Callback<ONTRegisterStatus> callback) {

        String udpStatusValue = JsonUtil.getParameter(jsonObject, "udpStatus");
        UdpStatus udpStatus = UdpStatus.NORMAL;
        for (UdpStatus status : UdpStatus.values()) {
            if (status.getValue().equals(udpStatusValue)) {
                udpStatus = status;
                break;
            }
        }
        String mac = JsonUtil.getParameter(jsonObject, "MAC");
        // An empty MAC overrides any matched status with NOT_EXIST, so {"udpStatus":"x"} with no
        // MAC reports NOT_EXIST and an empty MAC.
        if (StringUtils.isEmpty(mac)) {
            udpStatus = UdpStatus.NOT_EXIST;
        }
        ONTRegisterStatus ontRegisterStatus = new ONTRegisterStatus();

        ontRegisterStatus.setMac(mac);
        ontRegisterStatus.setUdpStatus(udpStatus);
        callback.handle(ontRegisterStatus);
    }

    protected void callbackQuitShareGateway(Callback<QuitShareGatewayResult> callback) {
        QuitShareGatewayResult result = new QuitShareGatewayResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    protected void callbackRegister(Callback<RegisterResult> callback) {
        RegisterResult registerResult = new RegisterResult();
        registerResult.setSuccess(true);
        callback.handle(registerResult);
    }

    /**
     * The device ID comes from the Request rather than the response body, so it is whatever device
     * ID that request was given; sendRequest itself never sets one.
     */
    protected void callbackRegisterAndBindGateway(final String mac, final Callback<BindGatewayResult> callback) {
        BindGatewayResult bindGatewayResult = new BindGatewayResult();
        bindGatewayResult.setDeviceId(mac);
        bindGatewayResult.setSuccess(true);
        callback.handle(bindGatewayResult);
    }

    /**
     * Service 5005 handler. It merges the response into the cached LoginBean like the bind
     * handler, then reports the new device as the TEMP_MAC value that replaceGateway stored after
     * logging in to the new gateway.
     */
    protected void callbackReplaceGateway(JSONObject jsonObject, Callback<ReplaceGatewayResult> callback) {
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        buildLoginBean(loginBean, jsonObject);
        MobileSDKInitalCache.getInstance().setLoginBean(loginBean);
        BaseSharedPreferences.getString("mac");
        ReplaceGatewayResult result = new ReplaceGatewayResult();
        result.setSuccess(true);
        result.setNewDeviceId(BaseSharedPreferences.getString("TEMP_MAC"));
        callback.handle(result);
    }

    protected void callbackSetUserNickname(Callback<SetUserNicknameResult> callback) {
        SetUserNicknameResult result = new SetUserNicknameResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * The response body is not read; a transfer result is always successful once error code "0"
     * was seen.
     */
    protected void callbackTransAdminRights(JSONObject jsonObject, Callback<TransferAdminRightsResult> callback) {
        TransferAdminRightsResult result = new TransferAdminRightsResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * Service 5004 handler. It removes the bean's current familyId from the family, ONT and PPPoE
     * maps and then clears that ID, so the cache no longer points at any current gateway until a
     * later parse sets one.
     */
    protected void callbackUnbindGateway(Callback<UnbindGatewayResult> callback) {
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        if (loginBean.getBindFamilyMap() != null) {
            loginBean.getBindFamilyMap().remove(loginBean.getFamilyId());
        }
        if (loginBean.getBindONTMap() != null) {
            loginBean.getBindONTMap().remove(loginBean.getFamilyId());
        }

        if (loginBean.getBindPPPoEMap() != null) {
            loginBean.getBindPPPoEMap().remove(loginBean.getFamilyId());
        }
        loginBean.setFamilyId("");
        UnbindGatewayResult result = new UnbindGatewayResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    protected void callbackUnshareGateway(Callback<UnshareGatewayResult> callback) {
        UnshareGatewayResult result = new UnshareGatewayResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    protected void callbackVerifyCodeForTransAdmin(JSONObject jsonObject, Callback<VerifyCode> callback) {
        String sessionId = JsonUtil.getParameter(jsonObject, "sessionId");
        VerifyCode verifyCode = new VerifyCode(null, sessionId);
        callback.handle(verifyCode);
    }

    protected void callbackVerifyPwd(JSONObject jsonObject, Callback<VerifyPasswordResult> callback) {
        VerifyPasswordResult result = new VerifyPasswordResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * This and the other one-line -8 methods in this class never send a request; they fail
     * immediately whether or not the SDK was initialised.
     */
    @Override
    public void checkMultiFactorCode(String code, Callback<LoginInfo> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void checkOnt(Callback<List<SearchedUserGateway>> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Uses one exit for errors: error is set on the first failed check (init, required fields,
     * unknown MAC) and reported at the end, while the success path sends the request and returns
     * early.
     */
    @Override
    public void createSubAccount(String deviceMac, CreateSubAccountParam param, Callback<CreateSubAccountResult> callback) {
        ActionException error = null;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            error = new ActionException("-9");
        }
        else {
            LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
            if (StringUtils.isEmpty(deviceMac) || null == param || StringUtils.isEmpty(param.getAccount())
                    || StringUtils.isEmpty(param.getPassword())) {
                error = new ActionException("-5");
            }
            else {
                // The MAC must belong to a family in the cached LoginBean; the request uses that
                // family's ID and admin account ID, not the MAC itself.
                FamilyBean fb = loginBean.getFamilyBean(deviceMac);
                if (null == fb) {
                    error = new ActionException("016", "Invalid MAC");
                }
                else {
                    String familyID = fb.getFamilyId();
                    // Extends the basic data packet with the new member's fields; a null phone or
                    // email is allowed here.
                    JSONObject jsonObject = UserWrapper.creatBasicData();
                    try {
                        jsonObject.put("familyID", familyID);
                        jsonObject.put("manageraccount", fb.getAdminAccountId());
                        jsonObject.put("account", param.getAccount());
                        jsonObject.put("psw", param.getPassword());
                        jsonObject.put("phone", param.getPhone());
                        jsonObject.put("email", param.getEmail());
                    }
                    catch (JSONException e) {
                        error = new ActionException("-5");
                        callback.exception(error);
                        return;
                    }

                    this.sendCreateSubReqInner(jsonObject, callback);
                    return;
                }
            }
        }

        callback.exception(error);
    }

    /**
     * Unbinds several gateways in one POST by MAC list as service 5048. Its processResult branch
     * returns a bare UnbindGatewayResult and, unlike the 5004 path, leaves the cached LoginBean
     * unchanged.
     */
    @Override
    public void deleteGateway(List<String> macList, Callback<UnbindGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (macList == null || macList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject requestObj = new JSONObject();
        try {
            // A failure to build the array is only logged, and the request is then sent without
            // macList.
            requestObj.put("macList", new JSONArray(macList));
        }
        catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }

        // postUrl is used because the MAC list travels in the POST body, not in the query string.
        String url = RestUtil.postUrl("rest/app/v1/family/unbind");
        sendRequest(url, Request.Method.POST, 5048, callback, requestObj);
    }

    /**
     * Common response entry for every request queued by this service. The checks run in a fixed
     * order, and each failure ends the request with exactly one callback.exception call.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void doResponse(Request request, Response response) {
        // The whole response text is logged at info level together with the service number.
        String resData = response.getResponseStr();
        Logger.info(LOG_TAG, "[Response]::[" + request.getServiceNumber() + "]::" + resData);

        Exception exception = response.getException();

        @SuppressWarnings("unchecked")
        Callback<Object> callback = (Callback<Object>) request.getCallback();

        // Transport or queue errors already wrapped as ActionException are passed through
        // unchanged before the body is inspected.
        if (exception instanceof ActionException) {
            callback.exception((ActionException) exception);
            return;
        }

        // An empty body or an empty JSON object is treated as having no data (-6) for every
        // service number.
        if (StringUtils.isEmpty(resData) || "{}".equals(resData)) {
            callback.exception(new ActionException("-6"));
            return;
        }
        try {
            // The literal reply "911" is checked before JSON parsing because it is not JSON; it
            // becomes -1 with an SSL message.
            if ("911".equals(resData)) {
                callback.exception(new ActionException("-1",
                        "This ONT not support SSL"));
                return;
            }
            JSONObject jsonObject = new JSONObject(resData);

            // TCP搜索阶段不用判错
            if (5001 == request.getServiceNumber()
                    || 5007 == request.getServiceNumber()
                    || 5047 == request.getServiceNumber()) {
                processResult(request, jsonObject, callback);
                return;
            }
            // Services other than the three TCP searches must report error code "0" before their
            // parser runs; any other code becomes the ActionException code.
            String errCode = RestUtil.getErrorCode(jsonObject);

            if ("0".equals(errCode)) {
                processResult(request, jsonObject, callback);
            }
            else {
                // 校验密码接口返回完整的响应内容
                if (VERIFY_PAZZWD == request.getServiceNumber()) {
                    // For service 5039 the whole JSON reply becomes the exception message, so
                    // callers can read every field of the failure, not only errDesc.
                    callback.exception(new ActionException(errCode, jsonObject.toString()));
                }
                else {
                    callback.exception(new ActionException(errCode, JsonUtil.getParameter(jsonObject, "errDesc")));
                }
            }
        }
        catch (JSONException e) {
            // Malformed JSON in any reply, or a JSONException thrown by a parser, ends up here as
            // -7 with the parser's message.
            Logger.error(LOG_TAG, "", e);
            callback.exception(new ActionException("-7", e.getMessage()));
        }
    }

    /**
     * All five fields are required, and the session ID and code come from getVerifyCodeForFindpwd.
     * The reset is sent as a GET with every value, including the new password, in the query
     * string.
     */
    @Override
    public void findPassword(FindPwdParam findPwdParam, Callback<FindPasswordResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (findPwdParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FindType resetType = findPwdParam.getFindType();
        String account = findPwdParam.getAccount();
        String newPwd = findPwdParam.getNewPassword();
        String verifyCode = findPwdParam.getSecurityCode();
        String sessionId = findPwdParam.getSessionId();
        boolean argsError = resetType == null || StringUtils.isEmpty(account) || StringUtils.isEmpty(newPwd)
                || StringUtils.isEmpty(verifyCode) || StringUtils.isEmpty(sessionId);
        if (argsError) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = UserWrapper.createResetAccountPacket(account, newPwd, verifyCode, sessionId,
                resetType.getValue());

        // sendRequest does not log the query part of this URL, so the password in it stays out of
        // the request log line.
        String url = RestUtil.getUrl("rest/findPassword?", params);

        // For GET requests sendRequest never sets a body, so passing null or a packet here makes
        // no difference.
        sendRequest(url, Request.Method.GET, USER_ACCOUNT_FIND_PAZZWORD, callback, null);
    }

    /**
     * Builds a GET_FAMILY_EXT_INFO query for the family of the given MAC as service 5023.
     * processResult's 5023 branch always answers with -8, so no BalanceInfo is ever delivered.
     */
    @Override
    public void getBalanceInfo(String deviceMac, Callback<BalanceInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject paramBody = UserWrapper.creatBasicData();
        JSONObject systemPara = new JSONObject();
        try {
            LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
            // A MAC unknown to the cached LoginBean gives "016"/"Invalid MAC" before any request
            // is built.
            FamilyBean familyBean = loginBean.getFamilyBean(deviceMac);
            if (null == familyBean) {
                callback.exception(new ActionException("016", "Invalid MAC"));
                return;
            }
            String device = familyBean.getFamilyId();
            JSONArray familyIDList = new JSONArray();
            familyIDList.put(device);
            systemPara.put("setType", "GET_FAMILY_EXT_INFO");
            systemPara.put("familyIDList", familyIDList);
            paramBody.put("systemPara", systemPara.toString());
        }
        catch (JSONException e) {
            callback.exception(new ActionException("-5"));
        }
        String url = RestUtil.getUrl("rest/systemSettingAPP", paramBody);
        // systemPara is stored as a JSON string inside the outer packet, which getUrl places in
        // the query.
        sendRequest(url, Request.Method.GET, 5023, callback, paramBody);
    }

    /**
     * Same as requestBindUserInfo: service 5018, whose result holds phone, email and a
     * default-account flag.
     */
    @Deprecated
    @Override
    public void getBindUserInfo(Callback<UserInfo> callback) {
        requestBindUserInfo(callback);
    }

    /**
     * Asks the server whether an account already belongs to a family as service 5045; the reply is
     * turned into FamilyResigterInfo in processResult.
     */
    @Override
    public void getFamilyRegisterInfoOnCloud(String registerAccount, Callback<FamilyResigterInfo> callback) {
        ActionException exception = null;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            exception = new ActionException("-9");
        }
        else if (StringUtils.isEmpty(registerAccount)) {
            exception = new ActionException("-5");
        }

        if (null != exception) {
            callback.exception(exception);
            return;
        }

        // The account goes into the common extended header, and that header becomes the query
        // string.
        JSONObject paramObj = CommonWrapper.getExJsonHead(registerAccount);
        String url = RestUtil.getUrl("rest/getAccountsNew?", paramObj);
        sendRequest(url, Request.Method.GET, 5045, callback, paramObj);
    }

    @Override
    public void getGatewayRebootTask(String deviceMac, Callback<GatewayRebootTask> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void getMultiFactorCode(Callback<BaseResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Sends service 5044 for a non-empty MAC; callbackQeuryGatewayStatus turns the reply into an
     * ONTRegisterStatus.
     */
    @Override
    public void getONTRegisterStatus(String mac, Callback<ONTRegisterStatus> callback) {
        ActionException error = null;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            error = new ActionException("-9");
        }
        else if (StringUtils.isEmpty(mac)) {
            error = new ActionException("-5");
        }
        else {
            this.sendGetONTRegistStatusReq(mac, callback);
            return;
        }
        callback.exception(error);
    }

    /**
     * Reads the SMS notice switch as service 5043 through a GET with the packet in the query;
     * processResult reads the switch field whose name depends on the safety-version flag.
     */
    @Override
    public void getSmsUserNotice(Callback<SmsUserNoticeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        JSONObject params = UserWrapper.createGetSmsUserNoticePacket();

        String url = RestUtil.getUrl("rest/app/1.0/userFamilyInfo?", params);

        sendRequest(url, Request.Method.GET, GET_SMS_USER_NOTICE, callback, params);

    }

    /**
     * Wraps the caller's callback in a plain pass-through before sending service 5017.
     * processResult's 5017 branch parses systemParaResult through json2UserInfo and falls back to
     * an empty UserInfo when that text is not JSON.
     */
    @Override
    public void getUserInfo(final Callback<UserInfo> callback) {
        Callback<UserInfo> tempCallback = new Callback<UserInfo>() {
            @Override
            public void handle(UserInfo t) {
                callback.handle(t);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        };
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            tempCallback.exception(new ActionException("-9"));
            return;
        }

        JSONObject params = UserWrapper.createGetUserInfoPacket();
        String url = RestUtil.postUrl("rest/systemSettingAPP");
        sendRequest(url, Request.Method.POST, 5017, tempCallback, params);
    }

    /**
     * Resolves the MAC to a family through the cached LoginBean, then fetches its members.
     * MemberListCallback converts and caches the list before the caller sees it.
     */
    @Override
    public void getUserInfoListByGateway(String deviceMac, final Callback<List<MemberInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();

        if (StringUtils.isEmpty(deviceMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean fb = loginBean.getFamilyBean(deviceMac);
        if (null == fb) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        // Only the family ID is sent, so the same inner call serves setUserComment and
        // unshareGateway, which need account IDs from the full member records.
        this.getUserInfoListByGatewayInner(fb.getFamilyId(), new MemberListCallback(callback));
    }

    /**
     * Sends service 5025 with an empty account filter array, so the reply is expected to list
     * every member of the family.
     */
    protected void getUserInfoListByGatewayInner(String familyID, final Callback<List<MemberFullInfo>> callback) {
        final JSONObject params = UserWrapper.createGetFamilyAccountInfoPacket(familyID, new JSONArray());
        String url = RestUtil.getUrl("rest/getFamilyAccountInfo?", params);

        sendRequest(url, Request.Method.GET, 5025, callback, params);
    }

    /**
     * Requests a code for binding a phone or email. The packet builder depends on both the bind
     * type and RequestUrlUtil.isSafeteyVersion(), and the reply gives only a session ID.
     */
    @Override
    public void getVerifyCodeForBind(VerifyCodeForBindParam param,
            Callback<VerifyCode> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (null == param) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String account = param.getAccount();
        BindType bindType = param.getBindType();
        if (StringUtils.isEmpty(account) || null == bindType) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = null;
        // PHONE and EMAIL differ only in the VerifyCodeType; any other BindType is rejected with
        // -8 before a request is sent.
        if (BindType.PHONE == bindType) {
            if (!RequestUrlUtil.isSafeteyVersion()) {
                params = UserWrapper.createVerifyCodePacket(VerifyCodeType.CHECK_USER_BIND_PHONE, account);
            }
            else {
                params = UserWrapper.createSafetyVerifyCodePacket(VerifyCodeType.CHECK_USER_BIND_PHONE, account);
            }
        }
        else if (BindType.EMAIL == bindType) {
            if (!RequestUrlUtil.isSafeteyVersion()) {
                params = UserWrapper.createVerifyCodePacket(VerifyCodeType.CHECK_USER_BIND_EMAIL, account);
            }
            else {
                params = UserWrapper.createSafetyVerifyCodePacket(VerifyCodeType.CHECK_USER_BIND_EMAIL, account);
            }
        }
        else {
            callback.exception(new ActionException("-8"));
            return;
        }
        String url = RestUtil.getUrl("rest/getVerifyCode?", params);
        sendRequest(url, Request.Method.GET, GET_VERIFY_CODE_FOR_BIND, callback, null);
    }

    /**
     * Requests a password-reset code as service 5012. FindType and SendType must agree: a PHONE
     * reset must be sent by PHONE and an EMAIL reset by EMAIL, otherwise -5.
     */
    @Override
    public void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam param,
            Callback<VerifyCodeInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        FindType resetType = param.getFindType();
        SendType sendType = param.getSendType();
        String account = param.getAccount();
        // Example: FindType.PHONE with SendType.EMAIL sets argsError, while any other FindType may
        // use any SendType.
        boolean argsError = resetType == null || sendType == null || StringUtils.isEmpty(account)
                || (resetType == FindType.PHONE && sendType != SendType.PHONE)
                || (resetType == FindType.EMAIL && sendType != SendType.EMAIL);
        if (argsError) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params;

        if (resetType == FindType.PHONE) {
            params = UserWrapper.createVerifyCodePacket(VerifyCodeType.FIND_PASSWORD_BY_PHONE, account);
        }
        else if (resetType == FindType.EMAIL) {
            params = UserWrapper.createVerifyCodePacket(VerifyCodeType.FIND_PASSWORD_BY_EMAIL, account);
        }
        else {
            // Only this branch passes sendType to the packet; for phone and email resets the
            // channel follows from the reset type.
            params = UserWrapper.createVerifyCodePacket(VerifyCodeType.FIND_PASSWORD_BY_ACCOUNT, sendType, account);
        }
        String url = RestUtil.getUrl("rest/getVerifyCode?", params);
        sendRequest(url, Request.Method.GET, GET_VERIFY_CODE_FOR_PAZZWD, callback, null);
    }

    /**
     * Requests a registration code. ACCOUNT registration needs no account string, while PHONE and
     * EMAIL do.
     */
    @Override
    public void getVerifyCodeForRegister(GetVerifyCodeParam getVerifyCodeForRegisterParam,
            Callback<VerifyCode> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (getVerifyCodeForRegisterParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        AccountType accountType = getVerifyCodeForRegisterParam.getAccountType();
        String account = getVerifyCodeForRegisterParam.getAccount();
        if (accountType == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        VerifyCodeType type;
        // Type selection: ACCOUNT maps to REGISTER_BY_ACCOUNT, PHONE to REGISTER_BY_PHONE, and
        // every other non-null AccountType to REGISTER_BY_EMAIL.
        if (AccountType.ACCOUNT == accountType) {
            type = VerifyCodeType.REGISTER_BY_ACCOUNT;
        }
        else {
            if (StringUtils.isEmpty(account)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            type = (AccountType.PHONE == accountType ? VerifyCodeType.REGISTER_BY_PHONE : VerifyCodeType.REGISTER_BY_EMAIL);
        }

        // The gateway MAC from the parameter is included in the registration code request along
        // with the account, which may be null for ACCOUNT registration.
        JSONObject params = UserWrapper.createRegisterVerifyCodePacket(type,
                getVerifyCodeForRegisterParam.getAccount(), getVerifyCodeForRegisterParam.getMac());

        String url = RestUtil.getUrl("rest/getVerifyCode?", params);

        sendRequest(url, Request.Method.GET, GET_VERIFY_CODE_FOR_REGISTER, callback, null);
    }

    /**
     * Sends service 5033 with a packet built from VerifyCodeType.TRANSFER_ADMIN_RIGHTS; the new
     * admin account must be non-empty to get this far.
     */
    @Override
    public void getVerifyCodeForTransferAdminRights(String newAdminAcount, Callback<VerifyCode> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(newAdminAcount)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = UserWrapper.createVerifyCodePacket(VerifyCodeType.TRANSFER_ADMIN_RIGHTS);

        String url = RestUtil.getUrl("rest/getVerifyCode?", params);

        sendRequest(url, Request.Method.GET, GET_VERIFY_CODE_FOR_TRANS_ADMIN, callback, params);
    }

    /**
     * Uses the safety packet builder and picks the channel from the parameter: a receive phone
     * wins over a receive email, and neither gives -5.
     */
    @Override
    public void getVerifyCodeForTransferAdminRights(String newAdminAcount,
            final VerifyCodeForTransferAdminParam verifyCodeForTransferAdmin,
            Callback<VerifyCode> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(newAdminAcount, verifyCodeForTransferAdmin)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        VerifyCodeType verifyCodeType;
        if (!StringUtils.isEmpty(verifyCodeForTransferAdmin.getReceivePhone())) {
            verifyCodeType = VerifyCodeType.TRANSFER_ADMIN_RIGHTS;
        }
        else if (!StringUtils.isEmpty(verifyCodeForTransferAdmin.getReceiveEmail())) {
            verifyCodeType = VerifyCodeType.TRANSFER_ADMIN_RIGHTS_WITH_EMAIL;
        }
        else {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = UserWrapper.createSafetyVerifyCodePacket(newAdminAcount, verifyCodeType,
                verifyCodeForTransferAdmin);

        String url = RestUtil.getUrl("rest/getVerifyCode?", params);

        sendRequest(url, Request.Method.GET, GET_VERIFY_CODE_FOR_TRANS_ADMIN, callback, params);
    }

    /**
     * Joining a family first logs in to the gateway and then lets JoinFamilyCallback continue with
     * the login result.
     */
    @Override
    public void joinFamily(final JoinFamilyParam param, final Callback<JoinFamilyResult> callback) {
        // LOCAL_USER_NAME is written before the init and argument checks, so it changes even when
        // the call then fails with -9 or -5.
        String username = param.getGatewayAdminAccount();
        BaseSharedPreferences
                .setString("LOCAL_USER_NAME", null == username ? "" : username);

        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(param.getFamilyId()) || StringUtils.isEmpty(param.getAccount())
                || StringUtils.isEmpty(param.getDeviceMac()) || null == param.getUserNameTpye()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final LoginGatewayParam loginGatewayParam = new LoginGatewayParam();

        loginGatewayParam.setGatewayAdminAccount(param.getGatewayAdminAccount());

        loginGatewayParam.setGatewayAdminPassword(param.getGatewayAdminPassword());

        final BaseControllerService baseControllerService = new BaseControllerService();

        String deviceMac = param.getDeviceMac();

        // Login failures go straight to the caller; on success the join request sent by
        // JoinFamilyCallback ends as service 5041.
        baseControllerService.loginAssignedGateway(deviceMac, loginGatewayParam, false, new Callback() {

            @Override
            public void handle(Object loginResult) {
                new JoinFamilyCallback(BaseUserService.this, param, callback, baseControllerService).handle(loginResult);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * 将json结构的数据转成UserInfo对象
     * 
     * @param jSONObject 用户信息JSON对象
     * @return UserInfo对象
     */
    protected UserInfo json2UserInfo(JSONObject jSONObject) {
        // Maps the user record inside systemParaResult: "name" becomes the nickname, and
        // accountBindInfo is kept as a raw JSONArray, which is null when absent.
        UserInfo bean = new UserInfo();
        String phone = JsonUtil.getParameter(jSONObject, "phone");
        String nickName = JsonUtil.getParameter(jSONObject, "name");
        String userAccount = JsonUtil.getParameter(jSONObject, "userAccount");
        bean.setNickname(nickName);
        bean.setUserAccount(userAccount);
        bean.setPhone(phone);
        bean.setAccountType(AccountType.createAccountType(jSONObject.optString("accountType")));
        bean.setAccountBindInfo(jSONObject.optJSONArray("accountBindInfo"));
        return bean;
    }

    /**
     * Changes the password from the old one, as service 5002 over GET with both passwords in the
     * query string; the reply yields only a success result.
     */
    @Override
    public void modifyPassword(ModifyPasswordParam mToMobileChangePasswordParam, Callback<ModifyPasswordResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (mToMobileChangePasswordParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String usedNewPwd = mToMobileChangePasswordParam.getPassword();
        String oldPwd = mToMobileChangePasswordParam.getOldPassword();
        boolean argsError = StringUtils.isEmpty(usedNewPwd) || StringUtils.isEmpty(oldPwd);
        if (argsError) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The two nulls and true are passed to the packet builder unchanged for this old-password
        // change.
        JSONObject params = UserWrapper.createChangePwdPacket(oldPwd, usedNewPwd, null, null, true);

        String url = RestUtil.getUrl("rest/modificationPassword?", params);

        sendRequest(url, Request.Method.GET, CHANGE_PAZZWORD, callback, null);
    }

    /**
     * Builds an insertion-ordered familyID-to-FamilyBean map so the server's family order is kept;
     * entries with the same familyID overwrite each other and an empty array installs an empty
     * map.
     */
    protected void parseFamilyMapOfBean(LoginBean loginBean, JSONArray bindFamilyMapJSONArray) {
        Map<String, FamilyBean> bindFamilyMap = new LinkedHashMap<String, FamilyBean>();
        if (bindFamilyMapJSONArray.length() > 0) {
            for (int i = 0; i < bindFamilyMapJSONArray.length(); i++) {
                FamilyBean bean;
                try {
                    JSONObject bindFamilyMapJson = bindFamilyMapJSONArray.getJSONObject(i);
                    bean = new FamilyBean();
                    bean.setFamilyId(JsonUtil.getParameter(bindFamilyMapJson, "familyID"));
                    bean.setFamilyName(JsonUtil.getParameter(bindFamilyMapJson, "familyName"));

                    bean.setState(GatewayInfo.ServiceState.createServiceState(JsonUtil.getParameter(
                            bindFamilyMapJson, "state")));
                    bean.setAdminAccountId(JsonUtil.getParameter(bindFamilyMapJson, "adminAccountId"));
                    bean.setAdminAccount(JsonUtil.getParameter(bindFamilyMapJson, "adminAccount"));
                    bean.setMac(JsonUtil.getParameter(bindFamilyMapJson, "mac"));
                    bindFamilyMap.put(bean.getFamilyId(), bean);
                    // 登录网关id
                    if (StringUtils.isEmpty(loginBean.getFamilyId()) && i == 0) {
                        // Only the element at index 0 can set the familyId, and only when the bean
                        // has none yet; if that element fails to parse, no family is chosen here.
                        loginBean.setFamilyId(JsonUtil.getParameter(bindFamilyMapJson, "familyID"));
                    }
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "", e);
                }
            }
        }
        loginBean.setBindFamilyMap(bindFamilyMap);
    }

    /**
     * ONT entries come in two shapes: a flat entry describing one ONT, or a family entry holding
     * an ontList. Both are grouped into a familyID-to-list map that replaces the bean's ONT map.
     */
    protected void parseOntMapOfBean(String familyId, LoginBean loginBean, JSONArray bindONTMapJSONArray) {

        // key对应多个ONT
        Map<String, List<ONTBean>> bindONTMap = new HashMap<String, List<ONTBean>>();
        if (bindONTMapJSONArray.length() > 0) {
            for (int i = 0; i < bindONTMapJSONArray.length(); i++) {
                ONTBean bean;
                try {
                    JSONObject bindONTMapJson = bindONTMapJSONArray.getJSONObject(i);
                    bean = new ONTBean();
                    // A missing or empty ontList means a flat entry; such entries are appended to
                    // their family's list in order.
                    JSONArray ontListOfBean = bindONTMapJson.optJSONArray("ontList");
                    if (ontListOfBean == null || ontListOfBean.length() <= 0) {
                        bean.setInitialConfig(JsonUtil.getParameter(bindONTMapJson, "initialConfig"));
                        bean.setPppoeAccount(JsonUtil.getParameter(bindONTMapJson, "PPPoEAccount"));
                        bean.setSn(JsonUtil.getParameter(bindONTMapJson, "sn"));
                        bean.setModel(JsonUtil.getParameter(bindONTMapJson, "model"));
                        bean.setLoid(JsonUtil.getParameter(bindONTMapJson, "LOID"));
                        bean.setPlatformID(JsonUtil.getParameter(bindONTMapJson, "PlatformID"));
                        bean.setVendor(JsonUtil.getParameter(bindONTMapJson, "vendor"));
                        bean.setDeviceType(JsonUtil.getParameter(bindONTMapJson, "devict_type"));
                        bean.setFamilyId(JsonUtil.getParameter(bindONTMapJson, "familyID"));
                        bean.setMac(JsonUtil.getParameter(bindONTMapJson, "mac"));
                        bean.setOntName(JsonUtil.getParameter(bindONTMapJson, "ontName"));
                        bean.setIntellONT("1".equals(JsonUtil.getParameter(bindONTMapJson, "isIntellONT")));
                        List<ONTBean> ontList = bindONTMap.get(bean.getFamilyId());
                        if (ontList == null) {
                            ontList = new ArrayList<ONTBean>();
                            bindONTMap.put(bean.getFamilyId(), ontList);
                        }
                        ontList.add(bean);
                        // With no createFamilyID, a family is picked only when the array has
                        // exactly one element; with two flat entries familyId stays empty and the
                        // bean's current family is cleared below.
                        if (StringUtils.isEmpty(familyId) && 1 == bindONTMapJSONArray.length()) {
                            familyId = bean.getFamilyId();
                        }
                    }
                    else {
                        // A family entry with a nested list goes through addOntList, which never
                        // changes the chosen familyId.
                        addOntList(bindONTMapJson.optString("familyID"), bindONTMap,
                                ontListOfBean);
                    }
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "", e);
                }
            }
            // Runs only for a non-empty array, so an empty bindONTList leaves the familyId chosen
            // by parseFamilyMapOfBean intact.
            if (!StringUtils.isEmpty(familyId)) {
                loginBean.setFamilyId(familyId);
            }
            else {
                loginBean.setFamilyId("");
            }
        }
        loginBean.setBindONTMap(bindONTMap);
    }

    /**
     * Dispatches a successful reply by service number to the matching parser or result builder. An
     * unmatched number falls into default and the callback is never called.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void processResult(Request request, JSONObject jsonObject, Callback callback) {
        switch (request.getServiceNumber()) {
            // 5001 (searchGateway) and 5047 (seachGatewayForNear) share this branch and always
            // return a one-element list built from the single gateway that answered, with
            // optString and optBoolean defaults for missing fields.
            case 5001:
            case 5047:
                List<SearchedUserGateway> gateways = new ArrayList<SearchedUserGateway>();
                SearchedUserGateway gateway = new SearchedUserGateway();
                gateway.setDeviceMac(jsonObject.optString("MAC"));
                gateway.setVendor(jsonObject.optString("Vendor"));
                gateway.setModel(jsonObject.optString("Model"));
                gateway.setOnlyPwdAuth(jsonObject.optBoolean("OnlyPwdAuth"));
                gateway.setSupportNoVerifyBindOnt(jsonObject.optBoolean("NoVerifyBindOntEnable"));
                gateway.setPlatConnStatus(jsonObject.optString("PlatConnStatus"));
                gateway.setConnFailReason(jsonObject.optString("ConnFailReason"));
                gateway.setInitConfigStatus(jsonObject.optString("InitConfigStatus"));
                gateway.setMultiPack(jsonObject.optString("MultiPack").equals("1"));
                gateways.add(gateway);
                // 搜索网关接口同时也可以获取ChallengeCode字段
                if (!StringUtils.isEmpty(jsonObject.optString("ChallengeCode"))) {
                    // A non-empty ChallengeCode is saved to shared preferences, replacing any
                    // earlier value, so later steps can read it.
                    BaseSharedPreferences.setString("ChallengeCode",
                            jsonObject.optString("ChallengeCode"));
                }
                callback.handle(gateways);
                break;
            case CHANGE_PAZZWORD:
                callbackModifyPassword(callback);
                break;
            case 5003:
                callbackBindGateway(jsonObject, callback);
                break;
            case 5004:
                callbackUnbindGateway(callback);
                break;
            case 5005:
                callbackReplaceGateway(jsonObject, callback);
                break;
            case REGISTER_ACCOUNT:
                callbackRegister(callback);
                break;
            // Bind-search reply for bindSearchOriginal: besides building the result it saves
            // ChallengeCode and the answering gateway's MAC under LINK_ONT_MAC, and both are
            // skipped when empty.
            case 5007:
                BindSearchResult pojo = new BindSearchResult();
                pojo.setStatus(JsonUtil.getParameter(jsonObject, "Status"));
                pojo.setDeviceMac(JsonUtil.getParameter(jsonObject, "MAC"));
                pojo.setChallengeCode(JsonUtil.getParameter(jsonObject, "ChallengeCode"));
                pojo.setPhoneAppUrl(JsonUtil.getParameter(jsonObject, "PhoneAppURL"));
                pojo.setVendor(JsonUtil.getParameter(jsonObject, "Vendor"));
                pojo.setModel(JsonUtil.getParameter(jsonObject, "Model"));
                if (!StringUtils.isEmpty(pojo.getChallengeCode())) {
                    BaseSharedPreferences.setString("ChallengeCode", pojo.getChallengeCode());
                }

                String linkOntMac = JsonUtil.getParameter(jsonObject, "MAC");
                if (!StringUtils.isEmpty(linkOntMac)) {
                    BaseSharedPreferences.setString("LINK_ONT_MAC", linkOntMac);
                }
                callback.handle(pojo);
                break;
            case BIND_USER_INFO:
                callbackBindUserInfo(callback);
                break;
            case USER_ACCOUNT_FIND_PAZZWORD:
                callbackForgetPassword(callback);
                break;
            case GET_VERIFY_CODE_FOR_REGISTER:
                callbackGetVerifyCodeForRegister(jsonObject, callback);
                break;
            case GET_VERIFY_CODE_FOR_PAZZWD:
                callbackGetVerifyCodeForPwd(jsonObject, callback);
                break;
            case GET_VERIFY_CODE_FOR_BIND:
                callbackGetVerifyCodeForBind(jsonObject, callback);
                break;
            case SET_USER_INFO:
                callbackSetUserNickname(callback);
                break;
            // Uses return rather than break, which has the same effect here since nothing follows
            // the switch.
            case 5017: {
                String systemParaResultStr = null;
                UserInfo bean = new UserInfo();
                try {
                    systemParaResultStr = JsonUtil.getParameter(jsonObject, "systemParaResult");
                    bean = json2UserInfo(new JSONObject(systemParaResultStr));
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "JSONException", e);
                }
                callback.handle(bean);
                return;
            }
            case 5018:
                parseBindUserInfo(jsonObject, callback);
                break;
            // The balance query's success path always ends in -8 for this class.
            case 5023:
                callback.exception(new ActionException("-8"));
                break;
            case 5025:
                callbackGetUserListGatewayInner(jsonObject, callback);
                break;
            case 5028:
                callbackQuitShareGateway(callback);
                break;
            case MODIFY_ACCOUNT_REMARK:
                SetUserCommentResult result = new SetUserCommentResult();
                result.setSuccess(true);
                callback.handle(result);
                break;
            case SET_FAMILY_NAME:
                SetGatewayNicknameResult nickRst = new SetGatewayNicknameResult();
                nickRst.setSuccess(true);
                callback.handle(nickRst);
                break;
            case GET_VERIFY_CODE_FOR_TRANS_ADMIN:
                callbackVerifyCodeForTransAdmin(jsonObject, callback);
                break;

            case CREATE_SUBACCOUNT:
                callbackCreateSubAccount(callback);
                break;
            case 5035:
                parseBindedGatewayList(jsonObject, callback);
                break;
            case SET_USER_ACCOUNT:
                SetUserAccountResult bean = new SetUserAccountResult();
                bean.setSuccess(true);
                callback.handle(bean);
                break;
            // Register-and-bind success reports the Request's device ID as the bound device.
            case REGISTER_ACCOUNT_AND_BIND_GATEWAY:
                callbackRegisterAndBindGateway(request.getDeviceId(), callback);
                break;
            // isJoin is compared with "true" ignoring case, so "TRUE" counts as joined and any
            // other value as not joined.
            case 5045:
                FamilyResigterInfo familyRegisterInfo = new FamilyResigterInfo();
                familyRegisterInfo
                        .setJoinFamily("true".equalsIgnoreCase(JsonUtil.getParameter(jsonObject, "isJoin")));
                familyRegisterInfo.setFamilyId(JsonUtil.getParameter(jsonObject, "familyID"));
                familyRegisterInfo.setFamilyName(JsonUtil.getParameter(jsonObject, "familyName"));
                familyRegisterInfo.setCreatorAccount(JsonUtil.getParameter(jsonObject, "createUserAccount"));
                callback.handle(familyRegisterInfo);
                break;
            case VERIFY_PAZZWD:
                callbackVerifyPwd(jsonObject, callback);
                break;
            case 5040:
                callbackTransAdminRights(jsonObject, callback);
                break;
            case 5041:
                callbackJoinFamily(jsonObject, callback);
                break;
            // Both set and get replies produce a result marked successful; the switch is true only
            // when the field equals "ENABLE".
            case SET_SMS_USER_NOTICE:
            case GET_SMS_USER_NOTICE:
                SmsUserNoticeResult smsUserNotice = new SmsUserNoticeResult();
                smsUserNotice.setSuccess(true);
                try {
                    // The field name is "smsNotifyFlag" in the safety version and "smsNotifyFalg"
                    // otherwise. If the field is missing, getString throws, the error is logged,
                    // and the callback still receives the result with the switch left at its
                    // default.
                    smsUserNotice.setSmsSwitch(jsonObject
                            .getString(RequestUrlUtil.isSafeteyVersion() ? "smsNotifyFlag"
                                    : "smsNotifyFalg").equals("ENABLE"));
                } catch (Exception e) {
                    Logger.error(LOG_TAG, "data is null");
                }
                callback.handle(smsUserNotice);
                break;
            case GET_GATEWAY_STATUS:
                callbackQeuryGatewayStatus(jsonObject, callback);
                break;
            // The multi-MAC unbind result is returned as constructed, without setSuccess.
            case 5048:
                callback.handle(new UnbindGatewayResult());
                break;
            case ADD_FAMILY_USERS:
                parseShareGatewayResult(jsonObject, callback);
                break;
            case 5027:
                callbackUnshareGateway(callback);
                break;
            default:
                break;
        }
    }

    @Override
    public void queryOMMessage(QueryOMMessageParam queryOMMessageParam, Callback<List<OMMessage>> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Asks for all bound families by passing an empty familyID array, as service 5035;
     * parseBindedGatewayList joins the two text lists in the reply.
     */
    @Override
    public void queryUserBindGateway(Callback<List<UserBindedGateway>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONArray familyID = new JSONArray();
        JSONObject systemPara = UserWrapper.createGetFamilyInfoPacket(familyID);

        String url = RestUtil.postUrl("rest/systemSettingAPP");
        sendRequest(url, Request.Method.POST, 5035, callback, systemPara);
    }

    /**
     * Leaves a shared gateway as service 5028 once the MAC resolves to a cached family; an empty
     * MAC gives -5 and an unknown one gives "016".
     */
    @Override
    public void quitShareGateway(String deviceMac, Callback<QuitShareGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        ActionException error = new ActionException("-5");
        if (StringUtils.isEmpty(deviceMac)) {
            callback.exception(error);
        }
        else {
            FamilyBean fb = loginBean.getFamilyBean(deviceMac);
            if (null == fb) {
                callback.exception(new ActionException("016", "Invalid MAC"));
                return;
            }
            sendQuitFamilyRequest(callback, fb.getFamilyId());
        }
    }

    /**
     * Registers an account as service 5006. Account, password, session ID, security code and
     * account type are required; the role defaults to ACCT_ROLE_FAMILY when not given.
     */
    @Override
    public void register(RegisterParam registerParam, Callback<RegisterResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (registerParam == null) {
            callback.exception(new ActionException("-5", "registerParam is empty!"));
            return;
        }
        String account = registerParam.getAccount();
        String password = registerParam.getPassword();
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            callback.exception(new ActionException("-5", "userName or password is empty!"));
            return;
        }
        String sessionId = registerParam.getSessionId();
        String securityCode = registerParam.getSecurityCode();
        AccountType accountType = registerParam.getAccountType();
        if (StringUtils.isEmpty(sessionId) || StringUtils.isEmpty(securityCode) || accountType == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        AcctRole acctRole = registerParam.getAcctRole() == null ? AcctRole.ACCT_ROLE_FAMILY : registerParam
                .getAcctRole();
        JSONObject params = UserWrapper.createRegisterPacket(registerParam, acctRole.getValue());

        // The full registration packet, password included, goes into the query string of a GET.
        String url = RestUtil.getUrl("rest/registerAPPToServer?", params);

        sendRequest(url, Request.Method.GET, REGISTER_ACCOUNT, callback, null);
    }

    /**
     * Logs in to the target gateway first and then sends registration and binding as one request,
     * service 5037.
     */
    @Override
    public void registerAndBindGateway(final RegisterParam registerParam, final BindGatewayParam bindGatewayParam,
            final Callback<BindGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (registerParam == null || bindGatewayParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final LoginGatewayParam loginGatewayParam = new LoginGatewayParam();

        loginGatewayParam.setGatewayAdminAccount(bindGatewayParam.getGatewayAdminAccount());
        loginGatewayParam.setGatewayAdminPassword(bindGatewayParam.getGatewayAdminPassword());
        final BaseControllerService baseControllerService = new BaseControllerService();

        baseControllerService.loginAssignedGateway(bindGatewayParam.getDeviceMac(), loginGatewayParam, false, new Callback() {

            @Override
            public void handle(Object loginResult) {
                // The account is read from loginGatewayParam when the login callback runs, so any
                // service account stored on it during the login is what gets sent.
                sendRegisterAndBindGatewayReq(registerParam, bindGatewayParam, callback,
                        loginGatewayParam.getServiceAccount());
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * Replaces the gateway behind deviceMac with the one in the parameter. The old MAC must map to
     * a cached family, and the login is made to the new gateway's MAC.
     */
    @Override
    public void replaceGateway(final String deviceMac, final ReplaceGatewayParam param,
            final Callback<ReplaceGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        final LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();

        ActionException exception = new ActionException("-5");
        if (StringUtils.isEmpty(deviceMac) || param == null || StringUtils.isEmpty(param.getDeviceMac())) {
            callback.exception(exception);
            return;
        }
        // The family is looked up before the login, and its ID and name go into the later
        // replaceONT request.
        final FamilyBean fb = loginBean.getFamilyBean(deviceMac);
        if (null == fb) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        final LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminAccount(param.getGatewayAdminAccount());
        loginGatewayParam.setGatewayAdminPassword(param.getGatewayAdminPassword());
        final BaseControllerService baseControllerService = new BaseControllerService();
        baseControllerService.loginAssignedGateway(param.getDeviceMac(), loginGatewayParam, false, new Callback() {

            @Override
            public void handle(Object loginResult) {
                // TEMP_MAC must be written here before the replace request; callbackReplaceGateway
                // reads it to report the new device ID.
                BaseSharedPreferences.setString("TEMP_MAC", param.getDeviceMac());
                BaseSharedPreferences.setString("LOCAL_USER_NAME",
                        param.getGatewayAdminAccount() == null ? "" : param.getGatewayAdminAccount());
                new ReplaceGatewayCallback(BaseUserService.this, deviceMac, param, fb, callback, baseControllerService)
                        .handle(loginResult);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * Same TCP search packet as searchGateway but sent as service 5047 and without the
     * bind-or-search flag; neither search sets a URL or auth headers.
     */
    @Override
    public void seachGatewayForNear(Callback<List<SearchedUserGateway>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        Request<List<SearchedUserGateway>> request = new Request<List<SearchedUserGateway>>();
        request.setBindSearchFlag(true);
        request.setMethod(Request.Method.TCP);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(5047);
        request.setBody(OntWrapper.getBindSearchPacket().toString());
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
    }

    /**
     * Local gateway search over TCP as service 5001; doResponse skips error-code checks for it,
     * and processResult saves any ChallengeCode in the reply.
     */
    @Override
    public void searchGateway(Callback<List<SearchedUserGateway>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        Request<List<SearchedUserGateway>> request = new Request<List<SearchedUserGateway>>();
        request.setBindSearchFlag(true);
        request.setBindOrSearchOntFlag(true);
        request.setMethod(Request.Method.TCP);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(5001);
        request.setBody(OntWrapper.getBindSearchPacket().toString());
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
    }

    /**
     * Bind request used after the gateway login; service 5003 sends the reply to
     * callbackBindGateway, which updates the cached LoginBean.
     */
    protected void sendBindRequestInner(final BindGatewayParam bindGatewayParam, final String ontManagementAccount,
            Callback<BindGatewayResult> callback, String newUserName) {
        JSONObject requestObj = UserWrapper.createBindOntPacket(bindGatewayParam.getDeviceMac(),
                newUserName, ontManagementAccount);

        String url = RestUtil.getUrl("rest/bindNew?", requestObj);

        sendRequest(url, Request.Method.GET, 5003, callback, requestObj);
    }

    /**
     * Sends the prepared sub-account packet, password included, in the query string as service
     * 5034.
     */
    protected void sendCreateSubReqInner(JSONObject createSubObject, Callback<CreateSubAccountResult> callback) {
        String url = RestUtil.getUrl("rest/app/1.0/family/CreateFamilyMember?", createSubObject);

        sendRequest(url, Request.Method.GET, CREATE_SUBACCOUNT, callback, createSubObject);
    }

    /**
     * The MAC goes into the common extended header that forms the query; the reply is handled by
     * callbackQeuryGatewayStatus.
     */
    protected void sendGetONTRegistStatusReq(String macEntity, Callback<ONTRegisterStatus> callback) {
        JSONObject paramObj = CommonWrapper.getExJsonHead(macEntity);
        String url = RestUtil.getUrl("rest/app/1.0/smartgateway/query?", paramObj);
        sendRequest(url, Request.Method.GET, GET_GATEWAY_STATUS, callback, paramObj);
    }

    /**
     * The account argument is passed to the packet as its last value, while the joining user's own
     * account and nickname go into the binding array. SendType.ONESELF is fixed for joins.
     */
    protected void sendJoinFamilyRequest(JoinFamilyParam param, String account,
            Callback<JoinFamilyResult> callback) {
        JSONArray bindArr = buildBindingArray(param.getAccount(), param.getNickName());
        JSONObject requestObj = UserWrapper.createAddFamilyUsersPacket(param.getFamilyId(), param
                .getUserNameTpye().getValue(), bindArr, SendType.ONESELF.getValue(), account);
        String url = RestUtil.getUrl("rest/addFamilyUsers?", requestObj);
        sendRequest(url, Request.Method.GET, 5041, callback, requestObj);
    }

    /**
     * Quit request keyed by family ID; service 5028 produces a plain success result.
     */
    protected void sendQuitFamilyRequest(final Callback<QuitShareGatewayResult> callback, String familyID) {
        JSONObject requestObj = UserWrapper.createQuitFamilyPacket(familyID);
        String url = RestUtil.getUrl("rest/quitFamily?", requestObj);
        sendRequest(url, Request.Method.GET, 5028, callback, requestObj);
    }

    /**
     * Register-and-bind uses the same endpoint as register but carries both parameter objects and
     * the gateway account.
     */
    protected void sendRegisterAndBindGatewayReq(RegisterParam registerParam, BindGatewayParam bindGatewayParam,
            Callback<BindGatewayResult> callback, String account) {
        JSONObject requestObj = UserWrapper.createRegisterAndBindGatewayPacket(registerParam, bindGatewayParam,
                account);

        String url = RestUtil.getUrl("rest/registerAPPToServer?", requestObj);

        sendRequest(url, Request.Method.GET, REGISTER_ACCOUNT_AND_BIND_GATEWAY, callback, requestObj);
    }

    /**
     * Names the family by ID and name and passes both the old and new MACs plus the login account;
     * service 5005 hands the reply to callbackReplaceGateway.
     */
    protected void sendReplaceGatewayReqInner(final String deviceMac, final ReplaceGatewayParam param,
            FamilyBean fb, final Callback<ReplaceGatewayResult> callback, String loginAccount) {
        JSONObject requestObj = UserWrapper.createReplaceOntPacket(fb.getFamilyId(), fb.getFamilyName(),
                deviceMac, param.getDeviceMac(), loginAccount);
        String url = RestUtil.getUrl("rest/app/1.0/replaceONT?", requestObj);
        sendRequest(url, Request.Method.GET, 5005, callback, requestObj);
    }
    /**
     * Common request builder: it tags the request with this service and a service number so
     * doResponse and processResult can route the reply, and then starts the shared queue.
     */
    protected void sendRequest(String url, Request.Method method, int requestID,
            Callback callback, JSONObject paramBody) {
        Request<Object> request = new Request<Object>();
        request.setMethod(method);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(requestID);
        request.setUrl(url);
        // The token and clientId headers are read from shared preferences on every call, so
        // requests use whatever values are stored at send time.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", BaseSharedPreferences.getString("token"));
        headers.put("clientId", BaseSharedPreferences.getString("clientId"));
        request.setHeader(headers);
        // Only POST and PUT get a body; a GET carries its data in the URL, so paramBody is ignored
        // for GET. A POST or PUT without a body reports -7 to the callback.
        if (method == Request.Method.POST || method == Request.Method.PUT) {
            if (paramBody != null) {
                request.setBody(paramBody.toString());
            }
            else {
                callback.exception(new ActionException("-7", "POST method no body"));
            }
        }
        
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
        
        // 不记录查询参数，其中可能含有密码等敏感信息
        int queryStart = url == null ? -1 : url.indexOf('?');
        Logger.info("UserrService", "[Request]::" + (queryStart < 0 ? url : url.substring(0, queryStart)));
    }
    protected void sendSampleBindGatewayReq(SimpleBindGatewayParam param, LoginBean loginBean,
            Callback<SimpleBindGatewayResult> callback, String username) {
    }

    /**
     * Changing the account name reuses the bind-user-info packet with the ACCOUNT type value, and
     * the new name is passed where the bound account goes, as a POST with service 5036.
     */
    protected void sendSetAccountReqInner(String newPhoneNuber, Callback<SetUserAccountResult> callback) {
        JSONObject requestObj = UserWrapper.createBindUserInfoPacket(AccountType.ACCOUNT.getValue(), newPhoneNuber,
                null, null);
        String url = RestUtil.postUrl("rest/systemSettingAPP");

        sendRequest(url, Request.Method.POST, SET_USER_ACCOUNT, callback, requestObj);
    }

    protected void sendSetGatewayNicknameInner(String deviceMac, String nickName,
            final Callback<SetGatewayNicknameResult> callback) {
        JSONObject jsonObject = UserWrapper.creatBasicData();
        try {
            JSONObject systemPara = new JSONObject();
            systemPara.put("setType", "SET_FAMILY_NAME");
            // Although the parameter is named deviceMac, setGatewayNickname passes the family ID
            // here, and that value is sent as familyID.
            systemPara.put("familyID", deviceMac);
            systemPara.put("name", nickName);
            jsonObject.put("systemPara", systemPara.toString());
        } catch (JSONException e) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String url = RestUtil.postUrl("rest/systemSettingAPP");
        sendRequest(url, Request.Method.POST, SET_FAMILY_NAME, callback, jsonObject);
    }

    /**
     * Only the account ID and comment are sent; deviceMac is not used in the packet because
     * setUserComment already resolved the ID within the right family.
     */
    protected void sendSetUserCommentRequest(String deviceMac, String accountId, String comment,
            final Callback<SetUserCommentResult> callback) {
        JSONObject requestObj = UserWrapper.createSetUserCommentPacket(accountId, comment);

        String url = RestUtil.getUrl("rest/modifyAccountRemark?", requestObj);

        sendRequest(url, Request.Method.GET, MODIFY_ACCOUNT_REMARK, callback, requestObj);
    }

    protected void sendShareGatewayReqInner(final ShareGatewayParam param,
            final Callback<ShareGatewayResult> callback, FamilyBean fb, JSONArray bindArr) {
        // The account type and send type values from the parameter go straight into the packet;
        // shareGateway has already limited them to PHONE or ACCOUNT.
        JSONObject requestObj = UserWrapper.createAddFamilyUsersPacket(fb.getFamilyId(), param.getAccountType()
                .getValue(), bindArr, param.getSendType().getValue());

        String url = RestUtil.getUrl("rest/addFamilyUsers?", requestObj);

        sendRequest(url, Request.Method.GET, ADD_FAMILY_USERS, callback, requestObj);
    }

    protected void sendUnbindRequest(String familyID, final Callback<UnbindGatewayResult> callback) {
        // Built by hand rather than through sendRequest, so no token or clientId headers are set,
        // and the packet is both in the query and set as the body of a GET.
        Request<UnbindGatewayResult> request = new Request<UnbindGatewayResult>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(5004);
        JSONObject jsonObj = UserWrapper.createDelFamilyPacket(familyID);
        String url = RestUtil.getUrl("rest/delFamily?", jsonObj);
        request.setUrl(url);
        request.setBody(jsonObj.toString());
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
    }

    /**
     * Renames a gateway as service 5030. Both the MAC and the nickname are required, and the MAC
     * must resolve to a cached family, whose ID is what gets sent.
     */
    @Override
    public void setGatewayNickname(String deviceMac, String nickName,
            Callback<SetGatewayNicknameResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceMac) || StringUtils.isEmpty(nickName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
        FamilyBean fb = loginBean.getFamilyBean(deviceMac);
        if (null == fb) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        this.sendSetGatewayNicknameInner(fb.getFamilyId(), nickName, callback);
    }

    @Override
    public void setGatewayRebootTask(GatewayRebootTask rebootTask, Callback<HwAuthResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Sets the SMS notice switch as service 5042; the reply is parsed like a read, so the result
     * reflects the switch value the server returns.
     */
    @Override
    public void setSmsUserNotice(boolean enabled, Callback<SmsUserNoticeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject params = UserWrapper.createSetSmsUserNoticePacket(enabled);

        String url = RestUtil.getUrl("rest/app/1.0/userFamilyInfo?", params);

        // Sent as POST to a URL that already carries the packet in its query, with the same packet
        // as the body.
        sendRequest(url, Request.Method.POST, SET_SMS_USER_NOTICE, callback, params);
    }

    /**
     * Follows the single-exit error pattern: only a non-empty new account reaches the request, and
     * the init failure and empty input share the final exception call.
     */
    @Override
    public void setUserAccount(String newUserAccount, Callback<SetUserAccountResult> callback) {
        ActionException error = null;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            error = new ActionException("-9");
        }
        else if (StringUtils.isEmpty(newUserAccount)) {
            error = new ActionException("-5", "newUserAccount is empty!");
        }
        else {
            this.sendSetAccountReqInner(newUserAccount, callback);
            return;
        }
        callback.exception(error);
    }

    /**
     * Needs two round trips: it first fetches the family's members to turn the account name into
     * an account ID, then sends the comment. An empty account or an account not found in the
     * family gives "082".
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setUserComment(final String deviceMac, final SetUserCommentParam param,
            final Callback<SetUserCommentResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();

        if (StringUtils.isEmpty(deviceMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        FamilyBean fb = loginBean.getFamilyBean(deviceMac);
        if (null == fb) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }

        if (null == param) {
            callback.exception(new ActionException("-5"));
            return;
        }
        final String account = param.getAccount();
        if (StringUtils.isEmpty(account)) {
            callback.exception(new ActionException("082"));
            return;
        }
        final String comment = param.getComment();
        // Member lookup goes through the 5025 call directly, not through MemberListCallback, so
        // the cached member list is not refreshed here.
        this.getUserInfoListByGatewayInner(fb.getFamilyId(), new Callback<List<MemberFullInfo>>() {

            @Override
            public void handle(List<MemberFullInfo> t) {
                List<MemberFullInfo> userInfoList = t;
                String accountId = "";
                // The first member whose account matches exactly is used; matching is
                // case-sensitive.
                for (MemberInfo userInfo : userInfoList) {
                    if (account.equals(userInfo.getUserAccount())) {
                        accountId = userInfo.getAccountId();
                        break;
                    }
                }
                if (StringUtils.isEmpty(accountId)) {
                    callback.exception(new ActionException("082"));
                    return;
                }
                // A null comment is sent as an empty string, which lets a caller clear an existing
                // comment.
                String newComment = !StringUtils.isEmpty(comment) ? comment : "";
                sendSetUserCommentRequest(deviceMac, accountId, newComment, callback);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
                return;
            }
        });
    }

    /**
     * The nickname is not checked, so a null or empty value is sent to the server as given.
     */
    @Override
    public void setUserNickname(String nickname, Callback<SetUserNicknameResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject params = UserWrapper.createSetUserInfoPacket(nickname);

        String url = RestUtil.postUrl("rest/systemSettingAPP");

        sendRequest(url, Request.Method.POST, SET_USER_INFO, callback, params);
    }

    /**
     * Shares a gateway with several accounts at once. Only PHONE or ACCOUNT account types and
     * PHONE or ACCOUNT send types pass; anything else, including null, gives -5.
     */
    @Override
    public void shareGateway(final String deviceMac, final ShareGatewayParam param,
            final Callback<ShareGatewayResult> callback) {
        ActionException error = null;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            error = new ActionException("-9");
        }
        else {
            LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
            boolean argsError = StringUtils.isEmpty(deviceMac)
                    || param == null
                    || param.getAccountInfoList() == null
                    || (AccountType.PHONE != param.getAccountType() && AccountType.ACCOUNT != param
                            .getAccountType())
                    || (SendType.PHONE != param.getSendType() && SendType.ACCOUNT != param.getSendType());
            if (argsError) {
                error = new ActionException("-5");
            }
            else {
                FamilyBean fb = loginBean.getFamilyBean(deviceMac);
                if (null == fb) {
                    error = new ActionException("016", "Invalid MAC");
                }
                else {
                    JSONArray bindArr = new JSONArray();
                    try {
                        JSONObject obj;
                        // Each account becomes a bindingParam/nikeName object, the same shape that
                        // buildBindingArray makes for joins, with the comment as nikeName.
                        for (ShareGatewayAccount userInfo : param.getAccountInfoList()) {
                            obj = new JSONObject();
                            obj.put("bindingParam", userInfo.getAccount());
                            obj.put("nikeName", userInfo.getComment());
                            bindArr.put(obj);
                        }
                    } catch (JSONException e) {
                        Logger.error(LOG_TAG, "", e);
                    }
                    this.sendShareGatewayReqInner(param, callback, fb, bindArr);
                    return;
                }
            }
        }
        callback.exception(error);
    }

    /**
     * Same login-first flow as bindGateway and counted under the same "bindGateway" usage name,
     * but it continues through sendSampleBindGatewayReq with the cached LoginBean.
     */
    @Override
    public void simpleBindGateway(final SimpleBindGatewayParam bindGatewayParam,
            final Callback<SimpleBindGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        final LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();

        ActionException error = new ActionException("-5");
        if (bindGatewayParam == null || StringUtils.isEmpty(bindGatewayParam.getDeviceMac())) {
            callback.exception(error);
            return;
        }

        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("bindGateway");
        final LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminAccount(bindGatewayParam.getGatewayAdminAccount());
        loginGatewayParam.setGatewayAdminPassword(bindGatewayParam.getGatewayAdminPassword());
        final BaseControllerService baseControllerService = new BaseControllerService();
        baseControllerService.loginAssignedGateway(bindGatewayParam.getDeviceMac(), loginGatewayParam, false, new Callback() {

            @Override
            public void handle(Object loginResult) {
                // The account read here is whatever loginGatewayParam holds when the login
                // succeeds.
                sendSampleBindGatewayReq(bindGatewayParam, loginBean, callback,
                        loginGatewayParam.getServiceAccount());
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }

        });
    }

    /**
     * Sends the admin transfer as service 5040 with a packet built only from transferAdminRights;
     * accountId must be non-empty to get this far.
     */
    @Override
    public void transferAdminRights(String accountId, TransferAdminRightsParam transferAdminRights,
            Callback<TransferAdminRightsResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(accountId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = UserWrapper.createTransferAdminRightsPacket(transferAdminRights);

        String url = RestUtil.getUrl("rest/transferFamilyAdmin?", params);

        sendRequest(url, Request.Method.GET, 5040, callback, params);
    }

    /**
     * Passes the MAC on as sendUnbindRequest's familyID argument. On success callbackUnbindGateway
     * clears the bean's current family, not a family looked up from this MAC.
     */
    @Override
    public void unbindGateway(String deviceMac, Callback<UnbindGatewayResult> callback) {
        ActionException error;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            error = new ActionException("-9");
        }
        else if (StringUtils.isEmpty(deviceMac)) {
            error = new ActionException("-5");
        }
        else {
            this.sendUnbindRequest(deviceMac, callback);
            return;
        }
        callback.exception(error);
    }

    /**
     * Removes members from a shared gateway in two steps: it fetches the family's members to turn
     * account names into IDs, then sends the delete with those IDs.
     */
    @Override
    public void unshareGateway(final String deviceMac, final UnshareGatewayParam param,
            final Callback<UnshareGatewayResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        final LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();

        boolean argsError = StringUtils.isEmpty(deviceMac) || param == null || param.getAccountList() == null;
        if (argsError) {
            callback.exception(new ActionException("-5"));
            return;
        }
        final FamilyBean fb = loginBean.getFamilyBean(deviceMac);
        if (null == fb) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        this.getUserInfoListByGatewayInner(fb.getFamilyId(),
                new Callback<List<MemberFullInfo>>() {

                    @Override
                    public void handle(List<MemberFullInfo> userInfoList) {
                        JSONArray accountIDArr = new JSONArray();
                        // Empty names are skipped and names with no matching member add nothing,
                        // so an all-unknown list still sends a request with an empty ID array.
                        for (String account : param.getAccountList()) {
                            if (!StringUtils.isEmpty(account)) {
                                for (MemberInfo userInfo : userInfoList) {
                                    if (account.equals(userInfo.getUserAccount())) {
                                        accountIDArr.put(userInfo.getAccountId());
                                    }
                                }
                            }
                        }
                        String familyID = fb.getFamilyId();
                        unshareGatewayInner(accountIDArr, familyID, callback);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                        return;
                    }

                });
    }

    /**
     * Deletes members by account ID within the family as service 5027, which produces a plain
     * success result.
     */
    protected void unshareGatewayInner(JSONArray accountIDArr, String familyID, final Callback<UnshareGatewayResult> callback) {
        JSONObject requestObj = UserWrapper.createDelFamilyUsersPacket(familyID, accountIDArr);

        String url = RestUtil.getUrl("rest/delFamilyUsers?", requestObj);

        sendRequest(url, Request.Method.GET, 5027, callback, requestObj);
    }

    @Override
    public void updateAppInfo(final AppInfoParam appInfoParam, final Callback<UpdateAppInfoResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Checks a password as service 5039. On failure doResponse passes the whole JSON reply as the
     * exception message, so callers can read every field of the error.
     */
    @Override
    public void verifyPassword(VerifyPasswordParam verifyPasswordParam,
            Callback<VerifyPasswordResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        boolean isEmpty = verifyPasswordParam == null || StringUtils.isEmpty(verifyPasswordParam.getRegisterAccount())
                || StringUtils.isEmpty(verifyPasswordParam.getPassword()) || verifyPasswordParam.getBindType() == null;

        if (isEmpty) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = UserWrapper.createVerifyPwdPacket(verifyPasswordParam);

        String url = RestUtil.getUrl("rest/checkLoginOauth", params);

        // Sent as POST with the packet both in the URL built by getUrl and as the body.
        sendRequest(url, Request.Method.POST, VERIFY_PAZZWD, callback, params);
    }

    /**
     * 将成员完整信息列表转换为成员信息列表，缓存后回调
     */
    private static final class MemberListCallback implements
            Callback<List<MemberFullInfo>> {
        /**
         * The caller's callback, which expects the plain MemberInfo view of each member.
         */
        private Callback<List<MemberInfo>> callback;

        public MemberListCallback(Callback<List<MemberInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void exception(ActionException e) {
            callback.exception(e);
        }

        /**
         * Copies each MemberFullInfo into a new list typed as the MemberInfo supertype without
         * changing the objects, stores that list in MobileSDKInitalCache, and only then calls the
         * caller, so the cache is up to date inside the callback.
         */
        @Override
        public void handle(List<MemberFullInfo> t) {
            List<MemberFullInfo> fullinfoList = t;
            List<MemberInfo> userInfoList = new ArrayList<MemberInfo>();
            for (MemberFullInfo userFullInfo : fullinfoList) {
                userInfoList.add(userFullInfo);
            }
            MobileSDKInitalCache.getInstance().setMemberList(userInfoList);
            callback.handle(userInfoList);
        }
    }
}
