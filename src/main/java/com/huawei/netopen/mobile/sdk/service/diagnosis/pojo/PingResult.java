/*
 * Records a ping outcome: a PingStatus, an int pingResult, transmit, receive and lost counts, a
 * loss rate, a long delay and a ttl. It travels only as a Parcel, which the protected Parcel
 * constructor (called by the CREATOR) reads in writeToParcel's order. An object from the
 * no-argument constructor returns -1 from every count, rate, delay and ttl getter until set, while
 * pingResult starts at 0 and the status at null.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PingResult
 *
 */
public class PingResult implements Parcelable {
    /** CREATOR */
    public static final Creator<PingResult> CREATOR = new Creator<PingResult>() {
        @Override
        public PingResult createFromParcel(Parcel parcel) {
            return new PingResult(parcel);
        }
        
        @Override
        public PingResult[] newArray(int size) {
            return new PingResult[size];
        }
    };
    
    /** pingStatus */
    private PingStatus pingStatus;
    
    /** pingResult */
    private int pingResult;
    
    /** transmitCount */
    private int transmitCount = -1;
    
    /** receiveCount */
    private int receiveCount = -1;
    
    /** lostCount */
    private int lostCount = -1;
    
    /** lostRate */
    private int lostRate = -1;
    
    /** delay */
    private long delay = -1;
    
    /** ttl */
    private int ttl = -1;
    
    /** PingResult */
    protected PingResult(Parcel parcel) {
        // readValue restores the status or null first. The ints then follow in fixed order, and
        // delay is the one long, so readLong here must stay paired with writeLong or every later
        // field is misread.
        this.pingStatus = (PingStatus) parcel.readValue(PingStatus.class.getClassLoader());
        this.pingResult = parcel.readInt();
        this.transmitCount = parcel.readInt();
        this.receiveCount = parcel.readInt();
        this.lostCount = parcel.readInt();
        this.lostRate = parcel.readInt();
        this.delay = parcel.readLong();
        this.ttl = parcel.readInt();
    }
    
    /** PingResult */
    public PingResult() {
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /** getDelay */
    public long getDelay() {
        return delay;
    }
    
    /** getLostCount */
    public int getLostCount() {
        return lostCount;
    }
    
    /** getLostRate */
    public int getLostRate() {
        return lostRate;
    }
    
    /** getPingResult */
    public int getPingResult() {
        return pingResult;
    }
    
    /** getPingStatus */
    public PingStatus getPingStatus() {
        return pingStatus;
    }
    
    /** getReceiveCount */
    public int getReceiveCount() {
        return receiveCount;
    }
    
    /** getTransmitCount */
    public int getTransmitCount() {
        return transmitCount;
    }
    
    /** getTtl */
    public int getTtl() {
        return ttl;
    }
    
    /** setDelay */
    public void setDelay(long delay) {
        this.delay = delay;
    }
    
    /** setLostCount */
    public void setLostCount(int lostCount) {
        this.lostCount = lostCount;
    }
    
    /** setLostRate */
    public void setLostRate(int lostRate) {
        this.lostRate = lostRate;
    }
    
    /** setPingResult */
    public void setPingResult(int pingResult) {
        this.pingResult = pingResult;
    }
    
    /** setPingStatus */
    public void setPingStatus(PingStatus pingStatus) {
        this.pingStatus = pingStatus;
    }
    
    /** setReceiveCount */
    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }
    
    /** setTransmitCount */
    public void setTransmitCount(int transmitCount) {
        this.transmitCount = transmitCount;
    }
    
    /** setTtl */
    public void setTtl(int ttl) {
        this.ttl = ttl;
    }
    
    /**
     * Writes the layout the protected constructor reads. Unset fields carry their -1 defaults, so
     * the receiver sees the same values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue lets the initial null status be sent and restored.
        parcel.writeValue(pingStatus);
        parcel.writeInt(pingResult);
        parcel.writeInt(transmitCount);
        parcel.writeInt(receiveCount);
        parcel.writeInt(lostCount);
        parcel.writeInt(lostRate);
        parcel.writeLong(delay);
        parcel.writeInt(ttl);
    }
}
