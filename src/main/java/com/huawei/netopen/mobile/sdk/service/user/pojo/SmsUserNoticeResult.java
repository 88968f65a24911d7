/*
 * Extends the common result type with one boolean, smsSwitch, which stays false until setSmsSwitch
 * is called.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 短信通知用户结果的pojo类
 * 
 */
public class SmsUserNoticeResult extends BaseResult {

    private boolean smsSwitch;

    public boolean isSmsSwitch() {
        return smsSwitch;
    }

    public void setSmsSwitch(boolean smsSwitch) {
        this.smsSwitch = smsSwitch;
    }

}
