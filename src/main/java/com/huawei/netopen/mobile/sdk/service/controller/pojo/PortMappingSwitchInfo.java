/*
 * Names one port-mapping entry by WAN name and index, together with an enabled flag, and moves it
 * between Android components as a Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PortMappingSwitchInfo implements Parcelable {
    private String wanName;
    private int portMappingIndex;
    private boolean enable;

    public int getPortMappingIndex() {
        return portMappingIndex;
    }

    public String getWanName() {
        return wanName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPortMappingIndex(int portMappingIndex) {
        this.portMappingIndex = portMappingIndex;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order name, index, flag, and createFromParcel reads the same sequence.
        // The flag travels as a single byte, 1 for true and 0 for false.
        dest.writeString(this.wanName);
        dest.writeInt(this.portMappingIndex);
        dest.writeByte((byte) (this.enable ? 1 : 0));
    }

    public static final Creator<PortMappingSwitchInfo> CREATOR = new Creator<PortMappingSwitchInfo>() {
        @Override
        public PortMappingSwitchInfo createFromParcel(Parcel source) {
            PortMappingSwitchInfo portMappingSwitchInfo = new PortMappingSwitchInfo();
            portMappingSwitchInfo.setWanName(source.readString());
            portMappingSwitchInfo.setPortMappingIndex(source.readInt());
            // Any nonzero byte becomes true, so the 1 written for true restores it, and 0 restores
            // false.
            portMappingSwitchInfo.setEnable(source.readByte() != 0);
            return portMappingSwitchInfo;
        }

        @Override
        public PortMappingSwitchInfo[] newArray(int size) {
            return new PortMappingSwitchInfo[size];
        }
    };


}
