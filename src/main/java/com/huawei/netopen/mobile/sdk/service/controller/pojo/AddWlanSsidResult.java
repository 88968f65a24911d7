package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * @category WLAN管理
 */
public class AddWlanSsidResult extends BaseResult {
}
