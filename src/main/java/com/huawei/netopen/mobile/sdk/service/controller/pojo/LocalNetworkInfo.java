/*
 * Parcelable holder for three two-way choices, each a small nested enum: local network status,
 * whether a gateway login is needed, and the login type. Each choice goes into the parcel as one
 * byte, so writeToParcel and CREATOR must keep the same three-byte order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalNetworkInfo implements Parcelable {
    
    private LocalNetworkStatus localNetworkStatus;
    
    private NeedLoginGateway loginGatewayStatus;

    private LoginType loginType;
    
    public static final Parcelable.Creator<LocalNetworkInfo> CREATOR = new Parcelable.Creator<LocalNetworkInfo>() {
        public LocalNetworkInfo createFromParcel(Parcel in) {
            LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
            // Any byte other than 1 decodes as NO or GATEWAY, so a null field, written as 0, comes
            // back non-null; a fresh object with all three fields null round-trips to NO, NO,
            // GATEWAY.
            localNetworkInfo.setLocalNetworkStatus(in.readByte() == 1 ? LocalNetworkStatus.YES : LocalNetworkStatus.NO);
            localNetworkInfo
                .setLoginGatewayStatus(in.readByte() == 1 ? NeedLoginGateway.YES : NeedLoginGateway.NO);
            localNetworkInfo
                    .setLoginType(in.readByte() == 1 ? LoginType.PLUGIN : LoginType.GATEWAY);
            return localNetworkInfo;
        }
        
        public LocalNetworkInfo[] newArray(int size) {
            return new LocalNetworkInfo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public LocalNetworkStatus getLocalNetworkStatus() {
        return localNetworkStatus;
    }
    
    public NeedLoginGateway getLoginGatewayStatus() {
        return loginGatewayStatus;
    }
    
    public LoginType getLoginType() {
        return loginType;
    }
    
    public void setLocalNetworkStatus(LocalNetworkStatus localNetworkStatus) {
        this.localNetworkStatus = localNetworkStatus;
    }
    
    public void setLoginGatewayStatus(NeedLoginGateway loginGatewayStatus) {
        this.loginGatewayStatus = loginGatewayStatus;
    }
    
    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 only for YES, YES and PLUGIN; every other value, null included, becomes 0.
        dest.writeByte((byte) ((localNetworkStatus == LocalNetworkStatus.YES) ? 1 : 0));
        dest.writeByte((byte) ((loginGatewayStatus == NeedLoginGateway.YES) ? 1 : 0));
        dest.writeByte((byte) ((loginType == LoginType.PLUGIN) ? 1 : 0));
    }
    
    public enum LocalNetworkStatus {
        YES, NO
    }
    
    public enum NeedLoginGateway {
        YES, NO
    }

    /**
     * The parcel maps GATEWAY to byte 0 and PLUGIN to 1; a third constant would be written as 0
     * and read back as GATEWAY.
     */
    public enum LoginType {
        GATEWAY, PLUGIN
    }
    
}
