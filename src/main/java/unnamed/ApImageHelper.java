/*
 * Resolves what the device screens show for a LAN device: a display name, a drawable id for its
 * icon, and a status icon. It also checks whether an IP is the phone's own, stores manufacturing
 * info in preferences and sorts device lists in place. Type-based icons are found by building a
 * drawable name from the device type and looking it up at runtime. If that lookup finds nothing, a
 * default that depends on FlavorUtil.isWefttr() is used. Names are trimmed, replaced by an
 * "unknown" string or MAC when empty, and prefixed with the "this device" string when the device's
 * IP equals the phone's. Each public method from getDisplayTitle onward only forwards to one of
 * the methods above it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.utils.IpUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.ModuleResources;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 获取设备icon的工具类
 */
public final class ApImageHelper {
    /**
     * Upper bound on a display name's length, applied by trimDeviceName after it drops a trailing
     * "-" suffix.
     */
    public static final int MAX_NAME_LENGTH = 16;
    public static final int DEFAULT_LIST_LIMIT = 10;
    private static final int MIN_SORTABLE_SIZE = 2;
    private static final int ORDER_BEFORE = -1;
    private static final int ORDER_AFTER = 1;

    private ApImageHelper() {
    }

    /**
     * 机器image Icon值匹配
     *
     * @param context 上下文
     * @param ontDevice 设备信息
     * @return 设备icon
     */
    public static int getDeviceIconRes(Context context, LanDevice ontDevice) {
        // A null device and a router device both fall through to ic_third_router; only a
        // non-router device is looked up by its AP device type.
        if (ontDevice != null && !DeviceTypeUtils.isRouterDevice(ontDevice)) {
            return getIconResByType(context, ontDevice.getApDeviceType());
        }
        return ModuleResources.drawable.ic_third_router;
    }

    /**
     * 获取图标资源
     *
     * @param context 上下文
     * @param deviceType 设备类型
     * @return 设备icon
     */
    public static int getIconResByType(Context context, String deviceType) {
        if (TextUtils.isEmpty(deviceType) || context == null) {
            return getDefaultIconRes();
        }
        // Example: type "AP-5760" becomes "app2_ap-5760" here and "app2_ap_5760" on the next line.
        // Locale.ROOT keeps the lowercasing the same whatever the phone's language is.
        String iconName = "app2_" + deviceType.toLowerCase(Locale.ROOT);
        iconName = iconName.replace("-", "_");
        // getIdentifier returns 0 when no drawable has that name in this package, which selects
        // the default icon below.
        int iconResId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        return iconResId != 0 ? iconResId : getDefaultIconRes();
    }

    /**
     * 获取设备展示名，如发现的设备为本设备，则展示本机字样
     *
     * @param lanDevice lanDevice
     * @return String
     */
    /** The image of an AP model, found like its icon. */
    public static int getApImage(Context context, String model) {
        // Uses the same lookup as a device type, so an unknown model gets the same default icon.
        return getIconResByType(context, model);
    }

    /**
     * lanDevice must not be null. The name is trimmed before the empty check, and the application
     * context supplies the strings and the phone IP.
     */
    public static String getDisplayName(LanDevice lanDevice) {
        String deviceName = trimDeviceName(lanDevice.getName());
        Context context = CoreApplication.getInstance();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = context.getString(ModuleResources.string.sta_unknown);
        }

        if (isLocalDevice(context, lanDevice.getIp())) {
            return context.getString(ModuleResources.string.this_device_) + deviceName;
        }
        return deviceName;
    }

    /**
     * 获取设备展示名，如果设备名为空，则展示mac地址
     *
     * @param context    上下文
     * @param lanDevice lanDevice
     * @return String
     */
    public static String getDisplayNameOrMac(Context context, LanDevice lanDevice) {
        // Unlike getDisplayName, the name is not trimmed here and an empty name shows the MAC
        // instead of the unknown string.
        String deviceName = TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getMac() : lanDevice.getName();
        if (isLocalDevice(context, lanDevice.getIp())) {
            return context.getString(ModuleResources.string.this_device_) + deviceName;
        }
        return deviceName;
    }

    private static int getDefaultIconRes() {
        // The default icon when the type is empty, the context is null, or no drawable matches.
        return FlavorUtil.isWefttr() ? ModuleResources.drawable.app2_b671_1e3w : ModuleResources.drawable.icon_ont_device;
    }

    /**
     * Example: "Living-Room-Speaker-01" (22 chars) loses its last "-" part to give
     * "Living-Room-Speaker" (19), which is still over 16 and becomes "Living-Room-Spea". Null,
     * empty or short names come back unchanged.
     */
    public static String trimDeviceName(String orinName) {
        String deviceName = orinName;
        if (!TextUtils.isEmpty(deviceName) && deviceName.length() > MAX_NAME_LENGTH) {
            // Only the part after the last "-" is removed, and a "-" at index 0 is not treated as
            // a suffix.
            if (deviceName.lastIndexOf("-") > 0) {
                deviceName = deviceName.substring(0, deviceName.lastIndexOf("-"));
            }
            if (deviceName.length() > MAX_NAME_LENGTH) {
                deviceName = deviceName.substring(0, MAX_NAME_LENGTH);
            }
        }
        return deviceName;
    }

    /**
     * 获取WLAN设备状态图标
     *
     * @param device device
     */
    public static int getDeviceStatusIcon(LanDevice device) {
        if (device == null) {
            return ModuleResources.drawable.ic_unknown_sta;
        }
        // Routers are checked before the resolver, so they keep the router icon whatever the
        // resolver would give.
        if (DeviceTypeUtils.isRouterDevice(device)) {
            return ModuleResources.drawable.ic_third_router;
        }
        return DeviceIconResolver.getInstance().getIconResIdForDevice(device);
    }

    /**
     * 获取设备厂家详细信息
     *
     * @return String
     */
    public static String getManufacturingInfo() {
        // Reads the same preference key that setManufacturingInfo writes.
        return PreferenceStore.getString("DeviceManufacturingInfo");
    }

    /**
     * Order: the device's own name first; for an AP router, the MAC only when
     * FlavorUtil.isWefttr() is true and the MAC is non-empty; for other APs, the AP device type;
     * otherwise ap_unknown or sta_unknown, depending on whether it is an AP.
     */
    private static String resolveDeviceName(Context context, LanDevice lanDevice) {
        // 首先准备基础名称
        if (!TextUtils.isEmpty(lanDevice.getName())) {
            return lanDevice.getName();
        }

        boolean isAp = DeviceTypeUtils.isApDevice(lanDevice);
        if (isAp) {
            if (DeviceTypeUtils.isRouterDevice(lanDevice)) {
                if (FlavorUtil.isWefttr() && !TextUtils.isEmpty(lanDevice.getMac())) {
                    return lanDevice.getMac();
                }
            } else if (!TextUtils.isEmpty(lanDevice.getApDeviceType())) {
                return lanDevice.getApDeviceType();
            }
        }

        return context.getString(isAp ? ModuleResources.string.ap_unknown : ModuleResources.string.sta_unknown);
    }

    /**
     * 获取设备展示名，如发现的设备为本设备，则展示本机字样，AP设备不展示
     *
     * @param lanDevice lanDevice
     * @return String
     */
    public static String getDisplayLabel(LanDevice lanDevice) {
        Context context = CoreApplication.getInstance();
        String deviceName = resolveDeviceName(context, lanDevice);

        // AP devices never get the "this device" prefix, even when their IP matches the phone's.
        if (DeviceTypeUtils.isApDevice(lanDevice)) {
            return deviceName;
        }

        if (isLocalDevice(context, lanDevice.getIp())) {
            return context.getString(ModuleResources.string.this_device_) + deviceName;
        }
        return deviceName;
    }

    /**
     * 判断终端Ip是否为本机Ip
     *
     * @param context 上下文
     * @param lanDeviceIp 设备ip
     * @return boolean
     */
    public static boolean isLocalDevice(Context context, String lanDeviceIp) {
        // Plain string equality with no normalisation, so differently formatted forms of the same
        // address do not match.
        return IpUtils.getIpAddress(context).equals(lanDeviceIp);
    }

    /**
     * 设置设备厂家详细信息
     *
     * @param info 设备信息
     */
    public static void setManufacturingInfo(String info) {
        PreferenceStore.setString("DeviceManufacturingInfo", info);
    }

    /**
     * 设备列表排序，在线的排在前面，其余按最后离线时间倒序
     *
     * @param toBeSortedGateways toBeSortedGateways
     */
    public static void sortDevices(List<LanDevice> toBeSortedGateways) {
        // Null lists and lists with fewer than two items are left as they are; otherwise the list
        // is reordered in place.
        if (toBeSortedGateways == null || toBeSortedGateways.size() < MIN_SORTABLE_SIZE) {
            return;
        }
        Collections.sort(toBeSortedGateways, (lhs, rhs) -> {
            if (lhs.isOnline() && !rhs.isOnline()) {
                return ORDER_BEFORE;
            } else if (!lhs.isOnline() && rhs.isOnline()) {
                return ORDER_AFTER;
            } else {
                // When both devices are online or both offline, the later offline time comes
                // first. Example: times 500 and 900 put the 900 device ahead.
                return Long.compare(rhs.getLastOfflineTime(), lhs.getLastOfflineTime());
            }
        });
    }

    // The forms in which the screens ask for names, icons and the phone's own IP.

    public static String getDisplayTitle(LanDevice lanDevice) {
        return getDisplayLabel(lanDevice);
    }

    public static String getApName(LanDevice lanDevice) {
        return getDisplayLabel(lanDevice);
    }

    /**
     * The two getDeviceName overloads differ: this one trims and falls back to sta_unknown, while
     * the Context overload keeps the full name and falls back to the MAC.
     */
    public static String getDeviceName(LanDevice lanDevice) {
        return getDisplayName(lanDevice);
    }

    public static String getDeviceName(Context context, LanDevice lanDevice) {
        return getDisplayNameOrMac(context, lanDevice);
    }

    public static String formatDeviceName(String name) {
        return trimDeviceName(name);
    }

    public static String formatName(String name) {
        return trimDeviceName(name);
    }

    public static String getEditableName(String name) {
        return trimDeviceName(name);
    }

    public static int getDeviceImage(LanDevice device) {
        return getDeviceStatusIcon(device);
    }

    public static int getApIcon(Context context, LanDevice device) {
        return getDeviceIconRes(context, device);
    }

    public static int getApIconResId(Context context, String deviceType) {
        return getIconResByType(context, deviceType);
    }

    public static int getApImageRes(Context context, String deviceType) {
        return getIconResByType(context, deviceType);
    }

    public static int getOkcIcon(Context context, String deviceType) {
        return getIconResByType(context, deviceType);
    }

    public static boolean isLocalIp(Context context, String ip) {
        return isLocalDevice(context, ip);
    }

    public static boolean isThisDevice(Context context, String ip) {
        return isLocalDevice(context, ip);
    }

    public static boolean isServerIp(Context context, String ip) {
        return isLocalDevice(context, ip);
    }
}
