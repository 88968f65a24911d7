package com.huawei.netopen.module.core.utils;

import android.text.TextUtils;
import android.view.View;

import androidx.core.text.BidiFormatter;

import java.util.Locale;

/**
 * 从右向左书写语言的显示处理
 */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /**
     * 当前语言是否从右向左书写
     *
     * @return 是为true
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 按当前语言方向包装文字，使其中的数字、英文在从右向左的界面中按正确顺序显示
     *
     * @param text 文字
     * @return 包装后的文字
     */
    public static String formatText(String text) {
        if (text == null) {
            return null;
        }
        return BidiFormatter.getInstance(Locale.getDefault()).unicodeWrap(text);
    }
}
