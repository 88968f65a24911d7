/*
 * Carries the outcome of a password change, adding to BaseResult one flag that says whether the
 * user must log in again.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ModifyPasswordResult extends BaseResult {

    boolean needLogin; // indicates whether re-login is required
    
    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

}
