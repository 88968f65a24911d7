/*
 * Each run polls the current Wi-Fi SSID and BSSID and reports a change to the page as progress
 * data {"wifiStatus":"changed"} through the CompletionHandler. The first valid reading becomes the
 * baseline, a failed reading is reported at once, and changes within 3 seconds of the last report
 * are absorbed. A switch to "unknown ssid" is held for 3 seconds on a static Timer: returning to
 * the same network withdraws the report, and anything else reports it. register hooks app-wide
 * activity pause and resume, so a pause drops pending delayed checks and blocks new ones until the
 * next resume.
 */
package com.huawei.netopen.homenetwork.plugin;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.application.EmptyLifecycleCallbacks;
import com.huawei.netopen.module.core.dsbridge.CompletionHandler;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WifiInfoHelper;

/**
 * WifiChangeMonitor
 * 监听wifi变化并回调
 */
public class WifiChangeMonitor extends TimerTask {
    private static final String LOG_TAG = WifiChangeMonitor.class.getSimpleName();

    /**
     * Both the hold before an unknown-SSID change is reported and the minimum gap between two
     * reports.
     */
    private static final int INFORM_DELAY_MS = 3000; // 3S wifi状态切换通知延时

    private static final String UNKNOWN_SSID = "unknown ssid";

    private String ssid;

    private String bssid;

    private long lastChangeTime;

    /**
     * Static and shared by all monitors; while set, handleSsidChange schedules no delayed report.
     */
    private static boolean informPaused;

    /**
     * Static scheduler for delayed reports; it is replaced after every cancel because a cancelled
     * Timer accepts no new tasks.
     */
    private static Timer informTimer = new Timer();

    private final CompletionHandler completionHandler;

    /**
     * Network seen just before a drop to "unknown ssid"; non-null values mean a delayed report is
     * pending, and clearing them withdraws it.
     */
    private String previousSsid;

    private String previousBssid;

    private boolean monitoring;

    public WifiChangeMonitor(CompletionHandler handler) {
        completionHandler = handler;
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new EmptyLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                super.onActivityResumed(activity);
                resumeInform();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                super.onActivityPaused(activity);
                pauseInform();
            }
        });
    }

    private static synchronized void pauseInform() {
        if (informTimer != null) {
            Logger.info(LOG_TAG, "Activity paused, cancel informTimer");
            informTimer.cancel();
            informTimer = new Timer();
            informPaused = true;
        }
    }

    private static void resumeInform() {
        informPaused = false;
    }

    private void notifyWifiChanged() {
        Logger.error(LOG_TAG, "wifi changed");
        // reset changed
        previousSsid = null;
        previousBssid = null;
        // Clearing the previous values stops a pending delayed task from reporting the same change
        // again, and lastChangeTime starts the quiet window that run checks.
        lastChangeTime = System.currentTimeMillis();

        if (completionHandler != null) {
            Logger.info(LOG_TAG, "handle change");
            JSONObject result = new JSONObject();
            try {
                result.put("wifiStatus", "changed");
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "JSONException", e);
            }

            completionHandler.setProgressData(result);
        }
    }

    /**
     * Returns true when run must not report this change itself: a drop to the unknown SSID (held,
     * or skipped while paused) or a return to the exact network held before it.
     */
    private boolean handleSsidChange(String bssid, String ssid) {
        if (UNKNOWN_SSID.equals(ssid)) {
            previousSsid = this.ssid;
            previousBssid = this.bssid;
            Logger.warn(LOG_TAG, "Switch to unknown ssid, do not inform.");
            if (informPaused) {
                return true;
            }

            // delay to check
            informTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // inform if no WiFi was found again within the delay
                    if (previousBssid != null && previousSsid != null) {
                        Logger.error(LOG_TAG, "inform WiFi change after "
                            + INFORM_DELAY_MS / 1000 + " seconds");
                        notifyWifiChanged();
                    }

                    // cancel timer
                    informTimer.cancel();
                    informTimer = new Timer();
                }

            }, INFORM_DELAY_MS);

            return true;
        } else if (UNKNOWN_SSID.equals(this.ssid)) {
            // For example A/x, then unknown, then A/x within 3 s clears the hold and nothing is
            // reported; B/y instead returns false and run reports it.
            if (ssid.equals(previousSsid) && bssid.equals(previousBssid)) {
                // switch to exact WiFi
                previousSsid = null;
                previousBssid = null;
                Logger.warn(LOG_TAG,
                    UNKNOWN_SSID + " Switched to same WiFi, do not inform.");
                return true;
            } else {
                Logger.error(LOG_TAG,
                    UNKNOWN_SSID + " Switched to different WiFi, inform WiFi change.");
            }
        }
        return false;
    }

    /**
     * Returns true only when a baseline exists and the reading did not fail; a "state" key set to
     * false counts as failure, an absent key does not.
     */
    private boolean checkWifiState(JSONObject jsonObject, String bssid, String ssid) {
        // first valid current WiFi
        if (StringUtils.isBlank(this.bssid) && StringUtils.isBlank(this.ssid)) {
            this.bssid = bssid;
            this.ssid = ssid;
            return false;
        }

        // check WiFi area
        boolean state = jsonObject.has("state") && !jsonObject.optBoolean("state");
        if (state) {
            Logger.warn(LOG_TAG, "failed to obtain WiFi state");

            if (!StringUtils.isBlank(this.bssid) && !StringUtils.isBlank(this.ssid)) {
                // when WiFi area not available, notify changed
                notifyWifiChanged();
                Logger.warn(LOG_TAG, "WiFi switched off");
            }
            return false;
        }

        return true;
    }

    public void setMonitoring(boolean monitoring) {
        this.monitoring = monitoring;
    }

    @Override
    public void run() {
        JSONObject jsonObject = WifiInfoHelper.getInstance().getCurrentWifiInfo(
            BaseApplication.getInstance().getApplicationContext());

        String bssid = jsonObject.optString("BSSID");
        String ssid = jsonObject.optString("SSID");

        // monitoring is checked first, so while it is off not even a baseline is recorded.
        if (!monitoring || !checkWifiState(jsonObject, bssid, ssid)) {
            return;
        }

        boolean changed = false;

        boolean combined = false;

        if (!TextUtils.equals(this.ssid, ssid)) {
            changed = true;
            combined = handleSsidChange(bssid, ssid);
            Logger.error(LOG_TAG, "ssid Changed");
            this.ssid = ssid;
        }

        // Compared separately from the SSID, so a new BSSID under the same SSID also counts as a
        // change.
        if (!TextUtils.equals(this.bssid, bssid)) {
            changed = true;
            Logger.error(LOG_TAG, "mac changed");
            this.bssid = bssid;
        }

        if (changed) {
            // combine reset
            if (System.currentTimeMillis() - lastChangeTime > INFORM_DELAY_MS && !combined) {
                notifyWifiChanged();
            }
        }
    }
}
