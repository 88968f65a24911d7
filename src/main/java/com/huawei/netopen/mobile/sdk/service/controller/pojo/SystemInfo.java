/*
 * Holds a device's basic system status: versions, identifiers, uplink mode, addresses, CPU and RAM
 * load, uptime, connection and reset reasons, and capability data. fastjson maps the MAC address
 * under "MAC" and the uplink mode under "UPLink". The mode crosses JSON as its numeric string and
 * becomes an UpLinkMode when set. The LAN and WAN addresses are stored raw and are passed through
 * CommonUtil.checkAndParseFullIpv6WithoutZero on each read. Android parceling writes a fixed,
 * ordered list of 22 fields; supportedUniPorts, devAliasName and supportedRadioOptimize are not
 * part of it.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.CommonUtil;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 基本系统信息实体
 *
 */
public class SystemInfo implements Parcelable {
    /**
     * Reads the 22 values in exactly the order writeToParcel writes them. Any change on one side
     * needs the same change at the same position on the other, or every later field is read from
     * the wrong slot.
     */
    public static final Creator<SystemInfo> CREATOR = new Creator<SystemInfo>() {

        @Override
        public SystemInfo createFromParcel(Parcel source) {
            SystemInfo systemInfo = new SystemInfo();
            systemInfo.setSwVersion(source.readString());
            systemInfo.setHdVersion(source.readString());
            systemInfo.setProductClass(source.readString());
            systemInfo.setMAC(source.readString());
            systemInfo.setGponSn(source.readString());
            // The uplink mode goes through writeValue and readValue, so a null mode survives the
            // round trip. The cast relies on an UpLinkMode or null being in this slot.
            systemInfo.setUpLinkMode((UpLinkMode) source.readValue(UpLinkMode.class.getClassLoader()));
            systemInfo.setWanIPAddr(source.readString());
            // sysDuration is a long and is read with readLong to match writeLong. Reading it as an
            // int would misalign every later field.
            systemInfo.setSysDuration(source.readLong());
            systemInfo.setCpuPercent(source.readInt());
            systemInfo.setMemPercent(source.readInt());
            systemInfo.setLanIPAddr(source.readString());
            systemInfo.setDevName(source.readString());
            systemInfo.setWiFiBands(source.readString());
            systemInfo.setOkcCapability(source.readString());
            systemInfo.setStandardCapability(source.readString());
            systemInfo.setPlatConnStatus(source.readString());
            systemInfo.setConnFailReason(source.readString());
            systemInfo.setInitConfigStatus(source.readString());
            systemInfo.setLastOfflineReason(source.readString());
            systemInfo.setLastResetReason(source.readString());
            systemInfo.setLastResetTerminal(source.readString());
            systemInfo.setTimeZoneOffset(source.readString());
            return systemInfo;
        }

        @Override
        public SystemInfo[] newArray(int size) {
            return new SystemInfo[size];
        }
    };

    /**
     * 版本号
     */
    private String swVersion;

    /**
     * 硬件版本号
     */
    private String hdVersion;

    /**
     * 厂商特定类型
     */
    private String productClass;

    /**
     * MAC地址
     */
    private String mac;

    /**
     * GPON序列号
     */
    private String gponSn;

    /**
     * 连接模式信息
     */
    private UpLinkMode upLinkMode;

    /**
     * 外网IP
     */
    private String wanIPAddr;

    /**
     * 累计运行时间
     */
    private long sysDuration;

    /**
     * CPU占用率
     */
    private int cpuPercent;

    /**
     * RAM占用率
     */
    private int memPercent;

    /**
     * 内网IP
     */
    private String lanIPAddr;

    /**
     * 设备名称
     */
    private String devName;

    /**
     * WIFI支持的频带
     */
    private String wiFiBands;

    /**
     * OKC能力
     */
    private String okcCapability;

    /**
     * 标准支持能力
     */
    private String standardCapability;

    /**
     * 平台连接状态
     */
    private String platConnStatus;

    /**
     * 连接失败原因
     */
    private String connFailReason;

    /**
     * 是否完成初始化配置
     */
    private String initConfigStatus;

    /**
     * 最后下线原因
     */
    private String lastOfflineReason;

    /**
     * 最后一次重启原因
     */
    private String lastResetReason;

    /**
     * 最后一次重启的终端
     */
    private String lastResetTerminal;

    /**
     * 时区信息
     */
    private String timeZoneOffset;

    /**
     * 支持UNI口的信息
     */
    private String supportedUniPorts;

    /**
     * 设备的别名
     */
    private String devAliasName;

    /**
     * 支持的优化能力
     */
    private int supportedRadioOptimize;

    /**
     * Zero declares that the parceled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getConnFailReason() {
        return connFailReason;
    }

    public int getCpuPercent() {
        return cpuPercent;
    }

    public String getDevAliasName() {
        return devAliasName;
    }

    public String getDevName() {
        return devName;
    }

    public String getGponSn() {
        return gponSn;
    }

    public String getHdVersion() {
        return hdVersion;
    }

    public String getInitConfigStatus() {
        return initConfigStatus;
    }

    public String getLanIPAddr() {
        // Returns what CommonUtil.checkAndParseFullIpv6WithoutZero yields for the stored address.
        // The field itself, the parcel and toString keep the raw string.
        return CommonUtil.checkAndParseFullIpv6WithoutZero(lanIPAddr);
    }

    public String getLastOfflineReason() {
        return lastOfflineReason;
    }

    public String getLastResetReason() {
        return lastResetReason;
    }

    public String getLastResetTerminal() {
        return lastResetTerminal;
    }

    /**
     * Makes fastjson use the key "MAC" for this getter instead of the name derived from getMAC.
     */
    @JSONField(name = "MAC")
    public String getMAC() {
        return mac;
    }

    public int getMemPercent() {
        return memPercent;
    }

    public String getOkcCapability() {
        return okcCapability;
    }

    public String getPlatConnStatus() {
        return platConnStatus;
    }

    public String getProductClass() {
        return productClass;
    }

    public String getStandardCapability() {
        return standardCapability;
    }

    public int getSupportedRadioOptimize() {
        return supportedRadioOptimize;
    }

    public String getSupportedUniPorts() {
        return supportedUniPorts;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public long getSysDuration() {
        return sysDuration;
    }

    public String getTimeZoneOffset() {
        return timeZoneOffset;
    }

    @JSONField(name = "UPLink")
    public String getUpLink() {
        // Serializes the mode under "UPLink" as its numeric string, so GPON gives "5". A null mode
        // gives "".
        return upLinkMode != null ? upLinkMode.getValue() : "";
    }

    public UpLinkMode getUpLinkMode() {
        return upLinkMode;
    }

    public String getWanIPAddr() {
        // Converted the same way as the LAN address. The raw wanIPAddr is what gets parceled and
        // printed.
        return CommonUtil.checkAndParseFullIpv6WithoutZero(wanIPAddr);
    }

    public String getWiFiBands() {
        return wiFiBands;
    }

    /**
     * 是否支持自适应场景优化
     */
    public boolean isSupportAutoOptimize() {
        // Shifts off the two low bits and compares the whole remainder to 1. This is true only for
        // values 4 through 7: 5 >> 2 is 1, giving true, while 12 >> 2 is 3, giving false.
        return supportedRadioOptimize >> 2 == 1;
    }

    /**
     * 是否支持射频画像优化
     */
    public boolean isSupportRadioFrequencyOptimize() {
        // Tests bit 0 alone: 5 (binary 101) gives true, and 6 (binary 110) gives false.
        return (supportedRadioOptimize & 1) == 1;
    }

    /**
     * 是否支持场景配置优化
     */
    public boolean isSupportScenarioOptimize() {
        // Tests bit 1 alone: 6 >> 1 is 3 and 3 & 1 is 1, giving true; 5 >> 1 is 2 and 2 & 1 is 0,
        // giving false.
        return ((supportedRadioOptimize >> 1) & 1) == 1;
    }

    public void setConnFailReason(String connFailReason) {
        this.connFailReason = connFailReason;
    }

    public void setCpuPercent(int cpuPercent) {
        this.cpuPercent = cpuPercent;
    }

    public void setDevAliasName(String devAliasName) {
        this.devAliasName = devAliasName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setGponSn(String gponSn) {
        this.gponSn = gponSn;
    }

    public void setHdVersion(String hdVersion) {
        this.hdVersion = hdVersion;
    }

    public void setInitConfigStatus(String initConfigStatus) {
        this.initConfigStatus = initConfigStatus;
    }

    public void setLanIPAddr(String lanIPAddr) {
        this.lanIPAddr = lanIPAddr;
    }

    public void setLastOfflineReason(String lastOfflineReason) {
        this.lastOfflineReason = lastOfflineReason;
    }

    public void setLastResetReason(String lastResetReason) {
        this.lastResetReason = lastResetReason;
    }

    public void setLastResetTerminal(String lastResetTerminal) {
        this.lastResetTerminal = lastResetTerminal;
    }

    /**
     * Pairs with the getter so that fastjson reads the "MAC" key into this setter.
     */
    @JSONField(name = "MAC")
    public void setMAC(String mac) {
        this.mac = mac;
    }

    public void setMemPercent(int memPercent) {
        this.memPercent = memPercent;
    }

    public void setOkcCapability(String okcCapability) {
        this.okcCapability = okcCapability;
    }

    public void setPlatConnStatus(String platConnStatus) {
        this.platConnStatus = platConnStatus;
    }

    public void setProductClass(String productClass) {
        this.productClass = productClass;
    }

    public void setStandardCapability(String standardCapability) {
        this.standardCapability = standardCapability;
    }

    public void setSupportedRadioOptimize(int supportedRadioOptimize) {
        this.supportedRadioOptimize = supportedRadioOptimize;
    }

    public void setSupportedUniPorts(String supportedUniPorts) {
        this.supportedUniPorts = supportedUniPorts;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public void setSysDuration(long sysDuration) {
        this.sysDuration = sysDuration;
    }

    public void setTimeZoneOffset(String timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    /**
     * Stores the enum directly, the same as setUpLinkMode. The String overload is the one fastjson
     * uses for "UPLink".
     */
    public void setUpLink(UpLinkMode upLinkMode) {
        this.upLinkMode = upLinkMode;
    }

    @JSONField(name = "UPLink")
    public void setUpLink(String upLink) {
        // UpLinkMode.createUpLinkMode matches the exact code string, so "5" sets GPON. An empty or
        // unknown code such as "9" sets the mode to null and clears any earlier value.
        upLinkMode = UpLinkMode.createUpLinkMode(upLink);
    }

    public void setUpLinkMode(UpLinkMode upLinkMode) {
        this.upLinkMode = upLinkMode;
    }

    public void setWanIPAddr(String wanIPAddr) {
        this.wanIPAddr = wanIPAddr;
    }

    public void setWiFiBands(String wiFiBands) {
        this.wiFiBands = wiFiBands;
    }

    @Override
    public String toString() {
        // Prints only the fields from swVersion through okcCapability, and shows the raw,
        // unconverted addresses.
        return "SystemInfo[" + "swVersion='" + swVersion + ", hdVersion='" + hdVersion + ", productClass='"
                + productClass + ", mac='" + mac + ", gponSn='" + gponSn + ", upLinkMode=" + upLinkMode
                + ", wanIPAddr='" + wanIPAddr + ", sysDuration=" + sysDuration + ", cpuPercent=" + cpuPercent
                + ", memPercent=" + memPercent + ", lanIPAddr='" + lanIPAddr + ", devName='" + devName + ", wiFiBands='"
                + wiFiBands + ", okcCapability='" + okcCapability + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in CREATOR; keep the two lists in step.
        dest.writeString(swVersion);
        dest.writeString(hdVersion);
        dest.writeString(productClass);
        dest.writeString(mac);
        dest.writeString(gponSn);
        // writeValue is used because the mode may be null, which writeString cannot carry for an
        // enum.
        dest.writeValue(upLinkMode);
        dest.writeString(wanIPAddr);
        // This must stay writeLong to match readLong in CREATOR.
        dest.writeLong(sysDuration);
        dest.writeInt(cpuPercent);
        dest.writeInt(memPercent);
        dest.writeString(lanIPAddr);
        dest.writeString(devName);
        dest.writeString(wiFiBands);
        dest.writeString(okcCapability);
        dest.writeString(standardCapability);
        dest.writeString(platConnStatus);
        dest.writeString(connFailReason);
        dest.writeString(initConfigStatus);
        dest.writeString(lastOfflineReason);
        dest.writeString(lastResetReason);
        dest.writeString(lastResetTerminal);
        dest.writeString(timeZoneOffset);
    }
}
