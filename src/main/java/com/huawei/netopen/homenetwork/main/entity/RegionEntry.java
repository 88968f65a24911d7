/*
 * Holds one region's id, name, code, parent id, path and visible and enabled flags, and carries
 * them between components as a Parcelable. writeToParcel writes the five strings in the order id,
 * name, parent id, code, path, then each flag as one byte. The Parcel constructor reads back in
 * that same order, so the two must change together. CREATOR lets the platform rebuild instances
 * and arrays of them.
 */
package com.huawei.netopen.homenetwork.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionEntry implements Parcelable {
    /**
     * 区域Id
     */
    private String regionId;

    /**
     * 区域名称
     */
    private String regionName;

    /**
     * 区域编码
     */
    private String regionCode;

    /**
     * 父Id
     */
    private String parentId;

    private String regionPath;

    private boolean visible;

    private boolean enabled;

    private static final int STATE_ON = 1;

    private static final int STATE_OFF = 0;

    public RegionEntry() {
    }

    /**
     * Read order must mirror writeToParcel exactly; swapping two reads would put one string field
     * into another.
     */
    protected RegionEntry(Parcel in) {
        regionId = in.readString();
        regionName = in.readString();
        parentId = in.readString();
        regionCode = in.readString();
        regionPath = in.readString();
        // Any nonzero byte reads as true; the writer only emits STATE_ON or STATE_OFF.
        visible = in.readByte() != 0;
        enabled = in.readByte() != 0;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRegionName() {
        return regionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent id is written before code, unlike the field declaration order.
        dest.writeString(regionId);
        dest.writeString(regionName);
        dest.writeString(parentId);
        dest.writeString(regionCode);
        dest.writeString(regionPath);
        dest.writeByte((byte) (visible ? STATE_ON : STATE_OFF));
        dest.writeByte((byte) (enabled ? STATE_ON : STATE_OFF));
    }

    /**
     * Used by the platform to rebuild a RegionEntry from a Parcel via the protected constructor.
     */
    public static final Creator<RegionEntry> CREATOR = new Creator<RegionEntry>() {
        @Override
        public RegionEntry createFromParcel(Parcel in) {
            return new RegionEntry(in);
        }

        @Override
        public RegionEntry[] newArray(int size) {
            return new RegionEntry[size];
        }
    };

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath;
    }
}
