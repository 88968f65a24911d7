package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * DeleteSceneResult
 */
public class DeleteSceneResult extends BaseResult {
}
