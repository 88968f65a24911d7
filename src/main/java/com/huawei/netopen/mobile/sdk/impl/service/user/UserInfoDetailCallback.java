/*
 * Completes the second step of the bound-user lookup started by BindUserInfoCallback, merging the
 * detail reply into the UserInfo from the first step and delivering that object to the original
 * caller.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;

final class UserInfoDetailCallback implements Callback {
    UserInfoDetailCallback(BindUserInfoCallback parent, UserInfo userInfo) {
        this.parent = parent;
        this.userInfo = userInfo;
    }

    private final BindUserInfoCallback parent;
    private final UserInfo userInfo;

    @Override
    public final void exception(final ActionException exception) {
        parent.callback.exception(exception);
    }

    @Override
    public final void handle(final Object result) {
        // Only phone, email and the default-account flag are copied; every other field keeps the
        // value from the first response, and the caller gets the first object, not this one.
        UserInfo userInfoDetail = (UserInfo) result;
        userInfo.setPhone(userInfoDetail.getPhone());
        userInfo.setEmail(userInfoDetail.getEmail());
        userInfo.setDefaultAccount(userInfoDetail.isDefaultAccount());
        parent.callback.handle(userInfo);
    }
}
