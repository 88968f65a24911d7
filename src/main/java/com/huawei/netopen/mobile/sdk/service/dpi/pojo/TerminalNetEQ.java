/*
 * Holds one network quality sample for an AP or STA terminal: identity strings such as gateway
 * MAC, terminal MAC and device name, byte counts and rates, status, and the raw JSON object it
 * came from. It is built either from a JSON object or from a parcel, and both parcel directions
 * keep one fixed order. Every field is a String, so numeric JSON values are kept as their text.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.JsonUtil;

import org.json.JSONObject;

public class TerminalNetEQ implements Parcelable
{

    /**
     * The CREATOR passes the parcel to the protected constructor and sizes arrays for bulk
     * unparcelling.
     */
    public static final Parcelable.Creator<TerminalNetEQ> CREATOR = new Parcelable.Creator<TerminalNetEQ>()
    {

        @Override
        public TerminalNetEQ createFromParcel(Parcel source)
        {
            return new TerminalNetEQ(source);
        }

        @Override
        public TerminalNetEQ[] newArray(int size)
        {
            return new TerminalNetEQ[size];
        }

    };

    private String timePoint; /* 统计时间点 */

    private String gatewayMac;

    /**
     * Kept as the raw string from the JSON; nothing here converts it to a boolean.
     */
    private String isAP; /* 是否为AP */

    private String mac; /* 终端mac */

    private String onlineTime; /* 在线时长 */

    private String rBytes; /* 接收数据量 */

    private String rRate;

    private String sBytes;

    private String sRate;

    private String status;

    private String deviceName;

    /**
     * The JSON object the sample was built from, including any keys beyond the eleven named
     * fields.
     */
    private JSONObject allTerminalNetEQ;

    public TerminalNetEQ()
    {
    }

    /**
     * Reads the eleven strings and the JSON text in the order writeToParcel writes them. A new field must be
     * inserted at the same position on both sides.
     */
    protected TerminalNetEQ(Parcel in)
    {
        this.timePoint = in.readString();
        this.gatewayMac = in.readString();
        this.isAP = in.readString();
        this.mac = in.readString();
        this.onlineTime = in.readString();
        this.rBytes = in.readString();
        this.rRate = in.readString();
        this.sBytes = in.readString();
        this.sRate = in.readString();
        this.status = in.readString();
        this.deviceName = in.readString();
        // JsonUtil reparses the JSON text into a new object, so after a parcel round trip this is
        // not the caller's original instance.
        this.allTerminalNetEQ = JsonUtil.parseJsonObject(in.readString());
    }

    /**
     * optString returns "" for missing keys and the text form of non-string values, so
     * {"mac":"aa","rRate":12} gives mac "aa", rRate "12" and "" for the other nine fields.
     */
    public TerminalNetEQ(JSONObject jsonObject)
    {
        this.timePoint = jsonObject.optString("timePoint");
        this.gatewayMac = jsonObject.optString("gatewayMac");
        this.isAP = jsonObject.optString("isAP");
        this.mac = jsonObject.optString("mac");
        this.onlineTime = jsonObject.optString("onlineTime");
        this.rBytes = jsonObject.optString("rBytes");
        this.rRate = jsonObject.optString("rRate");
        this.sBytes = jsonObject.optString("sBytes");
        this.sRate = jsonObject.optString("sRate");
        this.status = jsonObject.optString("status");
        this.deviceName = jsonObject.optString("deviceName");
        // Stored by reference, so later edits to the caller's JSONObject are visible through
        // getAllTerminalNetEQ.
        this.allTerminalNetEQ = jsonObject;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because only strings are written, none of them file descriptors.
        return 0;
    }

    /**
     * The string order must match the Parcel constructor: timePoint, gatewayMac, isAP, mac,
     * onlineTime, rBytes, rRate, sBytes, sRate, status, deviceName, then the JSON text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.timePoint);
        dest.writeString(this.gatewayMac);
        dest.writeString(this.isAP);
        dest.writeString(this.mac);
        dest.writeString(this.onlineTime);
        dest.writeString(this.rBytes);
        dest.writeString(this.rRate);
        dest.writeString(this.sBytes);
        dest.writeString(this.sRate);
        dest.writeString(this.status);
        dest.writeString(this.deviceName);
        // A null object is written as a null string, so the reader still finds the twelfth entry.
        dest.writeString(this.allTerminalNetEQ == null ? null : this.allTerminalNetEQ.toString());
    }

    public JSONObject getAllTerminalNetEQ()
    {
        return allTerminalNetEQ;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public String getGatewayMac()
    {
        return gatewayMac;
    }

    public String getIsAP()
    {
        return isAP;
    }

    public String getMac()
    {
        return mac;
    }

    public String getOnlineTime()
    {
        return onlineTime;
    }

    public String getStatus()
    {
        return status;
    }

    public String getTimePoint()
    {
        return timePoint;
    }

    public String getrBytes()
    {
        return rBytes;
    }

    public String getrRate()
    {
        return rRate;
    }

    public String getsBytes()
    {
        return sBytes;
    }

    public String getsRate()
    {
        return sRate;
    }

    public void setAllTerminalNetEQ(JSONObject allTerminalNetEQ)
    {
        this.allTerminalNetEQ = allTerminalNetEQ;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public void setGatewayMac(String gatewayMac)
    {
        this.gatewayMac = gatewayMac;
    }

    public void setIsAP(String isAP)
    {
        this.isAP = isAP;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setOnlineTime(String onlineTime)
    {
        this.onlineTime = onlineTime;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setTimePoint(String timePoint)
    {
        this.timePoint = timePoint;
    }

    public void setrBytes(String rBytes)
    {
        this.rBytes = rBytes;
    }

    public void setrRate(String rRate)
    {
        this.rRate = rRate;
    }

    public void setsBytes(String sBytes)
    {
        this.sBytes = sBytes;
    }

    public void setsRate(String sRate)
    {
        this.sRate = sRate;
    }
}
