/*
 * Holds sixteen float thresholds for station and repeater signal intensity and for link and uplink
 * rate on 2.4G and 5G. These are split into good and poor bands, plus very poor for station
 * signal. fastjson fills and emits them through getter and setter pairs that share one upper-case
 * key. Android moves them between components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order, which puts good before poor and so differs from
 * the declaration order. Every field is a primitive float, so any value never set reads as 0.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * threshold
 *
 */
public class EvaluationThreshold implements Parcelable {

    /**
     * WIFI STA 信号强度低阈值 2.4G 较差
     */
    private float wifiStaSignalIntensity2p4gPoor;

    /**
     * WIFI STA 信号强度高阈值 2.4G 较优
     */
    private float wifiStaSignalIntensity2p4gGood;
    /**
     * WIFI STA 信号强度阈值 2.4G 极差
     */
    private float wifiStaSignalIntensity2p4gVeryPoor;
    /**
     * WIFI STA 信号强度低阈值 5G 较差
     */
    private float wifiStaSignalIntensity5gPoor;
    /**
     * WIFI STA 信号强度高阈值 5G 较优
     */
    private float wifiStaSignalIntensity5gGood;
    /**
     * WIFI STA 信号强度阈值 5G 极差
     */
    private float wifiStaSignalIntensity5gVeryPoor;
    /**
     * 链路速率低阈值 2.4G 较差
     */
    private float linkNegorate2p4gPoor;
    /**
     * 链路速率高阈值 2.4G 较优
     */
    private float linkNegorate2p4gGood;
    /**
     * 链路速率低阈值 5G 较差
     */
    private float linkNegorate5gPoor;
    /**
     * 链路速率高阈值 5G 较优
     */
    private float linkNegorate5gGood;
    /**
     * 上行链路速率低阈值 5G 较差
     */
    private float externapUplinkNegorate5gPoor;
    /**
     * 上行链路速率高阈值 5G 较优
     */
    private float externapUplinkNegorate5gGood;
    /**
     * 信号强度低阈值 2.4G 较差
     */
    private float apRepeaterSignalIntensity2p4gPoor;
    /**
     * 信号强度高阈值 2.4G 较优
     */
    private float apRepeaterSignalIntensity2p4gGood;
    /**
     * 信号强度低阈值 5G 较差
     */
    private float apRepeaterSignalIntensity5gPoor;
    /**
     * 信号强度高阈值 5G 较优
     */
    private float apRepeaterSignalIntensity5gGood;


    /**
     * EvaluationThreshold
     */
    public EvaluationThreshold() {
    }

    /**
     * Reads the sixteen floats in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so moving or dropping one read shifts every later value into the wrong field;
     * for example, swapping the first two reads would store the 2.4G good threshold as the poor
     * one.
     */
    protected EvaluationThreshold(Parcel in) {
        // Good comes before Poor in each pair here, unlike the field declarations; keep this
        // matched with writeToParcel, not with the declaration order.
        wifiStaSignalIntensity2p4gGood = in.readFloat();
        wifiStaSignalIntensity2p4gPoor = in.readFloat();
        // Only the station signal groups have a VeryPoor value, so both station blocks read three
        // floats and each link block reads two.
        wifiStaSignalIntensity2p4gVeryPoor = in.readFloat();
        wifiStaSignalIntensity5gGood = in.readFloat();
        wifiStaSignalIntensity5gPoor = in.readFloat();
        wifiStaSignalIntensity5gVeryPoor = in.readFloat();
        linkNegorate2p4gGood = in.readFloat();
        linkNegorate2p4gPoor = in.readFloat();
        linkNegorate5gGood = in.readFloat();
        linkNegorate5gPoor = in.readFloat();
        // externapUplinkNegorate has only 5G values, so this block is two reads with no 2.4G pair
        // before it.
        externapUplinkNegorate5gGood = in.readFloat();
        externapUplinkNegorate5gPoor = in.readFloat();
        apRepeaterSignalIntensity2p4gGood = in.readFloat();
        apRepeaterSignalIntensity2p4gPoor = in.readFloat();
        apRepeaterSignalIntensity5gGood = in.readFloat();
        apRepeaterSignalIntensity5gPoor = in.readFloat();
    }

    /**
     * Android calls createFromParcel to rebuild an instance from the stream and newArray to size
     * arrays of this type; both delegate without extra checks.
     */
    public static final Creator<EvaluationThreshold> CREATOR = new Creator<EvaluationThreshold>() {
        @Override
        public EvaluationThreshold createFromParcel(Parcel in) {
            return new EvaluationThreshold(in);
        }

        @Override
        public EvaluationThreshold[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the caller then fills.
            return new EvaluationThreshold[size];
        }
    };

    /**
     * flags is not used, because every field is a primitive float with no nested Parcelable to
     * pass it to.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor: sixteen writes, with each
        // group going good first, then poor, then very poor where present.
        dest.writeFloat(wifiStaSignalIntensity2p4gGood);
        dest.writeFloat(wifiStaSignalIntensity2p4gPoor);
        dest.writeFloat(wifiStaSignalIntensity2p4gVeryPoor);
        dest.writeFloat(wifiStaSignalIntensity5gGood);
        dest.writeFloat(wifiStaSignalIntensity5gPoor);
        dest.writeFloat(wifiStaSignalIntensity5gVeryPoor);
        dest.writeFloat(linkNegorate2p4gGood);
        dest.writeFloat(linkNegorate2p4gPoor);
        dest.writeFloat(linkNegorate5gGood);
        dest.writeFloat(linkNegorate5gPoor);
        dest.writeFloat(externapUplinkNegorate5gGood);
        dest.writeFloat(externapUplinkNegorate5gPoor);
        dest.writeFloat(apRepeaterSignalIntensity2p4gGood);
        dest.writeFloat(apRepeaterSignalIntensity2p4gPoor);
        dest.writeFloat(apRepeaterSignalIntensity5gGood);
        // This last write must stay paired with the last read in the Parcel constructor; adding a
        // field means adding it at the same position in both.
        dest.writeFloat(apRepeaterSignalIntensity5gPoor);

    }

    /**
     * Zero says the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * fastjson uses this key when it writes JSON through the getter, and the matching setter
     * annotation lets it read the same key back. A document that lacks the key leaves the field at
     * its default 0.
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_POOR")
    public float getWifiStaSignalIntensity2p4gPoor() {
        return wifiStaSignalIntensity2p4gPoor;
    }

    /**
     * The setter carries the same key as the getter so that parsing fills the field that
     * serialization reads. Annotating only one side would break the round trip between JSON out
     * and JSON in.
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_POOR")
    public void setWifiStaSignalIntensity2p4gPoor(float wifiStaSignalIntensity2p4gPoor) {
        this.wifiStaSignalIntensity2p4gPoor = wifiStaSignalIntensity2p4gPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_GOOD")
    public float getWifiStaSignalIntensity2p4gGood() {
        return wifiStaSignalIntensity2p4gGood;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_GOOD")
    public void setWifiStaSignalIntensity2p4gGood(float wifiStaSignalIntensity2p4gGood) {
        this.wifiStaSignalIntensity2p4gGood = wifiStaSignalIntensity2p4gGood;
    }

    /**
     * The very poor band sits below poor and exists only for station signal, on both 2.4G and 5G.
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_VERY_POOR")
    public float getWifiStaSignalIntensity2p4gVeryPoor() {
        return wifiStaSignalIntensity2p4gVeryPoor;
    }

    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_2P4G_VERY_POOR")
    public void setWifiStaSignalIntensity2p4gVeryPoor(float wifiStaSignalIntensity2p4gVeryPoor) {
        this.wifiStaSignalIntensity2p4gVeryPoor = wifiStaSignalIntensity2p4gVeryPoor;
    }

    /**
     * wifiStaSignalIntensity5gPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_POOR")
    public float getWifiStaSignalIntensity5gPoor() {
        return wifiStaSignalIntensity5gPoor;
    }

    /**
     *  wifiStaSignalIntensity5gPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_POOR")
    public void setWifiStaSignalIntensity5gPoor(float wifiStaSignalIntensity5gPoor) {
        this.wifiStaSignalIntensity5gPoor = wifiStaSignalIntensity5gPoor;
    }

    /**
     *  wifiStaSignalIntensity5gGood
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_GOOD")
    public float getWifiStaSignalIntensity5gGood() {
        return wifiStaSignalIntensity5gGood;
    }

    /**
     *  wifiStaSignalIntensity5gGood
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_GOOD")
    public void setWifiStaSignalIntensity5gGood(float wifiStaSignalIntensity5gGood) {
        this.wifiStaSignalIntensity5gGood = wifiStaSignalIntensity5gGood;
    }

    /**
     *  wifiStaSignalIntensity5gVeryPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_VERY_POOR")
    public float getWifiStaSignalIntensity5gVeryPoor() {
        return wifiStaSignalIntensity5gVeryPoor;
    }

    /**
     *  wifiStaSignalIntensity5gVeryPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_WIFI_STA_SIGNAL_INTENSITY_5G_VERY_POOR")
    public void setWifiStaSignalIntensity5gVeryPoor(float wifiStaSignalIntensity5gVeryPoor) {
        this.wifiStaSignalIntensity5gVeryPoor = wifiStaSignalIntensity5gVeryPoor;
    }

    /**
     *   linkNegorate2p4gPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_POOR")
    public float getLinkNegorate2p4gPoor() {
        // The link rate group follows the same key pattern, with LINK_NEGORATE in place of
        // WIFI_STA_SIGNAL_INTENSITY and no very poor band.
        return linkNegorate2p4gPoor;
    }

    /**
     *   linkNegorate2p4gPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_POOR")
    public void setLinkNegorate2p4gPoor(float linkNegorate2p4gPoor) {
        this.linkNegorate2p4gPoor = linkNegorate2p4gPoor;
    }
    /**
     *   linkNegorate2p4gGood
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_GOOD")
    public float getLinkNegorate2p4gGood() {
        return linkNegorate2p4gGood;
    }

    /**
     *   linkNegorate2p4gGood
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_2P4G_GOOD")
    public void setLinkNegorate2p4gGood(float linkNegorate2p4gGood) {
        this.linkNegorate2p4gGood = linkNegorate2p4gGood;
    }

    /**
     *   linkNegorate5gGood
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_GOOD")
    public float getLinkNegorate5gGood() {
        return linkNegorate5gGood;
    }

    /**
     *   linkNegorate5gGood
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_GOOD")
    public void setLinkNegorate5gGood(float linkNegorate5gGood) {
        this.linkNegorate5gGood = linkNegorate5gGood;
    }

    /**
     *   linkNegorate5gPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_POOR")
    public float getLinkNegorate5gPoor() {
        return linkNegorate5gPoor;
    }

    /**
     *   linkNegorate5gPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_LINK_NEGORATE_5G_POOR")
    public void setLinkNegorate5gPoor(float linkNegorate5gPoor) {
        this.linkNegorate5gPoor = linkNegorate5gPoor;
    }

    /**
     *   externapUplinkNegorate5gPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_POOR")
    public float getExternapUplinkNegorate5gPoor() {
        // Only the 5G variant of the uplink thresholds exists, so there is no 2.4G key for this
        // group in JSON or in the Parcel.
        return externapUplinkNegorate5gPoor;
    }

    /**
     *  externapUplinkNegorate5gPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_POOR")
    public void setExternapUplinkNegorate5gPoor(float externapUplinkNegorate5gPoor) {
        this.externapUplinkNegorate5gPoor = externapUplinkNegorate5gPoor;
    }

    /**
     *   externapUplinkNegorate5gGood
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_GOOD")
    public float getExternapUplinkNegorate5gGood() {
        return externapUplinkNegorate5gGood;
    }

    /**
     *  externapUplinkNegorate5gGood
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_EXTERNAP_UPLINK_NEGORATE_5G_GOOD")
    public void setExternapUplinkNegorate5gGood(float externapUplinkNegorate5gGood) {
        this.externapUplinkNegorate5gGood = externapUplinkNegorate5gGood;
    }

    /**
     *  apRepeaterSignalIntensity2p4gPoor 2.4G 较差
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_POOR")
    public float getApRepeaterSignalIntensity2p4gPoor() {
        // The apRepeater keys swap WIFI_STA for AP_REPEATER and have only poor and good bands on
        // each radio.
        return apRepeaterSignalIntensity2p4gPoor;
    }

    /**
     *  apRepeaterSignalIntensity2p4gPoor 2.4G 较差
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_POOR")
    public void setApRepeaterSignalIntensity2p4gPoor(float apRepeaterSignalIntensity2p4gPoor) {
        this.apRepeaterSignalIntensity2p4gPoor = apRepeaterSignalIntensity2p4gPoor;
    }

    /**
     * apRepeaterSignalIntensity2p4gGood 2.4G 较优
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_GOOD")
    public float getApRepeaterSignalIntensity2p4gGood() {
        return apRepeaterSignalIntensity2p4gGood;
    }

    /**
     * apRepeaterSignalIntensity2p4gGood 2.4G 较优
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_2P4G_GOOD")
    public void setApRepeaterSignalIntensity2p4gGood(float apRepeaterSignalIntensity2p4gGood) {
        this.apRepeaterSignalIntensity2p4gGood = apRepeaterSignalIntensity2p4gGood;
    }

    /**
     *  信号强度低阈值 5G 较差 apRepeaterSignalIntensity5gPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_POOR")
    public float getApRepeaterSignalIntensity5gPoor() {
        return apRepeaterSignalIntensity5gPoor;
    }

    /**
     *  信号强度低阈值 5G 较差 apRepeaterSignalIntensity5gPoor
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_POOR")
    public void setApRepeaterSignalIntensity5gPoor(float apRepeaterSignalIntensity5gPoor) {
        this.apRepeaterSignalIntensity5gPoor = apRepeaterSignalIntensity5gPoor;
    }

    /**
     *  apRepeaterSignalIntensity5g较优
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_GOOD")
    public float getApRepeaterSignalIntensity5gGood() {
        return apRepeaterSignalIntensity5gGood;
    }

    /**
     *  apRepeaterSignalIntensity5g较优
     */
    @JSONField(name = "HOME_INSIGHT_SUBSCRIBER_ASSESS_AP_REPEATER_SIGNAL_INTENSITY_5G_GOOD")
    public void setApRepeaterSignalIntensity5gGood(float apRepeaterSignalIntensity5gGood) {
        // Setters assign without range or order checks, so a poor threshold may be set above a
        // good one; any relation between the bands is left to the caller.
        this.apRepeaterSignalIntensity5gGood = apRepeaterSignalIntensity5gGood;
    }

}
