package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 
 * <p>
 * 校验用户验证码
 * </p>
 */
public class CheckVerifyCodeResult extends BaseResult
{
}
