package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 *
 * 设置/新增家长模板信息结果
 */
public class SetAttachParentControlTemplateResult extends BaseResult{
}
