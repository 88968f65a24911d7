/*
 * One static check that returns InputValidator.containsIllegalChars for the input, unchanged.
 */
package com.huawei.netopen.module.core.utils;

/**
 * 名称输入校验（同InputValidator.containsIllegalChars）
 */
public final class NameValidator {
    private NameValidator() {
    }

    public static boolean containsInvalidChars(String input) {
        return InputValidator.containsIllegalChars(input);
    }
}
