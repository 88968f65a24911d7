/*
 * Adds an app type and a user id to the inherited start and end times, forming the full request
 * for a user's acceleration history.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

/**
 * 获取用户加速历史记录-请求参数
 */
public class QueryUserHistoryAccelerationParam extends QueryAccelerationParam {

    /**
     * 应用类型
     */
    private String appType;

    /**
     * 用户id
     */
    private String userId;

    public String getAppType() {
        return appType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
