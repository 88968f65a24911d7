/*
 * Continues a gateway bind after the gateway password check by taking the login result, stopping
 * on failure and otherwise sending the bind request through the user service. If the result
 * reports an ONT-type local token, the request goes out at once with an empty security code. For
 * any other token type, it first asks the controller for the ONT security code using the local
 * token and the device MAC. It then hands itself to a BindGatewaySecurityCodeCallback, which reads
 * this object's package-visible fields to send the same request.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;

final class BindGatewayCallback implements Callback {
    BindGatewayCallback(BaseUserService service, BindGatewayParam param,
                        Callback callback, BaseControllerService controller) {
        this.service = service;
        this.param = param;
        this.callback = callback;
        this.controller = controller;

    }

    /**
     * Service, parameters and caller callback are package-visible so that
     * BindGatewaySecurityCodeCallback can reuse them for the bind request it sends later.
     */
    final BaseUserService service;
    final BindGatewayParam param;
    final Callback callback;
    private final BaseControllerService controller;

    @Override
    public final void exception(final ActionException exception) {
        callback.exception(exception);
    }

    @Override
    public final void handle(final Object result) {
        // The result must be a LoginGatewayResultInner; any other type throws ClassCastException
        // here, before the caller's callback is told anything.
        LoginGatewayResultInner resultInner = (LoginGatewayResultInner) result;

        // On a failed check this logs and passes an exception to the caller's callback.
        if (!resultInner.isSuccess()) {
            Logger.error(BaseUserService.LOG_TAG, "checkGatewayPassword false");
            callback.exception(new ActionException("checkGatewayPassword false"));
            return;
        }
        // An ONT-type local token needs no security code lookup, so an empty string is passed as
        // the code and the gateway nickname is taken from the parameters.
        if (LocalTokenManager.LocalTokenType.ONT == resultInner.getLocalTokenType()) {
            Logger.info(BaseUserService.LOG_TAG, "LocalTokenType ONT");
            service.sendBindRequestInner(param, "", callback, param.getGatewayNickName());
            return;
        }
        controller.getOntSecurityCode(resultInner.getLocalToken(), param.getDeviceMac(),
                new BindGatewaySecurityCodeCallback(this));
    }

}
