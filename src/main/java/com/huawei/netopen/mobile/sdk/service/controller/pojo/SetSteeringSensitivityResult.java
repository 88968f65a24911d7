package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置智能调度灵敏度结果
 *
 *
 */
public class SetSteeringSensitivityResult extends BaseResult{
}
