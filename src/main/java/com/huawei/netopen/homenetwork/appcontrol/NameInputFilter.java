package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.huawei.netopen.common.utils.ToastUtil;

import java.util.regex.Pattern;

import unnamed.AppResources3;

/**
 * 限制输入名称
 *
 */
public class NameInputFilter implements InputFilter {
    private static final String CHINESE_REGEX = "[\\u4e00-\\u9fa5]";

    private static final Pattern EMOJI_PATTERN =
            Pattern.compile("[^\\u0000-\\uFFFF]|[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    private static final int MAX_LENGTH = 31;

    private static final int CHINESE_MAX_LENGTH = 10;

    private final Context context;

    public NameInputFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!TextUtils.isEmpty(source) && !EMOJI_PATTERN.matcher(source).find()) {
            String name = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());
            Pattern pattern = Pattern.compile("[<>\\[\\]()/\\\\\".*|:&]");
            if (pattern.matcher(name).find()) {
                return "";
            }

            int maxLength = MAX_LENGTH;
            pattern = Pattern.compile(CHINESE_REGEX);
            if (pattern.matcher(name).find()) {
                maxLength = CHINESE_MAX_LENGTH;
            }
            if (name.length() > maxLength) {
                ToastUtil.show(context,
                        context.getResources().getString(AppResources3.string.input_exceeds_limit, String.valueOf(maxLength)));
                return "";
            }
        } else {
            return "";
        }
        return source;
    }
}
