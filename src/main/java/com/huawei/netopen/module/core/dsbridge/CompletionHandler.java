/*
 * Callback for completion, with or without a value, and progress.
 */
package com.huawei.netopen.module.core.dsbridge;

public interface CompletionHandler<T> {
    public void complete();
    public void complete(T retValue);
    public void setProgressData(T value);
}
