/*
 * Builds the JSON request bodies for app-related calls and keeps two app lists as JSON text in
 * BaseSharedPreferences, under ALL_APP_CACHE and LOCAL_APP_CACHE. Most builders start from
 * createBaseAuthPacket or createQueryAllAppListPacket, which read the token and clientId from
 * preferences. Some then add a family ID taken from the login cache. On the cache side, getAppList
 * parses a server reply into AppModule objects and saveAppListToCache writes a whole list.
 * loadAppListFromCache reads a list back, and updateCache patches one app in both lists. A
 * JSONException is caught and logged wherever one can arise, so callers get back a possibly
 * partial object or list.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将应用相关请求的数据封装成JSON格式的工具类对象
 */
@SuppressWarnings({"squid:CommentedOutCodeLine", "squid:MethodCyclomaticComplexity", "squid:S134", "squid:S1871"})
public final class AppWrapper {
    // Preference key for the full app list, stored as the JSON array text written by
    // saveAppListToCache and updateCache.
    @SuppressWarnings("squid:S1192")
    public static final String ALL_APP_CACHE = "ALL_APP_CACHE";

    /**
     * LOCAL_APP_CACHE
     */
    public static final String LOCAL_APP_CACHE = "LOCAL_APP_CACHE";

    private static final String TAG = AppWrapper.class.getName();

    private AppWrapper() {
    }

    // familyId从本地缓存中获取
    @SuppressWarnings("squid:S1172")
    private static String resolveFamilyId(String deviceMac) {
        //获取本地缓存中家庭ID
        String familyId = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyIdByDeviceId(deviceMac);
        // 本地缓存中没有就返回空
        if (!StringUtils.isEmpty(familyId)) {
            // A non-empty ID from the login cache is returned as is; otherwise the empty string is
            // returned, so packets built with it still carry a familyID key.
            return familyId;
        }
        return "";
    }

    // 创建token和clientID的jsonObject对象
    private static JSONObject createBaseAuthPacket() {
        // Starts each auth-carrying packet with the token and clientId currently saved in
        // preferences; if a put fails, it is logged and the object is returned with the fields
        // already set.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("token", BaseSharedPreferences.getString("token"));
            jsonParam.put("clientId", BaseSharedPreferences.getString("clientId"));
        } catch (JSONException jsonException) {
            Logger.error(TAG, "parse json error", jsonException);
        }
        return jsonParam;
    }

    // 将缓存Key和应用模型列表缓存在本地
    private static void saveAppListToCache(String cacheKey, List<AppModule> apps) {
        JSONArray cacheApp = new JSONArray();
        for (AppModule app : apps) {
            // Each app's JSON is logged and appended in list order, and its download URL is passed
            // to RestUtil.addTrustedUrl, so caching a list also registers those URLs with
            // RestUtil.
            Logger.info(TAG, "refreshCache newCacheApp: " + app.toJSON());
            cacheApp.put(app.toJSON());
            // 写入缓存的应用下载链接，保存到可信任列表里面
            RestUtil.addTrustedUrl(app.getDownloadUrl());
        }
        Logger.info(TAG, "refreshCache: " + cacheApp);
        // The whole list replaces whatever was stored under cacheKey; an empty list stores "[]".
        BaseSharedPreferences.setString(cacheKey, cacheApp.toString());
    }

    // 获取缓存KEY对应的应用列表
    private static List<AppModule> loadAppListFromCache(String cacheKey) {
        // 返回值
        List<AppModule> apps = new ArrayList<>();
        try {
            // 获取缓存应用列表
            Logger.info(TAG, "queryAppListFromCache cacheKey " + cacheKey);
            // If the stored text is not a JSON array, the JSONException is logged and the empty
            // list is returned; entries that are not JSON objects are skipped.
            JSONArray jsonArray = new JSONArray(BaseSharedPreferences.getString(cacheKey));
            Logger.info(TAG, "queryAppListFromCache " + jsonArray.toString());
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    apps.add(new AppModule(jsonObject));
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        //通过本地缓存获取最新的应用列表
        return apps;
    }

    /**
     * 创建获取个人数据列表的报文
     *
     * @param data 返回对象
     * @return JSONObject
     */
    public static JSONObject createGetPerDataListPacket(JSONObject data) {
        // The caller's object itself is filled in and returned, not a copy; a null data argument
        // throws NullPointerException, which is not caught here.
        JSONObject json = data;

        try {
            json.put("token", BaseSharedPreferences.getString("token"));
            json.put("clientId", BaseSharedPreferences.getString("clientId"));
        } catch (JSONException jsonException) {
            Logger.error(TAG, "", jsonException);
        }
        return json;
    }

    /**
     * 创建应用操作信息
     *
     * @param appId appId
     * @param deviceId 设备ID
     * @param operateType 操作类型
     * @return JSON对象
     */
    public static JSONObject createOperateAppPacket(String appId, String deviceId, String operateType, boolean safe) {
        // Unlike the three-argument overload, the family ID comes from the device's entry in the
        // login cache rather than from the login's own family ID.
        JSONObject jsonParameter = createBaseAuthPacket();
        try {
            jsonParameter.put("appID", appId);
            jsonParameter.put("operType", operateType);
            jsonParameter.put("familyID", resolveFamilyId(deviceId));
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return jsonParameter;
    }

    /**
     * 创建应用操作信息
     *
     * @param appId       appId
     * @param operateType 操作类型
     * @return JSON对象
     */
    public static JSONObject createOperateAppPacket(String appId, String operateType, boolean safe) {
        // Reuses the query-all packet, so the result holds token, clientId and the login's
        // familyID, then adds appID and operType.
        JSONObject jsonParameter = createQueryAllAppListPacket(safe);
        try {
            jsonParameter.put("appID", appId);
            jsonParameter.put("operType", operateType);
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return jsonParameter;
    }

    /**
     * 创建获取SSO的url
     *
     * @param appId       appId
     * @param deviceId    设备ID
     * @param operateType operateType
     * @return JSONObject
     */
    public static JSONObject createOperateAppPacketSafe(String appId, String deviceId, String operateType) {
        // Unlike createOperateAppPacket, this carries no token or clientId and names the app field
        // "appId" rather than "appID".
        JSONObject jsonParameter = new JSONObject();
        try {
            jsonParameter.put("appId", appId);
            jsonParameter.put("operType", operateType);
            jsonParameter.put("familyID", resolveFamilyId(deviceId));
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return jsonParameter;
    }

    /**
     * 查询应用列表
     *
     * @param safe safe
     * @return JSONObject
     */
    public static JSONObject createQueryAllAppListPacket(boolean safe) {
        JSONObject jsonParameter = createBaseAuthPacket();
        try {
            //获取家庭ID
            String familyId = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyId();
            // When StringUtils.isEmpty reports the family ID as empty, "" is sent instead, so the
            // familyID key is present either way.
            if (StringUtils.isEmpty(familyId)) {
                jsonParameter.put("familyID", "");
            } else {
                jsonParameter.put("familyID", familyId);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return jsonParameter;
    }

    /**
     * 查询应用图标
     *
     * @param appIdList appidlist
     * @return JSONObject
     */
    public static JSONObject createQueryAppImageListPacket(List<String> appIdList, boolean safe) {
        JSONObject jsonParameter = createBaseAuthPacket();
        try {
            JSONArray jsonArray = new JSONArray();
            for (String appId : appIdList) {
                jsonArray.put(appId);
            }
            // The IDs are sent as the text of a JSON array rather than as a nested array; for
            // example, IDs a and b give the string ["a","b"].
            jsonParameter.put("appIDs", jsonArray.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return jsonParameter;
    }

    /**
     * 查询应用信息
     *
     * @param appId appId
     * @return JSONObject
     */
    public static JSONObject createQueryAppInfoPacket(String appId, boolean safe) {
        JSONObject jsonParameter = createQueryAllAppListPacket(safe);
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(appId);
            // The safe form nests the one-element array itself under appIdList; the other form
            // sends its text under appIDs, as createQueryAppImageListPacket does.
            if (safe) {
                jsonParameter.put("appIdList", jsonArray);
            } else {
                jsonParameter.put("appIDs", jsonArray.toString());
            }
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return jsonParameter;
    }

    /**
     * @param url 重定向Url
     * @return JSONObject
     */
    public static JSONObject createRedirectAuthURL(String url) {
        // Built from scratch rather than with createBaseAuthPacket, with the redirect URL under
        // "data".
        JSONObject jsonParameter = new JSONObject();
        try {
            jsonParameter.put("token", BaseSharedPreferences.getString("token"));
            jsonParameter.put("clientId", BaseSharedPreferences.getString("clientId"));
            jsonParameter.put("data", url);
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return jsonParameter;
    }

    /**
     * 创建透传给应用数据的方法
     *
     * @param deviceMac            设备Mac
     * @param applicationDoActionParam 应用动作请求bean
     * @return JSONObject
     */
    public static JSONObject createTransmissionAppPacket(String deviceMac,
        ApplicationDoActionParam applicationDoActionParam) {
        JSONObject jsonParameter = new JSONObject();
        try {
            jsonParameter.put("MAC", deviceMac);
            jsonParameter.put("token", BaseSharedPreferences.getString("token"));
            jsonParameter.put("clientId", BaseSharedPreferences.getString("clientId"));
            jsonParameter.put("RpcMethod", "SetPlug-inParameterValues");
            jsonParameter.put("Plugin_Name", "com.huawei.smarthome.kernel.driver");
            jsonParameter.put("familyID", resolveFamilyId(deviceMac));

            // The inner command object is serialized and Base64-encoded into the outer "Parameter"
            // field. The outer packet therefore carries MAC, auth, RPC method, plugin name and
            // family ID as plain fields, and the applicationManager.doAction command only in
            // encoded form.
            JSONObject parameterJsonObject = new JSONObject();

            parameterJsonObject.put("CmdType", "applicationManager.doAction");
            parameterJsonObject.put("SequenceId", SecurityUtils.getSequenceId());
            parameterJsonObject.put("applicationName", applicationDoActionParam.getApplicationName());
            parameterJsonObject.put("serviceName", applicationDoActionParam.getServiceName());
            parameterJsonObject.put("action", applicationDoActionParam.getAction());
            // An empty parameters string becomes an empty object; a string that is not a JSON
            // object throws JSONException, which is logged, and the packet is returned without the
            // Parameter field.
            parameterJsonObject.put("parameter",
                StringUtils.isEmpty(applicationDoActionParam.getParameters()) ? new JSONObject()
                    : new JSONObject(applicationDoActionParam.getParameters()));

            jsonParameter.put("Parameter", Base64Util.encode(parameterJsonObject.toString()));
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return jsonParameter;
    }

    /**
     * 根据包名在本地应用列表中找对应的应用信息
     *
     * @param appModuleList App模型List
     * @param symbolicName 包名
     * @return AppModule应用
     */
    public static AppModule findAppModuleByName(List<AppModule> appModuleList, String symbolicName) {
        AppModule appModule;
        // Returns the first app whose symbolic name equals symbolicName exactly, or null if none
        // does; a null symbolicName throws NullPointerException.
        for (AppModule app : appModuleList) {
            if (symbolicName.equals(app.getSymbolicName())) {
                appModule = app;
                return appModule;
            }
        }
        return null;
    }

    /**
     * 返回应用列表
     *
     * @param jsonObject JSONObject
     * @param isOnlineApp 是否在线APP
     * @return List<AppModule>
     */
    public static List<AppModule> getAppList(JSONObject jsonObject, boolean isOnlineApp) {
        // 初始化返回对象
        List<AppModule> applications = new ArrayList<>();
        try {
            // 返回应用列表
            String apps = JsonUtil.getParameter(jsonObject, "appList");
            // A missing or empty appList yields an empty list rather than an error.
            if (StringUtils.isEmpty(apps)) {
                return applications;
            }
            JSONArray appListArray = new JSONArray(apps);
            // 遍历应用
            for (int i = 0; i < appListArray.length(); i++) {
                JSONObject app = appListArray.optJSONObject(i);
                if (app != null) {
                    JSONArray symbolicArray = JsonUtil.getArrayParameter(app, "lstSymbolicName");
                    boolean isDisplayNative = false;
                    // For a non-online list, an app is dropped if any of its lstSymbolicName
                    // entries has nativeType "0"; for example, entries "1" and "0" drop the app,
                    // while an online list keeps every app. An entry that is not a JSON object
                    // throws JSONException, which ends the whole loop and returns the apps
                    // gathered so far.
                    for (int j = 0; j < symbolicArray.length(); j++) {
                        String nativeType = symbolicArray.getJSONObject(j).optString("nativeType");
                        if (!isOnlineApp && "0".equals(nativeType)) {
                            isDisplayNative = true;
                        }
                    }
                    //非在线应用列表中nativeType为"0"的应用跳过
                    if (!isDisplayNative) {
                        applications.add(new AppModule(app, isOnlineApp));
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "", e);
        }
        return applications;
    }

    /**
     * 获取所有应用缓存列表
     *
     * @return List<AppModule> queryAllAppListFromCache
     */
    public static List<AppModule> queryAllAppListFromCache() {
        return loadAppListFromCache(ALL_APP_CACHE);
    }

    /**
     * 查询本地应用列表缓存
     *
     * @return List<AppModule> local app
     */
    public static List<AppModule> queryLocalAppListFromCache() {
        return loadAppListFromCache(LOCAL_APP_CACHE);
    }

    /**
     * 刷新所有应用列表缓存
     */
    public static void refreshAllAppCache(List<AppModule> appModuleList) {
        saveAppListToCache(ALL_APP_CACHE, appModuleList);
    }

    /**
     * 刷新本地应用列表缓存
     */
    public static void refreshLocalAppCache(List<AppModule> appModuleList) {
        saveAppListToCache(LOCAL_APP_CACHE, appModuleList);
    }

    /**
     * 更新应用列表缓存
     */
    public static void updateCache(final AppModule appModule, final String action) {
        // Both lists are read fresh from preferences. The copies hold the same AppModule objects,
        // so setting flags on an item of allCacheApps also changes what newAllCacheApp writes out.
        List<AppModule> localCacheApps = loadAppListFromCache(LOCAL_APP_CACHE);
        List<AppModule> allCacheApps = loadAppListFromCache(ALL_APP_CACHE);
        List<AppModule> newLocalCacheApp = new ArrayList<>();
        List<AppModule> newAllCacheApp = new ArrayList<>();
        //新(旧)的本地缓存集合
        newLocalCacheApp.addAll(localCacheApps);
        //新(旧)的所有缓存集合
        newAllCacheApp.addAll(allCacheApps);
        //先从本地已安装的缓存集合中删除指定应用
        for (int i = 0; i < localCacheApps.size(); i++) {
            // Index i is valid for newLocalCacheApp because it is a same-order copy and nothing
            // has been removed from it yet; only the first case-insensitive match is removed.
            if (localCacheApps.get(i).getSymbolicName().equalsIgnoreCase(appModule.getSymbolicName())) {
                newLocalCacheApp.remove(i);
                break;
            }
        }

        //更新所有App应用列表的缓存，只更新安装状态和升级标志
        for (AppModule app : allCacheApps) {
            // Only the first matching app in the full list is updated, and only its install and
            // upgrade flags; an app not already in that list is not added.
            if (app.getSymbolicName().equalsIgnoreCase(appModule.getSymbolicName())) {
                //更新安装状态标志
                app.setInstallStatus(appModule.isInstallStatus());
                //更新是否需要升级标志
                app.setNeedUpgrade(appModule.isNeedUpgrade());
                break;
            }
        }

        //如果是安装应用，则新增，其他操作不用加
        if ("install".equals(action)) {
            // Install appends the module after any old entry was removed, so a reinstall replaces
            // one existing entry instead of duplicating it; any other action only removes it.
            newLocalCacheApp.add(appModule);
        }
        //本地缓存JSONArray
        JSONArray newLocalCache = new JSONArray();
        for (AppModule app : newLocalCacheApp) {
            newLocalCache.put(app.toJSON());
        }

        //所有应用缓存JSONArray
        JSONArray newAllCache = new JSONArray();
        for (AppModule app : newAllCacheApp) {
            newAllCache.put(app.toJSON());
        }
        // Both lists are written back as whole JSON arrays, replacing the previous values under
        // both keys.
        BaseSharedPreferences.setString(LOCAL_APP_CACHE, newLocalCache.toString());
        BaseSharedPreferences.setString(ALL_APP_CACHE, newAllCache.toString());
    }
}
