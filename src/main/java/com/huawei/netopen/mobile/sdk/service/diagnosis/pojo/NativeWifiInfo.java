/*
 * Holds one Wi-Fi connection's radio and IP settings and converts them between three forms: an
 * Android Parcel, a JSON object with camelCase keys, and a JSON object with hyphenated keys. The
 * JSONObject constructor reads the camelCase keys that toJSONObject writes, so those two
 * round-trip. The hyphenated output of toCloudJSONObject has no matching reader here. The CREATOR
 * reads parcel fields in exactly the order writeToParcel writes them, so adding or moving a field
 * means changing both methods together.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NativeWifiInfo
 *
 */
public class NativeWifiInfo implements Parcelable, ICloudJSONObject, IJSONObject {
    
    /** signalStrengthQuality */
    public enum SignalStrengthQuality {
        /** UNUSABLE */
        UNUSABLE,
        /** VERY_POOR */
        VERY_POOR,
        /** POOR */
        POOR,
        /** NORMAL */
        NORMAL,
        /** GOOD */
        GOOD
    }
    
    /** CREATOR */
    public static final Creator<NativeWifiInfo> CREATOR = new Creator<NativeWifiInfo>() {
        
        // Lets the Parcelable machinery allocate typed arrays; every slot starts out null.
        @Override
        public NativeWifiInfo[] newArray(int size) {
            return new NativeWifiInfo[size];
        }
        
        // A Parcel stores no field names, so reads must follow writeToParcel's sequence exactly;
        // swapping two reads would put a value into the wrong field or misread the rest of the
        // stream.
        @Override
        public NativeWifiInfo createFromParcel(Parcel parcel) {
            NativeWifiInfo nativeWifiInfo = new NativeWifiInfo();
            
            // The four strings come first, in field order; writeString and readString carry null,
            // so a null field comes back null.
            nativeWifiInfo.setWifiSecurityMethod(parcel.readString());
            nativeWifiInfo.setSsid(parcel.readString());
            nativeWifiInfo.setBssid(parcel.readString());
            nativeWifiInfo.setWifiProtocolVersion(parcel.readString());
            nativeWifiInfo.setChannel(parcel.readInt());
            nativeWifiInfo.setSignalStrength(parcel.readInt());
            // The quality enum goes through writeValue/readValue rather than a string or int,
            // because that pair records the value's type and can carry null; the cast assumes the
            // written value was this enum or null.
            nativeWifiInfo.setSignalStrengthQuality(
                (SignalStrengthQuality) parcel.readValue(SignalStrengthQuality.class.getClassLoader()));
            nativeWifiInfo.setLinkedSpeed(parcel.readInt());
            // This uses the same null-capable pairing as the quality field, with
            // WifiFrequencyBand's class loader passed so the value can be resolved.
            nativeWifiInfo.setWifiFrequencyBand(
                (WifiFrequencyBand) parcel.readValue(WifiFrequencyBand.class.getClassLoader()));
            nativeWifiInfo.setIp(parcel.readString());
            nativeWifiInfo.setGateway(parcel.readString());
            nativeWifiInfo.setSubnetMask(parcel.readString());
            nativeWifiInfo.setDns1(parcel.readString());
            nativeWifiInfo.setDns2(parcel.readString());
            
            return nativeWifiInfo;
        }
    };
    
    /** wifiSecurityMethod */
    private String wifiSecurityMethod;
    
    /** ssid */
    private String ssid;
    
    /** bssid */
    private String bssid;
    
    /** wifiProtocolVersion */
    private String wifiProtocolVersion;
    
    /** channel */
    private int channel;
    
    /** signalStrength */
    private int signalStrength;
    
    /** signalStrengthQuality */
    private SignalStrengthQuality signalStrengthQuality;
    
    /** linkedSpeed */
    private int linkedSpeed;
    
    /** wifiFrequencyBand */
    private WifiFrequencyBand wifiFrequencyBand;
    
    /** ip */
    private String ip;
    
    /** gateway */
    private String gateway;
    
    /** subnetMask */
    private String subnetMask;
    
    /** dns1 */
    private String dns1;
    
    /** dns2 */
    private String dns2;
    
    /** NativeWifiInfo */
    public NativeWifiInfo() {
    }
    
    /** NativeWifiInfo */
    public NativeWifiInfo(JSONObject jsonObject) {
        // optString and optInt never throw on a missing key. An absent string becomes an empty
        // string and an absent number becomes 0, so sparse JSON yields empty strings and zeros,
        // not nulls.
        this.wifiSecurityMethod = jsonObject.optString("wifiSecurityMethod");
        this.ssid = jsonObject.optString("ssid");
        this.bssid = jsonObject.optString("bssid");
        this.wifiProtocolVersion = jsonObject.optString("wifiProtocolVersion");
        this.channel = jsonObject.optInt("channel");
        this.signalStrength = jsonObject.optInt("signalStrength");
        // The emptiness check leaves the field null when the key is missing or blank, since
        // valueOf on an empty string would throw.
        if (!StringUtils.isEmpty(jsonObject.optString("signalStrengthQuality"))) {
            // valueOf needs the exact constant name. "GOOD" maps to GOOD, but "good" or an unknown
            // word throws IllegalArgumentException out of this constructor.
            this.signalStrengthQuality = SignalStrengthQuality.valueOf(jsonObject.optString("signalStrengthQuality"));
        }
        this.linkedSpeed = jsonObject.optInt("linkedSpeed");
        // This is the same guard as for the quality. A non-empty text that is not a
        // WifiFrequencyBand constant name also throws here.
        if (!StringUtils.isEmpty(jsonObject.optString("wifiFrequencyBand"))) {
            this.wifiFrequencyBand = WifiFrequencyBand.valueOf(jsonObject.optString("wifiFrequencyBand"));
        }
        this.ip = jsonObject.optString("ip");
        this.gateway = jsonObject.optString("gateway");
        this.subnetMask = jsonObject.optString("subnetMask");
        this.dns1 = jsonObject.optString("dns1");
        this.dns2 = jsonObject.optString("dns2");
    }
    
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /** getBssid */
    public String getBssid() {
        return bssid;
    }
    
    /** getChannel */
    public int getChannel() {
        return channel;
    }
    
    /** getDns1 */
    public String getDns1() {
        return dns1;
    }
    
    /** getDns2 */
    public String getDns2() {
        return dns2;
    }
    
    /** getGateway */
    public String getGateway() {
        return gateway;
    }
    
    /** getIp */
    public String getIp() {
        return ip;
    }
    
    /** getLinkedSpeed */
    public int getLinkedSpeed() {
        return linkedSpeed;
    }
    
    /** getSignalStrength */
    public int getSignalStrength() {
        return signalStrength;
    }
    
    /** getSignalStrengthQuality */
    public SignalStrengthQuality getSignalStrengthQuality() {
        return signalStrengthQuality;
    }
    
    /** getSsid */
    public String getSsid() {
        return ssid;
    }
    
    /** getSubnetMask */
    public String getSubnetMask() {
        return subnetMask;
    }
    
    /** getWifiFrequencyBand */
    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
    }
    
    /** getWifiProtocolVersion */
    public String getWifiProtocolVersion() {
        return wifiProtocolVersion;
    }
    
    /** getWifiSecurityMethod */
    public String getWifiSecurityMethod() {
        return wifiSecurityMethod;
    }
    
    /** setBssid */
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
    
    /** setChannel */
    public void setChannel(int channel) {
        this.channel = channel;
    }
    
    /** setDns1 */
    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }
    
    /** setDns2 */
    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }
    
    /** setGateway */
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
    
    /** setIp */
    public void setIp(String ip) {
        this.ip = ip;
    }
    
    /** setLinkedSpeed */
    public void setLinkedSpeed(int linkedSpeed) {
        this.linkedSpeed = linkedSpeed;
    }
    
    /** setSignalStrength */
    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
    
    /** setSignalStrengthQuality */
    public void setSignalStrengthQuality(SignalStrengthQuality signalStrengthQuality) {
        this.signalStrengthQuality = signalStrengthQuality;
    }
    
    /** setSsid */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
    
    /** setSubnetMask */
    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }
    
    /** setWifiFrequencyBand */
    public void setWifiFrequencyBand(WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }
    
    /** setWifiProtocolVersion */
    public void setWifiProtocolVersion(String wifiProtocolVersion) {
        this.wifiProtocolVersion = wifiProtocolVersion;
    }
    
    /** setWifiSecurityMethod */
    public void setWifiSecurityMethod(String wifiSecurityMethod) {
        this.wifiSecurityMethod = wifiSecurityMethod;
    }
    
    /**
     * Builds the hyphenated-key form; for example ssid is written as "ssid-name" and bssid as
     * "bss-id". The int fields are always present, while a null string or enum field drops its
     * key, because org.json's put removes the mapping for a null value. A JSONException is only
     * logged, and the object built so far is returned.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wifi-security-method", this.wifiSecurityMethod);
            jsonObject.put("bss-id", this.bssid);
            jsonObject.put("linked-speed", this.linkedSpeed);
            jsonObject.put("gateway", this.gateway);
            jsonObject.put("signal-strength", this.signalStrength);
            jsonObject.put("wifi-protocol-version", this.wifiProtocolVersion);
            jsonObject.put("ssid-name", this.ssid);
            jsonObject.put("ip", this.ip);
            // The enum object itself is stored. A null quality removes the key instead of writing
            // a JSON null.
            jsonObject.put("signal-strength-quality", this.signalStrengthQuality);
            jsonObject.put("dns1", this.dns1);
            jsonObject.put("dns2", this.dns2);
            jsonObject.put("wifi-frequency-band", this.wifiFrequencyBand);
            jsonObject.put("channel", this.channel);
            jsonObject.put("subnet-mask", this.subnetMask);
        } catch (JSONException e) {
            Logger.error("TestWifiInfo", "TestWifiInfo JSONException");
        }
        return jsonObject;
    }
    
    /**
     * Writes the same camelCase keys the JSONObject constructor reads. A null string field is
     * omitted and reads back as an empty string, while an omitted enum reads back as null.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wifiSecurityMethod", this.wifiSecurityMethod);
            jsonObject.put("ssid", this.ssid);
            jsonObject.put("bssid", this.bssid);
            jsonObject.put("wifiProtocolVersion", this.wifiProtocolVersion);
            jsonObject.put("channel", this.channel);
            jsonObject.put("signalStrength", this.signalStrength);
            jsonObject.put("signalStrengthQuality", this.signalStrengthQuality);
            jsonObject.put("linkedSpeed", this.linkedSpeed);
            jsonObject.put("wifiFrequencyBand", this.wifiFrequencyBand);
            jsonObject.put("ip", this.ip);
            jsonObject.put("gateway", this.gateway);
            jsonObject.put("subnetMask", this.subnetMask);
            jsonObject.put("dns1", this.dns1);
            jsonObject.put("dns2", this.dns2);
        } catch (JSONException e) {
            Logger.error("TestWifiInfo", "TestWifiInfo JSONException");
        }
        return jsonObject;
    }
    
    /**
     * This order defines the parcel layout the CREATOR relies on. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(wifiSecurityMethod);
        parcel.writeString(ssid);
        parcel.writeString(bssid);
        parcel.writeString(wifiProtocolVersion);
        parcel.writeInt(channel);
        parcel.writeInt(signalStrength);
        // writeValue, unlike the writeString and writeInt calls around it, tags the value's type,
        // so a null or enum quality can be restored by readValue.
        parcel.writeValue(signalStrengthQuality);
        parcel.writeInt(linkedSpeed);
        parcel.writeValue(wifiFrequencyBand);
        parcel.writeString(ip);
        parcel.writeString(gateway);
        parcel.writeString(subnetMask);
        parcel.writeString(dns1);
        parcel.writeString(dns2);
    }
}
