/*
 * Builds file URLs for web plugin pages from a base path and a feature name. buildUrl adds a file
 * scheme if missing, then a login mode parameter that opens the query string. After that it adds
 * an optional right-to-left flag and feature-specific parameters: local IP, station MAC, gateway
 * MAC, family name and segment test support. appendRtlParam only adds the right-to-left flag. The
 * aliases delegate to these two methods.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.utils.IpUtils;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.ScreenUtil;

public final class UrlUtils {
    /**
     * Its presence in a URL decides whether the next parameter starts with '&' or '?'.
     */
    private static final String QUESTION_MARK = "?";

    private static final String EMPTY = "";

    private UrlUtils() {
    }

    /**
     * 追加rtl参数
     *
     * @param url 原始url
     * @return 按需追加rtl标记位后的url
     */
    public static String appendRtlParam(String url) {
        // Null or empty input gives an empty string rather than a bare parameter.
        if (TextUtils.isEmpty(url)) {
            return EMPTY;
        }

        // Example in a right-to-left language: "page.html" becomes "page.html?rtl=true", and
        // "page.html?a=1" becomes "page.html?a=1&rtl=true". Otherwise the URL is unchanged.
        return url + ( ScreenUtil.isRightToLeftLanguage() ? ( url.contains(QUESTION_MARK) ? "&rtl=true" : "?rtl=true" ) : EMPTY );
    }

    /**
     * 构建规划的Url地址
     *
     * @param context     上下文
     * @param featureName 功能点标识
     * @param url         原始url
     * @return .
     */
    public static String buildUrl(Context context, String featureName, String url) {
        // Null or empty input gives an empty string, and none of the parameter lookups run.
        if (TextUtils.isEmpty(url)) {
            return EMPTY;
        }

        // 前缀
        String finalUrl = fileScheme(url);
        // 域名
        finalUrl = finalUrl + url;
        // 登录方式
        finalUrl = finalUrl + loginModeParam(url);
        // 语言参数
        finalUrl = finalUrl + rtlParam();
        // 本地IP参数
        finalUrl = finalUrl + ipParam(featureName, context);
        // 特殊参数处理
        finalUrl = finalUrl + staMacParam(featureName, context);
        // Every parameter after the login mode starts with '&'. This relies on loginModeParam
        // having opened the query with '?' whenever url had none.
        finalUrl = finalUrl + familyNameParam(featureName);
        finalUrl = finalUrl + macParam(featureName);
        finalUrl = finalUrl + segmentSpeedParam(featureName);
        return finalUrl;
    }

    private static String familyNameParam(String featureName) {
        if ("HOME_REPORT_PLUGIN_NAME".equals(featureName)) {
            return "&familyName=" + PreferenceStore.getString("familyName");
        }
        return EMPTY;
    }

    private static String fileScheme(String url) {
        return url.startsWith("file") ? EMPTY : "file://";
    }

    private static String loginModeParam(String url) {
        return (url.contains(QUESTION_MARK) ? "&loginMode=" : "?loginMode=" ) + LoginUtil.getConnectionMode();
    }

    private static String macParam(String featureName) {
        // These five features receive the gateway MAC stored under "mac".
        boolean importMac = "QUICK_SPEED_TEST".equals(featureName) ||
                "segmentTestSpeed".equals(featureName) ||
                "HOME_REPORT_PLUGIN_NAME".equals(featureName) ||
                "segmentTestSpeedv2".equals(featureName) ||
                "SUPPORT_GREENSURF".equals(featureName);
        return importMac ? "&ontMac=" + PreferenceStore.getString("mac") : EMPTY;
    }

    private static String rtlParam() {
        return ScreenUtil.isRightToLeftLanguage() ? "&rtl=true" : EMPTY;
    }

    private static String staMacParam(String featureName, Context context) {
        // Only the two quick and v2 speed-test features get the station MAC, which is looked up
        // from this device's own IP address.
        return ( "QUICK_SPEED_TEST".equals(featureName) || "segmentTestSpeedv2".equals(featureName) ) ? "&staMac=" + ApListService.getInstance().getStaMacByIp(IpUtils.getIpAddress(context)) : EMPTY;
    }

    private static String ipParam(String featureName, Context context) {
        return ( "WIFI_EVALUATION".equals(featureName) || "segmentTestSpeed".equals(featureName) || "QUICK_SPEED_TEST".equals(featureName) || "segmentTestSpeedv2".equals(featureName) ) ? "&IP=" + IpUtils.getIpAddress(context) : EMPTY;
    }

    private static String segmentSpeedParam(String featureName) {
        // 分段测速TR069
        boolean isSupportSegmentTestSpeedEvent = FeatureCapability.getInstance().isFeatureSupported("SUPPORT_SEGMENT_SPEED_EVENT");
        // Only the v2 segment test gets this flag: "1" when the feature capability is reported,
        // otherwise "0".
        return "segmentTestSpeedv2".equals(featureName) ? "&supportNewSegmentTest=" + (isSupportSegmentTestSpeedEvent ? "1" : "0") : EMPTY;
    }

    // The forms in which the web screens build their URLs.

    public static String formatUrl(String url) {
        return appendRtlParam(url);
    }

    public static String buildPluginUrl(Context context, String featureName, String url) {
        return buildUrl(context, featureName, url);
    }

    public static String getPluginUrl(Context context, String featureName, String url) {
        return buildUrl(context, featureName, url);
    }

    /** A file path as a URL path: each segment percent-encoded, the slashes kept. */
    public static String encodePath(String path) {
        // Example: "my dir/a b.html" becomes "my%20dir/a%20b.html". A null path gives an empty
        // string.
        return path == null ? EMPTY : android.net.Uri.encode(path, "/");
    }
}
