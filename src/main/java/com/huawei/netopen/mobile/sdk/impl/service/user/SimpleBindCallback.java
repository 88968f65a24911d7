/*
 * Continues a simple gateway bind after the gateway password check by taking the login result,
 * stopping on failure and otherwise sending the bind through sendSampleBindGatewayReq with the
 * parameters and login bean. With an ONT-type local token, the request goes out at once with an
 * empty security code. For other token types, the controller is first asked for the ONT security
 * code using the local token and the MAC from the simple parameters. A
 * SimpleBindSecurityCodeCallback then reads this object's package-visible fields to send the bind.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayParam;

final class SimpleBindCallback implements Callback {
    SimpleBindCallback(BaseUserService service, SimpleBindGatewayParam simpleParam, LoginBean loginBean,
                        Callback callback, BaseControllerService controller) {
        this.service = service;
        this.simpleParam = simpleParam;
        this.loginBean = loginBean;
        this.callback = callback;
        this.controller = controller;
    }

    /**
     * Package-visible so SimpleBindSecurityCodeCallback can send the bind with the same
     * parameters, login bean and caller callback.
     */
    final BaseUserService service;
    final SimpleBindGatewayParam simpleParam;
    final LoginBean loginBean;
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
        // An ONT-type token skips the security code lookup, and the bind is sent with an empty
        // code.
        if (LocalTokenManager.LocalTokenType.ONT == resultInner.getLocalTokenType()) {
            Logger.info(BaseUserService.LOG_TAG, "LocalTokenType ONT");
            service.sendSampleBindGatewayReq(simpleParam, loginBean, callback, "");
            return;
        }
        controller.getOntSecurityCode(resultInner.getLocalToken(), simpleParam.getDeviceMac(),
                new SimpleBindSecurityCodeCallback(this));
    }
}
