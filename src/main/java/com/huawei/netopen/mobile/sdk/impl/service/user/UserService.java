/*
 * Implements user account operations as asynchronous XCAdapter REST requests: listing the user's
 * families, signing in through a third-party platform, and binding or unbinding a third-party
 * account. All four methods first check that the SDK init method has been called and report an
 * ActionException with code -9 if not. Methods that take a parameter report -5 when it is null or
 * empty or cannot be turned into JSON. Each request's listener turns a reply into the callback's
 * result type, or forwards the request's ActionException to the callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnbindAccountBaseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * impl of user service
 *
 */
public class UserService extends BaseUserService implements IUserService
{
    /**
     * Within UserService this private field shadows BaseUserService.LOG_TAG, so messages logged
     * here carry this class's name.
     */
    private final static String LOG_TAG = UserService.class.getName();
    
    @Override
    public void queryFamilyInfoList(final Callback<List<FamilyInfo>> callback)
    {
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Sends a GET request with no body; all results are built in the listener.
        XCAdapter.getInstance().sendXCRequest("rest/app/family/v1/familylstNew",
            HttpMethod.GET,
            null,
            new Response.Listener()
            {
                @Override
                public void onSuccess(Object result)
                {
                    // Builds one FamilyInfo per ONT of each family, or one per family with no ONT
                    // list. For example, a family with two ONTs plus a family with none gives
                    // three entries, and the first two share the family fields but differ in mac,
                    // model and state.
                    List<FamilyInfo> familyInfoList = new ArrayList<FamilyInfo>();
                    
                    JSONObject resultOject = (JSONObject) result;
                    LoginBean loginBean;
                    
                    // Uses the cached login bean when one exists; otherwise the updates below go
                    // to a new LoginBean.
                    if (MobileSDKInitalCache.getInstance().getLoginBean() == null)
                    {
                        loginBean = new LoginBean();
                    }
                    else
                    {
                        loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
                    }
                    // optJSONArray returns null when the key is missing or not an array, which
                    // takes the empty-list branch below.
                    JSONArray familyList = resultOject.optJSONArray("familyList");
                    String defaultFamilyId = "";
                    if ((familyList != null) && (familyList.length() > 0))
                    {
                        for (int i = 0; i < familyList.length(); ++i)
                        {
                            JSONObject familyJson = familyList.optJSONObject(i);
                            // optJSONObject returns null for entries that are not JSON objects, so
                            // such entries add nothing to the list.
                            if (familyJson == null)
                            {
                                continue;
                            }
                            JSONArray ontList = familyJson.optJSONArray("ontList");
                            if ((ontList != null) && (ontList.length() > 0))
                            {
                                for (int j = 0; j < ontList.length(); j++)
                                {
                                    JSONObject ontJson = ontList.optJSONObject(j);
                                    if (ontJson == null)
                                    {
                                        continue;
                                    }
                                    
                                    // Each ONT gets its own FamilyInfo built from the whole family
                                    // JSON, with the ONT's mac, model and serviceManageState then
                                    // set on it.
                                    FamilyInfo familyInfo = new FamilyInfo(familyJson);
                                    familyInfo.setMac(ontJson.optString("mac"));
                                    familyInfo.setModel(ontJson.optString("model"));
                                    familyInfo.setState(ontJson.optString("serviceManageState"));
                                    familyInfoList.add(familyInfo);
                                }
                            }
                            else
                            {
                                FamilyInfo familyInfo = new FamilyInfo(familyJson);
                                familyInfoList.add(familyInfo);
                            }
                            
                        }
                        
                        // the first family is the default family id
                        defaultFamilyId = familyInfoList.get(0).getFamilyID();
                        
                    }
                    else
                    {
                        
                        // With no families, the login bean's family ID is set to the empty string.
                        loginBean.setFamilyId(defaultFamilyId);
                        
                    }
                    
                    // Called in both branches, so an empty or missing family list still reaches
                    // parseOntMapOfBean, with an empty default ID and possibly a null array.
                    parseOntMapOfBean(defaultFamilyId, loginBean, familyList);
                    // The caller receives the list only after parseOntMapOfBean has run on the
                    // login bean.
                    callback.handle(familyInfoList);
                }
                
                @Override
                public void onError(ActionException exception)
                {
                    callback.exception(exception);
                }
            });
    }
    
    @Override
    public void thirdPartyAuth(final ThirdAuthParam thirdAuthParam, final Callback<LoginInfo> callback)
    {
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (thirdAuthParam == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject paramObj = null;
        try
        {
            // The parameter object is serialized with fastjson and reparsed as an org.json
            // JSONObject for the request body; a parse failure is reported with code -5.
            paramObj = new JSONObject(com.alibaba.fastjson.JSON.toJSONString(thirdAuthParam));
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "thirdAuthParam param error", e);
            callback.exception(new ActionException("-5"));
            return;
        }
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/third-platform-user/action/login",
            HttpMethod.POST,
            paramObj,
            new Response.Listener()
            {
                
                @Override
                public void onSuccess(Object result)
                {
                    JSONObject resultJson = (JSONObject) result;
                    // processLogin handles the reply and the caller's callback first; the account
                    // type derived from the platform app type and the app ID are then written onto
                    // the cached login bean.
                    HwNetopenMobileSDKImpl.processLogin(resultJson, callback, false);
                    MobileSDKInitalCache.getInstance()
                        .getLoginBean()
                        .setAccountType(AccountType.createAccountType(thirdAuthParam.getThirdPlatformAppType()));
                    MobileSDKInitalCache.getInstance().getLoginBean().setAppId(thirdAuthParam.getAppId());
                }
                
                @Override
                public void onError(ActionException exception)
                {
                    callback.exception(exception);
                }
            });
    }
    
    @Override
    public void bindThirdAccount(ThirdAuthParam param, final Callback<BaseResult> callback)
    {
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (param == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject paramObj = null;
        try
        {
            // Same conversion as in thirdPartyAuth: fastjson serialization reparsed into an
            // org.json body, with -5 on failure.
            paramObj = new JSONObject(com.alibaba.fastjson.JSON.toJSONString(param));
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "bindThirdAccount param error", e);
            callback.exception(new ActionException("-5"));
            return;
        }
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/third-platform-user/action/bind",
            HttpMethod.POST,
            paramObj,
            new Response.Listener()
            {
                
                @Override
                public void onSuccess(Object result)
                {
                    
                    // The reply body is not read; any successful response is reported as a
                    // BaseResult with success set to true.
                    BaseResult resultBean = new BaseResult();
                    resultBean.setSuccess(true);
                    callback.handle(resultBean);
                }
                
                @Override
                public void onError(ActionException exception)
                {
                    // Errors are logged here before being forwarded, unlike the family list and
                    // third-party login requests.
                    Logger.error(LOG_TAG, "bindThirdAccount error", exception);
                    callback.exception(exception);
                }
            });
    }

    @Override
    public void unbindAccount(AccountType accountType, final Callback<UnbindAccountBaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A missing account type is rejected with -5 before any JSON is built.
        if (CommonUtil.isParamsEmpty(accountType)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject paramObj = new JSONObject();
        try {
            // The request body holds only the account type's value under the key accountType.
            paramObj.put("accountType", accountType.getValue());
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "unbindAccount param error", e);
            callback.exception(new ActionException("-5"));
            return;
        }
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/third-platform-user/action/unbind",
                HttpMethod.POST,
                paramObj,
                new Response.Listener() {

                    @Override
                    public void onSuccess(Object result) {

                        // As with binding, the reply content is ignored, and success alone
                        // produces an UnbindAccountBaseResult marked successful.
                        UnbindAccountBaseResult resultBean = new UnbindAccountBaseResult();
                        resultBean.setSuccess(true);
                        callback.handle(resultBean);
                    }

                    @Override
                    public void onError(ActionException exception) {
                        Logger.error(LOG_TAG, "unbindAccount error", exception);
                        callback.exception(exception);
                    }
                });
    }
}
