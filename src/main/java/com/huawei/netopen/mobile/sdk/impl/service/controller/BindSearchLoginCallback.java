/*
 * Takes the result of a bind search and checks it against an expected gateway MAC when one is
 * given. It then logs in to the gateway through one of two password checks. The port saved under
 * BIND_SEARCH_PORT picks either the kernel check through checkPasswdKernel or, when allowed, the
 * gateway check through checkPasswdByGateWay. A fresh LoginGatewayResultInner goes to
 * KernelPasswordLoginCallback or GatewayPasswordLoginCallback, which fill it and report to this
 * object's caller callback. The stored port is removed in exception and at the end of handle.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindSearchResult;

/**
 * Handles the bind search result and picks how to check the gateway password. The choice depends
 * on the port stored under BIND_SEARCH_PORT.
 */
final class BindSearchLoginCallback implements Callback {
    final BaseControllerService service;
    final String deviceMac;
    final Callback callback;
    final LoginGatewayParam loginParam;
    /**
     * When false, any port other than 27998 ends the login with error -8 instead of a gateway
     * check. The 27998 path does not read it.
     */
    final boolean gatewayLoginAllowed;

    BindSearchLoginCallback(BaseControllerService service, String deviceMac, Callback callback, LoginGatewayParam loginParam, boolean gatewayLoginAllowed) {
        this.service = service;
        this.deviceMac = deviceMac;
        this.callback = callback;
        this.loginParam = loginParam;
        this.gatewayLoginAllowed = gatewayLoginAllowed;
    }

    @Override
    public final void exception(ActionException exception) {
        // The stored port is cleared on failure too, so a later search never reads a stale value.
        BaseSharedPreferences.remove("BIND_SEARCH_PORT");
        Logger.error(BaseControllerService.logTag, "bindSearchOriginal exception", exception);
        this.callback.exception(exception);
    }

    @Override
    public final void handle(Object result) {
        // The cast is unchecked, so a result of another type throws ClassCastException before the
        // caller is told anything.
        BindSearchResult searchResult = (BindSearchResult)result;
        // The MAC is normalized before it is compared with the expected one and before it is
        // stored.
        searchResult.setDeviceMac(StringUtils.formatMac(searchResult.getDeviceMac()));
        // Status and MAC checks apply only when an expected MAC was given. An empty MAC accepts
        // any gateway found.
        if (!StringUtils.isEmpty(this.deviceMac)) {
            // A status other than "0" ends here with error -1. This early return and the MAC
            // mismatch below both leave BIND_SEARCH_PORT in place.
            if (!"0".equals(searchResult.getStatus())) {
                this.callback.exception(new ActionException("-1", "Gateway is not ready"));
                return;
            }

            // The found MAC has already passed through formatMac, so deviceMac must be in the same
            // format to match. A mismatch is reported as error 016.
            if (!this.deviceMac.equalsIgnoreCase(searchResult.getDeviceMac())) {
                this.callback.exception(new ActionException("016"));
                return;
            }
        }

        // The found MAC is saved under "mac" only when the service's enabled flag is set. The save
        // happens before the login outcome is known.
        if (this.service.enabled) {
            BaseSharedPreferences.setString("mac", searchResult.getDeviceMac());
        }

        // 0 means no port was stored, which leads to the non-27998 branches.
        int port = BaseSharedPreferences.getInt("BIND_SEARCH_PORT", 0);
        Logger.info(BaseControllerService.logTag, "bindSearch port is: " + port);
        // One result object is made per search and shared with whichever follow-up callback is
        // chosen; that callback fills it in.
        LoginGatewayResultInner loginResult = new LoginGatewayResultInner();
        CheckGatewayPasswordParam checkParam = new CheckGatewayPasswordParam();
        checkParam.setGatewayAdminAccount(this.loginParam.getGatewayAdminAccount());
        checkParam.setGatewayAdminPassword(this.loginParam.getGatewayAdminPassword());
        // Port 27998 takes the kernel path. With both account and password empty, login succeeds
        // at once as KERNAL and no check is made.
        if (port == 27998) {
            if (StringUtils.isEmpty(this.loginParam.getGatewayAdminAccount()) && StringUtils.isEmpty(this.loginParam.getGatewayAdminPassword())) {
                loginResult.setSuccess(true);
                loginResult.setLocalTokenType(LocalTokenManager.LocalTokenType.KERNAL);
                this.callback.handle(loginResult);
            } else {
                // A non-empty account or password goes through checkPasswdKernel.
                // KernelPasswordLoginCallback then fills loginResult and tags it KERNAL.
                BaseControllerService.checkPasswdKernel(this.service, checkParam, new KernelPasswordLoginCallback(this, loginResult));
            }
        } else if (!this.gatewayLoginAllowed) {
            // Error -8 is reported synchronously and no password check starts.
            this.callback.exception(new ActionException("-8"));
        } else {
            // Every other port, including the default 0, uses the gateway check.
            // GatewayPasswordLoginCallback tags the result ONT.
            this.service.checkPasswdByGateWay(checkParam, new GatewayPasswordLoginCallback(this, loginResult));
        }

        // This runs right after the async check starts, not after it ends. Each stored port is
        // used by one search only.
        BaseSharedPreferences.remove("BIND_SEARCH_PORT");
    }
}
