package com.huawei.netopen.homenetwork.plugin;

/**
 * Result callback
 */
public interface ResultCallback<T> {
    /**
     * 回调接口
     *
     * @param result 执行结果
     * @param errMsg 异常信息
     */
    void onResult(T result, String errMsg);
}
