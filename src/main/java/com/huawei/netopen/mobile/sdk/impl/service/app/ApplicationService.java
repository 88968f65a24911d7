/*
 * Runs the application centre. It lists apps and their icons from the server and installs,
 * upgrades, uninstalls or sends actions to them, choosing for each app between a server request
 * and local plugin file work. The public entry points check SDK init and family membership, then
 * look the app up in the AppWrapper cache. Phone-only apps (nativeType "2") are handled locally at
 * once; the others send a Request whose service number brings the reply back through
 * processResult. The installingModule, upgradingModule and uninstallingModule fields carry the
 * cached module from the entry call to that later processResult dispatch, so each entry method
 * sets its field before sending. Plugins live under PluginManager's plugin directory, named by
 * symbolic name, and each installed version is saved per account in BaseSharedPreferences.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.BitmapUtil;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.IApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppImageInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用中心
 */
public class ApplicationService extends BaseService implements IApplicationService {
    private static final String TAG = ApplicationService.class.getName();

    /**
     * Service numbers given to each Request. processResult switches on them to pick the reply
     * handler, so each send method and its case must use the same constant; doAction uses the
     * literal 3007 the same way.
     */
    protected static final int OSGI_QUERY_BUNDLE_LIST = 3001;

    protected static final int OSGI_INSTALL_UPDATE_BUNDLE = 3002;

    protected static final int OSGI_OPREATE_BUNDLE_EX = 3003;

    protected static final int OSGI_OPREATE_BUNDLE = 3004;

    protected static final int OSGI_GET_APP_IMAGE = 3006;

    /**
     * Cached module matched by the last installApp call, or null if that appId was not cached.
     * processResult reads it when the OSGI_INSTALL_UPDATE_BUNDLE reply arrives to decide whether a
     * local download must follow.
     */
    private AppModule installingModule = null;
    
    /**
     * Cached module matched by the last unInstallApp call, or null. processResult reads it on the
     * OSGI_OPREATE_BUNDLE reply to decide whether local plugin files must also be removed.
     */
    private AppModule uninstallingModule = null;
    
    /**
     * Cached module matched by the last upgradeApp call, or null. processResult reads it on the
     * OSGI_OPREATE_BUNDLE_EX reply to decide whether the local uninstall-and-download upgrade must
     * run.
     */
    private AppModule upgradingModule = null;
    
    /**
     * Removes a plugin locally and reports the result. It deletes the plugin directory, drops
     * PluginManager's cached plugins, marks the module uninstalled and updates the AppWrapper
     * cache, then posts a success result to the main thread. It is always started through
     * ThreadUtils.execute, and it never calls exception, so the caller always gets a success
     * result.
     */
    private static final class UnInstallAppTask implements Runnable {
        
        /**
         * May be null; the posted runnable checks it before reporting.
         */
        private Callback<UnInstallAppResult> callback;
        
        private AppModule appModule;
        
        public UnInstallAppTask(Callback<UnInstallAppResult> callback, AppModule appModule) {
            this.callback = callback;
            this.appModule = appModule;
           
        }
        
        @Override
        public final void run() {
            //删除文件夹
            Logger.info(TAG, "UnInstallAppTask "+appModule.toJSON());   
            // The path is pluginDir/symbolicName, the same directory that InstallAppCallback fills
            // from the downloaded zip.
            File bundleFile = new File(PluginManager.getPluginDir() + File.separator
                    + appModule.getSymbolicName());
            FileUtil.deleteFile(bundleFile);
            // Clearing the cached plugins stops PluginManager from serving the plugin whose files
            // were just deleted.
            PluginManager.getInstance().clearCatchedPlugin();
            appModule.setInstallStatus(false);

            //更新应用缓存状态
            AppWrapper.updateCache(appModule, "uninstall");
            // The result is posted to the main looper, so callers receive it on the UI thread even
            // though the task runs on a worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    UnInstallAppResult result = new UnInstallAppResult();
                    result.setSuccess(true);
                    if (callback != null) {
                        callback.handle(result);
                    }
                }
            });

        }
    }

    /**
     * Receives the Boolean outcome of FileUtil.downLoadFile for a plugin zip and finishes the
     * install. On true it updates the module and cache, unzips the archive into a temp directory
     * and swaps that directory over the plugin directory. Every outcome, including a download
     * exception, reaches installCallback on the main thread.
     */
    private static final class InstallAppCallback implements Callback {
        
        Callback<InstallAppResult> installCallback;
        
        private AppModule appModule;
        
        public InstallAppCallback(Callback<InstallAppResult> installCallback, AppModule appModule) {
            this.installCallback = installCallback;
            this.appModule = appModule;
        }

        /**
         * Reports a failed directory swap with a fixed message key. It is only called from inside
         * a main-looper post, so the caller sees it on the UI thread.
         */
        private void reportUnzipFailure() {
            installCallback.exception(new ActionException("HomeGatewayService.sdk.unzipFailed"));
        }
        
        @Override
        public final void exception(final ActionException e) {
            // Download errors are passed on unchanged, only moved onto the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    installCallback.exception(e);
                }
            });
        }

        @Override
        public final void handle(final Object object) {
            // The download callback delivers a Boolean. False skips all file work and reports a
            // result whose success flag is false.
            boolean updateSuccess = (boolean)object;
            if (updateSuccess) {
                // The module flags and the AppWrapper cache are updated before any file work
                // begins.
                appModule.setInstallStatus(true);
                appModule.setNeedUpgrade(false);
                AppWrapper.updateCache(appModule, "install");
                String destName = PluginManager.getPluginDir() + File.separator
                        + appModule.getSymbolicName();
                // Example: for symbolic name foo the archive is pluginDir/foo.zip, it is unzipped
                // into pluginDir/foo_temp/, and the final directory is pluginDir/foo.
                String now = destName + "_temp" + File.separator;
                File file = new File(now);
                // A temp directory left over from an earlier run is deleted first, so old files do
                // not mix with the new extraction.
                if (file.exists()) {
                    FileUtil.deleteFile(file);
                }
                ZipUtil.unzip(destName + ".zip", now, true);

                // replaceDirectory returns false for an empty or missing extraction and for a
                // failed rename. In those cases the caller gets the unzip-failed exception instead
                // of a result.
                final boolean replaceSuccess = replaceDirectory(destName, now);
                if (!replaceSuccess) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            reportUnzipFailure();
                        }
                    });
                    // The return keeps handle from also being called after the failure has been
                    // reported.
                    return;
                }
                PluginManager.getInstance().clearCatchedPlugin();
                // The installed version is stored under the account id and keyed by symbolic name.
                // getAppList later compares it with the server's version to set needUpgrade.
                BaseSharedPreferences.setStringByName(
                        PluginManager.getInstance().getAccountId(),
                        appModule.getSymbolicName(), appModule.getPluginVersion());
            }

            // Reached on both the true path and the false path, with the success flag copied from
            // the download outcome.
            final InstallAppResult result = new InstallAppResult();
            result.setSuccess(updateSuccess);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                        installCallback.handle(result);
                }
            });
        }
    }

    /**
     * Upgrades a plugin locally by uninstalling it and downloading it again. The uninstall result
     * arrives on the main thread, and only a successful uninstall leads on to downloadApp.
     * downloadApp's InstallAppResult is turned into an UpgradeAppResult carrying the same success
     * flag.
     */
    private void runUpgradeTask(final Callback<UpgradeAppResult> callback, final AppModule appModule) {
        Logger.info(TAG, "upgradeApp " + appModule.toJSON()); 
        
        //先要卸载，再重新安装
        ThreadUtils.execute(new UnInstallAppTask(new Callback() {
            @Override
            public final void exception(ActionException e) {
                callback.exception(e);
            }

            @Override
            public final void handle(Object object) {
                UnInstallAppResult unInstallAppResult = (UnInstallAppResult)object;
                if (unInstallAppResult.isSuccess()) {
                    downloadApp(new Callback() {
                        @Override
                        public final void exception(ActionException e) {
                            callback.exception(e);
                        }

                        @Override
                        public final void handle(Object object) {
                            InstallAppResult installAppResult = (InstallAppResult)object;
                            UpgradeAppResult upgradeAppResult = new UpgradeAppResult();
                            upgradeAppResult.setSuccess(installAppResult.isSuccess());
                            callback.handle(upgradeAppResult);
                        }
                    },
                    appModule);
                }
            }
        }, appModule));       
       
    }
    

    /**
     * Moves the extracted directory srcDirName into place at destDirName and returns whether this
     * worked. If dest exists, src must be an existing directory that is not empty; then dest is
     * deleted and src is renamed onto it. A missing or empty src is deleted and gives false, and
     * dest is left as it was. If dest does not exist, src is renamed directly without being
     * checked.
     */
    private static boolean replaceDirectory(String destDirName, String srcDirName) {
        File destDirFile = new File(destDirName);
        File srcDirFile = new File(srcDirName);
        if (destDirFile.exists()) {
            // 文件夹存在
            if (srcDirFile.exists() && srcDirFile.isDirectory()) {
                // 解压出来的文件夹存在且是真实存在的
                File[] fileArr = srcDirFile.listFiles();
                // 判断解压出来的文件夹是否是一个空的
                if (null == fileArr || fileArr.length <= 0) {
                    // For an empty extraction the existing plugin is kept and only the temp
                    // directory is discarded.
                    FileUtil.deleteFile(srcDirFile);// 删除解压出来的文件夹
                    return false;
                }
                // The old plugin directory is deleted before the rename. If the rename then fails,
                // the old plugin is already gone and the extracted files stay at srcDirName.
                FileUtil.deleteFile(destDirFile);
                if (srcDirFile.renameTo(destDirFile)) {
                    return true;
                }
                Logger.error(TAG, "rename file error, filePath = " + srcDirFile.getName());
                return false;
            }
            FileUtil.deleteFile(srcDirFile);// 删除解压出来的文件夹
            return false;
            
        }
        // With no existing plugin the rename is tried even if src is missing; renameTo then
        // returns false and the error is logged.
        if (srcDirFile.renameTo(destDirFile)) {
            return true;
        }
        Logger.error(TAG, "rename file error, filePath = " + srcDirFile.getName());
        return false;
    }

    /**
     * 下载应用
     */
    protected void downloadApp(final Callback<InstallAppResult> callback, AppModule appModule) {
        // Downloads the module's zip to pluginDir/symbolicName.zip, passing 30 * 1000 (30000) as
        // the fourth argument. InstallAppCallback then unpacks the zip and reports to callback on
        // the main thread.
        Logger.info(TAG, "downloadApp" + appModule.toJSON());            
        String downloadUrl = appModule.getDownloadUrl();
        String destName = PluginManager.getPluginDir() + File.separator
                + appModule.getSymbolicName() + ".zip";
        Callback<Boolean> downCallback = new InstallAppCallback(callback, appModule);
        FileUtil.downLoadFile(downloadUrl, destName, 30 * 1000, downCallback, null);
    }
    
    /**
     * 获取应用中心应用列表
     * 
     * @param response 服务器响应
     * @param isNewApi 是否使用新接口的字段名
     * @return 应用列表
     * @throws ActionException 响应中没有应用列表
     */
    public List<AppInfo> getAppList(JSONObject response, boolean isNewApi) throws ActionException {
        // Builds one AppInfo per appList entry, deriving installStatus, needUpgrade and buyStatus
        // from the server's appStatus and nativeType together with the plugins found locally.
        // isNewApi only switches field names (appId/appID, iconDigest/imageAbstract,
        // pluginVersion/version). A missing or empty appList throws ActionException -7. A JSON
        // parse error is logged, and the apps built so far are returned.
        List<AppInfo> list = new ArrayList<AppInfo>();
        String responseData = JsonUtil.getParameter(response, "appList");
        if (StringUtils.isEmpty(responseData)) {
            throw new ActionException("-7");
        }
        try {
            JSONArray appList = new JSONArray(responseData);

            // ONT侧应用状态对应的安装、升级标记
            boolean justOntInstall = false;
            boolean justOntUpgrade = false;

            for (int i = 0; i < appList.length(); i++) {
                AppInfo appModule = new AppInfo();
                JSONObject appObject = appList.optJSONObject(i);
                appModule.setName(JsonUtil.getParameter(appObject, "appName"));
                appModule.setAppId(JsonUtil.getParameter(appObject, isNewApi ? "appId" : "appID"));
                appModule.setImage(JsonUtil.getParameter(appObject, isNewApi ? "iconDigest" : "imageAbstract"));
                appModule.setTitle(JsonUtil.getParameter(appObject, "appBrief"));

                // Every flag starts false, and the status rules below only switch flags on or copy
                // computed values.
                appModule.setInstallStatus(false);
                appModule.setNeedUpgrade(false);
                appModule.setBuyStatus(false);
                appModule.setFree(false);
                // 存在lstSymbolicName时只取第一个元素的symbolicName、版本号和nativeType
                JSONArray symbolicNames = appObject.optJSONArray("lstSymbolicName");
                String symbolicName = JsonUtil.getParameter(appObject, "symbolicName");
                String pluginVersion = appObject.optString(isNewApi ? "pluginVersion" : "version");

                /*1：ONT和手机混合应用；2：手机应用；其他：只需ONT的应用*/
                String nativeType = appObject.optString("nativeType");
                String appStatus = appObject.optString("appStatus");

                if (symbolicNames != null && symbolicNames.length() > 0) {
                    symbolicName = JsonUtil.getParameter(symbolicNames.optJSONObject(0),
                            "symbolicName");
                    pluginVersion = JsonUtil.getParameter(symbolicNames.optJSONObject(0),
                            isNewApi ? "pluginVersion" : "version");
                    nativeType = JsonUtil.getParameter(symbolicNames.optJSONObject(0),
                            "nativeType");
                }

                // appStatus "3" sets buyStatus false; any other value, including "-1" or an empty
                // string, sets it true at this point.
                if ("3".equals(appStatus)) {
                    appModule.setBuyStatus(false);
                    justOntInstall = false;
                    justOntUpgrade = false;
                } else {
                    appModule.setBuyStatus(true);
                }

                boolean needUpgrade = false;
                boolean installStatus = false;
                // 查询本地已有的插件
                String[] localNames = PluginManager.getInstance().getLocalSymbolicNameList();

                if (localNames != null && localNames.length != 0) {
                    for (String localName : localNames) {
                        if (symbolicName.equalsIgnoreCase(localName)) {
                            if (!StringUtils.isEmpty(pluginVersion)) {
                                String localPluVer = BaseSharedPreferences.getStringByName(
                                        PluginManager.getInstance().getAccountId(), symbolicName);

                                /* *
                                 * 本地版本为空或与服务器版本不一致时，认为已经安装，并且升级为TRUE
                                 * */
                                if (StringUtils.isEmpty(localPluVer)
                                        || !localPluVer.equalsIgnoreCase(pluginVersion)) {
                                    needUpgrade = true;
                                }
                                installStatus = true;
                                break;
                            }
                            installStatus = true;
                            break;
                        }
                    }
                }

                // On the RequestUrlUtil.isSafeteyVersion build, every app except phone-only ones
                // (nativeType "2") takes installStatus and needUpgrade straight from the server
                // JSON, and the local result is dropped.
                if (RequestUrlUtil.isSafeteyVersion() && !"2".equals(nativeType)) {
                    installStatus = appObject.optBoolean("installStatus");
                    needUpgrade = appObject.optBoolean("needUpgrade");
                    appModule.setInstallStatus(installStatus);
                    appModule.setNeedUpgrade(needUpgrade);
                } else if ("1".equals(nativeType)) {//安全版本时不会走这个分支
                    if ("-1".equals(appStatus)) {
                        appModule.setInstallStatus(installStatus);
                        appModule.setNeedUpgrade(needUpgrade);
                        if ("1".equals(nativeType)) {
                            Logger.error(TAG, "can NOT query MIX APP[" + symbolicName + "]'s appStatus = -1");
                        }
                        justOntInstall = false;
                        justOntUpgrade = false;
                    } else if ("1".equals(appStatus)) {
                        justOntInstall = false;
                        justOntUpgrade = false;
                        appModule.setInstallStatus(false);
                        appModule.setNeedUpgrade(false);
                    } else if ("2".equals(appStatus)) {
                        justOntInstall = true;
                        justOntUpgrade = false;
                        appModule.setInstallStatus(installStatus);
                        appModule.setNeedUpgrade(needUpgrade);
                    } else if ("3".equals(appStatus)) {
                        justOntInstall = false;
                        justOntUpgrade = false;
                    } else if ("4".equals(appStatus)) {
                        justOntInstall = true;
                        justOntUpgrade = true;

                        if (installStatus) {
                            appModule.setInstallStatus(true);
                            appModule.setNeedUpgrade(true);
                        } else {
                            appModule.setInstallStatus(false);
                            appModule.setNeedUpgrade(false);
                        }
                    } else {
                        Logger.error(TAG, "undefined APP[" + symbolicName + "]'s appStatus = " + appStatus);
                    }

                    needUpgrade = justOntUpgrade || needUpgrade;
                    installStatus = justOntInstall && installStatus;
                    appModule.setNeedUpgrade(needUpgrade);
                    appModule.setInstallStatus(installStatus);
                } else if ("2".equals(nativeType)) {
                    // Phone-only apps use only the local plugin result computed above.
                    appModule.setInstallStatus(installStatus);
                    appModule.setNeedUpgrade(needUpgrade);
                } else {//ONT特有应用
                    // ONT-only apps take their flags from appStatus alone, with no local plugin
                    // check. appStatus "3" lands in the undefined-status log here, keeping the
                    // buyStatus false set earlier.
                    if ("-1".equals(appStatus)) {
                        Logger.error(TAG, "can NOT query only ONT APP[" + symbolicName + "]'s appStatus = -1");
                    } else if ("1".equals(appStatus)) {
                        appModule.setBuyStatus(true); //只需要ONT的应用，无论是否安装，只要状态为1就是已经购买
                    } else if ("2".equals(appStatus)) {
                        appModule.setBuyStatus(true);
                        appModule.setInstallStatus(true);
                    } else if ("4".equals(appStatus)) {
                        appModule.setBuyStatus(true);
                        appModule.setInstallStatus(true);
                        appModule.setNeedUpgrade(true);
                    } else {
                        Logger.error(TAG, "undefined APP[" + symbolicName + "]'s appStatus = " + appStatus);
                    }
                }
                list.add(appModule);
            }
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        return list;
    }

    protected void callbackQueryAllAppList(JSONObject response, Callback<List<AppInfo>> callback) {
        List<AppInfo> appList = null;
        try {
            // getAppList with isNewApi false reads the older field names (appID, imageAbstract,
            // version).
            appList = getAppList(response, false);
        } catch (ActionException e) {
            Logger.error(TAG, "callbackQueryAllAppList", e);
            callback.exception(e);
            return;
        }

        // The reply is parsed a second time into AppModules for the cache. Each module copies
        // installStatus and needUpgrade from the AppInfo with the same appId before
        // refreshAllAppCache replaces the cache, so later install, upgrade and uninstall lookups
        // see the computed flags. A module with no matching appId keeps what AppWrapper parsed.
        List<AppModule> appModules = AppWrapper.getAppList(response, false);
        for (AppModule appModule : appModules) {
            for (AppInfo appInfo : appList) {
                if (appInfo.getAppId().equals(appModule.getAppId())) {
                    appModule.setInstallStatus(appInfo.isInstallStatus());
                    appModule.setNeedUpgrade(appInfo.isNeedUpgrade());
                    break;
                }
            }
        }
        AppWrapper.refreshAllAppCache(appModules);
        callback.handle(appList);
    }

    protected void callbackQueryAppImageList(JSONObject response,
            Callback<List<AppImageInfo>> callback) {
        // Each appList entry becomes an AppImageInfo keyed by appID, with its image field decoded
        // by BitmapUtil.getImage. Null entries are skipped with a warning. A missing appList or a
        // JSON error is reported as ActionException -6, and no list is returned.
        String appList = JsonUtil.getParameter(response, "appList");
        if (StringUtils.isEmpty(appList)) {
            callback.exception(new ActionException("-6", "no appList"));
            return;
        }

        try {
            List<AppImageInfo> infoList = new ArrayList<AppImageInfo>();
            JSONArray array = new JSONArray(appList);
            int len = array.length();
            JSONObject element = null;
            for (int i = 0; i < len; i++) {
                element = array.optJSONObject(i);
                if (element != null) {
                    AppImageInfo info = new AppImageInfo();
                    info.setAppId(JsonUtil.getParameter(element, "appID"));
                    info.setImage(BitmapUtil.getImage(JsonUtil.getParameter(element,
                            "image")));
                    infoList.add(info);
                } else {
                    Logger.warn(TAG, "queryAppImageList--appList has null element");
                }
            }
            callback.handle(infoList);
        } catch (JSONException e) {
            callback.exception(new ActionException("-6", e.getMessage()));
        }
    }

    @Override
    public void processResult(Request request, JSONObject response, Callback callback) {
        // Routes each reply by the Request's service number. For install, upgrade and uninstall
        // the server reply is not read. Mixed apps (nativeType "1") go on to the local plugin step
        // using the module saved by the entry method, and every other app is reported successful
        // at once.
        switch (request.getServiceNumber()) {
        case OSGI_INSTALL_UPDATE_BUNDLE:
                if (this.installingModule != null
                        && "1".equals(this.installingModule.getNativeType())) {
                    // The result reaches callback later, from InstallAppCallback, once the
                    // download and unzip finish.
                    downloadApp(callback, this.installingModule);
                } else {
                    BaseResult result = new InstallAppResult();
                    result.setSuccess(true);
                    callback.handle(result);
                }
            break;
        case OSGI_QUERY_BUNDLE_LIST:
            callbackQueryAllAppList(response, callback);
            break;
        case OSGI_OPREATE_BUNDLE_EX:
                if (this.upgradingModule != null
                        && "1".equals(upgradingModule.getNativeType())) {
                    runUpgradeTask(callback, upgradingModule);
                } else {
                    BaseResult upgradeAppResult = new UpgradeAppResult();
                    upgradeAppResult.setSuccess(true);
                    callback.handle(upgradeAppResult);
                }
              break;
        case OSGI_OPREATE_BUNDLE:
                if (this.uninstallingModule != null
                        && "1".equals(uninstallingModule.getNativeType())) {
                    ThreadUtils.execute(new UnInstallAppTask(callback, uninstallingModule));
                } else {
                    UnInstallAppResult appResult = new UnInstallAppResult();
                    appResult.setSuccess(true);
                    callback.handle(appResult);
                }
            break;
        case OSGI_GET_APP_IMAGE:
            callbackQueryAppImageList(response, callback);
            break;
        // 3007 is the service number doAction sends. The raw response JSON is returned as a string
        // with success set to true.
        case 3007:
            ApplicationDoActionResult doplay = new ApplicationDoActionResult();
            doplay.setResult(response.toString());
            doplay.setSuccess(true);
            callback.handle(doplay);
            break;
        default:
            break;
        }
    }

    @Override
    public void queryAllAppList(Callback<List<AppInfo>> callback) {
        // The SDK init call must come first, or the request fails with -9. The reply returns
        // through processResult under OSGI_QUERY_BUNDLE_LIST, which also refreshes the app cache.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject request = AppWrapper.createQueryAllAppListPacket(false);
        sendRequest(new Request<>(this, OSGI_QUERY_BUNDLE_LIST, Request.Method.GET, "rest/queryApp?",
                        request, callback));
    }

    @Override
    public void queryAppImageList(List<String> idList, Callback<List<AppImageInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // A null or empty id list fails with -5 and sends no request.
        if (idList == null || idList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject request = AppWrapper.createQueryAppImageListPacket(idList, false);
        sendRequest(new Request<>(this, OSGI_GET_APP_IMAGE, Request.Method.GET, "rest/getAppImage?",
                request, callback));
    }
    
    protected void sendInstallAppReq(String appId, String sn, final Callback<InstallAppResult> callback) {
        // The three send methods differ only in the operation string and the service number; the
        // service number chooses which processResult branch handles the reply.
        JSONObject request = AppWrapper.createOperateAppPacket(appId, sn,
                "install", false);
        sendRequest(new Request<>(this, OSGI_INSTALL_UPDATE_BUNDLE, Request.Method.GET,
                "rest/AppOperation?", request, callback));
    }

    protected void sendUpgradeAppReq(String appId, String sn, final Callback<UpgradeAppResult> callback) {
        JSONObject request = AppWrapper.createOperateAppPacket(appId, sn,
                "update", false);
        sendRequest(new Request<>(this, OSGI_OPREATE_BUNDLE_EX, Request.Method.GET,
                "rest/AppOperation?", request, callback));
    }

    protected void sendUninstallAppReq(String appId, String sn, Callback<UnInstallAppResult> callback) {
        JSONObject request = AppWrapper.createOperateAppPacket(appId, sn,
                "uninstall", false);
        sendRequest(new Request<>(this, OSGI_OPREATE_BUNDLE, Request.Method.GET,
                "rest/AppOperation?", request, callback));
    }

    @Override
    public void installApp(final String appId, String sn, Callback<InstallAppResult> callback) {
        // Checks in order for init (-9), sn being a joined family (016) and a non-empty appId
        // (-5). It then searches the cached app list by appId, ignoring case. A phone-only app
        // (nativeType "2") never reaches the server: if already installed and current it reports
        // success, otherwise it is downloaded. Every other app, including one not in the cache,
        // goes to the server.
        Logger.info(TAG, "begin install " + appId + " " + sn);
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
        } else if (!MobileSDKInitalCache.hasJoinedFamily(sn)) {
            callback.exception(new ActionException("016", "Invalid MAC"));
        } else if (StringUtils.isEmpty(appId)) {
            callback.exception(new ActionException("-5"));
        } else {
            List<AppModule> appModules = AppWrapper.queryAllAppListFromCache();
            // Reset before the search, so a module left from an earlier call cannot drive
            // processResult when appId is not cached.
            installingModule = null;
            for (AppModule appModule : appModules) {
                Logger.info(TAG, "AppModule: " + appModule.toJSON());
                if (appModule.getAppId().equalsIgnoreCase(appId)) {
                    installingModule = appModule;
                    if ("2".equals(appModule.getNativeType())) {
                        if (appModule.isInstallStatus() && !appModule.isNeedUpgrade()) {
                            InstallAppResult result = new InstallAppResult();
                            result.setSuccess(true);
                            callback.handle(result);
                        } else {
                            downloadApp(callback, appModule);
                        }
                        return;
                    }
                }
            }
            sendInstallAppReq(appId, sn, callback);
        }
    }

    @Override
    public void upgradeApp(final String appId, String sn,
            final Callback<UpgradeAppResult> callback) {
        // Runs the same checks and cache lookup as installApp. Phone-only apps are upgraded
        // locally with runUpgradeTask and no server request. All others go through
        // sendUpgradeAppReq, and upgradingModule tells processResult whether the local upgrade
        // must also run.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
        } else if (!MobileSDKInitalCache.hasJoinedFamily(sn)) {
            callback.exception(new ActionException("016", "Invalid MAC"));
        } else if (StringUtils.isEmpty(appId)) {
            callback.exception(new ActionException("-5"));
        } else {
            List<AppModule> appModules = AppWrapper.queryAllAppListFromCache();
            // Reset before the search, so processResult never acts on a module from an earlier
            // upgrade.
            upgradingModule = null;
            for (AppModule appModule : appModules) {
                Logger.info(TAG, "AppModule: " + appModule.toJSON());                
                if (appModule.getAppId().equalsIgnoreCase(appId)) {
                    upgradingModule = appModule;
                    if ("2".equals(appModule.getNativeType())) {
                        //先要卸载，再重新安装
                        runUpgradeTask(callback, appModule);
                        return;
                    }
                }
            }
            sendUpgradeAppReq(appId, sn, callback);
        }
    }

    @Override
    public void unInstallApp(final String appId, String sn,
            final Callback<UnInstallAppResult> callback) {
        // Runs the same checks and cache lookup as installApp. Phone-only apps have only their
        // local plugin files removed. All others send the server request first, and mixed apps
        // then have their files removed from processResult.
        Logger.info(TAG, "unInstallApp " + appId + " " + sn);
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
        } else if (!MobileSDKInitalCache.hasJoinedFamily(sn)) {
            callback.exception(new ActionException("016", "Invalid MAC"));
        } else if (StringUtils.isEmpty(appId)) {
            callback.exception(new ActionException("-5"));
        } else {
            List<AppModule> appModules = AppWrapper.queryAllAppListFromCache();
            // Reset before the search, so processResult never removes files for a module from an
            // earlier call.
            uninstallingModule = null;
            for (AppModule appModule : appModules) {
                Logger.info(TAG, "queryLocalAppListFromCache appModule: " + appModule.toJSON());
                if (appModule.getAppId().equalsIgnoreCase(appId)) {
                    uninstallingModule = appModule;
                    if ("2".equals(appModule.getNativeType())) {
                        ThreadUtils.execute(new UnInstallAppTask(callback, appModule));
                        return;
                    }
                }
            }
            sendUninstallAppReq(appId, sn, callback);
        }
    }

	@Override
	public void doAction(String sn, ApplicationDoActionParam param, Callback<ApplicationDoActionResult> callback) {
		// Only init and a non-null param are checked. sn goes both into the packet and into the
		// Request as an extra argument, and the reply is handled under the 3007 case.
		if (!MobileSDKInitalCache.hasCalledInitMethod()) {
			callback.exception(new ActionException("-9"));
		} else if (param == null) {
			callback.exception(new ActionException("-5"));
		} else {
			JSONObject request = AppWrapper.createTransmissionAppPacket(sn, param);

			sendRequest(new Request<>(this, 3007, Request.Method.GET, "rest/deviceChannel", request, callback, sn));
		}
	}
}
