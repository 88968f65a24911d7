package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置（新增）家长控制策略信息 结果
 *
 *
 */
public class SetAttachParentControlResult extends BaseResult {
}
