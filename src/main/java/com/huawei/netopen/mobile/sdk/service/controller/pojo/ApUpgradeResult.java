package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * ap 升级
 *
 */
public class ApUpgradeResult extends BaseResult {
}
