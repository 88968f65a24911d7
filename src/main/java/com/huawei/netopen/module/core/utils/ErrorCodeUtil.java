package com.huawei.netopen.module.core.utils;

import com.huawei.netopen.module.core.CoreApplication;

/**
 * 错误码的提示文字（同ErrorMessageUtil，使用应用上下文）
 */
public final class ErrorCodeUtil {
    private ErrorCodeUtil() {
    }

    /**
     * 错误码是否有对应的提示文字
     *
     * @param errorCode 错误码
     * @return 有为true
     */
    public static boolean isErrorCode(String errorCode) {
        return ErrorMessageUtil.hasErrorResource(CoreApplication.getInstance(), errorCode);
    }

    public static String getErrorMessage(String errorCode) {
        return ErrorMessageUtil.getErrorMessageFromApp(errorCode);
    }
}
