/*
 * Returns whether a login check succeeded, together with the user's LoginInfo, and parcels both:
 * the flag as a single byte and the info as a nested Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 判断用户是否已登录
 * 
 * 
 */
public class IsLoginedResult extends BaseResult implements Parcelable {
    private LoginInfo loginInfo;
    
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }
    
    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flag is stored as 1 or 0 and read back as true for any non-zero byte.
        parcel.writeByte((byte) (isSuccess() ? 1 : 0));
        parcel.writeValue(loginInfo);
    }
    
    public static final Creator<IsLoginedResult> CREATOR = new Creator<IsLoginedResult>() {
        @Override
        public IsLoginedResult createFromParcel(Parcel parcel) {
            IsLoginedResult result = new IsLoginedResult();
            boolean isSuccess = parcel.readByte() != 0;
            result.setSuccess(isSuccess);
            // readValue finds the LoginInfo CREATOR through the class loader given here, so the
            // info is rebuilt in LoginInfo's own parcel order; a null info comes back as null.
            LoginInfo loginInfo = (LoginInfo) parcel.readValue(LoginInfo.class.getClassLoader());
            result.setLoginInfo(loginInfo);
            return result;
        }
        
        @Override
        public IsLoginedResult[] newArray(int size) {
            return new IsLoginedResult[size];
        }
    };
}
