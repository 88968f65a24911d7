/*
 * Shows a toast saying the app went to the background when the last resumed activity pauses and
 * that activity is a SecureBaseActivity. The tip is posted 500 ms later and cancelled if any
 * activity starts first, so moving between activities shows nothing.
 */
package com.huawei.netopen.homenetwork.common.application;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;

import unnamed.AppResources;

public class BackgroundTipManager {
    private static final int BACKGROUND_TIP_DELAY_MS = 500;

    private BackgroundTipManager() {
    }

    public static void registerBackgroundTip(Application application) {
        application.registerActivityLifecycleCallbacks(new EmptyLifecycleCallbacks() {
            // new Handler() binds to the looper of the thread that registers the callbacks.
            private final Handler handler = new Handler();

            // Resumes minus pauses; zero means no activity is resumed.
            private int resumedCount;

            private final Runnable showTipRunnable = () -> ToastUtil.show(application,
                    application.getString(AppResources.StringIds.app_background_tip,
                            application.getString(AppResources.StringIds.app_name)));

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                resumedCount--;
                if (resumedCount == 0 && activity instanceof SecureBaseActivity) {
                    handler.postDelayed(showTipRunnable, BACKGROUND_TIP_DELAY_MS);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                resumedCount++;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Any activity starting within the delay cancels a pending tip.
                handler.removeCallbacks(showTipRunnable);
            }
        });
    }
}
