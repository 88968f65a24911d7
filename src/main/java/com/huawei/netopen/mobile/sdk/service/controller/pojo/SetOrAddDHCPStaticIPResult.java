package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 设置/新增DHCP静态IP结果
 *
 *
 */
public class SetOrAddDHCPStaticIPResult extends BaseResult {
}
