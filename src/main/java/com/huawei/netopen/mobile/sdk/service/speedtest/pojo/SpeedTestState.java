package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * 测速状态 <br>
 * 
 * 
 */
public enum SpeedTestState
{
    /**
     * 未开始/停止
     */
    NOTSTARTED,
    
    /**
     * 成功
     */
    SUCCESS,
    
    /**
     * 失败
     */
    FAILED,
    
    /**
     * 正在测试
     */
    TESTING;
}
