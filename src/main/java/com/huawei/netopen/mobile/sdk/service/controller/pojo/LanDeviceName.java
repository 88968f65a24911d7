/*
 * Wraps one name string so it can be passed between Android components as a Parcelable;
 * writeToParcel writes just that string and CREATOR reads it back into a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LanDeviceName implements Parcelable {
    
    /**
     * CREATOR needs this empty constructor, because it builds a blank object and then fills it
     * through setName.
     */
    public LanDeviceName() {
        
    }
    
    private String name;
    
    public static final Parcelable.Creator<LanDeviceName> CREATOR = new Parcelable.Creator<LanDeviceName>() {
        public LanDeviceName createFromParcel(Parcel in) {
            LanDeviceName lanDeviceName = new LanDeviceName();
            // Parcel.readString returns null when null was written, so a null name survives the
            // round trip as null.
            lanDeviceName.setName(in.readString());
            return lanDeviceName;
        }
        
        public LanDeviceName[] newArray(int size) {
            return new LanDeviceName[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
    
}
