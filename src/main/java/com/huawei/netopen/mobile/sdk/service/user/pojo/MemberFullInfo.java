/*
 * Makes family-member data from MemberInfo Parcelable without adding fields: it writes the
 * inherited values through their getters and reads them back through the setters in the same
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 家庭成员信息，扩展成员信息类，
 */
public class MemberFullInfo extends MemberInfo implements Parcelable {
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getUserAccount());
        // Flags travel as the strings "1" or "0", and CREATOR treats only "1" as true, so a null
        // or any other string reads as false.
        parcel.writeString(isAdminAccount() ? "1" : "0");
        parcel.writeString(getNickname());
        parcel.writeString(getComment());
        parcel.writeString(getPhone());
        parcel.writeString(getEmail());
        parcel.writeString(isDefaultAccount() ? "1" : "0");
        parcel.writeString(getAccountId());
        // The date goes through writeValue, which serializes a Date and writes null as null, and
        // it is read back last.
        parcel.writeValue(getLastLoginDate());
    }
    
    public static final Creator<MemberFullInfo> CREATOR = new Creator<MemberFullInfo>() {
        
        @Override
        public MemberFullInfo createFromParcel(Parcel source) {
            MemberFullInfo memberInfo = new MemberFullInfo();
            memberInfo.setUserAccount(source.readString());
            // The admin flag written from isAdminAccount is restored through setIfAdmin.
            memberInfo.setIfAdmin("1".equals(source.readString()));
            memberInfo.setNickname(source.readString());
            memberInfo.setComment(source.readString());
            memberInfo.setPhone(source.readString());
            memberInfo.setEmail(source.readString());
            memberInfo.setDefaultAccount("1".equals(source.readString()));
            memberInfo.setAccountId(source.readString());
            memberInfo.setLastLoginDate((Date) source.readValue(Date.class.getClassLoader()));
            return memberInfo;
        }
        
        @Override
        public MemberFullInfo[] newArray(int size) {
            return new MemberFullInfo[size];
        }
    };
}
