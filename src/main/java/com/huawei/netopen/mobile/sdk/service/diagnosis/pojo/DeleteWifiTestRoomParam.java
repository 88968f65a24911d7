/*
 * Carries the ID of one room as a plain string with a getter and setter and no checks.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

public class DeleteWifiTestRoomParam
{
    /**
     * ID
     */
    private String roomId;

    public String getRoomId()
    {
        return roomId;
    }

    public void setRoomId(String roomId)
    {
        this.roomId = roomId;
    }
}
