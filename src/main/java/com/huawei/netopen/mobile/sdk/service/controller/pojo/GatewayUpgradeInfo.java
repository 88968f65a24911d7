/*
 * Carries the current and target firmware versions, an upgrade state enum and a description, and
 * makes them Parcelable. The parcel layout does not follow the field order: it is targetVersion,
 * then the state, then upgradeDesc, then currentVersion. CREATOR reads back in exactly that order.
 * The state travels through writeValue and readValue, so it may be null and still round-trip.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网关升级信息
 *
 */
public class GatewayUpgradeInfo implements Parcelable {

    private String currentVersion;
    private String targetVersion;
    private UpgradeState upgradeState;
    private String upgradeDesc;

    /**
     * The three outcomes an upgrade record can report; a null field means no state was set.
     */
    public enum UpgradeState {
        SUCCESS, FAILED, OUT_OF_DATE
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public UpgradeState getUpgradeState() {
        return upgradeState;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public void setUpgradeState(UpgradeState upgradeState) {
        this.upgradeState = upgradeState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The target version comes first and the current version last; createFromParcel must keep
        // this order, or the two version strings would be swapped.
        dest.writeString(targetVersion);
        // writeValue serializes the enum constant and also accepts null, so an unset state
        // survives the round trip.
        dest.writeValue(upgradeState);
        dest.writeString(upgradeDesc);
        dest.writeString(currentVersion);
    }

    public static final Parcelable.Creator<GatewayUpgradeInfo> CREATOR = new Creator<GatewayUpgradeInfo>() {
        @Override
        public GatewayUpgradeInfo createFromParcel(Parcel source) {
            GatewayUpgradeInfo info = new GatewayUpgradeInfo();
            info.setTargetVersion(source.readString());
            // readValue needs a class loader that can resolve the enum; its result is cast back to
            // UpgradeState, and a null stays null.
            info.setUpgradeState((UpgradeState) source.readValue(UpgradeState.class.getClassLoader()));
            info.setUpgradeDesc(source.readString());
            info.setCurrentVersion(source.readString());
            return info;
        }

        @Override
        public GatewayUpgradeInfo[] newArray(int size) {
            return new GatewayUpgradeInfo[size];
        }
    };

}
