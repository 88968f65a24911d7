/*
 * Describes one radio band: its type string, whether it is enabled, the channel in use and a list
 * of ChannelInfo entries. As a Parcelable, it writes the string, a flag byte, the int channel and
 * then the list, and CREATOR reads them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RFBandInfo implements Parcelable {

    private String bandType;

    private boolean enable;

    private int currentChannel;

    private List<ChannelInfo> channelInfoList;


    @Override
    public int describeContents() {
        return 0;
    }

    public String getBandType() {
        return bandType;
    }

    public List<ChannelInfo> getChannelInfoList() {
        return channelInfoList;
    }

    public int getCurrentChannel() {
        return currentChannel;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setBandType(String bandType) {
        this.bandType = bandType;
    }

    public void setChannelInfoList(List<ChannelInfo> channelInfoList) {
        this.channelInfoList = channelInfoList;
    }

    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bandType);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(currentChannel);
        // writeList writes each element with writeValue, so every entry must be something a Parcel
        // can write. A null list is written as a null marker.
        dest.writeList(channelInfoList);
    }


    public static final Creator<RFBandInfo> CREATOR = new Creator<RFBandInfo>() {
        @Override
        public RFBandInfo createFromParcel(Parcel source) {
            RFBandInfo rfBandInfo = new RFBandInfo();
            rfBandInfo.setBandType(source.readString());
            rfBandInfo.setEnable(source.readByte() != 0);
            rfBandInfo.setCurrentChannel(source.readInt());
            // readArrayList needs ChannelInfo's class loader to rebuild the elements. It returns a
            // raw ArrayList, assigned here without a type check, or null when a null list was
            // written.
            rfBandInfo.setChannelInfoList(source.readArrayList(ChannelInfo.class.getClassLoader()));
            return rfBandInfo;
        }

        @Override
        public RFBandInfo[] newArray(int size) {
            return new RFBandInfo[size];
        }
    };

}
