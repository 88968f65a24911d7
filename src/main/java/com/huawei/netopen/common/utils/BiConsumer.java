/*
 * Callback interface that receives two values in one call.
 */
package com.huawei.netopen.common.utils;

/**
 * 接收两个参数的回调
 *
 * @param <T> 第一个参数类型
 * @param <U> 第二个参数类型
 */
public interface BiConsumer<T, U> {
    void accept(T first, U second);
}
