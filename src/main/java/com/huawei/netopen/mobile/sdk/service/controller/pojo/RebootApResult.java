package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 重启ap结果
 *
 *
 */
public class RebootApResult extends BaseResult {
}
