/*
 * Holds readings for a PON interface: temperature, supply voltage, bias current, transmit and
 * receive power, and their minimum and maximum values, all kept as strings. fastjson fills it
 * through the JSONField-annotated setters, which map device keys such as "TransceiverTemperature"
 * onto the fields. The two power readings each have a second getter and setter spelling that share
 * the same field. The Parcelable pair writes and reads the nine fields in one fixed order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * PON口信息
 */
public class PonInformation implements Parcelable {

    private String temperature;

    private String vottage;

    private String current;

    private String txPower;

    private String rxPower;

    /**
     * The minimum and maximum values are free-form strings. Nothing checks that a minimum lies
     * below its maximum, or that any of them is numeric.
     */
    private String rxPowerMin;

    private String txPowerMin;

    private String rxPowerMax;

    private String txPowerMax;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrent() {
        return current;
    }

    /**
     * Returns the same field as getRxPower, so the two getters can never disagree.
     */
    public String getRXPower() {
        return rxPower;
    }

    public String getRxPower() {
        return rxPower;
    }

    public String getRxPowerMax() {
        return rxPowerMax;
    }

    public String getRxPowerMin() {
        return rxPowerMin;
    }

    /**
     * Returns the same field as getTxPower.
     */
    public String getTXPower() {
        return txPower;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTxPower() {
        return txPower;
    }

    public String getTxPowerMax() {
        return txPowerMax;
    }

    public String getTxPowerMin() {
        return txPowerMin;
    }

    public String getVottage() {
        return vottage;
    }

    /**
     * JSONField ties this setter to the device key "BiasCurrent"; the setter name does not match
     * the key.
     */
    @JSONField(name = "BiasCurrent")
    public void setCurrent(String current) {
        this.current = current;
    }

    /**
     * Has no JSONField mapping, unlike setRxPower, but writes the same field.
     */
    public void setRXPower(String rxPower) {
        this.rxPower = rxPower;
    }

    @JSONField(name = "RXPower")
    public void setRxPower(String rxPower) {
        this.rxPower = rxPower;
    }

    @JSONField(name = "RXPowerMax")
    public void setRxPowerMax(String rxPowerMax) {
        this.rxPowerMax = rxPowerMax;
    }

    @JSONField(name = "RXPowerMin")
    public void setRxPowerMin(String rxPowerMin) {
        this.rxPowerMin = rxPowerMin;
    }

    /**
     * Carries no JSONField name and writes the same field as setTxPower. createFromParcel uses it
     * to restore the transmit power.
     */
    public void setTXPower(String txPower) {
        this.txPower = txPower;
    }

    @JSONField(name = "TransceiverTemperature")
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    @JSONField(name = "TXPower")
    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }

    @JSONField(name = "TXPowerMax")
    public void setTxPowerMax(String txPowerMax) {
        this.txPowerMax = txPowerMax;
    }

    @JSONField(name = "TXPowerMin")
    public void setTxPowerMin(String txPowerMin) {
        this.txPowerMin = txPowerMin;
    }

    /**
     * The key keeps the spelling Vottage. Renaming the field or setter does not change the JSON
     * key, which is fixed by the annotation.
     */
    @JSONField(name = "SupplyVottage")
    public void setVottage(String vottage) {
        this.vottage = vottage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order puts both minimum values, TX first, before both maximum values, which is not
        // the declaration order. createFromParcel reads in exactly this sequence, so a change here
        // must be mirrored there.
        dest.writeString(temperature);
        dest.writeString(vottage);
        dest.writeString(current);
        dest.writeString(txPower);
        dest.writeString(rxPower);
        dest.writeString(txPowerMin);
        dest.writeString(rxPowerMin);
        dest.writeString(txPowerMax);
        dest.writeString(rxPowerMax);
    }

    public static final Creator<PonInformation> CREATOR = new Creator<PonInformation>() {
        @Override
        public PonInformation createFromParcel(Parcel source) {
            PonInformation ponInformation = new PonInformation();
            ponInformation.setTemperature(source.readString());
            ponInformation.setVottage(source.readString());
            ponInformation.setCurrent(source.readString());
            // The upper-case setters store into the same fields as the annotated ones, so the
            // restored object matches what was written.
            ponInformation.setTXPower(source.readString());
            ponInformation.setRXPower(source.readString());
            ponInformation.setTxPowerMin(source.readString());
            ponInformation.setRxPowerMin(source.readString());
            ponInformation.setTxPowerMax(source.readString());
            ponInformation.setRxPowerMax(source.readString());
            return ponInformation;
        }

        @Override
        public PonInformation[] newArray(int size) {
            return new PonInformation[size];
        }
    };

}
