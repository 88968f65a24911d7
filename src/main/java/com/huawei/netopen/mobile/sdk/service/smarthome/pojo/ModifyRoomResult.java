package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * ModifyRoomResult
 */
public class ModifyRoomResult extends BaseResult {
}
