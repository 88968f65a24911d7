/*
 * Describes the traffic seen on one AP radio: band, enable state, current channel, an auto-channel
 * flag and a list of TrafficInfo entries. The JSON constructor parses a device report and splits a
 * packed traffic string into entries. The no-argument constructor with setters, and the Parcel
 * CREATOR, rebuild objects field by field.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * AP流量信息
 *
 */
public class ApTrafficInfo implements Parcelable {

    /**
     * Reads radioType, radioTypeStatus, currentChannel, the traffic list and the auto-channel byte
     * in writeToParcel's order; any nonzero byte means true.
     */
    public static final Creator<ApTrafficInfo> CREATOR = new Creator<ApTrafficInfo>() {
        @Override
        public ApTrafficInfo createFromParcel(final Parcel in) {
            ApTrafficInfo apTrafficInfo = new ApTrafficInfo();
            apTrafficInfo.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
            apTrafficInfo.setRadioTypeStatus((RadioTypeStatus) in.readValue(RadioTypeStatus.class.getClassLoader()));
            apTrafficInfo.setCurrentChannel(in.readString());
            apTrafficInfo.setTrafficInfoList(in.readArrayList(TrafficInfo.class.getClassLoader()));
            apTrafficInfo.setAutoChannelEnable(in.readByte() != 0);
            return apTrafficInfo;
        }

        @Override
        public ApTrafficInfo[] newArray(final int size) {
            return new ApTrafficInfo[size];
        }
    };

    // 当前所使用的信道
    private String currentChannel;
    // 信道上扫描到的AP个数及其流量信息等
    private List<TrafficInfo> trafficInfoList;
    // 信道状态
    private boolean autoChannelEnable;
    // 无线频段
    private RadioType radioType;
    // 信道状态
    private RadioTypeStatus radioTypeStatus;

    /**
     * 构造方法
     */
    public ApTrafficInfo() {
        super();
    }

    /**
     * 含参构造方法
     */
    public ApTrafficInfo(final JSONObject trafficJson) {
        // radioType becomes the first RadioType whose getValue equals the RFBandType text; with no
        // match it stays null.
        RadioType[] values = RadioType.values();
        for (RadioType radioType : values) {
            if (radioType.getValue().equals(trafficJson.optString("RFBandType"))) {
                this.radioType = radioType;
                break;
            }
        }
        // Only an Enable value of 1 gives ENABLE. A missing key or any other value gives DISABLE,
        // since optInt yields 0 when the key is absent.
        this.radioTypeStatus = trafficJson.optInt("Enable") == 1 ? RadioTypeStatus.ENABLE : RadioTypeStatus.DISABLE;

        this.currentChannel = trafficJson.optString("CurrentChannel");

        // The packed string read from the TraffincInfo key holds entries separated by ';' and
        // fields separated by ','.
        String trafficInfoStr = trafficJson.optString("TraffincInfo");

        // The list is created even when the packed string is empty, so this constructor never
        // leaves trafficInfoList null.
        this.trafficInfoList = new ArrayList<>();

        if (!StringUtils.isEmpty(trafficInfoStr)) {
            // Example: "m1,-70,3;m2,-80;m3" splits into three entries. The first gives a
            // TrafficInfo with count 3 and the second one with no count set. m3 has fewer than two
            // fields, so it is dropped.
            String[] infoFull = trafficInfoStr.split(";");
            for (String trafficInfo : infoFull) {
                if (StringUtils.isEmpty(trafficInfo)) {
                    continue;
                }
                // 干扰MAC，干扰强度，AP个数
                String[] trafficData = trafficInfo.split(",");
                if (trafficData.length >= 2) {
                    TrafficInfo trafficInfoEntity = new TrafficInfo(trafficData[0], trafficData[1]);
                    // AP个数
                    if (trafficData.length > 2 && StringUtils.isNumeric(trafficData[2])) {
                        trafficInfoEntity.setApCount(Integer.parseInt(trafficData[2]));
                    }
                    this.trafficInfoList.add(trafficInfoEntity);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrentChannel() {
        return currentChannel;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public RadioTypeStatus getRadioTypeStatus() {
        return radioTypeStatus;
    }

    public List<TrafficInfo> getTrafficInfoList() {
        return trafficInfoList;
    }

    public boolean isAutoChannelEnable() {
        return autoChannelEnable;
    }

    public void setAutoChannelEnable(boolean autoChannelEnable) {
        this.autoChannelEnable = autoChannelEnable;
    }

    public void setCurrentChannel(final String currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public void setRadioTypeStatus(RadioTypeStatus radioTypeStatus) {
        this.radioTypeStatus = radioTypeStatus;
    }

    public void setTrafficInfoList(final List<TrafficInfo> trafficInfoList) {
        this.trafficInfoList = trafficInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(radioType);
        dest.writeValue(radioTypeStatus);
        dest.writeString(currentChannel);
        dest.writeList(trafficInfoList);
        dest.writeByte((byte) (autoChannelEnable ? 1 : 0));
    }
}
