/*
 * Asks FeatureCapability whether the gateway lists a given feature; answers come back later
 * through the Callback, not as return values.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.core.feature.FeatureCapability;

/**
 * Whether the current gateway can do Wi-Fi optimization and STB port setup, as its feature list says.
 */
public final class WifiOptimizeChecker {
    private WifiOptimizeChecker() {
    }

    public static void checkSupport(Callback<Boolean> callback) {
        FeatureCapability.getInstance().checkFeatureSupport(FeatureCapability.RADIO_OPTIMIZE_FEATURE, callback);
    }

    public static void queryOptimizeSupport(Callback<Boolean> callback) {
        // Same query as checkSupport, under a second name.
        checkSupport(callback);
    }

    public static void checkStbSupport(Callback<Boolean> callback) {
        // Same path as checkSupport, for the IPTV port feature.
        FeatureCapability.getInstance().checkFeatureSupport(FeatureCapability.IPTV_PORT_FEATURE, callback);
    }
}
