package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * The reboot result
 *
 *
 */
public class RebootResult extends BaseResult{

}
