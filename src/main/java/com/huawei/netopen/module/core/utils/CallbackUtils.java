package com.huawei.netopen.module.core.utils;

/**
 * 回调适配（同CallbackTypes）
 */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    /**
     * 空实现的回调，按需重写
     *
     * @param <T> 结果类型
     */
    public static class CallbackAdapter<T> extends CallbackTypes.CallbackAdapter<T> {
    }
}
