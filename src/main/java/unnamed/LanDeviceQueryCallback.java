/*
 * Receives the LAN device list that WifiQualityMonitor.startGathering asked for and decides how
 * the quality run goes on. It replaces the monitor's shared lanDevices with the online AP devices.
 * With forceRefresh it fetches ONT system info first so the ONT is scored too. Otherwise it
 * reports GOOD at once when no AP is online, or starts the neighbor queries for each device. A
 * failed list query clears the stored qualities and only logs.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.entity.WiFiQuality;
import com.huawei.netopen.mobile.sdk.ActionException;

class LanDeviceQueryCallback extends TimedCache.ResultCallback<LanDeviceWrap> {

    final WifiQualityMonitor monitor;

    final boolean forceRefresh;

    final String networkId;

    LanDeviceQueryCallback(WifiQualityMonitor monitor, String tag, boolean forceRefresh, String networkId) {
        super(tag);
        this.monitor = monitor;
        this.forceRefresh = forceRefresh;
        this.networkId = networkId;
    }

    @Override
    public void onResult(LanDeviceWrap data, boolean cacheInvalidError, boolean expired) {
        monitor.lanDevices.clear();
        monitor.lanDevices.addAll(monitor.onlineDevices(data));

        if (forceRefresh) {
            SystemInfoManager.getInstance().querySystemInfo(
                new OntSystemInfoQueryCallback(this, WifiQualityMonitor.TAG));
        } else {
            if (monitor.lanDevices.isEmpty()) {
                monitor.resultCallback.handle(WiFiQuality.GOOD);
                return;
            }

            monitor.queryAllDevices(networkId);
        }
    }

    @Override
    public void exception(ActionException e) {
        monitor.clearQualities();
        Logger.error(WifiQualityMonitor.TAG, "gatherWiFiQualityInfo queryLanDeviceList failed", e);
    }
}
