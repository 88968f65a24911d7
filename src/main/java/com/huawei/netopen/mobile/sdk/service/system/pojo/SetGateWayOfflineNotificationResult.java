/*
 * Result type for setting gateway offline notification; it adds nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SetGateWayOfflineNotificationResult extends BaseResult {

}
