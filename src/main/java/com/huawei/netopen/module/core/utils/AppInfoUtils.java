/*
 * Static helpers that read the running app's own ApplicationInfo through the CoreApplication
 * instance, giving its display label and its debuggable flag.
 */
package com.huawei.netopen.module.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.huawei.netopen.module.core.CoreApplication;

/**
 * 应用信息
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /**
     * 应用名称
     *
     * @return 名称
     */
    public static String getAppLabel() {
        Context context = CoreApplication.getInstance();
        // loadLabel returns a CharSequence that may be localized or styled; String.valueOf
        // flattens it to plain text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Whether the app is a debuggable build.
     *
     * @return true for a build with android:debuggable set
     */
    public static boolean isDebuggable() {
        // Any nonzero result of the mask means the bit is set, so any other flags present do not
        // matter.
        return (CoreApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
