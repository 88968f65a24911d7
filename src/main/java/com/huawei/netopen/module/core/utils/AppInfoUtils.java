package com.huawei.netopen.module.core.utils;

import android.content.Context;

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
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
