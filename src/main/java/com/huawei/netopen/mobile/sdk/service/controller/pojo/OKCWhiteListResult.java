/*
 * Adds no members of its own, so instances carry only what BaseResult defines.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class OKCWhiteListResult extends BaseResult {
}
