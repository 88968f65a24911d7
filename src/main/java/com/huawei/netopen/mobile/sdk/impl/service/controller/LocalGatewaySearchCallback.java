/*
 * Reads the list of gateways found by a local search and fills the caller's LocalNetworkInfo. It
 * records whether the gateway with deviceMac is on the local network and whether a gateway login
 * is needed. When the gateway is found and a local token is stored, querySystemInfo runs with
 * LocalTokenCheckCallback, which finishes the info object. All other outcomes report at once, and
 * this class never passes an exception on to the caller.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.Iterator;
import java.util.List;

/**
 * Decides whether the wanted gateway is on the local network and whether a gateway login is still
 * needed.
 */
final class LocalGatewaySearchCallback implements Callback {
    final BaseControllerService service;
    final String deviceMac;
    /**
     * This one object is filled in and handed back on every path. LocalTokenCheckCallback writes
     * to it through its outer reference.
     */
    final LocalNetworkInfo networkInfo;
    final Callback callback;

    LocalGatewaySearchCallback(BaseControllerService service, String deviceMac, LocalNetworkInfo networkInfo, Callback callback) {
        this.service = service;
        this.deviceMac = deviceMac;
        this.networkInfo = networkInfo;
        this.callback = callback;
    }

    @Override
    public final void exception(ActionException exception) {
        // A failed search counts as not local. The caller gets a normal result, not an exception.
        this.networkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        // Only the local status is set here; the login status keeps whatever value the object
        // already had.
        this.callback.handle(this.networkInfo);
    }

    @Override
    public final void handle(Object result) {
        // The MAC match ignores case. deviceMac must be non-null, or equalsIgnoreCase throws.
        List gateways = (List)result;
        // The loop stops at the first match, so duplicates in the list change nothing. An empty
        // list means not found.
        boolean found = false;
        Iterator iterator = gateways.iterator();

        while(iterator.hasNext()) {
            SearchedUserGateway gateway = (SearchedUserGateway)iterator.next();
            if (this.deviceMac.equalsIgnoreCase(gateway.getDeviceMac())) {
                found = true;
                break;
            }
        }

        if (found) {
            this.networkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
            // With no stored local token, login is needed and the token check is skipped.
            if (StringUtils.isEmpty(LocalTokenManager.getLocalToken(this.deviceMac))) {
                Logger.info(BaseControllerService.logTag, "local token  is empty");
                this.networkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
                this.callback.handle(this.networkInfo);
            } else {
                // With a token, it is checked against the gateway, and the follow-up callback
                // fills in the login status.
                BaseControllerService.querySystemInfo(this.service, new LocalTokenCheckCallback(this), this.deviceMac);
            }
        } else {
            // The login status is left untouched on this branch as well.
            this.networkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            // Being off the local network also resets the global local-login flag.
            LocalTokenManager.setLocalLoginStatus(false);
            this.callback.handle(this.networkInfo);
        }

    }
}
