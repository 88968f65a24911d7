/*
 * Records where a single-point test was taken: x and y coordinates, a room name and a position
 * name. toJSONObject writes a camelCase form that the JSONObject constructor reads back.
 * toCloudJSONObject writes a hyphenated form with only the coordinates and room. The parcel
 * carries x, y, roomName and name in that order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单点测试的位置
 * 
 */
public class SingleTestPosition implements Parcelable, ICloudJSONObject, IJSONObject {
    /** CREATOR */
    public static final Creator<SingleTestPosition> CREATOR = new Creator<SingleTestPosition>() {
        
        @Override
        public SingleTestPosition createFromParcel(Parcel source) {
            // Reads x, y, roomName and name in the order writeToParcel writes them.
            SingleTestPosition res = new SingleTestPosition();
            res.setX(source.readInt());
            res.setY(source.readInt());
            res.setRoomName(source.readString());
            res.setName(source.readString());
            return res;
        }
        
        @Override
        public SingleTestPosition[] newArray(int size) {
            return new SingleTestPosition[size];
        }
        
    };
    
    /**
     * Position label. It is part of the local JSON and the parcel but is left out of
     * toCloudJSONObject.
     */
    private String name;
    
    /** x坐标 */
    private int x;
    
    /** y坐标 */
    private int y;
    
    /** 所在的房间 */
    private String roomName;
    
    /** 构造函数 */
    public SingleTestPosition() {
        
    }
    
    /**
     * 构造函数
     * 
     * @param obj 构造对象的JSON数据
     */
    public SingleTestPosition(JSONObject obj) {
        x = obj.optInt("x");
        y = obj.optInt("y");
        // optString gives an empty string for a missing key, so roomName and name are never null
        // after this constructor. Missing coordinates become 0.
        roomName = obj.optString("roomName");
        name = obj.optString("name");
        
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * @return 返回 name
     */
    public String getName() {
        return name;
    }
    
    /**
     * 房间名称 getter
     * 
     * @return 所在房间名称
     */
    public String getRoomName() {
        return roomName;
    }
    
    /**
     * x坐标getter
     * 
     * @return x坐标
     */
    public int getX() {
        return x;
    }
    
    /**
     * y坐标getter
     * 
     * @return y坐标
     */
    public int getY() {
        return y;
    }
    
    /**
     * @param name 要设置的 name
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * setter
     * 
     * @param roomName 所在房间名称
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
    
    /**
     * setter
     * 
     * @param x x坐标
     */
    public void setX(int x) {
        this.x = x;
    }
    
    /**
     * setter
     * 
     * @param y y坐标
     */
    public void setY(int y) {
        this.y = y;
    }
    
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("x", x);
            jsonObject.put("y", y);
            // The cloud key is "room-name"; a null roomName drops the key, because JSONObject.put
            // with null removes it.
            jsonObject.put("room-name", roomName);
        } catch (JSONException e) {
            Logger.error("SingleTestPosition JSONException", e.getMessage());
        }
        return jsonObject;
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("x", x);
            jsonObject.put("y", y);
            jsonObject.put("roomName", roomName);
            jsonObject.put("name", name);
        } catch (JSONException e) {
            Logger.error("SingleTestPosition JSONException", e.getMessage());
        }
        return jsonObject;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay in step with createFromParcel.
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeString(roomName);
        dest.writeString(name);
        
    }
    
}
