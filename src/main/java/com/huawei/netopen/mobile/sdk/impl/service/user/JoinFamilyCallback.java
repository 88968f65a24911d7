/*
 * Continues a join-family request after the gateway password check by taking the login result,
 * stopping on failure and otherwise sending the join request through the user service. With an
 * ONT-type local token, the join is sent at once with an empty security code. For other token
 * types, the controller is first asked for the ONT security code using the local token and the
 * device MAC from the parameters. A JoinFamilySecurityCodeCallback then reads this object's
 * package-visible fields to send the same join request.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JoinFamilyParam;

final class JoinFamilyCallback implements Callback {
    JoinFamilyCallback(BaseUserService service, JoinFamilyParam param,
                       Callback callback, BaseControllerService controller) {
        this.service = service;
        this.param = param;
        this.callback = callback;
        this.controller = controller;

    }

    /**
     * Package-visible so JoinFamilySecurityCodeCallback can send the join request with the same
     * service, parameters and caller callback.
     */
    final BaseUserService service;
    final JoinFamilyParam param;
    final Callback callback;
    private final BaseControllerService controller;

    @Override
    public final void exception(final ActionException exception) {
        callback.exception(exception);
    }

    @Override
    public final void handle(final Object result) {
        LoginGatewayResultInner resultInner = (LoginGatewayResultInner) result;

        // On a failed check this logs and passes an exception to the caller's callback.
        if (!resultInner.isSuccess()) {
            Logger.error(BaseUserService.LOG_TAG, "checkGatewayPassword false");
            callback.exception(new ActionException("checkGatewayPassword false"));
            return;
        }
        // The ONT token type skips the security code lookup, and an empty string is passed as the
        // code.
        if (LocalTokenManager.LocalTokenType.ONT == resultInner.getLocalTokenType()) {
            Logger.info(BaseUserService.LOG_TAG, "LocalTokenType ONT");
            service.sendJoinFamilyRequest(param, "", callback);
            return;
        }
        controller.getOntSecurityCode(resultInner.getLocalToken(), param.getDeviceMac(),
                new JoinFamilySecurityCodeCallback(this));
    }

}
