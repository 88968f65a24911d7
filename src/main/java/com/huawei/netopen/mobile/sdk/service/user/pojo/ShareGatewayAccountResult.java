/*
 * Reports the outcome for one shared account: the account, a failure reason and extra information,
 * all strings. It travels across an Android Parcel, with writeToParcel and CREATOR handling the
 * three strings in one fixed order: account, failedReason, additionalInfo.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 共享结果
 * 
 */
public class ShareGatewayAccountResult implements Parcelable {
    
    public static final Creator<ShareGatewayAccountResult> CREATOR = new Creator<ShareGatewayAccountResult>() {
        @Override
        public ShareGatewayAccountResult createFromParcel(final Parcel parcel) {
            // Reads must follow the write order exactly; because all three fields are strings, a
            // mismatch would not fail but would store values in the wrong fields.
            ShareGatewayAccountResult item = new ShareGatewayAccountResult();
            item.setAccount(parcel.readString());
            item.setFailedReason(parcel.readString());
            item.setAddtionalInfo(parcel.readString());
            return item;
        }
        
        @Override
        public ShareGatewayAccountResult[] newArray(final int arg0) {
            return new ShareGatewayAccountResult[arg0];
        }
    };
    
    private String account;
    
    private String failedReason;
    
    /**
     * Filled from the parcel's third string; a null written by writeToParcel is read back as null.
     */
    private String additionalInfo;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getAccount() {
        return account;
    }
    
    public String getAddtionalInfo() {
        return additionalInfo;
    }
    
    public String getFailedReason() {
        return failedReason;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setAddtionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
    
    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(account);
        parcel.writeString(failedReason);
        parcel.writeString(additionalInfo);
    }
    
}
