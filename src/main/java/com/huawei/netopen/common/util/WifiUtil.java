/*
 * Wraps the system WifiManager to scan, list, join and drop Wi-Fi networks and to read the current
 * IP address. startScan is the only place that fills the cached scanResults and
 * configuredNetworks, so findScanResultBySsid and getAllNetWorkList call it first, while
 * getWifiList, getConfiguration and connetionConfiguration read whatever the last scan left, null
 * before any scan. joinWifi runs the join path: parse the JSON message, build a configuration with
 * createWifiInfo, then add and enable it through addNetWork. connectionInfo is read once in the
 * constructor, so getIpAddress reports the connection as it stood then.
 */
package com.huawei.netopen.common.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiUtil {
    private static final String logTag = WifiUtil.class.getName();

    /**
     * Snapshot taken at construction and never refreshed afterwards, not even by setmWifiManager.
     */
    private WifiInfo connectionInfo;

    /**
     * Filled by startScan only when the scan request is accepted; otherwise the previous list,
     * possibly null, is kept.
     */
    private List<ScanResult> scanResults;

    /**
     * Re-read on every startScan call, whether or not the scan request was accepted.
     */
    private List<WifiConfiguration> configuredNetworks;

    /**
     * Created on the first call to acquireWifiLock.
     */
    private WifiManager.WifiLock wifiLock;
    /**
     * Manager from Context.WIFI_SERVICE used by every call; it can be replaced through
     * setmWifiManager.
     */
    private WifiManager wifiManager;

    public WifiUtil(Context context) {
        wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // 取得WifiInfo对象
        connectionInfo = wifiManager.getConnectionInfo();
    }

    /**
     * Triggers a scan, then returns the first cached result whose SSID equals ssid ignoring case,
     * or null when none matches or no scan list exists. Scan SSIDs are compared unquoted, unlike
     * saved configurations.
     */
    private ScanResult findScanResultBySsid(String ssid) {
        ScanResult scanResult = null;
        startScan();// 先进行Wi-Fi热点的扫描
        List<ScanResult> wifiList = getWifiList();
        if (wifiList != null) {
            for (ScanResult result : wifiList) {
                if (result.SSID.equalsIgnoreCase(ssid)) {
                    scanResult = result;
                    break;
                }
            }
        }

        return scanResult;
    }

    /**
     * WifiLock instances are reference-counted by default, so each call adds one hold and
     * releaseWifiLock drops only one.
     */
    public void acquireWifiLock() {
        if (wifiLock == null) {
            wifiLock = wifiManager.createWifiLock(logTag);
        }
        wifiLock.acquire();
    }

    /**
     * Passing true to enableNetwork asks the system to disable other networks so this one is tried
     * for connection; the method returns enableNetwork's result.
     */
    public boolean addNetWork(WifiConfiguration config) {// 添加新连接
        int wcgID = wifiManager.addNetwork(config);

        return wifiManager.enableNetwork(wcgID, true);
    }

    /**
     * Returns one of the WifiManager.WIFI_STATE_* constants, such as enabled or enabling.
     */
    public int checkState() {
        return wifiManager.getWifiState();
    }

    // 关闭wifi网络
    public void closeWifi() {
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    // 指定配置好的网络进行连接
    public void connetionConfiguration(int index) {
        // Guards only the upper bound; configuredNetworks must already be filled by startScan and
        // index must not be negative.
        if (index >= configuredNetworks.size()) {
            return;
        }
        // 连接配置好的指定ID的热点
        wifiManager.enableNetwork(configuredNetworks.get(index).networkId, true);
    }

    /**
     * Any saved network with the same SSID is removed once the network is found in range; when it
     * is not, the saved network stays and null is returned.
     */
    public WifiConfiguration createWifiInfo(String ssid, String password) {

        // Saved networks store SSIDs wrapped in double quotes, the same form this method writes
        // below, so ssid is quoted before comparing.
        WifiConfiguration existingConfig = null;
        List<WifiConfiguration> configuredList = wifiManager.getConfiguredNetworks();
        if (configuredList != null) {
            for (WifiConfiguration config : configuredList) {
                if (config.SSID.equals("\"" + ssid + "\"")) {
                    existingConfig = config;
                    break;
                }
            }
        }

        // Besides the lookup, this refreshes the cached scan and configured-network lists as a
        // side effect.
        ScanResult scanResult = findScanResultBySsid(ssid);
        if (scanResult == null) {
            return null;
        }
        if (existingConfig != null) {
            wifiManager.removeNetwork(existingConfig.networkId);
        }

        Logger.info(logTag, "createWifiInfo ScanResult: " + scanResult.toString());

        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // Every bit set is cleared so that only the bits chosen by the branch below end up set.
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();

        // 指定对应的SSID
        wifiConfiguration.hiddenSSID = false;
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        // The branches below test capabilities in the order WEP, PSK, EAP; for example
        // [WPA2-PSK-CCMP][ESS] contains PSK, so only the quoted preSharedKey is set and no
        // key-management bit is chosen.
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;

        // 分为三种情况：1没有密码2用wep加密3用wpa加密
        if (scanResult.capabilities.contains("WEP")) {// 利用WEP加密
            // WEP is tested first, so a result advertising WEP takes this branch whatever else it
            // lists; the password goes into key slot 0, which wepTxKeyIndex selects.
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfiguration.wepTxKeyIndex = 0;
            if (wifiConfiguration.wepKeys != null && wifiConfiguration.wepKeys.length > 0) {
                wifiConfiguration.wepKeys[0] = password;
            }
        } else {
            // Try wpa cipher.
            if (scanResult.capabilities.contains("PSK")) {
                // 该网络已开启wpa_psk认证。
                wifiConfiguration.preSharedKey = "\"" + password + "\"";
            } else if (scanResult.capabilities.contains("EAP")) {
                // 该网络已开启WPA认证
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                // For EAP networks the password is still put into preSharedKey, and WPA with TKIP
                // is the only protocol and pairwise cipher allowed.
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                wifiConfiguration.preSharedKey = "\"" + password + "\"";
            } else {// Try none cipher。
                // Reached when capabilities mention none of WEP, PSK or EAP, for example [ESS];
                // key management NONE with an empty WEP key describes an open network.
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfiguration.preSharedKey = null;
                if (wifiConfiguration.wepKeys != null && wifiConfiguration.wepKeys.length > 0) {
                    wifiConfiguration.wepKeys[0] = "\"\"";
                }
                wifiConfiguration.wepTxKeyIndex = 0;
            }
        }
        return wifiConfiguration;
    }

    // 断开指定ID的网络
    public void disConnectionWifi(int netId) {
        // Disables the network so it stops being a candidate for association, then drops the
        // current connection.
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    /**
     * Scans, then turns each cached result into a JSON object with ssid, bssid, level,
     * capabilities and frequency. A JSONException skips only that entry's object; its text line is
     * still added to the summary logged at the end. Returns an empty array when no scan list
     * exists.
     */
    public JSONArray getAllNetWorkList() {
        JSONArray wifiList = new JSONArray();
        StringBuffer sb = new StringBuffer();
        startScan();
        List<ScanResult> list = getWifiList();
        if (list != null) {
            for (ScanResult result : list) {
                // 得到扫描结果
                // level是指当前的信号强度
                JSONObject wifiObj = new JSONObject();
                try {
                    wifiObj.put("ssid", result.SSID);
                    wifiObj.put("bssid", result.BSSID);
                    wifiObj.put("level", result.level);
                    wifiObj.put("capabilities", result.capabilities);
                    wifiObj.put("frequency", result.frequency);
                    wifiList.put(wifiObj);
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                sb = sb.append(result.BSSID + "  ");
                sb = sb.append(result.SSID + "   ");
                sb = sb.append(result.capabilities + "   ");
                sb = sb.append(result.frequency + "   ");
                sb = sb.append(result.level + System.lineSeparator());
            }
            Logger.error(logTag, sb.toString());
        }
        return wifiList;
    }

    // 得到配置好的网络连接
    public List<WifiConfiguration> getConfiguration() {
        return configuredNetworks;
    }

    // 得到IP地址
    public String getIpAddress() {
        // Null only when the constructor got no connection info.
        if (connectionInfo == null) {
            return null;
        }
        int ipAddress = connectionInfo.getIpAddress();
        StringBuffer sb = new StringBuffer();
        // The int holds the address low byte first, so bytes are printed from the lowest:
        // 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF drops the sign bits that >> shifts in.
        sb.append(ipAddress & 0xFF).append('.').append((ipAddress >> 8) & 0xFF).append('.').append((ipAddress >> 16) & 0xFF).append('.')
            .append((ipAddress >> 24) & 0xFF);
        return sb.toString();
    }

    public List<ScanResult> getWifiList() {
        return scanResults;
    }

    public WifiManager getmWifiManager() {
        return wifiManager;
    }

    /**
     * Expects a JSON object with ssid and password fields. Returns false when the text is not
     * valid JSON, when the network is not found in the scan, or when adding or enabling fails.
     */
    public boolean joinWifi(String messageDetail) {
        boolean addNetWork = false;
        try {
            JSONObject messageJson = new JSONObject(messageDetail);
            String ssid = JsonUtil.getParameter(messageJson, "ssid");
            String password = JsonUtil.getParameter(messageJson, "password");
            WifiConfiguration config = createWifiInfo(ssid, password);
            if (config == null) {
                Logger.info("addNetWork", "config is null");
            } else {
                addNetWork = addNetWork(config);
            }
            Logger.error("addNetWork", String.valueOf(addNetWork));
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        return addNetWork;
    }

    // 打开wifi功能
    public void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Does nothing when no lock was ever created or none is held; otherwise releases one hold.
     */
    public void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Later calls use the new manager, but connectionInfo and the cached lists still come from the
     * old one until startScan runs.
     */
    public void setmWifiManager(WifiManager mWifiManager) {
        this.wifiManager = mWifiManager;
    }

    /**
     * Refreshes scanResults only when the scan request is accepted, while configuredNetworks is
     * re-read every time; getScanResults returns the system's latest available results, not
     * necessarily those of this request.
     */
    public void startScan() {
        if (wifiManager.startScan()) {
            scanResults = wifiManager.getScanResults();// 将扫描的结果保存到scanResults里面

        }
        configuredNetworks = wifiManager.getConfiguredNetworks();// 得到所有已配置的wifi网络
    }

}
