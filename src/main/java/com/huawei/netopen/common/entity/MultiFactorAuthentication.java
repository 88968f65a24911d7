/*
 * Carries the multi-factor authentication details of a login, five strings that include a
 * temporary token and client id. As a Parcelable, it can be passed between Android components.
 * writeToParcel and the Parcel constructor must use the same field order.
 */
package com.huawei.netopen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 多因素认证 */
public class MultiFactorAuthentication implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance, and newArray to allocate typed arrays
     * when unparceling.
     */
    public static final Parcelable.Creator<MultiFactorAuthentication> CREATOR = new Parcelable.Creator<MultiFactorAuthentication>() {
        @Override public MultiFactorAuthentication createFromParcel(Parcel source) {
            return new MultiFactorAuthentication(source);
        }

        @Override public MultiFactorAuthentication[] newArray(int size) {
            return new MultiFactorAuthentication[size];
        }
    };
    private String enable;

    private String type;

    private String value;

    private String tempToken;

    private String tempClientId;

    public MultiFactorAuthentication() {}

    /**
     * Reads the fields in the order writeToParcel writes them: enable, type, value, tempToken,
     * tempClientId. Changing the order on only one side assigns values to the wrong fields.
     */
    protected MultiFactorAuthentication(Parcel in) {
        this.enable = in.readString();
        this.type = in.readString();
        this.value = in.readString();
        this.tempToken = in.readString();
        this.tempClientId = in.readString();
    }

    @Override public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getEnable() {
        return enable;
    }

    public String getTempClientId() {
        return tempClientId;
    }

    public String getTempToken() {
        return tempToken;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setTempClientId(String tempClientId) {
        this.tempClientId = tempClientId;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * A new field must be written here and read at the same position in the Parcel constructor.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.enable);
        dest.writeString(this.type);
        dest.writeString(this.value);
        dest.writeString(this.tempToken);
        dest.writeString(this.tempClientId);
    }
}
