/*
 * Builds request URLs and headers for talking to the server, and tracks which hosts count as
 * trusted and which server address is in use. Trusted hosts live in a static list. That list is
 * loaded once from the "TRUSTED_URL" preference, split on "##", and grown by addTrustedUrl, which
 * writes each new host back to the same preference. Host names come from parseServerHost, which
 * falls back to the server cached in MobileSDKInitalCache. replaceHostIpFromUrl and
 * replaceServerIp use the backup addresses in that cache to rewrite a URL or to swap the active
 * server. getUrl and postUrl join getPath() with a path from the nested Method class, and the
 * other nested classes hold JSON keys, preference keys and status codes.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于处理与服务器通信的URL
 */
public final class RestUtil {
    /**
     * 通讯请求url模块提供的一些静态参数信息
     */
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * Tag passed to Logger by every log call in this class; it is the fully qualified class name.
     */
    private static final String logTag = RestUtil.class.getName();

    /**
     * Host names accepted as trusted, shared by all callers for the life of the class. The static
     * block fills it from preferences before any method can run, addTrustedUrl appends to it, and
     * getTrustedUrlList hands out only copies.
     */
    private static final List<String> trustedUrls = new ArrayList<>();

    static {
        String trustedUrlStr = BaseSharedPreferences.getString("TRUSTED_URL");
        if (!StringUtils.isEmpty(trustedUrlStr)) {
            trustedUrls.addAll(Arrays.asList(trustedUrlStr.split("##")));
        }
    }

    /**
     * Private so the class is used only through its static members.
     */
    private RestUtil() {
    }

    private static String parseServerHost(String url) {
        String serverHost = "";
        String[] parts = url.split(":");
        if (parts.length >= 3) {
            serverHost = parts[1].replace("//", "");
        } else if (parts.length == 2) {
            String hostPart = parts[1].replaceFirst("^/+", "");
            int slashIndex = hostPart.indexOf('/');
            serverHost = slashIndex >= 0 ? hostPart.substring(0, slashIndex) : hostPart;
        }

        // Covers both a URL with no ':' at all and one whose host part came out empty, such as
        // "https:".
        if (StringUtils.isEmpty(serverHost)) {
            return MobileSDKInitalCache.getInstance().getServer();
        }
        return serverHost;
    }

    /**
     * Records the host of the given URL as trusted, both in memory and in the "TRUSTED_URL"
     * preference, so the static block restores it on the next load. Only the host is stored, never
     * the path or port, so two URLs on the same host add one entry.
     */
    public static void addTrustedUrl(String url) {
        String serverHost = parseServerHost(url);
        // Reached only when the URL gives no host and the cached fallback server is empty too.
        if (StringUtils.isEmpty(serverHost)) {
            return;
        }
        // The check runs against the in-memory list, and the stored string is only ever appended
        // to here, so this same check keeps duplicates out of the preference.
        if (!trustedUrls.contains(serverHost)) {
            // Appends with the same "##" separator the static block splits on; the current stored
            // value is read fresh rather than rebuilt from the list.
            BaseSharedPreferences.setString("TRUSTED_URL", BaseSharedPreferences.getString("TRUSTED_URL") + "##" + serverHost);
            trustedUrls.add(serverHost);
        }
    }

    /**
     * 异常解析错误的不匹配在此返回统一的异常值出现
     */
    public static String getErrorCode(JSONObject jsonObject) {
        // Starts from "-99999", which is what callers get when the key is absent or reading it
        // throws; a present key overrides it. Example: {"errCode":"0"} gives "0", and {} gives
        // "-99999".
        String errorCode = "-99999";
        try {
            if (jsonObject.has(Params.ERRCODE)) {
                errorCode = jsonObject.getString(Params.ERRCODE);
            }
        } catch (JSONException e) {
            // The failure is only logged; the method still returns the default code instead of
            // throwing.
            Logger.error(logTag, "", e);
        }

        return errorCode;

    }

    /**
     * 异常解析错误的不匹配在此返回统一的异常值出现
     */
    public static String getExceptionId(JSONObject jsonObject) {
        // Same pattern as getErrorCode but reads the exceptionId key: {"exceptionId":"E1"} gives
        // "E1", and a missing key gives "-99999".
        String errorCode = "-99999";
        try {
            if (jsonObject.has(Params.EXCEPTIONID)) {
                errorCode = jsonObject.getString(Params.EXCEPTIONID);
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }

        return errorCode;

    }

    /**
     * 异常解析错误的不匹配在此返回统一的异常值出现
     */
    public static String getExceptionInfo(JSONObject jsonObject) {
        // Both values start at the shared default "-99999", so the final check can tell whether
        // exceptionId was found.
        String exceptionId = "-99999";
        String errCode = "-99999";
        try {
            if (jsonObject.has(Params.EXCEPTIONID)) {
                exceptionId = jsonObject.getString(Params.EXCEPTIONID);
            }

            // Read even when exceptionId was found, though its value only matters when exceptionId
            // stays at the default.
            if (jsonObject.has(Params.ERRCODE)) {
                errCode = jsonObject.getString(Params.ERRCODE);
            }

        } catch (JSONException e) {
            // If the exceptionId read throws, errCode is never read, so both stay "-99999" and
            // that is returned.
            Logger.error(logTag, "JSONException", e);
        }
        // exceptionId takes priority over errCode. {"exceptionId":"E1","errCode":"5"} gives "E1",
        // and {"errCode":"5"} gives "5". An exceptionId whose value is literally "-99999" also
        // falls through to errCode. With neither key the result is "-99999".
        if (!(exceptionId.equals("-99999"))) {
            return exceptionId;
        }
        return errCode;
    }

    /**
     * Base that every request path in Method is appended to. getUrl and postUrl take it from
     * XCRestUtil on each call, so a change there shows up in the next URL built.
     */
    public static String getPath() {
        return XCRestUtil.getXconnectPath();
    }

    /**
     * Returns a new list on each call, so callers may change it without touching the shared
     * trustedUrls; hosts added later don't appear in a copy already taken.
     */
    public static List<String> getTrustedUrlList() {
        List<String> trustedList = new ArrayList<>();
        trustedList.addAll(trustedUrls);
        return trustedList;
    }

    /**
     * Builds a query-style URL: base path, then the request path, then the JSON object's entries
     * converted to a map and encoded with UTF-8. A path that already ends in '?', as most Method
     * constants do, gets no second '?'; one without, such as TRANSMISSION_APP, gets one added.
     * Example: "rest/queryPlugin?" with {"a":"1"} becomes getPath() + "rest/queryPlugin?" followed
     * by the encoded parameters.
     */
    public static String getUrl(String str, JSONObject jsonToMap) {
        try {
            if (str.endsWith("?")) {
                return getPath() + str + JsonUtil.encodeParameters(JsonUtil.jsonToMap(jsonToMap),
                        RestUtil.DEFAULT_PARAMS_ENCODING);
            }
            return getPath() + str + "?" + JsonUtil.encodeParameters(JsonUtil.jsonToMap(jsonToMap),
                    RestUtil.DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // If the encoding is rejected, the error is logged and an empty string is returned, so
            // callers must treat "" as no URL.
            Logger.error(logTag, "", e);
        }
        return "";
    }

    /**
     * True when either backup address is set in the cache. These are the same two values that
     * replaceHostIpFromUrl and replaceServerIp switch to.
     */
    public static boolean isReplaceHostIp() {
        if (StringUtils.isNotEmpty(MobileSDKInitalCache.getInstance().getXconnectBackupServerIp())
                || StringUtils.isNotEmpty(MobileSDKInitalCache.getInstance().getBackupServerIp())) {
            return true;
        }
        return false;
    }

    /**
     * Joins base path and request path with nothing between them, so the path is used as given; a
     * trailing '?' in the constant stays at the end with no parameters after it.
     */
    public static String postUrl(String rpc) {
        return getPath() + rpc;
    }

    /**
     * Fills the caller's map in place and returns nothing, so existing entries with the same names
     * are overwritten. Which headers are added depends only on isEplus() in the cache.
     */
    public static void prepareHeader(Map<String, String> headers) {
        if (MobileSDKInitalCache.getInstance().isEplus()) {
            // The message is logged, but the branch still goes on to add its four headers; it does
            // not stop the request.
            Logger.error(logTag, "This sdk does not support Eplus anymore");
            headers.put("x-sub-app-id", "OptixStarProxy_ms");
            headers.put("Cookie", BaseSharedPreferences.getString("COOKIE"));
            // The "type" and "env" headers carry the same platform type value.
            headers.put("type", MobileSDKInitalCache.getInstance().geteSightPlatFormType().getValue());
            headers.put("env", MobileSDKInitalCache.getInstance().geteSightPlatFormType().getValue());
        } else {
            // Params.TOKEN and Params.CLIENTID serve both as header names and as the preference
            // keys the values are read from, so each header carries whatever was last stored under
            // that key.
            headers.put(Params.TOKEN, BaseSharedPreferences.getString(Params.TOKEN));
            headers.put(Params.CLIENTID, BaseSharedPreferences.getString(Params.CLIENTID));
        }
    }

    public static String replaceHostIpFromUrl(String urlString) {
        String hostString = RestUtil.parseServerHost(urlString);
        hostString = urlString.replace(hostString,
                StringUtils.isNotEmpty(MobileSDKInitalCache.getInstance().getXconnectBackupServerIp())
                        ? MobileSDKInitalCache.getInstance().getXconnectBackupServerIp()
                        : MobileSDKInitalCache.getInstance().getBackupServerIp());
        return hostString;
    }

    /**
     * Swaps the active xconnect server with a backup in the shared cache. Being synchronized on
     * the class makes the reads of the three addresses and the writes that follow one step for
     * concurrent callers of this method.
     */
    public static synchronized void replaceServerIp(String url) {
        String serverHost = parseServerHost(url);
        // No swap happens when the URL's host equals the current xconnect server, compared
        // ignoring case; any other host triggers the swap.
        if (serverHost.equalsIgnoreCase(MobileSDKInitalCache.getInstance().getXconnectServer())) {
            return;
        }
        // All three values are read before any write, so the old server can still be stored as the
        // new backup after the setter below replaces it.
        String backupServerIp = MobileSDKInitalCache.getInstance().getXconnectBackupServerIp();
        String backupServerIpKernal = MobileSDKInitalCache.getInstance().getBackupServerIp();
        String serverip = MobileSDKInitalCache.getInstance().getXconnectServer();

        // The xconnect backup is preferred: with server A and xconnect backup B, the result is
        // server B and backup A. Without an xconnect backup, the other backup C becomes the server
        // and A becomes that backup instead, while the xconnect backup stays empty.
        if (StringUtils.isNotEmpty(backupServerIp)) {
            MobileSDKInitalCache.getInstance().setXconnectServer(backupServerIp);
            MobileSDKInitalCache.getInstance().setXconnectBackupServerIp(serverip);
        } else {
            MobileSDKInitalCache.getInstance().setXconnectServer(backupServerIpKernal);
            MobileSDKInitalCache.getInstance().setBackupServerIp(serverip);
        }
        // The general server is set to the same address chosen above, so parseServerHost's
        // fallback also returns the new address from now on.
        MobileSDKInitalCache.getInstance().setServer(StringUtils.isNotEmpty(backupServerIp)
                ? backupServerIp
                : backupServerIpKernal);
    }

    /**
     * Full URL for CLOUD_TRANSMISSION, built by postUrl with no query added.
     */
    public static String transmissionOntUrl() {
        return postUrl(Method.CLOUD_TRANSMISSION);
    }

    /**
     * Key names and fixed values for attached-device queries. QUERY_TYPE and QUERY_TYPE_CLOUD are
     * different keys whose spelling differs only in the case of the first letter. ONLINE and
     * OFFLINE are strings, so they must be compared as text.
     */
    public static class AttachParams {
        public static final String ATTACH_DEV_INFO = "AttachDevInfo";
        public static final String QUERY_TYPE = "QueryType";
        public static final String AP_INFO = "apInfo";
        public static final String AP_NUM = "apNum";
        public static final String QUERY_TYPE_CLOUD = "queryType";
        public static final String GUEST_SSID = "GuestSSID";
        public static final String QUERY_TYPE_STA = "STA";
        public static final String QUERY_TYPE_EXAP = "EXAP";
        public static final String QUERY_TYPE_ONT = "ONT";
        public static final String QUERY_TYPE_ALL = "ALL";
        public static final String ONLINE = "1";
        public static final String OFFLINE = "0";
    }

    /**
     * String codes for plugin kinds; they hold the same values as the NATIVE_TYPE_ constants in
     * PluginParam.
     */
    public static class PluginNativeType {
        public static final String ONTPLUGIN = "0";
        public static final String MIXPLUGIN = "1";
        public static final String CLIENTPLUGIN = "2";
    }

    /**
     * Request paths appended to getPath(). A trailing '?' decides how getUrl joins parameters:
     * with it they follow directly, and without it getUrl inserts one. postUrl adds nothing, so
     * any '?' is sent as-is.
     */
    public static final class Method {
        /**
         * Begins with '/', unlike SDK_INIT, which is otherwise the same path, so the two build
         * URLs that differ by that slash.
         */
        public static final String TANENT_INFO = "/rest/checkLoginNew?";
        public static final String SDK_INIT = "rest/checkLoginNew?";
        public static final String SDK_LOGOUT = "rest/loginOut?";
        public static final String BIND_ONT = "rest/bindNew?";
        public static final String UNBIND_ONT = "rest/unbindONTNew?";
        public static final String FEEDBACK_SUGGESTION = "rest/saveFeedbackInfo?";
        public static final String QUERY_NEW_FAMILY_NEWS = "rest/queryNewFamilyNews?";
        public static final String QUERY_APP_INFO = "rest/getAppVersionInfo?";
        public static final String QUERY_PLUGIN = "rest/queryPlugin?";
        public static final String OPERATE_APP = "rest/AppOperation?";
        public static final String TRANSMISSION_APP = "rest/deviceChannel";
        public static final String TRANSMISSION_ONT = "rest/TransmissionOnt?";
        public static final String TRANSMISSION_PLUGIN_AUTH = "rest/tpauth/redirectURL?";
        public static final String REPLACEONT = "rest/app/1.0/replaceONT?";
        public static final String ONT_UPDATE_PRE_PLUGIN = "rest/operatePrePluginUpdate?";
        public static final String REGISTER_ACCOUNT = "rest/registerAPPToServer?";
        public static final String PLUGIN_QUERY_PER_DATA = "rest/app/1.0/performance/queryHistPerList?";
        public static final String QUEYR_PREPLUGIN_UPDATE_STATUS = "rest/app/smartgateway/plugin/update_progress?";
        public static final String IS_ONT_NEED_UPDATE_PLUGIN = "rest/isNeedUpdate?";
        public static final String VERSION_NUM = "rest/queryAppversion?";

        public static final String QUERY_APP = "rest/queryApp?";
        public static final String GET_ONT_STATUS = "rest/app/1.0/smartgateway/query?";
        public static final String USER_ACCOUNT_FINDPASS = "rest/findPassword?";
        public static final String GET_VERIFY_CODE = "rest/getVerifyCode?";
        public static final String QUERY_APPIMAGE = "rest/getAppImage?";
        public static final String GET_USER_PHOTO = "rest/getUserPhoto?";
        public static final String QUIT_FAMILY = "rest/quitFamily?";
        public static final String UPLOAD_FILE_TO_FAMILY = "rest/uploadFileToFamily?";
        public static final String NOTIFY_MSG_TO_FAMILY = "rest/notifyMsgToFamily?";
        public static final String CHANGE_PASS = "rest/modificationPassword?";
        public static final String CREATE_SUBACCOUNT = "rest/app/1.0/family/CreateFamilyMember?";
        public static final String DEL_FAMILY = "rest/delFamily?";
        public static final String MODIFY_ACCOUNT_REMARK = "rest/modifyAccountRemark?";
        public static final String GET_ACCOUNTS_NEW = "rest/getAccountsNew?";
        public static final String GET_FAMILY_ACCOUNT_INFO = "rest/getFamilyAccountInfo?";
        public static final String QUERY_ONT_SWVSERION = "rest/queryOntSWVersion?";
        public static final String UPGRADE_ONT_SWVERSION = "rest/upgradeOntSWVersion?";
        public static final String ADD_FAMILY_USERS = "rest/addFamilyUsers?";
        public static final String TRANS_ADMIN_RIGHTS = "rest/transferFamilyAdmin?";
        public static final String DEL_FAMILY_USERS = "rest/delFamilyUsers?";
        public static final String DEL_GATEWAY = "rest/app/v1/family/unbind";
        public static final String GATEWAY_TOKEN = "rest/smartgateway/oauth/2.0/token?";
        public static final String VERIFY_PAZZWD = "rest/checkLoginOauth";
        public static final String FIND_GATEWAY = "rest/maintainapp/1.0/smarthome/smartgateway/basic";
        public static final String LOGIN = "rest/maintainapp/1.0/maintainers/login";
        public static final String LOGOUT = "rest/maintainapp/1.0/maintainers/logout";
        public static final String CLOUD_TRANSMISSION = "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt";
        public static final String FEEDBACK_PICTURE = "rest/app/1.0/feedback/feedbackPictureUpload?";
        /**
         * Has no "rest/" prefix, unlike most paths here.
         */
        public static final String FEEDBACK_LOG = "feedbackLogUpload?";
        public static final String BIND_USER_INFO = "rest/systemSettingAPP";
        public static final String GET_USER_INFO_BY_ACCOUNT = "rest/app/1.0/user/userAnonymousBindInfo?";

        public static final String GET_SPEED_TEST_CONFIG = "rest/homenetworkservice/v1/speed-test/config";
        /**
         * SAVE_TEST_HISTORY_RECORD and TEST_HISTORY_RECORD hold the same path; editing one leaves
         * the other unchanged.
         */
        public static final String SAVE_TEST_HISTORY_RECORD = "rest/home-network/consumer/app/v1/speed-test/record";
        public static final String TEST_HISTORY_RECORD = "rest/home-network/consumer/app/v1/speed-test/record";
        public static final String TEST_CONFIG_MANAGEMENT = "rest/home-network/consumer/app/v1/speed-test/config-management";
        public static final String GET_EVALUATION_THRESHOLD = "rest/app/consumer/v1/evaluation-threshold";
        public static final String USER_FAMILY_INFO = "rest/app/1.0/userFamilyInfo";
        /**
         * Same path as USER_FAMILY_INFO plus the trailing '?' that getUrl looks for.
         */
        public static final String SMS_EMAIL_NOTICE_REQUEST = "rest/app/1.0/userFamilyInfo?";
        public static final String CLOUD_STORAGE_DELETE = "rest/storage/1.0/delete?";
        public static final String CLOUD_STORAGE_FILEINFO = "rest/storage/1.0/fileInfo?";
        public static final String CLOUD_STORAGE_FILELIST = "rest/storage/1.0/fileList?";
        public static final String CLOUD_QUERY = "rest/app/1.0/storage/query?";
        public static final String CLOUD_STORAGE_TOKEN = "rest/storage/oauth/2.0/token?";
        public static final String FEEDBACK_EVALUATE = "rest/app/1.0/feedback/action/evaluate";
        public static final String FEEDBACK_PIC_DOWNLOAD = "rest/app/1.0/feedback/feedbackPictureDownload";
        public static final String QUERY_FEEDBACK_LIST = "rest/app/1.0/feedback/feedback-list";
        public static final String GET_FEEDBACK_DETAIL = "rest/app/1.0/feedback/feedback-detail";
        public static final String CLOUD_STORAGE_ICON = "rest/storage/1.0/fileIcon?";
        public static final String CLOUD_STORAGE_GET_FILE = "rest/storage/1.0/file?";
        public static final String QUERY_OMUSER_LIST = "rest/app/consumer/v1/tenant/omuser-list?";
        public static final String QUERY_TURNSERVER_USERINFO = "rest/app/1.0/tunserver/query?";
        /**
         * Contains a %s slot that must be filled, for example with String.format, before the path
         * is joined; GET_SELF_CHECK_RESULT works the same way, and DEVICE_FEATURE has two slots.
         */
        public static final String ACK_SELF_CHECK_RESULT = "rest/app/home-network/v1/self-check/%s/self-check-results/actions/acknowledge";
        public static final String GET_SELF_CHECK_RESULT = "rest/app/home-network/v1/self-check/%s/self-check-results";
        public static final String DEVICE_CHANNEL = "rest/deviceChannel?";
        public static final String DEVICE_FEATURE = "rest/home-gateway-proxy/v1/gateway-devices/%s/device-features/%s";


        /**
         * Ends in '/', so the next segment can be appended with no separator, unlike
         * EVALUATION_RESULTS, which ends in '?'.
         */
        public static final String EVALUATION_WIFI_TEST = "rest/home-network-service/wifi-test/v1/evaluation-results/";
        public static final String EVALUATION_RESULTS = "rest/home-network-service/wifi-test/v1/evaluation-results?";
        public static final String GET_CITIES = "rest/homenetworkservice/wifi-test/v1/cities";
        public static final String GET_FLOOR_PLANS = "rest/homenetworkservice/wifi-test/v1/floor-plans";

        public static final String GET_CLOULD_FEATURE = "rest/app/consumer/v2/feature";
        public static final String GET_CLOULD_FEATURE_WITHOUTLOGIN = "rest/app/consumer/v1/feature";
        public static final String SYSTEMMSGNOTIFY = "rest/app/1.0/systemMsgNotify";

        /**
         * SET_CONSUMER_ACCSTRATEGY and GET_ACCSTRATEGY_STATE share one path.
         */
        public static final String SET_CONSUMER_ACCSTRATEGY = "rest/home-network/consumer/app/v1/device-inventory/acc-strategy";
        public static final String GET_ACCSTRATEGY_STATE = "rest/home-network/consumer/app/v1/device-inventory/acc-strategy";
        /**
         * Begins with '/', unlike the neighbouring paths.
         */
        public static final String GET_HOMENETWORK_TRAFFIC = "/rest/dpi-service/v1/homenetwork-statistics/traffic";

        //网关端查询版本
        public static final String QUERY_AP_VERSION = "rest/hgservice/app/v1/device-management/ap-version/query";
        //网关端升级版本
        public static final String UPGRADE_AP_VERSION = "rest/hgservice/app/v1/device-management/ap-version/upgrade";
        //网关端查询升级进度
        public static final String QUERY_AP_UPGRADE_STATUS = "rest/hgservice/app/v1/device-management/ap-upgrade-status/query";

        public static final String GET_PLATFORM_ADDRESS = "rest/app/consumer/v1/user/action/cloud-platform-address";

        //查询宽带开通信息
        public static final String QUERY_BROADBAND_USER = "rest/maintainapp/1.0/broadbanduser";

        public static final String QUERY_MANUFACTURING_INFO = "rest/app/consumer/v1/smartgateway/deviceManufacturingInfo";
        // 提供eplus平台中间层透传给设备的地址
        public static final String EPLUS_MIDDLE_PLATFORM = "api/smarthome/smartgateway/transmissionOnt";


        // get access token
        public static final String GET_ACCESSTOKEN = "rest/omapp/msgpush/v1/accesstoken";
    }

    /**
     * Plugin categories, statuses and device-type codes. Int values repeat across groups: 1 is
     * STATUS_APP_TYPE, STATUS_INSTALL, STATUS_PLUGIN_FREE and STATUS_PLUGIN_RUNNING_START, so a
     * bare number means nothing without the field it came from.
     */
    public static final class PluginParam {
        public static final String PLUGIN_SPEEDUP = "0";
        public static final String PLUGIN_GREEN_NETWORK = "1";
        public static final String PLUGIN_VIDEO_MONITOR = "2";
        public static final String PLUGIN_SMART_HOME = "3";
        public static final String PLUGIN_GATEWAY_APPLICATION = "4";
        public static final String PLUGIN_OTHERS = "5";
        public static final String PLUGIN_STATUS_VALID = "1";
        public static final String PLUGIN_STATUS_INVALID = "2";
        public static final String PLUGIN_IS_CHARGED = "Y";
        public static final String NATIVE_TYPE_NATIVE = "0";
        public static final String NATIVE_TYPE_EXTENAL = "1";
        public static final String NATIVE_TYPE_PHONE_ONLY = "2";
        public static final String PLUGIN_PRELOAD_NO = "no";
        public static final String PLUGIN_TYPE_CORE = "core";
        public static final String PLUGIN_TYPE_DRIVE = "drive";
        public static final String PLUGIN_TYPE_SERVICE = "service";
        public static final int STATUS_APP_TYPE = 1;
        public static final int STATUS_PLUGIN_TYPE = 0;
        public static final int STATUS_NO = -1;
        public static final int STATUS_INSTALL = 1;
        public static final int STATUS_UNINSTALL = 0;
        public static final int STATUS_PLUGIN_FREE = 1;
        public static final int STATUS_PLUGIN_NOFREE = 0;
        public static final int STATUS_PLUGIN_RUNNING_START = 1;
        public static final int STATUS_PLUGIN_RUNNING_STOP = 0;
        public static final int STATUS_PLUGIN_RUNNING_DOWNLOAD = 2;
        public static final int STATUS_PLUGIN_RUNNING_UNINSTALL = 3;
        public static final int STATUS_PLUGIN_RUNNING_PAY = 4;
        public static final int STATUS_PLUGIN_RUNNING_REPAY = 5;

        public static final String PLUGIN_DOWNLOAD_ACTION = "plugin.needautoupdate.download.complete";

        public static final int WIFI_POWERLEVEL_STRONG = 0;
        public static final int WIFI_POWERLEVEL_COMMON = 1;
        public static final int WIFI_POWERLEVEL_WEAK = 2;

        public static final int DEV_TYPE_WIRE = 0;
        public static final int DEV_TYPE_WIRELESS = 1;
        public static final int DEV_TYPE_WIRELESS_VISITOR = 2;
        public static final int DEV_TYPE_AP = 3;
        public static final int DEV_TYPE_AP_LAN = 4;
    }

    /**
     * Upgrade kinds and progress codes. ONT_VERSION_BEGIN_UPGRADE and ONT_UPGRADE_COMPLETE are
     * both 102, so a received 102 matches either constant.
     */
    public static final class UpgradeParam {
        public static final int UPDATE_TYPE_ONT_VERSION = 1;
        public static final int UPDATE_TYPE_ONT_PLUGIN = 2;
        public static final int UPDATE_TYPE_PHONE_PLUGIN = 3;
        public static final int UPDATE_TYPE_ORDER_PLUGIN = 4;
        public static final int ONT_VERSION_BEGIN_UPGRADE = 102;
        public static final int ONT_VERSION_UPGRADING = 101;
        public static final int ONT_VERSION_UPGRADE_SUCCESS = 100;
        public static final int ONT_VERSION_UPGRADE_FAILURE = -100;
        public static final int ONT_VERSION_UPGRADE_TIMEOUT = -1;
        public static final String ONT_VERSION_UPGRADE_TAG = "ontVersion";
        public static final int ONT_UPGRADE_COMPLETE = 102;
        public static final int ONT_PLUGIN_CHECKING_TIMEOUT = -2;
        public static final int ONT_PLUGIN_UPGRADE_SUCCESS = 103;
        public static final int ONT_PLUGIN_UPGRADING = 104;
        public static final int ONT_PLUGIN_UPGRADE_TIMEOUT = -3;
        public static final int PHONE_PLUGIN_UPGRADE_TIMEOUT = -4;
        public static final int ONT_PLUGIN_UPGRADE_FAILURE = -103;
        public static final int COMMAND_FAIL_ONT_VERSION = -5;
        public static final int COMMAND_FAIL_ONT_PLUGIN = -6;
        public static final int ONT_PLUGIN_PLATFORM_NOT_READY = -7;
        public static final int COMMAND_FAIL_PHONE_PLUGIN = -8;
        public static final String ONT_UPGRADE_ACTION = "ont.version.plugin.upgrade.complete";
        public static final String ONT_PLUGIN_UPGRADE_TAG = "ontPlugin";
        public static final String PARAM_TYPE = "pluginType";
        public static final String PARAM_URL = "url";
        public static final String PARAM_UPTIME = "uploadTime";
        public static final String PARAM_NAME = "symbolicName";
        public static final String VERSION = "version";

        public static final String PLUGIN_TYPE = "Type";

        public static final String PARAM_LIST_BEFORE_MAIN = "downList_before_main";

    }

    /**
     * JSON keys, preference keys and fixed values shared across requests. Several names map to one
     * string: DEV_BAS_STATUS and DEVICE_STATUS are both "status", SN_LOWER and DEVICE_SN both
     * "sn", and AP_MAC, SMART_DEVICE_MAC and CLOUD_MAC all "mac". Changing the value of one
     * doesn't carry to the others.
     */
    public static final class Params {
        public static final String DEVICE_LIST = "deviceList";
        public static final String ACCOUNT = "account";
        public static final String ADMIN_ACCOUNT = "adminAccount";
        public static final String ADMIN_ACCOUNT_ID = "adminAccountId";
        public static final String DEVICENAME = "deviceName";
        public static final String DEVICE_MODEL = "model";
        public static final String WANNAME = "WANName";
        public static final String PLUGIN_NAME = "pluginName";
        public static final String PLUGIN_TYPE = "pluginType";
        public static final String SN_LOWER = "sn";
        public static final String PARENT_SN = "parentNode";
        public static final String VENDOR = "Vendor";
        public static final String WIFI_DEVICE_NUM = "Num";
        public static final String WIFI_DEVICE_INFO = "Info";
        public static final String WIFI_DEVICE_LIST = "List";
        public static final String APP_TYPE = "appType";
        public static final String APP_TYPE_VALUE = "android";
        public static final String LOGIN_PASS = "password";
        public static final String REALM = "realm";
        public static final String ACCOUNT_TYPE = "accountType";
        public static final String MANUFACTURER = "manufacturer";
        public static final String PRODUCT_NAME = "productName";
        public static final String PLATFORMID = "isIntellONT";
        public static final String ONLY_PWD_AUTH = "OnlyPwdAuth";
        public static final String PLAT_CONN_STATUS = "PlatConnStatus";
        public static final String CLIENT_DESCRIPTOR = "clientDescriptor";
        public static final String CMDTYPE = "CmdType";
        public static final String PARAMETER = "Parameter";
        public static final String PARA = "parameter";
        public static final String NAME = "Name";
        public static final String ID = "id";
        /**
         * Used by prepareHeader both as a header name and as a preference key, as is CLIENTID.
         */
        public static final String TOKEN = "token";
        public static final String CLIENTID = "clientId";
        public static final String ROOM_NAME = "roomName";
        public static final String ROOM_ID = "roomId";
        public static final String ROOM_LIST = "roomList";
        public static final String FAMILYID = "familyID";
        public static final String FAMILYSTATE = "state";
        public static final String DEV = "device";
        public static final String DEV_BAS_STATUS = "status";
        public static final String DEVICE_STATUS = "status";
        public static final String FAMILY_NAME = "familyName";
        public static final String USER_EMAIL = "email";
        public static final String DEVICEID = "deviceID";
        public static final String DEVICE_BRAND = "brand";
        public static final String DEVICE_NAME = "name";
        public static final String DEVICE_CLASS = "deviceClass";
        public static final String DEVICE_SN = "sn";
        public static final int DEVICE_INFO_SIZE = 8;

        public static final String TRIGGER_MODE = "triggerMode";

        public static final String RPC_METHOD = "Post1";
        public static final String RETURN_PARAMETER = "return_Parameter";
        public static final String PLUGINS_LIST = "pluginList";
        public static final String EVENT_LIST = "eventList";
        public static final String EVENT = "event";
        /**
         * Key read by getErrorCode and getExceptionInfo.
         */
        public static final String ERRCODE = "errCode";
        public static final String ERRDESC = "errDesc";
        public static final String SYMBOLIC_NAME = "symbolicName";

        public static final String CLOUD_MAC = "mac";
        public static final String CLOUD_STATUS = "CloudStatus";
        public static final String CLOUD_TENANTINFO = "tenantInfo";
        public static final String CLOUD_CLIENT_ID = "client_id";
        public static final String CLOUD_CLIENT_SECRET = "client_secret";
        public static final String CLOUD_ACCESS_TOKEN = "access_token";
        public static final String CLOUD_TOKEN = "returnToken";
        public static final String CLOUD_CLIENTID = "returnClientId";

        public static final String INTERNET_ACCESS_RIGHT = "InternetAccessRight";
        public static final String ENUM_TYPE = "enum";

        public static final String LEDSTATUS = "LEDStatus";

        public static final String RADIO_TYPE = "radioType";
        public static final String ENABLE = "enable";

        public static final String LOCAL_RPCMETHOD = "RPCMethod";
        public static final String LOCAL_PLUGIN_NAME = "Plugin_Name";
        public static final String LOCAL_VERSION = "Version";
        public static final String LOCAL_TOKEN = "local_token";
        public static final String LOCAL_TOKEN_MAP = "local_token_map";
        public static final String LOCAL_TOKEN_MAP_ALL = "local_token_map_all";
        public static final String LOCAL_ID = "ID";

        // ONT model
        public static final String LOID = "LOID";
        public static final String GPONSN = "gponSn";
        public static final String ONT_PLATFORMID = "PlatformID";

        public static final String INIT_CONFIG_STATUS = "InitConfigStatus";
        public static final String INITIALSTATE = "initialConfig";
        public static final String ONT_NAME = "ontName";
        public static final String DEPLOY_MODE_TYPE = "DeployModeType";
        public static final String NOVERIFY_BINDONT_ENABLE = "NoVerifyBindOntEnable";

        // key of the JSONobject for authentication parameters
        public static final String CHECK_ONT_AUTHER_PARAM = "CHECK_PASSWD_PARAM";
        public static final String ACCESSTOKEN = "accessToken";
        public static final String TEMPLATE_NAME = "TemplateName";
        public static final String TEMPLATE_NAME_LIST = "TemplateNameList";

        // original input account
        public static final String ORIGINAL_NAME = "originalName";

        public static final String SDK_VERSION = "sdkVersion";
        public static final String SCENCE = "scene";
        public static final String SCENCE_LIST = "sceneList";
        public static final String ONT_VERSION = "1.0";

        public static final String SMARTHOME_KERNEL = "com.huawei.smarthome.kernel";
        public static final String SMARTHOME_KERNEL_P2P = "com.huawei.smarthome.kernel.p2p";
        public static final String SMARTHOME_KERNEL_DRIVER = "com.huawei.smarthome.kernel.driver";
        public static final String SMARTHOME_PROXY = "com.huawei.smarthome.proxy";

        public static final String WIFI_TEST_SETTING = "WIFI_TEST_SETTING";

        public static final String IS_AP = "isAP";
        public static final String TASK_ID = "TaskID";
        public static final int STA_BLACKLIST_CAUSE = 23;

        public static final String AP_MAC = "mac";
        public static final String SMART_DEVICE_MAC = "mac";
        public static final String MAC = "MAC";
        public static final String PHONE_MAC = "phoneMac";
        public static final int AP_INFO_INDEX = 22;
        public static final int CONNECT_RADIO_TYPE = 28;
        public static final int CONNECT_WIFI_SSID = 29;
        public static final String SSID_INDEX = "SSIDIndex";
        public static final String TRANSMIT_POWER_LEVEL = "TransmitPowerLevel";

        public static final String DIAL_MODE = "DialMode";
        public static final String PPPOE_ACCOUNT = "Account";
        public static final String PPPOE_PASS = "Password";
        public static final String PPPOEACCOUNT = "pppoeAccount";
        public static final String DESCRIPTION = "description";
        public static final int HTTP_DOWNLOAD_TIMEOUT = 30000;
        public static final String BASIC_DEV_INFO = "basic";

        public static final String LINK_ONT_MAC = "LINK_ONT_MAC";

        public static final String BIND_SEARCH = "BIND_SEARCH";

        public static final String ACCOUNT_ID="accountID";

        public static final String ACCT_ROLE="acctRole";//接口返回账号的类型

        public static final String ACCOUNT_ID_AND_MAC="ACCOUNT_ID_AND_MAC";

        public static final String CHALLENGE_CODE="ChallengeCode";

        public static final String REPEAT_DAY="RepeatDay";

        public static final String MACLIST="MACList";

        public static final String  MESSAGE_TYPE="messageType";

        public static final String CONN_FAIL_REASON="ConnFailReason";

        public static final String  FAILREASON="FailReason";

        public static final String SEQUENCEID="SequenceId";

        public static final String START_TIME="StartTime";

        public static final String END_TIME="EndTime";

        public static final String PERIOD_TIME="periodTime";

        public static final String DELAYTIME="delayTime";

        public static final String SET_PLUG_IN_PARAMETER="SetPlug-inParameterValues";

        /**
         * Key read by getExceptionId and getExceptionInfo; in getExceptionInfo it takes priority
         * over ERRCODE.
         */
        public static final String EXCEPTIONID="exceptionId";

        public static final String EMPTY_JSON="{}";

        public static final String MULTI_PACK="MultiPack";

        public static final String DURATION="Duration";

        public static final String DEST_MAC="DestMac";

        public static final String ONT_PLUGIN_NAME = "plugin_manage_huawei_ont";

        /**
         * Same string as SMARTHOME_KERNEL.
         */
        public static final String ONT_PLUGIN_NAME_KERNEL = "com.huawei.smarthome.kernel";

        public static final String TEMP_CLIENT_ID = "tempClientId";

        public static final String TEMP_TOKEN = "tempToken";

        public static final String SERVERIP = "SERVERIP";

        public static final String BACKUPSERVERIP = "backupServerIp";

        public static final String XCONNECT_BACKUPSERVERIP = "xconnectBackupServerIp";

        public static final String PHONE="phone";

        public static final String PHONEAPPURL="PhoneAppURL";

        public static final String TOKEN_LOCAL="Token";

        public static final String THIRD_TOKEN="thirdToken";
        /**
         * Same string as WIFI_DEVICE_LIST.
         */
        public static final String PARENT_CONTROL_LIST = "List";
        public static final String MISSION_TYPE="missionType";
        public static final String ACTION_LIST="actionList";
        public static final String TENANTINFO_JSON="TENANTINFO_JSON";
        public static final String LOCAL_USER_NAME="LOCAL_USER_NAME";
        /**
         * Same string as DEVICE_NAME.
         */
        public static final String NEWNAME="name";
        public static final String IDLE_TIME="IdleTime";

        public static final String ALIAS_NAME="AliasName";

        public static final String TELIMEI="telIMEI";

        public static final String VERIFYCODE_TYPE="type";

        public static final String SEX="sex";

        public static final String BRANDNAME="brandName"; //对应设备品牌信息

        public static final String DEVICETYPENAME="deviceTypeName";//对应设备型号信息

        /**
         * Same string as SET_PLUG_IN_PARAMETER.
         */
        public static final String RPC_METHOD_KERNEL = "SetPlug-inParameterValues";

        public static final String SPEEDUP = "Speedup";
        public static final String STATUS = "Status";
        public static final String STATUS_OK = "0";

        public static final String MODEL="Model";
        public static final String SPRIT_SLASH = "/";
        public static final String COLON = ":";
        public static final String URL_FILTER_LIST="UrlFilterList";
        public static final String URL_FILTER_ENABLE="UrlFilterEnable";
        public static final String URL_FILTER_POLICY="UrlFilterPolicy";
        public static final String BLACK_LIST="BlackList";
        public static final String ONLINE = "online";

        public static final String ATTACH_MAC = "attachMAC";

        public static final String APP_VERSION="appVersion";


        public static final String DEVICT_TYPE="devict_type";

        public static final String GW_VENDOR = "vendor";

        public static final String VER="ver";

        public static final String FLOAT_TYPE="float";

        public static final String INT_TYPE = "int";



    }

    /**
     * Keys for SDK-level data such as the bind lists and the plugin directory.
     */
    public static final class SDKParams {
        public static final String AUTH_CODE = "authCode";

        public static final String BIND_PPPOE_LIST = "bindPPPoEList";

        public static final String BIND_FAMILY_LIST = "bindFamilyList";

        public static final String BIND_ONT_LIST = "bindONTList";

        public static final String PLUGINDIR="pluginDir";
    }

    /**
     * Keys for the version name and description of an ONT software update.
     */
    public static final class OntUpdateParam {
        public static final String ONT_VERSION_NAME = "VersionName";

        public static final String ONT_VERSION_DESC = "VersionDescribe";
    }

    /**
     * Holds one key, TEMP_MAC, whose value equals its name.
     */
    public static final class TempParams {
        public static final String TEMP_MAC = "TEMP_MAC";
    }
}
