package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * 测速是在什么方式下，会根据不同方式上传对应参数<br>
 * 
 * 
 */
public enum TestMode
{
    
    /**
     * 服务器模式
     */
    SERVER_MODE("serverMode"),
    
    /**
     * 下载模式
     */
    DOWNLOAD_MODE("downloadMode");
    
    /**
     * 值
     */
    private String value;
    
    /**
     * 构造函数
     * 
     * @param value 值
     */
    TestMode(String value)
    {
        // The value is a camel-case string distinct from the constant name; use getValue when
        // sending the mode, and name() only for the enum itself.
        this.value = value;
    }
    
    /**
     * 获取 值
     * 
     * @return 值
     */
    public final String getValue()
    {
        return value;
    }
}
