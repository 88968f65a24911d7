package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 
 * <p>
 * 绑定新账号结果
 * </p>
 */
public class BindUserInfoResult extends BaseResult
{

}
