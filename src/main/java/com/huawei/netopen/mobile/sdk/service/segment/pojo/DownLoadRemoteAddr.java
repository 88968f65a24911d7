/*
 * Holds the remote address, port and address type for a download test. It is built from a JSON
 * object, a Parcel or setters, and the getters' JSONField names map it back to the same
 * capitalised keys it reads from JSON.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <p>下载测速远程地址</p>
 */
public class DownLoadRemoteAddr implements Parcelable {
    /**
     * 访问地址
     */
    private String remoteAddr;
    /**
     * 访问地址端口
     */
    private String remotePort;
    /**
     * 访问地址的网络类型
     */
    private String remoteAddrType;

    /**
     * Rebuilds instances through the Parcel constructor, while newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<DownLoadRemoteAddr> CREATOR = new Parcelable.Creator<DownLoadRemoteAddr>() {
        @Override
        public DownLoadRemoteAddr createFromParcel(Parcel parcel) {
            return new DownLoadRemoteAddr(parcel);
        }

        @Override
        public DownLoadRemoteAddr[] newArray(int size) {
            return new DownLoadRemoteAddr[size];
        }
    };

    public DownLoadRemoteAddr() {
    }

    /**
     * Reads address, port and type in exactly the order writeToParcel wrote them. Reordering
     * either side would swap values between fields without raising any error.
     */
    public DownLoadRemoteAddr(Parcel parcel) {
        this.remoteAddr = parcel.readString();
        this.remotePort = parcel.readString();
        this.remoteAddrType = parcel.readString();
    }

    /**
     * 下载远程地址 构造
     * @param jsonObject
     */
    public DownLoadRemoteAddr(final JSONObject jsonObject){
        // 远程地址
        this.remoteAddr = jsonObject.optString("RemoteAddr");
        // 远程地址端口
        this.remotePort = jsonObject.optString("RemotePort");
        // 远程地址类型
        this.remoteAddrType = jsonObject.optString("RemoteAddrType");
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 远程地址
     * @return
     */
    @JSONField(name = "RemoteAddr")
    public String getRemoteAddr() {
        // The JSONField name on this getter makes fastjson output the key as RemoteAddr, the same
        // key the JSON constructor reads.
        return remoteAddr;
    }

    /**
     * RemoteAddrType
     * @return
     */
    @JSONField(name = "RemoteAddrType")
    public String getRemoteAddrType() {
        return remoteAddrType;
    }

    /**
     * 远程地址端口
     * @return
     */
    @JSONField(name = "RemotePort")
    public String getRemotePort() {
        return remotePort;
    }

    /**
     * 远程地址ip
     * @param remoteAddr
     */
    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    /**
     * 远程地址类型
     * @param remoteAddrType
     */
    public void setRemoteAddrType(String remoteAddrType) {
        this.remoteAddrType = remoteAddrType;
    }

    /**
     * 远程地址端口
     * @param remotePort
     */
    public void setRemotePort(String remotePort) {
        // The port stays text, as it came from JSON, so no number parsing or range check happens
        // here.
        this.remotePort = remotePort;
    }

    /**
     * Writes address, port and type in that order to match the Parcel constructor. A null string
     * makes the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.remoteAddr);
        parcel.writeString(this.remotePort);
        parcel.writeString(this.remoteAddrType);
    }
}
