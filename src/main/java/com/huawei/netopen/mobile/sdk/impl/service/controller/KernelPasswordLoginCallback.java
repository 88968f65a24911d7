/*
 * Completes the kernel-check branch of a bind search login, which runs when the stored port is
 * 27998 and an account or password was given. It copies success, local token and device id from
 * the check result into the shared LoginGatewayResultInner. It then reports that object to the
 * outer caller's callback, and failures go through unchanged.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;

/**
 * Finishes a login that was checked through checkPasswdKernel. It copies the check result into the
 * login result and tags the token type as KERNAL.
 */
final class KernelPasswordLoginCallback implements Callback {
    /**
     * Only outer.callback is read from it; no other state of the outer object is used.
     */
    final BindSearchLoginCallback outer;
    final LoginGatewayResultInner loginResult;

    KernelPasswordLoginCallback(BindSearchLoginCallback outer, LoginGatewayResultInner loginResult) {
        this.outer = outer;
        this.loginResult = loginResult;
    }

    @Override
    public final void exception(ActionException exception) {
        // Errors are forwarded without logging and without touching loginResult.
        this.outer.callback.exception(exception);
    }

    @Override
    public final void handle(Object result) {
        CheckGatewayPwdResultInnner checkResult = (CheckGatewayPwdResultInnner)result;
        Logger.info(BaseControllerService.logTag, "checkPasswdKernel handle");
        // A check that reports failure still reaches the caller through handle, with success set
        // to false.
        this.loginResult.setSuccess(checkResult.isSuccess());
        this.loginResult.setLocalToken(checkResult.getLocalToken());
        // The token type is always KERNAL here, matching the kernel check path. The ONT path sets
        // ONT instead.
        this.loginResult.setLocalTokenType(LocalTokenManager.LocalTokenType.KERNAL);
        this.loginResult.setDeviceId(checkResult.getDeviceId());
        // The caller receives the login result object, not the raw check result.
        this.outer.callback.handle(this.loginResult);
    }
}
