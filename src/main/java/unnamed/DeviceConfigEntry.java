/*
 * Pairs one LAN device with its internet control config, both fixed at construction, and carries
 * today's online time, which stays null until a caller fills it in through the setter.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

/**
 * One device under internet access control: the LAN device, its control config, and how long it was online
 * today.
 */
public class DeviceConfigEntry {
    private final LanDevice device;

    private final BaseInternetControlConfig config;

    private String onlineTime;

    public DeviceConfigEntry(LanDevice device, BaseInternetControlConfig config) {
        this.device = device;
        this.config = config;
    }

    public LanDevice getDevice() {
        return device;
    }

    public BaseInternetControlConfig getConfig() {
        return config;
    }

    /**
     * Returns the same object as getConfig, so either getter may be used.
     */
    public BaseInternetControlConfig getControlConfig() {
        return config;
    }

    /** Today's online time in minutes as the gateway reports it; null until known. */
    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }
}
