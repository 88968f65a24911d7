/*
 * Fetches user information in two steps: this callback gets the basic UserInfo, then asks the
 * service for the bound-user details. UserInfoDetailCallback merges those details into the same
 * object before the caller's callback receives it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;

final class BindUserInfoCallback implements Callback {

    BindUserInfoCallback(BaseUserService service, Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    private final BaseUserService service;
    /**
     * Package-visible so UserInfoDetailCallback can deliver the merged result or an error to the
     * original caller.
     */
    final Callback callback;

    @Override
    public final void exception(final ActionException exception) {
        callback.exception(exception);
    }

    @Override
    public final void handle(final Object result) {
        UserInfo userInfo = (UserInfo) result;

        service.requestBindUserInfo(new UserInfoDetailCallback(this, userInfo));

    }
}
