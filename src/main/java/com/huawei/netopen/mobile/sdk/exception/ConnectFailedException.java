/*
 * Exception raised for an unreachable connection; the no-argument constructor uses the error code
 * "-3".
 */
package com.huawei.netopen.mobile.sdk.exception;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * 连接不可达
 */
public class ConnectFailedException extends ActionException {
    public ConnectFailedException() {
        this("-3");
    }

    public ConnectFailedException(final String code) {
        super(code);
    }
}
