package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * DeleteRoomResult
 */
public class DeleteRoomResult extends BaseResult {
}
