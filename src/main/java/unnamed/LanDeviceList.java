/*
 * Wraps a list of LanDevice objects as a LanDeviceWrap. The constructor only passes the list on to
 * the parent and adds no state of its own.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

/**
 * The gateway's LAN devices as LanDeviceManager hands them out: a LanDeviceWrap under the name that part of the
 * screens use.
 */
public class LanDeviceList extends LanDeviceWrap {
    public LanDeviceList(List<LanDevice> lanDevices) {
        super(lanDevices);
    }
}
