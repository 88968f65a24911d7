package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 转移管理员权限接口的结果的pojo类
 * 
 */
public class TransferAdminRightsResult extends BaseResult {

}
