package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 操作结果
 *
 */
public class HwResult extends BaseResult {
    // 使用父类字段
}
