/*
 * Holds two line registration status strings and carries them across Android Parcels. The CREATOR
 * rebuilds an instance by reading the strings in the same order that writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * VoIPRegStatus
 * 
 */
public class VoipRegStatus implements android.os.Parcelable
{

    private String line1Status;

    private String line2Status;

    /**
     * VoIPRegStatus
     */
    public static final Parcelable.Creator<VoipRegStatus> CREATOR = new Parcelable.Creator<VoipRegStatus>()
    {
        @Override
        public VoipRegStatus createFromParcel(Parcel in)
        {
            VoipRegStatus status = new VoipRegStatus();
            // The reads must follow writeToParcel's order, line1 then line2. Swapping either side
            // would silently exchange the two statuses.
            status.setLine1Status(in.readString());
            status.setLine2Status(in.readString());
            return status;
        }

        @Override
        public VoipRegStatus[] newArray(int size)
        {
            return new VoipRegStatus[size];
        }
    };

    @Override
    public int describeContents()
    {

        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * 获取line1Status
     * 
     * @return line1Status
     */
    public String getLine1Status()
    {
        return line1Status;
    }

    /**
     * 获取line2Status
     * 
     * @return line2Status
     */
    public String getLine2Status()
    {
        return line2Status;
    }

    /**
     * 设置line1Status
     * 
     * @param line1Status
     */
    public void setLine1Status(String line1Status)
    {
        this.line1Status = line1Status;
    }

    /**
     * 设置line2Status
     * 
     * @param line2Status
     */
    public void setLine2Status(String line2Status)
    {
        this.line2Status = line2Status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Any field added here must also be read at the same position in CREATOR.
        dest.writeString(line1Status);
        dest.writeString(line2Status);
    }

}
