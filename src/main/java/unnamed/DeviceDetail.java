/*
 * Mutable holder for one device's rank, MAC, online flag, power level and name. Each field has a
 * plain getter and setter with no checks, so a field stays at its Java default (0, false or null)
 * until it is set.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;

/**
 * 单个设备详情
 */
public class DeviceDetail {

    private int rank;

    private String mac;

    private boolean online;

    private PowerLevel powerLevel;

    private String name;

    public int getRank() {
        return rank;
    }

    public String getMac() {
        return mac;
    }

    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPowerLevel(PowerLevel powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setName(String name) {
        this.name = name;
    }
}
