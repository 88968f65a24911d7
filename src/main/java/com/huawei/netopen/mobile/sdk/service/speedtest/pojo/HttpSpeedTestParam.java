/*
 * Holds the three addresses and the test mode used for a server-mode speed test, and lets them
 * cross Android component boundaries through a Parcel. writeToParcel writes testURL, reportURL and
 * downloadURL as strings and then mode as a generic value. CREATOR builds a fresh instance and
 * fills it through the setters, reading the same four values in that same order. Any new field
 * must be written and read at the same position in both methods, or later values shift.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传什么参数{@link TestMode#SERVER_MODE}在服务器模式下需要上传的参数信息
 *
 */
public class HttpSpeedTestParam implements Parcelable
{
    public static final Parcelable.Creator<HttpSpeedTestParam> CREATOR =
        new Parcelable.Creator<HttpSpeedTestParam>()
        {
            
            @Override
            public HttpSpeedTestParam createFromParcel(android.os.Parcel in)
            {
                HttpSpeedTestParam param = new HttpSpeedTestParam();
                // The read order must match writeToParcel exactly; all three URLs are plain
                // strings, so swapping two reads would silently swap addresses instead of failing.
                param.setTestURL(in.readString());
                param.setReportURL(in.readString());
                param.setDownloadURL(in.readString());
                // readValue returns Object, so this cast depends on writeToParcel having stored
                // the TestMode (or null) at this fourth position; TestMode's class loader is
                // passed so the enum class can be resolved.
                param.setMode((TestMode)in.readValue(TestMode.class.getClassLoader()));
                return param;
            }
            
            @Override
            public HttpSpeedTestParam[] newArray(int size)
            {
                return new HttpSpeedTestParam[size];
            }
        };
    
    /**
     * 测试地址
     */
    private String testURL;
    
    /**
     * 上传结果地址
     */
    private String reportURL;
    
    /**
     * 下载结果地址
     */
    private String downloadURL;
    
    private TestMode mode;
    
    @Override
    public int describeContents()
    {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
    
    /**
     * 获取 下载结果地址
     * 
     * @return String
     */
    public String getDownloadURL()
    {
        return downloadURL;
    }
    
    public TestMode getMode()
    {
        return mode;
    }
    
    /**
     * 获取 上传结果地址
     * 
     * @return String
     */
    public String getReportURL()
    {
        return reportURL;
    }
    
    /**
     * 获取 测试地址
     * 
     * @return String
     */
    public String getTestURL()
    {
        return testURL;
    }
    
    /**
     * 设置 下载结果地址
     * 
     * @param downloadURL 下载结果地址
     */
    public void setDownloadURL(String downloadURL)
    {
        this.downloadURL = downloadURL;
    }
    
    public void setMode(TestMode mode)
    {
        this.mode = mode;
    }
    
    /**
     * 设置 上传结果地址
     * 
     * @param reportURL 上传结果地址
     */
    public void setReportURL(String reportURL)
    {
        this.reportURL = reportURL;
    }
    
    /**
     * 设置 测试地址
     * 
     * @param testURL 测试地址
     */
    public void setTestURL(String testURL)
    {
        this.testURL = testURL;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(testURL);
        parcel.writeString(reportURL);
        parcel.writeString(downloadURL);
        // mode is an enum, not a string, so it goes through writeValue and is read back with
        // readValue as the fourth value.
        parcel.writeValue(mode);
    }
}
