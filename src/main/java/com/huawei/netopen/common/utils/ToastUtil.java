/*
 * Shows text toasts from the main thread, reusing one cached Toast per style: a default one, a
 * centered one and a long-duration one. Each public method checks the context, the message and the
 * calling thread, sets the text on its cached toast and passes it to showToast. Messages longer
 * than ten characters are sent to the long-duration toast instead. The isLongDuration flag is read
 * only when a default or centered toast is first created, so toasts that already exist keep their
 * duration.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.huawei.netopen.common.log.Logger;

/**
 * 应用界面提示，目前支持文字提示
 *
 */
public final class ToastUtil {
    private static final String TAG = ToastUtil.class.getSimpleName();

    /**
     * Created lazily on the first short message and reused afterwards; each call only replaces its
     * text.
     */
    private static Toast sToast;

    private static Toast sLongDurationToast;

    /**
     * Length threshold in characters; a message of exactly 10 characters stays on the default
     * toast, and 11 characters goes to showLong.
     */
    private static int SHORT_TOAST_LENGTH = 10;

    private static Toast sCenterToast;

    /**
     * Read only when sToast or sCenterToast is created, so setting it later does not change a
     * toast that already exists.
     */
    private static boolean isLongDuration;

    private ToastUtil() {
    }

    private static boolean isMainThread() {
        // Compares thread ids, so it is true only when called on the thread that owns the main
        // Looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * 设置showToast的显示时间
     *
     * @param isLongDuration 是否为long时间
     */
    public static void setShowDuration(boolean isLongDuration) {
        ToastUtil.isLongDuration = isLongDuration;
    }

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param resId   字符串Id
     */
    public static synchronized void show(Context context, int resId) {
        if (context == null) {
            Logger.error(TAG, "toast show context is null");
            return;
        }
        // The string is resolved here, and the String overload then checks for an empty result and
        // for the main thread.
        String tips = context.getString(resId);
        show(context, tips);
    }

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param msg     字符串
     */
    public static synchronized void show(Context context, String msg) {
        if (TextUtils.isEmpty(msg) || !isMainThread()) {
            Logger.error(TAG, "resource tips is empty or context is not mainThread");
            return;
        }
        if (context == null) {
            Logger.error(TAG, "context is null while showing toast");
            return;
        }
        // Checked after validation, so a long message still has to pass the empty and main-thread
        // checks, which showLong then repeats.
        if (msg.length() > SHORT_TOAST_LENGTH) {
            showLong(context, msg);
            return;
        }
        if (sToast == null) {
            sToast = Toast.makeText(context, null, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
        sToast.setText(msg);
        showToast(sToast);
    }

    /**
     * 显示居中的Toast
     *
     * @param context 上下文
     * @param resId   字符串Id
     */
    public static synchronized void showCenter(Context context, int resId) {
        if (context == null || !isMainThread()) {
            Logger.error(TAG, "context is null while showing toast or not mainThread");
            return;
        }

        // Gravity is set only at creation, so every later call reuses the centered placement and
        // only replaces the text.
        if (sCenterToast != null) {
            // Unlike the String path, there is no empty-text check here; the resource id is
            // resolved by the toast itself.
            sCenterToast.setText(resId);
        } else {
            sCenterToast = Toast.makeText(context, null, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sCenterToast.setText(resId);
            sCenterToast.setGravity(Gravity.CENTER, 0, 0);
        }
        showToast(sCenterToast);
    }

    /**
     * 显示居中的Toast
     *
     * @param context 上下文
     * @param msg     字符串
     */
    public static synchronized void showCenter(Context context, String msg) {
        if (context == null || !isMainThread()) {
            Logger.error(TAG, "context is null while showing toast or not mainThread");
            return;
        }

        if (sCenterToast != null) {
            sCenterToast.setText(msg);
        } else {
            sCenterToast = Toast.makeText(context, null, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sCenterToast.setText(msg);
            sCenterToast.setGravity(Gravity.CENTER, 0, 0);
        }
        showToast(sCenterToast);
    }

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param msg     字符串
     */
    public static synchronized void showLong(Context context, String msg) {
        if (TextUtils.isEmpty(msg) || !isMainThread()) {
            return;
        }
        if (context == null) {
            Logger.error(TAG, "context is null while showing toast");
            return;
        }
        // Always created with Toast.LENGTH_LONG, whatever isLongDuration holds.
        if (sLongDurationToast == null) {
            sLongDurationToast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        }
        sLongDurationToast.setText(msg);
        showToast(sLongDurationToast);

    }

    private static void showToast(Toast toast) {
        // Below Android R a toast whose view is not attached is shown inside a try block so an
        // IllegalStateException is logged instead of thrown; on R and later, or when the view is
        // already attached, show is called directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !toast.getView().isAttachedToWindow()) {
            // Android R之前的版本中，toast未attach到window时直接show可能抛出异常
            try {
                toast.show();
            } catch (IllegalStateException e) {
                Logger.error(TAG, "makeToast IllegalStateException error");
            }
        } else {
            toast.show();
        }
    }
}
