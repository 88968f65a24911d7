/*
 * Bundles uplink status and moves it through Android Parcels: the optical module's PON
 * information, a list of WAN statuses and the PON LED state as a long. A new instance starts with
 * an empty PonInformation and an empty list. The getters return non-null values until a setter
 * stores null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 上行链路信息
 *
 */
public class UpLinkInfo implements Parcelable {
    public static final Creator<UpLinkInfo> CREATOR = new Creator<UpLinkInfo>() {

        @Override
        public UpLinkInfo createFromParcel(Parcel source) {
            UpLinkInfo upLinkInfo = new UpLinkInfo();
            // Reads the module, the list and the LED state in the order writeToParcel writes them.
            upLinkInfo.setOpticalModule((PonInformation) source.readValue(PonInformation.class.getClassLoader()));
            // readArrayList rebuilds the elements with WANInfo's class loader, and the new list
            // replaces the default empty one.
            upLinkInfo.setwANStatusList(source.readArrayList(WANInfo.class.getClassLoader()));
            upLinkInfo.setLedStatus(source.readLong());
            return upLinkInfo;
        }

        @Override
        public UpLinkInfo[] newArray(int size) {
            return new UpLinkInfo[size];
        }
    };

    private PonInformation opticalModule = new PonInformation();

    private List<WANInfo> wANStatusList = new ArrayList<>();

    private long ledStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    public long getLedStatus() {
        return ledStatus;
    }

    public PonInformation getOpticalModule() {
        return opticalModule;
    }

    public List<WANInfo> getwANStatusList() {
        return wANStatusList;
    }

    public void setLedStatus(long ledStatus) {
        this.ledStatus = ledStatus;
    }

    /**
     * Keeps the given reference as is, so later changes to the argument show through
     * getOpticalModule.
     */
    public void setOpticalModule(PonInformation opticalModule) {
        this.opticalModule = opticalModule;
    }

    /**
     * Keeps the caller's list reference, so changes made through either reference are seen by
     * both.
     */
    public void setwANStatusList(List<WANInfo> wANStatusList) {
        this.wANStatusList = wANStatusList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order and encoding as CREATOR reads
        dest.writeValue(opticalModule);
        dest.writeList(wANStatusList);
        dest.writeLong(ledStatus);
    }

    /**
     * PON灯状态 可选值：
     * 1：灯亮
     * 0：灯灭
     */
    public enum LedStatus {
        /**
         * These values, 0 for off and 1 for on, match the codes held in ledStatus. The field is a
         * plain long and is not tied to this enum.
         */
        LedStatusOFF(0), LedStatusON(1);

        private long value;

        LedStatus(long val) {
            value = val;
        }

        public final long getValue() {
            return value;
        }
    }
}
