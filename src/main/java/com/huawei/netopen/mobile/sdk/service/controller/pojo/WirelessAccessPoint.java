package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data object for one wireless AP, passed between components as a Parcel and sent out as JSON
 * through toJSONObject.
 */
public class WirelessAccessPoint implements Parcelable, IJSONObject {

    /**
     * Rebuilds an AP from a Parcel. It reads fields in exactly the order writeToParcel writes
     * them, so a field added, removed or moved in one method must change the same way in the
     * other, or every later field is read shifted.
     */
    public static final Parcelable.Creator<WirelessAccessPoint> CREATOR = new Parcelable.Creator<WirelessAccessPoint>() {

        @Override
        public WirelessAccessPoint createFromParcel(Parcel source) {
            WirelessAccessPoint cidDevice = new WirelessAccessPoint();
            cidDevice.setUuid(source.readString());
            cidDevice.setManufacturerOUI(source.readString());
            cidDevice.setSerialNumber(source.readString());
            cidDevice.setHardwareVersion(source.readString());
            cidDevice.setSoftwareVersion(source.readString());
            cidDevice.setDeviceStatus(source.readString());
            cidDevice.setUpTime(source.readString());
            // readValue returns the object that writeValue stored, including null, so a missing
            // signal intensity survives the round trip as null.
            cidDevice.setSignalIntensity((SignalIntensity) source.readValue(SignalIntensity.class.getClassLoader()));
            cidDevice.setCurrentChannel(source.readString());
            cidDevice.setP24GCurrentChannel(source.readString());
            cidDevice.setP5GCurrentChannel(source.readString());
            cidDevice.setMac(source.readString());
            cidDevice.setApType((ApType) source.readValue(ApType.class.getClassLoader()));
            cidDevice.setDeviceType(source.readString());
            cidDevice.setParentApMac(source.readString());
            cidDevice.setPlcApMac(source.readString());
            cidDevice.setApName(source.readString());
            cidDevice.setOnlineState(source.readString());
            cidDevice.setDownLinkNegotiationRate(source.readInt());
            cidDevice.setUpLinkNegotiationRate(source.readInt());
            // Booleans go through the Parcel as one byte each. Any non-zero byte reads as true,
            // which matches the 1 or 0 that writeToParcel writes.
            cidDevice.setRadioType24gSwitch(source.readByte() != 0);
            cidDevice.setRadioType5gSwitch(source.readByte() != 0);
            cidDevice.setWiFiEnable(source.readByte() != 0);
            return cidDevice;
        }

        @Override
        public WirelessAccessPoint[] newArray(int size) {
            return new WirelessAccessPoint[size];
        }
    };

    /**
     * The log tag is the simple class name, "WirelessAccessPoint".
     */
    private static final String logTag = WirelessAccessPoint.class.getSimpleName();

    /**
     * Wireless AP's UUID
     */
    private String uuid;

    /**
     * Wireless AP device provider ID
     */
    private String manufacturerOUI;

    /**
     * Wireless AP sequence number
     */
    private String serialNumber;

    /**
     * Wireless AP hardware version
     */
    private String hardwareVersion;

    /**
     * Wireless AP software version
     */
    private String softwareVersion;

    /**
     * Wireless AP running status, such as Up, Down etc
     */
    private String deviceStatus;

    /**
     * Wireless AP online time(s).
     */
    private String upTime;

    /**
     * Wireless AP online signal strength
     */
    private SignalIntensity signalIntensity;

    /**
     * Channel of 2.4G
     */
    private String currentChannel;

    /**
     * Current channel of wireless AP 2.4G, such as 3, 6, 9, 11 etc.
     */
    private String p24GCurrentChannel;

    /**
     * Current channel of wireless AP 5G, such as 36, 38, 44, 48 etc.
     */
    private String p5GCurrentChannel;

    /**
     * Wireless AP network interface MAC address.
     */
    private String mac;

    /**
     * Supported types of wireless AP, such as standalone, fit with main AP,
     * fitAP etc.
     */
    private ApType apType;

    /**
     * Provide the device type, such as AP, Powerline/AP
     */
    private String deviceType;

    /**
     * Parent AP's MAC address
     * <p/>
     * description: The parent device MAC address is empty if the device is
     * standalone.
     */
    private String parentApMac;

    /**
     * Connecting with wireless AP device via PLC address.
     */
    private String plcApMac;

    /**
     * Wireless AP's alias name
     */
    private String apName;

    /**
     * Wireless AP running status.
     */
    private String onlineState;

    /**
     * Down link speed of AP with 100M, 1000M etc.
     */
    private int downLinkNegotiationRate;

    /**
     * Uplink negotiation rate, kept as an int and written to the Parcel just after the downlink
     * rate.
     */
    private int upLinkNegotiationRate;

    /**
     * Indicator of radio interface status of 2.4G.
     */
    private boolean radioType24gSwitch;

    /**
     * Indicator of radio interface status of 5G.
     */
    private boolean radioType5gSwitch;

    /**
     * Indicator of wireless switch, false means close, true means open.
     */
    private boolean wiFiEnable;

    /**
     * Get the wireless AP name
     *
     * @return
     */
    public String getApName() {
        return apName;
    }

    /**
     * gets the type of AP: fatAp / FitAp
     *
     * @return
     */
    public ApType getApType() {
        return apType;
    }

    /**
     * gets the current channel of 2.4G interface
     *
     * @return The channel 1~13
     */
    public String getCurrentChannel() {
        return currentChannel;
    }

    /**
     * Get device state, the value of online is Up, of offline is Down
     *
     * @return
     */
    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Get the Speed of down link, such as 100M, 1000M, etc.
     *
     * @return
     */
    public int getDownLinkNegotiationRate() {
        return downLinkNegotiationRate;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturerOUI() {
        return manufacturerOUI;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOnlineState() {
        return onlineState;
    }

    /**
     * Get current channel of wireless AP, such as 3, 6, 9, 11 etc.
     *
     * @return
     */
    public String getP24GCurrentChannel() {
        return p24GCurrentChannel;
    }

    /**
     * Get current channel of wireless AP, such as 36, 38, 44, 48, 149, 153,
     * 157, 161
     *
     * @return
     */
    public String getP5GCurrentChannel() {
        return p5GCurrentChannel;
    }

    public String getParentApMac() {
        return parentApMac;
    }

    public String getPlcApMac() {
        return plcApMac;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * gets the signal intensity
     *
     * @return
     */
    public SignalIntensity getSignalIntensity() {
        return signalIntensity;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public int getUpLinkNegotiationRate() {
        return upLinkNegotiationRate;
    }

    /**
     * gets AP online time in seconds
     *
     * @return
     */
    public String getUpTime() {
        return upTime;
    }

    /**
     * gets AP's UUID
     *
     * @return
     */
    public String getUuid() {
        return uuid;
    }

    public boolean isRadioType24gSwitch() {
        return radioType24gSwitch;
    }

    public boolean isRadioType5gSwitch() {
        return radioType5gSwitch;
    }

    public boolean isWiFiEnable() {
        return wiFiEnable;
    }

    /**
     * Set the wireless AP name
     *
     * @param apName
     */
    public void setApName(String apName) {
        this.apName = apName;
    }

    /**
     * sets type of AP: fatAp / FitAp
     *
     * @param apType
     */
    public void setApType(ApType apType) {
        this.apType = apType;
    }

    public void setCurrentChannel(String currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDownLinkNegotiationRate(int downLinkNegotiationRate) {
        this.downLinkNegotiationRate = downLinkNegotiationRate;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturerOUI(String manufacturerOUI) {
        this.manufacturerOUI = manufacturerOUI;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public void setP24GCurrentChannel(String p24GCurrentChannel) {
        this.p24GCurrentChannel = p24GCurrentChannel;
    }

    public void setP5GCurrentChannel(String p5GCurrentChannel) {
        this.p5GCurrentChannel = p5GCurrentChannel;
    }

    public void setParentApMac(String parentApMac) {
        this.parentApMac = parentApMac;
    }

    public void setPlcApMac(String plcApMac) {
        this.plcApMac = plcApMac;
    }

    public void setRadioType24gSwitch(boolean radioType24gSwitch) {
        this.radioType24gSwitch = radioType24gSwitch;
    }

    public void setRadioType5gSwitch(boolean radioType5gSwitch) {
        this.radioType5gSwitch = radioType5gSwitch;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * sets the signal intensity
     *
     * @param signalIntensity
     */
    public void setSignalIntensity(SignalIntensity signalIntensity) {
        this.signalIntensity = signalIntensity;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setUpLinkNegotiationRate(int upLinkNegotiationRate) {
        this.upLinkNegotiationRate = upLinkNegotiationRate;
    }

    /**
     * sets AP online time in seconds
     *
     * @param upTime
     */
    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    /**
     * sets AP's UUID
     *
     * @param uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Set the wireless interface open or closed, value true means open,
     * otherwise closed
     *
     * @param wiFiEnable
     */
    public void setWiFiEnable(boolean wiFiEnable) {
        this.wiFiEnable = wiFiEnable;
    }

    /**
     * Builds JSON with one key per field. The key for wiFiEnable is "isWiFiEnable", not
     * "wiFiEnable", so a reader must use that key.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject wirelessAPJson = new JSONObject();
        // A JSONException here is logged and swallowed, so the caller gets whatever keys were put
        // before the failure, never an exception.
        try {
            // JSONObject.put with a null value removes the key, so null string fields are simply
            // absent from the output instead of being written as null.
            wirelessAPJson.put("uuid", this.uuid);
            wirelessAPJson.put("manufacturerOUI", this.manufacturerOUI);
            wirelessAPJson.put("serialNumber", this.serialNumber);
            wirelessAPJson.put("hardwareVersion", this.hardwareVersion);
            wirelessAPJson.put("softwareVersion", this.softwareVersion);
            wirelessAPJson.put("deviceStatus", this.deviceStatus);
            wirelessAPJson.put("upTime", this.upTime);
            // signalIntensity and apType below are written by name(), and a null one is left out
            // like a null string field.
            wirelessAPJson.put("signalIntensity", this.signalIntensity == null ? null : this.signalIntensity.name());
            wirelessAPJson.put("currentChannel", this.currentChannel);
            wirelessAPJson.put("p24GCurrentChannel", this.p24GCurrentChannel);
            wirelessAPJson.put("p5GCurrentChannel", this.p5GCurrentChannel);
            wirelessAPJson.put("mac", this.mac);
            wirelessAPJson.put("apType", this.apType == null ? null : this.apType.name());
            wirelessAPJson.put("deviceType", this.deviceType);
            wirelessAPJson.put("parentApMac", this.parentApMac);
            wirelessAPJson.put("plcApMac", this.plcApMac);
            wirelessAPJson.put("apName", this.apName);
            wirelessAPJson.put("onlineState", this.onlineState);
            // The rates are written as JSON numbers and the switches as JSON booleans, not as
            // strings.
            wirelessAPJson.put("downLinkNegotiationRate", this.downLinkNegotiationRate);
            wirelessAPJson.put("upLinkNegotiationRate", this.upLinkNegotiationRate);
            wirelessAPJson.put("radioType24gSwitch", this.radioType24gSwitch);
            wirelessAPJson.put("radioType5gSwitch", this.radioType5gSwitch);
            wirelessAPJson.put("isWiFiEnable", this.wiFiEnable);
        } catch (JSONException e) {
            Logger.error(logTag, String.valueOf(e));
        }
        return wirelessAPJson;
    }

    /**
     * Write order is the wire format the CREATOR reads back. Keep the two lists in step, field by
     * field and type by type: string, value, int or byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(manufacturerOUI);
        dest.writeString(serialNumber);
        dest.writeString(hardwareVersion);
        dest.writeString(softwareVersion);
        dest.writeString(deviceStatus);
        dest.writeString(upTime);
        // writeValue accepts null and records its type, which readValue needs to restore the enum.
        dest.writeValue(signalIntensity);
        dest.writeString(currentChannel);
        dest.writeString(p24GCurrentChannel);
        dest.writeString(p5GCurrentChannel);
        dest.writeString(mac);
        dest.writeValue(apType);
        dest.writeString(deviceType);
        dest.writeString(parentApMac);
        dest.writeString(plcApMac);
        dest.writeString(apName);
        dest.writeString(onlineState);
        dest.writeInt(downLinkNegotiationRate);
        dest.writeInt(upLinkNegotiationRate);
        dest.writeByte((byte) (radioType24gSwitch ? 1 : 0));
        dest.writeByte((byte) (radioType5gSwitch ? 1 : 0));
        dest.writeByte((byte) (wiFiEnable ? 1 : 0));
    }
}
