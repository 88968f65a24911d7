package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 刷新网络拓扑结构结果
 *
 *
 */
public class RefreshTopoResult extends BaseResult{
}
