/*
 * Holds upstream and downstream traffic totals and up and down speeds, all as longs, and makes
 * them Parcelable. writeToParcel writes four longs in the order usTraffic, dsTraffic, upSpeed,
 * downSpeed. CREATOR rebuilds a new instance through the setters, reading in that same order. The
 * two methods are only correct as a pair, so any new field must be added to both at the same
 * position.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 网关流量信息
 */
public class GatewayTraffic implements Parcelable {

    private long usTraffic;
    private long dsTraffic;
    private long upSpeed;
    private long downSpeed;

    public long getDownSpeed() {
        return downSpeed;
    }

    public long getDsTraffic() {
        return dsTraffic;
    }

    public long getUpSpeed() {
        return upSpeed;
    }

    public long getUsTraffic() {
        return usTraffic;
    }

    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setDsTraffic(long dsTraffic) {
        this.dsTraffic = dsTraffic;
    }

    public void setUpSpeed(long upSpeed) {
        this.upSpeed = upSpeed;
    }

    public void setUsTraffic(long usTraffic) {
        this.usTraffic = usTraffic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses writeLong rather than writeInt so that large byte counts are not truncated; the
        // reader must use readLong for each slot.
        dest.writeLong(usTraffic);
        dest.writeLong(dsTraffic);
        dest.writeLong(upSpeed);
        dest.writeLong(downSpeed);
    }

    public static final Parcelable.Creator<GatewayTraffic> CREATOR = new Creator<GatewayTraffic>() {
        @Override
        public GatewayTraffic createFromParcel(Parcel source) {
            // Each readLong fills the slot written at the same position, for example the third
            // long becomes upSpeed.
            GatewayTraffic info = new GatewayTraffic();
            info.setUsTraffic(source.readLong());
            info.setDsTraffic(source.readLong());
            info.setUpSpeed(source.readLong());
            info.setDownSpeed(source.readLong());
            return info;
        }

        @Override
        public GatewayTraffic[] newArray(int size) {
            return new GatewayTraffic[size];
        }
    };
}
