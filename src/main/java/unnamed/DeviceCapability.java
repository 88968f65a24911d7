/*
 * Static facade over three sources about the current gateway. String values live in
 * PreferenceStore: type, product class, name, and a product class per MAC. Features come from the
 * FeatureCapability singleton, and icons from ApImageHelper. Setters store "" instead of null, and
 * model checks lower-case the stored value with Locale.ROOT before matching. Several methods are
 * synonyms that ask the same key or helper.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.feature.FeatureCapability;

import java.util.Locale;

/**
 * What the current gateway is and can do: its type, product class and name (kept in the preferences), the
 * features its feature list reports, and the icons that show it.
 */
public final class DeviceCapability {
    /**
     * Preference key of the current gateway's type, read by isOntTypeNull and isFttrMode and
     * removed by clear.
     */
    static final String KEY_DEV_TYPE = "currentOntType";

    /**
     * Preference key of the current product class, tested by is866Platform and isB67xModel.
     */
    static final String KEY_PRODUCT_CLASS = "Model";

    static final String KEY_ONT_NAME = "ontName";

    /**
     * The MAC is appended as given, so the same gateway under differently cased MACs gets separate
     * entries.
     */
    private static final String KEY_PRODUCT_CLASS_PREFIX = "productClass_";

    // Gateway features, as the gateway's feature list names them (FeatureListManager asks for these too).
    public static final String FEATURE_HOME_REPORT = "SUPPORT_HOME_REPORT";

    public static final String FEATURE_WIFI_ADVANCED = "SUPPORT_WIFI_ADVANCED_SETTING";

    public static final String FEATURE_CONNECT_DEVICE = "SUPPORT_CONNECT_DEVICE";

    public static final String FEATURE_WIFI_MODE = "SUPPORT_WIFI_STANDARD";

    public static final String FEATURE_MAX_USERS = "SUPPORT_WIFI_MAX_USERS";

    public static final String FEATURE_WIFI_POWER = "SUPPORT_WIFI_POWER";

    public static final String FEATURE_QUALITY = "SUPPORT_NETWORK_QUALITY";

    public static final String FEATURE_INSTALL_TYPE = "SUPPORT_INSTALL_TYPE_CHOICE";

    public static final String FEATURE_AP_INSTALL = "SUPPORT_AP_INSTALL";

    public static final String FEATURE_SIMPLIFIED = "SUPPORT_SIMPLIFIED_MODE";

    public static final String FEATURE_WIDE_MAC_RANGE = "SUPPORT_WIDE_MAC_RANGE";

    /**
     * Smallest width in dp from which a device counts as a tablet; smallestScreenWidthDp does not
     * change with orientation.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private DeviceCapability() {
    }

    private static boolean feature(String name) {
        // Every feature check goes through here, so each answer reflects the feature list the
        // singleton holds at that moment.
        return FeatureCapability.getInstance().isFeatureSupported(name);
    }

    private static String lower(String value) {
        // Null becomes "" so the contains and startsWith checks never throw, and Locale.ROOT keeps
        // case mapping independent of the device language.
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    // ---- the current gateway

    public static void setDevType(String devType) {
        // Null is stored as "", so isOntTypeNull treats a null and an empty type alike.
        PreferenceStore.setString(KEY_DEV_TYPE, devType == null ? "" : devType);
    }

    public static boolean isOntTypeNull() {
        return TextUtils.isEmpty(PreferenceStore.getString(KEY_DEV_TYPE));
    }

    public static void setProductClass(String productClass) {
        PreferenceStore.setString(KEY_PRODUCT_CLASS, productClass == null ? "" : productClass);
    }

    public static void saveProductClass(String mac, String productClass) {
        // A null mac is concatenated into the key as "productClass_null".
        PreferenceStore.setString(KEY_PRODUCT_CLASS_PREFIX + mac, productClass == null ? "" : productClass);
    }

    /** The product class saved for this gateway, else "". */
    public static String getProductClass(String mac) {
        String productClass = PreferenceStore.getString(KEY_PRODUCT_CLASS_PREFIX + mac);
        // A null read becomes "", so callers need no null check.
        return productClass == null ? "" : productClass;
    }

    public static void saveOntName(String ontName) {
        PreferenceStore.setString(KEY_ONT_NAME, ontName == null ? "" : ontName);
    }

    public static void setCurrentOntName(String ontName) {
        // Same as saveOntName; both write KEY_ONT_NAME.
        saveOntName(ontName);
    }

    /** A gateway's name as the family list knows it; the current family's name when none is known. */
    public static String getDeviceName(String mac) {
        String name = GatewayNameCache.get(mac);
        // An empty cached name counts as unknown, so it also falls back to the stored
        // "familyName".
        return TextUtils.isEmpty(name) ? PreferenceStore.getString("familyName") : name;
    }

    public static void updateFamilyName(String mac, String name) {
        // The cache is updated for any MAC, but the stored family name only when mac equals the
        // stored "mac" preference; a null mac skips that step.
        GatewayNameCache.put(mac, name);
        if (mac != null && mac.equals(PreferenceStore.getString("mac"))) {
            PreferenceStore.setString("familyName", name);
        }
    }

    /** Forgets the current gateway's type, product class and name. */
    public static void clear() {
        // Only the current-gateway keys go; per-MAC product classes, "familyName" and the name
        // cache stay.
        PreferenceStore.remove(KEY_DEV_TYPE);
        PreferenceStore.remove(KEY_PRODUCT_CLASS);
        PreferenceStore.remove(KEY_ONT_NAME);
    }

    // ---- models and platforms

    public static boolean isFttrMode() {
        // Substring match in any case, so a type such as "Fttr_Main" counts.
        return lower(PreferenceStore.getString(KEY_DEV_TYPE)).contains("fttr");
    }

    public static boolean is866Platform() {
        // Matches "866" anywhere in the product class, not only at its start.
        return lower(PreferenceStore.getString(KEY_PRODUCT_CLASS)).contains("866");
    }

    public static boolean isB67xModel() {
        // Prefix match after lower-casing, so "B670" and "b671" both count.
        return lower(PreferenceStore.getString(KEY_PRODUCT_CLASS)).startsWith("b67");
    }

    public static boolean isTablet() {
        Configuration configuration = CoreApplication.getInstance().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isConnectTypeUnknown(LanDevice device) {
        // A null device, an empty interface, or "unknown" in any case all count as unknown.
        return device == null || TextUtils.isEmpty(device.getConnectInterface())
            || "unknown".equals(lower(device.getConnectInterface()));
    }

    // ---- features

    public static boolean supportsHomeReport() {
        return feature(FEATURE_HOME_REPORT);
    }

    /**
     * Synonym of supportsHomeReport; both ask for FEATURE_HOME_REPORT.
     */
    public static boolean isReportSupported() {
        return feature(FEATURE_HOME_REPORT);
    }

    public static boolean supportsWifiAdvancedSettings() {
        return feature(FEATURE_WIFI_ADVANCED);
    }

    public static boolean isChannelOptimizeSupported() {
        // Uses the feature name FeatureCapability defines, not one of the constants in this class.
        return feature(FeatureCapability.RADIO_OPTIMIZE_FEATURE);
    }

    public static boolean isConnectDeviceSupported() {
        return feature(FEATURE_CONNECT_DEVICE);
    }

    public static boolean isSupportWifiMode() {
        return feature(FEATURE_WIFI_MODE);
    }

    public static boolean isSupportMaxUsers() {
        return feature(FEATURE_MAX_USERS);
    }

    /**
     * isSupportMaxUsers, isMaxUserSupported and isMaxUsersSupported all ask for FEATURE_MAX_USERS.
     */
    public static boolean isMaxUserSupported() {
        return feature(FEATURE_MAX_USERS);
    }

    public static boolean isMaxUsersSupported() {
        return feature(FEATURE_MAX_USERS);
    }

    public static boolean isWifiPowerSupported() {
        return feature(FEATURE_WIFI_POWER);
    }

    public static boolean isQualityEnabled() {
        return feature(FEATURE_QUALITY);
    }

    /** Wi-Fi 6 (11ax), as the topology last reported it. */
    public static boolean isWifi6Supported() {
        // Read from the "isSupportWifi6" preference rather than the feature list, so it is only as
        // current as the last stored value.
        return PreferenceStore.getBoolean("isSupportWifi6");
    }

    public static boolean isFeatureEnabled() {
        // Returns exactly isWifi6Supported.
        return isWifi6Supported();
    }

    public static boolean supportsInstallTypeChoice() {
        return feature(FEATURE_INSTALL_TYPE);
    }

    public static boolean isInstallUnsupported() {
        // Negated, so true when FEATURE_AP_INSTALL is not supported.
        return !feature(FEATURE_AP_INSTALL);
    }

    public static boolean isSimplifiedMode() {
        return feature(FEATURE_SIMPLIFIED);
    }

    public static boolean isWideMacRange() {
        return feature(FEATURE_WIDE_MAC_RANGE);
    }

    // ---- icons: a drawable named after the model ("app2_<model>"), else the default one

    public static int getOntIcon(Context context, String model) {
        // All five icon getters pass their string unchanged to ApImageHelper.getIconResByType.
        return ApImageHelper.getIconResByType(context, model);
    }

    public static int getOntIconRes(Context context, String model) {
        return ApImageHelper.getIconResByType(context, model);
    }

    public static int getOntIconResId(Context context, String model) {
        return ApImageHelper.getIconResByType(context, model);
    }

    public static int getOntImage(Context context, String devType) {
        return ApImageHelper.getIconResByType(context, devType);
    }

    public static int getDeviceIcon(Context context, String deviceType) {
        return ApImageHelper.getIconResByType(context, deviceType);
    }

    /** The model whose image the AP slot shows: the AP type that goes with the gateway's type, "" when none. */
    public static String getApImageModel(String devType) {
        // Returns devType itself when either the stored current type or devType contains "fttr" in
        // any case, else ""; with a stored FTTR type even a null devType comes back, so the result
        // can be null.
        return isFttrMode() || lower(devType).contains("fttr") ? devType : "";
    }
}
