/*
 * Holds the input for binding a gateway device: the admin account, password and device MAC come
 * from the ReplaceGatewayParam parent, and this class adds a nickname, a service account and a
 * bind-once flag. As a Parcelable, writeToParcel and CREATOR must keep the same field order: the
 * three parent strings, then the nickname, the service account and a single byte for the flag.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定设备 SDK入参
 */
public class BindGatewayParam extends ReplaceGatewayParam implements Parcelable
{
    /**
     * Rebuilds the object by calling setters in exactly the order writeToParcel wrote, including
     * the three inherited fields set through the parent's setters.
     */
    public static final Parcelable.Creator<BindGatewayParam> CREATOR = new Parcelable.Creator<BindGatewayParam>()
                                                                     {
                                                                         @Override
                                                                         public BindGatewayParam createFromParcel(Parcel source)
                                                                         {
                                                                             BindGatewayParam bindGatewayParam = new BindGatewayParam();
                                                                             bindGatewayParam.setGatewayAdminAccount(source.readString());
                                                                             bindGatewayParam.setGatewayAdminPassword(source.readString());
                                                                             bindGatewayParam.setDeviceMac(source.readString());
                                                                             bindGatewayParam.setGatewayNickName(source.readString());
                                                                             bindGatewayParam.setServiceAccount(source.readString());
                                                                             // The flag travels as a byte; only the value 1
                                                                             // restores true, so 0 or any other byte gives false.
                                                                             bindGatewayParam.setOnlyBindOnce(1 == source.readByte());
                                                                             return bindGatewayParam;
                                                                         }

                                                                         @Override
                                                                         public BindGatewayParam[] newArray(int size)
                                                                         {
                                                                             return new BindGatewayParam[size];
                                                                         }
                                                                     };

    private String gatewayNickName;

    private String serviceAccount;

    private boolean onlyBindOnce;

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getGatewayNickName()
    {
        return gatewayNickName;
    }

    public String getServiceAccount()
    {
        return serviceAccount;
    }

    public boolean isOnlyBindOnce()
    {
        return onlyBindOnce;
    }

    public void setGatewayNickName(final String gatewayNickName)
    {
        this.gatewayNickName = gatewayNickName;
    }

    public void setOnlyBindOnce(final boolean onlyBindOnce)
    {
        this.onlyBindOnce = onlyBindOnce;
    }

    /**
     * @param serviceAccount
     *            the serviceAccount to set
     */
    public void setServiceAccount(final String serviceAccount)
    {
        this.serviceAccount = serviceAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parent fields are read through getters because they belong to ReplaceGatewayParam; they
        // go first to match the CREATOR's read order.
        dest.writeString(this.getGatewayAdminAccount());
        dest.writeString(this.getGatewayAdminPassword());
        dest.writeString(this.getDeviceMac());
        dest.writeString(this.gatewayNickName);
        dest.writeString(this.serviceAccount);
        // Writes 1 for true and 0 for false, the encoding the CREATOR decodes.
        dest.writeByte((byte) (isOnlyBindOnce() ? 1 : 0));
    }
}
