package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * ExecuteSceneResult
 */
public class ExecuteSceneResult extends BaseResult {
}
