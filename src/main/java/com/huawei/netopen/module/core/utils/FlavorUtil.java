package com.huawei.netopen.module.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.module.core.ModuleResources;

/**
 * app package工具类
 *
 */
public final class FlavorUtil {
    /**
     * 山东版本包名
     */
    public static final String SHANDONG_PACKAGE = "com.example.operator2";

    /**
     * 云南版本包名
     */
    public static final String YUNNAN_PACKAGE = "com.example.operator1";

    /**
     * Wefttr 版本包名
     */
    public static final String WEFTTR_PACKAGE = "com.example.wefttr";

    /**
     * 澳门版本包名
     */
    public static final String MACAU_PACKAGE = "com.example.operator3";

    /**
     * 科威特版本包名
     */
    public static final String KUWAIT_PACKAGE = "com.example.operator4";

    /**
     * 巴林版本包名
     */
    public static final String BAHRAIN_PACKAGE = "com.example.operator5";

    /**
     * LinkHome 版本包名
     */
    public static final String LINKHOME_PACKAGE = "com.example.linkhome";

    /**
     * SmartWiFi 版本包名
     */
    public static final String SMART_WIFI_PACKAGE = "com.example.operator6";

    /**
     * 越南版本包名
     */
    public static final String VIETNAM_PACKAGE = "com.example.operator7";

    private FlavorUtil() {
    }

    /**
     * 判断是否是巴林版本
     *
     * @return true - 是， false - 不是
     */
    public static boolean isBahrain() {
        // Each flavour check compares the session's server address with a package-name constant,
        // so it only holds after SessionState.setServerAddress has been called with that package
        // name.
        return BAHRAIN_PACKAGE.equals(SessionState.getServerAddress());
    }

    /**
     * 白俄版本
     *
     * @param context context
     * @return true - 是， false - 不是
     */
    public static boolean isBelarusVersion(Context context) {
        // Compares two string resources, so the result depends on the resource values of the
        // current build.
        return context.getString(ModuleResources.string.current_version_type).equals(context.getString(ModuleResources.string.belarus_version));
    }

    /**
     * 判断是否是LinkHome版本
     *
     * @return true - 是， false - 不是
     */
    public static boolean isLinkHome() {
        return LINKHOME_PACKAGE.equals(SessionState.getServerAddress());
    }

    /**
     * 判断是否是澳门版本
     *
     * @return true - 是， false - 不是
     */
    public static boolean isMacau() {
        // TextUtils.equals tolerates a null address and returns false, the same result as the
        // constant-first equals calls.
        return TextUtils.equals(SessionState.getServerAddress(), MACAU_PACKAGE);
    }

    /**
     * 判断是否是山东版本
     *
     * @return boolean
     */
    public static boolean isShandong() {
        return SHANDONG_PACKAGE.equals(SessionState.getServerAddress());
    }

    /**
     * 判断是否是越南版本
     *
     * @return true - 是， false - 不是
     */
    public static boolean isVietnam() {
        return TextUtils.equals(SessionState.getServerAddress(), VIETNAM_PACKAGE);
    }

    /**
     * 判断是否是Wefttr
     *
     * @return true - 是， false - 不是
     */
    public static boolean isWefttr() {
        return WEFTTR_PACKAGE.equals(SessionState.getServerAddress());
    }

    /**
     * 判断是否是云南版本
     *
     * @return boolean
     */
    public static boolean isYunnan() {
        return YUNNAN_PACKAGE.equals(SessionState.getServerAddress());
    }

    // The screens call these under the following names.

    public static boolean isWeFttr() {
        return isWefttr();
    }

    public static boolean isShandongFlavor() {
        return isShandong();
    }

    /**
     * 商业版（与注册、登录时按isWefttr选择的商业账号角色一致）
     *
     * @return 是否
     */
    public static boolean isBusinessEdition() {
        return isWefttr();
    }

    /**
     * Smart WiFi version: its home is the single network page (MainActivity), as for a local login
     *
     * @return true - 是， false - 不是
     */
    public static boolean isMainHomeFlavor() {
        return SMART_WIFI_PACKAGE.equals(SessionState.getServerAddress());
    }
    /**
     * 判断是否是科威特版本
     *
     * @return true - 是， false - 不是
     */
    public static boolean isKuwait() {
        return KUWAIT_PACKAGE.equals(SessionState.getServerAddress());
    }

    /**
     * Operator flavors (Shandong, Yunnan) that pick from the carrier's own region list
     *
     * @return true - 是， false - 不是
     */
    public static boolean isCarrierRegionFlavor() {
        return isShandong() || isYunnan();
    }

    public static boolean isPrivacyFlavor() {
        return isMacau();
    }

    public static boolean isPersonalPrivacyFlavor() {
        return isVietnam();
    }

    public static boolean isSpecialFlavor() {
        return isKuwait();
    }

    public static boolean isHideBandwidth() {
        return isKuwait();
    }

    public static boolean isRestrictedFlavor() {
        return isBahrain();
    }

    /**
     * Read only outside the Wefttr home, so it names another flavor.
     */
    public static boolean isKnowledgeTabHidden() {
        return isYunnan();
    }

    public static boolean isRegionalFlavor() {
        return isWefttr();
    }

    public static boolean isReducedFlavor() {
        return isMainHomeFlavor();
    }

    public static boolean isMainPageToolsFlavor() {
        return isMainHomeFlavor();
    }
}
