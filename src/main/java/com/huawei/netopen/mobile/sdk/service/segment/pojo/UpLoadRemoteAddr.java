/*
 * Describes one remote endpoint for an upload test as address, port and address-type strings. It
 * can be built from a JSON object or moved across a Parcel. When sent as JSON, the annotated
 * getters use the same key names that the JSON constructor reads, so a round trip keeps every
 * field.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.alibaba.fastjson.annotation.JSONField;

public class UpLoadRemoteAddr implements Parcelable {
    private String remoteAddr; //目的地址
    private String remotePort; //端口号
    private String remoteAddrType;//目的IP地址类型
    public static final Parcelable.Creator<UpLoadRemoteAddr> CREATOR = new Parcelable.Creator<UpLoadRemoteAddr>() {

        @Override
        public UpLoadRemoteAddr createFromParcel(Parcel source) {
            return new UpLoadRemoteAddr(source);
        }

        @Override
        public UpLoadRemoteAddr[] newArray(int size) {
            return new UpLoadRemoteAddr[size];
        }
    };

    public UpLoadRemoteAddr() {
        super();
    }

    /**
     * Reads remoteAddr, remotePort and remoteAddrType in the same order writeToParcel writes them.
     */
    public UpLoadRemoteAddr(Parcel in) {
        this.remoteAddr=in.readString();
        this.remotePort=in.readString();
        this.remoteAddrType=in.readString();
    }

    /**
     * optString gives an empty string for any missing key. The port stays a string, so a value
     * such as "8080" is neither parsed nor range-checked here.
     */
    public UpLoadRemoteAddr(JSONObject upLoadRemoteAddrJSON) {
        this.remoteAddr=upLoadRemoteAddrJSON.optString("RemoteAddr");
        this.remotePort=upLoadRemoteAddrJSON.optString("RemotePort");
        this.remoteAddrType=upLoadRemoteAddrJSON.optString("RemoteAddrType");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "RemoteAddr")
    public String getRemoteAddr() {
        return remoteAddr;
    }

    @JSONField(name = "RemoteAddrType")
    public String getRemoteAddrType() {
        return remoteAddrType;
    }

    @JSONField(name = "RemotePort")
    public String getRemotePort() {
        return remotePort;
    }

    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public void setRemoteAddrType(String remoteAddrType) {
        this.remoteAddrType = remoteAddrType;
    }

    public void setRemotePort(String remotePort) {
        this.remotePort = remotePort;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remoteAddr);
        dest.writeString(this.remotePort);
        dest.writeString(this.remoteAddrType);
    }
}
