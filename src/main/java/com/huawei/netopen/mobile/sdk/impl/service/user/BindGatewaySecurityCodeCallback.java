/*
 * Finishes a bind started by BindGatewayCallback once the ONT security code lookup returns, always
 * sending the bind through the parent's service with the parent's parameters, nickname and caller
 * callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class BindGatewaySecurityCodeCallback implements Callback {
    BindGatewaySecurityCodeCallback(BindGatewayCallback parent) {
        this.parent = parent;
    }

    private final BindGatewayCallback parent;

    /**
     * A failed lookup is only logged at info level and never reaches the caller; the bind still
     * goes out, with an empty security code.
     */
    @Override
    public final void exception(final ActionException exception) {
        Logger.info(BaseUserService.LOG_TAG, "ontSecurityCode exception", exception);
        parent.service.sendBindRequestInner(parent.param, "", parent.callback, parent.param.getGatewayNickName());
    }

    @Override
    public final void handle(final Object result) {
        // The lookup result must be a String, which becomes the security code of the bind request.
        String securityCode = (String) result;
        Logger.info(BaseUserService.LOG_TAG, "ontSecurityCode obtained");
        parent.service.sendBindRequestInner(parent.param, securityCode, parent.callback, parent.param.getGatewayNickName());
    }
}
