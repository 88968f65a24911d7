/*
 * Sends the combined register-and-bind request once the ONT security code lookup started by
 * RegisterBindCallback returns, taking both parameter objects and the caller callback from that
 * parent in every case.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class RegisterBindSecurityCodeCallback implements Callback {

    RegisterBindSecurityCodeCallback(RegisterBindCallback parent) {
        this.parent = parent;
    }

    private final RegisterBindCallback parent;

    /**
     * A lookup failure is logged at info level and not reported; registration and binding still go
     * ahead with an empty security code.
     */
    @Override
    public final void exception(final ActionException exception) {
        Logger.info(BaseUserService.LOG_TAG, "ontSecurityCode exception", exception);
        parent.service.sendRegisterAndBindGatewayReq(parent.registerParam, parent.bindParam,
                parent.callback, "");
    }

    @Override
    public final void handle(final Object result) {
        // The lookup result must be a String; it is passed as the final security code argument.
        String securityCode = (String) result;
        Logger.info(BaseUserService.LOG_TAG, "ontSecurityCode obtained");
        parent.service.sendRegisterAndBindGatewayReq(parent.registerParam, parent.bindParam, parent.callback,
                securityCode);
    }
}
