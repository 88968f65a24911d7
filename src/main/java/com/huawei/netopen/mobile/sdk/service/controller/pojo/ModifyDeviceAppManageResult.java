/*
 * BaseResult subtype that adds nothing, giving this result only its own type.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ModifyDeviceAppManageResult extends BaseResult {
    
}
