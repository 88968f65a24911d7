/*
 * Adds no members; everything it carries comes from BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class FactoryResetResult extends BaseResult {
}
