/*
 * Holds two process-wide executors shared by all callers: a cached pool for independent background
 * tasks, and a single thread that runs tasks one at a time in submission order.
 */
package com.huawei.netopen.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具
 */
public final class ThreadUtils {
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * A task that blocks here delays every task queued after it.
     */
    private static final ExecutorService SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    /**
     * 在后台线程执行任务
     *
     * @param runnable 任务
     */
    public static void execute(Runnable runnable) {
        DEFAULT_EXECUTOR.execute(runnable);
    }

    public static ExecutorService getDefaultExecutorservice() {
        // The shared pool itself is returned, so shutting it down stops it for every caller.
        return DEFAULT_EXECUTOR;
    }

    /**
     * 按提交顺序逐个执行任务的线程池
     *
     * @return 单线程池
     */
    public static ExecutorService getSingleExecutorservice() {
        return SINGLE_EXECUTOR;
    }
}
