/*
 * Describes one device by id, name, type, model, online flag, IP address, last-seen time and mac,
 * and carries it between components as a Parcelable. writeToParcel puts the online flag first as
 * one byte, then the strings and the long in a fixed order. The private Parcel constructor reads
 * them back in exactly that order, so a new field must go into both at the same position. The
 * event setters at the end write into the same fields as the plain setters, so whichever call
 * comes last decides what the getters return.
 */
package com.huawei.netopen.homenetwork.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OkcDeviceEntity implements Parcelable {

    private static final int STATE_ON = 1;

    private static final int STATE_OFF = 0;

    private String deviceId;

    private String deviceType;

    private String deviceModel;

    /**
     * Starts as true, so a default-constructed entity counts as online until setOnline(false) is
     * called.
     */
    private boolean online = true;

    private String ipAddress;

    private long lastSeenTime;

    private String mac;

    private String deviceName;

    public OkcDeviceEntity() {
    }

    /**
     * Private, so it is reached only through CREATOR.
     */
    private OkcDeviceEntity(Parcel in) {
        // Any nonzero byte reads as online; writeToParcel only ever writes 0 or 1.
        online = in.readByte() != 0;
        deviceId = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        deviceModel = in.readString();
        ipAddress = in.readString();
        lastSeenTime = in.readLong();
        mac = in.readString();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor: flag, id, name, type, model, IP, last-seen
        // time, mac.
        dest.writeByte((byte) (online ? STATE_ON : STATE_OFF));
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeString(deviceModel);
        dest.writeString(ipAddress);
        dest.writeLong(lastSeenTime);
        dest.writeString(mac);
    }

    public static final Creator<OkcDeviceEntity> CREATOR = new Creator<OkcDeviceEntity>() {
        @Override
        public OkcDeviceEntity createFromParcel(Parcel in) {
            return new OkcDeviceEntity(in);
        }

        @Override
        public OkcDeviceEntity[] newArray(int size) {
            return new OkcDeviceEntity[size];
        }
    };

    public void setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The fields below carry an OKC push event: the gateway's Type is the device name, its Kind the
     * model, its Band the device type, its RSSI the IP-address field and the event name the mac
     * field, as the installation screen reads them.
     */
    public void setType(String type) {
        this.deviceName = type;
    }

    /**
     * The three setters below share fields with setDeviceModel, setDeviceType and setIpAddress, so
     * mixing both kinds of call on one object overwrites values.
     */
    public void setKind(String kind) {
        this.deviceModel = kind;
    }

    public void setBand(String band) {
        this.deviceType = band;
    }

    public void setRssi(String rssi) {
        this.ipAddress = rssi;
    }

    /**
     * Overwrites the same field that setMac and getMac use.
     */
    public void setMsgEvent(String msgEvent) {
        this.mac = msgEvent;
    }
}
