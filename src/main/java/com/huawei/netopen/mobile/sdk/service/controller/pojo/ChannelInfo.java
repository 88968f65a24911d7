package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ChannelInfo
 */
public class ChannelInfo implements Parcelable {
    /**
     * Two ints passed as channel then info. The read in CREATOR uses the same order.
     */
    private int channel;

    private int info;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel aDest, int aFlags) {
        aDest.writeInt(channel);
        aDest.writeInt(info);
    }

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        public ChannelInfo createFromParcel(Parcel aSource) {
            // An int always reads as a value, with no null case. A default instance round-trips as
            // 0 and 0.
            ChannelInfo channelInfo = new ChannelInfo();
            channelInfo.setChannel(aSource.readInt());
            channelInfo.setInfo(aSource.readInt());
            return channelInfo;
        }

        public ChannelInfo[] newArray(int aSize) {
            return new ChannelInfo[aSize];
        }
    };

    /**
     * getter method
     *
     * @return the channel
     */
    public int getChannel() {
        return channel;
    }

    /**
     * getter method
     *
     * @return the info
     */
    public int getInfo() {
        return info;
    }

    /**
     * setter method
     *
     * @param channel the channel to set
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * setter method
     *
     * @param info the info to set
     */
    public void setInfo(int info) {
        this.info = info;
    }
}
