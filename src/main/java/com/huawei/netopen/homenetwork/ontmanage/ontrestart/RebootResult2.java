/*
 * Immutable result that RebootTimerManager hands to its observers: a success flag, an optional
 * payload of type T, the ActionException for a failure, and an int type telling observers which
 * operation produced it.
 */
package com.huawei.netopen.homenetwork.ontmanage.ontrestart;

import com.huawei.netopen.mobile.sdk.ActionException;

public class RebootResult2<T> {

    private final boolean success;

    private final T data;

    private final ActionException error;

    private final int type;

    public RebootResult2(boolean success, T data, ActionException error, int type) {
        this.success = success;
        this.data = data;
        this.error = error;
        this.type = type;
    }

    public ActionException getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
