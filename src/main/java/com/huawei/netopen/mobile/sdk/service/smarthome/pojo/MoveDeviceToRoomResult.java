package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设备移动到房间结果对象
 * 
 */
public class MoveDeviceToRoomResult extends BaseResult
{
}
