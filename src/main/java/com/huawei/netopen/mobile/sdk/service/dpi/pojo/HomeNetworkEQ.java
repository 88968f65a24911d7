/*
 * Holds one gateway network quality sample, built either from a JSON object or from a parcel. The
 * JSON constructor copies seven named strings and keeps the whole object, so keys without a field
 * of their own stay reachable through getAllNetworkEQ. writeToParcel and the Parcel constructor
 * must keep one order: seven strings, then the JSON text.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.JsonUtil;

import org.json.JSONObject;

public class HomeNetworkEQ implements Parcelable
{
    /**
     * The CREATOR hands the parcel to the protected constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<HomeNetworkEQ> CREATOR = new Parcelable.Creator<HomeNetworkEQ>()
    {

        @Override
        public HomeNetworkEQ createFromParcel(Parcel source)
        {
            return new HomeNetworkEQ(source);
        }

        @Override
        public HomeNetworkEQ[] newArray(int size)
        {
            return new HomeNetworkEQ[size];
        }

    };

    private String timePoint;

    private String gatewayMac;

    private String txBytes;

    private String rxBytes;

    private String averTxRate;

    private String averRxRate;

    private String onlineTime;

    private String txTraffic;

    private String rxTraffic;

    /**
     * The full JSON object given to the JSON constructor, or a reparsed copy after a parcel round
     * trip; it may hold keys that have no field of their own.
     */
    private JSONObject allNetworkEQ;

    public HomeNetworkEQ()
    {
    }

    /**
     * Reads timePoint, gatewayMac, txBytes, rxBytes, averTxRate, averRxRate and onlineTime, then
     * the JSON text; a new field needs the same position in writeToParcel.
     */
    protected HomeNetworkEQ(Parcel in)
    {
        this.timePoint = in.readString();
        this.gatewayMac = in.readString();
        this.txBytes = in.readString();
        this.rxBytes = in.readString();
        this.averTxRate = in.readString();
        this.averRxRate = in.readString();
        this.onlineTime = in.readString();
        // JsonUtil reparses the JSON text into a new object, not the instance that was held before
        // parcelling.
        this.allNetworkEQ = JsonUtil.parseJsonObject(in.readString());
    }

    /**
     * optString returns "" for a missing key, so {"txBytes":"100"} gives txBytes "100" and an
     * empty string for the other six fields.
     */
    public HomeNetworkEQ(JSONObject jsonObject)
    {
        this.timePoint = jsonObject.optString("timePoint");
        this.gatewayMac = jsonObject.optString("gatewayMac");
        this.txBytes = jsonObject.optString("txBytes");
        this.rxBytes = jsonObject.optString("rxBytes");
        this.averTxRate = jsonObject.optString("averTxRate");
        this.averRxRate = jsonObject.optString("averRxRate");
        this.onlineTime = jsonObject.optString("onlineTime");
        // The reference is stored as is, so later changes to the caller's object show up here.
        this.allNetworkEQ = jsonObject;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.timePoint);
        dest.writeString(this.gatewayMac);
        dest.writeString(this.txBytes);
        dest.writeString(this.rxBytes);
        dest.writeString(this.averTxRate);
        dest.writeString(this.averRxRate);
        dest.writeString(this.onlineTime);
        // A null object is written as a null string, so the reader still finds an entry at this
        // position.
        dest.writeString(this.allNetworkEQ == null ? null : this.allNetworkEQ.toString());
    }

    public JSONObject getAllNetworkEQ()
    {
        return allNetworkEQ;
    }

    public String getAverRxRate()
    {
        return averRxRate;
    }

    public String getAverTxRate()
    {
        return averTxRate;
    }

    public String getGatewayMac()
    {
        return gatewayMac;
    }

    public String getOnlineTime()
    {
        return onlineTime;
    }

    public String getRxBytes()
    {
        return rxBytes;
    }

    public String getRxTraffic()
    {
        return rxTraffic;
    }

    public String getTimePoint()
    {
        return timePoint;
    }

    public String getTxBytes()
    {
        return txBytes;
    }

    public String getTxTraffic()
    {
        return txTraffic;
    }

    public void setAllNetworkEQ(JSONObject allNetworkEQ)
    {
        this.allNetworkEQ = allNetworkEQ;
    }

    public void setAverRxRate(String averRxRate)
    {
        this.averRxRate = averRxRate;
    }

    public void setAverTxRate(String averTxRate)
    {
        this.averTxRate = averTxRate;
    }

    public void setGatewayMac(String gatewayMac)
    {
        this.gatewayMac = gatewayMac;
    }

    public void setOnlineTime(String onlineTime)
    {
        this.onlineTime = onlineTime;
    }

    public void setRxBytes(String rxBytes)
    {
        this.rxBytes = rxBytes;
    }

    public void setRxTraffic(String rxTraffic)
    {
        this.rxTraffic = rxTraffic;
    }

    public void setTimePoint(String timePoint)
    {
        this.timePoint = timePoint;
    }

    public void setTxBytes(String txBytes)
    {
        this.txBytes = txBytes;
    }

    public void setTxTraffic(String txTraffic)
    {
        this.txTraffic = txTraffic;
    }
}
