/*
 * BaseResult subtype with no fields of its own; its constructor only calls super.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class LogoutGatewayResult extends BaseResult {
    
    public LogoutGatewayResult() {
        super();
    }
    
}
