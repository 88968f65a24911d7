/*
 * Exception raised for invalid parameters; the no-argument constructor uses the error code "-5".
 */
package com.huawei.netopen.mobile.sdk.exception;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * 参数错误
 */
public class ParameterInvalidException extends ActionException {

    public ParameterInvalidException() {
        this("-5");
    }

    public ParameterInvalidException(final String code) {
        super(code);
    }
}
