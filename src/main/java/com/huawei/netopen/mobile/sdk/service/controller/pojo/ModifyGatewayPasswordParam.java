/*
 * Holds an old and a new password as plain strings with getters and setters; nothing compares the
 * two or checks either for null or emptiness.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class ModifyGatewayPasswordParam {

    private String oldPassword;

    private String newPassword;

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

}
