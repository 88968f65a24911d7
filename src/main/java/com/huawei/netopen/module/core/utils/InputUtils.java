/*
 * Static helpers that forward to InputValidator. One reports illegal characters in the input; the
 * other passes context, field and text to limitInputLength unchanged.
 */
package com.huawei.netopen.module.core.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * 名称输入校验（同InputValidator）
 */
public final class InputUtils {
    private InputUtils() {
    }

    public static boolean isInvalidInput(String input) {
        return InputValidator.containsIllegalChars(input);
    }

    public static void setTextWithLimit(Context context, EditText editText, String text) {
        InputValidator.limitInputLength(context, editText, text);
    }
}
