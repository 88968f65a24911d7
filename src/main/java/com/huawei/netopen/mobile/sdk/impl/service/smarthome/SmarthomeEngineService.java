/*
 * Checks whether the ONT-side and phone-side plugins for a device need upgrading, runs those
 * upgrades, and builds web views that host installed plugin apps and widgets. Every check sends
 * REST requests through the shared RequestQueue with this object as the service, and doResponse
 * routes each reply by its service number. The ONT result goes into ontStatus and the phone result
 * into checkPhoneAS, and dealQueryResult answers the caller once, after both are known. An upgrade
 * asks the plugin platform first, may trigger a pre-plugin update and polls its progress every 10
 * seconds through UpdateHandler messages, then downloads phone plugins and walks the market apps
 * one plugin at a time. The UpgradeModel, counters and cursors are instance state shared by these
 * asynchronous steps, so a check must have filled upgradeModel before the upgrade entry points
 * that read it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.common.webviewbridge.AppJSBridge;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.plugin.Plugin;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeatures;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeModel;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;
import com.huawei.netopen.mobile.sdk.view.HwWebView;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 应用插件升级类
 */
public class SmarthomeEngineService implements IService, ISmarthomeEngineService {
    /**
     * Result of one side of a check. NULL means no answer has arrived yet, so dealQueryResult
     * keeps waiting. NOREADY, OFFLINE, FAILURE and TIMEOUT become exceptions, and NEEDUPDATE or
     * NEWLY become the UPGRADE or NOTNEED answer.
     */
    public static enum ActionStatus {FAILURE, TIMEOUT, NULL, NEEDUPDATE, NEWLY, NOREADY, OFFLINE}

    /**
     * Tag passed to every Logger call in this class.
     */
    static final String className = SmarthomeEngineService.class.getName();

    /**
     * Service numbers stamped on each Request so doResponse can route the reply. The phone plugin
     * list (11002) and the market app operation (11007) use literal numbers instead of constants.
     */
    protected static final int IS_ONT_NEED_UPDATE_PLUGIN = 11001;

    protected static final int GET_PLUGIN_PLATFORM_STATE = 11004;

    protected static final int QUEYR_PREPLUGIN_UPDATE_STATUS = 11005;

    protected static final int ONT_UPDATE_PRE_PLUGIN = 11006;

    /**
     * Phone-side result of the current check. It stays NULL until the plugin list reply is parsed.
     * isOntNeedUpgrade presets it to NEWLY so that only the ONT answer is awaited.
     */
    protected ActionStatus checkPhoneAS = ActionStatus.NULL;

    /**
     * Makes sure dealQueryResult answers only once per check, even though both replies call it.
     * Each check entry point sets it back to false before sending requests.
     */
    private boolean callbackSent = false;

    /**
     * Phone plugins that must be downloaded, in core, drive, then other order, as built by
     * parsePhonePluginList. It is cleared when a new plugin list arrives with code "0", and it is
     * handed to the UpgradeModel by reference.
     */
    protected List<Map<String, String>> downloadPlugins = new ArrayList<>();

    private List<Map<String, String>> pendingPlugins;

    /**
     * What the last check found. It is null until the first check, and upgrade() runs a fresh
     * check when it is null or belongs to another device.
     */
    UpgradeModel upgradeModel;

    /**
     * Becomes true once the ONT update has finished, failed or needs nothing further. Both the
     * progress retry and the platform poll stop on it.
     */
    private boolean ontUpdateChecked;

    /**
     * True when the ONT reply's "optional" field is exactly "YES". dealQueryResult stores the
     * negation as the forced-upgrade flag.
     */
    private boolean ontOptional;

    /**
     * Body of the last ONT error reply. When it holds errCode or errDesc, buildActionException
     * uses those in place of the default code and message.
     */
    private JSONObject errorResponse;

    /**
     * Plugin list returned by the pre-plugin update request. checkOntPluginUpdateGet echoes it in
     * each progress query.
     */
    protected JSONArray jsonArr;

    /**
     * Receives every reportProgress update. startUpgrade and upgradeAppPlugin set it, so
     * reportProgress needs one of them to have run first.
     */
    private com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> progressCallback;

    /**
     * Number of plugins already counted as done, across both the phone and the market lists. It is
     * increased with incrementAndGet and compared against totalCount.
     */
    volatile AtomicInteger completedCount;

    /**
     * Number of phone plugins plus market plugins, taken from getTotalPluginSize when
     * startPluginUpdate begins.
     */
    int totalCount;

    /**
     * Index of the market app being processed; together with marketPluginIndex it forms the cursor
     * of the market download chain.
     */
    private int marketAppIndex;

    /**
     * Any entry here makes the final progress report FAILED instead of SUCCESSED.
     */
    List<HashMap<String, String>> failedPlugins;

    /**
     * Index of the plugin within the current market app; when it reaches that app's plugin count,
     * the cursor moves to the next app.
     */
    int marketPluginIndex;

    /**
     * Like failedPlugins, any entry here turns the final report into FAILED.
     */
    List<AppItem> pendingMarketApps;

    /**
     * Polls of the plugin platform state made so far. It is capped at 30, so with a 10 second
     * delay the wait is about 5 minutes.
     */
    private int ontQueryCount;

    /**
     * Progress queries scheduled for the ONT update, also capped at 30 with 10 seconds between
     * them.
     */
    private int ontRetryCount;

    /**
     * ONT-side result of the current check, read together with checkPhoneAS by dealQueryResult.
     */
    private ActionStatus ontStatus = ActionStatus.NULL;

    /**
     * Widget list used by the createWidgetView overloads that take no list of their own.
     */
    private List<WidgetMeta> widgetMetas;

    /**
     * Created fresh by each upgrade entry point, bound to its device and callback. The retry and
     * poll methods post delayed messages on it.
     */
    UpdateHandler handler;

    /**
     * Turns delayed messages back into requests: what 2 runs another progress query and what 3
     * runs another platform state check. It is built with the no-argument Handler constructor, so
     * it binds to the Looper of the thread that creates it, and that thread must have one.
     */
    final class UpdateHandler extends Handler {

        private String deviceId;

        private com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback;

        public UpdateHandler(String deviceId,
                com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
            this.deviceId = deviceId;
            this.callback = callback;
        }

        @Override
        public final void handleMessage(Message msg) {
            // Both message kinds carry no data; the device id and callback come from this
            // handler's fields, fixed when it was created.
            switch (msg.what) {
                case 2: {
                    checkOntPluginUpdateGet(deviceId, callback);
                    return;
                }

                case 3: {
                    getPluginPlatformState(deviceId, callback);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * All counters start at zero and all lists start empty. upgradeModel stays null until a check
     * creates it.
     */
    public SmarthomeEngineService() {
        pendingPlugins = new ArrayList<>();
        upgradeModel = null;
        ontUpdateChecked = false;
        completedCount = new AtomicInteger(0);
        totalCount = 0;
        marketAppIndex = 0;
        ontQueryCount = 0;
        jsonArr = null;
        failedPlugins = new ArrayList<>();
        marketPluginIndex = 0;
        pendingMarketApps = new ArrayList<>();
    }

    /**
     * Reads the cached channel-plugin flag under the key deviceId + "_SUPPORT_CHANNEL_PLUGIN"; for
     * example, device "AA" uses "AA_SUPPORT_CHANNEL_PLUGIN". An empty result means the flag is
     * unknown, and isNeededUpgrade then asks the device feature service for it.
     */
    private static String getSupportChannelFlag(String deviceId) {
        return BaseSharedPreferences.getString(new StringBuilder().append(deviceId).append("_")
                .append(DeviceFeatures.SUPPORT_CHANNEL_PLUGIN.name()).toString());
    }

    /**
     * Maps the MAC of every bound family to the logged-in account id and saves the map under
     * "ACCOUNT_ID_AND_MAC". It does nothing when the account id is empty, and it runs after every
     * successful check answer.
     */
    static void persistAccountBindings() {
        UserBean userBean = MobileSDKInitalCache.getInstance().getLoginBean();
        String accountId = userBean.getAccountID();
        if (StringUtils.isNotEmpty(accountId)) {
            Map<String, FamilyBean> familyMap = userBean.getBindFamilyMap();
            Map<String, String> bindings = new HashMap<>();
            for (Map.Entry<String, FamilyBean> e : familyMap.entrySet()) {
                bindings.put(e.getValue().getMac(), accountId);
            }
            BaseSharedPreferences.putHashMapData("ACCOUNT_ID_AND_MAC", bindings);
        }
    }

    /**
     * Builds one APP progress report from curNo done out of allNum. When the count equals allNum
     * the report is final: SUCCESSED only if failedPlugins and pendingMarketApps are both empty,
     * otherwise FAILED. Any smaller count gives PROCESSING.
     */
    void reportProgress(int status, int curNo, int allNum) {
        Logger.debug(className, "state:0");
        PluginUpgradeProgressInfo progress = new PluginUpgradeProgressInfo();
        // Status 3 at exactly the phone plugin count, with market updates pending, starts the
        // market chain. This is how market plugins follow phone plugins in the same run.
        if ((upgradeModel != null) && (3 == status)) {
            if ((curNo == upgradeModel.getPhonePluginSize()) && (upgradeModel.isMarketPluginUpdate())) {
                downloadNextMarketPlugin();
            }
        }
        // A count past the total would never equal it, so the total is raised to match. For
        // example, total 5 and curNo 6 give totalCount = completedCount and a final 6 of 6 report.
        if (curNo > allNum) {
            Logger.debug(className, "curNo is bigger than allNum." + curNo + ":" + allNum);
            totalCount = completedCount.get();
            allNum = curNo;
        }
        if (curNo == allNum) {
            progress.setUpgradeStatus(failedPlugins.isEmpty()
                    && pendingMarketApps.isEmpty() ? PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED
                    : PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
        } else {
            progress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
        }
        progress.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
        progress.setCurrent(curNo);
        progress.setTotal(allNum);
        progress.setCurrentName("");
        progressCallback.handle(progress);
    }

    /**
     * Reschedules the platform state check until ontUpdateChecked is set or 30 polls have been
     * made. Both stopping cases call resetState, but only the 30-poll case reports the "-6" time
     * out exception to the caller.
     */
    private void pollPluginPlatformState(com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
        if ((ontUpdateChecked) || (30 <= ontQueryCount)) {
            if (30 <= ontQueryCount) {
                callback.exception(new ActionException("-6", "time out"));

                Logger.debug(className, "Checking ont plugins update time out.");
            }
            Logger.debug(className, "Stop the query of Plugin Platform checking.");
            resetState();
            return;
        }
        Logger.debug(className, "Checking ont plugins update..." + ontQueryCount);
        ontQueryCount += 1;
        Message msg = new Message();
        // Message 3 makes UpdateHandler call getPluginPlatformState again after 10 seconds.
        msg.what = 3;
        handler.sendMessageDelayed(msg, 10000L);
    }

    /**
     * Downloads one market plugin into its PluginManager download directory with a timeout
     * argument of 30000, and hands the result to MarketPluginDownloadCallback together with this
     * service. A missing url or an invalid name skips the plugin through advanceMarketPlugin, so
     * it still counts as done and the chain moves on.
     */
    void downloadMarketPlugin(PluginListItem portalPlugin) {
        String downloadURL = portalPlugin.getDownloadURL();
        if (StringUtils.isEmpty(downloadURL)) {
            Logger.error(className, "Download url is null.");
            advanceMarketPlugin();
            return;
        }
        String symbolicName = portalPlugin.getSymbolicName();
        if (!isPluginDirName(symbolicName)) {
            Logger.error(className, "Invalid plugin name.");
            advanceMarketPlugin();
            return;
        }
        String filePath = PluginManager.getInstance().getDownloadDir(symbolicName);
        FileUtil.downLoadFile(downloadURL, filePath, 30000,
                new MarketPluginDownloadCallback(this, symbolicName, filePath, portalPlugin));
    }

    /**
     * Accepts a name only if its canonical path is a direct child of the plugin directory. "foo"
     * passes, while "../foo", "a/b" or an empty name fail, and an IOException while resolving the
     * path also gives false.
     */
    private static boolean isPluginDirName(String symbolicName) {
        if (StringUtils.isEmpty(symbolicName)) {
            return false;
        }
        try {
            File base = new File(PluginManager.getPluginDir()).getCanonicalFile();
            File target = new File(base, symbolicName).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            Logger.error(className, "resolve plugin path error", e);
            return false;
        }
    }

    /**
     * Runs from a View.post in createWidgetView, so the asset page is loaded once the view is
     * attached.
     */
    private static void loadWidgetFragment(HwWebView webView) {
        webView.loadUrl("file:///android_asset/www/widget_fragment/index.html");
    }

    private static void loadUrl(HwWebView webView, String url) {
        webView.loadUrl(url);
    }

    /**
     * Entry to a real upgrade once upgradeModel is filled. ONT work comes first, and the plugin
     * downloads are started later by the ONT response handlers. If the model flags nothing at all,
     * SUCCESSED is reported at once so the caller is not left waiting.
     */
    private void startUpgrade(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
        handler = new UpdateHandler(deviceId, callback);
        progressCallback = callback;
        if (upgradeModel.isOntPluginUpdate()) {
            getPluginPlatformState(deviceId, callback);
            return;
        }
        if ((upgradeModel.isPhoneUpdate()) || (upgradeModel.isMarketPluginUpdate())) {
            startPluginUpdate();
        } else {
            Logger.error(className, "error logic, please check");
            PluginUpgradeProgressInfo progress = new PluginUpgradeProgressInfo();
            progress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
            callback.handle(progress);
        }
    }

    /**
     * When the device supports channel plugins or RequestUrlUtil.isSafeteyVersion() holds, the ONT
     * query and the phone list query run in parallel. Otherwise the ONT side is marked NEWLY up
     * front. Each reply calls dealQueryResult, and whichever arrives last completes the answer.
     */
    void queryPlugins(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<ISmarthomeEngineService.UpgradeType> callback,
            boolean support) {
        if ((support) || (RequestUrlUtil.isSafeteyVersion())) {
            queryOntPlugin(deviceId, callback);
        } else {
            ontStatus = ActionStatus.NEWLY;
        }
        queryPhonePluginList(callback);
    }

    /**
     * Handles one ONT progress reply. Each list entry whose status is SUCCESS or INSTALL_SUCCESS
     * counts as done, so 3 entries with 2 successes report 2 of 3. missionResult SUCCESS or FAILED
     * ends the polling. Any other value, a non-"0" code, or unreadable or empty input schedules
     * another query through retryOntUpdateQuery.
     */
    private void handleOntUpdateQuery(String responseStr, Exception exception,
            com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
        PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
        info.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
        if (exception != null) {
            Logger.error(className, "check Ont Plugin Update state --VolleyError--", exception);
        } else if (StringUtils.isEmpty(responseStr)) {
            Logger.warn(className, "responseStr is empty");
        } else {
            try {
                JSONObject responseObj = new JSONObject(responseStr);
                if (responseObj.length() == 0) {
                    Logger.warn(className, "checkOntPluginNeedUpdate response is {}.");
                } else {
                    String errCode = RestUtil.getErrorCode(responseObj);
                    if ("0".equals(errCode)) {
                        String pluginArr = JsonUtil.getParameter(responseObj, "pluginList");
                        try {
                            JSONArray plugins = new JSONArray(pluginArr);
                            int size = plugins.length();
                            int count = 0;
                            for (int i = 0; i < size; i++) {
                                JSONObject obj = plugins.getJSONObject(i);
                                if (obj != null) {
                                    String status = JsonUtil.getParameter(obj, "status");
                                    if (("SUCCESS".equalsIgnoreCase(status))
                                            || ("INSTALL_SUCCESS".equalsIgnoreCase(status))) {
                                        count++;
                                    }
                                    String reason = JsonUtil.getParameter(obj, "failedReason");
                                    if (!StringUtils.isEmpty(reason)) {
                                        Logger.debug(className, JsonUtil.getParameter(obj, "symbolicName") + " failed reason::" + reason);
                                    }
                                }
                            }
                            Logger.debug(className, ontRetryCount + " times result is " + JsonUtil.getParameter(responseObj, "missionResult"));
                            info.setTotal(size);
                            info.setCurrent(count);
                            info.setCurrentName("");
                            String result = JsonUtil.getParameter(responseObj, "missionResult");
                            // On SUCCESS the report switches to the APP type at 0 of 0, and it
                            // stays PROCESSING when phone or market plugins still have to follow.
                            if ("SUCCESS".equals(result)) {
                                ontUpdateChecked = true;
                                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                                info.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
                                info.setTotal(0);
                                info.setCurrent(0);
                                // With no phone or market work left, this ONT success is the end
                                // of the whole upgrade.
                                if ((!upgradeModel.isPhoneUpdate()) && (!upgradeModel.isMarketPluginUpdate())) {
                                    info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                                }
                            } else if ("FAILED".equals(result)) {
                                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                                ontUpdateChecked = true;
                            } else {
                                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                                // The retry is scheduled before the PROCESSING report below is
                                // delivered.
                                retryOntUpdateQuery(callback);
                            }
                            callback.handle(info);
                            // The plugin downloads start only after the caller has received the
                            // ONT result, so GATEWAY progress comes before APP progress.
                            if ("SUCCESS".equals(result)
                                    && ((upgradeModel.isPhoneUpdate()) || (upgradeModel.isMarketPluginUpdate()))) {
                                startPluginUpdate();
                            }
                            return;
                        } catch (JSONException e1) {
                            Logger.error(className, "", e1);
                            retryOntUpdateQuery(callback);
                            return;
                        }
                    }
                    Logger.debug(className, "checkOntPluginUpdateGet response is a code:" + errCode);
                    retryOntUpdateQuery(callback);
                    return;
                }
            } catch (JSONException e) {
                Logger.error(className, "checkOntPluginUpdateGet--new JSONObject(" + responseStr + ")--", e);
            }
        }
        retryOntUpdateQuery(callback);
    }

    /**
     * Unzips a downloaded plugin into "<pluginDir>/<name>_temp/", first deleting any old temp
     * folder so stale files cannot mix in, then swaps it into place. The version is recorded under
     * the account id only when the swap succeeds, and pluginNeedUpdate compares against that
     * stored version on the next check.
     */
    static void replaceTempFiles(String filePath, String symbolicName, String version) {
        if (!isPluginDirName(symbolicName)) {
            Logger.error(className, "Invalid plugin name.");
            return;
        }
        String pluginPath = PluginManager.getPluginDir() + File.separator + symbolicName;
        String tmpPath = new StringBuilder().append(pluginPath).append("_temp").append(File.separator).toString();
        File tmpFile = new File(tmpPath);
        if (tmpFile.exists()) {
            FileUtil.deleteFile(tmpFile);
        }
        ZipUtil.unzip(filePath, tmpPath, false);
        if (replaceDirectory(tmpPath, pluginPath)) {
            BaseSharedPreferences.setStringByName(
                    PluginManager.getInstance().getAccountId(), symbolicName, version);
        }
    }

    /**
     * Sorts the server's phone plugin list into new or changed plugins and removals. The finally
     * block always sets checkPhoneAS and calls dealQueryResult, so a parse error still produces an
     * answer from whatever was collected before the error.
     */
    private void parsePhonePluginList(JSONArray pluginList,
            com.huawei.netopen.mobile.sdk.Callback<ISmarthomeEngineService.UpgradeType> callback) {
        try {
            List<HashMap<String, String>> forceUpdate = new ArrayList<>();
            List<HashMap<String, String>> driveUpdate = new ArrayList<>();
            List<HashMap<String, String>> autoUpdate = new ArrayList<>();
            List<String> removeList = new ArrayList<>();
            List<Plugin> pluginRecords = new ArrayList<>();
            // A working copy: matched records are removed from it, so that after the loop it holds
            // only installed plugins the server did not list as valid.
            pluginRecords.addAll(listInstalledPlugins());

            int length = pluginList.length();
            for (int i = 0; i < length; i++) {
                JSONObject plugin = pluginList.getJSONObject(i);
                if (plugin != null) {
                    String name = JsonUtil.getParameter(plugin, "symbolicName");
                    String status = JsonUtil.getParameter(plugin, "pluginStatus");
                    String symbolicName = JsonUtil.getParameter(plugin, "symbolicName");
                    String downLoadUrl = JsonUtil.getParameter(plugin, "downLoadUrl");
                    String preload = JsonUtil.getParameter(plugin, "preload");
                    String pluginStatus = JsonUtil.getParameter(plugin, "pluginStatus");
                    // An entry is skipped when its name or url is empty, its preload is "no", its
                    // pluginStatus is "2", or its name fails isPluginDirName.
                    boolean invalid = (StringUtils.isEmpty(symbolicName)) || (StringUtils.isEmpty(downLoadUrl))
                            || ("no".equalsIgnoreCase(preload)) || ("2".equals(pluginStatus))
                            || (!isPluginDirName(symbolicName));
                    if (invalid) {
                        // Only skipped entries with pluginStatus "2" are queued for deletion; the
                        // other skipped entries are ignored.
                        if ("2".equals(status)) {
                            removeList.add(name);
                        }
                    } else {
                        boolean needUpdate = false;
                        boolean newly = false;

                        String version = JsonUtil.getParameter(plugin, "version");
                        String pluginType = JsonUtil.getParameter(plugin, "pluginType");
                        String nativeType = JsonUtil.getParameter(plugin, "nativeType");
                        // Only pluginType "3" or nativeType "1" or "2" are compared with what is
                        // installed. Other types never set newly or needUpdate, so they are never
                        // downloaded here.
                        if (("3".equals(pluginType)) || ("2".equals(nativeType)) || ("1".equals(nativeType))) {
                            boolean installed = false;
                            Plugin installedRecord = null;
                            for (Plugin record : pluginRecords) {
                                if (symbolicName.equalsIgnoreCase(
                                        record.getSymbolicName())) {
                                    installed = true;
                                    // Compares the version stored for this account with the server
                                    // version. The match on names is case-insensitive.
                                    if (pluginNeedUpdate(
                                            BaseSharedPreferences.getStringByName(
                                                    PluginManager.getInstance().getAccountId(), symbolicName),
                                            version)) {
                                        needUpdate = true;
                                    }
                                    installedRecord = record;
                                    break;
                                }
                            }
                            if (installed) {
                                // Removing the matched record means a second entry with the same
                                // name counts as new; containsSymbolicName below keeps it from
                                // being queued twice in the same group.
                                pluginRecords.remove(installedRecord);
                            } else {
                                newly = true;
                            }
                        }
                        if ((newly) || (needUpdate)) {
                            HashMap<String, String> pluginMap = new HashMap<>();
                            String urlStr = JsonUtil.getParameter(plugin, "downLoadUrl");
                            pluginMap.put("url", urlStr);
                            RestUtil.addTrustedUrl(urlStr);
                            pluginMap.put("symbolicName", symbolicName);
                            pluginMap.put("pluginType", pluginType);
                            pluginMap.put("version", version);
                            pluginMap.put("pluginName", JsonUtil.getParameter(
                                    plugin, "pluginName"));
                            pluginMap.put("Type", JsonUtil.getParameter(plugin, "type"));
                            // The "type" field picks the group: "core" plugins are queued first,
                            // then "drive", then everything else, which fixes the download order.
                            switch (JsonUtil.getParameter(plugin, "type")) {
                                case "core":
                                    if (!containsSymbolicName(forceUpdate, symbolicName)) {
                                        forceUpdate.add(pluginMap);
                                    }
                                    break;

                                case "drive":
                                    if (!containsSymbolicName(driveUpdate, symbolicName)) {
                                        driveUpdate.add(pluginMap);
                                    }
                                    break;

                                default:
                                    if (!containsSymbolicName(autoUpdate, symbolicName)) {
                                        autoUpdate.add(pluginMap);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
            // Only installed plugins the server marked with status "2" and that no valid entry
            // matched lose their directory.
            for (Plugin p : pluginRecords) {
                if (removeList.contains(p.getSymbolicName())) {
                    String symbolicName = p.getSymbolicName();
                    String path = PluginManager.getPluginDir() + File.separator + symbolicName;
                    File directory = new File(path);
                    FileUtil.deleteFile(directory);
                }
            }
            if (!forceUpdate.isEmpty()) {
                downloadPlugins.addAll(forceUpdate);
            }
            if (!driveUpdate.isEmpty()) {
                downloadPlugins.addAll(driveUpdate);
            }
            if (!autoUpdate.isEmpty()) {
                downloadPlugins.addAll(autoUpdate);
            }
        } catch (NumberFormatException e2) {
            Logger.error(className, "", e2);
        } catch (JSONException e) {
            Logger.error(className, "", e);
        } finally {
            // NEEDUPDATE when anything was queued, otherwise NEWLY.
            checkPhoneAS = downloadPlugins.size() > 0 ? ActionStatus.NEEDUPDATE : ActionStatus.NEWLY;

            dealQueryResult(callback);
        }
    }

    /**
     * Exact, case-sensitive match on the symbolicName key, unlike the case-insensitive match
     * against installed plugins.
     */
    private static boolean containsSymbolicName(List<HashMap<String, String>> list, String symbolicName) {
        for (HashMap<String, String> plugin : list) {
            if (symbolicName.equals(plugin.get("symbolicName"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Schedules another progress query in 10 seconds, up to 30 times. At 30 the caller gets a "-6"
     * ONT_PLUGIN_UPGRADE_TIMEOUT exception. If the update is already marked checked below that
     * limit, nothing happens and the polling ends.
     */
    private void retryOntUpdateQuery(com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
        if ((!ontUpdateChecked) && (30 > ontRetryCount)) {
            Logger.debug(className, "Checking ont plugins update..." + ontRetryCount);
            ontRetryCount += 1;
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessageDelayed(msg, 10000L);
        } else if (ontRetryCount >= 30) {
            Logger.debug(className, "Checking ont plugins update time out.");
            callback.exception(new ActionException("-6", "ONT_PLUGIN_UPGRADE_TIMEOUT"));
        }
    }

    /**
     * Starts from the given defaults and replaces the code with errCode and the message with
     * errDesc when the stored errorResponse has them. For example, ("-6", "CHECK_UPGRADE_FAILED")
     * with a reply holding errDesc keeps "-6" but takes errDesc as the message.
     */
    private ActionException buildActionException(String errorCode, String errorMessage) {
        String code = errorCode;
        String msg = errorMessage;
        if ((errorResponse != null) && (errorResponse.length() != 0)) {
            if (errorResponse.has("errCode")) {
                code = RestUtil.getErrorCode(errorResponse);
            }
            if (errorResponse.has("errDesc")) {
                msg = errorResponse.optString("errDesc");
            }
        }
        return new ActionException(code, msg);
    }

    /**
     * Clears the upgrade counters, cursors and ONT flags so the next upgrade starts from zero.
     * upgradeModel and the two check statuses are left as they are.
     */
    private void resetState() {
        failedPlugins.clear();
        pendingMarketApps.clear();
        marketAppIndex = 0;
        marketPluginIndex = 0;
        completedCount.set(0);
        ontUpdateChecked = false;
        ontQueryCount = 0;
        ontRetryCount = 0;
    }

    /**
     * Moves the unzipped folder onto the plugin folder. If the target exists, it is replaced only
     * when the source is a directory with files; an empty or missing source is deleted instead and
     * the old plugin stays. If the target does not exist, a plain rename is used. It returns true
     * only when a rename succeeds.
     */
    static boolean replaceDirectory(String fromFilePath, String toFilePath) {
        File toFile = new File(toFilePath);
        File fromFile = new File(fromFilePath);
        boolean flag = toFile.exists();
        if (flag) {
            if ((fromFile.isDirectory()) && (FileUtil.hasFiles(fromFile))) {
                FileUtil.deleteFile(toFile);
                if (!fromFile.renameTo(toFile)) {
                    Logger.error(className, new StringBuilder().append("rename file error, filePath = ").append(
                            fromFile.getPath()).toString());
                } else {
                    return true;
                }
            } else {
                FileUtil.deleteFile(fromFile);
            }
        } else if (!fromFile.renameTo(toFile)) {
            Logger.error(className, new StringBuilder().append("rename file error, filePath = ").append(
                    fromFile.getPath()).toString());
        } else {
            return true;
        }
        return false;
    }

    private void downloadPhonePlugins() {
        // Once completedCount has passed totalCount the run has ended, so nothing new is started.
        if (completedCount.get() > totalCount) {
            return;
        }
        List result = upgradeModel.getPhonePluginList();
        // Stops when there is no list, or when completedCount already covers every phone plugin.
        if ((result == null) || (result.isEmpty())
                || (completedCount.get() >= result.size())) {
            Logger.debug(className, "NO plugin list need download");
            return;
        }
        Map<String, String> plugin = null;
        Iterator iter = result.iterator();
        // Starts a download for every phone plugin in one pass rather than one at a time, each
        // with its own PluginDownloadCallback. An entry with an empty url stops the loop, so the
        // entries after it are not started.
        while (iter.hasNext()) {
            plugin = (Map<String, String>) iter.next();

            final String url = plugin.get("url");
            final String symbolicName = plugin.get("symbolicName");
            final String version = plugin.get("version");
            if (StringUtils.isEmpty(url)) {
                Logger.warn(className, "Url is null or empty, download phone plug-ins failure.");
                break;
            }
            String filePath = PluginManager.getInstance().getDownloadDir(symbolicName);
            FileUtil.downLoadFile(url, filePath, 30000,
                    new PluginDownloadCallback(this, symbolicName, filePath, version, url));
        }
    }

    /**
     * Downloads or installs the market plugin under the cursor. The cursor is advanced elsewhere,
     * by advanceMarketPlugin or the callbacks, and this method only moves to the next app when the
     * current app's plugins are used up.
     */
    final void downloadNextMarketPlugin() {
        if (completedCount.get() > totalCount) {
            return;
        }
        List result = upgradeModel.getMarketPluginList();
        if (result == null) {
            Logger.debug(className, "download market plugin fail(3).");
            return;
        }
        if (marketAppIndex >= result.size()) {
            Logger.debug(className, "Download market plugin complete(3).");
            return;
        }
        AppItem detail = (AppItem) result.get(marketAppIndex);
        if (detail == null) {
            Logger.error(className, "market package is null.");
            return;
        }
        List pluginlist = detail.getPluginList();
        // Example: if app 0 has 2 plugins and marketPluginIndex is 2, the cursor becomes app 1,
        // plugin 0.
        if ((pluginlist != null) && (marketPluginIndex == pluginlist.size())) {
            marketAppIndex += 1;
            marketPluginIndex = 0;
        }
        if (marketAppIndex >= result.size()) {
            Logger.error(className, "Already last market package.");
            return;
        }
        final AppItem portalApp = (AppItem) result.get(marketAppIndex);
        if ((portalApp == null)
                || (portalApp.getPluginList() == null)
                || (marketPluginIndex >= portalApp.getPluginList().size())) {
            Logger.error(className, "nothing update=" + marketAppIndex);
            return;
        }
        int status = portalApp.getAppStatus();
        // App status 2 downloads the plugin file directly.
        if (status == 2) {
            PluginListItem portalPlugin = portalApp.getPluginList().get(marketPluginIndex);

            downloadMarketPlugin(portalPlugin);
        } else if ((status != 1) && (status != 4) && (status != -1)) {
            Logger.error(className, "nothing need=" + marketPluginIndex);
        } else {
            String deviceId = upgradeModel.getDeviceId();

            final String appId = portalApp.getAppId();
            final PluginListItem portalPlugin = portalApp.getPluginList().get(marketPluginIndex);
            String nativeType = portalPlugin.getNativeType();
            // For nativeType "0" or "1", a device with the channel flag "TRUE" gets an
            // AppOperation request instead of a download, using "update" when the status is 4 and
            // "install" otherwise. The reply goes to MarketPluginOperateCallback through the
            // default branch of doResponse under service number 11007.
            if (("0".equals(nativeType)) || ("1".equals(nativeType))) {
                String operation = status == 4
                        ? "update" : "install";
                String supportChannel = getSupportChannelFlag(deviceId);
                if ("TRUE".equalsIgnoreCase(supportChannel)) {
                    MarketPluginOperateCallback callback = new MarketPluginOperateCallback(this, portalPlugin);

                    Request request = new Request();
                    request.setMethod(Request.Method.GET);
                    request.setService(this);
                    request.setCallback(callback);
                    request.setServiceNumber(11007);

                    JSONObject paramObj = AppWrapper.createOperateAppPacket(appId, operation, false);

                    String url = RestUtil.getUrl("rest/AppOperation?", paramObj);
                    request.setUrl(url);
                    request.setBody(paramObj.toString());
                    RequestQueue queue = RequestQueue.getInstance();
                    queue.add(request);
                    queue.start();
                    Logger.info(className, "[operateApp][Request]::" + request.getUrl());
                } else if ("0".equals(portalPlugin.getNativeType())) {
                    advanceMarketPlugin();
                } else {
                    downloadMarketPlugin(portalPlugin);
                }
            } else {
                downloadMarketPlugin(portalPlugin);
            }
        }
    }

    /**
     * Counts the current market plugin as done and moves to the next. It reports with status 4,
     * not 3, so reportProgress does not start the market chain a second time.
     */
    final void advanceMarketPlugin() {
        marketPluginIndex += 1;
        reportProgress(4, completedCount.incrementAndGet(), totalCount);
        downloadNextMarketPlugin();
    }

    /**
     * Sets totalCount for the whole run before any download. Phone plugins go first; the market
     * chain starts here only when there are no phone plugins, and otherwise it starts from
     * reportProgress once the phone count is reached.
     */
    private void startPluginUpdate() {
        if ((upgradeModel.isPhoneUpdate()) || (upgradeModel.isMarketPluginUpdate())) {
            Logger.warn(className, "startUpdatePhonePlugin ...");

            totalCount = upgradeModel.getTotalPluginSize();
            if (upgradeModel.isPhoneUpdate()) {
                downloadPhonePlugins();
            } else if (upgradeModel.isMarketPluginUpdate()) {
                downloadNextMarketPlugin();
            }
        }
    }

    /**
     * Lists subdirectories of the plugin directory that contain a META-INF entry, matched
     * case-insensitively, as installed plugins. Each one takes its version from the preferences
     * stored under the current account id.
     */
    private static List<Plugin> listInstalledPlugins() {
        List<Plugin> pluginRecords = new ArrayList<>();
        File pluginDirs = new File(PluginManager.getPluginDir());
        File[] files = pluginDirs.listFiles();
        if (files != null) {
            for (File f : files) {
                String[] names = f.list();
                if (names != null) {
                    for (String name : names) {
                        if ("META-INF".equalsIgnoreCase(name)) {
                            Plugin plugin = new Plugin();
                            plugin.setSymbolicName(f.getName());
                            plugin.setPluginPath(f.getPath());
                            plugin.setPluginVersion(
                                    BaseSharedPreferences.getStringByName(
                                            PluginManager.getInstance().getAccountId(), plugin.getSymbolicName()));
                            pluginRecords.add(plugin);
                            break;
                        }
                    }
                }
            }
        }
        return pluginRecords;
    }

    /**
     * Asks for ONT update progress, sending the device id and the jsonArr list from the pre-plugin
     * update reply. The device id is also put in the tour params so the reply can be tied back to
     * its device.
     */
    protected void checkOntPluginUpdateGet(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setService(this);
        request.setCallback(callback);
        request.setServiceNumber(QUEYR_PREPLUGIN_UPDATE_STATUS);

        JSONObject paramObj = UserWrapper.createQueryPrePluginUpgradeStatePacket(deviceId,
                jsonArr);

        String url = RestUtil.getUrl("rest/app/smartgateway/plugin/update_progress?", paramObj);
        request.setUrl(url);
        request.setBody(paramObj.toString());
        Map<Object, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        request.setTourParams(params);
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
        Logger.info(className, "[Request]::" + request.getUrl());
    }

    /**
     * Finds the smart app whose name matches appName, ignoring case, and loads its entry file in a
     * new HwWebView joined to an AppJSBridge for the device. It returns null when the context or a
     * parameter is missing, the app is unknown, or the entry file is not on disk.
     */
    @Override
    public View createAppView(Context context, String deviceId, String appName,
            AppViewInterface appViewInterface) {

        if (context == null) {
            Logger.error(className, "android context is null", new ActionException("-5"));

            return null;
        }

        if ((StringUtils.isEmpty(deviceId)) || (StringUtils.isEmpty(appName))
                || (appViewInterface == null)) {
            Logger.error(className, "parameter has empty", new ActionException("-5"));

            return null;
        }
        List<App> usableAppList = PluginManager.getInstance().getSmartApps();

        String entryURL = "";
        for (App smartApp : usableAppList) {
            if ((appName.equalsIgnoreCase(smartApp.getName())) && (StringUtils.isEmpty(""))) {
                entryURL = smartApp.getEntry();
                break;
            }
        }

        if (StringUtils.isEmpty(entryURL)) {
            Logger.error(className, "no such App[name=".concat(String.valueOf(appName)) + "]" + ", maybe it is not download");

            return null;
        }
        File entryFile = new File(entryURL);
        if (entryFile.exists()) {
            HwWebView webView = new HwWebView(context);
            webView.init();
            AppJSBridge appJSBridge = new AppJSBridge(context, webView, deviceId, appViewInterface);

            webView.setJavascriptInterface(appJSBridge);
            webView.loadUrl("file://".concat(String.valueOf(entryURL)));
            return webView;
        }
        return null;
    }

    /**
     * Same as the variant above, but uses the context cached at SDK init and returns null with
     * "-9" when there is none.
     */
    @Override
    public View createAppView(String deviceId, String appName, AppViewInterface appViewInterface) {

        if (MobileSDKInitalCache.getInstance().getCtx() == null) {
            Logger.error(className, "android context is null", new ActionException("-9"));

            return null;
        }
        return createAppView(MobileSDKInitalCache.getInstance().getCtx(), deviceId, appName,
                appViewInterface);
    }

    /**
     * Loads any url in a bridged HwWebView. The load goes through View.post, so it runs once the
     * view is attached to a window.
     */
    @Override
    public View createUrlWebView(Context context, String deviceId, String url,
            AppViewInterface appViewInterface) {

        if (MobileSDKInitalCache.getInstance().getCtx() == null) {
            Logger.error(className, "android context is null", new ActionException("-9"));

            return null;
        }

        if ((StringUtils.isEmpty(url)) || (appViewInterface == null)) {
            Logger.error(className, "parameter has empty", new ActionException("-5"));

            return null;
        }

        HwWebView webView = new HwWebView(context);
        webView.init();
        AppJSBridge appJSBridge = new AppJSBridge(context, webView, deviceId, appViewInterface);

        webView.setJavascriptInterface(appJSBridge);
        webView.post(() -> loadUrl(webView, url));
        return webView;
    }

    /**
     * Uses the stored widgetMetas list.
     */
    @Override
    public View createWidgetView(Context context, String deviceId, AppViewInterface appViewInterface) {
        return createWidgetView(context, deviceId, widgetMetas, appViewInterface);
    }

    /**
     * Builds a widget view from the given metas and loads the bundled widget_fragment page at
     * once. It returns null if the SDK context, the device id, the interface or the context
     * argument is missing.
     */
    @Override
    public View createWidgetView(Context context, String deviceId, List<WidgetMeta> metas,
            AppViewInterface appViewInterface) {

        if (MobileSDKInitalCache.getInstance().getCtx() == null) {
            Logger.error(className, "android context is null", new ActionException("-9"));

            return null;
        }

        if ((StringUtils.isEmpty(deviceId)) || (appViewInterface == null) || (context == null)) {
            Logger.error(className, "parameter has empty", new ActionException("-5"));

            return null;
        }

        HwWebView webView = new HwWebView(context);
        webView.init();
        AppJSBridge appJSBridge = new AppJSBridge(context, webView, deviceId, metas,
                appViewInterface, null);

        webView.setJavascriptInterface(appJSBridge);
        webView.loadUrl("file:///android_asset/www/widget_fragment/index.html");
        return webView;
    }

    @Override
    public View createWidgetView(String deviceId, AppViewInterface appViewInterface) {
        return createWidgetView(deviceId, widgetMetas, appViewInterface);
    }

    /**
     * Like the overload above but built on the SDK's cached context. It turns off geolocation and
     * content access, and the asset page loads through View.post after attachment.
     */
    @Override
    public View createWidgetView(String deviceId, List<WidgetMeta> metas,
            AppViewInterface appViewInterface) {

        if (MobileSDKInitalCache.getInstance().getCtx() == null) {
            Logger.error(className, "android context is null", new ActionException("-9"));

            return null;
        }

        if ((StringUtils.isEmpty(deviceId)) || (appViewInterface == null)) {
            Logger.error(className, "parameter has empty", new ActionException("-5"));

            return null;
        }

        HwWebView webView = new HwWebView(
                MobileSDKInitalCache.getInstance().getCtx());
        webView.init();
        AppJSBridge appJSBridge = new AppJSBridge(
                MobileSDKInitalCache.getInstance().getCtx(), webView, deviceId, metas,
                appViewInterface, null);

        webView.setJavascriptInterface(appJSBridge);
        webView.getSettings().setGeolocationEnabled(false);

        webView.getSettings().setAllowContentAccess(false);
        webView.post(() -> loadWidgetFragment(webView));
        return webView;
    }

    /**
     * Combines the two check results into one answer. It waits while either side is NULL. Errors
     * take priority as NOREADY, then OFFLINE (ONT side only), then FAILURE, then TIMEOUT, and the
     * last two use the stored error body.
     */
    @SuppressWarnings("unchecked")
    protected void dealQueryResult(
            com.huawei.netopen.mobile.sdk.Callback<ISmarthomeEngineService.UpgradeType> callback) {
        if (callbackSent) {
            Logger.warn(className, "****** method isNeededUpgrade has callback ******");

            return;
        }
        if ((ActionStatus.NULL == ontStatus) || (ActionStatus.NULL == checkPhoneAS)) {
            return;
        }

        if ((ActionStatus.NOREADY == ontStatus) || (ActionStatus.NOREADY == checkPhoneAS)) {
            callbackSent = true;
            Logger.warn(className, "plugin query NOREADY.");
            callback.exception(new ActionException("-6", "CHECK_UPGRADE_NO_READY"));

            return;
        }

        if (ActionStatus.OFFLINE == ontStatus) {
            callbackSent = true;
            Logger.warn(className, "ont plugin query OFFLINE.");
            callback.exception(buildActionException("-6", "CHECK_UPGRADE_OFFLINE"));

            return;
        }

        if ((ActionStatus.FAILURE == ontStatus) || (ActionStatus.FAILURE == checkPhoneAS)) {
            callbackSent = true;
            Logger.warn(className, "plugin query fail.");
            callback.exception(buildActionException("-6", "CHECK_UPGRADE_FAILED"));

            return;
        }

        if ((ActionStatus.TIMEOUT == ontStatus) || (ActionStatus.TIMEOUT == checkPhoneAS)) {
            callbackSent = true;
            Logger.warn(className, "plugin query timeout.");
            callback.exception(new ActionException("-6", "CHECK_UPGRADE_TIMEOUT"));

            return;
        }

        boolean needUpgrade = false;

        // Example: ONT NEEDUPDATE with optional "NO" plus phone NEWLY gives UPGRADE with a forced
        // ONT update and no phone update.
        if (ActionStatus.NEEDUPDATE == ontStatus) {
            upgradeModel.setOntPluginUpdate(true);

            upgradeModel.setOntForceUpdrade(!ontOptional);
            needUpgrade = true;
        }

        if (ActionStatus.NEEDUPDATE == checkPhoneAS) {
            upgradeModel.setPhoneUpdate(true);

            upgradeModel.setPhonePluginList(downloadPlugins);
            // One "core" plugin is enough to make the phone upgrade forced.
            for (Map detail : downloadPlugins) {
                if ("core".equals(detail.get("Type"))) {
                    upgradeModel.setPhoneForceUpgrade(true);
                    break;
                }
            }
            needUpgrade = true;
        }

        // A check always clears the market flag, so market plugins run only if the model's flag is
        // set again later.
        upgradeModel.setMarketPluginUpdate(false);

        // When nothing needs an upgrade, "is_sync_plugins" is stored as true for the current
        // account.
        if (!needUpgrade) {
            BaseSharedPreferences.setBoolean(
                    PluginManager.getInstance().getAccountId(), "is_sync_plugins", true);
        }
        // Marked before the callback runs, so a reply arriving during the callback cannot answer a
        // second time.
        callbackSent = true;
        persistAccountBindings();

        ISmarthomeEngineService.UpgradeType result = needUpgrade ? UpgradeType.UPGRADE
                : UpgradeType.NOTNEED;
        callback.handle(result);
    }

    /**
     * Routes every reply by the service number stamped on its request. Check replies update
     * ontStatus or checkPhoneAS and call dealQueryResult, while upgrade replies report progress
     * and schedule the next request.
     */
    @Override
    public void doResponse(Request<?> req, Response<?> resp) {
        Logger.info(className, "[Response][" + req.getServiceNumber() + "]::"
                + resp.getResponseStr());

        com.huawei.netopen.mobile.sdk.Callback callback = req.getCallback();
        String responseStr = resp.getResponseStr();
        Map params;
        String deviceId;

        switch (req.getServiceNumber()) {
            // ONT check reply: a transport exception becomes TIMEOUT, and an empty, "{}" or
            // unreadable body becomes NOREADY. Code "0" uses isNeedUpdate, "999" becomes NOREADY,
            // "020" or "30000118" becomes OFFLINE and any other code becomes FAILURE, with the
            // body kept for the error message in the last three cases.
            case IS_ONT_NEED_UPDATE_PLUGIN: {
                if (resp.getException() != null) {
                    Logger.error(className, "checkOntPluginNeedUpdate--Exception--",
                            resp.getException());

                    ontStatus = ActionStatus.TIMEOUT;

                    dealQueryResult(callback);
                    return;
                }
                if (StringUtils.isEmpty(responseStr)) {
                    Logger.warn(className, "responseStr is empty");

                    ontStatus = ActionStatus.NOREADY;

                    dealQueryResult(callback);
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(responseStr);
                    if (responseObj.length() == 0) {
                        Logger.warn(className, "Rest isNeedUpdate receive a {}.");

                        ontStatus = ActionStatus.NOREADY;

                        dealQueryResult(callback);
                        return;
                    }
                    String code = RestUtil.getErrorCode(responseObj);
                    switch (code) {
                        case "0": {
                            if ("true".equalsIgnoreCase(JsonUtil.getParameter(responseObj, "isNeedUpdate"))) {
                                ontStatus = ActionStatus.NEEDUPDATE;
                                String optional = JsonUtil.getParameter(responseObj, "optional");

                                ontOptional = "YES".equals(optional);
                                Logger.debug(className, "Ont plug-ins optional is "
                                        .concat(String.valueOf(ontOptional)));
                            } else {
                                Logger.debug(className, "Ont plug-ins is newly.");
                                ontStatus = ActionStatus.NEWLY;
                            }
                            break;
                        }
                        case "999": {
                            Logger.debug(className, "ont is not ready.");
                            ontStatus = ActionStatus.NOREADY;
                            errorResponse = responseObj;
                            break;
                        }
                        case "30000118":
                        case "020": {
                            Logger.debug(className, "ont is offline.".concat(String.valueOf(code)));
                            ontStatus = ActionStatus.OFFLINE;
                            errorResponse = responseObj;
                            break;
                        }
                        default:
                            Logger.debug(className,
                                    "check plugin update response a code:".concat(String.valueOf(code)));
                            ontStatus = ActionStatus.FAILURE;
                            errorResponse = responseObj;
                    }
                    dealQueryResult(callback);
                    return;
                } catch (JSONException e) {
                    Logger.error(className, "checkOntPluginNeedUpdate--new JSONObject(" + responseStr + ")--",
                            e);

                    ontStatus = ActionStatus.NOREADY;

                    dealQueryResult(callback);
                    return;
                }
            }
            // Pre-plugin update reply. Transport, empty, "{}", non-"0" code or a bad pluginList
            // ends the ONT step with FAILED and no retry, while an unreadable body retries. Code
            // "0" with an empty list is an immediate SUCCESSED; a non-empty list reports
            // PROCESSING and starts progress polling with the retry counter reset to zero.
            case SmarthomeEngineService.ONT_UPDATE_PRE_PLUGIN: {
                PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
                info.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
                if (resp.getException() != null) {
                    Logger.error(className, "check Ont Plugin Update state --VolleyError--",
                            resp.getException());
                    ontUpdateChecked = true;
                    info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                    callback.handle(info);
                    return;
                }
                if (StringUtils.isEmpty(responseStr)) {
                    Logger.warn(className, "responseStr is empty");
                    ontUpdateChecked = true;
                    info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                    callback.handle(info);
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(responseStr);
                    if (responseObj.length() == 0) {
                        Logger.warn(className, "checkOntPluginNeedUpdate response is {}.");
                        ontUpdateChecked = true;
                        info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                        callback.handle(info);
                        return;
                    }
                    String code = RestUtil.getErrorCode(responseObj);
                    if ("0".equals(code)) {
                        Logger.debug(className, "Begin to downlaod ont plugin.");

                        String pluginArr = JsonUtil.getParameter(responseObj, "pluginList");
                        try {
                            jsonArr = new JSONArray(pluginArr);
                            if (jsonArr.length() == 0) {
                                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                                callback.handle(info);
                            } else {
                                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                                callback.handle(info);

                                ontUpdateChecked = false;
                                ontRetryCount = 0;
                                retryOntUpdateQuery(callback);
                            }
                            return;
                        } catch (JSONException e1) {
                            Logger.error(className, "", e1);

                            ontUpdateChecked = true;
                            info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                            callback.handle(info);
                            return;
                        }
                    }
                    ontUpdateChecked = true;

                    info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
                    callback.handle(info);

                    Logger.warn(className, "plugin update code=".concat(String.valueOf(code)));
                    return;
                } catch (JSONException e) {
                    Logger.error(className, "checkOntPluginUpdateGet--new JSONObject(" + responseStr + ")--",
                            e);

                    retryOntUpdateQuery(callback);
                    return;
                }
            }

            // Phone plugin list reply: a transport exception becomes TIMEOUT, and an empty, "{}",
            // non-"0" or unreadable reply becomes FAILURE. On code "0", parsePhonePluginList sets
            // checkPhoneAS and calls dealQueryResult itself.
            case 11002: {
                if (resp.getException() != null) {
                    Logger.error(className, "getPluginListData--Exception--",
                            resp.getException());

                    checkPhoneAS = ActionStatus.TIMEOUT;

                    dealQueryResult(callback);
                    return;
                }
                if (StringUtils.isEmpty(responseStr)) {
                    Logger.warn(className, "responseStr is empty");

                    checkPhoneAS = ActionStatus.FAILURE;

                    dealQueryResult(callback);
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(responseStr);
                    if (responseObj.length() == 0) {
                        Logger.warn(className, "Check phone plugins receive a {}.");

                        checkPhoneAS = ActionStatus.FAILURE;

                        dealQueryResult(callback);
                        return;
                    }
                    String code = RestUtil.getErrorCode(responseObj);
                    if ("0".equals(code)) {
                        downloadPlugins.clear();
                        Logger.debug(className, "Check phone plugins receive a normal result.");

                        String pluginArr = JsonUtil.getParameter(responseObj, "pluginList");
                        JSONArray pluginList = new JSONArray(pluginArr);
                        parsePhonePluginList(pluginList, (com.huawei.netopen.mobile.sdk.Callback<ISmarthomeEngineService.UpgradeType>) callback);
                    } else {
                        Logger.info(className, "Check phone plugins receive a errorCode.");

                        checkPhoneAS = ActionStatus.FAILURE;

                        dealQueryResult(callback);
                        return;
                    }
                } catch (JSONException e) {
                    Logger.error(className, "getPluginListData--new JSONObject(" + responseStr + ")--",
                            e);

                    checkPhoneAS = ActionStatus.FAILURE;

                    dealQueryResult(callback);
                }
                return;
            }

            // Platform state reply during an upgrade. Errors, empty or unreadable bodies and
            // non-"0" codes report PROCESSING at 0 and poll again. isNeedUpdate true triggers the
            // pre-plugin update for the device in the tour params. Otherwise the ONT step is
            // marked done and plugin downloads start, or SUCCESSED is reported when there are
            // none.
            case GET_PLUGIN_PLATFORM_STATE: {
                params = req.getTourParams();

                deviceId = String.valueOf(params.get("deviceId"));
                PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
                info.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
                info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                if (resp.getException() != null) {
                    Logger.error(className, "checkOntPluginNeedUpdate--Exception--",
                            resp.getException());
                    info.setCurrent(0);
                    callback.handle(info);
                    pollPluginPlatformState(callback);
                    return;
                }
                if (StringUtils.isEmpty(responseStr)) {
                    Logger.warn(className, "responseStr is empty");
                    info.setCurrent(0);
                    callback.handle(info);
                    pollPluginPlatformState(callback);
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(responseStr);
                    if (responseObj.length() == 0) {
                        Logger.debug(className, "Is need update with a response is empty.");

                        info.setCurrent(0);
                        callback.handle(info);

                        pollPluginPlatformState((com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo>) callback);
                        return;
                    }
                    if ("0".equals(RestUtil.getErrorCode(responseObj))) {
                        if ("true".equalsIgnoreCase(JsonUtil.getParameter(responseObj, "isNeedUpdate"))) {
                            Logger.debug(className, "Ont Plugins need update.");

                            info.setCurrent(0);
                            callback.handle(info);

                            notifyOntUpdatePrePlugin(deviceId, (com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo>) callback);
                            return;
                        }
                        Logger.debug(className, "Ont Plugins do not need upate with a status [false].");

                        info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);

                        ontUpdateChecked = true;
                        info.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
                        info.setTotal(0);
                        info.setCurrent(0);
                        callback.handle(info);
                        if ((upgradeModel.isPhoneUpdate()) || (upgradeModel.isMarketPluginUpdate())) {
                            startPluginUpdate();
                        } else {
                            Logger.warn(className, "NO phone plugin need update");

                            info.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);

                            callback.handle(info);
                        }
                    } else {
                        info.setCurrent(0);
                        callback.handle(info);
                        pollPluginPlatformState((com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo>) callback);
                    }
                } catch (JSONException e) {
                    Logger.error(className, "checkOntPluginNeedUpdate--new JSONObject(" + responseStr + ")--",
                            e);

                    info.setCurrent(0);
                    callback.handle(info);

                    pollPluginPlatformState((com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo>) callback);
                }
                return;
            }

            case QUEYR_PREPLUGIN_UPDATE_STATUS: {
                handleOntUpdateQuery(responseStr, resp.getException(),
                        (com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo>) callback);

                return;
            }

            // Handles 11007 and any other number. An ActionException is passed on unchanged, an
            // empty or "{}" body gives "-6", a non-"0" code gives that code with errDesc, and an
            // unreadable body gives "-7". A "0" code reports true only for 11007; other numbers
            // get no call.
            default: {
                ActionException actionException = resp.getException() instanceof ActionException
                        ? (ActionException) resp.getException() : null;
                if (actionException != null) {
                    callback.exception(actionException);
                    return;
                }
                if ((StringUtils.isEmpty(responseStr)) || ("{}".equals(responseStr))) {
                    callback.exception(new ActionException("-6"));

                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(responseStr);
                    String code = RestUtil.getErrorCode(responseObj);
                    if ("0".equals(code)) {
                        if (11007 == req.getServiceNumber()) {
                            callback.handle(Boolean.valueOf(true));
                        }
                    } else {
                        callback.exception(new ActionException(code,
                                JsonUtil.getParameter(responseObj, "errDesc")));
                    }
                    return;
                } catch (JSONException e2) {
                    Logger.error(className, "", e2);

                    callback.exception(new ActionException("-7", e2.getMessage()));

                    return;
                }
            }
        }
    }

    /**
     * Same endpoint as queryOntPlugin, but tagged GET_PLUGIN_PLATFORM_STATE so the reply takes the
     * upgrade path. The device id goes in the tour params because that path needs it to send the
     * pre-plugin update.
     */
    protected void getPluginPlatformState(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setService(this);
        request.setCallback(callback);
        request.setServiceNumber(GET_PLUGIN_PLATFORM_STATE);

        JSONObject paramObj = UserWrapper.createIsOntPluginNeedUpgradPacket(deviceId);

        String url = RestUtil.getUrl("rest/isNeedUpdate?", paramObj);
        request.setUrl(url);
        request.setBody(paramObj.toString());
        Map<Object, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        request.setTourParams(params);
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
        Logger.info(className, "[Request]::" + request.getUrl());
    }

    /**
     * Checks phone plugins only: the ONT side is preset to NEWLY. An existing upgradeModel is
     * reused, and a new one is created only when it is null. Unlike isNeededUpgrade, the counters
     * are not reset here.
     */
    @Override
    public void isAppNeedUpgrade(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<ISmarthomeEngineService.UpgradeType> callback) {

        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));

            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));

            return;
        }

        ontStatus = ActionStatus.NEWLY;

        checkPhoneAS = ActionStatus.NULL;

        if (upgradeModel == null) {
            upgradeModel = new UpgradeModel();
            upgradeModel.setDeviceId(deviceId);
        }

        callbackSent = false;
        queryPhonePluginList(callback);
    }

    /**
     * Full check. It stores the account id, the is_auth flag and the device mac, resets the answer
     * state and counters, refreshes the plugin list and starts a new UpgradeModel. If the channel
     * flag is not cached yet, ChannelPluginFeatureCallback receives the device feature result and
     * this method returns; otherwise queryPlugins runs at once.
     */
    @Override
    public void isNeededUpgrade(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<ISmarthomeEngineService.UpgradeType> callback) {

        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));

            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));

            return;
        }
        PluginManager.getInstance().setAccountId(BaseSharedPreferences.getString("accountID"));

        BaseSharedPreferences.setBoolean("is_auth", true);

        BaseSharedPreferences.setString("mac", deviceId);
        callbackSent = false;

        ontStatus = checkPhoneAS = ActionStatus.NULL;

        completedCount.set(0);
        totalCount = 0;
        marketAppIndex = 0;
        marketPluginIndex = 0;
        PluginManager.getInstance().refreshPluginList();
        upgradeModel = new UpgradeModel();
        upgradeModel.setDeviceId(deviceId);
        String supportChannel = getSupportChannelFlag(deviceId);
        if (StringUtils.isEmpty(supportChannel)) {
            String featureName = DeviceFeatures.SUPPORT_CHANNEL_PLUGIN.name();
            IDeviceFeatureService service = HwNetopenMobileSDK.getService(IDeviceFeatureService.class);

            List<String> featureNames = new ArrayList<>(1);
            featureNames.add(featureName);
            service.getFeatureList(deviceId, featureNames,
                    new ChannelPluginFeatureCallback(this, featureName, deviceId, callback));
            return;
        }
        queryPlugins(deviceId, callback, "TRUE".equalsIgnoreCase(supportChannel));
    }

    /**
     * Checks the ONT side only. The phone side is preset to NEWLY, and the same state reset as
     * isNeededUpgrade runs first.
     */
    @Override
    public void isOntNeedUpgrade(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<ISmarthomeEngineService.UpgradeType> callback) {

        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));

            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));

            return;
        }
        PluginManager.getInstance().setAccountId(BaseSharedPreferences.getString("accountID"));

        BaseSharedPreferences.setBoolean("is_auth", true);

        BaseSharedPreferences.setString("mac", deviceId);
        callbackSent = false;

        ontStatus = ActionStatus.NULL;

        checkPhoneAS = ActionStatus.NEWLY;

        completedCount.set(0);
        totalCount = 0;
        marketAppIndex = 0;
        marketPluginIndex = 0;
        PluginManager.getInstance().refreshPluginList();
        upgradeModel = new UpgradeModel();
        upgradeModel.setDeviceId(deviceId);
        queryOntPlugin(deviceId, callback);
    }

    /**
     * Asks the gateway to start its pre-plugin update. doResponse passes the device id from the
     * platform state request's tour params, and the reply is handled under ONT_UPDATE_PRE_PLUGIN.
     */
    protected void notifyOntUpdatePrePlugin(String acctId,
            com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setService(this);
        request.setCallback(callback);
        request.setServiceNumber(ONT_UPDATE_PRE_PLUGIN);

        JSONObject paramObj = UserWrapper.createIsOntPluginNeedUpgradPacket(acctId);

        String url = RestUtil.getUrl("rest/operatePrePluginUpdate?", paramObj);
        request.setUrl(url);
        request.setBody(paramObj.toString());
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
        Logger.info(className, "[Request]::" + request.getUrl());
    }

    /**
     * Any difference counts as an update, not only a newer version: ("1.3", "1.2") gives true,
     * ("1.2", "1.2") or ("1.2", "1.2" in other case) gives false, an empty current version gives
     * true, and an empty new version gives false.
     */
    protected boolean pluginNeedUpdate(String currentVersion, String newVersion) {
        if (StringUtils.isEmpty(newVersion)) {
            return false;
        }
        if (StringUtils.isEmpty(currentVersion)) {
            return true;
        }
        return !currentVersion.equalsIgnoreCase(newVersion);
    }

    /**
     * First half of a full check; the reply sets ontStatus through the IS_ONT_NEED_UPDATE_PLUGIN
     * case.
     */
    protected void queryOntPlugin(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<ISmarthomeEngineService.UpgradeType> callback) {
        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setService(this);
        request.setCallback(callback);
        request.setServiceNumber(IS_ONT_NEED_UPDATE_PLUGIN);

        JSONObject paramObj = UserWrapper.createIsOntPluginNeedUpgradPacket(deviceId);

        String url = RestUtil.getUrl("rest/isNeedUpdate?", paramObj);
        request.setUrl(url);
        request.setBody(paramObj.toString());
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
        Logger.info(className, "[Request]::" + request.getUrl());
    }

    /**
     * Second half of a check, tagged 11002. It sends only the packet from
     * UserWrapper.createQueryPluginPacket, with no device id, and the reply is parsed by
     * parsePhonePluginList.
     */
    protected void queryPhonePluginList(com.huawei.netopen.mobile.sdk.Callback<ISmarthomeEngineService.UpgradeType> callback) {
        Request request = new Request();
        request.setMethod(Request.Method.GET);
        request.setService(this);
        request.setCallback(callback);
        request.setServiceNumber(11002);

        JSONObject paramObj = UserWrapper.createQueryPluginPacket();

        String url = RestUtil.getUrl("rest/queryPlugin?", paramObj);
        request.setUrl(url);
        request.setBody(paramObj.toString());
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
        Logger.info(className, "[Request]::" + request.getUrl());
    }

    @Override
    public void upgrade(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
        // Without a model for this device, a full check runs first and the upgrade starts from its
        // answer. The device ids are compared ignoring case.
        if ((upgradeModel == null) || (!upgradeModel.getDeviceId().equalsIgnoreCase(deviceId))) {
            isNeededUpgrade(deviceId, new com.huawei.netopen.mobile.sdk.Callback<ISmarthomeEngineService.UpgradeType>() {
                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }

                @Override
                public void handle(ISmarthomeEngineService.UpgradeType result) {
                    SmarthomeEngineService.persistAccountBindings();

                    // NOTNEED ends at once with a SUCCESSED report at 0 of 0.
                    if (ISmarthomeEngineService.UpgradeType.NOTNEED == result) {
                        PluginUpgradeProgressInfo progress = new PluginUpgradeProgressInfo();
                        progress.setCurrent(0);
                        progress.setTotal(0);
                        progress.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                        callback.handle(progress);
                    } else {
                        startUpgrade(deviceId, callback);
                    }
                }
            });
        } else {
            startUpgrade(deviceId, callback);
        }
    }

    /**
     * Starts only the phone and market downloads. It relies on an earlier check having filled
     * upgradeModel, and it skips the ONT step.
     */
    @Override
    public void upgradeAppPlugin(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));

            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));

            return;
        }
        handler = new UpdateHandler(deviceId, callback);
        progressCallback = callback;
        startPluginUpdate();
    }

    /**
     * Starts with the platform state check. Once the ONT step is done, phone and market updates
     * still follow if the current model flags them.
     */
    @Override
    public void upgradeOntPlugin(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<PluginUpgradeProgressInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));

            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));

            return;
        }
        handler = new UpdateHandler(deviceId, callback);
        progressCallback = callback;

        getPluginPlatformState(deviceId, callback);
    }
}
