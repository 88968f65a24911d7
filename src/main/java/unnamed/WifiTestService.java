/*
 * Keeps the state and stored data for Wi-Fi tests: access-point switch tracking during ping tests,
 * saved test results, rooms, a ping-target setting, roaming records and evaluation reports. A
 * single process-wide instance holds source and destination access-point fields; updateSourceMac
 * and updateDestMac fill them in, and the next startWifiTest or startRoamTest call turns a pending
 * switch into a record and makes the destination the new source. Results, rooms and settings sit
 * in one JSON object loaded lazily from wifiTestData.json and written back whole by each saving
 * method. Roaming records are kept the same way in wifiRoamTestData.json, and reports as a JSON
 * array string in PreferenceStore. Entries are kept per user under keys built from the userAccount
 * and last_cloud_mac preferences, and the JSON answers report their outcome in an errorCode entry
 * that is zero on success.
 */
package unnamed;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.utils.IpUtils;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.module.core.utils.LanguageUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFi测试、漫游测试及测评报告的数据与状态管理
 */
public final class WifiTestService {
    private static final String TAG = "WifiTestService";

    /**
     * Error code strings for the errorCode entry: this one answers a missing or malformed request
     * field, the next one a Wi-Fi connection that is off, lost or changed.
     */
    private static final String ERROR_CODE_PARAM = "-2";
    private static final String ERROR_CODE_WIFI_DISCONNECTED = "100104";

    /**
     * Keys of the Wi-Fi snapshot objects built by getCurrentWifiInfo and read back from
     * WifiInfoHelper's results.
     */
    private static final String KEY_BSSID = "BSSID";
    private static final String KEY_FREQUENCY = "frequency";

    private static final String KEY_LOST = "lost";

    /**
     * Used two ways in isSameDeviceMac: as the value the masked first byte must equal, and as the
     * number of hex digits (one byte) cut from the front of each address before comparing.
     */
    private static final int MAC_FLAG_VALUE = 2;
    /**
     * Length of a MAC address written as hex digits without colons, for example aabbccddeeff.
     */
    private static final int MAC_LENGTH = 12;
    /**
     * Mask for the locally administered bit (0x02) of an address's first byte.
     */
    private static final int MAC_LOCAL_BIT =  2;
    /**
     * Largest gap allowed between two addresses for isSameDeviceMac to treat them as one device;
     * the extended value is used when DeviceCapability.isWideMacRange() returns true.
     */
    private static final int MAC_TOLERANCE_DEFAULT = 16;
    private static final int MAC_TOLERANCE_EXTENDED = 25;
    /**
     * Milliseconds after startTime during which getCurrentWifiInfo still accepts an empty SSID
     * instead of reporting the Wi-Fi as down.
     */
    private static final int WIFI_STATE_TIMEOUT_MS = 10000;
    private static final int HEX_RADIX = 16;

    /**
     * Serves both as index 0, where the oldest stored entry is removed, and as the length of an
     * empty list.
     */
    private static final int DEFAULT_ZERO = 0;
    private static final String ERROR_CODE_NO_DATA = "100101";
    private static final String ERROR_CODE_OK = "0";
    private static final String ERROR_CODE_FAIL = "-1";
    private static final String KEY_DATA = "data";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_ERROR_MESSAGE = "errorMessage";
    private static final String KEY_SSID = "SSID";
    private static final String KEY_STATE = "state";
    private static final String KEY_ROOM_ID = "roomId";
    private static final int MAX_REPORT_COUNT = 50;
    private static final String KEY_ROOM_NAME = "roomName";
    private static final String KEY_TEST_ID = "testId";
    private static final String KEY_ROOM_TYPE = "roomType";
    private static final String KEY_TEST_TYPE = "testType";
    private static final String KEY_ID = "Id";
    private static final String KEY_PING_TARGET = "pingTarget";
    private static final String KEY_TEST_ID_LIST = "testIdList";
    private static final String KEY_SAVE_TYPE = "saveType";
    /**
     * Per-user cap for stored test results and for roaming records; once a list holds this many,
     * the entry at index 0 is removed before the new one is appended.
     */
    private static final int MAX_RESULT_COUNT = 50;
    /**
     * Rooms allowed per testType value in the current user's room list; addRoom answers 100103 at
     * this count.
     */
    private static final int MAX_ROOMS_PER_TYPE = 20;
    /**
     * buildRoamResult sets pingCounter back to 0 once it exceeds this value.
     */
    private static final int ROAM_CYCLE_LIMIT = 5;
    /**
     * Also serves as the field read from each stored roam record when deleteRoamTestResultList
     * matches ids.
     */
    private static final String KEY_ROAM_ID ="Id";
    /**
     * Error code addRoom answers when a room with the same name and testType already exists.
     */
    private static final String KEY_ERROR_CODE_ID = "100102";
    private static final String KEY_EVALUATION_REPORT = "evaluationReport";
    private static final String KEY_USER_IDENTITY = "userIdentity";
    private static final String MSG_NO_DATA = "无数据";
    private static final String MSG_PARAM_NULL = "param is null";
    private static final String MSG_PARAM_ERROR = "param error";
    private static final String MSG_INTERFACE_ERROR = "interface error";
    private static final String MSG_WIFI_DISCONNECTED = "WiFi断连，请重新连接WiFi再测试";
    private static final String WIFI_TEST_DATA_JSON = "wifiTestData.json";
    private static final String WIFI_ROAM_TEST_DATA_JSON = "wifiRoamTestData.json";
    /**
     * Applied with find(): the greedy start backtracks to the last run of dots that still has a
     * slash after it, and the match ends at the first slash after those dots, so for
     * x/p.q/r/s.html the match is x/p.q/.
     */
    private static final Pattern PATH_PATTERN = Pattern.compile(".*\\.+.*?/{1}");
    /**
     * Ping target kept here; setPingTarget also hands it to PingManager, while getDefaultGateway
     * overwrites only this field. getSetting stores it as the default setting value.
     */
    private String pingTarget;
    /**
     * Switch counter for a roam session: startRoamTest raises it just before a switch record is
     * built, and both stop methods reset it to 0, so the first switch record after a stop carries
     * index 1.
     */
    private int roamIndex;
    /**
     * Source access point of the current test, BSSID and SSID. updateSourceMac sets it, or the
     * first test call does while it is still null, and each consumed switch replaces it with the
     * destination.
     */
    private String srcMac;
    private String srcName;
    /**
     * Destination access point recorded by updateDestMac when the BSSID moves away from the
     * source; cleared again once a switch record has been built from it.
     */
    private String destMac;
    private String destName;
    /**
     * True from updateDestMac seeing a new non-empty BSSID until the next test call turns the
     * switch into a record; while true, test calls report the last good Wi-Fi snapshot instead of
     * a fresh reading.
     */
    private boolean switching;
    /**
     * Bounds of the switch interval, set by the caller: their difference becomes useTime and they
     * bound the loss count asked of PingManager. startTime also anchors the empty-SSID grace
     * period.
     */
    private long startTime;
    private long endTime;
    /**
     * Set when both BSSID and SSID differ from the source; buildWifiChangedResult reports it as
     * state, and only resetWifiChanged or setWifiChanged clear it.
     */
    private boolean wifiChanged;
    /**
     * Outcome of the SSID comparison in updateDestMac, kept as two opposite flags; startWifiTest
     * returns the changed-Wi-Fi answer while ssidChanged is set, and switchFlag needs ssidSame.
     */
    private boolean ssidSame;
    private boolean ssidChanged;
    /**
     * Last Wi-Fi snapshot with a non-empty BSSID taken while no switch was pending; while it is
     * empty no substitution happens.
     */
    private JSONObject lastWifiInfo;
    /**
     * Rises by 2 per startRoamTest call and wraps to 0 in buildRoamResult once above the limit, so
     * after successive calls it reads 2, 4, 0, 2, 4, 0.
     */
    private int pingCounter;
    /**
     * Signal strength read in buildRoamResult: srcRssi on calls without a switch, destRssi on the
     * call that records a switch.
     */
    private int srcRssi;
    private int destRssi;
    /**
     * In-memory copy of wifiTestData.json holding per-user result arrays under userKey, room lists
     * under roomListKey and settings under settingKey; null until first loaded, after which saves
     * write the whole object back to the file.
     */
    private JSONObject dataStore;
    /**
     * In-memory copy of wifiRoamTestData.json with each user's roam records under roamUserKey,
     * written back whole by the roam save paths.
     */
    private JSONObject roamDataStore;
    /**
     * Per-user store key, the userAccount and last_cloud_mac preference values joined by an
     * underscore: u1 and m1 give u1_m1. Built once when the instance is created; refreshUserKeys
     * rebuilds it and the three derived keys.
     */
    private String userKey = new StringBuilder().append(PreferenceStore.getString("userAccount"))
            .append("_")
            .append(PreferenceStore.getString("last_cloud_mac")).toString();
    /**
     * Setting key for the same user, u1_m1setting in the example above.
     */
    private String settingKey = new StringBuilder().append(userKey)
            .append("setting")
            .toString();
    /**
     * Same text as userKey; it cannot clash with it because it is used only inside roamDataStore.
     */
    private String roamUserKey = new StringBuilder().append(userKey).toString();

    /**
     * Room list key, u1_m1roomList in the same example.
     */
    private String roomListKey = new StringBuilder().append(userKey)
            .append("roomList")
            .toString();
    /**
     * Application context, taken once, used for the Wi-Fi services and for plugin file access.
     */
    private final Context context = BaseApplication.getInstance()
            .getApplicationContext();
    /**
     * Created on first use by getWifiInfo or refreshWifiInfo; getCurrentWifiInfo relies on
     * refreshWifiInfo having set it.
     */
    private WifiManager wifiManager;

    /**
     * Process-wide single instance; every caller of getInstance shares all the fields above.
     */
    private static volatile WifiTestService instance;

    private WifiTestService() {
        // Starts as an empty object so the length checks in the test methods skip the snapshot
        // substitution until a real reading has been stored.
        lastWifiInfo = new JSONObject();
    }

    /**
     * Records the current access point as the switch source; when WifiInfoHelper reports no BSSID
     * both source fields become null, which lets the next test call seed them from its own
     * reading.
     */
    public void updateSourceMac() {
        JSONObject currentWifiInfo =
                WifiInfoHelper.getInstance().getCurrentWifiInfo(context); //获取当前wifi信息
        String bssid = currentWifiInfo.optString(KEY_BSSID);
        String name = currentWifiInfo.optString(KEY_SSID);
        // The name is cleared along with the BSSID so a source name is never kept without its
        // address.
        if (bssid == null || "".equals(bssid)) {
            bssid = null;
            name = null;
        }
        srcMac = bssid;
        srcName = name;
    }


    /**
     * Compares the current access point with the source: the SSID decides ssidSame and
     * ssidChanged, and a different non-empty BSSID becomes the destination and starts a pending
     * switch. An empty BSSID still counts as different for wifiChanged, yet records no
     * destination.
     */
    public void updateDestMac() {
        JSONObject currentWifiInfo = WifiInfoHelper.getInstance().getCurrentWifiInfo(context);
        String bssid = currentWifiInfo.optString(KEY_BSSID);
        String ssidCurrent = currentWifiInfo.optString(KEY_SSID);
        // TextUtils.equals treats two nulls as equal, but optString never returns null, so a
        // cleared source name always counts as an SSID change.
        if (TextUtils.equals(srcName, ssidCurrent)) {
            ssidChanged = false;
            ssidSame = true;
        } else {
            ssidSame = false;
            ssidChanged = true;
        }

        // Same comparison for the BSSID; with a null source every reading, even an empty one,
        // counts as a move.
        boolean isMacSame = TextUtils.equals(srcMac, bssid);
        Logger.debug(TAG, "updateDestMac:isMacSame= %s mac= %s", isMacSame, bssid);
        if (!isMacSame) {
            if (!ssidSame) {
                wifiChanged = true;
            }
            // A move to an empty BSSID, as during a disconnect, leaves the destination and
            // switching untouched so a later reading can still supply them.
            if (bssid != null && !"".equals(bssid)) {
                destMac = bssid;
                destName = ssidCurrent;
                setSwitching(true);
            }
        }
        Logger.debug(TAG, "updateDestMac:srcMac= %s srcName= %s destMac= %s destName= %s isSwitch= %s isSsiSame= %s", srcMac, srcName, destMac, destName, switching, ssidSame);
    }

    /**
     * Clears the flag buildWifiChangedResult reports; updateDestMac only ever sets it.
     */
    public void resetWifiChanged() {
        wifiChanged = false;
    }

    /**
     * Maps a BSSID to a stored device MAC: colons are dropped, then the user's own device MAC and
     * afterwards each key of the stored device-info object are tried with isSameDeviceMac; the
     * first match is returned, and an empty string means none matched.
     */
    private String findDeviceMac(String wlanMac) throws JSONException {
        String chooseMac = wlanMac.replaceAll(":", "");
        String mac = PreferenceStore.getString("mac");
        if (isSameDeviceMac(chooseMac, mac)) {
            return mac;
        }
        // The stored device info is parsed on every call; text that is not a JSON object throws
        // JSONException, which reaches the caller.
        String deviceInfo = PreferenceStore.getString("message_device_info");
        JSONObject jsonObject = new JSONObject(deviceInfo);
        // Keys are tried in the order keys() yields them, so when two stored MACs both fall within
        // tolerance the first one met wins.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (isSameDeviceMac(chooseMac, key)) {
                return key;
            }
        }
        return "";
    }

    /**
     * Same lookup as findDeviceMac but returns a name: the own device's name from
     * SystemInfoHolder, or the value stored under the matching device-info key, and an empty
     * string when nothing matches.
     */
    public String findDeviceName(String mac) throws JSONException {
        String chooseMac = mac.replaceAll(":", "");
        String devMac = PreferenceStore.getString("mac");
        if (isSameDeviceMac(chooseMac, devMac)) {
            return SystemInfoHolder.getInstance().getSystemInfo().getDevName();
        }
        String deviceInfo = PreferenceStore.getString("message_device_info");
        JSONObject jsonObject = new JSONObject(deviceInfo);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (isSameDeviceMac(chooseMac, key)) {
                return jsonObject.optString(key);
            }
        }
        return "";
    }

    /**
     * Builds the switch record for a roam answer from the source and destination fields. Each of
     * the four address fields falls back to the BSSID or SSID read in this call when its field is
     * null or empty, and device names and MACs are then looked up from the stored device data.
     */
    private JSONObject buildSwitchRecord(String lastWifiMac, String lastWifiName)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("index", roamIndex);
        jsonObject.put("time", endTime);
        jsonObject.put("srcMac",
                srcMac == null || srcMac.length() == 0 ? lastWifiMac : srcMac);
        jsonObject.put("destMac",
                destMac == null || destMac.length() == 0 ? lastWifiMac : destMac);
        jsonObject.put("srcName",
                srcName == null || srcName.length() == 0 ? lastWifiName : srcName);
        jsonObject.put("destName",
                destName == null || destName.length() == 0 ? lastWifiName : destName);
        // Duration as a decimal string: startTime 1000 and endTime 3500 give 2500.
        jsonObject.put("useTime", String.valueOf(endTime - startTime));
        // Packet loss that PingManager counted between the same two times, also as a string.
        jsonObject.put(KEY_LOST, String.valueOf(
                PingManager.getInstance().getLostBetween(startTime, endTime)));
        jsonObject.put("srcRSSI", srcRssi);
        jsonObject.put("destRSSI", destRssi);
        // Reads srcMac back from the record so the fallback BSSID is used when the source field
        // was empty; the destination lookups use destMac directly.
        jsonObject.put("srcDevName", findDeviceName(jsonObject.optString("srcMac")));
        jsonObject.put("destDevName", findDeviceName(destMac));
        jsonObject.put("srcDevMac", findDeviceMac(jsonObject.optString("srcMac")));
        jsonObject.put("destDevMac", findDeviceMac(destMac));
        return jsonObject;
    }

    /**
     * Returns the platform's current connection info, creating the WifiManager on first use; null
     * when the Wi-Fi service is not available.
     */
    private WifiInfo getWifiInfo(Context context) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }
        WifiInfo connectionInfo = null;
        if (wifiManager != null) {
            connectionInfo = wifiManager.getConnectionInfo();
        }
        return connectionInfo;
    }

    /**
     * Synchronized lazy creation: the first call builds the instance, and every later call returns
     * the same one.
     */
    public static synchronized WifiTestService getInstance() {
        if (instance == null) {
            instance = new WifiTestService();
        }
        return instance;
    }

    public void setWifiChanged(boolean wifiChanged) {
        this.wifiChanged = wifiChanged;
    }

    /**
     * Keeps the field and PingManager's target in step; setGatewayIp goes through here too.
     */
    public void setPingTarget(String pingTarget) {
        this.pingTarget = pingTarget;
        PingManager.getInstance().setPingTarget(pingTarget);
    }

    /**
     * Closing time of the switch interval, read when the next switch record is built.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public boolean isSwitching() {
        return switching;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPingTarget() {
        return pingTarget;
    }

    /**
     * Reads the gateway from the DHCP info and stores it as pingTarget through IpUtils.intToIp;
     * unlike setPingTarget it does not pass the value to PingManager. With no DHCP info the
     * previous target is returned unchanged.
     */
    public String getDefaultGateway() {
        DhcpInfo dhcpInfo =
                ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
        if (dhcpInfo != null) {
            pingTarget = IpUtils.intToIp(dhcpInfo.gateway);
        }
        return pingTarget;
    }

    /**
     * Rebuilds the four store keys from the current userAccount and last_cloud_mac preferences.
     * Data already held in dataStore and roamDataStore stays; later reads and writes simply use
     * the new keys inside them.
     */
    public void refreshUserKeys() {
        String account = PreferenceStore.getString("userAccount");
        String mac = PreferenceStore.getString("last_cloud_mac");
        userKey = new StringBuilder().append(account)
                .append("_")
                .append(mac)
                .toString();
        roamUserKey = new StringBuilder().append(userKey).toString();
        roomListKey = new StringBuilder().append(userKey)
                .append("roomList")
                .toString();
        settingKey = new StringBuilder().append(userKey)
                .append("setting")
                .toString();
    }

    /**
     * Returns the rooms whose testType equals the request's testType. Answers 100101 when the list
     * is absent, when nothing is left after filtering, or when the data file read here is blank.
     */
    public JSONObject getRoomList(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            // The file is read on every call, but its text is parsed only while dataStore is still
            // null; a blank read returns 100101 before the in-memory rooms are looked at.
            String savedData = PresetPluginInstaller.readAndDeletePluginData
                    (context, WIFI_TEST_DATA_JSON);
            if (StringUtils.isBlank(savedData)) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_NO_DATA);
                result.put(KEY_ERROR_MESSAGE, MSG_NO_DATA);
                Logger.error(TAG, "getRoomList failed");
                return result;
            }
            if (dataStore == null) {
                dataStore = new JSONObject(savedData);
            }
            // First access for this user: an empty list is added to the in-memory store without
            // saving and returned as data with code 100101.
            if (!dataStore.has(roomListKey)) {
                dataStore.put(roomListKey, new JSONArray());
                JSONArray roomArray = dataStore.optJSONArray(roomListKey);
                result.put(KEY_ERROR_CODE, ERROR_CODE_NO_DATA);
                result.put(KEY_DATA, roomArray);
            } else {
                JSONArray roomArray = dataStore.optJSONArray(roomListKey);
                JSONArray rooms = new JSONArray();
                for (int i = 0; i < roomArray.length(); ++i) {
                    JSONObject room = (JSONObject) roomArray.get(i);
                    // A request without testType compares as an empty string and matches only
                    // rooms that also lack it.
                    if (StringUtils.equals(jsonObject.optString(KEY_TEST_TYPE),
                            room.optString(KEY_TEST_TYPE))) {
                        rooms.put(room);
                    }
                }
                if (rooms.length() > 0) {
                    result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
                    result.put(KEY_DATA, rooms);
                } else {
                    result.put(KEY_ERROR_CODE, ERROR_CODE_NO_DATA);
                    result.put(KEY_ERROR_MESSAGE, MSG_NO_DATA);
                    Logger.error(TAG, "getRoomList is empty");
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getRoomList JSONException");
        }
        return result;
    }

    /**
     * Loads the store from the saved data, or starts an empty one when nothing is saved.
     */
    private void loadDataStore() {
        String savedData = PresetPluginInstaller.readAndDeletePluginData(context, WIFI_TEST_DATA_JSON);
        try {
            // A malformed file yields an empty store, and the next save writes that store over the
            // file.
            dataStore = StringUtils.isBlank(savedData) ? new JSONObject() : new JSONObject(savedData);
        } catch (JSONException e) {
            Logger.error(TAG, "loadDataStore JSONException, file error");
            dataStore = new JSONObject();
        }
    }

    /**
     * Loads the store if needed and makes sure a room list exists under roomListKey. The returned
     * array is the live one inside dataStore, so appends to it are persisted by the next save.
     */
    private JSONArray getRoomArray() throws JSONException {
        if (dataStore == null) {
            loadDataStore();
        }
        if (!dataStore.has(roomListKey)) {
            dataStore.put(roomListKey, new JSONArray());
        }
        return dataStore.optJSONArray(roomListKey);
    }

    /**
     * Answers one Wi-Fi test poll: the changed-SSID and Wi-Fi-off answers come first; otherwise it
     * returns the ping figures and the Wi-Fi snapshot, plus a switch record when a switch is
     * pending, which also promotes the destination to source.
     */
    public JSONObject startWifiTest() {
        PingManager.getInstance().setRoamMode(false);
        // A pending SSID change is reported once; buildWifiChangedResult clears the flag, so the
        // next call runs the test normally.
        if (ssidChanged) {
            return buildWifiChangedResult();
        }
        JSONObject currentWifiInfo = WifiInfoHelper.getInstance()
                .getCurrentWifiInfo(context);
        String lastWifiMac = currentWifiInfo.optString(KEY_BSSID);
        String lastWifiName = currentWifiInfo.optString(KEY_SSID);
        // With no BSSID, or with a switch in progress, the last good snapshot is reported instead
        // of the fresh reading, while lastWifiMac and lastWifiName keep the fresh values used as
        // fallbacks in the switch record.
        if (lastWifiMac == null || "".equals(lastWifiMac) || switching) {
            if (lastWifiInfo != null && lastWifiInfo.length() != 0) {
                currentWifiInfo = lastWifiInfo;
            }
        } else {
            // The first good reading of a session becomes the source when updateSourceMac left
            // none.
            if (srcMac == null) {
                srcMac = lastWifiMac;
                srcName = lastWifiName;
            }
            // Stores the same object, so the state removal below also applies to the snapshot.
            lastWifiInfo = currentWifiInfo;
        }
        // Only an explicit state false counts as off; readings without a state key pass.
        if (currentWifiInfo.has(KEY_STATE) && !currentWifiInfo.optBoolean(KEY_STATE)) {
            return buildWifiClosedResult(currentWifiInfo);
        }
        // Removing state keeps it out of the wifi block sent back.
        currentWifiInfo.remove(KEY_STATE);
        // A saved setting's pingTarget overrides the field for PingManager; if the setting lacks
        // the key, the field value is passed instead. While no store has been loaded this step is
        // skipped.
        if (dataStore != null && dataStore.has(settingKey)) {
            JSONObject storeSetting =
                    dataStore.optJSONObject(settingKey);
            String storedTarget = storeSetting.optString(KEY_PING_TARGET, pingTarget);
            PingManager.getInstance().setPingTarget(storedTarget);
        }
        // PingManager's latest ping result is taken at this point.
        return buildWifiTestResult(
                PingManager.getInstance().getPingResult(),
                lastWifiMac,
                currentWifiInfo,
                lastWifiName
        );
    }

    /**
     * Answers one roaming test poll. Unlike startWifiTest it reads Wi-Fi directly from the
     * WifiManager, checks the state before any snapshot substitution, and returns the roam form
     * with Ping and Wifi blocks.
     */
    public JSONObject startRoamTest(){
        PingManager.getInstance().setRoamMode(true);
        JSONObject result = new JSONObject();

        // Goes through refreshWifiInfo so the WifiManager exists before getCurrentWifiInfo uses
        // it.
        JSONObject currentWifiInfo = refreshWifiInfo(context);
        // Wi-Fi off, or an empty SSID past the grace period, answers 100104 with state false.
        if (currentWifiInfo.has(KEY_STATE) && !currentWifiInfo.optBoolean(KEY_STATE)) {
            try {
                result.put(KEY_ERROR_CODE, ERROR_CODE_WIFI_DISCONNECTED);
                result.put(KEY_ERROR_MESSAGE, MSG_WIFI_DISCONNECTED);
                result.put(KEY_STATE, currentWifiInfo.optBoolean(KEY_STATE));
            } catch (JSONException e) {
                Logger.error(TAG, "startRoamTest JSONException, wifi close");
            }
            return result;
        }
        String lastWifiMac = currentWifiInfo.optString(KEY_BSSID);
        String lastWifiName = currentWifiInfo.optString(KEY_SSID);

        // Same snapshot rule as startWifiTest; since the state check has already run, a
        // substituted snapshot is never checked for state.
        if (lastWifiMac == null || "".equals(lastWifiMac) || switching) {
            if (lastWifiInfo != null && lastWifiInfo.length() != 0) {
                currentWifiInfo = lastWifiInfo;
            }
        } else {
            if (srcMac == null) {
                srcMac = lastWifiMac;
                srcName = lastWifiName;
            }
            lastWifiInfo = currentWifiInfo;
        }
        currentWifiInfo.remove(KEY_STATE);
        // See pingCounter for the resulting 2, 4, 0 cycle.
        pingCounter += 2;
        // roamIndex rises before the record is built, so the record carries the new number: first
        // switch 1, second 2.
        if (switching) {
            roamIndex++;
        }
        return buildRoamResult(lastWifiMac, lastWifiName, currentWifiInfo);
    }

    /**
     * Creates the WifiManager on first use, then reads the connection through it.
     */
    private JSONObject refreshWifiInfo(Context context) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }
        return getCurrentWifiInfo(context);
    }

    /**
     * Builds a Wi-Fi snapshot with BSSID, SSID, link speed, RSSI and frequency, or an object
     * holding only state false when Wi-Fi is off or treated as lost; an empty object comes back
     * when the connection info itself is null.
     */
    private JSONObject getCurrentWifiInfo(Context context) {
        JSONObject apInfo = new JSONObject();
        try {
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // An empty object has no state key, so callers treat it as connected without a
                // BSSID and fall back to their snapshot.
                if (wifiInfo == null) {
                    return new JSONObject();
                }
                // An empty SSID is let through during the first 10000 ms after startTime: with
                // startTime 1000 a call at 5000 continues, while one at 12001 is 11001 ms later
                // and reports state false.
                String ssid = wifiInfo.getSSID();
                if (!TextUtils.isEmpty(ssid)) {
                    // The SSID is normally quoted; dropping the first and last characters turns
                    // 'Home' in quotes into Home and the platform's <unknown ssid> into unknown
                    // ssid, which the check below looks for.
                    ssid = ssid.substring(1, ssid.length() - 1);
                } else if (System.currentTimeMillis() - getStartTime() > WIFI_STATE_TIMEOUT_MS) {
                    //SSID仍为空且已超时，视为WiFi断开
                    apInfo.put(KEY_STATE, false);
                    return apInfo;
                }
                String bssid = wifiInfo.getBSSID();
                // An unknown network with no BSSID is reported as off.
                if ("unknown ssid".equalsIgnoreCase(ssid) && bssid == null) {
                    apInfo.put(KEY_STATE, false);
                    return apInfo;
                }
                // org.json drops a key whose value is null, so a null BSSID leaves the snapshot
                // without BSSID and callers read it as empty.
                apInfo.put(KEY_BSSID, bssid);
                // The stored SSID comes from WifiInfoHelper.resolveSsid applied to the raw quoted
                // value, not from the stripped string above.
                apInfo.put(KEY_SSID, WifiInfoHelper.getInstance()
                        .resolveSsid(context, wifiInfo.getSSID()));
                apInfo.put("linkedSpeed", wifiInfo.getLinkSpeed());
                apInfo.put("RSSI", wifiInfo.getRssi());
                apInfo.put(KEY_FREQUENCY, wifiInfo.getFrequency());

            } else {
                // Any Wi-Fi state other than enabled, including enabling, is reported as off.
                apInfo.put(KEY_STATE, false);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getCurrentWifiInfo JSONException");
        }
        return apInfo;
    }

    /**
     * Ends a roam session: appends the caller's record to this user's list in the roam file and
     * clears the source and destination fields whether or not the save works. switching is left as
     * it is.
     */
    public JSONObject stopRoamTest(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        roamIndex = 0;
        // The roam file is read again here and replaces any in-memory store, so the append builds
        // on what the file holds.
        String roamJsonString = PresetPluginInstaller.readAndDeletePluginData
                (context, WIFI_ROAM_TEST_DATA_JSON);
        try {
            if (TextUtils.isEmpty(roamJsonString)) {
                roamDataStore = new JSONObject();
            } else {
                roamDataStore = new JSONObject(roamJsonString);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "stopRoamTest failed, file error");
            roamDataStore = new JSONObject();
        }
        try {
            if (!roamDataStore.has(roamUserKey)) {
                roamDataStore.put(roamUserKey, new JSONArray());
            }
            JSONArray userArray = roamDataStore.optJSONArray(roamUserKey);
            // At 50 records the oldest is dropped first, so the list stays at 50: 50 becomes 49
            // and then 50 again.
            if (userArray.length() >= MAX_RESULT_COUNT) {
                userArray.remove(DEFAULT_ZERO);
            }
            userArray.put(jsonObject);
            // Answers 0 on a successful write, or -1 with the interface message otherwise.
            if (PresetPluginInstaller.savePluginData(context,
                    WIFI_ROAM_TEST_DATA_JSON,
                    roamDataStore)) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
            } else {
                result.put(KEY_ERROR_CODE, ERROR_CODE_FAIL);
                result.put(KEY_ERROR_MESSAGE, MSG_INTERFACE_ERROR);
                Logger.error(TAG, "stopRoamTest failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "stopRoamTest JSONException");
        }
        srcName = null;
        srcMac = null;
        destMac = null;
        destName = null;
        return result;
    }

    /**
     * Ends a roam session like stopRoamTest but stores nothing; it always answers success.
     */
    public JSONObject stopRoamTestSimple() {
        JSONObject result = new JSONObject();
        roamIndex = 0;
        try {
            result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
        } catch (JSONException e) {
            Logger.error(TAG, "stopRoamTest JSONException");
        }
        srcName = null;
        srcMac = null;
        destMac = null;
        destName = null;
        return result;
    }

    /**
     * Returns this user's roam records, loading the roam file only while nothing is in memory. A
     * user without a list gets an empty one that is saved at once; if that save fails the answer
     * is -1.
     */
    public JSONObject getRoamTestResultList() {
        JSONObject result = new JSONObject();
        if (roamDataStore == null) {
            String roamJsonString = PresetPluginInstaller.readAndDeletePluginData
                    (context, WIFI_ROAM_TEST_DATA_JSON);
            if (TextUtils.isEmpty(roamJsonString)) {
                roamDataStore = new JSONObject();
            } else {
                try {
                    roamDataStore = new JSONObject(roamJsonString);
                } catch (JSONException e) {
                    Logger.error(TAG, "getRoamTestResultList JSONException, file error");
                    roamDataStore = new JSONObject();
                }
            }
        }
        try {
            if (!roamDataStore.has(roamUserKey)) {
                roamDataStore.put(roamUserKey, new JSONArray());
                if (!PresetPluginInstaller.savePluginData(context,
                        WIFI_ROAM_TEST_DATA_JSON,
                        roamDataStore)) {
                    result.put(KEY_ERROR_CODE, "-1");
                    result.put("errorMessage", MSG_INTERFACE_ERROR);
                    Logger.error(TAG, "getRoamTestResultList failed");
                    return result;
                }
                result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
                result.put(KEY_DATA, roamDataStore.optJSONArray(roamUserKey));
            } else {
                result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
                result.put(KEY_DATA, roamDataStore.optJSONArray(roamUserKey));
            }

        } catch (JSONException e) {
            Logger.error(TAG, "getRoamTestResultList JSONException");
        }
        return result;
    }


    /**
     * Appends to the stored results; when nothing is in memory yet, they are loaded first.
     */
    public JSONObject saveResult(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        if (dataStore == null) {
            loadDataStore();
        }
        try {
            // The first save for a user creates the list.
            if (!dataStore.has(userKey)) {
                dataStore.put(userKey, new JSONArray());
            }
            JSONArray array = dataStore.optJSONArray(userKey);
            // Same cap as the roam list: the oldest result is removed so at most 50 remain after
            // the append.
            if (array.length() >= MAX_RESULT_COUNT) {
                array.remove(DEFAULT_ZERO);
            }
            array.put(jsonObject);
            // The whole store is written, including the rooms and settings of every user it holds.
            if (PresetPluginInstaller.savePluginData(context, WIFI_TEST_DATA_JSON, dataStore)) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
            } else {
                result.put(KEY_ERROR_CODE, ERROR_CODE_FAIL);
                result.put(KEY_ERROR_MESSAGE, MSG_INTERFACE_ERROR);
                Logger.error(TAG, "saveResult failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "saveResult JSONException");
        }
        return result;
    }



    /**
     * Returns this user's saved results filtered by the request's saveType; the first access
     * creates and saves an empty list.
     */
    public JSONObject getAllResultList(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        if (dataStore == null) {
            loadDataStore();
        }
        try {
            String saveType = jsonObject.optString(KEY_SAVE_TYPE);
            // The new empty list is saved at once; if that fails the answer is -1 and no data is
            // returned.
            if (!dataStore.has(userKey)) {
                dataStore.put(userKey, new JSONArray());
                if (PresetPluginInstaller.savePluginData(context,
                        WIFI_TEST_DATA_JSON, dataStore)) {
                    JSONArray allResultList = dataStore.optJSONArray(userKey);
                    result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
                    result.put(KEY_DATA, getSaveTypeData(saveType, allResultList));
                    Logger.debug("getAllResult", allResultList.toString());
                } else {
                    result.put(KEY_ERROR_CODE, ERROR_CODE_FAIL);
                    result.put(KEY_ERROR_MESSAGE, MSG_INTERFACE_ERROR);
                    Logger.error(TAG, "getAllResultList failed");
                }
            } else {
                result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
                result.put(KEY_DATA, getSaveTypeData(saveType, dataStore.optJSONArray(userKey)));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getAllResultList JSONException");
        }
        return result;
    }

    /**
     * Keeps entries whose saveType equals the given one exactly; a missing saveType on either side
     * compares as an empty string. An empty input array is returned as is, and a non-object entry
     * makes it return the whole input unfiltered.
     */
    private JSONArray getSaveTypeData(String saveType, JSONArray jsonArray) {
        JSONArray resultList = new JSONArray();
        try {
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String resultSaveType = jsonObject.optString(KEY_SAVE_TYPE);
                    if (saveType.equals(resultSaveType)) {
                        resultList.put(jsonObject);
                    }
                }
                return resultList;
            } else {
                return jsonArray;
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getSaveTypeData JSONException ", e);
            return jsonArray;
        }

    }



    /**
     * Deletes this user's results: an empty testIdList removes every entry of the request's
     * saveType and keeps the rest, a non-empty one removes entries by testId, and a missing list
     * answers -2 without touching the store.
     */
    public JSONObject deleteResultList(JSONObject jsonObject) {
        if (dataStore == null) {
            loadDataStore();
        }
        JSONObject result = new JSONObject();
        try {
            JSONArray deleteList = jsonObject.optJSONArray(KEY_TEST_ID_LIST);
            if (deleteList == null) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
                result.put(KEY_ERROR_MESSAGE, MSG_PARAM_ERROR);
                Logger.error(TAG, "deleteResultList failed, param error");
                return result;
            }
            String saveType = jsonObject.optString(KEY_SAVE_TYPE);
            JSONArray allResultList = dataStore.optJSONArray(userKey);

            // Rebuilds the array without the matching saveType and puts it back under userKey.
            if (deleteList.length() == 0) {
                JSONArray tempArray = new JSONArray();
                for (int i = 0; i < allResultList.length(); i ++) {
                    JSONObject tempJsonObject = allResultList.optJSONObject(i);
                    if (!saveType.equals(tempJsonObject.optString(KEY_SAVE_TYPE))) {
                        tempArray.put(tempJsonObject);
                    }
                }
                dataStore.put(userKey, tempArray);
            } else {
                // Each id is checked against the stored entries, and matches are removed from the
                // live array inside dataStore.
                for (int i = 0; i < deleteList.length(); i++) {
                    for (int j = 0; j < allResultList.length(); j++) {

                        if (allResultList.optJSONObject(j).optString(KEY_TEST_ID).equals(deleteList.optString(i))) {
                            allResultList.remove(j);
                        }
                    }
                }
            }
            if (PresetPluginInstaller.savePluginData(context, WIFI_TEST_DATA_JSON, dataStore)) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
            } else {
                result.put(KEY_ERROR_CODE, ERROR_CODE_FAIL);
                result.put(KEY_ERROR_MESSAGE, MSG_INTERFACE_ERROR);
                Logger.error(TAG, "deleteResultList failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "deleteResultList JSONException");
        }
        return result;
    }

    /**
     * Maps SpeedTestResult getters onto the answer's ping keys: TTL from getPacketLoss, delay from
     * getDuration, count from getLatency, lostNum from getDownloadSpeed and lost from
     * getUploadSpeed.
     */
    private JSONObject buildPingData(SpeedTestResult ping) throws JSONException {
        JSONObject pingObj = new JSONObject();
        pingObj.put("TTL", ping.getPacketLoss());
        pingObj.put("delay", ping.getDuration());
        // When getPacketLoss is -1, lost is reported as the string -1 whatever getUploadSpeed
        // holds.
        pingObj.put(KEY_LOST,
                String.valueOf(ping.getPacketLoss() != -1 ? ping.getUploadSpeed() : -1));
        pingObj.put("count", ping.getLatency());
        pingObj.put("lostNum", ping.getDownloadSpeed());
        return pingObj;
    }

    /**
     * Wraps the Wi-Fi test data with switchFlag and errorCode 0; switchFlag is True only for a
     * pending switch that stayed on the same SSID.
     */
    private JSONObject buildWifiTestResult(SpeedTestResult ping,
        String lastWifiMac,
        JSONObject currentWifiInfo,
        String lastWifiName){
        JSONObject result = new JSONObject();
        try {
            // switchFlag must be read before buildSwitchPingData runs, because that call clears
            // switching; in the other order it would always be False.
            result.put("switchFlag", (switching && ssidSame) ? "True" : "False");
            result.put(KEY_DATA, buildSwitchPingData(ping, lastWifiMac, currentWifiInfo, lastWifiName));
            result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
        } catch (JSONException e) {
            Logger.error(TAG, "startWifiTest JSONException");
        }
        return result;
    }

    /**
     * Builds the data block of a Wi-Fi test answer: ping and wifi always, plus a Switch record
     * when a switch is pending. The record has the same address fallbacks as buildSwitchRecord but
     * no RSSI or device fields.
     */
    private JSONObject buildSwitchPingData(SpeedTestResult ping,
        String lastWifiMac,
        JSONObject currentWifiInfo,
        String lastWifiName) throws JSONException {
        JSONObject currentSwitchPingData = new JSONObject();
        if (switching) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", roamIndex);
            jsonObject.put("time", endTime);
            jsonObject.put("srcMac",
                    srcMac == null || srcMac.length() == 0 ? lastWifiMac : srcMac);
            jsonObject.put("destMac",
                    destMac == null || destMac.length() == 0 ? lastWifiMac : destMac);
            jsonObject.put("srcName",
                    srcName == null || srcName.length() == 0 ? lastWifiName : srcName);
            jsonObject.put("destName",
                    destName == null || destName.length() == 0 ? lastWifiName : destName);
            jsonObject.put("useTime", String.valueOf(endTime - startTime));
            jsonObject.put(KEY_LOST,
                    String.valueOf(PingManager.getInstance().getLostBetween(startTime, endTime)));
            currentSwitchPingData.put("Switch", jsonObject);
            // Consumes the switch: the destination becomes the new source, so a later move is
            // measured from it, and the destination is cleared.
            switching = false;
            srcMac = destMac;
            srcName = destName;
            destMac = null;
            destName = null;
        }
        currentSwitchPingData.put("ping", buildPingData(ping));
        currentSwitchPingData.put("wifi", currentWifiInfo);
        return currentSwitchPingData;
    }


    /**
     * Builds a roam answer with Ping and Wifi blocks, plus a Switch record when a switch is
     * pending, and records RSSI: the current value is the source RSSI until a switch, then the
     * destination RSSI.
     */
    private JSONObject buildRoamResult(String lastWifiMac,
        String lastWifiName,
        JSONObject currentWifiInfo){
        JSONObject result = new JSONObject();
        JSONObject roamData = new JSONObject();
        try {
            if (pingCounter > ROAM_CYCLE_LIMIT) {
                pingCounter = 0;
            }
            WifiInfo wifiInfo = getWifiInfo(context);
            // If buildSwitchRecord throws, the catch returns an object without errorCode and
            // switching stays set for the next call.
            if (switching) {
                if (wifiInfo != null) {
                    destRssi = wifiInfo.getRssi();
                }
                JSONObject jsonObject = buildSwitchRecord(lastWifiMac, lastWifiName);
                roamData.put("Switch", jsonObject);
                Logger.debug("WifiTestService", String.valueOf(jsonObject.length()));
                switching = false;
                srcName = destName;
                srcMac = destMac;
                destName = null;
                destMac = null;
            } else if (wifiInfo != null) {
                srcRssi = wifiInfo.getRssi();
            }
            roamData.put("Ping", buildRoamPingData());
            roamData.put("Wifi", currentWifiInfo);
            result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
            result.put(KEY_DATA, roamData);
        } catch (JSONException e) {
            Logger.error(TAG, "startRoamTest JSONException");
        }
        return result;
    }

    /**
     * Same mapping as buildPingData, except that lost always takes getUploadSpeed with no -1
     * substitution.
     */
    private JSONObject buildRoamPingData() throws JSONException {
        SpeedTestResult parameter = PingManager.getInstance().getPingResult();
        JSONObject result = new JSONObject();
        result.put("TTL", parameter.getPacketLoss());
        result.put("delay", parameter.getDuration());
        result.put("count", parameter.getLatency());
        result.put("lostNum", parameter.getDownloadSpeed());
        result.put(KEY_LOST, String.valueOf(parameter.getUploadSpeed()));
        return result;
    }

    /**
     * Returns the saved evaluation reports whose testType and userIdentity both equal the
     * request's. Reports live as one JSON array string in PreferenceStore; if that text does not
     * parse, the catch returns an object without errorCode.
     */
    public JSONObject getReports(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(PreferenceStore.getString(KEY_EVALUATION_REPORT));
            result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
            // An empty list answers success with an empty data array before any filtering.
            if (jsonArray.length() == DEFAULT_ZERO) {
                result.put(KEY_DATA, new JSONArray());
                return result;
            }
            String testType = jsonObject.optString(KEY_TEST_TYPE);
            String userIdentity = jsonObject.optString(KEY_USER_IDENTITY);
            JSONArray testTypeList = new JSONArray();
            for (int i = DEFAULT_ZERO; i < jsonArray.length(); i++) {
                if (testType.equals(jsonArray.optJSONObject(i).optString(KEY_TEST_TYPE))
                        && userIdentity.equals(jsonArray.optJSONObject(i).optString(KEY_USER_IDENTITY))) {
                    testTypeList.put(jsonArray.optJSONObject(i));
                }
            }
            result.put(KEY_DATA, testTypeList);
        } catch (JSONException e) {
            Logger.error(TAG, "getReports JSONException", e);
        }
        return result;
    }

    /**
     * Removes reports whose recordId equals the request's and writes the remaining array back to
     * the preference.
     */
    public JSONObject deleteReportById(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            String recordId = jsonObject.optString("recordId");
            JSONArray jsonArray = new JSONArray(PreferenceStore.getString(KEY_EVALUATION_REPORT));
            for (int i = 0; i < jsonArray.length(); i++) {
                if (recordId.equals(jsonArray.optJSONObject(i).optString("recordId"))) {
                    jsonArray.remove(i);
                }
            }
            PreferenceStore.putString(KEY_EVALUATION_REPORT, jsonArray.toString());
            result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
        } catch (JSONException e) {
            Logger.error(TAG, "delReport JSONException", e);
        }
        return result;
    }

    /**
     * Removes reports whose recordId is in idList and writes the array back; a missing or empty
     * idList answers -2 and leaves the reports unchanged.
     */
    public JSONObject deleteReportList(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            JSONArray idList = jsonObject.optJSONArray("idList");
            if (idList == null || idList.length() == 0) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
                result.put(KEY_ERROR_MESSAGE, MSG_PARAM_ERROR);
                Logger.error(TAG, "delReportList failed, param error");
                return result;
            }
            JSONArray reportList = new JSONArray(PreferenceStore.getString(KEY_EVALUATION_REPORT));
            for (int i = 0; i < idList.length(); i++) {
                for (int j = 0; j < reportList.length(); j++) {
                    if (reportList.optJSONObject(j).optString("recordId").equals(idList.optString(i))) {
                        reportList.remove(j);
                    }
                }
            }
            PreferenceStore.putString(KEY_EVALUATION_REPORT, reportList.toString());
            result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
        } catch (JSONException e) {
            Logger.error(TAG, "delReport JSONException", e);
        }
        return result;
    }

    /**
     * Deletes this user's roam records by id, or all of them when the id list is empty; a missing
     * list answers -2.
     */
    public JSONObject deleteRoamTestResultList(JSONObject jsonObject) {
        // With no store in memory an empty one is used instead of the roam file, so the save below
        // writes only what this call builds.
        if (roamDataStore == null) {
            roamDataStore = new JSONObject();
        }
        JSONObject result = new JSONObject();
        try {
            JSONArray deleteList = jsonObject.optJSONArray(KEY_ROAM_ID);
            if (deleteList == null) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
                result.put(KEY_ERROR_MESSAGE, MSG_PARAM_ERROR);
                Logger.error(TAG, "deleteRoamTestResultList failed, param error");
                return result;
            }
            JSONArray allResultList = roamDataStore.optJSONArray(roamUserKey);

            // An empty list replaces this user's records with a new empty array.
            if (deleteList.length() == 0) {
                JSONArray tempArray = new JSONArray();
                roamDataStore.put(roamUserKey, tempArray);
            } else {
                for (int i = 0; i < deleteList.length(); i++) {
                    for (int j = 0; j < allResultList.length(); j++) {
                        if (allResultList.optJSONObject(j).optString(KEY_ROAM_ID).equals(deleteList.optString(i))) {
                            allResultList.remove(j);
                        }
                    }
                }
            }
            if (PresetPluginInstaller.savePluginData(context, WIFI_ROAM_TEST_DATA_JSON, roamDataStore)) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
            } else {
                result.put(KEY_ERROR_CODE, ERROR_CODE_FAIL);
                result.put(KEY_ERROR_MESSAGE, MSG_INTERFACE_ERROR);
                Logger.error(TAG, "deleteRoamTestResultList failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "deleteRoamTestResultList JSONException");
        }
        return result;
    }

    /**
     * Removes the reports matching both testType and userIdentity, the same pair getReports
     * filters on, and keeps the rest.
     */
    public JSONObject deleteReportsByType(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            String testType = jsonObject.optString(KEY_TEST_TYPE);
            String userIdentity = jsonObject.optString(KEY_USER_IDENTITY);
            JSONArray reportsList = new JSONArray(PreferenceStore.getString(KEY_EVALUATION_REPORT));
            JSONArray tempReportList = new JSONArray();
            if (reportsList.length() != DEFAULT_ZERO) {
                for (int i = DEFAULT_ZERO; i < reportsList.length(); i++) {
                    // A report survives when either field differs, so only the exact pair is
                    // removed.
                    if (!testType.equals(reportsList.optJSONObject(i).optString(KEY_TEST_TYPE))
                            || !userIdentity.equals(reportsList.optJSONObject(i).optString(KEY_USER_IDENTITY))) {
                        tempReportList.put(reportsList.optJSONObject(i));
                    }
                }
            }
            PreferenceStore.putString(KEY_EVALUATION_REPORT, tempReportList.toString());
            result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
        } catch (JSONException e) {
            Logger.error(TAG, "delAllReport JSONException", e);
        }
        return result;
    }


    /**
     * Returns this user's setting object, creating and saving one with the current pingTarget on
     * first access.
     */
    public JSONObject getSetting(){
        JSONObject result = new JSONObject();
        if (dataStore == null) {
            loadDataStore();
        }
        try {
            if (!dataStore.has(settingKey)) {
                JSONObject jsonObject = new JSONObject();
                // If pingTarget is still null, org.json leaves the key out and the stored setting
                // is an empty object.
                jsonObject.put(KEY_PING_TARGET, pingTarget);
                dataStore.put(settingKey, jsonObject);
                if (PresetPluginInstaller.savePluginData(context, WIFI_TEST_DATA_JSON, dataStore)) {
                    result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
                    result.put(KEY_DATA, jsonObject);
                } else {
                    result.put(KEY_ERROR_CODE, ERROR_CODE_FAIL);
                    result.put(KEY_ERROR_MESSAGE, MSG_INTERFACE_ERROR);
                    Logger.error(TAG, "getSetting failed");
                }
            } else {
                result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
                result.put(KEY_DATA, dataStore.optJSONObject(settingKey));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getSetting JSONException");
        }
        return result;
    }


    /**
     * Appends a report to the preference array and returns the whole updated array; an empty
     * preference starts a new one. No limit is applied to the array's length.
     */
    public JSONObject saveReport(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            String report = PreferenceStore.getString(KEY_EVALUATION_REPORT);
            JSONArray reportList;
            if (TextUtils.isEmpty(report)) {
                reportList = new JSONArray();
            } else {
                reportList = new JSONArray(report);
            }
            reportList.put(jsonObject);
            PreferenceStore.putString(KEY_EVALUATION_REPORT, reportList.toString());
            result.put(KEY_DATA, reportList);
            result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
        } catch (JSONException e) {
            Logger.error(TAG, "saveReport JSONException", e);
        }
        return result;
    }

    /**
     * Adds a room after isRoomNameAvailable has checked the fields and loaded the store. It
     * rejects the room when 20 rooms of its testType already exist, and gives a room without
     * roomId the current time in milliseconds as its id.
     */
    public JSONObject addRoom(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        // Besides validating, this call loads dataStore and creates the room list, which the next
        // lines read without a null check.
        if (!isRoomNameAvailable(jsonObject,result)) {
            return result;
        }
        try {
            JSONArray roomArray = dataStore.optJSONArray(roomListKey);
            int count = 0;
            for (int i = 0; i < roomArray.length(); i++) {
                JSONObject room = (JSONObject) roomArray.get(i);
                if (StringUtils.equals(jsonObject.optString(KEY_TEST_TYPE), room.optString(KEY_TEST_TYPE))) {
                    count++;
                }
            }
            // The count covers only rooms of the request's testType, so each testType has its own
            // limit of 20.
            if (count >= MAX_ROOMS_PER_TYPE) {
                result.put(KEY_ERROR_CODE, "100103");
                result.put(KEY_ERROR_MESSAGE, "房间最多20个，已达上限");
                Logger.error(TAG, "addRoom failed, room size exceed the upper limit");
                return result;
            }
            // The caller's object is stored itself, so the roomId added here also appears in the
            // returned data.
            if (!jsonObject.has(KEY_ROOM_ID)) {
                long roomId = System.currentTimeMillis();
                jsonObject.put(KEY_ROOM_ID, roomId);
            }
            roomArray.put(jsonObject);
            if (PresetPluginInstaller.savePluginData(context, WIFI_TEST_DATA_JSON, dataStore)) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
                result.put(KEY_DATA, jsonObject);
            } else {
                result.put(KEY_ERROR_CODE, ERROR_CODE_FAIL);
                result.put(KEY_ERROR_MESSAGE, MSG_INTERFACE_ERROR);
                Logger.error(TAG, "addRoom failed, save failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "addRoom JSONException, save failed");
        }
        return result;
    }

    /**
     * Deletes the room whose roomId and testType both equal the request's, after
     * checkDeleteRoomParams has validated the id and loaded the store.
     */
    public JSONObject deleteRoom(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        boolean isSave = checkDeleteRoomParams(jsonObject, result);
        if (!isSave) {
            return result;
        }
        JSONArray roomArray = dataStore.optJSONArray(roomListKey);
        for (int i = 0; i < roomArray.length(); i++) {
            String roomId = roomArray.optJSONObject(i).optString(KEY_ROOM_ID);
            String testType = roomArray.optJSONObject(i).optString(KEY_TEST_TYPE);
            // roomId is compared as text, so a stored number 1700 matches a request string 1700. A
            // matching id with another testType removes nothing but still saves.
            if (StringUtils.equals(roomId, jsonObject.optString(KEY_ROOM_ID))) {
                if (StringUtils.equals(testType, jsonObject.optString(KEY_TEST_TYPE))) {
                    roomArray.remove(i);
                }
                isSave =
                        PresetPluginInstaller.savePluginData(context, WIFI_TEST_DATA_JSON, dataStore);
            }
        }
        try {
            if (isSave) {
                // Here errorCode is the integer 0 or -1 rather than a string. If no room matched,
                // the flag from the parameter check stays true and 0 is answered without a save.
                result.put(KEY_ERROR_CODE, 0);
            } else {
                result.put(KEY_ERROR_CODE, -1);
                result.put(KEY_ERROR_MESSAGE, MSG_INTERFACE_ERROR);
                Logger.error(TAG, "deleteRoom failed, save failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "deleteRoom JSONException, save failed");
        }
        return result;
    }


    /**
     * Renames the first room whose roomId matches numerically; no match leaves isSave false and
     * answers -1.
     */
    public JSONObject modifyRoom(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        if (!checkModifyRoomName(jsonObject,result)) {
            return result;
        }
        try {
            boolean isSave = false;
            JSONArray roomArray = dataStore.optJSONArray(roomListKey);
            for (int i = 0; i < roomArray.length(); i++) {
                // optLong coerces a numeric string, so a request roomId given as the string 1700
                // matches a stored 1700.
                if (roomArray.optJSONObject(i).optLong(KEY_ROOM_ID) == jsonObject
                        .optLong(KEY_ROOM_ID)) {
                    roomArray.optJSONObject(i).put(KEY_ROOM_NAME, jsonObject.optString(KEY_ROOM_NAME));
                    isSave =
                            PresetPluginInstaller.savePluginData(context, WIFI_TEST_DATA_JSON, dataStore);
                    break;
                }
            }
            if (isSave) {
                result.put(KEY_ERROR_CODE, DEFAULT_ZERO);
            } else {
                result.put(KEY_ERROR_CODE, -1);
                result.put(KEY_ERROR_MESSAGE, MSG_INTERFACE_ERROR);
                Logger.error(TAG, "modifyRoom failed, save failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "modifyRoom JSONException, save failed");
        }
        return result;
    }

    /**
     * A blank pingTarget answers -2; the pingTarget field itself is not changed by this method.
     */
    public JSONObject modifySetting(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        if (dataStore == null) {
            loadDataStore();
        }
        try {
            String targetReceive = jsonObject.optString(KEY_PING_TARGET, "");
            if (StringUtils.isBlank(targetReceive)) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
                result.put(KEY_ERROR_MESSAGE, MSG_PARAM_ERROR);
                Logger.error(TAG, "modifySetting failed, param error");
                return result;
            }
            // Creates the setting object when getSetting has not yet. The new target goes to
            // PingManager only after the save succeeds.
            if (!dataStore.has(settingKey)) {
                dataStore.put(settingKey, new JSONObject());
            }
            dataStore.optJSONObject(settingKey).put(KEY_PING_TARGET, targetReceive);
            if (PresetPluginInstaller.savePluginData(context,
                    WIFI_TEST_DATA_JSON, dataStore)) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
                PingManager.getInstance().setPingTarget(targetReceive);
            } else {
                result.put(KEY_ERROR_CODE, ERROR_CODE_FAIL);
                result.put(KEY_ERROR_MESSAGE, MSG_INTERFACE_ERROR);
                Logger.error(TAG, "modifySetting failed");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "modifySetting JSONException");
        }

        return result;
    }

    /**
     * Answers the stored device MAC, with pppoeName and sn as empty strings.
     */
    public JSONObject getUserInfo() {
        JSONObject result = new JSONObject();
        String mac = PreferenceStore.getString("mac");

        try {
            JSONObject data = new JSONObject();
            data.put("pppoeName", "");
            data.put("mac", mac);
            data.put("sn", "");
            result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
            result.put(KEY_DATA, data);
        } catch (JSONException e) {
            Logger.error(TAG, "getUserInfo JSONException", e);
        }
        return result;
    }


    /**
     * Answer for a pending SSID change: code 100104 with wifiChanged as state, which is true only
     * when the BSSID changed too.
     */
    private JSONObject buildWifiChangedResult() {
        JSONObject result = new JSONObject();
        try {
            result.put(KEY_ERROR_CODE, ERROR_CODE_WIFI_DISCONNECTED);
            result.put(KEY_ERROR_MESSAGE, MSG_WIFI_DISCONNECTED);
            result.put(KEY_STATE, wifiChanged);
        } catch (JSONException e) {
            Logger.error(TAG, "startWifiTest failed, wifi change");
        }
        ssidChanged = false;
        return result;
    }

    /**
     * Passes on the snapshot's state value, which is false on this path.
     */
    private JSONObject buildWifiClosedResult(JSONObject currentWifiInfo) {
        JSONObject wifiDisconnected = new JSONObject();
        try {
            wifiDisconnected.put(KEY_ERROR_CODE, ERROR_CODE_WIFI_DISCONNECTED);
            wifiDisconnected.put(KEY_ERROR_MESSAGE, MSG_WIFI_DISCONNECTED);
            wifiDisconnected.put(KEY_STATE, currentWifiInfo.optBoolean(KEY_STATE));
        } catch (JSONException e) {
            Logger.error(TAG, "startWifiTest failed, wifi close");
        }
        return wifiDisconnected;
    }

    /**
     * Rejects a rename with -20003 when the new name is already used by any room in the list, of
     * any testType; addRoom checks duplicates only within one testType.
     */
    private boolean checkModifyRoomName(JSONObject jsonObject,JSONObject result){
        try {
            boolean isSave = checkModifyRoomParams(jsonObject, result);
            if (!isSave) {
                return false;
            }
            JSONArray array = getRoomArray();
            for (int i = 0; i < array.length(); i++) {
                if (array.optJSONObject(i).optString(KEY_ROOM_NAME).equals(jsonObject.optString(KEY_ROOM_NAME))) {
                    result.put(KEY_ERROR_CODE, "-20003");
                    result.put(KEY_ERROR_MESSAGE, "RoomName already exists");
                    Logger.error(TAG, "modifyRoom failed, roomName exists");
                    return false;
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "modifyRoom JSONException");
        }
        // A JSONException during the check still lets the rename proceed.
        return true;
    }

    /**
     * Validates the add-room fields, loads the room list and rejects a name already used for the
     * same testType with 100102.
     */
    private boolean isRoomNameAvailable(JSONObject jsonObject,JSONObject result){
        try {
            boolean isSave = checkAddRoomParams(jsonObject, result);
            if (!isSave) {
                return false;
            }
            JSONArray array = getRoomArray();
            for (int i = 0; i < array.length(); i++) {
                String roomName = array.optJSONObject(i).optString(KEY_ROOM_NAME);
                String testType = array.optJSONObject(i).optString(KEY_TEST_TYPE);
                if (roomName.equals(jsonObject.optString(KEY_ROOM_NAME))
                        && testType.equals(jsonObject.optString(KEY_TEST_TYPE))) {
                    result.put(KEY_ERROR_CODE, KEY_ERROR_CODE_ID);
                    result.put(KEY_ERROR_MESSAGE, "房间名称已存在");
                    Logger.error(TAG, "addRoom failed, roomName exists");
                    return false;
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "addRoom JSONException");
        }
        return true;
    }

    /**
     * Requires a non-empty object with non-empty roomName and roomType; testType is not required
     * here.
     */
    private boolean checkAddRoomParams(JSONObject jsonObject, JSONObject result) throws JSONException {
        if (jsonObject == null || jsonObject.length() == 0) {
            result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
            result.put(KEY_ERROR_MESSAGE, MSG_PARAM_NULL);
            Logger.error(TAG, "addRoom failed, param is null");
            return false;
        }
        if (!jsonObject.has(KEY_ROOM_NAME) || "".equals(jsonObject.optString(KEY_ROOM_NAME))) {
            result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
            result.put(KEY_ERROR_MESSAGE, "param no name");
            Logger.error(TAG, "addRoom failed, param no name");
            return false;
        }
        if (!jsonObject.has(KEY_ROOM_TYPE) || "".equals(jsonObject.optString(KEY_ROOM_TYPE))) {
            result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
            result.put(KEY_ERROR_MESSAGE, "param no type");
            Logger.error(TAG, "addRoom failed, param no type");
            return false;
        }
        return true;
    }

    /**
     * Requires a non-empty object with non-empty roomId and roomName.
     */
    private boolean checkModifyRoomParams(JSONObject jsonObject, JSONObject result)
            throws JSONException {
        if (jsonObject == null || jsonObject.length() == 0) {
            result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
            result.put(KEY_ERROR_MESSAGE, MSG_PARAM_NULL);
            Logger.error(TAG, "modifyRoom failed, param is null");
            return false;
        }
        if (!jsonObject.has(KEY_ROOM_ID)
                || "".equals(jsonObject.optString(KEY_ROOM_ID))) {
            result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
            result.put(KEY_ERROR_MESSAGE, "param no id");
            Logger.error(TAG, "modifyRoom failed, param no id");
            return false;
        }
        if (!jsonObject.has(KEY_ROOM_NAME)
                || "".equals(jsonObject.optString(KEY_ROOM_NAME))) {
            result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
            result.put(KEY_ERROR_MESSAGE, "param no name");
            Logger.error(TAG, "modifyRoom failed, param no name");
            return false;
        }
        return true;
    }

    /**
     * Validates that the request is non-empty and has a non-empty roomId, filling result with -2
     * and a message when not.
     */
    private boolean checkDeleteRoomParams(JSONObject jsonObject, JSONObject result) {
        try {
            if (jsonObject == null || jsonObject.length() == 0) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
                result.put(KEY_ERROR_MESSAGE, MSG_PARAM_NULL);
                Logger.error(TAG, "deleteRoom failed, param is null");
                return false;
            }
            if (!jsonObject.has(KEY_ROOM_ID)
                    || "".equals(jsonObject.optString(KEY_ROOM_ID))) {
                result.put(KEY_ERROR_CODE, ERROR_CODE_PARAM);
                result.put(KEY_ERROR_MESSAGE, "param no id");
                Logger.error(TAG, "deleteRoom failed, param no id");
                return false;
            }
            // Loads the store and creates the room list so deleteRoom can read them. A JSONException
            // inside still returns true.
            if (dataStore == null) {
                loadDataStore();
            }
            if (!dataStore.has(roomListKey)) {
                dataStore.put(roomListKey, new JSONArray());
            }
        } catch (JSONException e) {
            Logger.error(TAG, "deleteRoom JSONException");
        }
        return true;
    }

    /**
     * Tells whether two colon-free 12-digit hex MACs belong to one device: chooseMac must lie at
     * or above specMac by no more than the tolerance, so argument order matters. When chooseMac's
     * first byte has the locally administered bit set, the first byte of both addresses is
     * ignored.
     */
    public boolean isSameDeviceMac(String chooseMac, String specMac) {
        if (chooseMac.length() != MAC_LENGTH || specMac.length() != MAC_LENGTH) {
            return false;
        }
        // With chooseMac 021122334455 the first byte 02 masked with 2 gives 2, so both addresses
        // are compared from the third digit on, as 1122334455.
        long label = Long.parseLong(chooseMac.substring(DEFAULT_ZERO, MAC_FLAG_VALUE), HEX_RADIX)
                & MAC_LOCAL_BIT;
        long chooseMacValue;
        long specMacValue;
        try {
            // 本地管理地址位置位时忽略首字节
            if (label == MAC_FLAG_VALUE) {
                chooseMacValue = Long.parseLong(chooseMac.substring(MAC_FLAG_VALUE), HEX_RADIX);
                specMacValue = Long.parseLong(specMac.substring(MAC_FLAG_VALUE), HEX_RADIX);
            } else {
                chooseMacValue = Long.parseLong(chooseMac, HEX_RADIX);
                specMacValue = Long.parseLong(specMac, HEX_RADIX);
            }
            int distance = DeviceCapability.isWideMacRange() ? MAC_TOLERANCE_EXTENDED : MAC_TOLERANCE_DEFAULT;
            // Example with tolerance 16: a41122334460 against a41122334450 has first byte a4 with
            // the bit clear and a gap of 0x10 = 16, so true; ending in 61 gives 17, true only with
            // the extended 25. A specMac above chooseMac is always false.
            return chooseMacValue - specMacValue >= 0 && chooseMacValue - specMacValue <= distance;
        } catch (NumberFormatException e) {
            Logger.error(TAG, "isSameDeviceMac NumberFormatException");
        }
        return false;
    }

    /**
     * Loads the page's text resources: trims the plugin base URL with PATH_PATTERN, tries the path
     * LanguageUtil gives for it, falls back to resource/resource.properties when that file is
     * missing, and returns the properties as a JSON object.
     */
    public JSONObject getResource() {
        JSONObject result = new JSONObject();
        String baseUrl = PluginWebViewActivity.getBaseUrl();
        Matcher matcher = PATH_PATTERN.matcher(baseUrl);
        // Without a match the base URL is used whole.
        if (matcher.find()) {
            baseUrl = matcher.group();
        }
        String lang = LanguageUtil.getResourcePath(baseUrl);
        String resource = baseUrl + lang;
        // The language-specific file is used only if it exists on disk.
        if (!new File(resource).exists()) {
            resource = baseUrl + "resource/resource.properties";
        }
        try {
            result.put(KEY_ERROR_CODE, ERROR_CODE_OK);
            result.put(KEY_DATA, FileUtil.getPropertiesResourceJsonObject(resource));
        } catch (IOException e) {
            Logger.error(TAG, "getResource IOException");
            try {
                // Overwrites the 0 already put, so a read failure answers 100101.
                result.put(KEY_ERROR_CODE, ERROR_CODE_NO_DATA);
                result.put(KEY_ERROR_MESSAGE, MSG_NO_DATA);
            } catch (JSONException e1) {
                Logger.error(TAG, "getResource JSONException, 100101");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getResource JSONException");
        }
        return result;
    }

    /** The form in which the plugin page sets the gateway to ping. */
    public void setGatewayIp(String gatewayIp) {
        // Routed through setPingTarget so PingManager receives the gateway as well.
        setPingTarget(gatewayIp);
    }
}
