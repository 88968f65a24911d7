/*
 * Holds the parameters for an IP ping test: the WAN to send from, the target host, the repetition
 * count, the timeout, the data block size and a DSCP value. It is a plain holder with no range
 * checks, so unset numbers stay 0 and unset strings stay null. Values cross process bounds as a
 * Parcel. writeToParcel and createFromParcel must keep one order: two strings, then four ints.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class IpPingDiagnosticsInfo implements Parcelable {

    public static final Creator<IpPingDiagnosticsInfo> CREATOR = new Creator<IpPingDiagnosticsInfo>() {
        @Override
        public IpPingDiagnosticsInfo createFromParcel(Parcel in) {
            // Reads the fields in exactly the order writeToParcel wrote them. All four numbers are
            // plain ints, so reading them in another order would silently swap values such as
            // timeout and repetitions.
            IpPingDiagnosticsInfo infoObj = new IpPingDiagnosticsInfo();
            infoObj.setWanName(in.readString());
            infoObj.setHost(in.readString());
            infoObj.setNumberOfRepetitions(in.readInt());
            infoObj.setTimeout(in.readInt());
            infoObj.setDataBlockSize(in.readInt());
            infoObj.setDscp(in.readInt());
            return infoObj;
        }

        @Override
        public IpPingDiagnosticsInfo[] newArray(int size) {
            return new IpPingDiagnosticsInfo[size];
        }
    };

    private int dataBlockSize;

    private int dscp;

    private String host;

    private int numberOfRepetitions;

    private int timeout;

    private String wanName;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDataBlockSize() {
        return dataBlockSize;
    }

    public int getDscp() {
        return dscp;
    }

    public String getHost() {
        return host;
    }

    public int getNumberOfRepetitions() {
        return numberOfRepetitions;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getWanName() {
        return wanName;
    }

    public void setDataBlockSize(int dataBlockSize) {
        this.dataBlockSize = dataBlockSize;
    }

    public void setDscp(int dscp) {
        this.dscp = dscp;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setNumberOfRepetitions(int numberOfRepetitions) {
        this.numberOfRepetitions = numberOfRepetitions;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    @Override
    public void writeToParcel(Parcel out, int abit) {
        out.writeString(wanName);
        out.writeString(host);
        out.writeInt(numberOfRepetitions);
        out.writeInt(timeout);
        out.writeInt(dataBlockSize);
        out.writeInt(dscp);
    }
}
