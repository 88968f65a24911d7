package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import java.util.List;

/**
 * 手机测速参数，{@link TestMode#DOWNLOAD_MODE}下载模式下上传的参数 <br>
 * 
 * 
 */
public class PhoneSpeedTestParam
{
    /**
     * 测试时长
     */
    private int duration;
    
    /**
     * 测试方向
     */
    private SpeedTestDirection speedTestDirection;
    
    /**
     * 服务器地址
     */
    private List<String> urlList;
    
    /**
     * 获取 测试时长
     * 
     * @return int
     */
    public int getDuration()
    {
        // Unit is not fixed here; the field defaults to 0 when never set.
        return duration;
    }
    
    /**
     * 获取 测试方向
     * 
     * @return SpeedTestDirection
     */
    public SpeedTestDirection getSpeedTestDirection()
    {
        return speedTestDirection;
    }
    
    /**
     * 获取 服务器地址
     * 
     * @return List<string>
     */
    public List<String> getUrlList()
    {
        // Returns the stored list itself, so callers share it with this object; null when never
        // set.
        return urlList;
    }
    
    /**
     * 设置 测试时长
     * 
     * @param duration 测试时长
     */
    public void setDuration(int duration)
    {
        this.duration = duration;
    }
    
    /**
     * 设置 测试方向
     * 
     * @param speedTestDirection 测试方向
     */
    public void setSpeedTestDirection(SpeedTestDirection speedTestDirection)
    {
        this.speedTestDirection = speedTestDirection;
    }
    
    /**
     * 设置 服务器地址
     * 
     * @param urlList 服务器地址
     */
    public void setUrlList(List<String> urlList)
    {
        this.urlList = urlList;
    }
    
}
