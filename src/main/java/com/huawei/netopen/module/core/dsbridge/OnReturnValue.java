package com.huawei.netopen.module.core.dsbridge;

/**
 * Callback that takes one value of type T when a result comes back.
 */
public interface OnReturnValue<T>
{
    /**
     * Receives a returned value.
     *
     * @param value return value
     */
    void onValue(T value);
}
