/*
 * Continues a forced quality run once the ONT's system info arrives. It starts the AP queries,
 * turns the ONT into a LanDevice and queries both bands for it with checkOptimizedChannel set. If
 * the system info query fails, only the AP queries run.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

class OntSystemInfoQueryCallback extends TimedCache.ResultCallback<SystemInfo> {

    final LanDeviceQueryCallback parent;

    OntSystemInfoQueryCallback(LanDeviceQueryCallback parent, String tag) {
        super(tag);
        this.parent = parent;
    }

    @Override
    public void onResult(SystemInfo data, boolean cacheInvalidError, boolean expired) {
        parent.monitor.queryAllDevices(parent.networkId);

        LanDevice ontAsLan = parent.monitor.toLanDevice(data);
        // Added after queryAllDevices has looped, so the ONT gets only the two queries below. It
        // is still part of the lanDevices.size() * 2 total that notifyIfComplete waits for.
        parent.monitor.lanDevices.add(ontAsLan);

        parent.monitor.queryNeighborInfo(parent.networkId, ontAsLan, RadioType.G2P4, true);
        parent.monitor.queryNeighborInfo(parent.networkId, ontAsLan, RadioType.G5, true);
    }

    @Override
    public void exception(ActionException e) {
        parent.monitor.queryAllDevices(parent.networkId);
        Logger.error(WifiQualityMonitor.TAG, "failed to query ont systemInfo");
    }
}
