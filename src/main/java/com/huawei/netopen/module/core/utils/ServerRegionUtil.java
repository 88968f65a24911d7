/*
 * Maps region codes to server addresses and display names, and works out the region type from the
 * server address saved in preferences. Server URLs are read from the properties file when the
 * class loads, through the SDK's cached context, so that context must be ready before this class
 * is first used. getUrlMap picks the provincial map for the Shandong flavor and the global map
 * otherwise. getServerRegionType, isCustomServer and isOtherRegion compare the saved SERVER_IP
 * value against these URLs.
 */
package com.huawei.netopen.module.core.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.utils.PropertyUtil;
import com.huawei.netopen.module.core.ModuleResources;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.PreferenceStore;

/**
 * 服务器区域工具类
 *
 */
public final class ServerRegionUtil {
    /**
     * Every URL field is declared above the static block; static initialisers run in text order,
     * so a URL declared below it would still be null when the maps are filled.
     */
    public static final String CHINA_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "CHINA_URL");

    /**
     * Same value as SHANXI_REGION_CODE; getServerRegionType returns it for any address that is
     * neither the China URL nor a global URL.
     */
    public static final String SHANXI_CODE = "2";

    /**
     * 全球服务器地址集合
     */
    public static final Map<String, String> GLOBAL_URL_MAP;

    /**
     * 省级服务器地址集合
     */
    public static final Map<String, String> PROVINCIAL_URL_MAP;

    /**
     * 服务器区域名称
     */
    public static final Map<String, String> REGION_NAME_MAP;

    /**
     * The same code can mean different places in different maps; for example, "3" is South Pacific
     * in the global map but Shandong in the provincial map.
     */
    private static final String CHINA_MAINLAND_CODE = "1";

    private static final String SHANDONG_REGION_CODE = "3";

    private static final String BEIJING_REGION_CODE = "4";

    /**
     * Returned by getServerRegionType only when the saved address equals CHINA_SERVER_URL.
     */
    private static final String COMMON_REGION_CODE = "0";

    private static final String SOUTH_PACIFIC_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "SOUTH_PACIFIC_URL");

    private static final String LATIN_AMERICA_CODE = "6";

    private static final String LATIN_AMERICA_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "LATIN_AMERICA");

    private static final String SOUTH_AMERICA_CODE = "7";

    private static final String SOUTH_AMERICA_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "SOUTH_AMERICA");

    private static final String SHANXI_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "SHANXI_UNICOM_URL");

    private static final String SHANDONG_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "SHANDONG_UNICOM_URL");

    private static final String BEIJING_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "BEIJING_UNICOM_URL");

    private static final String HEBEI_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "HEBEI_UNICOM_URL");

    private static final String TIANJIN_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "TIANJIN_UNICOM_URL");

    private static final String XINJIANG_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "XINJIANG_UNICOM_URL");

    private static final String SHANXI_REGION_CODE = "2";

    /**
     * Name codes: the values of REGION_NAME_MAP and the cases of getRegionName.
     */
    private static final String CHINA_CODE = "CH";

    private static final String SOUTH_PACIFIC_CODE = "SP";

    private static final String MIDDLE_EAST_CODE = "SA";

    private static final String MEXICO_CODE = "ME";

    private static final String LATIN_SOUTH_AMERICA_CODE = "LSA";

    private static final String CHINA_REGION_CODE = "1";

    private static final String SOUTH_PACIFIC_REGION_CODE = "3";

    private static final String MIDDLE_EAST_REGION_CODE = "4";

    private static final String LATIN_AMERICA_REGION_CODE = "6";

    private static final String SOUTH_AMERICA_REGION_CODE = "7";

    private static final String HEBEI_REGION_CODE = "5";

    private static final String MIDDLE_EAST_SERVER_URL =
            PropertyUtil.getPropertiesValue(MobileSDKInitalCache.getInstance().getCtx(),
                    "MIDDLE_EAST");

    static {
        Map<String, String> globalIpMap = new HashMap<>();
        // The global map has keys "1", "3", "4", "6" and "7"; it has no "2" or "5" entry.
        globalIpMap.put(CHINA_MAINLAND_CODE, CHINA_SERVER_URL);
        globalIpMap.put(SOUTH_PACIFIC_REGION_CODE, SOUTH_PACIFIC_SERVER_URL);
        globalIpMap.put(MIDDLE_EAST_REGION_CODE, MIDDLE_EAST_SERVER_URL);
        globalIpMap.put(LATIN_AMERICA_CODE, LATIN_AMERICA_SERVER_URL);
        globalIpMap.put(SOUTH_AMERICA_CODE, SOUTH_AMERICA_SERVER_URL);
        // Wrapped as unmodifiable, so callers cannot change the shared tables.
        GLOBAL_URL_MAP = Collections.unmodifiableMap(globalIpMap);

        Map<String, String> provincialUrlMap = new HashMap<>();
        provincialUrlMap.put(CHINA_MAINLAND_CODE, CHINA_SERVER_URL);
        provincialUrlMap.put(SHANXI_CODE, SHANXI_SERVER_URL);
        provincialUrlMap.put(SHANDONG_REGION_CODE, SHANDONG_SERVER_URL);
        provincialUrlMap.put(BEIJING_REGION_CODE, BEIJING_SERVER_URL);
        provincialUrlMap.put(HEBEI_REGION_CODE, HEBEI_SERVER_URL);
        // Codes "6" and "7" map to Tianjin and Xinjiang here but to Latin and South America
        // globally, so a code only has meaning together with the map getUrlMap returned.
        provincialUrlMap.put(LATIN_AMERICA_REGION_CODE, TIANJIN_SERVER_URL);
        provincialUrlMap.put(SOUTH_AMERICA_REGION_CODE, XINJIANG_SERVER_URL);
        PROVINCIAL_URL_MAP = Collections.unmodifiableMap(provincialUrlMap);

        Map<String, String> regionNameMap = new HashMap<>();
        // For example, code "6" gives "ME", which getRegionName turns into the Mexico string.
        regionNameMap.put(CHINA_REGION_CODE, CHINA_CODE);
        regionNameMap.put(SOUTH_PACIFIC_REGION_CODE, SOUTH_PACIFIC_CODE);
        regionNameMap.put(MIDDLE_EAST_REGION_CODE, MIDDLE_EAST_CODE);
        regionNameMap.put(LATIN_AMERICA_REGION_CODE, MEXICO_CODE);
        regionNameMap.put(SOUTH_AMERICA_REGION_CODE, LATIN_SOUTH_AMERICA_CODE);
        REGION_NAME_MAP = Collections.unmodifiableMap(regionNameMap);
    }

    private ServerRegionUtil() {
    }

    public static String getRegionName(Activity activity, String region) {
        // A null region throws NullPointerException, because switching on a String calls hashCode;
        // any unknown code gives an empty string.
        switch (region) {
            case CHINA_CODE:
                return activity.getString(ModuleResources.string.chinese_mainland);

            case SOUTH_PACIFIC_CODE:
                return activity.getString(ModuleResources.string.singapore);

            case MIDDLE_EAST_CODE:
                return activity.getString(ModuleResources.string.country_united_arab_emirates);

            case MEXICO_CODE:
                return activity.getString(ModuleResources.string.mexico);

            case LATIN_SOUTH_AMERICA_CODE:
                return activity.getString(ModuleResources.string.brazil);

            default:
                return "";
        }
    }

    public static String getServerRegionType() {
        String serverIp = PreferenceStore.getString(RestUtil.ConfigKeys.SERVER_IP_KEY);
        // Checked before the global map, because CHINA_SERVER_URL is also a global value; in the
        // other order the China address would yield "1" instead of "0".
        if (CHINA_SERVER_URL.equals(serverIp)) {
            return COMMON_REGION_CODE;
        }

        // Any global URL other than China's lands here, for example the South Pacific address
        // gives "1".
        if (GLOBAL_URL_MAP.containsValue(serverIp)) {
            return CHINA_MAINLAND_CODE;
        }

        // Everything else, including an empty address or a provincial server, gives "2";
        // isOtherRegion tests for this value.
        return SHANXI_CODE;
    }

    public static Map<String, String> getUrlMap() {
        if (FlavorUtil.isShandong()) {
            return PROVINCIAL_URL_MAP;
        }

        return GLOBAL_URL_MAP;
    }

    public static String getServerIp() {
        return PreferenceStore.getString(RestUtil.ConfigKeys.SERVER_IP_KEY);
    }

    public static boolean isCustomServer() {
        // Either condition is enough: the China address alone, or any non-empty saved SERVER_NAME,
        // whatever the address.
        return CHINA_SERVER_URL.equals(PreferenceStore.getString(RestUtil.ConfigKeys.SERVER_IP_KEY)) || !TextUtils.isEmpty(PreferenceStore.getString(RestUtil.ConfigKeys.SERVER_NAME_KEY));
    }

    /**
     * 是否自定义服务器、山东版本或云南版本
     *
     * @return true - 自定义服务器、山东版本或云南版本， false - 其它
     */
    public static boolean isSpecialRegion() {
        return isCustomServer() || FlavorUtil.isShandong() || FlavorUtil.isYunnan();
    }

    /**
     * 是否需要登录
     *
     * @return true - 自定义服务器，或其它区域且 ScreenUtil.isLoginEnabled() 成立， false - 其它
     */
    public static boolean isLoginRequired() {
        // && binds tighter than ||, so a custom server requires login without consulting
        // ScreenUtil.
        return isCustomServer() || isOtherRegion() && ScreenUtil.isLoginEnabled();
    }

    public static boolean isOtherRegion() {
        return SHANXI_CODE.equals(getServerRegionType());
    }
}
