/*
 * Static start-up helpers for the application: SDK and plugin setup, database set-up, logger
 * wiring, error reporting, SDK authentication against a server, and process-state checks.
 * initWithHwAuth takes the server address from ServerRegionUtil. When that is blank it falls back
 * to a resource string, stores it, and then builds the auth parameters from context, server, port
 * and saved language. isMainProcess and isAppInBackground both read ActivityManager's
 * running-process list and return false when it is unavailable.
 */
package com.huawei.netopen.homenetwork.common.application;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.log.LogConfig;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.utils.PropertyUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import java.util.List;

import unnamed.AppControlHost;
import unnamed.AppResources;
import unnamed.CrashCallback;
import unnamed.CrashReporter;
import unnamed.DbManager;
import unnamed.ErrorReporter;
import unnamed.LinkHomeDatabaseHelper;
import unnamed.PreferenceStore;
import unnamed.ServiceRegistry;
import unnamed.SpeedTestHost;

public final class AppInitializer {
    private static final String TAG = AppInitializer.class.getSimpleName();

    private AppInitializer() {
    }

    private static String getSpeedTestApiKey(Context ctx) {
        String value = null;
        // The first matching flavor picks the properties key; any other flavor uses the LINKHOME
        // key.
        if (FlavorUtil.isShandong()) {
            value = PropertyUtil.getPropertiesValue(ctx, "SHANDONG_SPEED_TEST_API_KEY");
        } else if (FlavorUtil.isWefttr()) {
            value = PropertyUtil.getPropertiesValue(ctx, "WEFTTR_SPEED_TEST_API_KEY");
        } else if (FlavorUtil.isYunnan()) {
            value = PropertyUtil.getPropertiesValue(ctx, "YUNNAN_SPEED_TEST_API_KEY");
        } else {
            value = PropertyUtil.getPropertiesValue(ctx, "LINKHOME_SPEED_TEST_API_KEY");
        }
        return value;
    }

    private static HwAuthInitParam buildAuthInitParam(Context context, String serverIp) {
        HwAuthInitParam param = new HwAuthInitParam();
        param.setCtx(context);
        param.setNetopenServer(serverIp);
        // The port comes from a string resource converted by StringUtils.stringToInt.
        param.setPort(StringUtils.stringToInt(context.getString(AppResources.StringIds.APP_PORT)));
        // The locale follows the language saved under LanguageType.
        param.setLocale(ScreenUtil.getLocaleFromSetting(PreferenceStore.getString("LanguageType")));
        return param;
    }

    public static void initSdks(Context ctx) {
        // The SDK cache receives the context before any plugin is started.
        MobileSDKInitalCache.getInstance().setCtx(ctx);
        ServiceRegistry registry = ServiceRegistry.getInstance();
        // Plugins are looked up by name, and one that is not registered is skipped.
        SpeedTestHost speedTestHost = (SpeedTestHost) registry.getPlugin("speedtest");
        if (speedTestHost != null) {
            speedTestHost.initialize(ctx, getSpeedTestApiKey(ctx));
        }
        AppControlHost appControlHost = (AppControlHost) registry.getPlugin("weixin");
        if (appControlHost != null) {
            appControlHost.dispose(ctx);
        }
        LogConfig.getInstance().addWhiteThrowable(ActionException.class).recordLog(ctx);
    }

    private static void initCrashHandler(Context context) {
        // Both callbacks forward to ErrorReporter; onException reports the current thread,
        // onUncaughtException the thread that failed.
        CrashReporter.install(context, new CrashCallback() {
            @Override
            protected void onException(Throwable throwable) {
                ErrorReporter.getInstance().report(context, Thread.currentThread(), throwable);
            }

            @Override
            protected void onUncaughtException(Thread thread, Throwable throwable) {
                ErrorReporter.getInstance().report(context, thread, throwable);
            }
        });
    }

    public static void initDatabase(Context context) {
        try (SQLiteOpenHelper helper = new LinkHomeDatabaseHelper(context)) {
            DbManager.init(helper);
            // The stored OntSupportSSL preference is dropped on every database initialization.
            PreferenceStore.remove("OntSupportSSL");
        }
    }

    public static void initLogger(Context ctx) {
        Logger.initIsFiltLog(ctx);
        // Debug output is switched off and SDK log lines are routed through SdkLogRecorder.
        Logger.setToDebug(false);
        Logger.setSdkRecorder(new SdkLogRecorder());
    }

    public static void initWithHwAuth(Context context, Callback<HwAuthResult> callback) {
        String serverIp = ServerRegionUtil.getServerIp();
        // With no region server, the resource default is saved under both SERVERIP and
        // OLD_SERVERIP before use.
        if (StringUtils.isBlank(serverIp)) {
            serverIp = context.getString(AppResources.StringIds.SERVERIP);
            PreferenceStore.putString("SERVERIP", serverIp);
            PreferenceStore.putString("OLD_SERVERIP", serverIp);
        }
        MobileSDKInitalCache.getInstance().setCtx(context);

        HwNetopenMobileSDK.initWithHwAuth(buildAuthInitParam(context, serverIp), callback);
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list is treated as not the main process.
        if (activityManager == null) {
            Logger.error(TAG, "activityManager is null");
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            Logger.error(TAG, "runningAppProcesses is null");
            return false;
        }
        int currentPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : appProcessInfoList) {
            if (info.pid == currentPid) {
                // A name containing ':' marks a secondary process declared with android:process,
                // such as "pkg:push", so it returns false.
                return !info.processName.contains(":");
            }
        }
        // Reached when the current pid is not in the list.
        return false;
    }

    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfo = activityManager.getRunningAppProcesses();
        if (appProcessInfo == null) {
            Logger.error(TAG, "appProcessInfo is null");
            return false;
        }

        String packageName = context.getPackageName();
        boolean isBackground = false;
        for (ActivityManager.RunningAppProcessInfo aInfo : appProcessInfo) {
            // Only the process named exactly as the package counts; it is in the background when
            // its importance is anything but foreground, and with no such process the result stays
            // false.
            if (StringUtils.equals(packageName, aInfo.processName)) {
                isBackground = aInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                break;
            }
        }
        return isBackground;
    }

    /**
     * 错误日志上报
     */
    public static void initErrorReporting(Context context) {
        // A local login starts ErrorReporter directly; otherwise a crash handler that reports
        // through it is installed.
        if (SessionState.isLocalLogin()) {
            ErrorReporter.getInstance().start(context);
        } else {
            initCrashHandler(context);
        }
    }

    /**
     * Bridges Logger.ISdkRecorder to com.huawei.netopen.common.log.Logger, each level going to the
     * method of the same name.
     */
    private static class SdkLogRecorder implements Logger.ISdkRecorder {
        @Override
        public void debug(String tag, String msg) {
            com.huawei.netopen.common.log.Logger.debug(tag, msg);
        }

        @Override
        public void error(String tag, String msg) {
            com.huawei.netopen.common.log.Logger.error(tag, msg);
        }

        @Override
        public void info(String tag, String msg) {
            com.huawei.netopen.common.log.Logger.info(tag, msg);
        }

        @Override
        public void verbose(String tag, String msg) {
            com.huawei.netopen.common.log.Logger.verbose(tag, msg);
        }

        @Override
        public void warn(String tag, String msg) {
            com.huawei.netopen.common.log.Logger.warn(tag, msg);
        }
    }
}
