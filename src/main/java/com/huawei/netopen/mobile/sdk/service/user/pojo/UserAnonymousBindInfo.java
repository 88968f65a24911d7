/*
 * Holds a phone number and an email as strings and carries them across an Android Parcel.
 * writeToParcel writes phone then email, and CREATOR reads them into a new instance in that same
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAnonymousBindInfo implements Parcelable{

    private String phone;

    private String email;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(email);
    }

    public static final Parcelable.Creator<UserAnonymousBindInfo> CREATOR = new Parcelable.Creator<UserAnonymousBindInfo>() {
        @Override
        public UserAnonymousBindInfo createFromParcel(Parcel in) {
            // Reads follow the write order; swapping them would put the email in phone and the
            // phone in email without any error.
            UserAnonymousBindInfo item = new UserAnonymousBindInfo();
            item.setPhone(in.readString());
            item.setEmail(in.readString());
            return item;
        }

        @Override
        public UserAnonymousBindInfo[] newArray(int size) {
            return new UserAnonymousBindInfo[size];
        }
    };
}
