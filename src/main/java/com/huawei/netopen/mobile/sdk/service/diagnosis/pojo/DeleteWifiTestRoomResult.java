/*
 * Adds nothing to BaseResult; its only constructor calls the parent's no-argument one.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class DeleteWifiTestRoomResult extends BaseResult
{
    public DeleteWifiTestRoomResult()
    {
        super();
    }
}
