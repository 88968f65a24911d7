package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 
 * 
 * 登出SDK返回数据
 * 
 *
 */
public class ClosingResult extends BaseResult
{

}
