/*
 * Shows, hides and toggles the soft keyboard through the system InputMethodManager.
 * delayShowKeyboard defers focusing and showing by 200 ms with postDelayed, so the work runs later
 * on the view's message queue. The other two act at once, using the window token or a forced
 * toggle.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘控制工具类
 *
 */

public final class KeyboardUtil {
    // 延迟请求键盘焦点(ms)
    private static final int REQ_FOCUS_DELAY_TIME = 200;

    private KeyboardUtil() {

    }

    /**
     * 延迟一段时间后自动请求编辑框获取焦点，并弹出软键盘
     *
     * @param et 请求输入焦点的edittext
     */
    public static void delayShowKeyboard(final EditText et) {
        // A null EditText is ignored, so nothing is scheduled.
        if (et == null) {
            return;
        }
        // 延迟
        et.postDelayed(() -> {
            // 请求获取焦点
            et.requestFocus();
            // 获取系统的输入法管理工具
            InputMethodManager imm = (InputMethodManager) et.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 弹出
            imm.showSoftInput(et, 0);

            // 光标移到最后
            String string = et.getText().toString();
            if (!TextUtils.isEmpty(string)) {
                et.setSelection(string.length());
            }
        }, REQ_FOCUS_DELAY_TIME);
    }

    /**
     * 隐藏输入法软键盘
     *
     * @param view 任一控件
     */
    public static void hideKeyboard(View view) {
        // 获取系统的输入法管理工具
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // Only the view's window token is used, so any view in the same window can be passed.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏或显示键盘
     *
     * @param view {@link View}
     */
    public static void toggleKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flips between shown and hidden. The view is used only to reach the system service.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
