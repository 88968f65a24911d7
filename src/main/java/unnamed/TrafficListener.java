package unnamed;

import android.content.Context;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

public interface TrafficListener {
    /**
     * The listener and callback contracts for controller messages, progress updates and requests
     * for LAN device traffic data.
     */
    interface ControllerListener {
        void onMessage(String message);
        void onProgress(String message, int progress);
        void requestTraffic(final Context context, TrafficCallback callback);
    }

    interface TrafficCallback {
        void onTraffic(LanDeviceTraffic lanDeviceTraffic);
    }
}
