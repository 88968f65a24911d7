/*
 * Implements double-press-to-exit: a back press more than two seconds after the last recorded one
 * only shows a tip and restarts the window, while a press inside the window exits the application.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Context;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;

import unnamed.AppResources;
import unnamed.PreferenceStore;

/**
 * 退出 应用程序
 */

public final class ExitHelper {
    /**
     * Starts at 0, so a first press always falls outside the window and only shows the tip.
     */
    private static long mExitTime;

    private static final int EXIT_INTERVAL_MS = 2000;

    private ExitHelper() {
    }

    /**
     * App希望双击返回键才退出，因此，需要在上级回调里调用本方法，来判断是否应该执行退出（上级回调不应继续执行默认逻辑）
     *
     * @param context 上下文
     */
    public static void handleBackPress(final Context context) {
        if (System.currentTimeMillis() - mExitTime > EXIT_INTERVAL_MS) {
            mExitTime = System.currentTimeMillis();
            ToastUtil.show(context, AppResources.string.exit_tip);
            return;
        }
        PreferenceStore.put("isCheckUpdate", "false");
        BaseApplication.getInstance().exitApp();
    }
}
