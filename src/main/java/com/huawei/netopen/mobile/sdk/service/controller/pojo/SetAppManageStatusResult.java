package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 *
 * 设置应用管理
 *
 */
public class SetAppManageStatusResult extends BaseResult {
}
