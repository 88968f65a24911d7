/*
 * Holds the id and name of the room where a speed-test user is located, and converts them to a
 * JSON object or an Android parcel. CREATOR reads the two strings through the setters in the order
 * writeToParcel writes them: id, then name.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFiTestRoom 网络测速用户位置设置
 *
 */
public class WiFiTestRoom implements Parcelable, IJSONObject {
    public static final Parcelable.Creator<WiFiTestRoom> CREATOR = new Parcelable.Creator<WiFiTestRoom>() {
        public WiFiTestRoom createFromParcel(Parcel in) {
            WiFiTestRoom wiFiTestRoom = new WiFiTestRoom();
            wiFiTestRoom.setRoomId(in.readString());
            wiFiTestRoom.setRoomName(in.readString());
            return wiFiTestRoom;
        }

        public WiFiTestRoom[] newArray(int size) {
            return new WiFiTestRoom[size];
        }
    };

    /**
     * 房间编号
     */
    private String roomId;

    /**
     * 房间名称
     */
    private String roomName;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Keys match the field names. A null id or name is left out because put with a null value
     * removes the key, and a failed put is logged while the object built so far is returned.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("roomName", roomName);
        } catch (JSONException e) {
            Logger.error("WiFiTestRoom", "toJSONObject JSONException");
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without swapping the reads in CREATOR would exchange id and
        // name, since both are strings.
        dest.writeString(roomId);
        dest.writeString(roomName);
    }
}
