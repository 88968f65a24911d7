/*
 * Holds the outcome of a ping test: the count of send timeouts, the packet-loss probability and
 * the ttl. It offers two JSON forms, toCloudJSONObject with hyphenated keys and toJSONObject with
 * camelCase keys. It also offers an Android parcel written by writeToParcel and read back by
 * CREATOR in the order long, float, int.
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
 * PING测试结果 WiFiTestPingResult
 *
 */
public class WiFiTestPingResult implements Parcelable, ICloudJSONObject, IJSONObject {

    /**
     * Fills the object through its setters in the same order writeToParcel writes, and boxes
     * readLong's result into the Long field.
     */
    public static final Parcelable.Creator<WiFiTestPingResult> CREATOR =
        new Parcelable.Creator<WiFiTestPingResult>() {
            @Override
            public WiFiTestPingResult createFromParcel(Parcel source) {
                WiFiTestPingResult wiFiTestPingResult = new WiFiTestPingResult();
                wiFiTestPingResult.setNetworkTimeout(source.readLong());
                wiFiTestPingResult.setPacketLossProbability(source.readFloat());
                wiFiTestPingResult.setTtl(source.readInt());
                return wiFiTestPingResult;
            }

            @Override
            public WiFiTestPingResult[] newArray(int size) {
                return new WiFiTestPingResult[size];
            }
        };

    /**
     * 发包超时次数
     */
    private Long networkTimeout;

    /**
     * 丢包率
     */
    private float packetLossProbability;

    /**
     * 存活时长
     */
    private int ttl;

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getNetworkTimeout() {
        return networkTimeout;
    }

    public float getPacketLossProbability() {
        return packetLossProbability;
    }

    public int getTtl() {
        return ttl;
    }

    public void setNetworkTimeout(Long networkTimeout) {
        this.networkTimeout = networkTimeout;
    }

    public void setPacketLossProbability(float packetLossProbability) {
        this.packetLossProbability = packetLossProbability;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    /**
     * 将对象转为JsonObject
     *
     * @return JSONObject
     */
    @Override
    public JSONObject toCloudJSONObject() {
        // The keys differ from toJSONObject's only in spelling; the values are the same. A null
        // networkTimeout leaves "network-timeout" out. If packetLossProbability is NaN or
        // infinite, that put throws, the error is logged, "ttl" is never added, and the partial
        // object is returned.
        JSONObject json = new JSONObject();
        try {
            json.put("network-timeout", networkTimeout);
            json.put("packet-loss-probability", packetLossProbability);
            json.put("ttl", ttl);
        } catch (JSONException e) {
            Logger.error("WiFiTestPingResult", "WiFiTestPingResult JSONException");
        }
        return json;
    }

    @Override
    public JSONObject toJSONObject() {
        // Writes the same values as the cloud form under camelCase keys, with the same handling of
        // a null timeout and a non-finite loss value.
        JSONObject json = new JSONObject();
        try {
            json.put("networkTimeout", networkTimeout);
            json.put("packetLossProbability", packetLossProbability);
            json.put("ttl", ttl);
        } catch (JSONException e) {
            Logger.error("WiFiTestPingResult", "WiFiTestPingResult JSONException");
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong takes a primitive, so networkTimeout is unboxed here and must be non-null
        // before the object is parceled.
        dest.writeLong(networkTimeout);
        dest.writeFloat(packetLossProbability);
        dest.writeInt(ttl);
    }
}
