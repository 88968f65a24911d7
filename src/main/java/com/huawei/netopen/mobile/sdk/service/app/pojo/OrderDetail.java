package com.huawei.netopen.mobile.sdk.service.app.pojo;

/**
 * OrderDetail
 * 
 */
public class OrderDetail
{
    
}
