/*
 * Reads the installed app's own version code and version name from the package manager. Both the
 * context and the package name come from CoreApplication.getInstance(). A failed package lookup is
 * logged rather than thrown, and each method then returns a sentinel value.
 */
package com.huawei.netopen.module.core.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.module.core.CoreApplication;

/**
 * 应用版本工具类
 */
public final class AppVersionUtils {
    private static final String TAG = "com.huawei.netopen.module.core.utils.AppVersionUtils";

    /**
     * Returned by getVersionCode when the package lookup fails, so callers can tell a failure
     * apart from a real version code.
     */
    private static final long INVALID_VERSION_CODE = -1L;

    private AppVersionUtils() {
    }

    /**
     * 获取APP的版本号
     *
     * @return APP的版本号, 获取失败时返回 {@value #INVALID_VERSION_CODE}
     */
    public static long getVersionCode() {
        long appVersionCode = INVALID_VERSION_CODE;
        try {
            // Below API 28 only the int versionCode field is available. From API 28
            // getLongVersionCode is used, which also carries the major version in the high 32
            // bits.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                appVersionCode = CoreApplication.getInstance().getPackageManager().getPackageInfo(CoreApplication.getInstance()
                    .getPackageName(), 0).versionCode;
            } else {
                appVersionCode = CoreApplication.getInstance().getPackageManager().getPackageInfo(CoreApplication.getInstance()
                    .getPackageName(), 0).getLongVersionCode();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "getVersionCode error");
        }

        return appVersionCode;
    }

    /**
     * 获取App版本的友好名称, 格式为 1.0.0
     *
     * @return App版本的友好名称, 获取失败返回空字符串
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            versionName = CoreApplication.getInstance().getPackageManager().getPackageInfo(CoreApplication.getInstance()
                .getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.error(TAG, "get app version failed with NameNotFoundException", ex);
        }
        return versionName;
    }
}
