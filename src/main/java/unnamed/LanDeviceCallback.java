/*
 * Callback contract for LAN device screens: implementers receive device updates, batch block
 * changes, traffic data, removals, enabled and loading state, errors, refresh and finish signals,
 * and paging details.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.List;

public interface LanDeviceCallback {
    void onDeviceUpdated(LanDevice device);

    void onBatchBlockChanged(List<String> macs, boolean isBlock);

    void setEnabled(boolean enabled);

    void onTrafficUpdated(LanDeviceTraffic data);

    void onDevicesRemoved(List<String> removed);

    void setLoading(boolean isLoading);

    void onError(String msg);

    void onRefresh();

    void onFinish();

    void onPageChanged(boolean hasNext, int refreshTime, int total);
}
