/*
 * Result of a password change made without login; adds nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ModifyPasswordWithoutLoginResult extends BaseResult {
    // NOP
}
