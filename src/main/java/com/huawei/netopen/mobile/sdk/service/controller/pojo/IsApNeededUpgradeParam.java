/*
 * Carries a list of AP MAC strings as the parameter for an upgrade check, and moves that list
 * through a Parcel as a string list.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IsApNeededUpgradeParam implements Parcelable {
    private List<String> apMacList;

    public IsApNeededUpgradeParam() {
    }

    /**
     * Called by CREATOR. createStringArrayList returns a new ArrayList, or null when
     * writeStringList wrote a null list.
     */
    protected IsApNeededUpgradeParam(Parcel in) {
        apMacList = in.createStringArrayList();
    }

    public static final Creator<IsApNeededUpgradeParam> CREATOR = new Creator<IsApNeededUpgradeParam>() {
        @Override
        public IsApNeededUpgradeParam createFromParcel(Parcel in) {
            return new IsApNeededUpgradeParam(in);
        }

        @Override
        public IsApNeededUpgradeParam[] newArray(int size) {
            return new IsApNeededUpgradeParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getApMacList() {
        return apMacList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here.
     */
    public void setApMacList(List<String> apMacList) {
        this.apMacList = apMacList;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeStringList(apMacList);
    }
}
