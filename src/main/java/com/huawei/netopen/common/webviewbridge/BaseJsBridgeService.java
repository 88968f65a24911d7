/*
 * Serves a WebView's JavaScript bridge with two kinds of work: local Wi-Fi test bookkeeping and
 * asynchronous REST requests. A lazily created singleton holds the application context, a gateway
 * address read from DHCP and an in-memory JSONObject that mirrors the file wifiTestData.json. Each
 * room, test-result and setting method loads that file on first use, edits the cached object,
 * writes the whole object back, and answers with an errorCode/errorMessage JSON. Point tests
 * combine the current Wi-Fi link with a ping result, while a supplicant-state receiver records
 * disconnects and reconnections in shared flags. The static request builders attach an
 * AppJsService, whose doResponse checks error codes, unwraps Base64 return_Parameter payloads for
 * TRANS requests and dispatches on the service number to the callback.
 */
package com.huawei.netopen.common.webviewbridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.WifiTestFileUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.speedtest.utils.PingService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingResult;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.DeviceWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Webview页面JS接口桥接服务
 *
 */
public class BaseJsBridgeService {
    private static final String LOG_TAG = BaseJsBridgeService.class.getCanonicalName();

    /**
     * Singleton created by the first getInstance call; nothing shown here ever resets it.
     */
    private static BaseJsBridgeService instance;

    /**
     * Keeps the first context passed to getInstance, and later contexts are ignored; file access,
     * receiver registration and Wi-Fi lookups all go through it.
     */
    private static Context appContext;

    /**
     * Gateway address captured once by getInstance, or an empty string when DhcpInfo was null;
     * used as the fallback ping target in getWifiTestSetting and startTestAtPoint.
     */
    private static String defaultUrl;

    /**
     * Cached copy of wifiTestData.json, null until first loaded; holds the keys roomList,
     * testResultList and setting, and every save writes this whole object back to the file.
     */
    private JSONObject wifiTestData;

    /**
     * Looked up on the first getCurrentWifiInfo call and reused afterwards.
     */
    private WifiManager wifiManager;

    /**
     * Registered at the start of startTestAtPoint and set back to null when unregistered at the
     * end of its successful path.
     */
    private WifiStateReceiver wifiReceiver;

    /**
     * Set to true by the receiver once a changed connection reaches COMPLETED.
     */
    private boolean switchOn = false;

    /**
     * True from a DISCONNECTED event until the next reconnection completes; while true, ASSOCIATED
     * events are not counted as a change.
     */
    private boolean disconnected = false;

    /**
     * Millisecond time of the latest disconnect or re-association, written by the receiver.
     */
    private long startTime = 0;

    /**
     * Millisecond time at which a changed connection reached COMPLETED.
     */
    private long endTime = 0;

    /**
     * Packet counters that stopTestAtPoint resets to zero.
     */
    private int totalPackage = 0;

    private int lostPackage = 0;

    /**
     * Raised by the receiver on a disconnect or a later association; startTestAtPoint refuses to
     * test with 100104 while it is true, and stopTestAtPoint or a completed reconnection clears
     * it.
     */
    private boolean wifiChanged = false;

    /**
     * The first COMPLETED state the receiver sees counts as the initial connection rather than a
     * change.
     */
    private boolean firstConnection = true;

    protected BaseJsBridgeService() {
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 实例
     */
    public static BaseJsBridgeService getInstance(Context context) {
        // Only the first call reads DHCP; later calls return the same instance even when they pass
        // a different context.
        if (instance == null) {
            final WifiManager localWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            // When DhcpInfo is null, url stays empty and that value becomes defaultUrl.
            final DhcpInfo localDhcpInfo = localWifiManager.getDhcpInfo();

            String url = "";

            if (localDhcpInfo != null) {
                // The gateway field of DhcpInfo goes through NetworkUtils.intToIp, and the result
                // becomes defaultUrl.
                url = NetworkUtils.intToIp(localDhcpInfo.gateway);
            }

            setDefaultUrl(url);

            instance = new BaseJsBridgeService();
        }

        // Checked separately from the instance, so the context is stored by the first call that
        // supplies one.
        if (appContext == null) {
            appContext = context;
        }

        return instance;
    }

    private static synchronized void setDefaultUrl(String url) {
        defaultUrl = url;
    }

    public void setChange(boolean wifiChanged) {
        this.wifiChanged = wifiChanged;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSwitch(boolean switchOn) {
        this.switchOn = switchOn;
    }

    /**
     * Loads wifiTestData from the stored file, or starts an empty object when nothing is stored.
     */
    private void loadWifiTestData() {
        String content = WifiTestFileUtil.getFileContent(appContext, "wifiTestData.json");
        try {
            // Missing or empty content and unparsable content all yield an empty object, so the
            // next save replaces whatever the file held.
            wifiTestData = (content == null || content.length() == 0) ? new JSONObject() : new JSONObject(content);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "loadWifiTestData JSONException");
            wifiTestData = new JSONObject();
        }
    }

    /**
     * Validates a create request and writes any error into jsonObject, returning false. The checks
     * run in order: empty param, roomName, roomType (each -2), then a duplicate name (100102). On
     * success it also ensures wifiTestData is loaded and holds a roomList, which
     * createWifiTestRoom relies on without checking again.
     */
    private boolean checkCreateRoomParam(JSONObject param, JSONObject jsonObject) {
        try {

            if (param == null || param.length() == 0) {
                jsonObject.put("errorCode", "-2");
                jsonObject.put("errorMessage", "param is null");
                Logger.error(LOG_TAG, "createWifiTestRoom failed, param is null");
                return false;
            }
            boolean hasName = param.has("roomName");
            // has() catches a missing key and the equals check catches an empty string, because
            // optString returns "" for absent keys.
            if (!hasName || "".equals(param.optString("roomName"))) {
                jsonObject.put("errorCode", "-2");
                jsonObject.put("errorMessage", "param no name");
                Logger.error(LOG_TAG, "createWifiTestRoom failed, param no name");
                return false;
            }
            boolean hasType = param.has("roomType");

            if (!hasType || "".equals(param.optString("roomType"))) {
                jsonObject.put("errorCode", "-2");
                jsonObject.put("errorMessage", "param no type");
                Logger.error(LOG_TAG, "createWifiTestRoom failed, param no type");
                return false;
            }

            if (wifiTestData == null) {
                loadWifiTestData();
            }

            if (!wifiTestData.has("roomList")) {
                wifiTestData.put("roomList", new JSONArray());
            }

            JSONArray roomList = wifiTestData.optJSONArray("roomList");

            int length = roomList.length();

            for (int i = 0; i < length; i++) {
                JSONObject room = roomList.optJSONObject(i);

                // The comparison is exact and case-sensitive: if "Bedroom" is stored, a new
                // "Bedroom" fails with 100102, but "bedroom" passes.
                if (room.optString("roomName").equals(param.optString("roomName"))) {
                    jsonObject.put("errorCode", "100102");
                    jsonObject.put("errorMessage", "房间名称已存在");
                    Logger.error(LOG_TAG, "createWifiTestRoom failed, roomName exists");
                    return false;
                }
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createWifiTestRoom JSONException");
        }
        return true;
    }

    /**
     * Checks only that roomId is present and non-empty, then prepares the cache; whether a room
     * with that id exists is left to deleteWifiTestRoom.
     */
    private boolean checkDeleteRoomParam(JSONObject param, JSONObject jsonObject) {
        try {
            if (param == null || param.length() == 0) {
                jsonObject.put("errorCode", "-2");
                jsonObject.put("errorMessage", "param is null");
                Logger.error(LOG_TAG, "deleteWifiTestRoom failed, param is null");
                return false;
            }

            boolean hasId = param.has("roomId");
            if (!hasId || "".equals(param.optString("roomId"))) {
                jsonObject.put("errorCode", "-2");
                jsonObject.put("errorMessage", "param no id");
                Logger.error(LOG_TAG, "deleteWifiTestRoom failed, param no id");
                return false;
            }

            if (wifiTestData == null) {
                loadWifiTestData();
            }

            if (!wifiTestData.has("roomList")) {
                wifiTestData.put("roomList", new JSONArray());
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "deleteWifiTestRoom JSONException");
        }
        return true;
    }

    /**
     * Appends the caller's param object itself to roomList and persists the whole cache; on
     * success the same object, with any generated roomId, is returned as data. Failures use
     * errorCode -2 or 100102 from the check, 100103 when the list is full, and -1 when the save
     * fails.
     */
    public JSONObject createWifiTestRoom(JSONObject param) {
        JSONObject jsonObject = new JSONObject();

        if (!checkCreateRoomParam(param, jsonObject)) {
            return jsonObject;
        }

        try {
            JSONArray roomList = wifiTestData.optJSONArray("roomList");

            // The list can hold at most 20 rooms: with 20 already stored, the create is rejected
            // with 100103 and nothing is saved.
            if (roomList.length() >= 20) {
                jsonObject.put("errorCode", "100103");
                jsonObject.put("errorMessage", "房间最多20个，已达上限");
                Logger.error(LOG_TAG, "createWifiTestRoom failed, room size exceed the upper limit");
                return jsonObject;
            }

            if (!param.has("roomId")) {
                // A generated roomId is the current time in milliseconds stored as a number; a
                // roomId the caller supplies is kept as it is.
                param.put("roomId", System.currentTimeMillis());
            }

            roomList.put(param);

            if (WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData)) {
                jsonObject.put("errorCode", "0");
                jsonObject.put("data", param);
            } else {
                jsonObject.put("errorCode", "-1");
                jsonObject.put("errorMessage", "interface error");
                Logger.error(LOG_TAG, "createWifiTestRoom failed, save failed");
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createWifiTestRoom JSONException, save failed");
        }
        return jsonObject;
    }

    /**
     * Removes rooms whose roomId matches and saves after each removal. When nothing matches, no
     * save happens and flag keeps the true value from the check, so the reply is still success.
     * Unlike the other methods, errorCode here is the number 0 or -1 rather than a string.
     */
    public JSONObject deleteWifiTestRoom(JSONObject param) {
        JSONObject jsonObject = new JSONObject();

        boolean flag = checkDeleteRoomParam(param, jsonObject);

        if (!flag) {
            return jsonObject;
        }

        JSONArray roomList = wifiTestData.optJSONArray("roomList");

        for (int i = 0; i < roomList.length(); i++) {
            JSONObject room = roomList.optJSONObject(i);
            // Ids are compared as strings, so a stored numeric roomId 12345 matches a request
            // roomId of "12345".
            if (room.optString("roomId").equals(param.optString("roomId"))) {
                roomList.remove(i);
                flag = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);
            }
        }

        try {
            if (flag) {
                jsonObject.put("errorCode", 0);
            } else {
                jsonObject.put("errorCode", -1);
                jsonObject.put("errorMessage", "interface error");
                Logger.error(LOG_TAG, "deleteWifiTestRoom failed, save failed");
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "deleteWifiTestRoom JSONException, save failed");
        }
        return jsonObject;
    }

    /**
     * Unlike the other methods, this reads the file directly instead of calling loadWifiTestData.
     * An empty or missing file returns 100101 and leaves the cache null. If the content cannot be
     * parsed, the JSONException is caught, the cache stays null, and an empty reply object is
     * returned.
     */
    public JSONObject queryWifiTestRoomList() {
        JSONObject jsonObject = new JSONObject();

        try {
            if (wifiTestData == null) {

                // read file
                String content = WifiTestFileUtil.getFileContent(appContext, "wifiTestData.json");

                if (content == null || content.length() == 0) {
                    jsonObject.put("errorCode", "100101");
                    jsonObject.put("errorMessage", "无数据");
                    Logger.error(LOG_TAG, "getRoomList failed");
                    return jsonObject;
                }

                wifiTestData = new JSONObject(content);

                if (!wifiTestData.has("roomList")) {
                    wifiTestData.put("roomList", new JSONArray());
                }
            } else {
                if (!wifiTestData.has("roomList")) {
                    wifiTestData.put("roomList", new JSONArray());
                }
            }

            // The live roomList array from the cache becomes data, so the reply and later edits
            // share the same array.
            JSONArray rooms = wifiTestData.optJSONArray("roomList");
            jsonObject.put("errorCode", "0");
            jsonObject.put("data", rooms);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "getRoomList JSONException");
        }
        return jsonObject;
    }

    /**
     * Appends one result entry to testResultList, creating the list if needed, then persists. The
     * list holds at most 50 entries: with 50 present, the oldest entry at index 0 is dropped
     * first, so the count stays at 50.
     */
    public JSONObject saveComprehensiveEvaluationResult(JSONObject param) {
        JSONObject jsonObject = new JSONObject();
        if (wifiTestData == null) {
            loadWifiTestData();
        }
        try {
            if (!wifiTestData.has("testResultList")) {
                wifiTestData.put("testResultList", new JSONArray());
            }

            JSONArray testResultList = wifiTestData.optJSONArray("testResultList");

            if (testResultList.length() >= 50) {
                testResultList.remove(0);
            }

            testResultList.put(param);

            boolean flag = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);

            if (flag) {
                jsonObject.put("errorCode", "0");
            } else {
                jsonObject.put("errorCode", "-1");
                jsonObject.put("errorMessage", "interface error");
                Logger.error(LOG_TAG, "saveComprehensiveEvaluationResult failed");
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "saveComprehensiveEvaluationResult JSONException");
        }
        return jsonObject;
    }

    /**
     * Deletes stored results whose comprehensiveEvaluationResult.testId matches one of the ids in
     * singlePointTestResultId, then persists. A missing id array fails with -2 before anything is
     * saved. An empty array replaces testResultList with a new empty array, which clears all
     * results.
     */
    public JSONObject deleteSinglePointTestResult(JSONObject param) {
        JSONObject jsonObject = new JSONObject();
        if (wifiTestData == null) {
            loadWifiTestData();
        }

        try {
            JSONArray ids = param.optJSONArray("singlePointTestResultId");
            if (!wifiTestData.has("testResultList")) {
                wifiTestData.put("testResultList", new JSONArray());
            }
            JSONArray testResultList = wifiTestData.optJSONArray("testResultList");

            if (ids == null) {
                jsonObject.put("errorCode", "-2");
                jsonObject.put("errorMessage", "param error");
                Logger.error(LOG_TAG, "deleteSinglePointTestResult failed, param error");
                return jsonObject;
            }

            if (ids.length() == 0) {
                testResultList = new JSONArray();
                wifiTestData.put("testResultList", testResultList);
            } else {
                JSONObject evaluationResult;
                for (int i = 0; i < ids.length(); i++) {
                    for (int j = 0; j < testResultList.length(); j++) {
                        // Each stored entry is expected to hold a comprehensiveEvaluationResult
                        // object, and its testId is compared with the requested id as a string.
                        evaluationResult = testResultList.optJSONObject(j).optJSONObject("comprehensiveEvaluationResult");
                        if (evaluationResult.optString("testId").equals(ids.optString(i))) {
                            testResultList.remove(j);
                        }
                    }
                }
            }

            boolean flag = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);

            if (flag) {
                jsonObject.put("errorCode", "0");
            } else {
                jsonObject.put("errorCode", "-1");
                jsonObject.put("errorMessage", "interface error");
                Logger.error(LOG_TAG, "deleteSinglePointTestResult failed");
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "deleteSinglePointTestResult JSONException");
        }
        return jsonObject;
    }

    /**
     * Returns only the comprehensiveEvaluationResult object of each stored entry, in stored order.
     * When testResultList is missing, an empty list is created and saved first, so the data is an
     * empty array, or the reply is -1 if the save fails.
     */
    public JSONObject getSinglePointTestResultList() {
        JSONObject jsonObject = new JSONObject();
        if (wifiTestData == null) {
            loadWifiTestData();
        }
        try {
            boolean flag;
            if (!wifiTestData.has("testResultList")) {
                wifiTestData.put("testResultList", new JSONArray());
                flag = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);
                if (!flag) {
                    jsonObject.put("errorCode", "-1");
                    jsonObject.put("errorMessage", "interface error");
                    Logger.error(LOG_TAG, "getSinglePointTestResultList failed");
                } else {
                    jsonObject.put("errorCode", "0");
                    JSONArray testResultList = wifiTestData.optJSONArray("testResultList");
                    JSONArray evaluationList = new JSONArray();
                    for (int i = 0; i < testResultList.length(); i++) {
                        JSONObject evaluation = testResultList.optJSONObject(i).optJSONObject("comprehensiveEvaluationResult");
                        evaluationList.put(evaluation);
                    }
                    jsonObject.put("data", evaluationList);
                }
            } else {
                jsonObject.put("errorCode", "0");
                JSONArray testResultList = wifiTestData.optJSONArray("testResultList");
                JSONArray evaluationList = new JSONArray();
                for (int i = 0; i < testResultList.length(); i++) {
                    JSONObject result = testResultList.optJSONObject(i).optJSONObject("comprehensiveEvaluationResult");
                    evaluationList.put(result);
                }
                jsonObject.put("data", evaluationList);
            }

        } catch (JSONException e) {
            Logger.error(LOG_TAG, "getSinglePointTestResultList JSONException");
        }
        // Logs the full reply at error level on every call.
        Logger.error(LOG_TAG, "getSinglePointTestResultList:" + jsonObject.toString());
        return jsonObject;
    }

    /**
     * Requires a non-empty pingTarget and fails with -2 otherwise. When no setting object exists
     * yet, a setting with an empty ping object is created before the target is written. Only after
     * a successful save is the target also passed to PingService.
     */
    public JSONObject setWifiTestSetting(JSONObject param) {
        JSONObject jsonObject = new JSONObject();
        if (wifiTestData == null) {
            loadWifiTestData();
        }
        try {
            String pingTarget = param.optString("pingTarget", "");

            if (StringUtils.isEmpty(pingTarget)) {
                jsonObject.put("errorCode", "-2");
                jsonObject.put("errorMessage", "param error");
                Logger.error(LOG_TAG, "setWifiTestSetting failed, param error");
                return jsonObject;
            }

            JSONObject setting = wifiTestData.optJSONObject("setting");
            if (setting == null) {
                setting = new JSONObject();
                setting.put("ping", new JSONObject());
                wifiTestData.put("setting", setting);
            }
            JSONObject ping = setting.optJSONObject("ping");
            ping.put("pingTarget", pingTarget);

            boolean flag = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);

            if (flag) {
                jsonObject.put("errorCode", "0");
                PingService.getInstance().setDefaultUrl(pingTarget);
            } else {
                jsonObject.put("errorCode", "-1");
                jsonObject.put("errorMessage", "interface error");
                Logger.error(LOG_TAG, "setWifiTestSetting failed");
            }

        } catch (JSONException e) {
            Logger.error(LOG_TAG, "setWifiTestSetting JSONException");
        }
        return jsonObject;
    }

    /**
     * Returns setting.ping from the cache. On first use it seeds pingTarget with defaultUrl and
     * persists that; if the save fails the reply is -1, although the seeded setting stays in
     * memory.
     */
    public JSONObject getWifiTestSetting() {
        JSONObject jsonObject = new JSONObject();
        if (wifiTestData == null) {
            loadWifiTestData();
        }

        try {
            if (!wifiTestData.has("setting")) {
                JSONObject setting = new JSONObject();
                JSONObject ping = new JSONObject();

                ping.put("pingTarget", defaultUrl);
                setting.put("ping", ping);

                wifiTestData.put("setting", setting);

                boolean flag = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);

                if (!flag) {
                    jsonObject.put("errorCode", "-1");
                    jsonObject.put("errorMessage", "interface error");
                    Logger.error(LOG_TAG, "getWifiTestSetting failed");
                } else {
                    jsonObject.put("errorCode", "0");
                    jsonObject.put("data", ping);
                }
            } else {
                JSONObject setting = wifiTestData.optJSONObject("setting");
                JSONObject ping = setting.optJSONObject("ping");
                jsonObject.put("errorCode", "0");
                jsonObject.put("data", ping);
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "getWifiTestSetting JSONException");
        }
        return jsonObject;
    }

    /**
     * Reports the SSID and band of the current connection, or 100105 when getCurrentWifiInfo marks
     * Wi-Fi as off. An empty info object carries no state key, so it passes the check and yields
     * an empty ssid with RadioType "2.4G", because a missing frequency reads as 0.
     */
    public JSONObject getConnectWiFi() {
        JSONObject jsonObject = new JSONObject();

        JSONObject wifi = getCurrentWifiInfo(appContext);
        try {
            if (wifi.has("state") && !wifi.optBoolean("state")) {
                //WiFi断连
                jsonObject.put("errorCode", "100105");
                jsonObject.put("errorMessage", "手机未连接WiFi");
                Logger.error(LOG_TAG, "getConnectWiFi failed, no wifi");
                return jsonObject;
            }

            int frequency = wifi.optInt("frequency");

            JSONObject data = new JSONObject();

            data.put("ssid", wifi.optString("SSID"));

            // Frequencies strictly between 4900 and 5900 MHz count as 5G: 5180 gives "5G", while
            // 2437 or 0 gives "2.4G".
            data.put("RadioType", (frequency > 4900 && frequency < 5900) ? "5G" : "2.4G");

            jsonObject.put("errorCode", "0");

            jsonObject.put("data", data);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "getConnectWiFi JSONException");
        }

        return jsonObject;
    }

    /**
     * Runs one point test. A change seen since the last stop, or Wi-Fi being off, returns 100104.
     * Otherwise the stored ping target is applied to PingService, one ping result is read, and the
     * reply is {data:{ping:{TTL,delay,lost}, wifi:{BSSID,SSID,linkedSpeed,RSSI,frequency}},
     * errorCode:"0"}.
     */
    public JSONObject startTestAtPoint() {
        JSONObject jsonObject = new JSONObject();

        //注册监听WiFi的广播接收器
        wifiReceiver = new WifiStateReceiver();
        IntentFilter wifiReceiverFilter = new IntentFilter();
        wifiReceiverFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        appContext.registerReceiver(wifiReceiver, wifiReceiverFilter);

        // wifiChanged may have been set by the receiver during an earlier test and stays set until
        // stopTestAtPoint or a completed reconnection clears it.
        if (wifiChanged) {
            try {
                jsonObject.put("errorCode", "100104");
                jsonObject.put("errorMessage", "WiFi断连，请重新连接WiFi再测试");
                jsonObject.put("state", this.wifiChanged);
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "startTestAtPoint failed, wifi change");
            }
            return jsonObject;
        }

        JSONObject wifi = getCurrentWifiInfo(appContext);

        if (wifi.has("state") && !wifi.optBoolean("state")) {
            //WiFi断连
            try {
                jsonObject.put("errorCode", "100104");
                jsonObject.put("errorMessage", "WiFi断连，请重新连接WiFi再测试");
                jsonObject.put("state", wifi.optBoolean("state"));
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "startTestAtPoint failed, wifi close");
            }
            return jsonObject;
        } else {
            // Removing state keeps the wifi block in the reply limited to link fields.
            wifi.remove("state");
        }

        if (wifiTestData != null && wifiTestData.has("setting")) {

            JSONObject setting = wifiTestData.optJSONObject("setting");
            JSONObject ping = setting.optJSONObject("ping");
            // Falls back to the gateway address when the stored ping object has no pingTarget.
            String pingTarget = ping.optString("pingTarget", defaultUrl);

            PingService.getInstance().setDefaultUrl(pingTarget);
        }

        PingResult pingResult = PingService.getInstance().getPingResult();
        long delay = pingResult.getDelay();
        int lostRate = pingResult.getLostRate();
        int ttl = pingResult.getTtl();

        JSONObject ping = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            ping.put("TTL", ttl);
            ping.put("delay", delay);

            // When the ping result has TTL -1, lost is reported as -1 instead of the measured lost
            // rate.
            if (ttl == -1) {
                ping.put("lost", -1);
            } else {
                ping.put("lost", lostRate);
            }

            data.put("ping", ping);
            data.put("wifi", wifi);

            jsonObject.put("data", data);
            jsonObject.put("errorCode", "0");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "startTestAtPoint JSONException");
        }

        if (wifiReceiver != null) {
            appContext.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        return jsonObject;
    }

    /**
     * Clears wifiChanged so the next startTestAtPoint is not refused, and zeroes the packet
     * counters before logging them.
     */
    public void stopTestAtPoint() {
        wifiChanged = false;
        totalPackage = 0;
        lostPackage = 0;
        Logger.info(LOG_TAG, "totalPackage" + totalPackage + "lostPackage" + lostPackage);
    }

    /**
     * Returns {state:false} when Wi-Fi is not enabled. When it is enabled, it returns BSSID, SSID,
     * linkedSpeed, RSSI and frequency. It returns an empty object when no WifiManager is
     * available, the connection info is null, or the pre-Lollipop scan list is null.
     */
    private JSONObject getCurrentWifiInfo(Context context) {
        JSONObject wifi = new JSONObject();
        // The WifiManager is obtained on the first call and kept. Callers check has("state"), so
        // an empty result is not read as a disconnect.
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (wifiManager != null) {
            try {
                int wifiState = wifiManager.getWifiState();
                if (WifiManager.WIFI_STATE_ENABLED == wifiState) {

                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                    if (wifiInfo == null) {
                        Logger.error(LOG_TAG, "wifiInfo null");
                        return wifi;
                    }

                    String ssid = wifiInfo.getSSID();

                    int length = ssid.length();

                    // Android returns the SSID wrapped in double quotes when it decodes as UTF-8;
                    // the first and last characters are cut when the length is at least 2, so a
                    // value of 6 characters such as "Home" in quotes becomes Home.
                    if (length - 1 > 0) {
                        ssid = ssid.substring(1, length - 1);
                    }

                    int frequency = 0;

                    // From API 21 the frequency comes from WifiInfo; older versions take it from
                    // the first scan result with the same SSID, and it stays 0 when none matches.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        frequency = wifiInfo.getFrequency();
                    } else {
                        List<ScanResult> scanResults = wifiManager.getScanResults();
                        if (scanResults == null) {
                            Logger.error(LOG_TAG, "scanResult null");
                            return wifi;
                        }
                        for (ScanResult scanResult : scanResults) {
                            if (scanResult.SSID.equals(ssid)) {
                                frequency = scanResult.frequency;
                                break;
                            }
                        }
                    }

                    wifi.put("BSSID", wifiInfo.getBSSID());
                    wifi.put("SSID", ssid);
                    wifi.put("linkedSpeed", wifiInfo.getLinkSpeed());
                    wifi.put("RSSI", wifiInfo.getRssi());
                    wifi.put("frequency", frequency);
                } else {
                    wifi.put("state", false);
                }
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "getCurrentWifiInfo JSONException");
            }
        }
        return wifi;
    }

    /**
     * Filters the deviceList array of a response. A device is kept when it has no zigbeeHub, or
     * its zigbeeHub type is "external", and the same holds for zwaveHub. For example, a device
     * whose zigbeeHub type is "internal" is dropped, while one with only an external zwaveHub is
     * kept. Entries that cannot be read as objects are skipped.
     */
    protected static JSONArray getDeviceJsonArray(JSONObject returnParam) {
        JSONArray deviceArray = JsonUtil.getArrayParameter(returnParam, "deviceList");
        JSONArray usefulDeviceArray = new JSONArray();
        int len = deviceArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject deviceJson = null;
            try {
                deviceJson = deviceArray.getJSONObject(i);
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "JSONException in processResult " + e.toString());
            }
            if (deviceJson != null) {
                if (!deviceJson.has("zigbeeHub")
                        || "external".equals(JsonUtil.getParameter(JsonUtil.getJobParam(deviceJson, "zigbeeHub"), "type"))) {
                    if (!deviceJson.has("zwaveHub")
                            || "external".equals(JsonUtil.getParameter(JsonUtil.getJobParam(deviceJson, "zwaveHub"), "type"))) {
                        usefulDeviceArray.put(deviceJson);
                    }
                }
            }
        }
        return usefulDeviceArray;
    }

    /**
     * Every builder below follows the same pattern: set the method, the callback, an AppJsService
     * of the chosen type and the service number that processResult switches on, then set the URL
     * and body and send. This one sends the gateway query with a body built by
     * CommonWrapper.getExJsonHead from content.
     */
    public static void getOntStatus(String content, Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<JSONObject>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(13009);
        JSONObject exJsonHead = CommonWrapper.getExJsonHead(content);
        request.setUrl("rest/app/1.0/smartgateway/query?");
        request.setBody(exJsonHead.toString());
        service.sendRequest(request);
        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + exJsonHead);
    }

    /**
     * Sends an empty device-id list as the family-info packet, with token and clientId read from
     * BaseSharedPreferences as headers.
     */
    public static void getTanentInfo(Callback<JSONObject> callback) {
        JSONArray deviceIds = new JSONArray();
        JSONObject familyInfoPacket = UserWrapper.createGetFamilyInfoPacket(deviceIds);
        Request<JSONObject> request = new Request<JSONObject>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(13014);
        request.setUrl("rest/systemSettingAPP");
        Map<String, String> header = new HashMap<String, String>();
        String token = BaseSharedPreferences.getString("token");
        header.put("token", token);
        String clientId = BaseSharedPreferences.getString("clientId");
        header.put("clientId", clientId);
        request.setHeader(header);
        request.setBody(familyInfoPacket.toString());
        service.sendRequest(request);
    }

    /**
     * PUTs the caller's record string unchanged as the body under service 13017.
     */
    public static void saveSegmentSpeedTestRecord(String record, Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<JSONObject>();
        request.setMethod(Request.Method.PUT);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(13017);
        request.setUrl("rest/home-network/consumer/app/v1/speed-test/record");
        request.setBody(record);
        service.sendRequest(request);
        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + record);
    }

    /**
     * Renames the page's keys for the server: startDate becomes startTime, endDate becomes endTime
     * and limitCount becomes limit. If content cannot be parsed, the request is still sent with an
     * empty JSON body.
     */
    public static void getSegmentSpeedTestHistoryRecord(String content, Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<JSONObject>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(13016);
        JSONObject params = new JSONObject();
        try {
            JSONObject paramJson = new JSONObject(content);
            String mac = JsonUtil.getParameter(paramJson, "mac");
            String startDate = JsonUtil.getParameter(paramJson, "startDate");
            String endDate = JsonUtil.getParameter(paramJson, "endDate");
            String size = JsonUtil.getParameter(paramJson, "limitCount");
            String offset = JsonUtil.getParameter(paramJson, "offset");
            String dimension = JsonUtil.getParameter(paramJson, "dimension");
            String dimensionDeviceId = JsonUtil.getParameter(paramJson, "dimensionDeviceId");
            params.put("mac", mac);
            params.put("startTime", startDate);
            params.put("endTime", endDate);
            params.put("dimension", dimension);
            params.put("dimensionDeviceId", dimensionDeviceId);
            params.put("limit", size);
            params.put("offset", offset);
            String testType = JsonUtil.getParameter(paramJson, "testType");
            // An empty or missing testType is sent as "0" in the testType header.
            if (StringUtils.isEmpty(testType)) {
                testType = "0";
            }
            request.getHeader().put("testType", testType);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException" , e);
        }
        request.setUrl("rest/home-network/consumer/app/v1/speed-test/record");
        request.setBody(params.toString());
        service.sendRequest(request);
        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + params);
    }

    /**
     * Sends an empty JSON object as the body of the configuration query.
     */
    public static void getSegmentSpeedTestConfigManagement(Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<JSONObject>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(13015);
        JSONObject params = new JSONObject();
        request.setUrl("rest/home-network/consumer/app/v1/speed-test/config-management");
        request.setBody(params.toString());
        service.sendRequest(request);
        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + params);
    }

    /**
     * Uses the TRANS type, so the reply goes through processTransResult and its Base64
     * return_Parameter is decoded before the callback runs.
     */
    public static void getNetDeviceList(String content, Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<JSONObject>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.TRANS);
        request.setService(service);
        request.setServiceNumber(13008);
        JSONObject getNetDeviceInfoJson = CmdWrapper.getCommond("GET_LAN_NET_INFO_EX2", content);
        request.setUrl("rest/TransmissionOnt?");
        request.setBody(getNetDeviceInfoJson.toString());
        service.sendRequest(request);
        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + getNetDeviceInfoJson);
    }

    /**
     * The body is built by AppWrapper from jsp alone.
     */
    public static void getPerfDataList(String nodeId, JSONObject jsp, Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<JSONObject>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(13012);
        JSONObject json = AppWrapper.createGetPerDataListPacket(jsp);
        request.setUrl("rest/app/1.0/performance/queryHistPerList?");
        request.setBody(json.toString());
        service.sendRequest(request);
    }

    /**
     * Its callback takes a String because processResult turns service 13011 replies into text.
     */
    public static void redirectAuthURL(String url, Callback<String> callback) {
        Request<String> request = new Request<String>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(13011);
        JSONObject json = AppWrapper.createRedirectAuthURL(url);
        request.setUrl("rest/tpauth/redirectURL?");
        request.setBody(json.toString());
        service.sendRequest(request);
    }

    /**
     * Returns the gateway address captured by getInstance, or null before the first getInstance
     * call.
     */
    public static String getUrlInDefault() {
        return defaultUrl;
    }

    /**
     * Builds an applicationManager.doAction command for the device serialNumber from
     * applicationName, serviceName and action in content. Empty serviceParams, or the literal
     * "undefined", is replaced with an empty JSON object. If content cannot be parsed, the method
     * returns without sending, so the callback is not invoked.
     */
    public static void applicationDoAction(String content, String serviceParams, String serialNumber, Callback<JSONObject> callback) {
        Request<JSONObject> request = new Request<JSONObject>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.TRANS);
        request.setService(service);
        request.setServiceNumber(13007);
        JSONObject getNetDeviceInfoJson = null;
        try {
            JSONObject appObject = new JSONObject(content);
            String applicationName = JsonUtil.getParameter(appObject, "applicationName");
            String serviceName = JsonUtil.getParameter(appObject, "serviceName");
            String action = JsonUtil.getParameter(appObject, "action");
            if (StringUtils.isEmpty(serviceParams) || "undefined".equals(serviceParams)) {
                serviceParams = new JSONObject().toString();
            }
            getNetDeviceInfoJson = DeviceWrapper.getCommond("applicationManager.doAction", serialNumber, applicationName, serviceName, action, serviceParams);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "" , e);
        }
        if (getNetDeviceInfoJson == null) {
            return;
        }
        request.setUrl("rest/deviceChannel");
        request.setBody(getNetDeviceInfoJson.toString());
        // Routes the request to the device identified by serialNumber.
        request.setDeviceId(serialNumber);
        service.sendRequest(request);
    }

    /**
     * 监听WiFi连接状态变化的广播接收器
     *
     */
    private final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            SupplicantState state = (SupplicantState) intent.getParcelableExtra("newState");
            Logger.error("PluginWebView", "SupplicantState: " + state);
            if (SupplicantState.DISCONNECTED == state) {
                wifiChanged = true;
                disconnected = true;
                setStartTime(System.currentTimeMillis());
                Logger.info(LOG_TAG, "" + startTime);
            }
            // An association with no preceding disconnect, after the first connection, counts as a
            // change such as roaming and records startTime.
            if (SupplicantState.ASSOCIATED == state && !firstConnection && !disconnected) {
                wifiChanged = true;
                setStartTime(System.currentTimeMillis());
            }
            if (SupplicantState.COMPLETED == state) {
                if (firstConnection) {
                    firstConnection = false;
                } else {
                    wifiChanged = true;
                }
                if (wifiChanged) {
                    wifiChanged = false;
                    disconnected = false;
                    setEndTime(System.currentTimeMillis());
                    Logger.info(LOG_TAG, "" + endTime);
                    setSwitch(true);
                    Logger.info(LOG_TAG, "" + switchOn);
                }
            }
        }
    }

    /**
     * 请求类型
     *
     */
    protected enum RequstType {
        /**
         * TRANS replies carry a Base64 return_Parameter with Status and FailReason that
         * processTransResult unwraps; COMMON replies go to processResult as received.
         */
        TRANS, COMMON
    }

    /**
     * AppEx Js服务处理类
     *
     */
    public static class AppJsService extends BaseService {
        private RequstType requestType;

        public AppJsService(RequstType requestType) {
            this.requestType = requestType;
        }

        /**
         * For TCP requests the response JSON is used directly; otherwise return_Parameter is
         * Base64-decoded and parsed. Status "0" passes the result to processResult. Any other
         * non-empty Status except "1" becomes the error code: Status "5" gives
         * ActionException("5", FailReason), while "1" or an empty Status maps to "-1".
         */
        private void processTransResult(Request<?> request, Callback callback, JSONObject jSONObject) throws JSONException {

            JSONObject resultJson;
            if (Request.Method.TCP.equals(request.getMethod())) {
                resultJson = jSONObject;
            } else {
                String returnParamStr = JsonUtil.getParameter(jSONObject, "return_Parameter");
                resultJson = new JSONObject(Base64Util.decodeToString(returnParamStr));
            }
            Logger.info(LOG_TAG, "[request_ServiceNumber]::" + request.getServiceNumber() + "  [return_Parameter]::");

            String status = JsonUtil.getParameter(resultJson, "Status");

            if (!"0".equals(status)) {
                String failReason = JsonUtil.getParameter(resultJson, "FailReason");
                ActionException e = !StringUtils.isEmpty(status) && !"1".equals(status) ? new ActionException(status, failReason)
                        : new ActionException("-1", failReason);
                callback.exception(e);
            } else {
                processResult(request, resultJson, callback);
            }
        }

        @Override
        public void doResponse(Request<?> request, Response<?> response) {
            String responseStr = response.getResponseStr();
            Logger.info(LOG_TAG, "[Response]::[" + request.getServiceNumber() + "]::");
            Exception tempException = response.getException();
            Callback<?> callback = request.getCallback();
            if (tempException instanceof ActionException) {
                callback.exception((ActionException) tempException);
                return;
            }
            if (StringUtils.isEmpty(responseStr) || "{}".equals(responseStr)) {
                callback.exception(new ActionException("-6"));
                return;
            }
            try {
                JSONObject responseJson = new JSONObject(response.getResponseStr());
                if (Request.Method.TCP != request.getMethod()) {
                    String errorCode = RestUtil.getErrorCode(responseJson);
                    if (!"0".equals(errorCode)) {
                        // Error code 167 carrying return_Parameter is unwrapped like a TRANS
                        // result and its Status is mapped the same way; an empty return_Parameter
                        // gives -4.
                        if ("167".equals(errorCode) && responseJson.has("return_Parameter")) {
                            String returnParamStr = responseJson.optString("return_Parameter");
                            if (StringUtils.isEmpty(returnParamStr)) {
                                callback.exception(new ActionException("-4"));
                                return;
                            }
                            JSONObject resultJson = new JSONObject(Base64Util.decodeToString(returnParamStr));
                            String status = resultJson.optString("Status");
                            String failReason = resultJson.optString("FailReason");
                            ActionException e = !StringUtils.isEmpty(status) && !"1".equals(status)
                                    ? new ActionException(status, failReason) : new ActionException("-1", failReason);
                            callback.exception(e);
                            return;
                        }
                        String errDesc = JsonUtil.getParameter(responseJson, "errDesc");
                        callback.exception(new ActionException(errorCode, errDesc));
                        return;
                    }
                    if (RequstType.TRANS == requestType) {
                        processTransResult(request, callback, responseJson);
                    } else {
                        processResult(request, responseJson, callback);
                    }
                } else {
                    processTransResult(request, callback, responseJson);
                }
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "" , e);
                callback.exception(new ActionException("-7", e.getMessage()));
                return;
            }
        }

        @Override
        public void processResult(Request request, JSONObject returnParam, Callback callback) {
            switch (request.getServiceNumber()) {
                case 13000:
                case 13001:
                case 13002:
                case 13003:
                case 13004:
                    callback.handle(getDeviceJsonArray(returnParam));
                    return;
                case 13007:
                case 13008:
                case 13009:
                case 13012:
                case 13014:
                case 13015:
                case 13016:
                case 13017:
                    callback.handle(returnParam);
                    return;
                case 13011:
                    callback.handle(returnParam.toString());
                    return;
                default:
                    callback.handle(returnParam);
                    return;
            }
        }
    }
}
