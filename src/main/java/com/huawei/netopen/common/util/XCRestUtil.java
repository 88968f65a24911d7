/*
 * Builds HTTPS URLs for the Xconnect REST server and holds the relative endpoint paths that are
 * appended to them. Host and port come from the MobileSDKInitalCache singleton, so that cache must
 * be filled before any URL is built. getXconnectUrl is the main path: it picks a base path, adds
 * an endpoint from Method, then adds the JSON body URL-encoded as a query string. postXconnectUrl
 * only joins the cached base path and the endpoint, with no query string. The WebSocket URL is
 * built separately and does not use the cached port.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class XCRestUtil {

    /**
     * Scheme prefix shared by every URL these methods build.
     */
    private static final String HTTPS = "https://";

    /**
     * Charset name passed to JsonUtil.encodeParameters when the JSON body is turned into a query
     * string.
     */
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private XCRestUtil() {

    }

    /**
     * A cached port of 0 counts as unset. Then an empty ip gives "" (no port in the URL), and any
     * other ip gives ":30110". A non-zero cached port wins for every caller: port 8443 gives
     * ":8443" with or without an ip.
     */
    private static String getXconnectPortSuffix(String xconnectIp) {
        if (MobileSDKInitalCache.getInstance().getXconnectPort() == 0) {
            return StringUtils.isEmpty(xconnectIp) ? "" : ":30110";
        }
        return ":" + MobileSDKInitalCache.getInstance().getXconnectPort();
    }

    public static String getXcWebSocketPath() {
        return HTTPS + MobileSDKInitalCache.getInstance().getXconnectServer() + ":30112/";
    }

    /**
     * Passes "" to the suffix helper, so with no cached port this base path has no port at all,
     * unlike the explicit-ip form.
     */
    public static String getXconnectPath() {
        return HTTPS + MobileSDKInitalCache.getInstance().getXconnectServer()
                + getXconnectPortSuffix("") + "/";
    }

    /**
     * An empty ip falls back to the cached server. Otherwise the given ip is used, and it gets
     * port 30110 when no port is cached.
     */
    public static String getXconnectPath(String xconnectIp) {
        return StringUtils.isEmpty(xconnectIp) ? getXconnectPath() : HTTPS + xconnectIp + getXconnectPortSuffix(xconnectIp) + "/";
    }

    /**
     * Converts pkgBody to a map and encodes it as UTF-8 parameters. If the encoding is refused,
     * the error is logged and "" is returned, so callers get an empty URL rather than an
     * exception.
     */
    public static String getXconnectUrl(String xconnectIp, String method, JSONObject pkgBody) {
        try {
            String suffix = JsonUtil.encodeParameters(JsonUtil.jsonToMap(pkgBody), DEFAULT_PARAMS_ENCODING);

            // Endpoints ending in "?" (such as GET_VERIFY_CODE or USER) already carry the
            // separator, so the suffix is appended directly. With an empty suffix the URL ends in
            // a bare "?".
            if (method.endsWith("?")) {
                return getXconnectPath(xconnectIp) + method + suffix;
            }

            // A "?" is added only when there are parameters. For example, method "rest/x" with
            // suffix "a=1" gives base + "rest/x?a=1", and with an empty suffix it gives base +
            // "rest/x".
            return getXconnectPath(xconnectIp) + method + (StringUtils.isEmpty(suffix) ? "" : ("?" + suffix));
        } catch (UnsupportedEncodingException e) {
            Logger.error(XCRestUtil.class.getName(), "UnsupportedEncodingException", e);
        }

        // Reached only after UnsupportedEncodingException.
        return "";
    }

    /**
     * Always uses the cached default server and adds nothing after the method path.
     */
    public static String postXconnectUrl(String method) {
        return getXconnectPath() + method;
    }

    /**
     * Relative endpoint paths appended after a base path that ends in "/". Some constants share
     * the same string: FAMILY_ONT_BIND_STATUS and SAMPLE_BIND_GATEWAY, QUERY_FEEDBACK_LIST and
     * DELETE_FEEDBACK, and CLOS and BIND_USER_INFO_NEW.
     */
    public abstract static class Method {

        /**
         * Trailing "?" makes getXconnectUrl append the encoded parameters straight after it.
         */
        public static final String GET_VERIFY_CODE = "rest/app/consumer/v1/verify-code/action/send?";

        public static final String CHECK_VERIFY_CODE = "rest/app/consumer/v1/user/action/check-verify-code";

        public static final String LOGIN = "rest/app/consumer/v1/user/action/login";

        public static final String LOGOUT = "rest/app/consumer/v1/user/action/logout";

        public static final String THIRD_PART_AUTH = "rest/app/consumer/third-platform-user/action/login";

        public static final String QUERY_APP = "rest/app/plugin/v1/app-list";

        public static final String QUERY_PLUGIN = "rest/app/plugin/v1/preload-plugin-list";

        //家庭管家
        public static final String TRANSFER_ADMIN = "rest/app/family/member/v1/admin/action/transfer";

        public static final String QUERY_FAMILY_INFO_LIST = "rest/app/family/v1/familylstNew";

        public static final String FAMILY_LIST = "rest/app/family/v1/familylst";

        public static final String FAMILY_MEMBER = "rest/app/family/member/v1/member";

        public static final String FAMILY = "rest/app/family/v1/family";

        public static final String CREATE_FAMILY = "rest/app/family/v1/hosting/family";

        public static final String JOIN_FAMILY = "rest/app/family/member/v1/action/join";

        public static final String FAMILY_INFO_SETTING = "rest/app/family/v1/info-setting";

        public static final String QUIT_FAMILY = "rest/app/family/member/v1/action/quit";

        public static final String VERSION_NUM = "rest/app/app-manager/v2/app-info";

        public static final String IS_NEEDAPP_FORCE_UPDATE = "rest/app/app-manager/v2/isNeedUpdate";

        public static final String FAMILY_ONT_BIND_STATUS = "rest/app/family/v1/family-ont/bind";

        public static final String GET_APP_INFO = "rest/app/plugin/v1/app-detail-list/action/query";

        public static final String OPERATE_APP = "rest/app/plugin/v1/manuallyoperateplugin";

        public static final String GET_APP_IMAGE = "rest/app/plugin/v1/app-icon-list/action/query";

        public static final String USER_ACCOUNT_FINDPASS = "rest/app/consumer/v1/user/password/action/find";


        public static final String BIND_THIRD_ACCOUNT = "rest/app/consumer/third-platform-user/action/bind";

        public static final String UNBIND_THIRD_ACCOUNT = "rest/app/consumer/third-platform-user/action/unbind";

        public static final String PICTURE_DOWNLOAD = "rest/app/consumer/v1/action/download-feedback-attachment";

        public static final String CHANGE_PASS = "rest/app/consumer/v1/user/password";

        public static final String PORTRAIT_LIST = "rest/app/consumer/v1/user/icon-list";

        public static final String BIND_USER_INFO = "rest/app/consumer/v1/user/action/bind-account";
        //新增绑定/更新绑定接口(和上面老接口区别只有URI不带action)
        public static final String BIND_USER_INFO_NEW = "rest/app/consumer/v1/user";

        public static final String DEVICE_FEATURE = "rest/consumerapp/1.0/gateway-devices/device-features-info";

        public static final String CLOS = "rest/app/consumer/v1/user";

        /**
         * Same path as CLOS except for the trailing "?", which is meant for use with
         * getXconnectUrl.
         */
        public static final String USER = "rest/app/consumer/v1/user?";

        public static final String UPDATE_APP_INFO = "rest/app/consumer/v1/user/action/app-info";

        public static final String NICKNAME = "rest/app/consumer/v1/user/nickname";

        public static final String QUERY_FEEDBACK_LIST = "rest/app/feedback/v1/feedback-list";

        public static final String GET_FEEDBACK_DETAIL = "rest/app/feedback/v1/feedback-detail";

        public static final String DELETE_FEEDBACK = "rest/app/feedback/v1/feedback-list";

        public static final String FEEDBACK_EVALUATE = "rest/app/feedback/v1/action/evaluate";

        public static final String FEEDBACK_SUGGESTION = "rest/app/consumer/v1/user/feedback-info";

        public static final String UPLOAD_PIC = "rest/app/consumer/v1/feedbackPictureUpload.action";

        public static final String UPLOAD_LOG = "rest/app/consumer/v1/feedbackLogUpload.action";

        public static final String QUERY_SESSION_LIST = "rest/app/msgpush/v1/user/account-list";

        public static final String SEND_MESSAGE_INFO = "rest/app/msgpush/v1/chat-info";

        public static final String QUERY_NEW_FAMILY_NEWS = "rest/app/msgpush/v1/message/queries";

        public static final String SYSTEMMSGNOTIFY = "rest/app/family/v1/message-switch";

        public static final String REPLACE_GATEWAY = "rest/app/family/v1/ont/action/replace";

        /**
         * Trailing "?" for direct parameter appending in getXconnectUrl.
         */
        public static final String QUERY_OMUSER_LIST = "rest/app/consumer/v1/omuser-list?";

        public static final String QUERY_OM_MESSAGE_URL = "rest/app/consumer/v1/message-push/messages";

        public static final String GET_ACCESSTOKEN = "rest/app/consumer/v1/accesstoken";

        public static final String SAMPLE_BIND_GATEWAY = "rest/app/family/v1/family-ont/bind";

        public static final String MODIFY_ACCOUNT_REMARK = "rest/app/family/member/v1/attach-name";

        public static final String INTERFACE_VERSION = "rest/app/global-config/v1/interface-version";

        public static final String GET_PRIVACY_STATEMENT = "rest/app/consumer/v1/privacy/agreement";

        public static final String GET_COMMON_PRIVACY_STATEMENT = "rest/app/consumer/v1/privacy/common-agreement";

        public static final String SIGN_PRIVACY_STATEMENT = "rest/app/consumer/v1/user/privacy-agreement";

        public static final String SEND_MULTI_FACTOR_AUTH_CODE = "rest/app/consumer/v1/mfa/action/send";

        public static final String CHECK_MULTI_FACTOR_AUTH_CODE = "rest/app/consumer/v1/user/action/check-mfa";

        /**
         * Trailing "?" for direct parameter appending, like GET_VERIFY_CODE.
         */
        public static final String LOGINED_GET_VERIFY_CODE = "rest/app/consumer/v1/verify-code/logged/action/send?";

        public static final String GET_ONT_STATUS = "rest/consumerapp/1.0/ont/register-status";

        public static final String VERIFY_PAZZWD = "rest/app/consumer/v1/verify-password/action/check";

        public static final String REPORT_APP_USED_FUNCTION = "rest/userinsight-service/consumer/app/v1/function/statistics";

        public static final String QUERY_ACCELERATION_HISTORY_RECORD = "rest/userinsight-service/consumer/app/v1/homenetworks/users/acceleration";

        public static final String QUERY_ACCELERATION = "rest/userinsight-service/consumer/app/v1/homenetworks/query-acceleration";

        /**
         * Contains one %s placeholder that must be filled, for example with String.format, before
         * the path is used.
         */
        public static final String GET_ALL_APORSTANET_QUALITY = "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/quality-data";

        /**
         * Two %s placeholders, filled in order: the first after homenetworks/, the second after
         * users/.
         */
        public static final String GET_APORSTANET_QUALITY = "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/%s/quality-data";

        /**
         * One %s placeholder after homenetworks/.
         */
        public static final String GET_GATEWAY_NETQUALITY = "rest/userinsight-service/consumer/app/v1/homenetworks/%s/quality-data";
        public static final String IS_ONT_NEED_UPDATE_PLUGIN = "rest/gatewayplugin/consumer/app/v1/plugin/isNeedUpdate";

        public static final String ONT_UPDATE_PRE_PLUGIN = "rest/gatewayplugin/consumer/app/v1/plugin/operatePrePluginUpdate";
        public static final String QUEYR_PREPLUGIN_UPDATE_STATUS = "rest/gatewayplugin/consumer/app/v1/plugin/update-progress";

        public static final String USER_PHOTO = "rest/app/consumer/v1/user/icon";
        //获取网关重启任务接口
        public static final String GET_GATEWAY_REBOOT_TASK = "rest/consumerapp/1.0/gateway-devices/gateway/reboot/task/query";
        //设置网关定时重启
        public static final String SET_GATEWAY_REBOOT_TASK = "rest/consumerapp/1.0/gateway-devices/gateway/reboot/task";
        //设置家庭昵称
        public static final String SET_FAMILY_NICKNAME = "rest/app/family/v1/name";

        /**
         * Ignores its argument and returns the same fixed path for every input.
         */
        public static String getQueryMessageUrl(String method) {
            return "rest/app/msgpush/v1/messages";
        }
    }
}
