package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * 宽带测速结果状态，{@link SpeedTestResult}<br>
 * 
 * 
 */
public enum SpeedTestStatus
{
    /**
     * PPP拨号中 pppoe dialling
     */
    STAT_PPPOE_DIALING("STAT_PPPOE_DIALING"),
    
    /**
     * 服务器连接中
     */
    STAT_SERVER_CONNECTING("STAT_SERVER _CONNECTING"),
    
    /**
     * 服务器已连接
     */
    STAT_SERVER_CONNECTED("STAT_SERVER_CONNECTED"),

    /**
     * 测速中
     */
    STAT_SPEED_TESTING("STAT_SPEED_TESTING"),
    
    /**
     * 结果上传中
     */
    STAT_UPLOAD_TEST_RESULT("STAT_UPLOAD_TEST_RESULT"),
    
    /**
     * 测试结束 test finished
     */
    STAT_TEST_FINISHED("STAT_TEST_FINISHED");

    /**
     * 值
     */
    private String value;
    
    /**
     * 构造函数
     * 
     * @param value 值
     */
    SpeedTestStatus(String value)
    {
        // Value strings are not required to match constant names, but each must be distinct
        // so that lookups by value can tell constants apart.
        this.value = value;
    }
    
    /**
     * 获取 值
     * 
     * @return String
     */
    public final String getValue()
    {
        // Callers comparing against external status text should use this value, not name().
        return value;
    }
}
