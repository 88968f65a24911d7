/*
 * Finishes a join-family request once the ONT security code lookup returns, sending the join
 * through the parent's service with the parent's parameters and caller callback in every case.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

final class JoinFamilySecurityCodeCallback implements Callback {
    JoinFamilySecurityCodeCallback(JoinFamilyCallback parent) {
        this.parent = parent;
    }

    private final JoinFamilyCallback parent;

    /**
     * A lookup error is logged at info level only; the join still proceeds with an empty security
     * code, so the caller sees just the join's own result.
     */
    @Override
    public final void exception(final ActionException exception) {
        Logger.info(BaseUserService.LOG_TAG, "ontSecurityCode exception", exception);
        parent.service.sendJoinFamilyRequest(parent.param, "", parent.callback);
    }

    @Override
    public final void handle(final Object result) {
        // The lookup result must be a String, which is passed on as the security code.
        String securityCode = (String) result;
        Logger.info(BaseUserService.LOG_TAG, "ontSecurityCode obtained");
        parent.service.sendJoinFamilyRequest(parent.param, securityCode, parent.callback);
    }
}
