/*
 * Parcelable record of a gateway's status, counters and identity that can be passed between
 * Android components. It is filled through setters, where a second set of alias setters and
 * getters writes and reads the same fields under other names. It is rebuilt from a Parcel by
 * CREATOR through the protected constructor. That constructor reads the fields in exactly the
 * order writeToParcel writes them. The wans list is not written to or read from the parcel, and
 * downTotalFlow has no setter, so it only gets a value from a parcel.
 */
package com.huawei.netopen.homenetwork.ontmanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Ont implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<Ont> CREATOR = new Creator<Ont>() {
        @Override
        public Ont createFromParcel(Parcel source) {
            return new Ont(source);
        }

        @Override
        public Ont[] newArray(int size) {
            return new Ont[size];
        }
    };

    /**
     * 网络状态
     */
    private int status;

    /**
     * 下行流量
     */
    private int downTotalFlow;

    /**
     * 管理IP
     */
    private String ip;

    /**
     * CPU使用率
     */
    private int cpu;

    /**
     * 在线时长
     */
    private int onlineTime;

    /**
     * STATUS灯
     */
    private String led;

    /**
     * MAC地址
     */
    private String mac;

    /**
     * 产品型号
     */
    private String name;

    /**
     * 设备类型
     */
    private String type;

    /**
     * 软件版本
     */
    private String version;

    /**
     * 上次离线原因
     */
    private String lastOfflineReason;

    /**
     * 上次重启原因
     */
    private String lastRebootReason;

    /**
     * 上次重启来源
     */
    private String lastRebootSource;

    /**
     * 下行速率
     */
    private long downSpeed;

    /**
     * 上传流量
     */
    private int usStats;

    /**
     * 上传速率
     */
    private long upSpeed;

    /**
     * 下载流量
     */
    private int dsStats;

    /**
     * 内存
     */
    private int ram;

    /**
     * wan 列表
     */
    private List<Wan> wans;

    /**
     * wifi 频带
     */
    private String wifiBand;
    /**
     * 上级名称
     */
    private String ontName;

    /**
     * Leaves the numbers at 0 and the strings and wans at null until the setters run.
     */
    public Ont() {
    }

    /**
     * A Parcel has no field names, only position, so each read must match writeToParcel in order
     * and type; swapping two reads would silently put values in the wrong fields, and wans is not
     * read, so it stays null.
     */
    protected Ont(Parcel in) {
        this.status = in.readInt();
        this.downTotalFlow = in.readInt();
        this.ip = in.readString();
        this.cpu = in.readInt();
        this.onlineTime = in.readInt();
        this.led = in.readString();
        this.mac = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.version = in.readString();
        this.lastOfflineReason = in.readString();
        this.lastRebootReason = in.readString();
        this.lastRebootSource = in.readString();
        // The two speeds are longs, so they use readLong, paired with writeLong; every other
        // number uses readInt.
        this.downSpeed = in.readLong();
        this.usStats = in.readInt();
        this.upSpeed = in.readLong();
        this.dsStats = in.readInt();
        this.ram = in.readInt();
        this.wifiBand = in.readString();
        this.ontName = in.readString();
    }

    public long getUpSpeed() {
        return upSpeed;
    }

    public int getUsStats() {
        return usStats;
    }

    public String getVersion() {
        return version;
    }

    public List<Wan> getWans() {
        return wans;
    }

    public String getWifiBand() {
        return wifiBand;
    }

    public void setCpu(int cpu) {
        this.cpu = cpu;
    }

    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setDsStats(int dsStats) {
        this.dsStats = dsStats;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastOfflineReason(String lastOfflineReason) {
        this.lastOfflineReason = lastOfflineReason;
    }

    public void setLastRebootReason(String lastRebootReason) {
        this.lastRebootReason = lastRebootReason;
    }

    public void setLastRebootSource(String lastRebootSource) {
        this.lastRebootSource = lastRebootSource;
    }

    public void setLed(String led) {
        this.led = led;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOntName(String ontName) {
        this.ontName = ontName;
    }

    public void setRam(int ram) {
        this.ram = ram;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpSpeed(long upSpeed) {
        this.upSpeed = upSpeed;
    }

    public void setUsStats(int usStats) {
        this.usStats = usStats;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWans(List<Wan> wans) {
        this.wans = wans;
    }

    public void setWifiBand(String wifiBand) {
        this.wifiBand = wifiBand;
    }

    public int getCpu() {
        return cpu;
    }

    public long getDownSpeed() {
        return downSpeed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDsStats() {
        return dsStats;
    }

    public String getIp() {
        return ip;
    }

    public String getLastOfflineReason() {
        return lastOfflineReason;
    }

    public String getLastRebootSource() {
        return lastRebootSource;
    }

    public String getLastRebootReason() {
        return lastRebootReason;
    }

    public String getLed() {
        return led;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public String getOntName() {
        return ontName;
    }

    public int getRam() {
        return ram;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // For logs only; the field order differs from the parcel order and has no effect on
        // parcelling.
        return "Ont{" +
                "status='" + status + '\'' +
                ", downTotalFlow=" + downTotalFlow +
                ", ip='" + ip + '\'' +
                ", cpu=" + cpu +
                ", onlineTime=" + onlineTime +
                ", led='" + led + '\'' +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", downSpeed=" + downSpeed +
                ", usStats=" + usStats +
                ", upSpeed=" + upSpeed +
                ", dsStats=" + dsStats +
                ", ram=" + ram +
                ", wans=" + wans +
                ", lastOfflineReason=" + lastOfflineReason +
                ", lastRebootReason=" + lastRebootReason +
                ", lastRebootSource=" + lastRebootSource +
                ", wifiBand=" + wifiBand +
                ", ontName=" + ontName +
                "}";
    }

    /*
     * The gateway presenter fills an Ont, and the gateway screens read it, under the names below;
     * they are the fields above.
     */
    public void setCpuPercent(int cpuPercent) {
        // Writes the same field as setCpu, so getCpu and getCpuPercent always agree and the last
        // setter called wins.
        this.cpu = cpuPercent;
    }

    public int getCpuPercent() {
        return cpu;
    }

    public void setMemPercent(int memPercent) {
        // Shares ram with setRam/getRam.
        this.ram = memPercent;
    }

    public int getMemPercent() {
        return ram;
    }

    public void setLanIpAddr(String lanIpAddr) {
        // Writes the same ip field as setIp; getIpAddress and getIp return it.
        this.ip = lanIpAddr;
    }

    public String getIpAddress() {
        return ip;
    }

    public void setDevName(String devName) {
        // Fills ontName, read by getDeviceName and getOntName; this is a different field from the
        // name returned by getNickname.
        this.ontName = devName;
    }

    public String getDeviceName() {
        return ontName;
    }

    /**
     * Returns name, which only setName or a parcel sets, not setDevName.
     */
    public String getNickname() {
        return name;
    }

    public void setLastResetReason(String lastResetReason) {
        // Shares lastRebootReason with setLastRebootReason, getLastRebootReason and
        // getRebootReason.
        this.lastRebootReason = lastResetReason;
    }

    public String getRebootReason() {
        return lastRebootReason;
    }

    public void setLastResetTerminal(String lastResetTerminal) {
        // Shares lastRebootSource with setLastRebootSource, getLastRebootSource and
        // getRebootSource.
        this.lastRebootSource = lastResetTerminal;
    }

    public String getRebootSource() {
        return lastRebootSource;
    }

    public void setSysDuration(int sysDuration) {
        // Stored in onlineTime; there is no alias getter, so it is read back through
        // getOnlineTime.
        this.onlineTime = sysDuration;
    }

    public void setSwVersion(String swVersion) {
        // Stored in version, also returned by getVersion.
        this.version = swVersion;
    }

    public String getSoftwareVersion() {
        return version;
    }

    public void setProductClass(String productClass) {
        // Stored in type, which getType, getProductModel and getDeviceModel all return unchanged.
        this.type = productClass;
    }

    public String getProductModel() {
        return type;
    }

    public String getDeviceModel() {
        return type;
    }

    public void setWifiBands(String wifiBands) {
        // Stored in wifiBand, read by both getWifiBand and getChannelSwitchMode.
        this.wifiBand = wifiBands;
    }

    /**
     * The gateway's Wi-Fi bands; "none" means it has no radio to switch.
     */
    public String getChannelSwitchMode() {
        return wifiBand;
    }

    public int getOnlineState() {
        // Returns status, the same value as getStatus.
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.downTotalFlow);
        dest.writeString(this.ip);
        dest.writeInt(this.cpu);
        dest.writeInt(this.onlineTime);
        dest.writeString(this.led);
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.version);
        dest.writeString(this.lastOfflineReason);
        dest.writeString(this.lastRebootReason);
        dest.writeString(this.lastRebootSource);
        // upSpeed and downSpeed are written as longs; changing either field's type means changing
        // the matching read too.
        dest.writeLong(this.downSpeed);
        dest.writeInt(this.usStats);
        dest.writeLong(this.upSpeed);
        dest.writeInt(this.dsStats);
        dest.writeInt(this.ram);
        dest.writeString(this.wifiBand);
        dest.writeString(this.ontName);
    }
}
