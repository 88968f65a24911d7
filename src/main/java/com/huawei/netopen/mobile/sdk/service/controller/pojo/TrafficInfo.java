/*
 * Holds the traffic on one channel and the number of neighbouring APs on it, and moves these three
 * values through Android Parcels. The constructors accept either channel and traffic alone,
 * leaving apCount at 0, or all three values.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 信道流量信息 定义终端所有信道的流量信息
 *
 */
public class TrafficInfo implements Parcelable {
    public static final Creator<TrafficInfo> CREATOR = new Creator<TrafficInfo>() {

        @Override
        public TrafficInfo createFromParcel(Parcel source) {
            TrafficInfo trafficInfo = new TrafficInfo();
            // Reads the channel, the traffic and then apCount, the order in which writeToParcel
            // writes them.
            trafficInfo.setChannel(source.readString());
            trafficInfo.setTraffic(source.readString());
            trafficInfo.setApCount(source.readInt());
            return trafficInfo;
        }

        @Override
        public TrafficInfo[] newArray(int size) {
            return new TrafficInfo[size];
        }
    };

    /**
     * 信道
     */
    private String channel;

    /**
     * 该信道的流量
     */
    private String traffic;

    /**
     * 信道相邻的Ap个数
     */
    private int apCount;

    public TrafficInfo() {
    }

    /**
     * apCount keeps its default of 0 here.
     */
    public TrafficInfo(String channel, String traffic) {
        this.channel = channel;
        this.traffic = traffic;
    }

    public TrafficInfo(String channel, String traffic, int apCount) {
        // Delegates, so the two-string constructor is the only one that assigns channel and
        // traffic.
        this(channel, traffic);
        this.apCount = apCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getApCount() {
        return apCount;
    }

    public String getChannel() {
        return channel;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setApCount(int apCount) {
        this.apCount = apCount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two strings and then an int. Swapping any of them without changing CREATOR would
        // misread the values.
        dest.writeString(channel);
        dest.writeString(traffic);
        dest.writeInt(apCount);
    }
}
