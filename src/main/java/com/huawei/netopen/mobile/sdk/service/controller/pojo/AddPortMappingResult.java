package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * @category 端口映射
 */
public class AddPortMappingResult extends BaseResult {
}
