/*
 * Names three platform environments, each paired with the lowercase code that getValue returns.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 平台类型
 */

public enum ESightPlatFormType {

    DEVELOP("dev"), SOLUTION("solution"), TEST("test");

    String value;

    ESightPlatFormType(final String value){
        this.value=value;
    }

    public final String getValue()
    {
        return this.value;
    }
}
