/*
 * Builds the JSON request packets that the SDK sends to a home gateway and the access points and
 * devices behind it. Most builders share one shape: a header object is made first, a body object
 * gets a CmdType, a SequenceId from SecurityUtils and the command's fields, and the body's text is
 * Base64-encoded into the header's "Parameter" key. Headers come from buildClientHeader,
 * buildDeviceHeader, which also consults the local token and may start from
 * OntWrapper.jsonHeadExKernel(), or buildBaseRequest. The varargs entry points route a positional
 * string array through buildCommandBody, which switches on the command type and reads values with
 * getValueByIndex. The class holds no state of its own and reads stored preferences and tokens on
 * each call; a JSONException is logged and the partly built packet is still returned.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetHomeNetworkTrafficInfoListConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwGlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimitPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IpPingDiagnosticsInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApSpeedLimitParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanInterfaceInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Command exchange Object
 */
@SuppressWarnings({"squid:S3776", "squid:S1141", "squid:S1192", "squid:MethodCyclomaticComplexity"})
public final class CmdWrapper {
    public static final String SET_WLAN_HARDWARE_SWITCH = "SET_WLAN_HARDWARE_SWITCH";

    public static final String GET_WLAN_HARDWARE_SWITCH = "GET_WLAN_HARDWARE_SWITCH";

    public static final String SET_WIFI_HARDWARESWITCH = "SET_WIFI_HARDWARESWITCH";

    public static final String GET_TRACEROUTE_RESULT = "GET_TRACEROUTE_RESULT";

    public static final String TRACEROUTE_DIAG_REQ = "TRACEROUTE_DIAG_REQ";

    public static final String GET_PORT_PROPERTY = "GET_PORT_PROPERTY";

    public static final String SET_PORT_PROPERTY = "SET_PORT_PROPERTY";

    public static final String DELETE_PORT_MAPPING = "DELETE_PORT_MAPPING";

    public static final String ADD_PORT_MAPPING = "ADD_PORT_MAPPING";

    public static final String SET_PORT_MAPPING_SWITCH = "SET_PORT_MAPPING_SWITCH";

    public static final String GET_PORT_MAPPING_INFO = "GET_PORT_MAPPING_INFO";

    public static final String GET_DHCP_STATIC_IP = "GET_DHCP_STATIC_IP";

    public static final String DELETE_DHCP_STATIC_IP = "DELETE_DHCP_STATIC_IP";

    public static final String SET_DHCP_STATIC_IP = "SET_DHCP_STATIC_IP";

    public static final String GET_NEWPARENTALCTRL_DEVLIST = "GET_NEWPARENTALCTRL_DEVLIST";

    public static final String SET_NEWPARENTALCTRL_BY_DEV = "SET_NEWPARENTALCTRL_BY_DEV";

    public static final String GET_NEWPARENTALCTRL_BY_DEV = "GET_NEWPARENTALCTRL_BY_DEV";

    public static final String ADD_NEWPARENTALCTRL_BY_DEV = "ADD_NEWPARENTALCTRL_BY_DEV";

    public static final String DELETE_NEWPARENTALCTRL_BY_DEV = "DELETE_NEWPARENTALCTRL_BY_DEV";

    public static final String SET_NEWPARENTALCTRL_REWARD_TIME = "SET_NEWPARENTALCTRL_REWARD_TIME";

    public static final String GET_USER_SPEED_LIMIT = "GET_USER_SPEED_LIMIT";

    public static final String DEL_USER_SPEED_LIMIT = "DEL_USER_SPEED_LIMIT";

    public static final String SET_USER_SPEED_LIMIT = "SET_USER_SPEED_LIMIT";

    public static final String GET_USER_SPEED_LIMIT_POLICY = "GET_USER_SPEED_LIMIT_POLICY";

    public static final String DEL_USER_SPEED_LIMIT_POLICY = "DEL_USER_SPEED_LIMIT_POLICY";

    public static final String SET_USER_SPEED_LIMIT_POLICY = "SET_USER_SPEED_LIMIT_POLICY";

    public static final String GET_GLOBAL_SPEED_LIMIT = "GET_GLOBAL_SPEED_LIMIT";

    public static final String SET_GLOBAL_SPEED_LIMIT = "SET_GLOBAL_SPEED_LIMIT";

    public static final String HG_LOCAL_RECOVERY = "HG_LOCAL_RECOVERY";

    public static final String HG_COMMAND_REBOOT = "HG_COMMAND_REBOOT";

    public static final String QUERY_SPEEDTEST_STAT_OVER_TESTSERVER = "QUERY_SPEEDTEST_STAT_OVER_TESTSERVER";

    // The wire value differs from the constant name; buildCommandBody switches on string values,
    // so a caller must pass this constant (or its value) for the TaskID field to be added.
    public static final String SPEED_TEST_SERVER_STOP = "STOP_IPERF_TEST_TASK";

    // The wire value differs from the name; when it reaches buildCommandBody, DestMac is taken
    // from the third array element and MaxTime is fixed at 60.
    public static final String SPEED_TEST_SERVER_START = "START_IPERF_TEST_SERVER";

    public static final String HTTP_SPEED_TEST_OVER_TESTSERVER = "HTTP_SPEED_TEST_OVER_TESTSERVER";

    public static final String SET_EXTAP_REBOOT = "SET_EXTAP_REBOOT";

    public static final String GET_EXTAP_INFO = "GET_EXTAP_INFO";

    public static final String GET_EXTAP_WIFI_INFO_ALL = "GET_EXTAP_WIFI_INFO_ALL";

    public static final String GET_EAI_INFO = "GET_EAI_INFO";

    public static final String GET_ETHERNET_INFO_LIST = "GET_ETHERNET_INFO_LIST";

    public static final String SET_VIP_STA = "SET_VIP_STA";

    public static final String GET_SYNC_WIFISWITCH_TO_EXTAP = "GET_SYNC_WIFISWITCH_TO_EXTAP";

    public static final String SET_SYNC_WIFISWITCH_TO_EXTAP = "SET_SYNC_WIFISWITCH_TO_EXTAP";

    public static final String GET_WLAN_WPS_STATUS = "GET_WLAN_WPS_STATUS";

    public static final String SET_WLAN_WPS_START = "SET_WLAN_WPS_START";

    // The value is "WPS_OFF", not the constant's name, so command strings built by hand from the
    // name will not match the switch case in buildCommandBody.
    public static final String SET_WLAN_WPS_OFF = "WPS_OFF";

    public static final String GET_ATTCH_NAME = "GET_ATTCH_NAME";

    public static final String SET_ATTCH_NAME = "SET_ATTCH_NAME";

    public static final String SET_ATTCH_STA_NAME = "SET_ATTCH_STA_NAME";

    public static final String GET_ATTCH_PARENTAL_CTRL = "GET_ATTCH_PARENTAL_CTRL";

    public static final String DEL_PARENTAL_CTRL_TEMPLATE = "DEL_PARENTAL_CTRL_TEMPLATE";

    public static final String SET_ATTCH_PARENTAL_CTRL = "SET_ATTCH_PARENTAL_CTRL";

    public static final String SET_WIFI_TRANSMITPOWER_LEVEL = "SET_WIFI_TRANSMITPOWER_LEVEL";

    public static final String INFORM_UPGRADE = "INFORM_UPGRADE";

    public static final String GET_UPGRADE_VERSION = "GET_UPGRADE_VERSION";

    // The value sent as CmdType differs from the constant's name; go by the value when matching
    // replies or logs.
    public static final String CHECK_ONT_AUTHER_PARAM = "CHECK_PASSWD_PARAM";

    public static final String SET_WEB_PASSWD = "SET_WEB_PASSWD";

    public static final String SET_WEBPWD_WIFI_INFO = "SET_WEBPWD_WIFI_INFO";

    public static final String DEL_PARENTAL_CTRL_TEMPLATE_LIST = "DEL_PARENTAL_CTRL_TEMPLATE_LIST";

    public static final String SET_PPPOE_ACTION = "SET_PPPOE_ACTION";

    public static final String PPPOE_DIAG_REQ_BY_WAN = "PPPOE_DIAG_REQ_BY_WAN";

    public static final String GET_PARENTAL_CTRL_TEMPLATES_DETAIL_LIST = "GET_PARENTAL_CTRL_TEMPLATES_DETAIL_LIST";

    public static final String GET_PARENTAL_CTRL_TEMPLATES_LIST = "GET_PARENTAL_CTRL_TEMPLATES_LIST";

    public static final String GET_PARENTAL_CTRL_TEMPLATE = "GET_PARENTAL_CTRL_TEMPLATE";

    // setLanDeviceToBlackPacket sends this value as InternetAccessRight when a device is to be
    // blocked; INTERNET_ACCESS_RIGHT_ON below is sent otherwise.
    public static final String INTERNET_ACCESS_RIGHT_OFF = "OFF";

    public static final String INTERNET_ACCESS_RIGHT_ON = "ON";

    public static final String ADD_APP_MANAGE_DEV = "ADD_APP_MANAGE_DEV";

    public static final String DEL_APP_MANAGE_DEV = "DEL_APP_MANAGE_DEV";

    public static final String SET_APP_MANAGE_DEV = "SET_APP_MANAGE_DEV";

    public static final String GET_APP_MANAGE_DEV = "GET_APP_MANAGE_DEV";

    public static final String GET_APP_MANAGE_LIST = "GET_APP_MANAGE_LIST";

    public static final String SET_APP_MANAGE_STATUS = "SET_APP_MANAGE_STATUS";

    public static final String GET_APP_MANAGE_STATUS = "GET_APP_MANAGE_STATUS";

    public static final String GET_IP_PING_DIAGNOSTICS_RESULT = "GET_IP_PING_DIAGNOSTICS_RESULT";

    public static final String START_IP_PING_DIAGNOSTICS = "START_IP_PING_DIAGNOSTICS";

    public static final String SET_WLAN_RADIO_INFO = "SET_WLAN_RADIO_INFO";

    public static final String GET_WLAN_RADIO_INFO = "GET_WLAN_RADIO_INFO";

    public static final String GET_WLAN_RADIO_LIST = "GET_WLAN_RADIO_LIST";

    public static final String GET_WLAN_ATTACH_INFO = "GET_WLAN_ATTACH_INFO";

    public static final String GET_WLAN_RADIO_OPTIMIZE = "GET_WLAN_RADIO_OPTIMIZE";

    public static final String GET_WLAN_RADIO_OPTIMIZE_RESULT = "GET_WLAN_RADIO_OPTIMIZE_RESULT";

    public static final String SET_WLAN_RADIO_OPTIMIZE = "SET_WLAN_RADIO_OPTIMIZE";

    public static final String TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT =
        "TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT";

    public static final String ADD_WAN_INTERFACE = "ADD_WAN_INTERFACE";

    public static final String QUERY_WAN_INFO = "QUERY_WAN_INFO";

    public static final String GET_SERVICE = "GET_SERVICE";

    public static final String GET_ONT_NAME = "GET_ONT_NAME";

    public static final String SET_ONT_NAME = "SET_ONT_NAME";

    public static final String GET_LAN_PARAMETER = "GET_LAN_PARAMETER";

    public static final String GET_SUSPECTED_RUBBING_DEVICE = "GET_SUSPECTED_RUBBING_DEVICE";

    public static final String SET_OKC_WHITELIST = "SET_OKC_WHITELIST";

    public static final String DEL_OKC_WHITELIST = "DEL_OKC_WHITELIST";

    public static final String ADD_OKC_WHITELIST = "ADD_OKC_WHITELIST";

    public static final String GET_OKC_WHITELIST = "GET_OKC_WHITELIST";

    public static final String GET_OKC_LIST = "GET_OKC_LIST";

    public static final String GET_PONINFORM_REQ = "GET_PONINFORM_REQ";

    public static final String GET_PON_TRAFFIC = "GET_PON_TRAFFIC";

    public static final String GET_LAN_PON_PHYSICAL_INFO = "GET_LAN_PON_PHYSICAL_INFO";

    public static final String GET_WIFI_HIDE = "GET_WIFI_HIDE";

    public static final String SET_WIFI_HIDE = "SET_WIFI_HIDE";

    public static final String GET_WIFI_INFO = "GET_WIFI_INFO";

    public static final String GET_PING_RESULT = "GET_PING_RESULT";

    public static final String GET_LAN_EDGE_ONT_INFO = "GET_LAN_EDGE_ONT_INFO";

    public static final String GET_WLAN_NEIGHBOR = "GET_WLAN_NEIGHBOR";

    public static final String GET_STEERING_SENSITIVITY = "GET_STEERING_SENSITIVITY";

    public static final String SET_STEERING_SENSITIVITY = "SET_STEERING_SENSITIVITY";

    public static final String GET_HG_SYSTEM_INFO = "GET_HG_SYSTEM_INFO";

    public static final String REMOVE_OFFLINE_DEVICE = "REMOVE_OFFLINE_DEVICE";

    public static final String SET_WIFI_INFO = "SET_WIFI_INFO";

    public static final String SET_PPPOE_ACCOUNT = "SET_PPPOE_ACCOUNT";

    public static final String GET_WIFI_ADV = "GET_WIFI_ADV";

    public static final String GET_LAN_IPV6_ENABLE = "GET_LAN_IPV6_ENABLE";

    public static final String SET_LAN_IPV6_ENABLE = "SET_LAN_IPV6_ENABLE";

    public static final int PARAMS_NUMBER_TWO = 2;

    public static final String SET_INTERNET_WAN_INFO = "SET_INTERNET_WAN_INFO";

    public static final String GET_INTERNET_WAN_INFO = "GET_INTERNET_WAN_INFO";

    public static final String GET_UPLINK_INFO = "GET_UPLINK_INFO";

    public static final String GET_WIFI_INFO_ALL = "GET_WIFI_INFO_ALL";

    public static final String GET_VIP_STA = "GET_VIP_STA";

    public static final String GET_AP_TRAFFIC_INFO = "GET_AP_TRAFFIC_INFO";

    public static final String PING_DIAG_REQ = "PING_DIAG_REQ";

    public static final String ADD_WLAN_SSID = "ADD_WLAN_SSID";

    public static final String DEL_WLAN_SSID = "DEL_WLAN_SSID";

    public static final String GET_WIFI_TRANSMITPOWER_LEVEL = "GET_WIFI_TRANSMITPOWER_LEVEL";

    public static final String GET_SEGMENT_SPEED_DEV_LEVEL = "GET_SEGMENT_SPEED_DEV_LEVEL";

    public static final String SET_LED_STATUS = "SET_LED_STATUS";

    public static final String GET_LED_STATUS = "GET_LED_STATUS";

    public static final String GET_NEWPARENTALCTRL_TRAFFIC_BY_DEV = "GET_NEWPARENTALCTRL_TRAFFIC_BY_DEV";

    public static final String GET_NEWPARENTALCTRL_ONLINE_TIME_BY_DEV = "GET_NEWPARENTALCTRL_ONLINE_TIME_BY_DEV";

    public static final String SET_ONT_ACS_START = "SET_ONT_ACS_START";

    public static final String SET_WLAN_SSID_ENABLE = "SET_WLAN_SSID_ENABLE";

    public static final String SET_WLAN_SSID_DISABLE = "SET_WLAN_SSID_DISABLE";

    // The wire value is "GET_WLAN_SSID_INDEX"; in buildCommandBody this command always sends an
    // empty Mac string and ignores any further array elements.
    public static final String GET_WIFI_SSID_INDEX_5G = "GET_WLAN_SSID_INDEX";

    public static final String REFRESH_TOPO = "REFRESH_TOPO";

    public static final String OSGI_QUERY_BUNDLE_STATE = "OSGI_QUERY_BUNDLE_STATE";

    // Tag passed to every Logger.error call in this class; it is the fully qualified class name.
    private static final String LOG_TAG = CmdWrapper.class.getCanonicalName();

    // Unlike most constants here this value is a dotted service-and-method name; buildCommandBody
    // has no case for it, so through the varargs builders it would carry only SequenceId and
    // CmdType.
    public static final String GET_DEVICE_FEATURES = "deviceFeatureService.getFeatureList";

    public static final String GET_ONT_SECURITYCODE = "gatewayManager.getOntSecurityCode";

    public static final String QUERY_MANUFACTURING_INFO_KEY_PREFIX = "QUERY_MANUFACTURING_INFO";

    public static final String GET_LAN_PORT_INFO_LIST = "GET_LAN_PORT_INFO_LIST";

    public static final String QUERY_SYSTEM_INFO = "QUERY_SYSTEM_INFO";

    public static final String QUERY_MEM_INFO = "QUERY_MEM_INFO";

    public static final String QUERY_CPU_INFO = "QUERY_CPU_INFO";

    public static final String QUERY_WAN_NUM = "QUERY_WAN_NUM";

    /**
     * AP获取AP系统信息
     */
    public static final String QUERY_AP_SYSTEM_INFO = "QUERY_AP_SYSTEM_INFO";

    public static final String GET_AP_LAN_PORT_INFO = "GET_AP_LAN_PORT_INFO";

    public static final String GET_AP_STB_PORT_INFO = "GET_AP_STB_PORT_INFO";

    public static final String GET_AP_STB_PORT_STATUS = "GET_AP_STB_PORT_STATUS";

    public static final String SET_AP_STB_PORT = "SET_AP_STB_PORT";

    /**
     * 查询通用AP灯状态
     */
    public static final String GET_AP_LED = "GET_AP_LED";

    /**
     * 设置通用AP灯状态
     */
    public static final String SET_AP_LED = "SET_AP_LED";

    /**
     * AP查询信道
     */
    public static final String GET_AP_CHANNEL = "GET_AP_CHANNEL";

    /**
     * AP上报上联信息
     */
    public static final String GET_AP_UPLINK_INFO = "GET_AP_UPLINK_INFO";

    /**
     * AP设置信道
     */
    public static final String SET_AP_CHANNEL = "SET_AP_CHANNEL";

    public static final String SET_AP_AUTO_CHANNEL = "SET_AP_AUTO_CHANNEL";

    public static final String GET_GUEST_SSID = "GET_GUEST_SSID";

    /**
     * 获取宽带下载参数等
     */
    public static final String GET_ONT_INTERNET_SPEED = "GET_ONT_INTERNET_SPEED";

    public static final String SET_GUEST_SSID = "SET_GUEST_SSID";

    public static final String SET_HG_WIFI_TIMER = "SET_HG_WIFI_TIMER";

    public static final String SET_HG_CONFIG_STATUS = "SET_HG_CONFIG_STATUS";

    public static final String GET_HG_CONFIG_STATUS = "GET_HG_CONFIG_STATUS";

    public static final String GET_ATTACH_SPEEDUP = "GET_ATTACH_SPEEDUP";

    public static final String GET_STA_TRAFFIC = "GET_STA_TRAFFIC";

    public static final String SET_ATTACH_DEVICE_BANDWIDTH = "SET_ATTACH_DEVICE_BANDWIDTH";

    public static final String SET_ATTACH_SPEEDUP = "SET_ATTACH_SPEEDUP";

    public static final String GET_ATTACH_DEVICE_BANDWIDTH = "GET_ATTACH_DEVICE_BANDWIDTH";

    public static final String GET_LAN_NET_INFO_EX = "GET_LAN_NET_INFO_EX";

    public static final String GET_LAN_NET_INFO_EX2 = "GET_LAN_NET_INFO_EX2";

    public static final String GET_ATTACH_DEVICE_RIGHT = "GET_ATTACH_DEVICE_RIGHT";

    public static final String SET_ATTACH_DEVICE_RIGHT_LIST = "SET_ATTACH_DEVICE_RIGHT_LIST";

    public static final String SET_ATTACH_DEVICE_RIGHT = "SET_ATTACH_DEVICE_RIGHT";

    public static final String ADD_GSF_USER_DEFINED_DNS = "ADD_GSF_USER_DEFINED_DNS";

    public static final String SET_GSF_CLASS_POLICY = "SET_GSF_CLASS_POLICY";

    public static final String GET_GSF_DNS_BLOCK_INFO = "GET_GSF_DNS_BLOCK_INFO";

    public static final String GET_GSF_CLASS_BLOCK_COUNT = "GET_GSF_CLASS_BLOCK_COUNT";

    public static final String GET_GSF_CLASS_POLICY = "GET_GSF_CLASS_POLICY";

    public static final String GET_GSF_FILTER_CAPABILITY = "GET_GSF_FILTER_CAPABILITY";

    public static final String GET_GSF_ENABLE = "GET_GSF_ENABLE";

    public static final String DEL_GSF_USER_DEFINED_DNS = "DEL_GSF_USER_DEFINED_DNS";

    public static final String GET_GSF_USER_DEFINED_DNS = "GET_GSF_USER_DEFINED_DNS";

    public static final String SET_GSF_ENABLE = "SET_GSF_ENABLE";

    public static final String GET_PPPOE_ACCOUNT = "GET_PPPOE_ACCOUNT";

    public static final String GET_TIME_DURATION = "GET_TIME_DURATION";

    // All members are static, so the private constructor keeps the class from being instantiated.
    private CmdWrapper() {}

    /**
     * Create cmd packet
     *
     * @param cmds Cmd parameter list: 0-command type, 1-device mac, then the command values
     * @return Command JsonObject
     */
    public static JSONObject getCommond(String... cmds) {
        // cmds[1] is read directly, so an array with fewer than two elements throws
        // ArrayIndexOutOfBoundsException before the try block; only positions from 2 on go through
        // getValueByIndex. Example: getCommond(SET_LED_STATUS, mac, "1") yields a client header
        // with MAC set to mac and a body of SequenceId, CmdType "SET_LED_STATUS" and LEDStatus
        // "1".
        JSONObject jsonSend = buildClientHeader(cmds[1]);
        try {
            // The body is turned into text and Base64-encoded as a whole; if building it throws
            // JSONException, the error is logged and the header is returned with no Parameter key.
            jsonSend.put("Parameter", Base64Util.encode(buildCommandBody(cmds).toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    /**
     * Operate ont directly to create cmd packet
     *
     * @param cmds Cmd parameter list: 0-command type, 1-device mac, then the command values
     * @return Command JsonObject
     */
    public static JSONObject getCommondOnt(String... cmds) {
        // Same packet as getGetCommond, except that the body also carries the device's local
        // token; cmds[1] must exist or ArrayIndexOutOfBoundsException is thrown.
        String deviceraMac = cmds[1];

        // buildDeviceHeader also looks up the local token for this MAC to choose its starting
        // object, so the token is read twice per call.
        JSONObject jsonSend = buildDeviceHeader(deviceraMac);
        try {
            JSONObject parameter = buildCommandBody(cmds);
            String localToken = LocalTokenManager.getLocalToken(deviceraMac);
            // Token must be added before toString and encoding, because the encoded string is a
            // snapshot; with org.json a null token removes the key instead of storing null.
            parameter.put("Token", localToken);
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    /**
     * Operate ont to create get cmd package directly
     *
     * @param cmds Cmd parameter list: 0-command type, 1-device mac, then the command values
     * @return Command JsonObject
     */
    public static JSONObject getGetCommond(String... cmds) {
        // Builds a device-header packet from the positional array exactly like getCommondOnt but
        // with no Token inside the encoded body.
        JSONObject jsonSend = buildDeviceHeader(cmds[1]);
        try {
            JSONObject parameter = buildCommandBody(cmds);
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    // clientId and token are read from BaseSharedPreferences on every call, so a packet reflects
    // whatever is stored at build time; the plugin key here is "PluginName", while
    // buildBaseRequest uses "Plugin_Name".
    private static JSONObject buildClientHeader(String mac) {
        JSONObject jsonSend = new JSONObject();
        try {
            jsonSend.put("clientId", BaseSharedPreferences.getString("clientId"));
            jsonSend.put("token", BaseSharedPreferences.getString("token"));
            jsonSend.put("MAC", mac);
            jsonSend.put("PluginName", "plugin_manage_huawei_ont");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    // Request envelope with RPCMethod "Post1", a fresh ID from Util.createID per call and fixed
    // plugin name and version; in this class only createSetPPPoEAccountPacket uses it, and the
    // PPPoE body then carries its own Token.
    private static JSONObject buildBaseRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("RPCMethod", "Post1");
            json.put("ID", Util.createID());
            json.put("Plugin_Name", "plugin_manage_huawei_ont");
            json.put("Version", "1.0");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return json;
    }

    // Builds the command parameters from cmds[2..] according to the command type in cmds[0]
    private static JSONObject buildCommandBody(String... cmds) throws JSONException {
        // Every body begins with SequenceId and CmdType; the switch then adds fields read by
        // position from cmds[2] onward. A type with no case keeps just those two keys. Missing
        // positions come back from getValueByIndex as "", so a short array sends empty strings
        // rather than failing, except where a value is parsed as a number. JSONException is thrown
        // to the caller, which logs it.
        JSONObject jsonParameterSend = new JSONObject();
        // cmds[0] is read without a bounds check, and a null type makes the string switch below
        // throw NullPointerException.
        String type = cmds[0];
        // A new SequenceId is fetched for each packet, so two packets built from the same array
        // still differ in this field.
        jsonParameterSend.put("SequenceId", SecurityUtils.getSequenceId());
        jsonParameterSend.put("CmdType", type);
        // Cases compare string values, so constants whose values differ from their names match
        // only on their values.
        switch (type) {
            // All three commands send a single Name taken from cmds[2].
            case DEL_PARENTAL_CTRL_TEMPLATE:
            case SET_ONT_NAME:
            case GET_PARENTAL_CTRL_TEMPLATE:
                jsonParameterSend.put("Name", getValueByIndex(cmds, 2));
                break;
            // The same cmds[2] value is written to both SSID and SSIDIndex.
            case SET_WLAN_WPS_OFF:
                jsonParameterSend.put("SSID", getValueByIndex(cmds, 2));
                jsonParameterSend.put("SSIDIndex", getValueByIndex(cmds, 2));
                break;
            // Layout: cmds[2] Dest, cmds[3] WANName, cmds[4] USER, cmds[5] PASSWORD; for example a
            // four-element array leaves USER and PASSWORD as "".
            case TRACEROUTE_DIAG_REQ:
                jsonParameterSend.put("Dest", getValueByIndex(cmds, 2));
                jsonParameterSend.put("WANName", getValueByIndex(cmds, 3));
                jsonParameterSend.put("USER", getValueByIndex(cmds, 4));
                jsonParameterSend.put("PASSWORD", getValueByIndex(cmds, 5));
                break;
            case GET_WIFI_SSID_INDEX_5G:
                jsonParameterSend.put("Mac", "");
                break;
            // Layout: cmds[2] MAC of the AP, cmds[3] RFBand, cmds[4] Channel, each sent as a
            // string.
            case SET_AP_CHANNEL:
                jsonParameterSend.put("MAC", getValueByIndex(cmds, 2));
                jsonParameterSend.put("RFBand", getValueByIndex(cmds, 3));
                jsonParameterSend.put("Channel", getValueByIndex(cmds, 4));
                break;
            case SET_LED_STATUS:
                jsonParameterSend.put("LEDStatus", getValueByIndex(cmds, 2));
                break;
            // Six commands share one layout: just SSIDIndex from cmds[2], sent as the string
            // given.
            case SET_WLAN_SSID_ENABLE:
            case GET_WIFI_HIDE:
            case GET_WIFI_INFO:
            case SET_WLAN_WPS_START:
            case GET_WLAN_WPS_STATUS:
            case SET_WLAN_SSID_DISABLE:
                jsonParameterSend.put("SSIDIndex", getValueByIndex(cmds, 2));
                break;
            // These three commands carry only the WAN connection name from cmds[2].
            case QUERY_WAN_INFO:
            case GET_PPPOE_ACCOUNT:
            case PPPOE_DIAG_REQ_BY_WAN:
                jsonParameterSend.put("WANName", getValueByIndex(cmds, 2));
                break;
            // Both result queries send USER from cmds[2] and PASSWORD from cmds[3]; the matching
            // request cases put the same pair at later positions.
            case GET_TRACEROUTE_RESULT:
            case GET_PING_RESULT:
                jsonParameterSend.put("USER", getValueByIndex(cmds, 2));
                jsonParameterSend.put("PASSWORD", getValueByIndex(cmds, 3));
                break;
            case SET_ATTACH_SPEEDUP:
                jsonParameterSend.put("MAC", getValueByIndex(cmds, 2));
                jsonParameterSend.put("Speedup", getValueByIndex(cmds, 3));
                break;
            // These commands target one device and send only its MAC from cmds[2].
            case SET_EXTAP_REBOOT:
            case GET_AP_TRAFFIC_INFO:
            case GET_ATTACH_DEVICE_BANDWIDTH:
            case GET_ATTACH_SPEEDUP:
                jsonParameterSend.put("MAC", getValueByIndex(cmds, 2));
                break;
            // MAC is sent as an empty JSON array and no positional values are read;
            // GET_LAN_NET_INFO_EX2 below differs only by adding QueryType "ALL".
            case GET_LAN_NET_INFO_EX:
            case GET_ATTCH_PARENTAL_CTRL:
                jsonParameterSend.put("MAC", new JSONArray());
                break;
            // Layout: cmds[2] WANName, cmds[3] portMappingIndex, cmds[4] enableState, all as
            // strings.
            case SET_PORT_MAPPING_SWITCH:
                jsonParameterSend.put("WANName", getValueByIndex(cmds, 2));
                jsonParameterSend.put("portMappingIndex", getValueByIndex(cmds, 3));
                jsonParameterSend.put("enableState", getValueByIndex(cmds, 4));
                break;
            case SPEED_TEST_SERVER_STOP:
                jsonParameterSend.put("TaskID", getValueByIndex(cmds, 2));
                break;
            // Layout: cmds[2] SSIDIndex, cmds[3] HideSSID.
            case SET_WIFI_HIDE:
                jsonParameterSend.put("SSIDIndex", getValueByIndex(cmds, 2));
                jsonParameterSend.put("HideSSID", getValueByIndex(cmds, 3));
                break;
            // Seven positional values map in fixed order cmds[2] to cmds[8]: SSIDIndex, SSID, PWD,
            // ENCRYPT, PowerLevel, Channel, Enable; every one is sent as a string, and an omitted
            // trailing value goes out as "". setWifiPacketNearWay builds the same command from a
            // WifiInfo object.
            case SET_WIFI_INFO:
                jsonParameterSend.put("SSIDIndex", getValueByIndex(cmds, 2));
                jsonParameterSend.put("SSID", getValueByIndex(cmds, 3));
                jsonParameterSend.put("PWD", getValueByIndex(cmds, 4));
                jsonParameterSend.put("ENCRYPT", getValueByIndex(cmds, 5));
                jsonParameterSend.put("PowerLevel", getValueByIndex(cmds, 6));
                jsonParameterSend.put("Channel", getValueByIndex(cmds, 7));
                jsonParameterSend.put("Enable", getValueByIndex(cmds, 8));
                break;
            // Layout: cmds[2] AP MAC, cmds[3] RFBands, cmds[4] Mode.
            case SET_AP_AUTO_CHANNEL:
                jsonParameterSend.put("MAC", getValueByIndex(cmds, 2));
                jsonParameterSend.put("RFBands", getValueByIndex(cmds, 3));
                jsonParameterSend.put("Mode", getValueByIndex(cmds, 4));
                break;
            // enableState is a JSON boolean that is true only when cmds[3] is exactly "1"; "true",
            // "01" or a missing value (which arrives as "") all give false.
            case SET_WIFI_HARDWARESWITCH:
                jsonParameterSend.put("radioType", getValueByIndex(cmds, 2));
                jsonParameterSend.put("enableState", TextUtils.equals(getValueByIndex(cmds, 3), "1"));
                break;
            // Layout: cmds[2] device MAC, cmds[3] TemplateName.
            case SET_ATTCH_PARENTAL_CTRL:
                jsonParameterSend.put("MAC", getValueByIndex(cmds, 2));
                jsonParameterSend.put("TemplateName", getValueByIndex(cmds, 3));
                break;
            // Layout: cmds[2] MAC, cmds[3] upstream bandwidth, cmds[4] downstream bandwidth,
            // passed through as strings.
            case SET_ATTACH_DEVICE_BANDWIDTH:
                jsonParameterSend.put("MAC", getValueByIndex(cmds, 2));
                jsonParameterSend.put("UsBandwidth", getValueByIndex(cmds, 3));
                jsonParameterSend.put("DsBandwidth", getValueByIndex(cmds, 4));
                break;
            // Layout: cmds[2] Dest, cmds[3] WANName, cmds[4] "leng", cmds[5] "time", cmds[6] USER,
            // cmds[7] PASSWORD; the short key names are what is sent.
            case PING_DIAG_REQ:
                jsonParameterSend.put("Dest", getValueByIndex(cmds, 2));
                jsonParameterSend.put("WANName", getValueByIndex(cmds, 3));
                jsonParameterSend.put("leng", getValueByIndex(cmds, 4));
                jsonParameterSend.put("time", getValueByIndex(cmds, 5));
                jsonParameterSend.put("USER", getValueByIndex(cmds, 6));
                jsonParameterSend.put("PASSWORD", getValueByIndex(cmds, 7));
                break;
            // Layout: cmds[2] SSID, cmds[3] PWD, cmds[4] Duration, cmds[5] Enable, cmds[6]
            // SSIDIndex, cmds[7] ENCRYPT.
            case SET_GUEST_SSID:
                jsonParameterSend.put("SSID", getValueByIndex(cmds, 2));
                jsonParameterSend.put("PWD", getValueByIndex(cmds, 3));
                // Duration is the one numeric field here: Integer.parseInt on a missing ("") or
                // non-numeric value throws NumberFormatException, which the callers' JSONException
                // handlers do not catch, so it leaves getCommond.
                jsonParameterSend.put("Duration", Integer.parseInt(getValueByIndex(cmds, 4)));
                jsonParameterSend.put("Enable", getValueByIndex(cmds, 5));
                jsonParameterSend.put("SSIDIndex", getValueByIndex(cmds, 6));
                jsonParameterSend.put("ENCRYPT", getValueByIndex(cmds, 7));
                break;
            // Layout: cmds[2] MAC, cmds[3] InternetAccessRight, normally one of the ON/OFF
            // constant values.
            case SET_ATTACH_DEVICE_RIGHT:
                jsonParameterSend.put("MAC", getValueByIndex(cmds, 2));
                jsonParameterSend.put("InternetAccessRight", getValueByIndex(cmds, 3));
                break;
            // Layout: cmds[2] WANName, cmds[3] Action.
            case SET_PPPOE_ACTION:
                jsonParameterSend.put("WANName", getValueByIndex(cmds, 2));
                jsonParameterSend.put("Action", getValueByIndex(cmds, 3));
                break;
            case GET_LAN_NET_INFO_EX2: {
                jsonParameterSend.put("QueryType", "ALL");
                JSONArray mAppMac = new JSONArray();
                jsonParameterSend.put("MAC", mAppMac);
                break;
            }
            // Layout: cmds[2] testURL, cmds[3] reportURL, cmds[4] downloadURL, cmds[5] testMode.
            case HTTP_SPEED_TEST_OVER_TESTSERVER:
                jsonParameterSend.put("testURL", getValueByIndex(cmds, 2));
                jsonParameterSend.put("reportURL", getValueByIndex(cmds, 3));
                jsonParameterSend.put("downloadURL", getValueByIndex(cmds, 4));
                jsonParameterSend.put("testMode", getValueByIndex(cmds, 5));
                break;
            case SET_STEERING_SENSITIVITY:
                // The value from cmds[2] is converted with StringUtils.str2int, which is given 1
                // as its second argument, so this field goes out as a number rather than a string.
                jsonParameterSend.put("SteeringSensitivity", StringUtils.str2int(getValueByIndex(cmds, 2), 1));
                break;
            // Layout: cmds[2] Enable, cmds[3] StartTime, cmds[4] EndTime, sent as given without
            // format checks.
            case SET_HG_WIFI_TIMER:
                jsonParameterSend.put("Enable", getValueByIndex(cmds, 2));
                jsonParameterSend.put("StartTime", getValueByIndex(cmds, 3));
                jsonParameterSend.put("EndTime", getValueByIndex(cmds, 4));
                break;
            case SET_WLAN_RADIO_OPTIMIZE:
                jsonParameterSend.put("ScenarioType", getValueByIndex(cmds, 2));
                break;
            case SPEED_TEST_SERVER_START:
                jsonParameterSend.put("DestMac", getValueByIndex(cmds, 2));
                // MaxTime is a fixed number 60 and cannot be set from the array.
                jsonParameterSend.put("MaxTime", 60);
                break;
            case SET_APP_MANAGE_STATUS:
                jsonParameterSend.put("enable", getValueByIndex(cmds, 2));
                break;
            // Layout: cmds[2] device Mac, cmds[3] IpAddr; the key casing "Mac" differs from the
            // "MAC" used by most cases.
            case SET_DHCP_STATIC_IP:
                jsonParameterSend.put("Mac", getValueByIndex(cmds, 2));
                jsonParameterSend.put("IpAddr", getValueByIndex(cmds, 3));
                break;
            case GET_WIFI_ADV:
                jsonParameterSend.put("RadioType", getValueByIndex(cmds, 2));
                break;
            // repairFlag is the string "true", not a JSON boolean, and no positional values are
            // read.
            case GET_NEWPARENTALCTRL_DEVLIST:
                jsonParameterSend.put("repairFlag", "true");
                break;
            case SET_ONT_ACS_START:
                jsonParameterSend.put("radioType", getValueByIndex(cmds, 2));
                break;
            case GET_SEGMENT_SPEED_DEV_LEVEL:
                jsonParameterSend.put("Mac", getValueByIndex(cmds, 2));
                break;
            // Layout: cmds[2] WANName, cmds[3] portMappingIndex.
            case DELETE_PORT_MAPPING:
                jsonParameterSend.put("WANName", getValueByIndex(cmds, 2));
                jsonParameterSend.put("portMappingIndex", getValueByIndex(cmds, 3));
                break;
            case SET_HG_CONFIG_STATUS:
                jsonParameterSend.put("InitConfigStatus", getValueByIndex(cmds, 2));
                break;
            // Layout: cmds[2] device MAC, cmds[3] the new Name.
            case SET_ATTCH_NAME:
                jsonParameterSend.put("MAC", getValueByIndex(cmds, 2));
                jsonParameterSend.put("Name", getValueByIndex(cmds, 3));
                break;
            case GET_GUEST_SSID: {
                // Unlike other cases, a missing SSID index leaves the key out entirely instead of
                // sending "", because the length is checked before reading.
                if (cmds.length > 2) {
                    String ssidIndex = getValueByIndex(cmds, 2);
                    jsonParameterSend.put("SSIDIndex", ssidIndex);
                }
                break;
            }
            case SET_SYNC_WIFISWITCH_TO_EXTAP:
                jsonParameterSend.put("Enable", getValueByIndex(cmds, 2));
                break;
            case GET_EXTAP_WIFI_INFO_ALL:
                // This command's key is lowercase "mac".
                jsonParameterSend.put("mac", getValueByIndex(cmds, 2));
                break;
            case SET_WIFI_TRANSMITPOWER_LEVEL:
                jsonParameterSend.put("TransmitPowerLevel", getValueByIndex(cmds, 2));
                break;
            // Layout: cmds[2] radioType, cmds[3] MAC.
            case GET_WLAN_NEIGHBOR:
                jsonParameterSend.put("radioType", getValueByIndex(cmds, 2));
                jsonParameterSend.put("MAC", getValueByIndex(cmds, 3));
                break;
            // Any other type, including the plain query commands, gets a body holding only
            // SequenceId and CmdType.
            default:
                break;
        }
        return jsonParameterSend;
    }

    // Builds the WLAN settings body from a WifiInfo without CmdType or SequenceId, which
    // setWifiPacketNearWay and setWebpwdAndWifiInfo add or wrap themselves; info must be non-null
    // and so must its encryption mode.
    private static JSONObject construtJsonCfg(int ssidIndex, String pwd, WifiInfo info, boolean isGuest) throws JSONException {
        JSONObject jsonParameterSend = new JSONObject();
        // SSIDIndex is sent as a decimal string, for example 5 becomes "5".
        jsonParameterSend.put("SSIDIndex", String.valueOf(ssidIndex));
        jsonParameterSend.put("SSID", info.getSsid());
        // A null password leaves PWD out; an empty string is still sent, which is how
        // setWebpwdAndWifiInfo sends an empty PWD for open networks.
        if (pwd != null) {
            jsonParameterSend.put("PWD", pwd);
        }
        jsonParameterSend.put("ENCRYPT", info.getEncrypt().getIndex());
        // PowerLevel is sent only when above zero and is truncated toward zero, so 12.9 becomes
        // "12"; zero or negative values omit the key.
        if (info.getPowerLevel() > 0.0) {
            jsonParameterSend.put("PowerLevel", String.valueOf((int) info.getPowerLevel()));
        }
        jsonParameterSend.put("Channel", String.valueOf(info.getChannel()));
        // For guest networks the flag is inverted: enabled sends "0" and disabled sends "1";
        // otherwise enabled sends "1" and disabled "0".
        jsonParameterSend.put("Enable", isGuest ? info.isEnable() ? "0" : "1" : info.isEnable() ? "1" : "0");
        // Boolean settings here go out as the uppercase strings "TRUE" and "FALSE", not JSON
        // booleans.
        jsonParameterSend.put("SSIDAdvertisementEnabled",
            info.isSsidAdvertisementEnabled() ? "TRUE" : "FALSE");
        jsonParameterSend.put("Standard", info.getStandard());
        jsonParameterSend.put("AutoChannelEnable", info.isAutoChannelEnable() ? "TRUE" : "FALSE");
        jsonParameterSend.put("FrequencyWidth", info.getFrequencyWidth());
        // The two enum settings are added only when set, as their getValue() result.
        if (info.getDualbandCombine() != null) {
            jsonParameterSend.put("DualbandCombine", info.getDualbandCombine().getValue());
        }
        if (info.getAcsMode() != null) {
            jsonParameterSend.put("AcsMode", info.getAcsMode().getValue());
        }
        // These optional values are skipped when null, so the key is absent rather than present
        // with a null value.
        putIfNotNull(jsonParameterSend, "WMMEnable", info.getWMMEnable());
        putIfNotNull(jsonParameterSend, "MaxUsers", info.getMaxUsers());
        putIfNotNull(jsonParameterSend, "VlanId", info.getVlanId());
        putIfNotNull(jsonParameterSend, "UpSpeed", info.getUpSpeed());
        putIfNotNull(jsonParameterSend, "DownSpeed", info.getDownSpeed());
        // The AP list is converted with fastjson's JSON.toJSON before the null check, so the key
        // is written only when that conversion returns non-null.
        putIfNotNull(jsonParameterSend, "SyncApList", JSON.toJSON(info.getSyncApList()));
        return jsonParameterSend;
    }

    // Writes the pair only when value is non-null; org.json put with a null value would remove an
    // existing key, whereas this leaves the object unchanged.
    private static void putIfNotNull(final JSONObject jsonObject, final String key, final Object value)
        throws JSONException {
        if (value != null) {
            jsonObject.put(key, value);
        }
    }

    /**
     * Get the command value at an index
     *
     * @param cmd Command values
     * @param index Index
     * @return The value, or an empty string when the index is out of range
     */
    public static String getValueByIndex(String[] cmd, int index) {
        // A null or empty array gives "", so callers never need their own length checks.
        if (cmd == null || cmd.length == 0) {
            return "";
        }
        // An index below zero or at or past the length gives ""; for a three-element array, index
        // 5 yields "". A null element inside range is returned as null, and org.json put then
        // drops that key.
        return (index >= 0 && index < cmd.length) ? cmd[index] : "";
    }

    /**
     * setWifiPacketNearWay
     *
     * @param gatewayMac gatewayMac
     * @param index index
     * @param password password
     * @param wifiInfo wifiInfo
     * @param isGuest isGuest
     * @return JSONObject
     */
    public static JSONObject setWifiPacketNearWay(String gatewayMac, int index, String password, WifiInfo wifiInfo,
        boolean isGuest) {
        // Records SET_WIFI_INFO through ReportAppFunctionSdkUtil before the packet is built, so
        // usage is counted even if building fails.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo(SET_WIFI_INFO);
        JSONObject jsonHead = buildDeviceHeader(gatewayMac);
        try {
            // The config body comes first and SequenceId and CmdType are added to it afterwards,
            // so they sit at the same level as the Wi-Fi fields.
            JSONObject jsonParameterSend = construtJsonCfg(index, password, wifiInfo, isGuest);
            jsonParameterSend.put("SequenceId", SecurityUtils.getSequenceId());
            jsonParameterSend.put("CmdType", SET_WIFI_INFO);
            jsonHead.put("Parameter", Base64Util.encode(jsonParameterSend.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create web password and wifi info packet
     *
     * @param cmdType Cmd type
     * @param gwDeviceId Gateway device id
     * @param webPwdAndWifiInfo Web password and wifi info
     * @return JSONObject
     */
    public static JSONObject setWebpwdAndWifiInfo(String cmdType, String gwDeviceId,
        WebPwdAndWifiInfo webPwdAndWifiInfo) {
        // The header is keyed by gwDeviceId; getWifiInfo() must be non-null, as it is read for
        // both encryption and the nested settings.
        JSONObject jsonHead = buildDeviceHeader(gwDeviceId);
        EncryptMode openMode = EncryptMode.OPEN;
        EncryptMode encrypt = webPwdAndWifiInfo.getWifiInfo().getEncrypt();
        String emptyStatus = "";
        // The password is taken from WifiInfo only when the encryption is not OPEN; an open
        // network sends PWD as "" because construtJsonCfg omits the key only for null.
        String password = openMode != encrypt ? webPwdAndWifiInfo.getWifiInfo().getPassword() : "";
        JSONObject jsonBody = new JSONObject();
        try {
            // WiFiInfo is a nested object inside the body, not a separate encoded string; only the
            // outer body is Base64-encoded once. isGuest is false, so Enable keeps its direct
            // meaning.
            jsonBody.put("WiFiInfo",
                construtJsonCfg(webPwdAndWifiInfo.getSsidIndex(), password, webPwdAndWifiInfo.getWifiInfo(), false));
            jsonBody.put("WebPassword", webPwdAndWifiInfo.getWebPassword());
            // With no gateway config status, InitConfigStatus is sent as an empty string rather
            // than omitted.
            jsonBody.put("InitConfigStatus", webPwdAndWifiInfo.getGatewayConfigStatus() != null
                ? webPwdAndWifiInfo.getGatewayConfigStatus().getValue()
                : emptyStatus);
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create guest wifi packet
     *
     * @param gwDeviceId Gateway device id
     * @param ssidIndex Ssid index
     * @param password Password
     * @param guestWifiInfo Guest wifi info
     * @return JSONObject
     */
    public static JSONObject setGuestWifiPacket(String gwDeviceId, int ssidIndex, String password,
        GuestWifiInfo guestWifiInfo) {
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo(SET_GUEST_SSID);
        // Uses the client header, not the device header, so no local-token lookup is made for this
        // packet.
        JSONObject jsonHead = buildClientHeader(gwDeviceId);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", SET_GUEST_SSID);
            // Enable is mapped directly, "1" for enabled and "0" for disabled, unlike the guest
            // inversion in construtJsonCfg.
            String enable = guestWifiInfo.isEnabled() ? "1" : "0";
            jsonBody.put("SSID", guestWifiInfo.getSsid());
            jsonBody.put("PWD", password);
            jsonBody.put("Duration", guestWifiInfo.getDuration());
            jsonBody.put("Enable", enable);
            // A missing encryption mode sends ENCRYPT as "" instead of the mode index.
            jsonBody.put("ENCRYPT",
                guestWifiInfo.getEncrypt() == null ? "" : guestWifiInfo.getEncrypt().getIndex());
            // Exactly one of SSIDIndex or RadioType is sent, chosen by the guest info's radio-type
            // flag; a null radio type falls back to RadioType.G2P4.
            if (!guestWifiInfo.isRaidoTypeEnable()) {
                jsonBody.put("SSIDIndex", ssidIndex);
            } else {
                jsonBody.put("RadioType",
                    (guestWifiInfo.getRadioType() == null ? RadioType.G2P4 : guestWifiInfo.getRadioType())
                        .getValue());
            }
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create add wlan packet
     *
     * @param deviceMac Device id
     * @param ssidInfo Ssid info
     * @return JSONObject
     */
    public static JSONObject createAddWlanSSidPacket(String deviceMac, WifiInfo ssidInfo) {
        // Records ADD_WLAN_SSID usage first; getRadioType() and getEncrypt() must be non-null,
        // since their values are read unchecked.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo(ADD_WLAN_SSID);
        JSONObject jsonSend = buildDeviceHeader(deviceMac);
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            parameter.put("CmdType", CmdWrapper.ADD_WLAN_SSID);
            parameter.put("MaxUsers", ssidInfo.getMaxUsers());
            parameter.put("Band", ssidInfo.getRadioType().getValue());
            parameter.put("Enable", ssidInfo.isEnable() ? "1" : "0");
            parameter.put("SSID", ssidInfo.getSsid());
            // String.valueOf gives "true" or "false" and the uppercase conversion with a fixed
            // locale yields "TRUE" or "FALSE" whatever the device locale.
            parameter.put("SSIDAdvertisementEnabled",
                String.valueOf(ssidInfo.isSsidAdvertisementEnabled()).toUpperCase(Locale.ENGLISH));
            parameter.put("ENCRYPT", ssidInfo.getEncrypt().getIndex());
            parameter.put("PWD", ssidInfo.getPassword());
            // VlanId is sent only when not empty; DownSpeed below is sent only when nonzero and
            // then as a string, for example 512 becomes "512".
            if (!StringUtils.isEmpty(ssidInfo.getVlanId())) {
                parameter.put("VlanId", ssidInfo.getVlanId());
            }
            if (ssidInfo.getDownSpeed() != 0) {
                parameter.put("DownSpeed", String.valueOf(ssidInfo.getDownSpeed()));
            }
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createAddWlanSSidPacket failed", e);
        }
        return jsonSend;
    }

    /**
     * Create delete wlan packet
     *
     * @param deviceMac Device id
     * @param ssidIndex Ssid index
     * @return JSONObject
     */
    public static JSONObject createDeleteWlanSSidPacket(String deviceMac, int ssidIndex) {
        // Records DEL_WLAN_SSID usage; the body carries only the SSID index, as a string, plus the
        // common keys.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo(DEL_WLAN_SSID);
        JSONObject jsonSend = buildDeviceHeader(deviceMac);
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("SSIDIndex", String.valueOf(ssidIndex));
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            parameter.put("CmdType", DEL_WLAN_SSID);
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createAddWlanSSidPacket failed", e);
        }
        return jsonSend;
    }

    /**
     * Create query AP uplink info packet
     *
     * @param gatewayMac Gateway device ID
     * @param macList AP mac list
     * @return JSONObject
     */
    public static JSONObject createQueryApUplinkInfo(String gatewayMac, List<String> macList) {
        JSONObject jsonSend = buildDeviceHeader(gatewayMac);
        try {
            JSONObject parameter = new JSONObject();
            // A null list becomes an empty array; otherwise fastjson serialises the list to JSON
            // text and org.json parses it back, so ["m1","m2"] arrives as a two-element MacList.
            parameter.put("MacList",
                new JSONArray(JSON.toJSONString(macList == null ? new ArrayList<String>() : macList)));
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            parameter.put("CmdType", GET_AP_UPLINK_INFO);
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createAddWlanSSidPacket failed", e);
        }
        return jsonSend;
    }

    /**
     * Create query or delete AP speed limit packet
     *
     * @param cmdType Cmd type
     * @param gatewayMac Gateway device ID
     * @param macList Device mac list
     * @return JSONObject
     */
    public static JSONObject createQueryOrDelApSpeedLimitPacket(String cmdType, String gatewayMac,
        List<String> macList) {
        // Shared by the query and delete commands, which differ only in cmdType.
        JSONObject jsonSend = buildDeviceHeader(gatewayMac);
        JSONObject parameterJson = new JSONObject();
        try {
            JSONArray macArr = new JSONArray();
            // macList is iterated without a null check, so null throws NullPointerException, which
            // the JSONException handler does not catch; an empty list sends an empty macList.
            for (String list : macList) {
                macArr.put(list);
            }
            parameterJson.put("macList", macArr);
            parameterJson.put("CmdType", cmdType);
            parameterJson.put("SequenceId", SecurityUtils.getSequenceId());
            jsonSend.put("Parameter", Base64Util.encode(parameterJson.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    /**
     * Create set AP speed limit packet
     *
     * @param gatewayMac Gateway device ID
     * @param param Speed limit parameter
     * @return JSONObject
     */
    public static JSONObject createSetApSpeedLimitPacket(String gatewayMac, SetApSpeedLimitParam param) {
        JSONObject jsonSend = buildDeviceHeader(gatewayMac);
        try {
            // fastjson serialises the whole parameter object and org.json re-parses it, so its
            // fields become top-level body keys; CmdType and SequenceId are written afterwards and
            // replace any fields of those names.
            JSONObject parameter = new JSONObject(JSON.toJSONString(param));
            parameter.put("CmdType", "SET_AP_SPEED_LIMIT");
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    /**
     * Create set global AP speed limit packet
     *
     * @param gatewayMac Gateway device ID
     * @param hwGlobalSpeedLimit Global speed limit
     * @return JSONObject
     */
    public static JSONObject createSetGlobalApSpeedLimitPacket(String gatewayMac,
        HwGlobalSpeedLimit hwGlobalSpeedLimit) {
        JSONObject jsonHead = buildDeviceHeader(gatewayMac);
        JSONObject jsonBody = new JSONObject();
        try {
            // Command type is a fixed literal with no constant; the switch flag is sent as the
            // number 1 or 0, and the rate keys are upRate and downRate, unlike
            // createSetGlobalSpeedLimitPac.
            jsonBody.put("CmdType", "SET_GLOBAL_AP_SPEED_LIMIT");
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("globalLimitSwitch", hwGlobalSpeedLimit.isGlobalLimit() ? 1 : 0);
            jsonBody.put("upRate", hwGlobalSpeedLimit.getUploadLimit());
            jsonBody.put("downRate", hwGlobalSpeedLimit.getDownloadLimit());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * getLanInfo
     *
     * @param cmdType Cmd type
     * @param gatewayMac Gateway device ID
     * @param portList Port list
     * @return JSONObject
     */
    public static JSONObject getLanInfo(String cmdType, String gatewayMac, List<Integer> portList) {
        JSONObject jsonSend = buildDeviceHeader(gatewayMac);
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            parameter.put("CmdType", cmdType);
            // A null port list sends an empty PortIndex array; otherwise the integers are copied
            // into the array in list order.
            parameter.put("PortIndex", portList == null ? new JSONArray() : new JSONArray(portList));
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    /**
     * getAttchName
     *
     * @param gatewayMac GwMac
     * @param macList MacList
     * @return JSONObject
     */
    public static JSONObject getAttchName(String gatewayMac, List<String> macList) {
        JSONObject jsonSend = buildDeviceHeader(gatewayMac);
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            parameter.put("CmdType", GET_ATTCH_NAME);
            // CmdType is fixed to GET_ATTCH_NAME; a null list sends an empty MAC array.
            parameter.put("MAC", macList != null ? new JSONArray(macList) : new JSONArray());
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    /**
     * getStaTraffic
     *
     * @param gatewayMac GwMac
     * @param macList MacList
     * @return JSONObject
     */
    public static JSONObject getStaTraffic(String gatewayMac, List<String> macList) {
        JSONObject jsonSend = buildDeviceHeader(gatewayMac);
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            parameter.put("CmdType", GET_STA_TRAFFIC);
            // Same shape as getAttchName, with CmdType fixed to GET_STA_TRAFFIC.
            parameter.put("MAC", macList != null ? new JSONArray(macList) : new JSONArray());
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    /**
     * Create delete device app manage packet
     *
     * @param cmdType Cmd type
     * @param gwMac Gateway device mac
     * @param deviceMac Device mac
     * @return JSONObject
     */
    public static JSONObject createDeleteDeviceAppManage(String cmdType, String gwMac, String deviceMac) {
        // The device MAC is wrapped in a nested AppManage object holding only macAddr;
        // createAddDeviceAppManage sends the full object under the same key.
        JSONObject jsonSend = buildDeviceHeader(gwMac);
        JSONObject parameter = new JSONObject();
        JSONObject appManage = new JSONObject();
        try {
            parameter.put("CmdType", cmdType);
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            appManage.put("macAddr", deviceMac);
            parameter.put("AppManage", appManage);
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    // MAC and RFBand come from the parameter object; both it and its radio type must be non-null.
    public static JSONObject createQueryApChannelInfoPacket(String cmdType, String gatewayDeviceId,
        QueryApChannelInfoParam channelInfoParam) {
        JSONObject jsonHead = buildDeviceHeader(gatewayDeviceId);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("MAC", channelInfoParam.getApMac());
            jsonBody.put("RFBand", channelInfoParam.getRadioType().getValue());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createSetApLedStatusPacket failed", e);
        }
        return jsonHead;
    }

    /**
     * Create query AP LAN port info packet
     *
     * @param cmdType Cmd type
     * @param gatewayDeviceId Gateway device id
     * @param apMac AP mac
     * @return JSONObject
     */
    public static JSONObject createQueryApLanPortInfo(String cmdType, String gatewayDeviceId, String apMac) {
        // The AP MAC goes under "Mac", not "MAC".
        JSONObject jsonHead = buildDeviceHeader(gatewayDeviceId);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("Mac", apMac);
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create lan device to black packet
     *
     * @param cmdType Cmd type which devices to black
     * @param deviceList Device needed to black
     * @param isBlack if is black
     * @param gwMac deviceId
     * @return JSONObject
     */
    public static JSONObject setLanDeviceToBlackPacket(String cmdType, List<LanDevice> deviceList, Boolean isBlack,
        String gwMac) {
        JSONObject jsonSend = new JSONObject();
        // Uses the client header; deviceList must be non-null because isEmpty is called before the
        // try block.
        JSONObject jsonHead = buildClientHeader(gwMac);
        List<String> macList = new ArrayList<>();
        if (!deviceList.isEmpty()) {
            // Only each device's MAC is copied, in list order; an empty list sends an empty
            // MACList.
            for (int i = 0; i < deviceList.size(); i++) {
                macList.add(deviceList.get(i).getMac());
            }
        }
        try {
            jsonSend.put("CmdType", cmdType);
            jsonSend.put("MACList", new JSONArray(macList));
            // isBlack true sends "OFF" and false sends "ON"; a null Boolean throws
            // NullPointerException on unboxing.
            jsonSend.put("InternetAccessRight",
                isBlack ? INTERNET_ACCESS_RIGHT_OFF : INTERNET_ACCESS_RIGHT_ON);
            jsonSend.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonSend.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    // Each OKC entry becomes an object with MacAddr, Type, Band (taken from getBind) and Kind; a
    // null or empty list sends an empty List.
    public static JSONObject addOkcWhitePacket(String cmdType, String gwMac, List<OKCWhiteInfo> okcList) {
        JSONObject jsonSend = new JSONObject();
        JSONObject jsonHead = buildDeviceHeader(gwMac);
        JSONArray array = new JSONArray();
        if (okcList != null && !okcList.isEmpty()) {
            for (OKCWhiteInfo macList : okcList) {
                JSONObject item = new JSONObject();
                // A failure on one entry is logged and that entry skipped, while the loop goes on
                // with the rest.
                try {
                    item.put("MacAddr", macList.getMacAddr());
                    item.put("Type", macList.getType());
                    item.put("Band", macList.getBind());
                    item.put("Kind", macList.getKind());
                    array.put(item);
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "JSONException", e);
                }
            }
        }
        try {
            jsonSend.put("CmdType", cmdType);
            jsonSend.put("List", array);
            jsonSend.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonSend.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject deleteOkcWhitePacket(String cmdType, String gwMac, String[] macList) {
        JSONObject jsonSend = new JSONObject();
        JSONObject jsonHead = buildDeviceHeader(gwMac);
        JSONArray items = new JSONArray();
        // A null or empty array sends an empty MACList; otherwise the strings are copied in order.
        if (macList == null || macList.length == 0) {
            items = new JSONArray();
        } else {
            for (String list : macList) {
                items.put(list);
            }
        }
        try {
            jsonSend.put("MACList", items);
            jsonSend.put("CmdType", cmdType);
            jsonSend.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonSend.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    // Carries only SequenceId and CmdType, so it serves any OKC query whose command needs no
    // fields.
    public static JSONObject getOkcPacket(String cmdType, String gwMac) {
        JSONObject jsonSend = new JSONObject();
        JSONObject jsonHead = buildDeviceHeader(gwMac);
        try {
            jsonSend.put("SequenceId", SecurityUtils.getSequenceId());
            jsonSend.put("CmdType", cmdType);
            jsonHead.put("Parameter", Base64Util.encode(jsonSend.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * createSetGlobalSpeedLimitPac
     *
     * @param cmdType
     *            Cmd type
     * @param gwDevice
     *            Gateway device ID
     * @param hwGlobalSpeedLimit
     *            hwGlobal
     * @return JSONObject
     */
    public static JSONObject createSetGlobalSpeedLimitPac(String cmdType, String gwDevice, HwGlobalSpeedLimit hwGlobalSpeedLimit) {
        JSONObject jsonHead = buildDeviceHeader(gwDevice);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            // The global flag goes out as 1 or 0 with keys uploadLimit and downloadLimit; the
            // limits are copied as their getters return them.
            jsonBody.put("globalLimit", hwGlobalSpeedLimit.isGlobalLimit() ? 1 : 0);
            jsonBody.put("uploadLimit", hwGlobalSpeedLimit.getUploadLimit());
            jsonBody.put("downloadLimit", hwGlobalSpeedLimit.getDownloadLimit());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    // The internet-control builders for get, device online time, add, delete and traffic share
    // this shape: the target device MAC under lowercase "mac" plus the common keys.
    public static JSONObject createGetInternetControlConfigPacket(String cmdType, String devGw, String mac) {
        JSONObject jsonHead = buildDeviceHeader(devGw);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("mac", mac);
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject createSetInternetControlConfigPacket(String cmdType, String gwDeviceId,
        InternetControlConfig internetControlConfig) {
        JSONObject jsonHead = buildDeviceHeader(gwDeviceId);
        // fastjson serialises the config and parses it into its own JSONObject, whose put does not
        // throw JSONException; the catch serves the header put, and fastjson's toString produces
        // the encoded text.
        com.alibaba.fastjson.JSONObject jsonBody = JSON.parseObject(JSON.toJSONString(internetControlConfig));
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    // Same layout as createGetInternetControlConfigPacket; only the caller's cmdType differs.
    public static JSONObject createGetDeviceOnlineTimeStatisticsPacket(String cmdType, String devGw, String mac) {
        JSONObject jsonHead = buildDeviceHeader(devGw);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("mac", mac);
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    // Same layout as the other internet-control builders; the device is named only by its MAC.
    public static JSONObject createAddDeviceToInternetControlPacket(String cmdType, String devGw, String mac) {
        JSONObject jsonHead = buildDeviceHeader(devGw);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("mac", mac);
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    // Same layout as the add variant; the gateway tells the two apart by cmdType alone.
    public static JSONObject createDeleteInternetControlConfigPacket(String cmdType, String devGw, String mac) {
        JSONObject jsonHead = buildDeviceHeader(devGw);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("mac", mac);
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    // Same layout as the online-time builder.
    public static JSONObject createGetDeviceTrafficStatisticsPacket(String cmdType, String devGw, String mac) {
        JSONObject jsonHead = buildDeviceHeader(devGw);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("mac", mac);
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject createSetInternetControlRewardTimePacket(String cmdType, String devGw, String mac,
        String rewardTime) {
        JSONObject jsonHead = buildDeviceHeader(devGw);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("mac", mac);
            // rewardTime is passed through as the caller's string with no format check.
            jsonBody.put("rewardTime", rewardTime);
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject createAddDeviceAppManage(String cmdType, String devGw, AppManageInfo appManageInfo) {

        JSONObject jsonHead = buildDeviceHeader(devGw); // 拼接header
        // The app-manage object is serialised by fastjson and re-parsed by org.json so it can be
        // nested as a real object under AppManage.
        String appSt = JSON.toJSONString(appManageInfo);
        JSONObject parameter = new JSONObject();
        try {
            JSONObject paramjson = new JSONObject(appSt);
            parameter.put("CmdType", cmdType);
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            parameter.put("AppManage", paramjson);
            jsonHead.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create add wan interface packet
     *
     * @param cmdType Cmd type which set wan interface
     * @param gwDevId GatewayDeviceId
     * @param wanInterfaceInfo Wan interface info
     * @return JSONObject
     */
    public static JSONObject createAddWanInterfacePacket(String cmdType, String gwDevId,
        WanInterfaceInfo wanInterfaceInfo) {
        JSONObject jsonHead = buildDeviceHeader(gwDevId);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("CmdType", cmdType);
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            // VLANMode is always "0"; of the WAN info only the connection type's value is sent, so
            // it must be non-null.
            parameter.put("VLANMode", "0");
            parameter.put("ConnectionType", wanInterfaceInfo.getConnectionType().getValue());
            jsonHead.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject createSetApLedStatusPacket(String cmdType, String devGw, ApLedInfo apLedInfo) {
        JSONObject jsonHead = buildDeviceHeader(devGw);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("MAC", apLedInfo.getApMac());
            // LEDStatus is "1" only when the LED status value equals "ON"; any other value sends
            // "0".
            jsonBody.put("LEDStatus", "ON".equals(apLedInfo.getLedStatus().getValue()) ? "1" : "0");
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createSetApLedStatusPacket failed", e);
        }
        return jsonHead;
    }

    public static JSONObject createSetGsfSwitchStatusPacket(String cmdType, String gwDevId, int switchStatus) {
        JSONObject jsonHead = buildDeviceHeader(gwDevId);
        JSONObject jsonBody = new JSONObject();
        try {
            // Enable is the caller's int as given, with no range check.
            jsonBody.put("Enable", switchStatus);
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject createSetGsfCustomDnsListPacket(String cmdType, String gwDevId,
        List<String> customDnsList) {
        JSONObject jsonHead = buildDeviceHeader(gwDevId);
        JSONObject jsonBody = new JSONObject();
        JSONArray dnsArr = new JSONArray();
        // The list is copied before the try block, so a null list throws NullPointerException;
        // each entry becomes one Domain array element in order.
        for (String dnsList : customDnsList) {
            dnsArr.put(dnsList);
        }
        try {
            jsonBody.put("Domain", dnsArr);
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException exception) {
            Logger.error(LOG_TAG, "JSONException", exception);
        }
        return jsonHead;
    }

    public static JSONObject createSetGsfCategoryCfgPacket(String cmdType, String gwDevId, JSONObject jsonBody) {
        JSONObject jsonHead = buildDeviceHeader(gwDevId);
        try {
            // CmdType and SequenceId are written into the caller's own jsonBody, so that object is
            // changed, and building again with it replaces both keys.
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException exception) {
            Logger.error(LOG_TAG, "JSONException", exception);
        }
        return jsonHead;
    }

    /**
     * Create set speed limit policy packet
     *
     * @param cmdType Cmd type
     * @param deviceId Device id
     * @param levelParam Hw speed limit policy
     * @return JSONObject
     */
    public static JSONObject createSetSpeedLimitPolicyPac(String cmdType, String deviceId,
        HwSpeedLimitPolicy levelParam) {
        JSONObject jsonHead = buildDeviceHeader(deviceId);
        JSONObject jsonSend = new JSONObject();
        try {
            jsonSend.put("CmdType", cmdType);
            jsonSend.put("SequenceId", SecurityUtils.getSequenceId());
            // id is sent only when a policy id exists and is parsed as an int; a non-numeric id
            // throws NumberFormatException, which the JSONException handler does not catch.
            if (!TextUtils.isEmpty(levelParam.getPolicyId())) {
                jsonSend.put("id", Integer.parseInt(levelParam.getPolicyId()));
            }
            jsonSend.put("startTime", levelParam.getStartTime());
            jsonSend.put("endTime", levelParam.getEndTime());
            // weekList is put as the getter returns it; org.json decides how that object is
            // written out.
            jsonSend.put("weekList", levelParam.getWeekList());
            jsonHead.put("Parameter", Base64Util.encode(jsonSend.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Get specified AP list parameter string.
     *
     * @param gwMac Gateway device mac
     * @param macList List of specified device mac to query
     * @param hasSupportCheckFlag If the AP device has checked the support of this capability
     * @return JSONObject
     */
    public static JSONObject getSpecifiedAPList(String gwMac, List<String> macList, boolean hasSupportCheckFlag) {
        // Uses the client header; CmdType is fixed to GET_EXTAP_INFO.
        JSONObject jsonSend = CmdWrapper.buildClientHeader(gwMac);
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            parameter.put("CmdType", CmdWrapper.GET_EXTAP_INFO);
            String extApMac = "";
            boolean isQuerySystemInfo = false;
            // Only the first MAC is used: for [a, b] the packet asks about a with QuerySystemInfo
            // true; a null or empty list sends MAC "" and QuerySystemInfo false.
            if (macList != null && !macList.isEmpty()) {
                isQuerySystemInfo = true;
                extApMac = macList.get(0);
            }
            parameter.put("QueryRadioInfo", hasSupportCheckFlag);
            parameter.put("QuerySystemInfo", isQuerySystemInfo);
            parameter.put("MAC", extApMac);
            jsonSend.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    public static JSONObject createSetPPPoEAccountPacket(String cmdType, PPPoEAccount pppoEAccount, String password) {
        // Uses the bare RPC envelope rather than a client or device header, so no clientId, token
        // or MAC sit at the top level; the local token from preferences goes inside the body
        // instead.
        JSONObject jsonHead = buildBaseRequest();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("Token", BaseSharedPreferences.getString("local_token"));
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            // CmdType is the SET_PPPOE_ACCOUNT constant; the password comes from the separate
            // argument, not from the account object.
            jsonBody.put("CmdType", SET_PPPOE_ACCOUNT);
            jsonBody.put("WANName", pppoEAccount.getWanName());
            jsonBody.put("Account", pppoEAccount.getAccount());
            jsonBody.put("Password", password);
            // The dial mode's name is sent, so getDialMode() must be non-null.
            jsonBody.put("DialMode", pppoEAccount.getDialMode().getName());
            jsonBody.put("IdleTime", pppoEAccount.getIdleTime());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject createSetStaSpeedLimitPac(String cmdType, String gwDevice,
        HwSpeedLimit hwSpeedLimitPolicy, List<String> macList) {
        JSONObject jsonHead = buildDeviceHeader(gwDevice);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            // A null MAC list sends an empty macList; the up and down limits are copied from the
            // policy object as given.
            jsonBody.put("macList", macList == null ? new JSONArray() : new JSONArray(macList));
            jsonBody.put("upLimitSpeed", hwSpeedLimitPolicy.getUpLimitSpeed());
            jsonBody.put("downLimitSpeed", hwSpeedLimitPolicy.getDownLimitSpeed());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject createCommonStaSpeedLimitPac(String cmdType, String gwDevice,
        List<String> macList) {
        // Carries only the MAC list, for speed-limit commands that need no other fields.
        JSONObject jsonHead = buildDeviceHeader(gwDevice);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("macList", macList == null ? new JSONArray() : new JSONArray(macList));
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create set VIP station packet
     *
     * @param cmdType Cmd type
     * @param gwDevice Gateway device id
     * @param macList Station mac list
     * @return JSONObject
     */
    public static JSONObject createSetVipStaPacket(String cmdType, String gwDevice, List<String> macList) {
        // SET_VIP_STA usage is recorded whatever cmdType is passed; the stations go under
        // "staList".
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo(CmdWrapper.SET_VIP_STA);
        JSONObject jsonHead = buildDeviceHeader(gwDevice);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("staList", macList == null ? new JSONArray() : new JSONArray(macList));
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject createDeleteSpeedLimitPolicyPac(String cmdType, String gwDevice, String policyId) {
        JSONObject jsonHead = buildDeviceHeader(gwDevice);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            // policyId must be a decimal integer string; null or non-numeric text throws
            // NumberFormatException, which the JSONException handler does not catch.
            jsonBody.put("id", Integer.parseInt(policyId));
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create query ap system packet
     *
     * @param cmdType Cmd type
     * @param deviceId Gateway device id
     * @param macList Ap mac list
     * @return JSONObject
     */
    public static JSONObject getApSystemPacket(String cmdType, String deviceId, List<String> macList) {
        JSONObject jsonHead = buildDeviceHeader(deviceId);
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("CmdType", cmdType);
            JSONArray jsonArray = new JSONArray();
            // macList is iterated without a null check, so null throws NullPointerException; an
            // empty list sends an empty MAC array.
            for (String mac : macList) {
                jsonArray.put(mac);
            }
            jsonData.put("MAC", jsonArray);
            jsonData.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonData.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "getApSystemPacket JsonException", e);
        }
        return jsonHead;
    }

    /**
     * Create port mapping packet.
     *
     * @param cmdType CmdType
     * @param devGw DevGw
     * @param singlePortMapping Single Port Mapping
     * @return JSONObject
     */
    public static JSONObject setPortMappingPacket(String cmdType, String devGw, SinglePortMapping singlePortMapping) {
        // Uses the client header; all five mapping fields are copied from the mapping object
        // without validation.
        JSONObject jsonHead = buildClientHeader(devGw);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("WANName", singlePortMapping.getWanName());
            jsonBody.put("externalPort", singlePortMapping.getExternalPort());
            jsonBody.put("internalPort", singlePortMapping.getInternalPort());
            jsonBody.put("portMappingProtocol", singlePortMapping.getPortMappingProtocol());
            jsonBody.put("internalClient", singlePortMapping.getInternalClient());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create DHCP static IP packet.
     *
     * @param cmdType Cmd type
     * @param devGw Gateway device id
     * @param macList Device mac list
     * @return JSONObject
     */
    public static JSONObject setDHCPStaticIPPacket(String cmdType, String devGw, List<String> macList) {
        JSONObject jsonHead = buildClientHeader(devGw);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            // A null list sends an empty Mac array; note the key casing "Mac".
            jsonBody.put("Mac", macList != null ? new JSONArray(macList) : new JSONArray());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create delete parental control packet.
     *
     * @param cmdType Cmd type
     * @param devGw Gateway device id
     * @param itemList Items to delete
     * @return JSONObject
     */
    public static JSONObject setDeleteParentPacket(String cmdType, String devGw, List<String> itemList) {
        JSONObject jsonHead = buildClientHeader(devGw);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            // The items are sent in order under "List"; null sends an empty array.
            jsonBody.put("List", itemList != null ? new JSONArray(itemList) : new JSONArray());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create IP ping diagnostics packet.
     *
     * @param cmdType Cmd type
     * @param devGw Gateway device id
     * @param diagnosticsInfo Ping diagnostics parameters
     * @return JSONObject
     */
    public static JSONObject setIpPingDiagnosticsPacket(String cmdType, String devGw,
        IpPingDiagnosticsInfo diagnosticsInfo) {
        JSONObject jsonHead = buildClientHeader(devGw);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("WANName", diagnosticsInfo.getWanName());
            jsonBody.put("host", diagnosticsInfo.getHost());
            // The four ping settings are nested in their own pingParameter object, while WANName
            // and host stay at the top level of the body.
            JSONObject pingParameter = new JSONObject();
            pingParameter.put("NumberOfRepetitions", diagnosticsInfo.getNumberOfRepetitions());
            pingParameter.put("Timeout", diagnosticsInfo.getTimeout());
            pingParameter.put("DataBlockSize", diagnosticsInfo.getDataBlockSize());
            pingParameter.put("DSCP", diagnosticsInfo.getDscp());
            jsonBody.put("pingParameter", pingParameter);
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create home network traffic query packet.
     *
     * @param gwMac Gateway device mac
     * @param config Query time range
     * @return JSONObject
     */
    public static JSONObject setHomeNetworkTrafficPacket(String gwMac, GetHomeNetworkTrafficInfoListConfig config) {
        // Not a command packet: no header builder, no CmdType and no Base64, just credentials, the
        // lowercase "mac" and a time range as one plain object.
        JSONObject jsonSend = new JSONObject();
        try {
            jsonSend.put("clientId", BaseSharedPreferences.getString("clientId"));
            jsonSend.put("token", BaseSharedPreferences.getString("token"));
            jsonSend.put("mac", gwMac);
            // A new formatter is made per call and uses the device's default time zone and locale;
            // times become 14-digit strings of year, month, day, 24-hour hour, minute and second.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String startTime = dateFormat.format(config.getStartTime());
            String endTime = dateFormat.format(config.getEndTime());
            jsonSend.put("startTime", startTime);
            jsonSend.put("endTime", endTime);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    public static JSONObject createSetIPv6SwitchStatus(String cmdType, String gwDev, int status) {
        JSONObject jsonHead = buildDeviceHeader(gwDev);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            // The status int is sent as a string, so 1 becomes "1".
            jsonBody.put("Enable", String.valueOf(status));
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create set internet wan info packet
     *
     * @param cmdType Cmd type
     * @param gwDeviceId Device id
     * @param internetWanInfo InternetWanInfo
     * @return JSONObject
     */
    public static JSONObject setInternetWanInfo(String cmdType, String gwDeviceId, Object internetWanInfo) {
        JSONObject jsonHead = buildDeviceHeader(gwDeviceId);
        // Accepts any object; fastjson's field names become top-level body keys, and CmdType and
        // SequenceId are then added beside them.
        com.alibaba.fastjson.JSONObject jsonBody = JSON.parseObject(JSON.toJSONString(internetWanInfo));
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject getWlanRadioInfoPacket(String cmdType, String gwDeviceId, GetWlanRadioInfoParam param) {
        // Uses the client header; the parameter object's fields are serialised by fastjson into
        // the body.
        JSONObject jsonHead = buildClientHeader(gwDeviceId);
        com.alibaba.fastjson.JSONObject jsonBody = JSON.parseObject(JSON.toJSONString(param));
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject setWlanRadioInfoPacket(String cmdType, String gwDeviceId, SetWlanRadioInfoParam param) {
        // Same shape as getWlanRadioInfoPacket, built from the set parameter object.
        JSONObject jsonHead = buildClientHeader(gwDeviceId);
        com.alibaba.fastjson.JSONObject jsonBody = JSON.parseObject(JSON.toJSONString(param));
        try {
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject getWlanHardwareSwitchPacket(String cmdType, String gwDeviceId,
        GetWlanHardwareSwitchParam param) {
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonHead = buildClientHeader(gwDeviceId);
        // With no parameter or radio type, the bare client header is returned without a Parameter
        // key and no body is built.
        if (param == null || param.getRadioType() == null) {
            return jsonHead;
        }

        try {
            jsonBody.put("MAC", param.getMac());
            jsonBody.put("RadioType", param.getRadioType().getValue());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject setWlanHardwareSwitchPacket(String cmdType, String gwDeviceId,
        SetWlanHardwareSwitchParam param) {
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonHead = buildClientHeader(gwDeviceId);
        // Same early return as the get variant; otherwise Enable is sent as "TRUE" or "FALSE".
        if (param == null || param.getRadioType() == null) {
            return jsonHead;
        }

        try {
            String enableState = param.isEnableState() ? "TRUE" : "FALSE";
            jsonBody.put("MAC", param.getMac());
            jsonBody.put("RadioType", param.getRadioType().getValue());
            jsonBody.put("Enable", enableState);
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    public static JSONObject setParentControlTemplateDetailListHead(String gwDev, List<String> macList) {
        // The envelope keys, with RPCMethod "Post" rather than buildBaseRequest's "Post1", are
        // added to the device header itself, so one object holds both the header and envelope
        // fields.
        JSONObject jsonHead = CmdWrapper.buildDeviceHeader(gwDev);
        try {
            jsonHead.put("RPCMethod", "Post");
            jsonHead.put("ID", Util.createID());
            jsonHead.put("Plugin_Name", "plugin_manage_huawei_ont");
            jsonHead.put("Version", "1.0");
            JSONObject jsonParameter = new JSONObject();
            jsonParameter.put("CmdType", CmdWrapper.GET_PARENTAL_CTRL_TEMPLATES_DETAIL_LIST);
            jsonParameter.put("SequenceId", SecurityUtils.getSequenceId());
            // A null or empty list sends an empty List array.
            if (macList != null && !macList.isEmpty()) {
                jsonParameter.put("List", new JSONArray(macList));
            } else {
                jsonParameter.put("List", new JSONArray());
            }
            jsonHead.put("Parameter", Base64Util.encode(jsonParameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create remove offline device packet
     *
     * @param cmdType Cmd type
     * @param removeList Remove list
     * @param gwDeviceId Device id
     * @return JSONObject
     */
    public static JSONObject setRemoveOfflineDevList(String cmdType, List<LanDevice> removeList, String gwDeviceId) {
        JSONObject jsonSend = new JSONObject();
        JSONObject jsonHead = buildClientHeader(gwDeviceId);
        List<Map<String, String>> macList = new ArrayList<>();
        // Each device becomes a one-key map {"MAC": mac}, which org.json writes out as an object,
        // so List holds objects rather than plain strings; removeList must be non-null.
        if (!removeList.isEmpty()) {
            for (int i = 0; i < removeList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("MAC", removeList.get(i).getMac());
                macList.add(map);
            }
        }
        try {
            jsonSend.put("CmdType", cmdType);
            jsonSend.put("SequenceId", SecurityUtils.getSequenceId());
            jsonSend.put("List", new JSONArray(macList));
            jsonHead.put("Parameter", Base64Util.encode(jsonSend.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * queryLanDeviceInfoPacket
     *
     * @param gwDeviceId Gateway device ID
     * @param macList List of devices to query
     * @return JSONObject
     */
    public static JSONObject queryLanDeviceInfoPacket(String gwDeviceId, List<String> macList) {
        // Plain query object with no header or encoding, keyed by homeGatewayMac and macList.
        JSONObject jsonSend = new JSONObject();
        try {
            jsonSend.put("homeGatewayMac", gwDeviceId);
            jsonSend.put("macList", new JSONArray(macList));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonSend;
    }

    /**
     * Create set port property packet
     *
     * @param cmdType Cmd type
     * @param gwDeviceId Device id
     * @param portProperty PortProperty
     * @return JSONObject
     */
    public static JSONObject createSetPortProperty(String cmdType, String gwDeviceId, PortProperty portProperty) {
        JSONObject jsonHead = buildDeviceHeader(gwDeviceId);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("SequenceId", SecurityUtils.getSequenceId());
            jsonBody.put("CmdType", cmdType);
            jsonBody.put("IPTVUpPort", portProperty.getIptvUpPort());
            // Ports are joined with commas and the trailing comma is cut off, so [1, 3] becomes
            // "1,3"; a null or empty list gives "".
            StringBuilder portNumsBuilder = new StringBuilder();
            if (portProperty.getMutiServicePort() != null) {
                for (int i = 0; i < portProperty.getMutiServicePort().size(); i++) {
                    portNumsBuilder.append(portProperty.getMutiServicePort().get(i));
                    portNumsBuilder.append(',');
                }
            }
            String portNums = portNumsBuilder.length() > 0
                ? portNumsBuilder.substring(0, portNumsBuilder.length() - 1)
                : portNumsBuilder.toString();
            jsonBody.put("MutiServicePort", portNums);
            jsonHead.put("Parameter", Base64Util.encode(jsonBody.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * Create set ap STB port packet
     *
     * @param cmdType Cmd type which set Ap STb port
     * @param gwDeviceId Gateway device ID
     * @param listItems Set item list
     * @return JSONObject
     */
    public static JSONObject createSetApStbPort(String cmdType, String gwDeviceId, List<ApStbModel> listItems) {
        JSONObject jsonHead = buildDeviceHeader(gwDeviceId);
        try {
            JSONObject parameter = new JSONObject();
            JSONArray items = new JSONArray();
            parameter.put("SequenceId", SecurityUtils.getSequenceId());
            parameter.put("CmdType", cmdType);
            // Each AP becomes one item with DestMac and a comma-joined StbPort, where ports [2, 4]
            // give "2,4".
            if (listItems != null && !listItems.isEmpty()) {
                for (ApStbModel stbModel : listItems) {
                    JSONObject item = new JSONObject();
                    item.put("DestMac", stbModel.getApMac());
                    StringBuilder portNumsBuilder = new StringBuilder();
                    if (stbModel.getStbPortList() != null) {
                        for (int i = 0; i < stbModel.getStbPortList().size(); i++) {
                            portNumsBuilder.append(stbModel.getStbPortList().get(i));
                            portNumsBuilder.append(',');
                        }
                    }
                    String portNums = portNumsBuilder.length() > 0
                        ? portNumsBuilder.substring(0, portNumsBuilder.length() - 1)
                        : portNumsBuilder.toString();
                    item.put("StbPort", portNums);
                    items.put(item);
                }
            } else {
                // A null or empty list still sends one placeholder item with empty DestMac and
                // StbPort, so List is never empty.
                JSONObject item = new JSONObject();
                item.put("DestMac", "");
                item.put("StbPort", "");
                items.put(item);
            }
            parameter.put("List", items);
            jsonHead.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }

    /**
     * buildDeviceHeader
     *
     * @param mac mac
     * @return JSONOBJECT
     */
    private static JSONObject buildDeviceHeader(String mac) {
        // Starts from an empty object when a local token exists for this MAC, otherwise from
        // OntWrapper.jsonHeadExKernel(); in both cases clientId, token and MAC are then written,
        // replacing any keys of the same name. Unlike buildClientHeader, no PluginName is added.
        JSONObject jsonHead = new JSONObject();
        try {
            if (StringUtils.isEmpty(LocalTokenManager.getLocalToken(mac))) {
                jsonHead = OntWrapper.jsonHeadExKernel();
            }
            jsonHead.put("clientId", BaseSharedPreferences.getString("clientId"));
            jsonHead.put("token", BaseSharedPreferences.getString("token"));
            jsonHead.put("MAC", mac);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return jsonHead;
    }
}
