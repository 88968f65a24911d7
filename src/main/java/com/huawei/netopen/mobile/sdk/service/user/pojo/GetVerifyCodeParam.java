package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 获取验证码接口请求体 无附加字段，仅为区分接口
 */
public class GetVerifyCodeParam extends CommonVerifyCodeParam {}
