/*
 * Locks down an EditText for sensitive input. It turns off long-press, applies a fixed IME options
 * value and installs a custom selection action-mode callback. A null view is ignored.
 */
package com.huawei.netopen.common.security;

import android.annotation.SuppressLint;
import android.widget.EditText;

import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;

/**
 * App安全输入框效果
 *
 */
@SuppressLint("NewApi")
public final class SecurityViewHelper {

    private SecurityViewHelper() {
    }

    /**
     * 用户输入框封装
     * 
     * @param editText 输入控件
     */
    public static void applySecurityEditText(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setLongClickable(false);
        editText.setImeOptions(268435456);
        editText.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }
}
