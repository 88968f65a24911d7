/*
 * Wraps a caller's callback for the checkPasswdKernel request. A failure is logged together with
 * its exception and then passed on. A result is logged and passed on as the same object.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;

/**
 * Logs the kernel password check and passes the result through unchanged.
 */
final class KernelPasswordCheckCallback implements Callback {
    final BaseControllerService service;
    final Callback callback;

    KernelPasswordCheckCallback(BaseControllerService service, Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void exception(ActionException exception) {
        Logger.error(BaseControllerService.logTag, "checkPasswdKernel exception", exception);
        this.callback.exception(exception);
    }

    @Override
    public final void handle(Object result) {
        // The result is assumed to be CheckGatewayPwdResultInnner, and it is forwarded without any
        // change.
        CheckGatewayPwdResultInnner checkResult = (CheckGatewayPwdResultInnner)result;
        Logger.info(BaseControllerService.logTag, "checkPasswdKernel succeed! ");
        // A check that reports failure inside its result still goes through handle, so the wrapped
        // callback has to read the result itself to tell success from failure.
        this.callback.handle(checkResult);
    }
}
