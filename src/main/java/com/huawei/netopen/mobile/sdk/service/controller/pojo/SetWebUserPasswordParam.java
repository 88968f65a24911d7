package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 修改登陆密码参数
 *
 *
 */
public class SetWebUserPasswordParam {
    /**
     * Serialized under the key "Password", not the Java field name.
     */
    @JSONField(name = "Password")
    private String password;

    /**
     * Getter method for property <tt>password</tt>.
     *
     * @return property value of password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Setter method for property <tt>password</tt>.
     *
     * @param password value to be assigned to property password
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
