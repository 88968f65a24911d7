/*
 * Application service that sends app queries and app operations through XCAdapter. The two query
 * methods call sendXCRequest directly and collect results into lists created per call. They record
 * progress in a status field so that the handle methods report only after the request has
 * finished, failing with code "-6" on error. Install, uninstall and upgrade build Requests tagged
 * with service numbers. The overridden sendRequest gives XCAdapter the first chance to redirect
 * them and falls back to the superclass otherwise.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.app;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.BitmapUtil;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppImageInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XCApplicationService extends ApplicationService
{
    static final String TAG = XCApplicationService.class.getSimpleName();
    
    /**
     * Reset to loading at the start of each all-app query and set by its listener; it is shared by
     * every call on this instance.
     */
    int allAppStatus = QueryState.loading;

    int imageStatus = QueryState.loading;

    /**
     * 根据 app id 字符串排序
     * 
     * @param app1 app
     * @param app2 app
     * @return 0表示相等，正数表示大于，负数表示小于
     */
    private static int compareByAppId(AppInfo app1, AppInfo app2)
    {
        // If CommonUtil.isParamsEmpty reports the ids as empty, the two apps count as equal, so
        // compareTo is never called on a missing id.
        if (CommonUtil.isParamsEmpty(app1.getAppId(), app2.getAppId()))
        {
            return 0;
        }
        return app1.getAppId().compareTo(app2.getAppId());
    }

    /**
     * Reads "appList" as text and parses it again as an array. A missing or empty value, or an
     * array that fails to parse, gives an empty list. Non-object elements are skipped with a
     * warning.
     */
    static List<AppImageInfo> parseAppImages(JSONObject json)
    {
        String result = JsonUtil.getParameter(json, "appList");
        List<AppImageInfo> res = new ArrayList<>();
        if (StringUtils.isEmpty(result))
        {
            return res;
        }
        try
        {
            JSONArray appList = new JSONArray(result);
            int appNum = appList.length();
            for (int i = 0; i < appNum; i++)
            {
                JSONObject appImage = appList.optJSONObject(i);
                if (null != appImage)
                {
                    AppImageInfo ai = new AppImageInfo();
                    ai.setAppId(JsonUtil.getParameter(appImage, "appId"));
                    ai.setImageString(JsonUtil.getParameter(appImage, "iconDigest"));
                    ai.setImage(BitmapUtil.getImage(JsonUtil.getParameter(appImage, "icon")));
                    res.add(ai);
                }
                else
                {
                    Logger.warn(TAG, "queryAppImageList--appList has null element");
                }
            }
        }
        catch (JSONException e)
        {
            Logger.error(TAG, "JSONException:" + e);
        }
        return res;
    }

    /**
     * While still loading it returns without calling the callback. On failure it reports "-6". On
     * success it refreshes the app cache from the modules, then sorts the apps by id before
     * delivering them.
     */
    final void handleAllApps(Callback<List<AppInfo>> callback, List<AppInfo> allAppList, List<AppModule> allAppModules) {
        if (QueryState.loading == allAppStatus)
        {
            return;
        }
        if (QueryState.failed == allAppStatus)
        {
            callback.exception(new ActionException("-6"));
            return;
        }
        Logger.info(TAG, "allAppList--size:" + allAppList.size());
        AppWrapper.refreshAllAppCache(allAppModules);
        Collections.sort(allAppList, XCApplicationService::compareByAppId);
        callback.handle(allAppList);
    }

    /**
     * Follows the same status rules as handleAllApps, but delivers the images unsorted and without
     * touching any cache.
     */
    private void handleAppImages(List<AppImageInfo> allImageList, Callback<List<AppImageInfo>> callback) {
        if (QueryState.loading == imageStatus)
        {
            return;
        }
        if (QueryState.failed == imageStatus)
        {
            callback.exception(new ActionException("-6"));
            return;
        }
        Logger.error(TAG, "allImgList--size:" + allImageList.size());
        callback.handle(allImageList);
    }

    @Override
    public void installApp(String deviceId, String pluginId, Callback<InstallAppResult> callback) {
        super.installApp(deviceId, pluginId, callback);
    }

    /**
     * 查询所有应用列表
     *
     * @param callback
     *            响应回调
     */
    @Override
    public void queryAllAppList(final Callback<List<AppInfo>> callback)
    {
        // Code "-9" is reported when the SDK's init method has not been called.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;

        }
        final List<AppInfo> allAppList = new ArrayList<>();
        // xrd获取到的
        final List<AppModule> allAppModules = new ArrayList<>();
        allAppStatus = QueryState.loading;
        JSONObject json = AppWrapper.createQueryAllAppListPacket(true);
        Map<String, String> map = new HashMap<>();
        // The header is built from the stored clientId and token and the logged-in family id, and
        // is passed as the complete header map.
        map.put("clientId", BaseSharedPreferences.getString("clientId"));
        map.put("token", BaseSharedPreferences.getString("token"));
        map.put("familyID", LoginBeanUtil.getLoginBean().getFamilyId());
        XCAdapter.getInstance().sendXCRequest(map,
                "rest/app/plugin/v1/app-list", HttpMethod.GET, json, new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onError(ActionException e)
                    {
                        allAppStatus = QueryState.failed;
                        handleAllApps(callback, allAppList, allAppModules);
                    }

                    @Override
                    public void onSuccess(JSONObject json)
                    {
                        allAppStatus = QueryState.succeeded;
                        List<AppInfo> appList;
                        try {
                            // If parsing throws, the error goes straight to the callback and
                            // handleAllApps is not called, although the status is already marked
                            // succeeded.
                            appList = getAppList(json, true);
                        } catch (ActionException e) {
                            Logger.error(TAG, "callbackQueryXcAllAppList", e);
                            callback.exception(e);
                            return;
                        }
                        List<AppModule> xrdAppList = AppWrapper.getAppList(json, true);
                        List<AppInfo> tempAppList = new ArrayList<>();
                        List<AppModule> tempModuleList = new ArrayList<>();

                        // Every module is kept, but an AppInfo is kept only if a module has the
                        // same id. An AppInfo whose id matches several modules is added once per
                        // module, and the order follows the modules until the later sort.
                        for (AppModule appModule : xrdAppList) {
                            tempModuleList.add(appModule);
                            for (AppInfo info : appList) {
                                if (appModule.getAppId().equals(info.getAppId())) {
                                    tempAppList.add(info);
                                }
                            }
                        }
                        allAppModules.addAll(tempModuleList);
                        allAppList.addAll(tempAppList);

                        // Copies the install and upgrade flags from the first AppInfo with the
                        // same id onto each module before handleAllApps refreshes the cache with
                        // them.
                        for (AppModule appModule : allAppModules) {
                            for (AppInfo appInfo : allAppList) {
                                if (appInfo.getAppId().equals(appModule.getAppId())) {
                                    appModule.setInstallStatus(appInfo.isInstallStatus());
                                    appModule.setNeedUpgrade(appInfo.isNeedUpgrade());
                                    break;
                                }
                            }
                        }
                        handleAllApps(callback, allAppList, allAppModules);

                    }
                });
    }
    
    /**
     * <p>
     * 查询应用图片列表，返回 {@code <appid, image>} 形式集合
     * </p>
     * 
     * @param appIdList
     *            应用id列表
     * @param callback
     *            响应回调
     */
    @Override
    public void queryAppImageList(List<String> appIdList, final Callback<List<AppImageInfo>> callback)
    {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A null or empty id list is rejected with code "-5" before any request is made.
        if (null == appIdList || appIdList.isEmpty())
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        final List<AppImageInfo> allImageList = new ArrayList<>();
        if (appIdList.isEmpty())
        {
            imageStatus = QueryState.idle;
            return;
        }
        imageStatus = QueryState.loading;
        JSONObject json = AppWrapper.createQueryAppImageListPacket(appIdList, true);
        // This overload is called without a caller-built header map.
        XCAdapter.getInstance().sendXCRequest("rest/app/plugin/v1/app-icon-list/action/query",
                HttpMethod.POST, json, new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onError(ActionException e)
                    {
                        imageStatus = QueryState.failed;
                        handleAppImages(allImageList, callback);
                    }

                    @Override
                    public void onSuccess(JSONObject json)
                    {
                        imageStatus = QueryState.succeeded;
                        allImageList.addAll(parseAppImages(json));
                        handleAppImages(allImageList, callback);
                    }
                });
    }
    
    @Override
    protected void sendInstallAppReq(String deviceId, String pluginId, Callback<InstallAppResult> callback)
    {
        JSONObject json = AppWrapper.createOperateAppPacketSafe(deviceId, pluginId, "install");
        // XCAdapter looks up its redirect rule by the service number; the same path and JSON are
        // used for uninstall (3004) and upgrade (3003), with only the action string differing.
        sendRequest(new Request<>(this, 3002, Request.Method.POST,
            "rest/app/plugin/v1/manuallyoperateplugin", json, callback));
    }
    
    @Override
    public void sendRequest(Request<?> request)
    {
        // Requests with a matching XCAdapter rule are redirected; all other requests go through
        // the superclass unchanged.
        if (!XCAdapter.getInstance().sendRequest(request))
        {
            super.sendRequest(request);
        }
    }
    
    @Override
    protected void sendUninstallAppReq(String deviceId, String pluginId, Callback<UnInstallAppResult> callback)
    {
        JSONObject json = AppWrapper.createOperateAppPacketSafe(deviceId, pluginId, "uninstall");
        sendRequest(new Request<>(this, 3004, Request.Method.POST,
            "rest/app/plugin/v1/manuallyoperateplugin", json, callback));
    }
    
    @Override
    protected void sendUpgradeAppReq(String deviceId, String pluginId, Callback<UpgradeAppResult> callback)
    {
        JSONObject json = AppWrapper.createOperateAppPacketSafe(deviceId, pluginId, "update");
        sendRequest(new Request<>(this, 3003, Request.Method.POST,
            "rest/app/plugin/v1/manuallyoperateplugin", json, callback));
    }

    /**
     * Integer status values compared with ==; idle is assigned only in queryAppImageList.
     */
    static final class QueryState
    {
        public static final int failed = 1;
        public static final int idle = 2;
        public static final int loading = 3;
        public static final int succeeded = 4;

        private static final int[] values = {failed, idle, loading, succeeded};

        protected QueryState()
        {
        }
    }
}
