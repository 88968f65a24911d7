/*
 * Mutable holder for one device entry: identity strings, a list of LAN devices, and checked and
 * online flags, read and written through plain getters and setters.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo2 {
    private String id;

    private String name;

    private String type;

    /**
     * Starts as an empty list, so getLanDevices is non-null until setLanDevices replaces it. The
     * setter stores the given list as is, null included. The getter returns that same list, so
     * changes made through it reach this object.
     */
    private List<LanDevice> lanDevices = new ArrayList<>();

    private String mac;

    private boolean checked;

    private boolean online;

    public DeviceInfo2() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<LanDevice> getLanDevices() {
        return lanDevices;
    }

    public String getMac() {
        return mac;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isOnline() {
        return online;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLanDevices(List<LanDevice> lanDevices) {
        this.lanDevices = lanDevices;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
