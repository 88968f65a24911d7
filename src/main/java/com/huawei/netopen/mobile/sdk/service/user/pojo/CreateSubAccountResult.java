package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 家长子账号 结果
 */
public class CreateSubAccountResult extends BaseResult
{

    /**
     * CreateSubAccountResult Constructor
     */
    public CreateSubAccountResult()
    {
    }
}
