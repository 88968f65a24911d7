/*
 * Builds log text from an exception without a stack trace, and strips control characters from
 * paths while turning backslashes into the platform separator.
 */
package com.huawei.netopen.common.util;

import java.io.File;

/**
 * 日志与路径的安全文本处理
 */
public final class SafeText {
    private SafeText() {
    }

    /**
     * 异常只记录类型与消息，不输出堆栈
     *
     * @param throwable 异常
     * @return 日志文本
     */
    public static String safeExceptionLog(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String message = throwable.getMessage();
        // An IOException with message "closed" gives "IOException: closed"; a null message drops
        // the colon, and causes are not included.
        return throwable.getClass().getSimpleName() + (message == null ? "" : ": " + message);
    }

    /**
     * 去掉路径中的控制字符，统一分隔符
     *
     * @param path 路径
     * @return 处理后的路径
     */
    public static String safePath(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(path.length());
        for (char c : path.toCharArray()) {
            // Characters below the space, such as tab and newline, are dropped; where the
            // separator is '/', a\b becomes a/b.
            if (c >= ' ') {
                builder.append(c == '\\' ? File.separatorChar : c);
            }
        }
        return builder.toString();
    }
}
