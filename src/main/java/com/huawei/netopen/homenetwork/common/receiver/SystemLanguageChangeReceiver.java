/*
 * On a system locale change, drops cached plugins, refreshes the app locale, then walks the
 * tracked activities so each live UIActivity fetches its resources again.
 */
package com.huawei.netopen.homenetwork.common.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.List;

/**
 * 监听系统语言变更的广播
 */
public class SystemLanguageChangeReceiver extends BroadcastReceiver {

    private static final String ACTION_LOCALE_CHANGED = "android.intent.action.LOCALE_CHANGED";

    private void refreshAfterLocaleChange() {
        // 清除缓存的插件
        PluginManager.getInstance().clearCatchedPlugin();

        ScreenUtil.refreshAppLocale();

        // 重新刷新所有activity语言
        List<Activity> activityList = UIActivity.getActivityList();
        // With no tracked activities, only the cache and locale steps take effect.
        if (null == activityList || activityList.isEmpty()) {
            return;
        }

        for (Activity activity : activityList) {
            // Null, destroyed and non-UIActivity entries are skipped; the Resources returned by
            // getResources is discarded, so only the call's side effects matter.
            if (activity == null || activity.isDestroyed() || !(activity instanceof UIActivity)) {
                continue;
            }
            ((UIActivity) activity).getResources();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and a null intent are ignored.
        if (null != intent && ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            refreshAfterLocaleChange();
        }
    }
}
