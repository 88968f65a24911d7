/*
 * Continues a combined register-and-bind request after the gateway password check by taking the
 * login result, stopping on failure and otherwise sending the request through the user service.
 * With an ONT-type local token, the request goes out at once with an empty security code. For
 * other token types, the controller is first asked for the ONT security code. The device MAC for
 * that lookup comes from the bind parameters, not the register parameters. A
 * RegisterBindSecurityCodeCallback then reads this object's package-visible fields to send the
 * request.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;

final class RegisterBindCallback implements Callback {
    RegisterBindCallback(BaseUserService service, RegisterParam registerParam, BindGatewayParam bindParam,
                         Callback callback, BaseControllerService controller) {
        this.service = service;
        this.registerParam = registerParam;
        this.bindParam = bindParam;
        this.callback = callback;
        this.controller = controller;
    }

    /**
     * Both parameter objects stay package-visible so RegisterBindSecurityCodeCallback can pass
     * them, unchanged and in this order, to the same service call.
     */
    final BaseUserService service;
    final RegisterParam registerParam;
    final BindGatewayParam bindParam;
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
        if (LocalTokenManager.LocalTokenType.ONT == resultInner.getLocalTokenType()) {
            Logger.info(BaseUserService.LOG_TAG, "LocalTokenType ONT");
            // Here the security code is the last argument, unlike the bind and join calls where it
            // follows the parameters.
            service.sendRegisterAndBindGatewayReq(registerParam, bindParam, callback, "");
            return;
        }
        controller.getOntSecurityCode(resultInner.getLocalToken(), bindParam.getDeviceMac(),
                new RegisterBindSecurityCodeCallback(this));
    }

}
