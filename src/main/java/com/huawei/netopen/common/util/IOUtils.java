/*
 * Closes a stream quietly: null is ignored and an IOException is logged without detail and
 * swallowed.
 */
package com.huawei.netopen.common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流关闭工具
 */
public final class IOUtils {
    private IOUtils() {
    }

    /**
     * 关闭流，忽略空值与关闭异常
     *
     * @param closeable 流
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only IOException is caught; runtime exceptions from close still propagate.
            Logger.error("IOUtils", "close IOException");
        }
    }
}
