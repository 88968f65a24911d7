package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 互联网修改结果
 *
 *
 */
public class SetInternetWanInfoResult extends BaseResult {
}
