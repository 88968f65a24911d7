package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * UnInstallAppResult
 * 
 */
public class UnInstallAppResult extends BaseResult
{
    
}
