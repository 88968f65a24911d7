/*
 * Holds a room's ID and name and lets them be passed between Android components as a Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间实体
 * 
 * 
 */
public class RoomMeta implements Parcelable
{
    // 房间ID
    private String roomId;
    
    // 房间名称
    private String roomName;
    
    /**
     * @return the roomId
     */
    public String getRoomId()
    {
        return roomId;
    }
    
    /**
     * @return the roomName
     */
    public String getRoomName()
    {
        return roomName;
    }
    
    /**
     * @param roomId the roomId to set
     */
    public void setRoomId(String roomId)
    {
        this.roomId = roomId;
    }
    
    /**
     * @param roomName the roomName to set
     */
    public void setRoomName(String roomName)
    {
        this.roomName = roomName;
    }
    
    @Override
    public int describeContents()
    {
        // Returns 0 because the object carries only strings and no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // roomId is written before roomName, and createFromParcel reads them in that same order;
        // changing the order on only one side would swap the two values.
        dest.writeString(roomId);
        dest.writeString(roomName);
    }
    
    public static final Parcelable.Creator<RoomMeta> CREATOR = new Creator<RoomMeta>()
    {
        @Override
        public RoomMeta createFromParcel(Parcel source)
        {
            // A new instance is filled through the setters, so a null string written for either
            // field reads back as null.
            RoomMeta result = new RoomMeta();
            result.setRoomId(source.readString());
            result.setRoomName(source.readString());
            return result;
        }
        
        @Override
        public RoomMeta[] newArray(int size)
        {
            return new RoomMeta[size];
        }
    };
}
