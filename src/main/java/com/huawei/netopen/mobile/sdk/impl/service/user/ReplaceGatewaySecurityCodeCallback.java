/*
 * Sends the gateway replacement once the ONT security code lookup started by
 * ReplaceGatewayCallback returns, reusing the parent's device ID, parameters, family and caller
 * callback in every case.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class ReplaceGatewaySecurityCodeCallback implements Callback {
    ReplaceGatewaySecurityCodeCallback(ReplaceGatewayCallback parent) {
        this.parent = parent;
    }

    private final ReplaceGatewayCallback parent;

    /**
     * Lookup errors are only logged at info level; the replacement is still sent, with an empty
     * security code, so the caller never sees this error.
     */
    @Override
    public final void exception(final ActionException exception) {
        Logger.info(BaseUserService.LOG_TAG, "ontSecurityCode exception", exception);
        parent.service.sendReplaceGatewayReqInner(parent.deviceId, parent.param, parent.family,
                parent.callback, "");
    }

    @Override
    public final void handle(final Object result) {
        // The lookup result must be a String, which is passed as the replace request's security
        // code.
        String securityCode = (String) result;
        Logger.info(BaseUserService.LOG_TAG, "ontSecurityCode obtained");
        parent.service.sendReplaceGatewayReqInner(parent.deviceId, parent.param, parent.family,
                parent.callback, securityCode);
    }
}
