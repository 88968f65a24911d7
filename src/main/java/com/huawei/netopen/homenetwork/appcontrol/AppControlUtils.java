/*
 * Static helpers for the app-control screens. They map a category key to its localized name and
 * icon, look up an app's vendor from a bundled JSON asset, and test whether a time period already
 * exists in a list. The vendor lookup loads the asset into a process-wide map on first use and
 * reads from that map afterwards.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppResources3;
import unnamed.TimePeriodItem;

/**
 * 应用控制辅助类
 *
 */
public final class AppControlUtils {
    private static final String TAG = "AppControlUtils";

    private static final int BUFFER_SIZE = 1024;

    /**
     * Maps each top-level key of the asset JSON to its object value. It is filled by loadAppConfig
     * and shared by all callers.
     */
    private static final Map<String, JSONObject> appConfigCache = new HashMap<>();

    private AppControlUtils() {
    }

    /**
     * Returns null for a key outside the nine known categories, so callers get no icon rather than
     * a placeholder.
     */
    public static Drawable getCategoryIcon(Context context, String type) {
        int resID;
        switch (type) {
            case "office":
                resID = AppResources3.drawable.ic_ctrl_office;
                break;
            case "social":
                resID = AppResources3.drawable.ic_ctrl_social;
                break;
            case "payment":
                resID = AppResources3.drawable.ic_ctrl_payment;
                break;
            case "game":
                resID = AppResources3.drawable.ic_ctrl_game;
                break;
            case "video":
                resID = AppResources3.drawable.ic_ctrl_video;
                break;
            case "education":
                resID = AppResources3.drawable.ic_ctrl_edu;
                break;
            case "finance":
                resID = AppResources3.drawable.ic_ctrl_finance;
                break;
            case "appstore":
                resID = AppResources3.drawable.ic_ctrl_appstore;
                break;
            case "download":
                resID = AppResources3.drawable.ic_ctrl_download;
                break;
            default:
                return null;
        }

        return context.getDrawable(resID);
    }

    /**
     * Uses the same nine keys as getCategoryIcon. An unknown key is returned as given, so
     * server-supplied names still display.
     */
    public static String getCategoryName(Context context, String type) {
        int resID;
        switch (type) {
            case "office":
                resID = AppResources3.string.control_office;
                break;
            case "social":
                resID = AppResources3.string.control_socializing;
                break;
            case "payment":
                resID = AppResources3.string.control_pay;
                break;
            case "game":
                resID = AppResources3.string.control_game;
                break;
            case "video":
                resID = AppResources3.string.control_videoshopping;
                break;
            case "education":
                resID = AppResources3.string.control_education;
                break;
            case "finance":
                resID = AppResources3.string.control_finance;
                break;
            case "appstore":
                resID = AppResources3.string.control_appstore;
                break;
            case "download":
                resID = AppResources3.string.control_download;
                break;
            default:
                return type;
        }

        return context.getString(resID);
    }

    /**
     * An empty key returns "" without touching the cache. A key with no entry, or an entry without
     * a vendor field, also gives "" (optString's default).
     */
    public static String getVendor(final String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // The load runs whenever the map is empty. If reading or parsing fails, or the file has no
        // object values, every later call tries to load it again.
        if (appConfigCache.isEmpty()) {
            loadAppConfig();
        }
        return appConfigCache.get(key) != null ? appConfigCache.get(key).optString("vendor") : "";
    }

    /**
     * Returns true when some item has exactly the same start and end strings and the same set of
     * repeat days. For example, a stored repeatDay of "1,3,5" matches newDays ["5","1","3"],
     * because order is ignored.
     */
    public static boolean matchesTimePeriod(List<TimePeriodItem> timePeriodItems, String startTime, String endTime,
                                            List<String> newDays) {
        if (timePeriodItems == null || timePeriodItems.isEmpty()) {
            return false;
        }

        for (TimePeriodItem timePeriodItem : timePeriodItems) {
            TimePeriodCfg timePeriodCfg = timePeriodItem.getTimePeriod();
            if (!timePeriodCfg.getStartTime().equals(startTime) || !timePeriodCfg.getEndTime().equals(endTime)) {
                continue;
            }

            // Checking containsAll in both directions compares the days as sets, so duplicates do
            // not matter either: "1,3" matches ["1","1","3"].
            List<String> oldDays = Arrays.asList(timePeriodCfg.getRepeatDay().split(","));
            if (oldDays.containsAll(newDays) && newDays.containsAll(oldDays)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks, then parses it as one JSON object.
     * Try-with-resources closes both streams even when parsing throws.
     */
    private static void loadAppConfig() {
        try (InputStream inputStream = BaseApplication.getInstance().getResources().getAssets()
                .open("appcontrol/appItem.json"); ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            int length;
            byte[] buffer = new byte[BUFFER_SIZE];

            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            JSONObject appJson = new JSONObject(outputStream.toString());
            Iterator<String> keys = appJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Entries whose value is not a JSON object are skipped, so the cache only holds
                // objects that optString can be called on.
                JSONObject appStatusJson = appJson.optJSONObject(key);
                if (appStatusJson == null) {
                    continue;
                }
                appConfigCache.put(key, appStatusJson);
            }
        } catch (IOException | JSONException e) {
            Logger.error(TAG, "Failed to parse the application configuration file: %s", e.getMessage());
        }
    }
}
