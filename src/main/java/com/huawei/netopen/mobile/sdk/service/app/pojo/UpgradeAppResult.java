/*
 * Adds nothing to BaseResult; IApplicationService.upgradeApp delivers it through its Callback.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class UpgradeAppResult extends BaseResult
{
    
}
