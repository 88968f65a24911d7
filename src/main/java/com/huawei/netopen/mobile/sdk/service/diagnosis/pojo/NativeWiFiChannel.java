/*
 * Holds the state of one WiFi channel: its number, a WifiFrequencyBand, a frequency, a
 * TrafficCongestion level and a used-WiFi count. Instances come from a camelCase JSONObject
 * through the JSON constructor or from a Parcel through the CREATOR, and go back out through
 * toJSONObject and writeToParcel, which use the same keys and the same field order as those
 * readers. Both enums are held as objects and either may be null on every one of these paths.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeWiFiChannel implements Parcelable, IJSONObject
{

    /**
     * Reads an int, an enum, an int, an enum and an int, matching writeToParcel; each enum comes
     * back through readValue with its own class loader, and a misordered read would misread every
     * value after it.
     */
    public static final Parcelable.Creator<NativeWiFiChannel> CREATOR = new Parcelable.Creator<NativeWiFiChannel>()
    {

        @Override
        public NativeWiFiChannel createFromParcel(Parcel source)
        {
            NativeWiFiChannel wifiChannel = new NativeWiFiChannel();
            wifiChannel.setChannel(source.readInt());
            wifiChannel.setWifiFrequencyBand((WifiFrequencyBand) source.readValue(WifiFrequencyBand.class.getClassLoader()));
            wifiChannel.setFrequency(source.readInt());
            wifiChannel.setTrafficCongestion((TrafficCongestion) source.readValue(TrafficCongestion.class.getClassLoader()));
            wifiChannel.setUsedWifiCount(source.readInt());
            return wifiChannel;
        }

        @Override
        public NativeWiFiChannel[] newArray(int size)
        {
            return new NativeWiFiChannel[size];
        }
    };

    /**
     * Parsed from JSON by exact constant name through valueOf, so renaming or removing a constant
     * changes which strings the JSON constructor accepts.
     */
    public enum TrafficCongestion
    {
        // Recommend value
        RECOMMEND,
        // UNHINDERED
        UNHINDERED,
        // Good
        GOOD,
        // Normal
        NORMAL,
        // Congestion
        CONGESTION;
    }

    /**
     * Channel number
     */
    private int channel;

    /**
     * WiFi Frequency band
     */
    private WifiFrequencyBand wifiFrequencyBand;

    /**
     * Frequency
     */
    private int frequency;

    /**
     * Traffic congestion
     */
    private TrafficCongestion trafficCongestion;

    /**
     * used WiFi count
     */
    private int usedWifiCount;
    /**
     * Has only a getter and setter; the JSON constructor, toJSONObject and both Parcel paths leave
     * it out, so it reads 0 after any of those conversions.
     */
    private int interfere;



    public NativeWiFiChannel()
    {
        super();
    }

    /**
     * Parses the keys toJSONObject writes; optInt gives 0 for a missing or non-numeric number, and
     * each enum string is converted only when StringUtils.isEmpty is false, otherwise that field
     * stays null. Text that names no constant makes valueOf throw IllegalArgumentException out of
     * the constructor.
     */
    public NativeWiFiChannel(JSONObject json)
    {
        channel = json.optInt("channel");
        String tempStr = json.optString("wifiFrequencyBand");
        if (!StringUtils.isEmpty(tempStr))
        {
            wifiFrequencyBand = WifiFrequencyBand.valueOf(tempStr);
        }
        frequency = json.optInt("frequency");
        tempStr = json.optString("trafficCongestion");
        if (!StringUtils.isEmpty(tempStr))
        {
            trafficCongestion = TrafficCongestion.valueOf(tempStr);
        }
        usedWifiCount = json.optInt("usedWifiCount");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * get channel
     *
     * @return the channel
     */
    public int getChannel()
    {
        return channel;
    }

    /**
     * get frequency
     *
     * @return the frequency
     */
    public int getFrequency()
    {
        return frequency;
    }

    public int getInterfere()
    {
        return interfere;
    }

    /**
     * get trafficCongestion
     *
     * @return the trafficCongestion
     */
    public TrafficCongestion getTrafficCongestion()
    {
        return trafficCongestion;
    }

    /**
     * get usedWifiCount
     *
     * @return the usedWifiCount
     */
    public int getUsedWifiCount()
    {
        return usedWifiCount;
    }

    /**
     * get wifiFrequencyBand
     *
     * @return the wifiFrequencyBand
     */
    public WifiFrequencyBand getWifiFrequencyBand()
    {
        return wifiFrequencyBand;
    }

    /**
     * set channel
     * 
     * @param channel
     *            input value
     */
    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    /**
     * set frequency
     * 
     * @param frequency
     *            input value
     */
    public void setFrequency(int frequency)
    {
        this.frequency = frequency;
    }

    public void setInterfere(int interfere)
    {
        this.interfere = interfere;
    }

    /**
     * set trafficCongestion
     * 
     * @param trafficCongestion
     *            input value
     */
    public void setTrafficCongestion(TrafficCongestion trafficCongestion)
    {
        this.trafficCongestion = trafficCongestion;
    }

    /**
     * set usedWifiCount
     * 
     * @param usedWifiCount
     *            input value
     */
    public void setUsedWifiCount(int usedWifiCount)
    {
        this.usedWifiCount = usedWifiCount;
    }

    /**
     * set wifiFrequencyBand
     * 
     * @param wifiFrequencyBand
     *            input value
     */
    public void setWifiFrequencyBand(WifiFrequencyBand wifiFrequencyBand)
    {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }

    /**
     * The enums are stored as objects and a null one removes its key; TrafficCongestion keeps the
     * default toString, so it shows as its constant name, the form the JSON constructor parses.
     */
    @Override
    public JSONObject toJSONObject()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("channel", channel);
            jsonObject.put("wifiFrequencyBand", wifiFrequencyBand);
            jsonObject.put("frequency", frequency);
            jsonObject.put("trafficCongestion", trafficCongestion);
            jsonObject.put("usedWifiCount", usedWifiCount);
        }
        catch (JSONException e)
        {
            Logger.error("NativeWiFiChannel", "NativeWiFiChannel JSONException");
        }
        return jsonObject;
    }

    /**
     * Writes in the CREATOR's read order; writeValue tags each enum so a null one is read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(channel);
        dest.writeValue(wifiFrequencyBand);
        dest.writeInt(frequency);
        dest.writeValue(trafficCongestion);
        dest.writeInt(usedWifiCount);
    }
}
