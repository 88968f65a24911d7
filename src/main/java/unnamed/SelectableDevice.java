/*
 * Pairs a LanDevice with a selection flag so that list code such as LanDeviceAdapter can track
 * which device the user chose.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

public class SelectableDevice {
    private LanDevice device;

    private boolean selected;

    public SelectableDevice(LanDevice device, boolean selected) {
        this.device = device;
        this.selected = selected;
    }

    public LanDevice getDevice() {
        return device;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDevice(LanDevice device) {
        this.device = device;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
