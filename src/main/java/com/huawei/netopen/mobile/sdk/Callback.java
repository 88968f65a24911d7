package com.huawei.netopen.mobile.sdk;

/**
 * <钩子回调接口>
 *
 */
public interface Callback<T> {

    /**
     * 执行异常
     *
     * @param error 异常
     */
    void exception(ActionException error);

    /**
     * 处理对象
     *
     * @param t 响应对象
     */
    void handle(T t);
}
