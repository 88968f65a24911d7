package com.huawei.netopen.common.utils;

import java.util.concurrent.ExecutorService;

/**
 * 线程池工具（与com.huawei.netopen.common.util.ThreadUtils共用线程池）
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        com.huawei.netopen.common.util.ThreadUtils.execute(runnable);
    }

    public static ExecutorService getSingleExecutorService() {
        return com.huawei.netopen.common.util.ThreadUtils.getSingleExecutorService();
    }
}
