/*
 * Extends BaseResult with a room ID and adds that ID to the JSON form BaseResult produces.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateWifiTestRoomResult extends BaseResult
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

    @Override
    public JSONObject toJSONObject()
    {
        // Starts from the parent's JSON so the inherited keys stay, then adds roomId; a null
        // roomId leaves the key out, and a failed put is only logged.
        JSONObject jsonObject = super.toJSONObject();
        try {
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            Logger.error("CreateWifiTestRoomResult", "toJSONObject error");
        }
        return jsonObject;
    }
}
