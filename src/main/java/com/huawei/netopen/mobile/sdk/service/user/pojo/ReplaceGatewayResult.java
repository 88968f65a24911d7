package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * ReplaceGateway results
 */
public class ReplaceGatewayResult extends BaseResult implements Parcelable {


    /**
     * deviceId of the New Gateway
     */
    private String newDeviceId;

    /**
     * empty constructor
     */
    public ReplaceGatewayResult() {
        //do nothing
    }

    /**
     * Getter for newDeviceId of the New Gateway
     *
     * @return newDeviceId of the New Gateway
     */
    public String getNewDeviceId() {
        return newDeviceId;
    }

    /**
     * Setter for newDeviceId of the New Gateway
     *
     * @param deviceId the new info to set
     */
    public void setNewDeviceId(final String deviceId) {
        this.newDeviceId = deviceId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only the success flag from BaseResult is parcelled, as one byte holding 1 or 0. Other
        // BaseResult state is not carried across.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeString(newDeviceId);
    }

    public static final Creator<ReplaceGatewayResult> CREATOR = new Creator<ReplaceGatewayResult>() {
        @Override
        public ReplaceGatewayResult createFromParcel(final Parcel in) {
            ReplaceGatewayResult o = new ReplaceGatewayResult();
            // Only a byte equal to 1 reads back as success.
            o.setSuccess(1 == in.readByte());
            o.setNewDeviceId(in.readString());
            return o;
        }

        @Override
        public ReplaceGatewayResult[] newArray(final int size) {
            return new ReplaceGatewayResult[size];
        }
    };

}
