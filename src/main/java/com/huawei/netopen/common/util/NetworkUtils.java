/*
 * Sends JSON requests to a gateway on the local network over TCP, optionally with SSL, and reports
 * the phone's connectivity and its Wi-Fi gateway address. Each send path tries
 * TCPUtils.sendNearRequest up to RETRY_TIMES + 1 times while the reply stays empty. The usual path
 * returns the Base64-decoded "return_Parameter" of the reply. When Util.isMobileOnt() is true, the
 * reply JSON is returned instead, with Status and MAC at its top level. sendMessage(ip, msg, port)
 * chooses between these two paths and takes the SSL flag from Util.isOntSupportSSL(). bindSearch
 * probes over SSL on port 27998 and then records that port and the SSL and mobile flags in
 * preferences.
 */
package com.huawei.netopen.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络管理类，用于获取网络状态，目前只有2种，WIFI和移动网络（2G,3G,4G,不区分）
 */
public final class NetworkUtils {
    /**
     * Sp存储的值，存储最终网关端口
     */
    public static final String BIND_SEARCH_PORT = "BIND_SEARCH_PORT";
    // 网络类型：
    /**
     * 没有网络
     */
    public static final int NONE = 0;
    /**
     * WIFI网络
     */
    public static final int WIFI = 1;
    /**
     * 移动网络
     */
    public static final int MOBILE = 2;
    /**
     * 发送数据重试次数
     */
    public static final int RETRY_TIMES = 1;
    /**
     * This is the gateway port used by the sendMessage overloads that take no port argument.
     */
    public static final int PORT = 17998;
    public static final String SPLIT_STR = "}\r\n\r\n";

    private NetworkUtils() {
    }

    /**
     * This is the path for gateways flagged by Util.isMobileOnt(). The reply is not
     * Base64-decoded; the whole reply JSON is returned, with "Status" rewritten and "MAC" copied
     * up from "ResultData" when present. It returns "" when every attempt gives an empty reply or
     * the reply is not valid JSON.
     */
    private static String sendNearMessageWithStatus(String ip, String statusMessage, int port) throws IOException {
        int times = 0;
        String result;
        // The do-while ends on the first non-empty reply. With RETRY_TIMES = 1 it makes at most
        // two attempts: times becomes 1, then 2, and the loop stops once times exceeds 1.
        do {
            times++;
            // 端口27998时使用SSL
            result = TCPUtils.sendNearRequest(ip, port, statusMessage, port == 27998);
        } while (StringUtils.isEmpty(result) && times <= RETRY_TIMES);
        String message = "";
        if (StringUtils.isEmpty(result)) {
            Logger.error("NetworkUtils", "WRONG, try " + times + " times, also return result empty");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = JsonUtil.getParameter(jsonObject, "Status");
                JSONObject resultJson = JsonUtil.getJobParam(jsonObject, "ResultData");
                // Status is written back with the value just read, and MAC is lifted out of
                // ResultData, so callers can read both from the top level.
                if (resultJson.has("MAC")) {
                    jsonObject.put("Status", status);
                    jsonObject.put("MAC", JsonUtil.getParameter(resultJson, "MAC"));
                }
                message = jsonObject.toString();
            } catch (JSONException e) {
                Logger.debug("NetworkUtils", "", e);
            }
        }
        return message;
    }

    /**
     * 搜索与网关绑定的关系
     *
     * @param ip Locale IP Address.
     * @return Surch Result
     */
    public static String bindSearch(String ip) {
        return bindSearch(ip, false);
    }

    /**
     * 搜索与网关绑定的关系
     *
     * @param ip Locale IP Address
     * @return Surch Result
     */
    public static String bindSearch(String ip, boolean isMobileOntUp) {
        // The probe always uses SSL on port 27998, whatever the stored flags say. Afterwards the
        // preferences are set to port 27998, SSL supported and not a mobile gateway, whether or
        // not the send succeeded.
        String result = "";
        JSONObject object = OntWrapper.getBindSearchPacket();

        try {
            // This calls the four-argument overload directly, which bypasses the mobile-gateway
            // routing in sendMessage(ip, msg, port).
            result = sendMessage(ip, object.toString(), true, 27998);
        } catch (IOException e) {
            Logger.error("NetworkUtils", "bindSearch KERNAL_PLUGIN_PORT ssl exception: " + e);
        }

        RequestUrlUtil.isSafeteyVersion();

        BaseSharedPreferences.setInt(BIND_SEARCH_PORT, 27998);
        BaseSharedPreferences.setString("OntSupportSSL", "1");
        BaseSharedPreferences.setString("IsMobileOnt", "0");

        return result;
    }

    /**
     * 校验网关密码
     *
     * @param ip          网关ip
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 校验结果
     */
    public static String checkOntPwd(String ip, String oldPassword, String newPassword) {
        // The request goes through the default-port routing, so it uses whichever mobile or SSL
        // path the current flags select. An IOException is logged and the method returns "".
        String result = "";
        JSONObject object = OntWrapper.checkPasswdParamPacket(oldPassword, newPassword);
        try {
            result = sendMessage(ip, object.toString());
        } catch (IOException e) {
            Logger.error("NetworkUtils", "", e);
        }
        return result;
    }

    /**
     * 获取WIFI网络状态下的IP地址
     *
     * @param context context
     * @return IP地址
     */
    public static String getLocalWiFiIP(Context context) {
        // The value returned is the DHCP gateway address, as in getWifiHost, but without first
        // checking that Wi-Fi is connected.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            Logger.warn("NetworkUtils", "maybe no wifi");
            return null;
        }
        return intToIp(dhcpInfo.gateway);
    }

    /**
     * 获取网络状态
     *
     * @param context context
     * @return NONE、WIFI、MOBILE
     */
    public static int getNetworkState(Context context) {
        // 获取系统的连接服务管理器
        ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取移动网络连接状态
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Mobile takes precedence: if the mobile network is CONNECTED or CONNECTING, MOBILE is
        // returned even when Wi-Fi is connected as well.
        NetworkInfo.State mobileState = null;
        if (mobile != null) {
            mobileState = mobile.getState();
        }
        // 获取wifi网络连接状态
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 判断移动网络是否已经连接
        if ((mobileState != null) && (mobileState == NetworkInfo.State.CONNECTED
            || mobileState == NetworkInfo.State.CONNECTING)) {
            return MOBILE;
        }
        // 判断wifi是否处于连接状态
        NetworkInfo.State state = null;
        // Wi-Fi counts only when it is CONNECTED or CONNECTING. Any other state, or no Wi-Fi info
        // at all, gives NONE.
        if (wifi != null) {
            state = wifi.getState();
        }

        if ((state != null) && (state == NetworkInfo.State.CONNECTED
            || state == NetworkInfo.State.CONNECTING)) {
            return WIFI;
        }
        return NONE;
    }

    /**
     * 获取WIFI网络状态下网关IP地址
     *
     * @param context context
     * @return IP地址或空
     */
    public static String getWifiHost(Context context) {
        // 获取系统的连接服务管理器
        ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike getNetworkState, only CONNECTED counts here; a CONNECTING Wi-Fi returns null.
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = null;
        if (info != null) {
            wifiState = info.getState();
        }
        if (wifiState != null && wifiState == NetworkInfo.State.CONNECTED) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.getDhcpInfo() == null) {
                return null;
            }
            return intToIp(wifiManager.getDhcpInfo().gateway);
        } else {
            return null;
        }
    }

    /**
     * 获取WIFI网络状态下的WIFIInfo实例
     *
     * @param context context
     * @return WifiInfo实例
     */
    public static WifiInfo getWifiInfo(Context context) {
        WifiUtil wifiUtil = new WifiUtil(context);
        return wifiUtil.getmWifiManager().getConnectionInfo();
    }

    /**
     * 将整型IP地址转成字符串
     *
     * @param ip IP地址
     * @return IP地址
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF)
            + "."
            + ((ip >> 8) & 0xFF)
            + "."
            + ((ip >> 16) & 0xFF)
            + "."
            + (ip >> 24 & 0xFF);
    }

    /**
     * 发送二进制指令到网关
     *
     * @param ip          ip
     * @param handerMsg   handerMsg
     * @param requestData requestData
     * @param sslEnable   sslEnable
     * @return 发送结果
     * @throws IOException IOException
     */
    public static String sendMessage(String ip, int port, String handerMsg, byte[] requestData, boolean sslEnable)
        throws IOException {
        // Returns "" when every reply is empty or the reply JSON is malformed. An IOException from
        // the transport is passed on to the caller.
        String result = "";
        try {
            int times = 0;
            Logger.debug("NetworkUtils--130", "times = 0");
            String response;
            do {
                times++;
                // requestData is not used; handerMsg is sent to the given port, over SSL when
                // sslEnable is set.
                response = TCPUtils.sendNearRequest(ip, port, handerMsg, sslEnable);
            } while (StringUtils.isEmpty(response) && times <= RETRY_TIMES);
            if (StringUtils.isEmpty(response)) {
                Logger.error("NetworkUtils", "WRONG, try " + times + " times, also return result empty");
            } else {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws JSONException when "return_Parameter" is missing; the catch
                // below handles it and the result stays "".
                result = Base64Util.decodeToString(jsonObject.getString("return_Parameter"));
            }
        } catch (JSONException e) {
            Logger.debug("NetworkUtils--249", "", e);
        }
        return result;
    }

    /**
     * 发送报文到网关
     *
     * @param ip  ip
     * @param msg msg
     * @return 发送结果
     * @throws IOException IOException
     */
    public static String sendMessage(String ip, String msg) throws IOException {
        return sendMessage(ip, msg, PORT);
    }

    /**
     * 发送报文到网关
     *
     * @param ip   ip
     * @param msg  msg
     * @param port 网关端口
     * @return 发送结果
     * @throws IOException IOException
     */
    public static String sendMessage(String ip, String msg, int port) throws IOException {
        // Mobile gateways get the raw reply JSON carrying Status and MAC. All other gateways get
        // the decoded payload, sent over SSL or plain TCP according to Util.isOntSupportSSL().
        if (Util.isMobileOnt()) {
            return sendNearMessageWithStatus(ip, msg, port);
        } else {
            return sendMessage(ip, msg, Util.isOntSupportSSL(), port);
        }
    }

    /**
     * 是否使用SSL发送到网关
     *
     * @param ip         ip
     * @param msg        明文
     * @param sslEnabled 是否使用SSL发送到网关
     * @return 发送结果
     * @throws IOException IOException
     */
    public static String sendMessage(String ip, String msg, boolean sslEnabled) throws IOException {
        return sendMessage(ip, msg, sslEnabled, PORT);
    }

    /**
     * 是否使用SSL发送到网关
     *
     * @param ip         ip
     * @param msg        明文
     * @param sslEnabled 是否使用SSL发送到网关
     * @return 发送结果
     * @throws IOException IOException
     */
    public static String sendMessage(String ip, String msg, boolean sslEnabled, int port) throws IOException {
        // Returns the decoded "return_Parameter" on success and "911" unchanged. It returns ""
        // when every attempt is empty, or when the reply is not valid JSON or lacks that field.
        String result;
        int times = 0;
        do {
            times++;
            Logger.debug("NetworkUtils", "sendMessage times = " + times);
            if (sslEnabled) {
                result = TCPUtils.sendNearRequest(ip, port, msg, true);
            } else {
                result = TCPUtils.sendNearRequest(ip, port, msg, false);
            }
        } while (StringUtils.isEmpty(result) && times <= RETRY_TIMES);
        String message = "";
        if (StringUtils.isEmpty(result)) {
            Logger.error("NetworkUtils", "WRONG, try " + times + " times, also return result empty");
        } else if ("911".equals(result)) {
            // SSL协商失败，直接返回该结果
            Logger.info("NetworkUtils", "result is ONT_SSL_FAILED");
            // This is checked before parsing, because "911" is not a JSON object and would
            // otherwise end up as "" through the parse-error branch.
            return result;
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                message = Base64Util.decodeToString(jsonObject.getString("return_Parameter"));
            } catch (JSONException e) {
                Logger.debug("NetworkUtils", "", e);
            }
        }
        return message;
    }
}
