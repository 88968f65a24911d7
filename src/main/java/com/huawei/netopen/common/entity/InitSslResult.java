package com.huawei.netopen.common.entity;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 类描述：
 * Description :初始化连接返回处理结果
 */
public class InitSslResult extends BaseResult{
}
