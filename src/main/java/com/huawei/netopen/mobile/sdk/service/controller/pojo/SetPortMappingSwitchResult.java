package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置端口映射开关结果
 *
 *
 */
public class SetPortMappingSwitchResult extends BaseResult {
}
