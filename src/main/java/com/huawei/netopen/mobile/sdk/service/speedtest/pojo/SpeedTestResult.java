package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 测速结果，可解析参数：<br>
 * <b>failCode</b>：失败错误码；<br>
 * <b>startTime</b>：测试开始时间；<br>
 * <b>totalSize</b>：下载总数据；<br>
 * <b>backgroundSize</b>：后台下载数据；<br>
 * 
 */
public class SpeedTestResult implements Parcelable
{
    public static final Parcelable.Creator<SpeedTestResult> CREATOR =
        new Parcelable.Creator<SpeedTestResult>()
        {
            @Override
            public SpeedTestResult createFromParcel(android.os.Parcel in)
            {
                SpeedTestResult result = new SpeedTestResult();
                // Read order must mirror writeToParcel exactly: status, failCode, pppoeIp,
                // pppoeName, currentSpeed, averageSpeed, bargainSpeed, maxSpeed, startTime,
                // endTime, totalSize, backgroundSize. Adding a field means appending it at the
                // same position on both sides.
                result.setStatus((SpeedTestStatus)in.readValue(SpeedTestStatus.class.getClassLoader()));
                result.setFailCode(in.readString());
                // pppoeIp is read before pppoeName, matching the write order, which differs from
                // the field declaration order.
                result.setPppoeIp(in.readString());
                result.setPppoeName(in.readString());
                result.setCurrentSpeed(in.readString());
                result.setAverageSpeed(in.readString());
                result.setBargainSpeed(in.readString());
                result.setMaxSpeed(in.readString());
                result.setStartTime(in.readString());
                result.setEndTime(in.readString());
                result.setTotalSize(in.readString());
                result.setBackgroundSize(in.readString());
                return result;
            }
    
            @Override
            public SpeedTestResult[] newArray(int size)
            {
                return new SpeedTestResult[size];
            }
        };
    
    /**
     * PPPOE拨号账号
     */
    private String pppoeName;
    
    /**
     * PPPOE拨号IP
     */
    private String pppoeIp;
    
    /**
     * 当前速度
     */
    private String currentSpeed;
    
    /**
     * 平均速度
     */
    private String averageSpeed;
    
    /**
     * 拥塞速度
     */
    private String bargainSpeed;
    
    /**
     * 最大速度
     */
    private String maxSpeed;
    
    /**
     * 测速状态
     */
    private SpeedTestStatus status;
    
    /**
     * 测速失败错误码
     */
    private String failCode;
    
    /**
     * 测试开始时间
     */
    private String startTime;
    
    /**
     * 测试结束时间
     */
    private String endTime;
    
    /**
     * 测试 下载总数据
     */
    private String totalSize;
    
    /**
     * 后台下载数据
     */
    private String backgroundSize;

    @Override
    public int describeContents()
    {
        // Nothing here needs file descriptors, so no content flags are set.
        return 0;
    }
    
    /**
     * 获取 平均速度
     * 
     * @return String
     */
    public String getAverageSpeed()
    {
        return averageSpeed;
    }

    /**
     * 返回测试过程中后台下载数据量大小
     * @return 后台下载数据量大小
     */
    public String getBackgroundSize() {
        return backgroundSize;
    }

    /**
     * 获取 拥塞速度
     * 
     * @return String
     */
    public String getBargainSpeed()
    {
        return bargainSpeed;
    }

    /**
     * 获取 当前速度
     * 
     * @return String
     */
    public String getCurrentSpeed()
    {
        return currentSpeed;
    }

    /**
     * 获取 测试结束时间
     * 
     * @return 测试结束时间
     */
    public String getEndTime()
    {
        return endTime;
    }
    
    /**
     * 获取 测速失败错误码
     * 
     * @return String
     */
    public String getFailCode()
    {
        return failCode;
    }
    
    /**
     * 获取 最大速度
     * 
     * @return String
     */
    public String getMaxSpeed()
    {
        return maxSpeed;
    }
    
    /**
     * 获取 测速 PPPOE拨号IP
     * 
     * @return IP
     */
    public String getPppoeIp()
    {
        return pppoeIp;
    }
    
    /**
     * 获取 测速 PPPOE拨号账号
     * 
     * @return 测速 PPPOE拨号账号
     */
    public String getPppoeName()
    {
        return pppoeName;
    }
    
    /**
     * 获取 测试开始时间
     * 
     * @return 测试开始时间
     */
    public String getStartTime()
    {
        return startTime;
    }
    
    /**
     * 获取 测速状态
     * 
     * @return 测速状态
     */
    public SpeedTestStatus getStatus()
    {
        return status;
    }
    
    /**
     * 获取 测试所下载总数据量大小
     * 
     * @return 测试所下载总数据量大小
     */
    public String getTotalSize()
    {
        return totalSize;
    }
    
    /**
     * 设置 平均速度
     * 
     * @param averageSpeed 平均速度
     */
    public void setAverageSpeed(String averageSpeed)
    {
        this.averageSpeed = averageSpeed;
    }

    /**
     * 设置数据量相关后台下载数据量大小
     * @param backgroundSize 后台下载数据量大小
     */
    public void setBackgroundSize(String backgroundSize) {
        this.backgroundSize = backgroundSize;
    }

    /**
     * 设置 拥塞速度
     * 
     * @param bargainSpeed 拥塞速度
     */
    public void setBargainSpeed(String bargainSpeed)
    {
        this.bargainSpeed = bargainSpeed;
    }
    
    /**
     * 设置 当前速度
     * 
     * @param currentSpeed 当前速度
     */
    public void setCurrentSpeed(String currentSpeed)
    {
        this.currentSpeed = currentSpeed;
    }

    /**
     * 设置数据量相关测试结束时间
     * @param endTime 测试结束时间
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置 测速失败错误码
     * 
     * @param failCode 测速失败错误码
     */
    public void setFailCode(String failCode)
    {
        this.failCode = failCode;
    }
    
    /**
     * 设置 最大速度
     * 
     * @param maxSpeed 最大速度
     */
    public void setMaxSpeed(String maxSpeed)
    {
        this.maxSpeed = maxSpeed;
    }
    
    /**
     * 设置 测速 PPPOE拨号IP
     * 
     * @param pppoeIp PPPOE拨号IP
     */
    public void setPppoeIp(String pppoeIp)
    {
        this.pppoeIp = pppoeIp;
    }
    
    /**
     * 设置 测速 PPPOE拨号账号
     * 
     * @param pppoeName PPPOE拨号账号
     */
    public void setPppoeName(String pppoeName)
    {
        this.pppoeName = pppoeName;
    }

    /**
     * 设置数据量相关测试开始时间
     * 
     * @param startTime 测试开始时间
     */
    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
    
    /**
     * 设置 测速状态
     * 
     * @param status 测速状态
     */
    public void setStatus(SpeedTestStatus status)
    {
        this.status = status;
    }

    /**
     * 设置数据量相关测试所下载总数据量大小
     * @param totalSize  测试所下载总数据量大小
     */
    public void setTotalSize(String totalSize)
    {   
       this.totalSize = totalSize;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
            // Status uses writeValue so a null status survives the round trip; the creator reads
            // it with the SpeedTestStatus class loader.
            dest.writeValue(status);
            dest.writeString(failCode);
            dest.writeString(pppoeIp);
            dest.writeString(pppoeName);
            dest.writeString(currentSpeed);
            dest.writeString(averageSpeed);
            dest.writeString(bargainSpeed);
            dest.writeString(maxSpeed);
            dest.writeString(startTime);
            dest.writeString(endTime);
            // All speed, time and size values travel as strings, so no numeric parsing or unit
            // conversion happens during parceling.
            dest.writeString(totalSize);
            dest.writeString(backgroundSize);
    }
    
}
