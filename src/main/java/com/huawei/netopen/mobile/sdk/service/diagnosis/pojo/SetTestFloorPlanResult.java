package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * SetTestFloorPlanResult
 *
 */
public class SetTestFloorPlanResult extends BaseResult {
}
