/*
 * Sets the unread badge on the app icon for several manufacturers' launchers. updateBadgeCount
 * raises the count to at least zero and picks a sender from Build.MANUFACTURER. Each sender first
 * looks up the app's launcher activity class name, then hands package, class and count to the
 * launcher through a broadcast, a content provider call or a posted notification. A device that
 * matches no branch gets no badge.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.huawei.netopen.common.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 设置手机桌面点点角标
 */
@SuppressLint("DefaultLocale")
public final class BadgeUtils {
    private static final String TAG = "BadgeUtils";

    /**
     * Upper limit for the number sent by most senders, so a count of 150 becomes 99. The
     * content-provider sender passes the count without this limit.
     */
    private static final int MAX_BADGE_COUNT = 99;

    private BadgeUtils() {
    }

    /**
     * 获取LauncherClassName
     *
     * @param context 上下文
     * @return LauncherClssName
     */
    private static String getLauncherClassName(Context context) {
        // Looks for the activity in this package that answers MAIN with the LAUNCHER category; its
        // class name tells the launcher which icon to badge.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Default-only matching is tried first. If nothing resolves, the lookup runs again with no
        // flags, which also accepts activities without the DEFAULT category.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            resolveInfo = packageManager.resolveActivity(intent, 0);
        }
        return resolveInfo.activityInfo.name;
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Synchronized on the class, so concurrent updates reach the launcher provider one at a time.
     * The provider is called with method change_badge and a bundle of package, class and count. An
     * IllegalArgumentException from the call, such as for an unknown provider URI, is only logged.
     */
    private static synchronized void sendHuaweiBadge(Context context, int badgeNum) {
        String className = getLauncherClassName(context);
        if (className == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", className);
            bundle.putInt("badgenumber", badgeNum);
            context.getContentResolver().call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "change badge IllegalArgumentException");
        }
    }

    private static void sendSamsungBadge(Context context, int badgeNum) {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }

        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.min(badgeNum, MAX_BADGE_COUNT));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    private static void sendSonyBadge(Context context, int badgeNum) {
        String className = getLauncherClassName(context);
        if (className == null) {
            return;
        }
        int messageCount = Math.min(badgeNum, MAX_BADGE_COUNT);
        // A zero count sends SHOW_MESSAGE as false, which hides the badge; the message itself is
        // the clamped count as a string.
        boolean showMessage = messageCount != 0;
        Intent intent = new Intent();
        intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE",
                showMessage);
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME",
                className);
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE",
                String.valueOf(messageCount));
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME",
                context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static void sendVivoBadge(Context context, int badgeNum) {
        String className = getLauncherClassName(context);
        if (className == null) {
            return;
        }
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", className);
        intent.putExtra("notificationNum", Math.min(badgeNum, MAX_BADGE_COUNT));
        context.sendBroadcast(intent);
    }

    private static void sendXiaomiBadge(Context context, int badgeNum) {
        String className = getLauncherClassName(context);
        if (className == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder's second argument is the notification channel id, here the launcher class
        // name. The notification is posted with the app_name resource id as its id, so each call
        // replaces the previous one instead of stacking.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                className);
        builder.setContentText(String.valueOf(badgeNum)).setContentTitle(context.getResources().getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_launcher);
        Notification notification = builder.build();
        manager.notify(R.string.app_name, notification);
        // The count is then set by reflection through the notification's extraNotification field
        // and its setMessageCount method. A missing field or method, or a failed call, is logged
        // and leaves the posted notification as it is; a null field value ends the method quietly.
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            if (extraNotification == null) {
                return;
            }
            Method method = extraNotification.getClass().getDeclaredMethod(
                    "setMessageCount", int.class);
            // Kept within 0..99 here as well, so 120 becomes 99.
            method.invoke(extraNotification,
                    Math.max(0, Math.min(badgeNum, MAX_BADGE_COUNT)));
        } catch (NoSuchFieldException
                | IllegalAccessException
                | IllegalArgumentException
                | NoSuchMethodException
                | InvocationTargetException e) {
            Logger.error(TAG, "sendToXiaoMi failed", e);
        }
    }

    /**
     * 设置角标数字
     *
     * @param context    上下文
     * @param badgeCount 角标数字
     */
    public static void updateBadgeCount(Context context, int badgeCount) {
        // Negative counts become 0, so -3 clears the badge just as 0 does.
        badgeCount = Math.max(badgeCount, 0);
        String manufacturer = Build.MANUFACTURER;
        // Checks run in order and the first match wins. Every branch compares the whole
        // manufacturer string ignoring case, except the second, which matches any name containing
        // the substring once lowercased under Locale.ENGLISH, so the result doesn't depend on the
        // device locale.
        if ("sony".equalsIgnoreCase(manufacturer)) {
            sendSonyBadge(context, badgeCount);
        } else if (manufacturer.toLowerCase(Locale.ENGLISH).contains("samsung")) {
            sendSamsungBadge(context, badgeCount);
        } else if ("Huawei".equalsIgnoreCase(manufacturer)) {
            sendHuaweiBadge(context, badgeCount);
        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
            sendVivoBadge(context, badgeCount);
        } else if (BadgeUtils.isXiaomi()) {
            sendXiaomiBadge(context, badgeCount);
        }
    }

    /** The form in which the login screen clears the badge. */
    public static void setBadgeCount(Context context, int badgeCount) {
        // Behaves exactly like updateBadgeCount, including the clamp to zero.
        updateBadgeCount(context, badgeCount);
    }
}
