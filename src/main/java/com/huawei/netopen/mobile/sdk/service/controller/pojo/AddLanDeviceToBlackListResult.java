package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * @category 黑名单管理
 */
public class AddLanDeviceToBlackListResult extends BaseResult {
}
