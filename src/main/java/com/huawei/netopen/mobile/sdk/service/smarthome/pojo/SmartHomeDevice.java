/*
 * Holds the description of one smart home device and carries it in two forms: an Android Parcel
 * for passing between components, and a JSONObject for callers that need JSON. writeToParcel
 * writes the Parcel form and CREATOR reads it back, so both must visit the same fields in the same
 * order, because a Parcel carries no field names. Class properties are nested maps, so both sides
 * frame them with a count, where -1 marks a null map. The setters store values without checks, so
 * any reference field may be null.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能设备
 *
 */
public class SmartHomeDevice implements Parcelable, IJSONObject {

    /**
     * Tag passed to Logger when building the JSON form throws.
     */
    private static final String logTag = SmartHomeDevice.class.getSimpleName();

    private String id;

    private String title;

    private String roomId;

    private String roomName;

    private String name;

    private String sn;

    private String manufacturer;

    private String brand;

    private String productName;

    private boolean online;

    /**
     * Flat property map. It is written with writeMap and read back with readHashMap, so whatever
     * map type was set comes back as a HashMap after a Parcel round trip.
     */
    private Map<String, String> basicProperties;

    /**
     * Properties grouped by class: each outer key names a group that holds its own string map. The
     * Parcel form keeps null apart from empty: null is written as count -1 and empty as count 0.
     */
    private Map<String, Map<String, String>> classProperties;

    private String infoStatusText;

    private boolean ap;


    /**
     *
     * 设备需要的属性
     * 加密码，是否需要加密
     *
     */
    private boolean needPassword=false;

    private String parentDeviceSn;

    private String mac;

    private long onlineTime;

    /**
     * Rebuilds a device by reading fields in the exact order writeToParcel writes them. The last
     * four reads are connect type, dongle type, device number and password flag, matching the last
     * four writes, so a new field must be added at the same spot on both sides.
     */
    public static final Creator<SmartHomeDevice> CREATOR = new Creator<SmartHomeDevice>() {
        public SmartHomeDevice createFromParcel(Parcel p) {
            SmartHomeDevice meta = new SmartHomeDevice();
            meta.setId(p.readString());
            meta.setTitle(p.readString());
            meta.setRoomId(p.readString());
            meta.setRoomName(p.readString());
            meta.setName(p.readString());
            meta.setSn(p.readString());
            meta.setManufacturer(p.readString());
            meta.setBrand(p.readString());
            meta.setProductName(p.readString());
            // Booleans travel as ints: any non-zero value reads as true, which matches the 1 or 0
            // written.
            meta.setOnline(p.readInt() != 0);
            meta.setBasicProperties(p.readHashMap(HashMap.class.getClassLoader()));
            // The count frames classProperties: a negative count restores null, otherwise that
            // many key and map pairs follow. For example, count 2 reads key, map, key, map, while
            // count 0 gives an empty map rather than null.
            int count = p.readInt();
            if (count >= 0) {
                Map<String, Map<String, String>> classProperties = new HashMap<String, Map<String, String>>();
                for (int i = 0; i < count; i++) {
                    classProperties.put(p.readString(), p.readHashMap(HashMap.class.getClassLoader()));
                }
                meta.setClassProperties(classProperties);
            } else {
                meta.setClassProperties(null);
            }
            meta.setInfoStatusText(p.readString());
            meta.setAp(p.readInt() != 0);
            meta.setParentDeviceSn(p.readString());
            meta.setMac(p.readString());
            meta.setOnlineTime(p.readLong());
            meta.setConnectType(p.readString());
            meta.setDongleType(p.readString());
            meta.setDeviceNum(p.readInt());
            meta.setNeedPassword(p.readInt() != 0);

            return meta;
        }

        public SmartHomeDevice[] newArray(int size) {
            return new SmartHomeDevice[size];
        }
    };
    /**
     * Declared after CREATOR but still part of the parcel stream, where it is read and written
     * near the end.
     */
    private String connectType;

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    private String dongleType;

    private int deviceNum;

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getDongleType() {
        return dongleType;
    }

    public void setDongleType(String dongleType) {
        this.dongleType = dongleType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isOnline() {
        return online;
    }

    public Map<String, String> getBasicProperties() {
        return basicProperties;
    }

    public Map<String, Map<String, String>> getClassProperties() {
        return classProperties;
    }

    public String getInfoStatusText() {
        return infoStatusText;
    }

    public boolean isAp() {
        return ap;
    }

    public String getParentDeviceSn() {
        return parentDeviceSn;
    }

    public String getMac() {
        return mac;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setBasicProperties(Map<String, String> basicProperties) {
        this.basicProperties = basicProperties;
    }

    public void setClassProperties(Map<String, Map<String, String>> classProperties) {
        this.classProperties = classProperties;
    }

    public void setInfoStatusText(String infoStatusText) {
        this.infoStatusText = infoStatusText;
    }

    public void setAp(boolean ap) {
        this.ap = ap;
    }

    public void setParentDeviceSn(String parentDeviceSn) {
        this.parentDeviceSn = parentDeviceSn;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    public boolean isNeedPassword() {
        return needPassword;
    }

    /**
     * Writes every field in the order CREATOR reads them. Reordering one side only would shift
     * every later read onto the wrong data.
     */
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(id);
        p.writeString(title);
        p.writeString(roomId);
        p.writeString(roomName);
        p.writeString(name);
        p.writeString(sn);
        p.writeString(manufacturer);
        p.writeString(brand);
        p.writeString(productName);
        p.writeInt(online ? 1 : 0);
        p.writeMap(basicProperties);
        // Writes the size and then each key followed by its inner map, or only -1 when the whole
        // map is null, so CREATOR can tell null from empty.
        if (this.classProperties != null) {
            p.writeInt(this.classProperties.size());
            for (Map.Entry<String, Map<String, String>> entry : this.classProperties.entrySet()) {
                p.writeString(entry.getKey());
                p.writeMap(entry.getValue());
            }
        } else {
            p.writeInt(-1);
        }
        p.writeString(infoStatusText);
        p.writeInt(ap ? 1 : 0);
        p.writeString(parentDeviceSn);
        p.writeString(mac);
        p.writeLong(onlineTime);
        p.writeString(connectType);
        p.writeString(dongleType);
        p.writeInt(deviceNum);
        p.writeInt(needPassword?1:0);
    }

    public void setNeedPassword(boolean needPassword) {
        this.needPassword = needPassword;
    }

    /**
     * Builds a JSON view of the device with one key per field. The ap flag is exported under the
     * key isAp, not ap.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("title", title);
            json.put("roomId", roomId);
            json.put("roomName", this.roomName);
            json.put("name", name);
            json.put("sn", sn);
            json.put("manufacturer", manufacturer);
            json.put("brand", brand);
            json.put("productName", productName);
            json.put("online", online);
            // With Android's JSONObject, putting a null value removes the key, so a null map or a
            // null string field is left out of the output instead of being written as JSON null.
            json.put("basicProperties", basicProperties == null ? null : new JSONObject(basicProperties));
            json.put("classProperties", classProperties == null ? null : new JSONObject(classProperties));
            json.put("infoStatusText", infoStatusText);
            json.put("isAp", ap);
            json.put("parentDeviceSn", parentDeviceSn);
            json.put("mac", mac);
            json.put("onlineTime", onlineTime);
            json.put("connectType", connectType);
            json.put("dongleType", dongleType);
            json.put("deviceNum",deviceNum);
            json.put("needPassword", needPassword);
        } catch (JSONException e) {
            // A JSONException is only logged. The caller still gets the object with whatever keys
            // were added before the failure.
            Logger.error(logTag, String.valueOf(e));
        }
        return json;
    }
}
