/*
 * Carries four long values for one device, sent and received kilobytes plus up and down speed, and
 * passes them across Android components as a Parcelable. The parcel layout is upSpeed, downSpeed,
 * recvKBytes, sendKBytes, which is not the order the fields are declared in, and writeToParcel and
 * CREATOR must both keep it.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LanDeviceTraffic implements Parcelable {
    
    public LanDeviceTraffic() {
        
    }
    
    /**
     * Every counter starts at 0 on a new object, so an unset value and a real zero cannot be told
     * apart.
     */
    private long sendKBytes;
    
    private long recvKBytes;
    
    private long upSpeed;
    
    private long downSpeed;
    
    public static final Parcelable.Creator<LanDeviceTraffic> CREATOR = new Parcelable.Creator<LanDeviceTraffic>() {
        public LanDeviceTraffic createFromParcel(Parcel in) {
            LanDeviceTraffic lanDeviceTraffic = new LanDeviceTraffic();
            // All four values are longs, so a wrong read order throws nothing; swapping the first
            // two reads would silently put the down speed into upSpeed.
            lanDeviceTraffic.setUpSpeed(in.readLong());
            lanDeviceTraffic.setDownSpeed(in.readLong());
            lanDeviceTraffic.setRecvKBytes(in.readLong());
            lanDeviceTraffic.setSendKBytes(in.readLong());
            return lanDeviceTraffic;
        }
        
        public LanDeviceTraffic[] newArray(int size) {
            return new LanDeviceTraffic[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public long getDownSpeed() {
        return downSpeed;
    }
    
    public long getRecvKBytes() {
        return recvKBytes;
    }
    
    public long getSendKBytes() {
        return sendKBytes;
    }
    
    public long getUpSpeed() {
        return upSpeed;
    }
    
    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }
    
    public void setRecvKBytes(long recvKBytes) {
        this.recvKBytes = recvKBytes;
    }
    
    public void setSendKBytes(long sendKBytes) {
        this.sendKBytes = sendKBytes;
    }
    
    public void setUpSpeed(long upSpeed) {
        this.upSpeed = upSpeed;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as read in CREATOR
        dest.writeLong(upSpeed);
        dest.writeLong(downSpeed);
        dest.writeLong(recvKBytes);
        dest.writeLong(sendKBytes);
        
    }
    
}
