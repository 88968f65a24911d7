/*
 * Carries an AP's upgrade status: the MAC, current and target versions, a description, whether an
 * upgrade is needed, and the upgrade task state. Objects come from an event JSON object, from
 * setters, or from a Parcel. writeToParcel and the Parcel constructor share a fixed field order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * ap升级入参
 *
 */
public class ApUpgradeInfo implements Parcelable {

    public static final Creator<ApUpgradeInfo> CREATOR = new Creator<ApUpgradeInfo>() {
        @Override
        public ApUpgradeInfo createFromParcel(final Parcel in) {
            return new ApUpgradeInfo(in);
        }

        @Override
        public ApUpgradeInfo[] newArray(final int size) {
            return new ApUpgradeInfo[size];
        }
    };

    /**
     * mac地址
     */
    private String apMac;
    /**
     * 是否需要升级
     */
    private boolean needUpgrade;
    /**
     * 目标版本号
     */
    private String targetVersion;
    /**
     * 当前版本号
     */
    private String currentVersion;
    /**
     * 升级描述信息
     */
    private String upgradeDesc;

    /**
     * AP升级状态
     */
    private ApUpgradeTaskState apUpgradeTaskState;

    /**
     * Leaves the strings null, needUpgrade false and the task state null until setters run.
     */
    public ApUpgradeInfo() {
        super();
    }

    /**
     * Reads targetVersion, currentVersion, upgradeDesc, the needUpgrade byte and apMac in
     * writeToParcel's order; a nonzero byte means true.
     */
    protected ApUpgradeInfo(final Parcel in) {
        targetVersion = in.readString();
        currentVersion = in.readString();
        upgradeDesc = in.readString();
        needUpgrade = in.readByte() != 0;
        apMac = in.readString();
    }

    public ApUpgradeInfo(final JSONObject eventJson) {
        this.targetVersion = JsonUtil.getParameter(eventJson, "targetVersion");
        this.currentVersion = JsonUtil.getParameter(eventJson, "currentVersion");
        this.upgradeDesc = JsonUtil.getParameter(eventJson, "upgradeDesc");
        this.apMac = JsonUtil.getParameter(eventJson, "apMac");
        // needUpgrade is true only when the isNeedUpgrade text equals TRUE in any case. So "true"
        // gives true, while "yes", "1" or a missing value gives false.
        this.needUpgrade = "TRUE".equalsIgnoreCase(JsonUtil.getParameter(eventJson, "isNeedUpgrade")) ? true : false;

        // upgradeState must equal a constant name exactly: "DOWNLOADING" gives DOWNLOADING, but
        // "downloading" or an unknown value leaves apUpgradeTaskState null. getParameter is called
        // again on each pass of the loop.
        ApUpgradeTaskState[] upgradeTaskStates = ApUpgradeTaskState.values();
        for (ApUpgradeTaskState upgradeTaskState : upgradeTaskStates) {
            if (upgradeTaskState.name().equals(JsonUtil.getParameter(eventJson, "upgradeState"))) {
                apUpgradeTaskState = upgradeTaskState;
                break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApMac() {
        return apMac;
    }

    public ApUpgradeTaskState getApUpgradeTaskState() {
        return apUpgradeTaskState;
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

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApUpgradeTaskState(ApUpgradeTaskState apUpgradeTaskState) {
        this.apUpgradeTaskState = apUpgradeTaskState;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setTargetVersion(final String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public void setUpgradeDesc(final String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    /**
     * Writes five fields in the order the Parcel constructor reads them, with needUpgrade as a
     * byte of 1 or 0; the two sides must stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetVersion);
        dest.writeString(currentVersion);
        dest.writeString(upgradeDesc);
        dest.writeByte((byte) (needUpgrade ? 1 : 0));
        dest.writeString(apMac);
    }
}
