/*
 * Holds one port-forwarding rule (WAN name, external and internal port, protocol and internal
 * client) and moves it across Android Parcels. writeToParcel and CREATOR handle the fields in the
 * same fixed order: wanName, externalPort, internalPort, portMappingProtocol, internalClient.
 * Reordering or adding a field on only one side shifts every later read.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 单个端口映射
 *
 */
public class SinglePortMapping implements Parcelable {
    /**
     * Rebuilds the rule through its setters, reading values in exactly the order writeToParcel
     * wrote them: two ints sit between the first and second string.
     */
    public static final Creator<SinglePortMapping> CREATOR = new Creator<SinglePortMapping>() {
        @Override
        public SinglePortMapping createFromParcel(Parcel src) {
            SinglePortMapping singlePortMapping = new SinglePortMapping();
            singlePortMapping.setWanName(src.readString());
            singlePortMapping.setExternalPort(src.readInt());
            singlePortMapping.setInternalPort(src.readInt());
            singlePortMapping.setPortMappingProtocol(src.readString());
            singlePortMapping.setInternalClient(src.readString());
            return singlePortMapping;
        }

        @Override
        public SinglePortMapping[] newArray(int size) {
            // Parcelable requires this for typed arrays; the array elements start as null.
            return new SinglePortMapping[size];
        }
    };
    private String wanName;
    private int externalPort;
    private int internalPort;
    private String portMappingProtocol;
    private String internalClient;

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }

    public int getExternalPort() {
        return externalPort;
    }

    public String getInternalClient() {
        return internalClient;
    }

    public int getInternalPort() {
        return internalPort;
    }

    public String getPortMappingProtocol() {
        return portMappingProtocol;
    }

    public String getWanName() {
        return wanName;
    }

    public void setExternalPort(int externalPort) {
        this.externalPort = externalPort;
    }

    public void setInternalClient(String internalClient) {
        this.internalClient = internalClient;
    }

    public void setInternalPort(int internalPort) {
        this.internalPort = internalPort;
    }

    public void setPortMappingProtocol(String portMappingProtocol) {
        this.portMappingProtocol = portMappingProtocol;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string fields may be null; Parcel's writeString and readString carry null through
        // unchanged.
        dest.writeString(wanName);
        dest.writeInt(externalPort);
        dest.writeInt(internalPort);
        dest.writeString(portMappingProtocol);
        dest.writeString(internalClient);
    }
}
