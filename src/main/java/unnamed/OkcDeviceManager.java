/*
 * Singleton that loads device lists and traffic statistics through SDK services. Day and week
 * statistics are read from CacheManager first; on a miss they are fetched, normalized with
 * NetStatUtil and cached for five minutes. The device list comes from two parallel requests, one
 * for the devices and one for a white list. notifyIfComplete counts their responses and builds the
 * filtered list only when both have answered, successfully or not. The refreshing flag and
 * lastRequestTime limit how often new loads start.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OkcDeviceManager {
    private static final OkcDeviceManager INSTANCE = new OkcDeviceManager();
    private static final String TAG = "OkcDeviceManager";
    private static final long CACHE_TTL_MILLIS = 5 * 60 * 1000;
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    private static final int REQUIRED_RESPONSES = 2;
    private static final int MILLIS_PER_SECOND = 1000;
    private static final int MIN_REFRESH_INTERVAL_SEC = 60;
    private static final int MAX_STALE_SEC = 5;
    private static final String DAY_STAT_PREFIX = "APDayStat_";
    private static final String WEEK_STAT_PREFIX = "APWeekStat_";
    private static final String STATUS_STARTING = "starting";
    private static final String STATUS_INIT = "init";
    private static final String ZERO = "0";

    /**
     * The filtered result; this same list object is passed to callbacks and is cleared and
     * refilled on each completed load, so a receiver holding it sees later changes.
     */
    private final List<OKCDevInfo> deviceList = new ArrayList<OKCDevInfo>();
    /**
     * Raw devices from the latest request, cleared when a load starts.
     */
    private final List<OKCDevInfo> allDevices = new ArrayList<OKCDevInfo>();
    /**
     * White list entries keyed by MAC address; a later entry with the same MAC replaces an earlier
     * one.
     */
    private final Map<String, OKCWhiteInfo> whiteListByMac = new HashMap<String, OKCWhiteInfo>();
    /**
     * Wall-clock start time of the latest load, in milliseconds.
     */
    private long lastRequestTime;
    /**
     * Counts the responses received for the current load and is reset to 0 after the second.
     */
    private int pendingResponses;
    private boolean refreshing;

    private OkcDeviceManager() {
    }

    /**
     * Age is in whole seconds. A load in flight for 30 s returns false even when forced, while one
     * running 60 s or more may be replaced. With nothing in flight, a forced call always
     * refreshes; an unforced one refreshes only after at least 6 whole seconds. Math.abs keeps a
     * backward clock jump from giving a negative age.
     */
    private boolean needsRefresh(boolean force) {
        final long elapsedSeconds = Math.abs(System.currentTimeMillis() - lastRequestTime) / MILLIS_PER_SECOND;
        if (refreshing && elapsedSeconds < MIN_REFRESH_INTERVAL_SEC) {
            return false;
        }
        return force || elapsedSeconds > MAX_STALE_SEC;
    }

    public static OkcDeviceManager getInstance() {
        return INSTANCE;
    }

    private void notifyIfComplete(final DeviceListCallback callback) {
        // Each of the two requests calls this exactly once, from handle or exception, so the
        // second call completes the load even when one request failed.
        if (++pendingResponses >= REQUIRED_RESPONSES) {
            deviceList.clear();
            for (final OKCDevInfo device : allDevices) {
                if (whiteListByMac.containsKey(device.getMacAddr())) {
                    final OKCWhiteInfo whiteInfo = whiteListByMac.get(device.getMacAddr());
                    // Devices whose white list entry is in the init or starting state are left
                    // out. Devices with no entry are kept, so a failed white list request filters
                    // nothing.
                    if (STATUS_INIT.equals(whiteInfo.getStatus()) || STATUS_STARTING.equals(whiteInfo.getStatus())) {
                        continue;
                    }
                }
                deviceList.add(device);
            }
            if (callback != null) {
                callback.onDevicesLoaded(deviceList);
            }
            pendingResponses = 0;
            // Cleared only once both have answered, so no new request starts (and clears the
            // collections) while the second response is still on its way.
            refreshing = false;
        }
    }

    /**
     * Serves from the cache when there is an entry for the date, sorting it in place first;
     * callback must be non-null because it is called directly.
     */
    public void getDayStat(final String date, final Callback<List<TerminalNetEQ>> callback) {
        final List<TerminalNetEQ> cachedData = NetStatUtil.toTypedList(
                CacheManager.getInstance().get(DAY_STAT_PREFIX + date), TerminalNetEQ.class);
        if (cachedData != null) {
            NetStatUtil.sortTerminalByTime(cachedData);
            callback.handle(cachedData);
            return;
        }
        final String cloudMac = PreferenceStore.getString("last_cloud_mac");
        final DPIService dpiService = HwNetopenMobileSDK.getService(DPIService.class);
        // Captured once so the request parameters and the hour padding use the same time.
        final long nowMsec = System.currentTimeMillis();
        dpiService.getApOrSTANetQuality(cloudMac, NetworkParamFactory.createTerminalParamHourly(date, nowMsec), new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(final List<TerminalNetEQ> list) {
                // Sorting is stable, so when duplicates are removed next, the sample kept for each
                // time is the one that came first from the server.
                NetStatUtil.sortTerminalByTime(list);
                NetStatUtil.removeDuplicateTerminal(list);
                // The data is padded or trimmed to the 24-hour window, with a leading zero sample,
                // before caching, so a cache hit needs no further processing.
                final List<TerminalNetEQ> result = NetStatUtil.getTerminalHourly(list, nowMsec);
                // The entry is kept for CACHE_TTL_MILLIS, five minutes.
                CacheManager.getInstance().put(DAY_STAT_PREFIX + date, result, CACHE_TTL_MILLIS);
                callback.handle(result);
            }

            @Override
            public void exception(final ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * Uses the same cache-first flow as getDayStat, with the week key prefix and daily query
     * parameters; the response is not padded to a full week.
     */
    public void getWeekStat(final String date, final Callback<List<TerminalNetEQ>> callback) {
        final List<TerminalNetEQ> cachedData = NetStatUtil.toTypedList(
                CacheManager.getInstance().get(WEEK_STAT_PREFIX + date), TerminalNetEQ.class);
        if (cachedData != null) {
            NetStatUtil.sortTerminalByTime(cachedData);
            callback.handle(cachedData);
            return;
        }
        final String cloudMac = PreferenceStore.getString("last_cloud_mac");
        HwNetopenMobileSDK.getService(DPIService.class).getApOrSTANetQuality(cloudMac, NetworkParamFactory.createTerminalParamDaily(date),
                new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> nerResultTerminal) {
                NetStatUtil.sortTerminalByTime(nerResultTerminal);
                NetStatUtil.removeDuplicateTerminal(nerResultTerminal);
                // A single daily sample gets a zero sample one day earlier placed in front, so the
                // series has two points; an empty response stays empty.
                if (nerResultTerminal.size() == 1) {
                    final TerminalNetEQ terminalNetEQ = new TerminalNetEQ();
                    terminalNetEQ.setrRate(ZERO);
                    terminalNetEQ.setsRate(ZERO);
                    terminalNetEQ.setTimePoint(String.valueOf(Long.parseLong(nerResultTerminal.get(0).getTimePoint()) - DAY_MILLIS));
                    nerResultTerminal.add(0, terminalNetEQ);
                }
                CacheManager.getInstance().put(WEEK_STAT_PREFIX + date, nerResultTerminal, CACHE_TTL_MILLIS);
                callback.handle(nerResultTerminal);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * An unforced load, so recent or in-flight results are reused.
     */
    public void getOkcDevices(final DeviceListCallback callback) {
        loadOkcDevices(callback, false);
    }

    public void loadOkcDevices(final DeviceListCallback callback, final boolean force) {
        // When no refresh is needed, the callback gets the current deviceList at once, which may
        // be empty or left from an earlier load.
        if (!needsRefresh(force)) {
            if (callback != null) {
                callback.onDevicesLoaded(deviceList);
            }
            return;
        }
        // Set before the requests are sent, so calls made while they are pending see a load in
        // flight.
        lastRequestTime = System.currentTimeMillis();
        refreshing = true;
        // Both raw collections are emptied so the two responses fill them from scratch; deviceList
        // stays unchanged until the load completes.
        whiteListByMac.clear();
        allDevices.clear();
        final String cloudMac = PreferenceStore.getString("last_cloud_mac");
        final IBaseControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        // The two requests are sent back to back and may answer in either order.
        controllerService.getOKCList(cloudMac, new Callback<List<OKCDevInfo>>() {
            @Override
            public void handle(final List<OKCDevInfo> devices) {
                Logger.debug(TAG, "getOKCList handle");
                if (devices != null && !devices.isEmpty()) {
                    allDevices.addAll(devices);
                }
                notifyIfComplete(callback);
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "getOKCList exception: %s", e.toString());
                notifyIfComplete(callback);
            }
        });
        controllerService.getOKCWhiteList(cloudMac, new Callback<List<OKCWhiteInfo>>() {
            @Override
            public void handle(final List<OKCWhiteInfo> devices) {
                if (devices != null && !devices.isEmpty()) {
                    for (final OKCWhiteInfo device : devices) {
                        whiteListByMac.put(device.getMacAddr(), device);
                    }
                }
                notifyIfComplete(callback);
            }

            @Override
            public void exception(final ActionException e) {
                notifyIfComplete(callback);
                Logger.error(TAG, "getOKCWhiteList:error=%s", e.getErrorCode());
            }
        });
    }

    /**
     * Receives the manager's own deviceList object, not a copy.
     */
    public interface DeviceListCallback {
        void onDevicesLoaded(List<OKCDevInfo> devices);
    }
}
