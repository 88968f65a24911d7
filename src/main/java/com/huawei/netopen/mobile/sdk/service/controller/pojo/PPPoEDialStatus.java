/*
 * Holds two parallel sets of dial results, each a connected flag, a WANStatus and a DialReason,
 * with the second set marked by the 1 suffix. As a Parcelable, writeToParcel emits the first set
 * and then the second. CREATOR reads them back in that same sequence through the setters. toString
 * prints all six values.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PPPoEDialStatus implements Parcelable {

    private boolean connectionStatus;

    private WANStatus wanStatus;

    private DialReason dialReason;

    /**
     * The second set is independent of the first; nothing in this class keeps the two consistent.
     */
    private boolean connectionStatus1;

    private WANStatus wanStatus1;

    private DialReason dialReason1;

    @Override
    public int describeContents() {
        return 0;
    }

    public DialReason getDialReason() {
        return dialReason;
    }

    public DialReason getDialReason1() {
        return dialReason1;
    }

    public WANStatus getWanStatus() {
        return wanStatus;
    }

    public WANStatus getWanStatus1() {
        return wanStatus1;
    }

    public boolean isConnectionStatus() {
        return connectionStatus;
    }

    public boolean isConnectionStatus1() {
        return connectionStatus1;
    }

    public void setConnectionStatus(boolean connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public void setConnectionStatus1(boolean connectionStatus1) {
        this.connectionStatus1 = connectionStatus1;
    }

    public void setDialReason(DialReason dialReason) {
        this.dialReason = dialReason;
    }

    public void setDialReason1(DialReason dialReason1) {
        this.dialReason1 = dialReason1;
    }

    public void setWanStatus(WANStatus wanStatus) {
        this.wanStatus = wanStatus;
    }

    public void setWanStatus1(WANStatus wanStatus1) {
        this.wanStatus1 = wanStatus1;
    }

    @Override
    public String toString() {
        // Null status or reason values appear as the word null, because string concatenation
        // converts them that way.
        return "PPPoEDialStatus [connectionStatus=" + connectionStatus + ", wanStatus=" + wanStatus + ", dialReason=" + dialReason + ", connectionStatus1=" + connectionStatus1
                + ", wanStatus1=" + wanStatus1 + ", dialReason1=" + dialReason1 + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 for true and 0 for false. createFromParcel turns any
        // nonzero byte back into true.
        dest.writeByte((byte) (connectionStatus ? 1 : 0));
        // writeValue tags each value with its kind. The matching readValue, given the type's class
        // loader, then returns an equal value, or null when none was set.
        dest.writeValue(wanStatus);
        dest.writeValue(dialReason);
        dest.writeByte((byte) (connectionStatus1 ? 1 : 0));
        dest.writeValue(wanStatus1);
        dest.writeValue(dialReason1);
    }


    public static final Creator<PPPoEDialStatus> CREATOR = new Creator<PPPoEDialStatus>() {
        @Override
        public PPPoEDialStatus createFromParcel(Parcel source) {
            PPPoEDialStatus dialStatus = new PPPoEDialStatus();
            dialStatus.setConnectionStatus(source.readByte() != 0);
            // Each read must follow the write order exactly: flag byte, status, reason, then the
            // same three again for the second set.
            dialStatus.setWanStatus((WANStatus) source.readValue(WANStatus.class.getClassLoader()));
            dialStatus.setDialReason((DialReason) source.readValue(DialReason.class.getClassLoader()));
            dialStatus.setConnectionStatus1(source.readByte() != 0);
            dialStatus.setWanStatus1((WANStatus) source.readValue(WANStatus.class.getClassLoader()));
            dialStatus.setDialReason1((DialReason) source.readValue(DialReason.class.getClassLoader()));
            return dialStatus;
        }

        @Override
        public PPPoEDialStatus[] newArray(int size) {
            return new PPPoEDialStatus[size];
        }
    };
}
