package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * @category 设备关联应用
 */
public class AddDeviceAppManageResult extends BaseResult {
}
