/*
 * Maps each feedback category to a string code; getUserFeedbackCategory finds the constant for a
 * code, for example 2 gives UE, and returns null when no code matches.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 用户留言或反馈的类型的枚举类
 * 
 */
public enum UserFeedbackCategory {
    
    DEVICE("0"),
    NETWORK("1"),
    UE("2"),
    OTHERS("3");
    
    private String value;
    
    UserFeedbackCategory(String value) {
        this.value = value;
    }
    
    public final UserFeedbackCategory getUserFeedbackCategory(String type) {
        for (UserFeedbackCategory category : values()) {
            if (category.value.equals(type)) {
                return category;
            }
        }
        return null;
    }
    
    public final String getValue() {
        return value;
    }
}
