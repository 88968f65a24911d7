/*
 * Holds the outcome of binding a gateway: the success flag from BaseResult plus the id of the
 * bound device. As a Parcelable it writes the flag as one byte followed by the id string, and
 * CREATOR reads them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 绑定设备 结果
 */
public class BindGatewayResult extends BaseResult implements Parcelable
{
    public static final Parcelable.Creator<BindGatewayResult> CREATOR = new Parcelable.Creator<BindGatewayResult>()
                                                                     {
                                                                         @Override
                                                                         public BindGatewayResult createFromParcel(Parcel source)
                                                                         {
                                                                            // Starts from an empty result and fills it field by
                                                                            // field; the read order must stay byte first, then
                                                                            // string, as in writeToParcel.
                                                                            BindGatewayResult gatewayResult = new BindGatewayResult();
                                                                            // A byte of 1 means success; any other value reads
                                                                            // as false.
                                                                            gatewayResult.setSuccess(1 == source.readByte());
                                                                            gatewayResult.setDeviceId(source.readString());
                                                                             return gatewayResult;
                                                                         }

                                                                         @Override
                                                                         public BindGatewayResult[] newArray(int size)
                                                                         {
                                                                             return new BindGatewayResult[size];
                                                                         }
                                                                     };

    private String deviceId;

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(final String deviceId)
    {
        this.deviceId = deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Success is encoded as 1 and failure as 0; AppAuthResult instead uses writeValue for the
        // same flag, so the two parcel formats are not interchangeable.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeString(this.deviceId);
    }
}
