package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * SetWifiTestSettingResult
 * success: whether the setting is successful
 *
 */
public class SetWifiTestSettingResult {
    /** success */
    private boolean success;
    
    /**
     * isSuccess
     *
     */
    public boolean isSuccess() {
        return success;
    }
    
    /** setSuccess */
    public void setSuccess(boolean success) {
        this.success = success;
    }
}
