/*
 * Result type with no members of its own; everything it carries comes from BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class DisableWifiResult extends BaseResult {
}
