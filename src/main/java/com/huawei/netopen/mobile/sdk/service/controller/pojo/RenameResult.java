package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 重命名结果
 *
 *
 */
public class RenameResult extends BaseResult {
}
