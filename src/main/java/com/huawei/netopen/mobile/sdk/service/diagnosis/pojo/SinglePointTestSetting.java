/*
 * Holds eight on/off switches that choose which parts of a single-point Wi-Fi test run, all on by
 * default. The switches cross a Parcel as one boolean array in a fixed index order and are
 * exported to JSON under keys equal to the field names.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单点测试 设置Pojo
 * 
 */
public class SinglePointTestSetting implements Parcelable, IJSONObject {
    /** CREATOR */
    public static final Creator<SinglePointTestSetting> CREATOR = new Creator<SinglePointTestSetting>() {
        
        @Override
        public SinglePointTestSetting createFromParcel(Parcel source) {
            // Starts from the all-true defaults, then every flag is overwritten from the parcel.
            SinglePointTestSetting setting = new SinglePointTestSetting();
            // The array length must equal the length writeToParcel writes, eight, because
            // Parcel.readBooleanArray rejects a mismatched length.
            boolean[] array = new boolean[8];
            source.readBooleanArray(array);
            // Indices 0 to 7 follow writeToParcel: Wi-Fi info, neighbor interference, same
            // frequency, adjacent frequency, ping, HTTP GET, HTTP download, FTP download.
            setting.setWifiInfo(array[0]);
            setting.setNeighborInterference(array[1]);
            setting.setSameFrequency(array[2]);
            setting.setAdjacentFrequency(array[3]);
            setting.setPingDetect(array[4]);
            setting.setHttpGetDetect(array[5]);
            setting.setHttpDownloadDetect(array[6]);
            setting.setFtpDownloadDetect(array[7]);
            return setting;
        }
        
        @Override
        public SinglePointTestSetting[] newArray(int size) {
            return new SinglePointTestSetting[size];
        }
    };
    
    /** Wifi网络信息 */
    private boolean wifiInfo = true;
    
    /** 临系干扰信息 */
    private boolean neighborInterference = true;
    
    /** 同频干扰 */
    private boolean sameFrequency = true;
    
    /** 邻频干扰 */
    private boolean adjacentFrequency = true;
    
    /** 网络信号质量-ping */
    private boolean pingDetect = true;
    
    /** 网页浏览能力-HTTP访问 */
    private boolean httpGetDetect = true;
    
    /** httpdw */
    private boolean httpDownloadDetect = true;
    
    /** ftpdw */
    private boolean ftpDownloadDetect = true;
    
    /**
     * 构造函数
     */
    public SinglePointTestSetting() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * 获取adjacentFrequency
     * 
     * @return adjacentFrequency
     */
    public boolean isAdjacentFrequency() {
        return adjacentFrequency;
    }
    
    /**
     * 获取ftpDownloadDetect
     * 
     * @return ftpDownloadDetect
     */
    public boolean isFtpDownloadDetect() {
        return ftpDownloadDetect;
    }
    
    /**
     * 获取httpDownloadDetect
     * 
     * @return httpDownloadDetect
     */
    public boolean isHttpDownloadDetect() {
        return httpDownloadDetect;
    }
    
    /**
     * 获取httpGetDetect
     * 
     * @return httpGetDetect
     */
    public boolean isHttpGetDetect() {
        return httpGetDetect;
    }
    
    /**
     * 获取neighborInterference
     * 
     * @return neighborInterference
     */
    public boolean isNeighborInterference() {
        return neighborInterference;
    }
    
    /**
     * 获取pingDetect
     * 
     * @return pingDetect
     */
    public boolean isPingDetect() {
        return pingDetect;
    }
    
    /**
     * 获取sameFrequency
     * 
     * @return sameFrequency
     */
    public boolean isSameFrequency() {
        return sameFrequency;
    }
    
    /**
     * 获取wifiInfo
     * 
     * @return wifiInfo
     */
    public boolean isWifiInfo() {
        return wifiInfo;
    }
    
    /**
     * 设置adjacentFrequency
     * 
     * @param adjacentFrequency adjacentFrequency
     */
    public void setAdjacentFrequency(boolean adjacentFrequency) {
        this.adjacentFrequency = adjacentFrequency;
    }
    
    /**
     * 设置ftpDownloadDetect
     * 
     * @param ftpDownloadDetect ftpDownloadDetect
     */
    public void setFtpDownloadDetect(boolean ftpDownloadDetect) {
        this.ftpDownloadDetect = ftpDownloadDetect;
    }
    
    /**
     * 设置httpDownloadDetect
     * 
     * @param httpDownloadDetect httpDownloadDetect
     */
    public void setHttpDownloadDetect(boolean httpDownloadDetect) {
        this.httpDownloadDetect = httpDownloadDetect;
    }
    
    /**
     * 设置httpGetDetect
     * 
     * @param httpGetDetect httpGetDetect
     */
    public void setHttpGetDetect(boolean httpGetDetect) {
        this.httpGetDetect = httpGetDetect;
    }
    
    /**
     * 设置neighborInterference
     * 
     * @param neighborInterference neighborInterference
     */
    public void setNeighborInterference(boolean neighborInterference) {
        this.neighborInterference = neighborInterference;
    }
    
    /**
     * 设置pingDetect
     * 
     * @param pingDetect pingDetect
     */
    public void setPingDetect(boolean pingDetect) {
        this.pingDetect = pingDetect;
    }
    
    /**
     * 设置sameFrequency
     * 
     * @param sameFrequency sameFrequency
     */
    public void setSameFrequency(boolean sameFrequency) {
        this.sameFrequency = sameFrequency;
    }
    
    /**
     * 设置wifiInfo
     * 
     * @param wifiInfo wifiInfo
     */
    public void setWifiInfo(boolean wifiInfo) {
        this.wifiInfo = wifiInfo;
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        // Keys are fixed non-null strings, so the catch only logs and the object is returned
        // either way.
        try {
            obj.put("wifiInfo", wifiInfo);
            obj.put("neighborInterference", neighborInterference);
            obj.put("sameFrequency", sameFrequency);
            obj.put("adjacentFrequency", adjacentFrequency);
            obj.put("pingDetect", pingDetect);
            obj.put("httpGetDetect", httpGetDetect);
            obj.put("httpDownloadDetect", httpDownloadDetect);
            obj.put("ftpDownloadDetect", ftpDownloadDetect);
        } catch (JSONException e) {
            Logger.error("SinglePointTestSetting", "toJSONObject JSONException");
        }
        return obj;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        // Adding a flag means growing this array and the eight-element array in createFromParcel
        // together, keeping the same index for it on both sides.
        dest.writeBooleanArray(new boolean[] {wifiInfo, neighborInterference, sameFrequency, adjacentFrequency,
            pingDetect, httpGetDetect, httpDownloadDetect, ftpDownloadDetect });
    }
}
