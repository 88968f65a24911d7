/*
 * Runs only after LocalGatewaySearchCallback found the gateway and a stored token exists. A
 * successful querySystemInfo means the token still works, so the global local-login flag is turned
 * on and no login is needed. An auth failure becomes a normal result that asks for login, and any
 * other failure becomes error -1. Results are written into the outer object's LocalNetworkInfo and
 * reported to its callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;

/**
 * Handles the local-token check for a gateway found on the local network. On success it sets the
 * login status and the login type.
 */
final class LocalTokenCheckCallback implements Callback {
    /**
     * Supplies deviceMac, networkInfo and the caller's callback; this class holds no state of its
     * own.
     */
    final LocalGatewaySearchCallback outer;

    LocalTokenCheckCallback(LocalGatewaySearchCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void exception(ActionException exception) {
        Logger.info(BaseControllerService.logTag, "judgeLocalNetwork exception " + exception);
        // An auth failure is not an error: it means the user has to log in again. Every other
        // failure goes to the caller as error -1, keeping the message.
        if ("LOCAL_AUTH_FAIL".equals(exception.getErrorMessage())) {
            this.outer.networkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
            this.outer.callback.handle(this.outer.networkInfo);
        } else {
            // The original error code is dropped and replaced by -1; only the message is kept.
            this.outer.callback.exception(new ActionException("-1", exception.getErrorMessage()));
        }

    }

    @Override
    public final void handle(Object result) {
        // The flag is set before the result is reported, so it is already true when the caller's
        // handle runs.
        LocalTokenManager.setLocalLoginStatus(true);
        this.outer.networkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.NO);
        // A KERNAL token maps to PLUGIN login and any other type to GATEWAY. This assumes the
        // stored entity for this MAC is non-null.
        this.outer.networkInfo.setLoginType(LocalTokenManager.LocalTokenType.KERNAL == LocalTokenManager.getLocalInfoEntity(this.outer.deviceMac).getLocalTokenType() ? LocalNetworkInfo.LoginType.PLUGIN : LocalNetworkInfo.LoginType.GATEWAY);
        this.outer.callback.handle(this.outer.networkInfo);
    }
}
