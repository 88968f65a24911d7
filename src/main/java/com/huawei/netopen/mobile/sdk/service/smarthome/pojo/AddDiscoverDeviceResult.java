package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * AddDiscoverDeviceResult
 */
public class AddDiscoverDeviceResult extends BaseResult {}
