/*
 * Checked exception carrying a string error code with its message, plus optional detail arguments.
 * The message given to the superclass is what getErrorMessage returns.
 */
package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.common.util.ErrorCode;

public class ActionException extends Exception {

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 详细描述字符串
     */
    private String detailArgs;

    public ActionException(String err) {
        // The one-argument form takes its message from ErrorCode.getErrorMessage for the code, so
        // BaseService can pass just a code such as "-6".
        this(err, ErrorCode.getErrorMessage(err));
    }

    public ActionException(String err, String message) {
        super(message);
        this.errorCode = err;
    }

    public ActionException(String err, String message, String detailArgs) {
        super(message);
        this.errorCode = err;
        this.detailArgs = detailArgs;
    }

    public ActionException(String err, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = err;
    }

    public String getDetailArgs() {
        return detailArgs;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return super.getMessage();
    }

    public void setDetailArgs(String detailArgs) {
        this.detailArgs = detailArgs;
    }

    @Override
    public String toString() {
        // detailArgs and any cause are left out of this string.
        return this.getClass().getName() + ":: [errorCode=" + errorCode + "; errorMessage=" + getErrorMessage() + "].";
    }
}
