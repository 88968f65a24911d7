/*
 * Reports the phone's current Wi-Fi connection as JSON. getCurrentWifiInfo reads the WifiManager
 * connection details, and resolveSsid cleans the SSID. resolveSsid falls back first to the active
 * network's extra info, then to the configured network matching the connection's network id.
 * getConnectedWifi reduces the result to an error code with SSID and band. The single instance
 * takes the application context from CoreApplication when the class initialises, so that
 * application must already exist.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.module.core.CoreApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class WifiInfoHelper {
    private static final String TAG = "WifiInfoHelper";
    private static final String KEY_BSSID = "BSSID";
    private static final String KEY_SSID = "SSID";
    private static final String UNKNOWN_SSID = "<unknown ssid>";
    private static final String KEY_FREQUENCY = "frequency";
    private static final String KEY_STATE = "state";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_DATA = "data";
    private static final String KEY_ERROR_MESSAGE = "errorMessage";
    private static final String SUCCESS_CODE = "0";
    private static final WifiInfoHelper INSTANCE = new WifiInfoHelper();
    private final Context context = CoreApplication.getInstance().getApplicationContext();
    private WifiManager wifiManager = this.context.getSystemService(WifiManager.class);

    private WifiInfoHelper() {
    }

    public static WifiInfoHelper getInstance() {
        return INSTANCE;
    }

    private NetworkInfo getActiveNetworkInfo(Context context) {
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name; a null manager gives null here.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetworkInfo();
        }
        return null;
    }

    private String getConfiguredSsid() {
        // Takes characters 1 to 12 of the constant, so the default is "unknown ssid" without the
        // angle brackets.
        String ssid = UNKNOWN_SSID.substring(1, 13);
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager != null) {
            int networkId = wifiManager.getConnectionInfo().getNetworkId();
            // getConfiguredNetworks can return null on some platform versions or without
            // permission, in which case the fallback is returned.
            List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
            if (configuredNetworks == null) {
                return ssid;
            }
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                // The match is by the network id of the current connection; if none matches, the
                // default is returned.
                if (wifiConfiguration.networkId == networkId) {
                    return wifiConfiguration.SSID;
                }
            }
            return ssid;
        }
        return ssid;
    }

    public JSONObject getConnectedWifi() {
        JSONObject result = new JSONObject();
        JSONObject currentWifiInfo = getCurrentWifiInfo(this.context);
        try {
            // Only an explicit false state counts as disconnected. An empty info object, as when
            // connection info is null, has no state key and takes the success path with an empty
            // SSID and frequency 0.
            if (currentWifiInfo.has("state") && !currentWifiInfo.optBoolean("state")) {
                result.put("errorCode", "100105");
                result.put("errorMessage", "手机未连接WiFi");
                Logger.error(TAG, "getConnectWiFi failed, no wifi");
                return result;
            }
            int optInt = currentWifiInfo.optInt("frequency");
            JSONObject data = new JSONObject();
            data.put("SSID", currentWifiInfo.optString("SSID"));
            // Only frequencies strictly between 4900 and 5900 MHz count as 5G: 5180 gives "5G",
            // while 2437 and a missing 0 give "2.4G".
            data.put("RadioType", (optInt <= 4900 || optInt >= 5900) ? "2.4G" : "5G");
            result.put("errorCode", "0");
            result.put("data", data);
        } catch (JSONException unused) {
            Logger.error(TAG, "getConnectWiFi JSONException");
        }
        return result;
    }

    public JSONObject getCurrentWifiInfo(Context context) {
        JSONObject result = new JSONObject();
        try {
            // 3 is WifiManager.WIFI_STATE_ENABLED; any other state records state false without
            // reading connection details.
            if (this.wifiManager.getWifiState() == 3) {
                WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
                if (connectionInfo == null) {
                    return new JSONObject();
                }
                result.put("BSSID", connectionInfo.getBSSID());
                result.put(KEY_SSID, resolveSsid(context, connectionInfo.getSSID()));
                result.put("linkedSpeed", connectionInfo.getLinkSpeed());
                result.put("RSSI", connectionInfo.getRssi());
                result.put(KEY_FREQUENCY, connectionInfo.getFrequency());
            } else {
                result.put("state", false);
            }
        } catch (JSONException unused) {
            Logger.error(TAG, "getCurrentWifiInfo JSONException");
        }
        return result;
    }

    public String resolveSsid(Context context, String rawSsid) {
        String ssid = rawSsid != null ? rawSsid.trim() : null;
        // Surrounding quotes are stripped, so a quoted SSID such as Home in quotes becomes Home.
        if (!TextUtils.isEmpty(ssid) && ssid.charAt(0) == '\"' && ssid.charAt(ssid.length() - 1) == '\"') {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // An empty SSID or the unknown marker in any letter case triggers the first fallback: the
        // active network's extra info with every quote removed, used only while that network is
        // connected.
        if (TextUtils.isEmpty(ssid) || UNKNOWN_SSID.equalsIgnoreCase(ssid.trim())) {
            NetworkInfo networkInfo = getActiveNetworkInfo(context);
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getExtraInfo() != null) {
                ssid = networkInfo.getExtraInfo().replace("\"", "");
            }
        }
        // If that fallback also gives nothing usable, the configured-network lookup decides the
        // result.
        return (TextUtils.isEmpty(ssid) || UNKNOWN_SSID.equalsIgnoreCase(ssid.trim())) ? getConfiguredSsid() : ssid;
    }
}
