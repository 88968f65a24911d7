/*
 * Checks text typed into an EditText. Text over 32 characters is cut back with a toast naming the
 * limit; otherwise, text containing a reserved character shows a warning toast.
 */
package com.huawei.netopen.module.core.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.module.core.ModuleResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本输入合法性检查
 */
public final class InputValidator {
    /**
     * the max length of editText
     */
    private static final int MAX_INPUT_LENGTH = 32;

    private InputValidator() {
    }

    public static boolean containsIllegalChars(String str) {
        // Matches any one of / . * " | : [ ] & < > \ ( ) anywhere in the string, so a single dot,
        // as in a.b, is enough.
        Pattern pattern = Pattern.compile("[/.*\"|:\\[\\]&<>\\\\()]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public static void limitInputLength(Context context, EditText editText, String name) {
        // Only one problem is reported per call; text over the limit is truncated without being
        // checked for reserved characters.
        if (name.length() > MAX_INPUT_LENGTH) {
            editText.setText(name.substring(0, MAX_INPUT_LENGTH));
            editText.setSelection(MAX_INPUT_LENGTH);
            Toast.makeText(context, context.getString(ModuleResources.string.input_exceeds_limit, String.valueOf(MAX_INPUT_LENGTH)), Toast.LENGTH_SHORT).show();
        } else if (containsIllegalChars(name)) {
            ToastUtil.show(context, ModuleResources.string.feedback_problem_desc_invalid);
        }
    }

}
