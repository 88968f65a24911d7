/*
 * Adds no fields or methods to BaseResult, so it carries only what BaseResult holds.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class FindPasswordResult extends BaseResult
{

}
