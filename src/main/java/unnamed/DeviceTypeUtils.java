/*
 * Classifies LAN devices by their AP flag and AP device type, and scans a list of device-info
 * entries for one whose type equals the WA8011Y constant; every method is static and keeps no
 * state.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;

import java.util.List;

public final class DeviceTypeUtils {
    public static final String wa8011yType = "WA8011Y";

    private DeviceTypeUtils() {
    }

    /**
     * 判断是否是AP类设备
     *
     * @param device - 设备
     * @return 是AP则返回true, 否则false
     */
    public static boolean isApDevice(LanDevice device) {
        return device.isAp();
    }

    /**
     * 判断是否是Router类设备
     *
     * @param device - 设备
     * @return Router类设备则返回true, 否则false
     */
    public static boolean isRouterDevice(LanDevice device) {
        // A device counts as a router only when it is not flagged as an AP and its type is exactly
        // "Router"; the match is case-sensitive, and a null type gives false.
        return !device.isAp() && "Router".equals(device.getApDeviceType());
    }

    /**
     * 判断是否是{@link #isRouterDevice}
     *
     * @return Router类设备则返回true, 否则false
     */
    public static boolean isRouterType(boolean isAp, String apDeviceType) {
        // Applies the same rule as isRouterDevice to values already taken from a device, so the
        // two must change together.
        return !isAp && "Router".equals(apDeviceType);
    }

    /**
     * 判断列表中是否包含WA8011Y类型设备
     */
    public static boolean containsWa8011yDevice(List<OKCDevInfo> okcDevInfos) {
        // A null or empty list gives false; TextUtils.equals treats a null item type as no match.
        if (okcDevInfos == null || okcDevInfos.isEmpty()) {
            return false;
        }
        for (OKCDevInfo item : okcDevInfos) {
            if (TextUtils.equals(wa8011yType, item.getType())) {
                return true;
            }
        }
        return false;
    }
}
