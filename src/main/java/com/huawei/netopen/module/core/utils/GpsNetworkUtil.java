/*
 * Helpers for location and network state. On Android 9 and later, requestGpsEnable first checks
 * whether any location provider is on. If none is, it shows a dialog whose confirm opens the
 * system location settings and whose cancel reports denial. In every other case it goes straight
 * to the permission request. getNetworkType reads mobile state before Wi-Fi state, and
 * isMobileNetwork and isWifiNetwork compare its result with the private type codes.
 */
package com.huawei.netopen.module.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.module.core.ModuleResources;

import unnamed.PermissionHelper;

/**
 * GPS和网络工具类
 *
 */
public final class GpsNetworkUtil {
    private static final String TAG = "GpsNetworkUtil";

    /**
     * Codes returned by getNetworkType: 0 for none, 1 for Wi-Fi, 2 for mobile.
     */
    private static final int NETWORK_NONE = 0;

    private static final int NETWORK_WIFI = 1;

    private static final int NETWORK_MOBILE = 2;

    private GpsNetworkUtil() {
    }

    /**
     * 跳转GPS设置
     *
     * @param activity    activity
     * @param requestCode requestCode
     * @param callback    结果回调
     */
    public static void requestGpsEnable(final Activity activity, int requestCode,
                                        PermissionHelper.PermissionCallback callback) {
        // Below Android 9 the location-provider check is skipped and only the permission request
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isGpsOpen(activity)) {
            new AppMessageDialog.Builder(activity)
                    .setMessage(activity.getString(ModuleResources.string.dialog_open_gps_message))
                    .setPositive(ModuleResources.string.confirm)
                    .setNegative(ModuleResources.string.cancel)
                    .setTitle(activity.getString(ModuleResources.string.open_gps_title))
                    .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                            // Declining to open the settings is reported to the caller as a
                            // denial.
                            callback.onDenied();
                        }

                        @Override
                        public void confirm() {
                            // The callback is not called on this path; the settings screen is
                            // started with requestCode, so its result returns to the activity.
                            GpsNetworkUtil.openLocationSettings(activity, requestCode);
                        }
                    })
                    .build()
                    .show();
        } else {
            // Uses request code 0 here, not the requestCode argument, and relays the helper's
            // grant or denial to the caller's callback.
            PermissionHelper.getInstance().requestPermission(activity, 0,
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            callback.onGranted();
                        }

                        @Override
                        public void onDenied() {
                            callback.onDenied();
                        }
                    });
        }
    }

    /**
     * 获取当前网络类型
     *
     * @param context context
     * @return 0，1，2
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Mobile is checked first, so when mobile and Wi-Fi both report connected, the result is 2
        // (mobile).
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            NetworkInfo.State state = mobileInfo.getState();
            // CONNECTING counts as well, so a link still coming up already decides the type.
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return NETWORK_MOBILE;
            }
        }

        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return NETWORK_WIFI;
            }
        }
        // Also the result when the service returns no info for either type.
        return NETWORK_NONE;
    }

    /**
     * 判断GPS是否开启
     *
     * @param context context
     * @return true - 开启， false - 关闭
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // With no location service, location counts as off.
        if (locationManager == null) {
            return false;
        }

        boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean isAgps = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        Logger.info(TAG, "isGPSOpen:isGps=%s, isAgps=%s", isGps, isAgps);

        // Either provider being on counts as open; for example isGps=false and isAgps=true gives
        // true.
        return isGps || isAgps;
    }

    /**
     * 获取当前连接的网络是否为手机网络
     *
     * @param context context
     * @return true - 是， false - 不是
     */
    public static boolean isMobileNetwork(Context context) {
        return getNetworkType(context) == NETWORK_MOBILE;
    }

    /**
     * 获取当前连接的网络是否为WIFI网络
     *
     * @param context context
     * @return true - 是， false - 不是
     */
    public static boolean isWifiNetwork(Context context) {
        return getNetworkType(context) == NETWORK_WIFI;
    }

    /**
     * 打开定位设置
     *
     * @param activity    activity
     * @param requestCode requestCode
     */
    public static void openLocationSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // On a device without a location settings screen the error is only logged and the caller
        // gets no result.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            Logger.error(TAG, "ActivityNotFoundException ", ex);
        }
    }
}
