/*
 * Describes one neighboring Wi-Fi network: band, name, identifier, channel, signal readings,
 * protocol, a sameFrequency flag and a frequency. It converts between a Parcel, a camelCase JSON
 * form shared by the JSONObject constructor and toJSONObject, and a shorter hyphenated form
 * produced by toCloudJSONObject. The CREATOR must read the parcel in the same order, field by
 * field, that writeToParcel writes it.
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
 * NeighborInterferenceSource
 *
 */
public class NeighborInterferenceSource implements Parcelable, ICloudJSONObject, IJSONObject {
    /** CREATOR */
    public static final Creator<NeighborInterferenceSource> CREATOR = new Creator<NeighborInterferenceSource>() {
        // Allocates a typed array for the Parcelable machinery; every element starts as null.
        @Override
        public NeighborInterferenceSource[] newArray(int i) {
            return new NeighborInterferenceSource[i];
        }
        
        // Reads in writeToParcel's order: band, ssidName, bssId, channel, rssi, rssiPercent,
        // protocol, sameFrequency, frequency. Moving any one read shifts every value after it.
        @Override
        public NeighborInterferenceSource createFromParcel(Parcel parcel) {
            NeighborInterferenceSource neighborInterferenceSource = new NeighborInterferenceSource();
            neighborInterferenceSource.setWifiFrequencyBand(
                (WifiFrequencyBand) parcel.readValue(WifiFrequencyBand.class.getClassLoader()));
            neighborInterferenceSource.setSsidName(parcel.readString());
            neighborInterferenceSource.setBssId(parcel.readString());
            neighborInterferenceSource.setChannel(parcel.readInt());
            neighborInterferenceSource.setRssi(parcel.readInt());
            neighborInterferenceSource.setRssiPercent(parcel.readInt());
            neighborInterferenceSource.setWifiProtocolVersion(parcel.readString());
            // The flag was written by writeValue as a boxed Boolean, so it is read back with
            // readValue and cast. It is never null here because the source field is a primitive
            // boolean, so unboxing into the setter cannot fail for data written by this class.
            neighborInterferenceSource.setSameFrequency((Boolean) parcel.readValue(Boolean.class.getClassLoader()));
            neighborInterferenceSource.setFrequency(parcel.readInt());
            return neighborInterferenceSource;
        }
    };
    
    /** wifiFrequencyBand */
    private WifiFrequencyBand wifiFrequencyBand;
    
    /** ssidName */
    private String ssidName;
    
    /** bssId */
    private String bssId;
    
    /** channel */
    private int channel;
    
    /** rssi */
    private int rssi;
    
    /** rssiPercent */
    private int rssiPercent;
    
    /** wifiProtocolVersion */
    private String wifiProtocolVersion;
    
    /** sameFrequency */
    private boolean sameFrequency;
    
    /** frequency */
    private int frequency;
    
    /** NeighborInterferenceSource */
    public NeighborInterferenceSource() {
    }
    
    /**
     * NeighborInterferenceSource
     *
     */
    public NeighborInterferenceSource(JSONObject jsonObject) {
        // Leaves the band null when the key is absent or empty. Any other text must exactly match
        // a WifiFrequencyBand constant name, or valueOf throws IllegalArgumentException.
        if (!StringUtils.isEmpty(jsonObject.optString("wifiFrequencyBand"))) {
            this.wifiFrequencyBand = WifiFrequencyBand.valueOf(jsonObject.optString("wifiFrequencyBand"));
        }
        this.ssidName = jsonObject.optString("ssidName");
        // The JSON key is "bssid" while the field is bssId. toJSONObject writes the same key, so
        // the pair still round-trips.
        this.bssId = jsonObject.optString("bssid");
        this.channel = jsonObject.optInt("channel");
        this.rssi = jsonObject.optInt("rssi");
        this.wifiProtocolVersion = jsonObject.optString("wifiProtocolVersion");
        // optBoolean returns false and optInt returns 0 for a missing key, so absent values cannot
        // be told apart from a real false or a zero reading.
        this.sameFrequency = jsonObject.optBoolean("sameFrequency");
        this.frequency = jsonObject.optInt("frequency");
        this.rssiPercent = jsonObject.optInt("rssiPercent");
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /** getBssId */
    public String getBssId() {
        return bssId;
    }
    
    /** getChannel */
    public int getChannel() {
        return channel;
    }
    
    /** getFrequency */
    public int getFrequency() {
        return frequency;
    }
    
    /** getRssi */
    public int getRssi() {
        return rssi;
    }
    
    /** getRssiPercent */
    public int getRssiPercent() {
        return rssiPercent;
    }
    
    /** getSsidName */
    public String getSsidName() {
        return ssidName;
    }
    
    /** getWifiFrequencyBand */
    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
    }
    
    /** getWifiProtocolVersion */
    public String getWifiProtocolVersion() {
        return wifiProtocolVersion;
    }
    
    /**
     * isSameFrequency
     *
     */
    public boolean isSameFrequency() {
        return sameFrequency;
    }
    
    /** setBssId */
    public void setBssId(String bssId) {
        this.bssId = bssId;
    }
    
    /** setChannel */
    public void setChannel(int channel) {
        this.channel = channel;
    }
    
    /** setFrequency */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
    
    /** setRssi */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
    
    /** setRssiPercent */
    public void setRssiPercent(int rssiPercent) {
        this.rssiPercent = rssiPercent;
    }
    
    /** setSameFrequency */
    public void setSameFrequency(boolean sameFrequency) {
        this.sameFrequency = sameFrequency;
    }
    
    /** setSsidName */
    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }
    
    /** setWifiFrequencyBand */
    public void setWifiFrequencyBand(WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }
    
    /** setWifiProtocolVersion */
    public void setWifiProtocolVersion(String wifiProtocolVersion) {
        this.wifiProtocolVersion = wifiProtocolVersion;
    }
    
    /**
     * Emits only six fields under hyphenated keys; sameFrequency, frequency and rssiPercent are
     * left out. A null band, name, id or protocol removes its key rather than writing a JSON null.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wifi-frequency-band", this.wifiFrequencyBand);
            jsonObject.put("ssid-name", this.ssidName);
            jsonObject.put("bss-id", this.bssId);
            jsonObject.put("channel", this.channel);
            jsonObject.put("rssi", this.rssi);
            jsonObject.put("wifi-protocol-version", this.wifiProtocolVersion);
        } catch (JSONException e) {
            Logger.error("NeighborInterferenceSource", "NeighborInterferenceSource JSONException");
        }
        return jsonObject;
    }
    
    /**
     * Writes all nine fields under the camelCase keys the JSONObject constructor reads. The ints
     * and the boolean are always present.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wifiFrequencyBand", this.wifiFrequencyBand);
            jsonObject.put("ssidName", this.ssidName);
            jsonObject.put("bssid", this.bssId);
            jsonObject.put("channel", this.channel);
            jsonObject.put("rssi", this.rssi);
            jsonObject.put("wifiProtocolVersion", this.wifiProtocolVersion);
            jsonObject.put("sameFrequency", this.sameFrequency);
            jsonObject.put("frequency", this.frequency);
            jsonObject.put("rssiPercent", this.rssiPercent);
        } catch (JSONException e) {
            Logger.error("NeighborInterferenceSource", "NeighborInterferenceSource JSONException");
        }
        return jsonObject;
    }
    
    /**
     * This order defines the parcel layout read by the CREATOR. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(wifiFrequencyBand);
        parcel.writeString(ssidName);
        parcel.writeString(bssId);
        parcel.writeInt(channel);
        parcel.writeInt(rssi);
        parcel.writeInt(rssiPercent);
        parcel.writeString(wifiProtocolVersion);
        // The primitive boolean is boxed and written with a type tag, which matches the readValue
        // cast on the reading side.
        parcel.writeValue(sameFrequency);
        parcel.writeInt(frequency);
    }
}
