package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 安装APP的响应
 * 
 */
public class InstallAppResult extends BaseResult
{
    
}
