/*
 * Exposes wifi, roaming and speed tests to plugin web pages as JavaScript-callable methods that
 * each take a value and a CompletionHandler. Most methods cast the value to JSONObject, pass it to
 * WifiTestService and return its answer through a single complete call. Speed test calls go to the
 * "speedtest" plugin from ServiceRegistry and are skipped when that plugin is absent. The wifi and
 * roaming tests poll WifiTestService every 300 ms on Timer threads and stream each result through
 * setProgressData. The stopped flags and timer fields are shared by the start methods, the stop
 * methods and destroy.
 */
package com.huawei.netopen.homenetwork.plugin;

import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.annotation.RequiresApi;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.module.core.dsbridge.CompletionHandler;
import com.huawei.netopen.module.core.dsbridge.WebViewActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PingManager;
import unnamed.PreferenceStore;
import unnamed.PresetPluginInstaller;
import unnamed.ServiceRegistry;
import unnamed.SpeedTestPlugin;
import unnamed.WifiTestService;

/**
 * Network test interface
 */
public class NetworkTestJsApi extends PluginJsApi {
    private static final String TAG = "NetworkTestJsApi";

    /**
     * Key in each poll result; when it is present and false, the test has finished and the key is
     * removed before the result is sent to the page.
     */
    private static final String KEY_STATE = "state";

    private static final String KEY_ERROR_MESSAGE = "errorMessage";

    /**
     * Polling interval
     */
    private static final int POLL_INTERVAL_MS = 300;

    /**
     * Key of the current user's settings in the wifi test data
     */
    private final String userSettingKey = PreferenceStore.getString("userAccount")
            + '_'
            + PreferenceStore.getString("last_cloud_mac")
            + "setting";

    /**
     * Null when the registry has no "speedtest" plugin; every use checks for null first.
     */
    private SpeedTestPlugin speedTestHelper;

    /**
     * Wifi test timer
     */
    private Timer wifiTestTimer;

    /**
     * Roaming test timer
     */
    private Timer roamTestTimer;

    /**
     * Whether the previous wifi test is over
     */
    private boolean wifiTestStopped;

    /**
     * Whether the last roaming test is over
     */
    private boolean roamTestStopped;

    public NetworkTestJsApi(WebViewActivity activity) {
        super(activity);

        // The plugin is looked up once, when the page's API object is created.
        speedTestHelper = (SpeedTestPlugin) ServiceRegistry.getInstance()
                                                    .getPlugin("speedtest");
    }

    @JavascriptInterface
    public void addRoom(Object value, CompletionHandler handler) {
        // The page must pass a JSON object, because the cast throws ClassCastException for any
        // other type; the same holds for every method here that casts value.
        handler.complete(WifiTestService.getInstance().addRoom((JSONObject) value));
    }

    @JavascriptInterface
    public void delAllReport(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().deleteReportsByType((JSONObject) value));
    }

    @JavascriptInterface
    public void delReport(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().deleteReportById((JSONObject) value));
    }

    @JavascriptInterface
    public void delReports(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().deleteReportList((JSONObject) value));
    }

    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void deleteResultList(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().deleteResultList((JSONObject) value));
    }

    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void deleteRoamTestResultList(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().deleteRoamTestResultList((JSONObject) value));
    }

    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void deleteRoom(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().deleteRoom((JSONObject) value));
    }

    @Override
    public void destroy() {
        // The parent class's cleanup runs before the test state is torn down.
        super.destroy();

        // Set the stop flag
        wifiTestStopped = true;
        // Set before the timers are cancelled, so that a poll already running on a timer thread
        // sees a stopped test.
        roamTestStopped = true;

        // Reset wifi information
        WifiTestService.getInstance().setEndTime(0L);
        // The same timing reset is done by both roaming stop methods.
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setSwitching(false);

        if (speedTestHelper != null) {
            speedTestHelper.release();
        }

        // The timers are cancelled but the fields are not cleared, so a later startRoamTest still
        // sees a non-null roamTestTimer and does not create a new one.
        if (wifiTestTimer != null) {
            wifiTestTimer.cancel();
        }

        if (roamTestTimer != null) {
            roamTestTimer.cancel();
        }
    }

    @JavascriptInterface
    public void getAllResultList(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().getAllResultList((JSONObject) value));
    }

    @JavascriptInterface
    public void getReports(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().getReports((JSONObject) value));
    }

    @JavascriptInterface
    public void getRoamTestResultList(Object value, CompletionHandler handler) {
        // The value sent by the page is ignored for this query.
        handler.complete(WifiTestService.getInstance().getRoamTestResultList());
    }

    @JavascriptInterface
    public void getRoomList(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().getRoomList((JSONObject) value));
    }

    @JavascriptInterface
    public void getSpeedTestHost(Object value, CompletionHandler handler) {
        // Without the plugin the handler is never completed, so the page gets no answer; the other
        // speed test methods behave the same way.
        if (speedTestHelper != null) {
            speedTestHelper.getSpeedTestHost(handler);
        }
    }

    @JavascriptInterface
    public void getSpeedTestHostList(Object value, CompletionHandler handler) {
        if (speedTestHelper != null) {
            speedTestHelper.getSpeedTestHostList(handler);
        }
    }

    @JavascriptInterface
    public void modifyRoom(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().modifyRoom((JSONObject) value));
    }

    @JavascriptInterface
    public void saveReport(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().saveReport((JSONObject) value));
    }

    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveResult(Object value, CompletionHandler handler) {
        handler.complete(WifiTestService.getInstance().saveResult((JSONObject) value));
    }

    @JavascriptInterface
    public void startRoamTest(Object value, CompletionHandler handler) {
        // Ping state and the switching flag are reset before polling starts, and the stop flag is
        // cleared so that polls send progress rather than a final result.
        PingManager.getInstance().resetPing();
        WifiTestService.getInstance().setSwitching(false);
        roamTestStopped = false;

        // When a roaming timer already exists, no new one is created; the running timer keeps
        // polling and keeps reporting to the handler it was created with.
        if (roamTestTimer == null) {
            // Create timer and initialize roaming test
            roamTestTimer = new Timer("RoamTest");
            // Delay 0 and period 300 ms: the first poll runs at once, and the next ones follow
            // every 300 ms on the "RoamTest" timer thread.
            roamTestTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // mActivity comes from the parent class; when it is gone, the timer is
                    // cancelled instead of polling the service.
                    if (mActivity != null) {
                        JSONObject result = WifiTestService.getInstance().startRoamTest();
                        Logger.error("PluginJsApi", "result: %s", result.length());
                        // A finished test cancels the timer and clears the field, so the next
                        // startRoamTest can schedule a new timer.
                        if (result.has(KEY_STATE) && !result.optBoolean(KEY_STATE)) {
                            result.remove(KEY_STATE);

                            // Roaming test ends normally
                            roamTestTimer.cancel();
                            roamTestTimer = null;
                        }

                        // A poll running after a stop method sets the flag delivers the result
                        // with complete; otherwise each poll sends it as progress.
                        if (roamTestStopped) {
                            // Test has been stopped, deliver the final result
                            handler.complete(result);
                        } else {
                            handler.setProgressData(result);
                        }
                    } else {
                        // Cancel timer
                        roamTestTimer.cancel();

                        JSONObject result = new JSONObject();
                        try {
                            result.put("errorCode", "-1");
                            result.put(KEY_ERROR_MESSAGE, "interface error");
                        } catch (JSONException e) {
                            Logger.error(TAG, e.toString());
                            handler.complete(result);
                            roamTestTimer = null;
                        }
                    }
                }
            }, 0L, POLL_INTERVAL_MS);
        }
    }

    @JavascriptInterface
    public void startSpeedTest(Object value, CompletionHandler handler) {
        if (speedTestHelper != null) {
            // The speed test plugin reports progress and the final result to the handler itself.
            speedTestHelper.startSpeedTest((JSONObject) value, handler);
        }
    }

    @JavascriptInterface
    public void startWifiTest(Object value, CompletionHandler handler) {
        // Apply the ping target saved for the current user, if any
        Logger.error(TAG, "begin smartwifi test");
        // The saved per-user settings are read from wifiTestData.json through
        // PresetPluginInstaller.
        String jsonStr = PresetPluginInstaller.readAndDeletePluginData(mActivity, "wifiTestData.json");
        try {
            // Empty or malformed data, or a setting without "pingTarget", throws JSONException; it
            // is only logged, and the test starts with the ping target unchanged.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // For example, account "u1" and cloud MAC "M1" give the key "u1_M1setting".
            if (jsonObject.has(userSettingKey)) {
                JSONObject userSetting = jsonObject.optJSONObject(userSettingKey);
                String pingTarget = userSetting.getString("pingTarget");
                PingManager.getInstance().setPingTarget(pingTarget);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "startWifiTest JSONException ", e);
        }

        // Reset ping
        PingManager.getInstance().resetPing();

        // The flag is cleared so the new poll loop sends progress again after an earlier
        // stopWifiTest.
        wifiTestStopped = false;
        // Unlike the roaming test, each call replaces the running wifi poll loop, so only the
        // latest handler receives results.
        if (wifiTestTimer != null) {
            wifiTestTimer.cancel();
        }
        // The task cancels the timer captured here rather than the field, so it stops its own loop
        // even after a later call has replaced wifiTestTimer.
        final Timer timer = new Timer();
        wifiTestTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity != null) {
                    JSONObject result = WifiTestService.getInstance().startWifiTest();
                    // When the test finishes, the wifi-changed flag is cleared and the timer is
                    // cancelled, but the last result is still sent as progress, and complete is
                    // not called.
                    if (result.has(KEY_STATE) && !result.optBoolean(KEY_STATE)) {
                        result.remove(KEY_STATE);
                        WifiTestService.getInstance().setWifiChanged(false);
                        timer.cancel();
                    }
                    // After stopWifiTest, a poll already running on the timer thread does not push
                    // progress to the page.
                    if (!wifiTestStopped) {
                        handler.setProgressData(result);
                    }
                } else {
                    // Cancel timer
                    timer.cancel();

                    JSONObject result = new JSONObject();
                    try {
                        result.put("errorCode", "-1");
                        result.put(KEY_ERROR_MESSAGE, "interface error");
                    } catch (JSONException e1) {
                        Logger.error(TAG, "startWifiTest schedule JSONException ", e1);
                    }

                    // complete is called only when the activity is gone, with errorCode "-1".
                    handler.complete(result);
                }
            }
        }, 0L, POLL_INTERVAL_MS);
    }

    @JavascriptInterface
    public void stopRoamTest(Object value, CompletionHandler handler) {
        // Ping is stopped and the timer is cancelled and cleared before the service is asked for
        // the final result, so no more polls follow this answer.
        PingManager.getInstance().stopPing();
        WifiTestService.getInstance().setEndTime(0L);
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setSwitching(false);
        roamTestStopped = true;
        if (roamTestTimer != null) {
            roamTestTimer.cancel();
            roamTestTimer = null;
        }

        // Stop the roaming test
        JSONObject result = new JSONObject();
        // A null value gives errorCode "-2" with "param error"; otherwise the service's stop
        // result is returned.
        if (value != null) {
            JSONObject object = (JSONObject) value;
            result = WifiTestService.getInstance().stopRoamTest(object);
        } else {
            try {
                result.put("errorCode", "-2");
                result.put(KEY_ERROR_MESSAGE, "param error");
            } catch (JSONException e) {
                Logger.error(TAG, "stopRoamTest JSONException %s", e.toString());
            }
        }

        // After the test stops, tell the front end the test results
        handler.complete(result);
    }

    @JavascriptInterface
    public void stopRoamTestWithoutSave(Object value, CompletionHandler handler) {
        // The same teardown as stopRoamTest, but the final result comes from stopRoamTestSimple,
        // and value is not passed on.
        PingManager.getInstance().stopPing();
        WifiTestService.getInstance().setEndTime(0L);
        WifiTestService.getInstance().setStartTime(0L);
        WifiTestService.getInstance().setSwitching(false);
        roamTestStopped = true;
        if (roamTestTimer != null) {
            roamTestTimer.cancel();
            roamTestTimer = null;
        }

        handler.complete(WifiTestService.getInstance().stopRoamTestSimple());
    }

    @JavascriptInterface
    public void stopSpeedTest(Object value, CompletionHandler handler) {
        if (speedTestHelper != null) {
            speedTestHelper.stopSpeedTest(handler);
        }
    }

    @JavascriptInterface
    public void stopWifiTest(Object value, CompletionHandler handler) {
        // The timer is cancelled but kept in the field; startWifiTest cancels it again, which has
        // no effect on a Timer that is already cancelled.
        PingManager.getInstance().stopPing();
        wifiTestStopped = true;
        if (wifiTestTimer != null) {
            // Cancel the wifi test
            wifiTestTimer.cancel();
        }

        // The wifi-changed state is reset here, as it is when a test finishes on its own.
        WifiTestService.getInstance().resetWifiChanged();

        // The answer is always errorCode "0", whatever state the test was in.
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", "0");
        } catch (JSONException e) {
            Logger.error(TAG, e.toString());
        }

        handler.complete(result);
    }
}
