package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 启动IPPing诊断结果
 *
 */
public class StartIpPingDiagnosticsResult extends BaseResult {
}
