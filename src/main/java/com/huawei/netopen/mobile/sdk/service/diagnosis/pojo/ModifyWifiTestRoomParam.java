/*
 * Pairs a room ID with a room name, both plain strings with getters and setters and no checks on
 * either value.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

public class ModifyWifiTestRoomParam
{
    /**
     * ID
     */
    private String roomId;

    /**
     * room name
     */
    private String roomName;

    public String getRoomId()
    {
        return roomId;
    }

    public String getRoomName()
    {
        return roomName;
    }

    public void setRoomId(String roomId)
    {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName)
    {
        this.roomName = roomName;
    }
}
