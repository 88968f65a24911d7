/*
 * Completes the gateway-check branch of a bind search login. The check result's success flag,
 * local token and device id are copied into the LoginGatewayResultInner that
 * BindSearchLoginCallback created. That object then goes to the callback held by the outer
 * instance, and failures are passed on unchanged.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;

/**
 * Finishes a login that was checked through checkPasswdByGateWay. It copies the check result into
 * the login result and tags the token type as ONT.
 */
final class GatewayPasswordLoginCallback implements Callback {
    /**
     * Used only to reach the caller's callback. The same outer object is also given to the kernel
     * path's callback.
     */
    final BindSearchLoginCallback outer;
    final LoginGatewayResultInner loginResult;

    GatewayPasswordLoginCallback(BindSearchLoginCallback outer, LoginGatewayResultInner loginResult) {
        this.outer = outer;
        this.loginResult = loginResult;
    }

    @Override
    public final void exception(ActionException exception) {
        // No logging or cleanup happens here; the exception reaches the caller as it came.
        this.outer.callback.exception(exception);
    }

    @Override
    public final void handle(Object result) {
        CheckGatewayPwdResultInnner checkResult = (CheckGatewayPwdResultInnner)result;
        Logger.info(BaseControllerService.logTag, "checkPasswdByGateWay handle");
        // Success is copied as reported, so a rejected password still arrives through handle with
        // success false, not through exception.
        this.loginResult.setSuccess(checkResult.isSuccess());
        this.loginResult.setLocalToken(checkResult.getLocalToken());
        // The token type is always ONT here, matching the gateway check path. The kernel path sets
        // KERNAL instead.
        this.loginResult.setLocalTokenType(LocalTokenManager.LocalTokenType.ONT);
        this.loginResult.setDeviceId(checkResult.getDeviceId());
        // The caller receives the login result object, not the raw check result.
        this.outer.callback.handle(this.loginResult);
    }
}
