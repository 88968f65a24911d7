/*
 * Gathers gateway system info and the LAN device list, and shows them as one topology JSON object
 * on the attached view. The two queries run independently, and each reply sets its own ready flag.
 * A topology result or error code is produced only once both flags are set, and both flags are
 * then cleared. Each topology round and the feature-list load bump a shared pending counter, and
 * the tool list refreshes each time that counter reaches two. attachView must be called first,
 * because every other method relies on the view, context and service it stores.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.common.entity.WiFiQuality;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.CallbackTypes.CallbackAdapter;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceDataRepository.ErrorInfo;
import unnamed.WeakEventDispatcher.Listener;

public class NetworkTopologyPresenter implements ToolsContract.Presenter {
    private static final String TAG = "dq";

    /**
     * Extra attempts allowed after the first failed traffic query, so the query runs at most four
     * times in a row.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Number of pending-counter bumps needed before flushIfReady refreshes the tool list.
     */
    private static final int REQUIRED_READY_COUNT = 2;

    private ToolsContract.View2 view;

    private IControllerService serv;

    private Context context;

    private SystemInfo systemInfo;

    private Map<String, LanDevice> lanDeviceMap;

    private int apCount;

    private int deviceCount;

    private int onlineDeviceCount;

    private int onlineApCount;

    /**
     * Failed traffic queries since the last success. It is reset only in the success handler, so
     * once three retries are used up, later calls to release get no retries until a query
     * succeeds.
     */
    private int retryCount;

    private boolean supportNetworkConfig;

    /**
     * Counts feature-list completions plus finished topology rounds. It goes back to zero after
     * each tool refresh, so once the feature list has reported, each later refresh needs two more
     * topology rounds.
     */
    private int pendingCount;

    /**
     * Set once the feature-list load ends, whether it succeeded or failed. It is never cleared
     * here, so it gates only the first tool refresh.
     */
    private boolean featureListReported;

    /**
     * Set by each LAN reply, success or failure, and cleared after a topology result or error code
     * has been sent.
     */
    private boolean lanReady;

    /**
     * Set by each system-info reply, success or failure, and cleared together with lanReady.
     */
    private boolean systemInfoReady;

    /**
     * A single instance is kept in a field so the same reference passed to attachListener can
     * later be given to removeUpdateListener.
     */
    private final Listener<LanDeviceWrap, ErrorInfo> lanListListener = (changeDeviceInfo, extraInfo) -> onLanDeviceUpdate(changeDeviceInfo,
            extraInfo);

    /**
     * Stores the collaborators that every other method uses and subscribes to LAN device updates,
     * so it must run before any query.
     */
    @Override
    public void attachView(Context context, ToolsContract.View2 view) {
        this.context = context;
        this.view = view;
        serv = HwNetopenMobileSDK.getService(IControllerService.class);
        LanDeviceManager.getInstance().attachListener(lanListListener);
    }

    /**
     * Marks the new parental-control state as INIT before the feature list loads.
     */
    public void initFeatures() {
        FeatureCapability.getInstance().setNewParentControlState(FeatureCapability.NewParentControlState.INIT);
        FeatureCapability.getInstance().loadFeatureList(new CallbackAdapter<Boolean>() {
            @Override
            public void exception(ActionException e) {
                // A failed load still counts toward the pending counter, leaving
                // supportNetworkConfig at its previous value (false if never set).
                featureListReported = true;
                pendingCount++;
                flushIfReady();

            }
            @Override
            public void handle(Boolean t) {
                // Network configuration is offered only when the feature is supported, the login
                // is local, and the session is not a no-verify bind.
                supportNetworkConfig = FeatureCapability.getInstance().isFeatureSupported("SUPPORT_NETWORK_CONFIG")
                        && LoginUtil.isLocalLogin()
                        && !SessionState.isNoVerifyBindOnt();

                // The device refresh runs only when the network state reports a change. This
                // callback does not touch the pending counter.
                NetworkStateManager.getInstance().queryState(context, false, new CallbackAdapter<Boolean>(){
                    @Override
                    public void handle(Boolean networkStateChanged) {
                        if(networkStateChanged){
                            DeviceConfigManager.getInstance().refreshDevices(true);
                        }
                    }

                });

                // Example: if the first topology round has already bumped pendingCount to 1, this
                // bump makes it 2 and flushIfReady refreshes the tools right away.
                featureListReported = true;
                pendingCount++;
                flushIfReady();
            }
        });
    }

    /**
     * Detaches the listener registered in attachView.
     */
    public void unregisterListener() {
        LanDeviceManager.getInstance().removeUpdateListener(lanListListener);
    }

    /**
     * Rebuilds the tool list from the current online AP count and network-config support, then
     * shows either the main-page subset or the full list, depending on the build flavor.
     */
    @Override
    public void startRefresh() {
        NetworkToolsUtils.loadTools(onlineApCount, supportNetworkConfig);
        view.showTools(FlavorUtil.isMainPageToolsFlavor() ? NetworkToolsUtils.getMainPageDisplayTools() : NetworkToolsUtils.getTools());
    }

    /**
     * Starts gathering WiFi quality for the stored "mac" value, and each quality result is passed
     * straight to the view.
     */
    @Override
    public void stopRefresh() {
        Logger.info(TAG, "queryNetWorkQuality");
        String cloudMac = PreferenceStore.getString("mac");
        WifiQualityMonitor.getInstance().startGathering(cloudMac,
                DeviceCapability.isQualityEnabled(),
                new CallbackAdapter<WiFiQuality>() {
                    @Override
                    public void handle(WiFiQuality t) {
                        view.showWiFiQuality(t);
                    }
                });
    }

    /**
     * Queries gateway traffic for the last cloud MAC. On failure it calls itself again while
     * retries remain, so three failures followed by a success show traffic once.
     */
    @Override
    public void release() {
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        serv.getGatewayTraffic(cloudMac, new Callback<GatewayTraffic>() {
            @Override
            public void exception(ActionException e) {
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;
                    Logger.error(TAG, "queryGatewayTraffic exception %s, retry number = %s", e.toString(), retryCount);
                    release();
                } else {
                    Logger.error(TAG, "queryGatewayTraffic, %s", e.toString());
                }
            }

            @Override
            public void handle(GatewayTraffic gatewayTraffic) {
                // Resetting here gives the next call to release a fresh set of three retries.
                retryCount = 0;
                view.showTraffic(gatewayTraffic);
            }
        });
    }

    /**
     * The flag is passed on as ignoreCache for the system-info query.
     */
    @Override
    public void setAutoRefresh(boolean isAutoRefresh) {
        requestSystemInfo(isAutoRefresh);
    }

    /**
     * Handles LAN update events by requesting system info and the LAN list together, both with
     * cache allowed, which produces one new topology round.
     */
    private void onLanDeviceUpdate(LanDeviceWrap changeDeviceInfo, ErrorInfo extraInfo) {

        if (extraInfo.getErrorCodes() != null) {
            List<String> errorCodes = extraInfo.getErrorCodes();
            // An update whose error-code list contains this class's TAG is dropped, so no new
            // queries start.
            if (errorCodes.contains(TAG)) {
                Logger.verbose(TAG, "Ignore update notify because of self call");
                return;
            }
        }

        setAutoRefresh(false);
        queryLanDevices(false);
    }

    /**
     * Both conditions must hold. For example, with the feature list reported and pendingCount at
     * 2, the tools refresh and the counter returns to 0.
     */
    private void flushIfReady() {
        if (featureListReported && pendingCount >= REQUIRED_READY_COUNT) {
            startRefresh();
            pendingCount = 0;
        }
    }

    /**
     * Called by both query callbacks. Whichever reply arrives first returns here, and the second
     * one builds the result from the fields both have stored.
     */
    private void sendTopologyData() {
        if (!systemInfoReady || !lanReady) {
            return;
        }
        
        // A null systemInfo, left by a failed or empty system-info reply, is reported to the view
        // as a null result instead of a JSON object.
        if (systemInfo != null) {
            long onlineTime = systemInfo.getSysDuration();
            String ip = systemInfo.getLanIPAddr();
            String mac = systemInfo.getMAC();
            String deviceName = systemInfo.getDevName();
            String swVersion = systemInfo.getSwVersion();
            String devType = systemInfo.getProductClass();

            String platConnStatus = systemInfo.getPlatConnStatus();
            Logger.debug(TAG, "handleData:mSystemInfo.getPlatConnStatus():platConnStatus = %s " +
                    "connFailReason= %s", platConnStatus, systemInfo.getConnFailReason());
            String initConfigStatus = systemInfo.getInitConfigStatus();
            Logger.debug(TAG, "handleData:mSystemInfo.getPlatConnStatus():initConfigStatus = %s", initConfigStatus);
            // The result has the shape {"getTopoInfo": {"data": {...}, "errorCode": 0}}, and the
            // AP and device counts come from the latest LAN reply.
            JSONObject topoInfo = new JSONObject();
            JSONObject topoData = new JSONObject();
            JSONObject result = new JSONObject();
            try {
            result.put("PlatConnStatus", platConnStatus);
            result.put("InitConfigStatus", initConfigStatus);
            result.put("Status", "normal");
            result.put("ApOnlineNum", onlineApCount);
            result.put("DevOnlineNum", onlineDeviceCount);
            result.put("ApNum", apCount);
            result.put("DeviceNum", deviceCount);
            result.put("IP", ip);
            result.put("MAC", mac);
            result.put("OnlineTime", onlineTime);
            result.put("Name", deviceName);
            result.put("DevType", devType);
            result.put("Version", swVersion);
            result.put("wifiBand", systemInfo.getWiFiBands());

            topoData.put("data", result);
            topoData.put("errorCode", 0);
            topoInfo.put("getTopoInfo", topoData);
            view.showJsonResult(topoInfo);
            } catch (JSONException e) {
            Logger.error(TAG, "handleData, %s", e.toString());
            }
        } else {
            view.showJsonResult(null);
        }
        
        // Clearing both flags means the next round again needs one reply of each kind. The counter
        // is bumped even after a JSON failure or a null result.
        systemInfoReady = false;
        lanReady = false;
        pendingCount++;
        flushIfReady();
    }

    /**
     * Reports an error as {"getTopoInfo": {"errorCode": code}}, with the code as a string. If the
     * other reply has not arrived yet, nothing is sent here, and that later reply goes through
     * sendTopologyData instead.
     */
    private void sendErrorCode(String errorCode) {
        if (!systemInfoReady || !lanReady) {
            return;
        }
        
        JSONObject topoInfo = new JSONObject();
        JSONObject topoData = new JSONObject();

        try {
            topoData.put("errorCode", errorCode);
            topoInfo.put("getTopoInfo", topoData);
            view.showJsonResult(topoInfo);
        } catch (JSONException e) {
            Logger.error(TAG, "handleData, %s", e.toString());
        }
        
        systemInfoReady = false;
        lanReady = false;
        pendingCount++;
        flushIfReady();
    }

    /**
     * Stores each reply in the shared holder and in this presenter, then tries to send a topology
     * round.
     */
    private void requestSystemInfo(final boolean ignoreCache) {
        Logger.info(TAG, "Call requestSystemInfo ignoreCache=%s.", ignoreCache);

        SystemInfoManager.getInstance().querySystemInfo(new TimedCache.ResultCallback<SystemInfo>(TAG) {
            @Override
            public void onResult(SystemInfo result, boolean isFromCache, boolean isExpiredCache) {
                Logger.info(TAG, "Handle requestSystemInfo callback, %s ignoreCache=%s "
                                + "isFromCache=%s isExpiredCache=%s", result == null, ignoreCache, isFromCache, isExpiredCache);
                SystemInfoHolder.getInstance().setSystemInfo(result);
                // The flag is set before systemInfo is assigned, but both are set before
                // sendTopologyData runs, so the pair is seen as consistent.
                systemInfoReady = true;
                systemInfo = result;
                if (result != null) {
                    // WiFi 6 support is stored as true when the device capability says so or when
                    // the reported standard capability contains "11ax".
                    PreferenceStore.putBoolean("isSupportWifi6", DeviceCapability.isWifi6Supported()|| (systemInfo.getStandardCapability()!=null&&result.getStandardCapability().contains("11ax")));
                    DeviceCapability.setProductClass(result.getProductClass());
                }
                sendTopologyData();
            }

            @Override
            public void exception(ActionException error) {
                Logger.error(TAG, "requestSystemInfo, %s", error.toString());
                // Clearing systemInfo makes a later sendTopologyData report a null result rather
                // than stale data.
                systemInfo = null;
                systemInfoReady = true;

                // Only errors that have a known message resource go to the view as an error code.
                // All others fall back to a topology round with a null systemInfo.
                if (ErrorMessageUtil.hasErrorResource(context, error.getErrorCode())) {
                    sendErrorCode(error.getErrorCode());
                } else {
                    sendTopologyData();
                }
            }
        }, ignoreCache);
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    /**
     * Refreshes the device map and the device counts, then recounts the APs from that map and
     * tries to send a topology round.
     */
    public void queryLanDevices(boolean ignoreCache) {
        Logger.verbose(TAG, "Call queryLanDeviceListEx ignoreCache=%s.", ignoreCache);

        LanDeviceManager.getInstance().queryLanDeviceList(new TimedCache.ResultCallback<LanDeviceWrap>(TAG) {
            @Override
            public void onResult(LanDeviceWrap result, boolean isFromCache, boolean isExpiredCache) {
                Logger.verbose(TAG, "Handle queryLanDeviceListEx callback, %s, ignoreCache=%s,"
                        + " isFromCache=%s, isExpiredCache=%s", result == null, ignoreCache, isFromCache, isExpiredCache);

                // On a null result, the counts and the map from the previous result are kept. The
                // AP loop below is skipped while no earlier result has set lanDeviceMap.
                if (result != null) {
                    result.saveDeviceInfo();
                    deviceCount = result.getFilteredDevices().size();
                    onlineDeviceCount = result.getOnlineOntCount();
                    lanDeviceMap = result.getDeviceMap();
                }
                lanReady = true;
                view.showLanDevices(lanDeviceMap);
                // The AP counts are rebuilt from the map on every reply. For example, a map of
                // three devices with two APs, one of them online, gives apCount 2 and
                // onlineApCount 1.
                apCount = 0;
                onlineApCount = 0;

                if (lanDeviceMap != null) {
                    for (Map.Entry<String, LanDevice> entry : lanDeviceMap.entrySet()) {
                        if (!entry.getValue().isAp()) {
                            continue;
                        }

                        if (entry.getValue().isOnline()) {
                            onlineApCount++;
                        }

                        apCount++;
                    }
                }

                // onlineApCount, updated just above, is also what startRefresh later uses to build
                // the tool list.
                sendTopologyData();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Handle queryLanDeviceListEx exception, %s", e.getErrorMessage());
                // A failed LAN query still counts as ready, so a waiting system-info reply can
                // complete the round.
                lanReady = true;
                if (ErrorMessageUtil.hasErrorResource(context, e.getErrorCode())) {
                    sendErrorCode(e.getErrorCode());
                } else {
                    sendTopologyData();
                }
            }
        }, ignoreCache);

    }
}
