/*
 * Static helpers for drawing content under the status bar. translucentStatusBar makes the bar
 * transparent and lets the layout extend beneath it, inertStatusBarPlaceHolder sizes a view to the
 * bar's height so content isn't hidden behind it, and darkMode switches the bar icons between dark
 * and light. Every method works on the activity's window or decor view and returns at once when
 * given null.
 */
package com.huawei.netopen.common.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏工具
 */
public final class StatusBarCompat {
    private StatusBarCompat() {
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Looks up the platform's own status_bar_height dimension by name; if it isn't found the
        // id is 0 and the height falls back to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 设置状态栏占位控件的高度和颜色
     *
     * @param activity    页面
     * @param placeHolder 占位控件
     * @param color       颜色
     */
    public static void inertStatusBarPlaceHolder(Activity activity, View placeHolder, int color) {
        if (activity == null || placeHolder == null) {
            return;
        }
        ViewGroup.LayoutParams params = placeHolder.getLayoutParams();
        // Params are null while the view has no layout parameters; then only the colour and
        // visibility change and the height stays as it was.
        if (params != null) {
            params.height = getStatusBarHeight(activity);
            placeHolder.setLayoutParams(params);
        }
        placeHolder.setBackgroundColor(color);
        placeHolder.setVisibility(View.VISIBLE);
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     *
     * @param activity 页面
     */
    public static void translucentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would make the system draw its own tint over the bar; clearing it
        // and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the transparent colour set below take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing keeps flags already set; the two layout flags let content be laid out beneath the
        // status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏文字深色/浅色
     *
     * @param activity 页面
     * @param isDark   true为深色文字
     */
    public static void darkMode(Activity activity, boolean isDark) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR means a light bar with dark icons, so true sets the bit
        // and false clears only that bit, leaving other flags intact.
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
