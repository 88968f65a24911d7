/*
 * Continues a gateway replacement after the gateway password check by taking the login result,
 * stopping on failure and otherwise sending the replace request through the user service with the
 * device ID, parameters and family. With an ONT-type local token, the request goes out at once
 * with an empty security code. For other token types, the controller is first asked for the ONT
 * security code using the local token and the MAC from the parameters. A
 * ReplaceGatewaySecurityCodeCallback then reads this object's package-visible fields to send the
 * replace request.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayParam;

final class ReplaceGatewayCallback implements Callback {
    ReplaceGatewayCallback(BaseUserService service, String deviceId,
                           ReplaceGatewayParam param, FamilyBean family, Callback callback, BaseControllerService controller) {
        this.service = service;
        this.deviceId = deviceId;
        this.param = param;
        this.family = family;
        this.callback = callback;
        this.controller = controller;
    }

    /**
     * Package-visible so ReplaceGatewaySecurityCodeCallback can send the replace request with the
     * same device ID, parameters, family and caller callback.
     */
    final BaseUserService service;
    final String deviceId;
    final ReplaceGatewayParam param;
    final FamilyBean family;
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

        // For the ONT token type no lookup is made, and the replace request carries an empty
        // security code as its last argument.
        if (LocalTokenManager.LocalTokenType.ONT == resultInner.getLocalTokenType()) {
            Logger.info(BaseUserService.LOG_TAG, "LocalTokenType ONT");
            service.sendReplaceGatewayReqInner(deviceId, param, family, callback, "");
            return;
        }
        controller.getOntSecurityCode(resultInner.getLocalToken(), param.getDeviceMac(),
                new ReplaceGatewaySecurityCodeCallback(this));
    }

}
