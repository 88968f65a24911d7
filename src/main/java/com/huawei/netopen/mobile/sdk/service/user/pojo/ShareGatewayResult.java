/*
 * Extends the common result type with two lists of per-account outcomes, one for accounts that
 * failed and one for those that succeeded, each element a ShareGatewayAccountResult; both stay
 * null until set.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import java.util.List;

/**
 * 共享结果
 * 
 */
public class ShareGatewayResult extends BaseResult {
    
    private List<ShareGatewayAccountResult> failList;
    
    private List<ShareGatewayAccountResult> successList;

    public List<ShareGatewayAccountResult> getFailList() {
        return failList;
    }

    public List<ShareGatewayAccountResult> getSuccessList() {
        return successList;
    }

    public void setFailList(List<ShareGatewayAccountResult> failList) {
        this.failList = failList;
    }

    public void setSuccessList(List<ShareGatewayAccountResult> successList) {
        this.successList = successList;
    }


}
