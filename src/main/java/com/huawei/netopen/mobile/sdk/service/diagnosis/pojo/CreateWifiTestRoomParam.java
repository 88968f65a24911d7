/*
 * Carries the name of a room as a plain string with a getter and setter and no checks.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

public class CreateWifiTestRoomParam
{
    /**
     * room name
     */
    private String roomName;

    public String getRoomName()
    {
        return roomName;
    }

    public void setRoomName(String roomName)
    {
        this.roomName = roomName;
    }
}
