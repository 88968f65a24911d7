/*
 * Adds nothing to DeviceConfigEntry: the constructor passes the LAN device and its internet
 * control config straight to the parent.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

/**
 * A controlled device in the control list: a DeviceConfigEntry under the name that list uses.
 */
public class ControlDeviceItem extends DeviceConfigEntry {
    public ControlDeviceItem(LanDevice device, BaseInternetControlConfig config) {
        super(device, config);
    }
}
