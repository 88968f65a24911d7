package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 更新应用信息返回值
 * 
 */
public class UpdateAppInfoResult extends BaseResult {

}
