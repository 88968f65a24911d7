/*
 * Makes an authentication result Parcelable, carrying only the success flag inherited from
 * BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 华为认证返回结果
 * 
 */
public class HwAuthResult extends BaseResult implements Parcelable {
    public HwAuthResult(){

    }
    /**
     * Reads back the single boxed Boolean that writeToParcel wrote with writeValue; any value
     * added to writeToParcel later must also be read here, in the same order.
     */
    public HwAuthResult(Parcel in) {
        setSuccess((Boolean) in.readValue(Boolean.class.getClassLoader()));
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(isSuccess());
    }
    
    public static final Creator<HwAuthResult> CREATOR = new Creator<HwAuthResult>() {
        @Override
        public HwAuthResult createFromParcel(Parcel in) {
            return new HwAuthResult(in);
        }
        
        @Override
        public HwAuthResult[] newArray(int size) {
            return new HwAuthResult[size];
        }
    };
}
