/*
 * Exception raised for a connection timeout; the no-argument constructor uses the error code "-2".
 */
package com.huawei.netopen.mobile.sdk.exception;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * 连接超时
 */
public class ConnectTimeoutException extends ActionException {
    public ConnectTimeoutException() {
        this("-2");
    }

    public ConnectTimeoutException(final String code) {
        super(code);
    }
}
