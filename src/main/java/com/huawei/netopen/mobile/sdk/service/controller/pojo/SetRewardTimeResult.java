package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 奖励时长设置结果
 *
 *
 */
public class SetRewardTimeResult extends BaseResult {
    /**
     * Both values are kept as strings exactly as received, with no parsing or validation.
     */
    private String mac;
    private String rewardTime;

    /**
     * Getter method for property <tt>mac</tt>.
     *
     * @return property value of mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * Getter method for property <tt>rewardTime</tt>.
     *
     * @return property value of rewardTime
     */
    public String getRewardTime() {
        return rewardTime;
    }

    /**
     * Setter method for property <tt>mac</tt>.
     *
     * @param mac value to be assigned to property mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Setter method for property <tt>rewardTime</tt>.
     *
     * @param rewardTime value to be assigned to property rewardTime
     */
    public void setRewardTime(String rewardTime) {
        this.rewardTime = rewardTime;
    }
}
