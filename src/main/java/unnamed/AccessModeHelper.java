/*
 * Turns a device access-mode string into display text, a band label or a 5G flag. A mode
 * containing LAN or PON maps to cable or fiber text. Otherwise the characters after the
 * four-letter SSID prefix are parsed as an SSID index and compared with the threshold from
 * WifiBandUtils.getSsidIndexForMac: below it the band is 2.4G, at or above it 5G. The class is
 * stateless and every method is static. Parse failures give the unknown label, the unchanged input
 * or false instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.module.core.ModuleResources;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

/**
 * description: 接入方式辅助类
 * 
 */
public final class AccessModeHelper {
    public static final String LAN = "LAN";

    public static final String PON = "PON";

    public static final String SSID = "SSID";

    /**
     * Equals the length of "SSID", so substring(4) of "SSID3" leaves "3" to parse.
     */
    private static final int SSID_INDEX_OFFSET = 4;

    private static final String BAND_2_4G = "2.4G";

    private static final String BAND_5G = "5G";

    private static final String TAG = AccessModeHelper.class.getSimpleName();

    private AccessModeHelper() {

    }

    /**
     * Indices from 0 up to the threshold map to 2.4G, the threshold and above map to 5G, and
     * negative indices map to unknown. For example, if getSsidIndexForMac returned 8, then 2 gives
     * 2.4G, 8 gives 5G and -1 gives unknown.
     */
    private static int getBandResId(int ssidIndex, String softVersion) {
        if (ssidIndex >= 0 && ssidIndex < WifiBandUtils.getSsidIndexForMac(softVersion)) {
            return ModuleResources.string.access_24g;
        } else if (ssidIndex >= WifiBandUtils.getSsidIndexForMac(softVersion)) {
            return ModuleResources.string.access_5g;
        }
        return ModuleResources.string.dev_connect_type_unknow;
    }

    private static String getBandText(Context context, int ssidIndex, String softVersion) {
        return context.getString(getBandResId(ssidIndex, softVersion));
    }

    /**
     * 判断ssid是否为5g
     * 
     * @param ssid 路由ssid编号
     * @param softVersion 设备版本
     * @return boolean
     */
    public static boolean isFiveGhzSsid(String ssid, String softVersion) {
        // Blank values, and values without the prefix, are never 5G. The prefix is removed
        // wherever it occurs, so "SSID5" parses as 5.
        if (!StringUtils.isBlank(ssid) && ssid.contains(SSID)) {
            try {
                int ssidIndex = Integer.parseInt(ssid.replace(SSID, ""));
                if (ssidIndex >= WifiBandUtils.getSsidIndexForMac(softVersion)) {
                    return true;
                }
            } catch (NumberFormatException e) {
                // A non-numeric remainder such as "SSIDx" is logged and reported as not 5G.
                Logger.error(TAG, "NumberFormatException");
            }
        }
        return false;
    }

    /**
     * getConnectTypeText
     * 
     * @param context context
     * @param accessMode 接入方式
     * @param softVersion 软件版本等信息
     * @return String
     */
    public static String getConnectTypeText(Context context, String accessMode, String softVersion) {
        // A null or empty mode yields the unknown label before any contains check runs.
        if (TextUtils.isEmpty(accessMode)) {
            return context.getString(ModuleResources.string.dev_connect_type_unknow);
        }

        int resId = ModuleResources.string.dev_connect_type_unknow;
        // LAN is tested before PON, so a value containing both is shown as cable.
        if (accessMode.contains(LAN)) {
            resId = ModuleResources.string.ethernet_cable;
        } else if (accessMode.contains(PON)) {
            resId = ModuleResources.string.optical_fiber_access;
        } else {
            try {
                // No SSID check is made here. "SSID2" parses as 2, while a short value such as
                // "WAN" throws IndexOutOfBoundsException and ends as unknown.
                int ssidIndex = Integer.parseInt(accessMode.substring(SSID_INDEX_OFFSET));
                return getBandText(context, ssidIndex, softVersion);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                resId = ModuleResources.string.dev_connect_type_unknow;
            }
        }
        return context.getString(resId);
    }

    /**
     * 转换设备接入方式
     * 
     * @param accessMode String
     * @param softVersion String
     * 
     * @return String
     */
    public static String transformAccessMode(String accessMode, String softVersion) {

        // LAN, PON, null and empty modes are returned unchanged.
        if (TextUtils.isEmpty(accessMode) || !accessMode.contains(SSID)) {
            return accessMode;
        }
        try {
            // For example, "SSID6" gives 6, which is then compared against the same threshold
            // getBandResId uses.
            int ssidIndex = Integer.parseInt(accessMode.substring(SSID_INDEX_OFFSET));

            if (ssidIndex < WifiBandUtils.getSsidIndexForMac(softVersion)) {
                return BAND_2_4G;
            } else {
                return BAND_5G;
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            // After logging, the original string is returned so the caller still has something to
            // display.
            Logger.error(TAG, "transformAccessMode e= %s", e);
        }
        return accessMode;
    }

    // The forms in which the topology and signal screens ask (the second value is the AP's MAC).

    public static String getAccessMode(String accessMode, String apMac) {
        // Thin alias of transformAccessMode; the second argument is passed through as its
        // softVersion.
        return transformAccessMode(accessMode, apMac);
    }

    public static boolean is5gAccess(String accessMode, String apMac) {
        return isFiveGhzSsid(accessMode, apMac);
    }
}
