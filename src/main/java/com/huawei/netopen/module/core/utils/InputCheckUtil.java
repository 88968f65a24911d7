/*
 * One static check that returns InputValidator.containsIllegalChars for the input, unchanged.
 */
package com.huawei.netopen.module.core.utils;

/**
 * 名称输入校验（同InputValidator.containsIllegalChars）
 */
public final class InputCheckUtil {
    private InputCheckUtil() {
    }

    public static boolean hasInvalidChar(String input) {
        return InputValidator.containsIllegalChars(input);
    }
}
