package com.huawei.netopen.module.core.utils;

/**
 * 空实现的回调，按需重写（同CallbackTypes.CallbackAdapter）
 *
 * @param <T> 结果类型
 */
public class CallbackAdapter<T> extends CallbackTypes.CallbackAdapter<T> {
}
