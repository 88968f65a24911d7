/*
 * Parcelable wrapper around one LedStatus value; writeToParcel stores it with Parcel.writeValue,
 * and CREATOR reads it back with readValue using LedStatus's class loader and casts it.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LedInfo implements Parcelable {
    
    private LedStatus ledStatus;
    
    public static final Parcelable.Creator<LedInfo> CREATOR = new Parcelable.Creator<LedInfo>() {
        public LedInfo createFromParcel(Parcel in) {
            LedInfo ledInfo = new LedInfo();
            // An enum is Serializable, so writeValue stores it in serialized form and readValue
            // rebuilds the same constant; a null status is written as null and reads back as null.
            ledInfo.setLedStatus((LedStatus) in.readValue(LedStatus.class.getClassLoader()));
            return ledInfo;
        }
        
        public LedInfo[] newArray(int size) {
            return new LedInfo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public LedStatus getLedStatus() {
        return ledStatus;
    }
    
    public void setLedStatus(LedStatus ledStatus) {
        this.ledStatus = ledStatus;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ledStatus);
    }
    
}
