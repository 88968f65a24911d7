/*
 * Builds colored HTML snippets and turns HTML text into Spanned, choosing the fromHtml overload by
 * API level. CommonTextWatcher gives no-op callbacks that subclasses can override selectively.
 */
package com.huawei.netopen.common.utils;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * 文本转换工具类
 *
 */
public final class TextUtil {
    private TextUtil() {
        // 工具类，无需实现
    }

    /**
     * 将文字及颜色标签转为HTML文字
     *
     * @param colorString color html标签
     * @param hintString   提示文字
     * @return html文字
     */
    public static String getColorTxtString(final String colorString, final String hintString) {
        // For "#FF0000" and "Tip" the result is "&ensp;<font color='#FF0000'>Tip</font>". The
        // leading entity becomes a space once rendered through getHtmlString.
        return String.format(Locale.ENGLISH, "&ensp;<font color='%s'>%s</font>", colorString, hintString);
    }

    /**
     * 将带有html格式的字符串生成富文本，该方法兼容android24版本，所有有使用下面方式将Html生成富文本
     *
     * @param html 带有html的格式的String类型的字符串
     * @return 返回转换好的富文本
     */
    public static Spanned getHtmlString(String html) {
        // API 24 and up use the flag overload in legacy mode, and older versions use the
        // one-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(html);
    }

    /**
     * 通用的文本监听器
     *
     */
    public static class CommonTextWatcher implements TextWatcher {
        /**
         * Each callback is empty, so a subclass overrides only the ones it needs.
         */
        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int after) {

        }
    }
}
