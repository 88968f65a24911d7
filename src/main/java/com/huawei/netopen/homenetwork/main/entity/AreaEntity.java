/*
 * Holds one area's id, code and name plus selected and enabled flags, and carries them between
 * Android components as a Parcelable. writeToParcel writes the three strings in the order id,
 * name, code, then each flag as one byte. The Parcel constructor reads them back in that same
 * order, so any change to one must be made to the other. CREATOR is what the platform calls to
 * rebuild instances from a Parcel.
 */
package com.huawei.netopen.homenetwork.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaEntity implements Parcelable {
    /** 区域Id */
    private String areaId;

    /** 区域编码 */
    private String areaCode;

    /** 区域名称 */
    private String areaName;

    private boolean selected;

    private boolean enabled;

    /**
     * Byte values for the two flags in the Parcel; only these two are ever written.
     */
    private static final int STATE_ON = 1;

    private static final int STATE_OFF = 0;

    public AreaEntity() {
    }

    protected AreaEntity(Parcel in) {
        areaId = in.readString();
        areaName = in.readString();
        areaCode = in.readString();
        // A flag is true only when the byte equals STATE_ON, so any other byte reads as false.
        selected = (in.readByte() == STATE_ON) ? true : false;
        enabled = (in.readByte() == STATE_ON) ? true : false;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAreaId() {
        return areaId;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before code, unlike the field declaration order; the Parcel constructor
        // follows this write order.
        dest.writeString(areaId);
        dest.writeString(areaName);
        dest.writeString(areaCode);
        dest.writeByte((byte) (selected ? STATE_ON : STATE_OFF));
        dest.writeByte((byte) (enabled ? STATE_ON : STATE_OFF));
    }

    public static final Creator<AreaEntity> CREATOR = new Creator<AreaEntity>() {
        @Override
        public AreaEntity createFromParcel(Parcel in) {
            return new AreaEntity(in);
        }

        @Override
        public AreaEntity[] newArray(int size) {
            return new AreaEntity[size];
        }
    };
}
