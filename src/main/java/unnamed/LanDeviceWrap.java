/*
 * Indexes a LAN device list by MAC and derives views of it: AP and online-client lists with
 * counts, groups keyed by the MAC of the AP or ONT each device hangs on, PON port numbers, and a
 * MAC-to-name record in preferences. All grouping runs once from the constructor through
 * groupDevices and addToGroup, using the ONT MAC and system info held by SystemInfoHolder at that
 * moment. Several getters return the internal collections themselves, sometimes after sorting them
 * in place.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 该类将LanDevice列表进行封装操作
 *
 */
public class LanDeviceWrap {
    /**
     * getPonIndexes looks for this in an AP's connect interface and reads the port number from the
     * characters after the first three.
     */
    private static final String PON_INTERFACE = "PON";

    //设备信息封装Map
    private final Map<String, DeviceInfo2> deviceGroups = new HashMap<>();

    //设备信息Map
    private final Map<String, LanDevice> devicesByMac = new HashMap<>();

    //AP设备列表
    private final List<LanDevice> apDevices = new ArrayList<>();

    //在线设备列表
    private final List<LanDevice> onlineClients = new ArrayList<>();

    private int onlineApCount;

    /**
     * Counts online devices not flagged as AP, the same devices collected in onlineClients.
     */
    private int onlineOntCount;

    /**
     * Grouping starts only after the whole list is indexed, because addToGroup looks up each
     * group's head device by MAC. A repeated MAC keeps only the last device given.
     */
    public LanDeviceWrap(List<LanDevice> lanDevices) {
        for (LanDevice lanDevice : lanDevices) {
            lanDevice.setName(ApImageHelper.formatDeviceName(lanDevice.getName()));
            devicesByMac.put(lanDevice.getMac(), lanDevice);
        }
        groupDevices();
    }

    /**
     * Creates the group on first use, taking name, type, AP flag and online state from the device
     * whose MAC is groupKey. With no such device the group is the ONT, named from system info and
     * online only if a WAN IP is set. The "ONT" or "AP" type string is stored through setMac.
     */
    private void addToGroup(String groupKey, String groupType, LanDevice lanDevice) {
        // ont下的AP不加入ont的清单
        if (!"ONT".equals(groupType) || !lanDevice.isAp()) {
            if (deviceGroups.containsKey(groupKey)) {
                if (deviceGroups.get(groupKey) != null && deviceGroups.get(groupKey).getLanDevices() != null) {
                    deviceGroups.get(groupKey).getLanDevices().add(lanDevice);
                }
            } else {
                LanDevice apDevice = devicesByMac.get(groupKey);
                boolean isOnline = false;
                String deviceType = "";
                String deviceName = "";
                boolean isAp = false;
                SystemInfo systemInfo = SystemInfoHolder.getInstance().getSystemInfo();
                String wanIp = null;
                if (systemInfo != null) {
                    wanIp = systemInfo.getWanIPAddr();
                }
                if (apDevice != null) {
                    deviceName = apDevice.getName();
                    deviceType = apDevice.getApDeviceType();
                    isAp = apDevice.isAp();
                    isOnline = apDevice.isOnline();
                } else if (systemInfo != null) {
                    // lan中没有直接取，则为ont
                    deviceName = systemInfo.getDevName();
                    isOnline = (wanIp != null && !wanIp.isEmpty());
                }
                DeviceInfo2 deviceInfo = new DeviceInfo2();
                deviceInfo.setId(groupKey);
                deviceInfo.setMac(groupType);
                deviceInfo.setName(deviceName);
                deviceInfo.setOnline(isOnline);
                deviceInfo.setType(deviceType);
                deviceInfo.setChecked(isAp);
                deviceInfo.getLanDevices().add(lanDevice);

                deviceGroups.put(groupKey, deviceInfo);
            }
        }

        // Each AP also gets its own group with an empty list the first time it is seen. E.g. AP A
        // with no apMac is kept out of the ONT group, gets group A here, and client B with apMac A
        // is then appended to group A.
        if (lanDevice.isAp() && !deviceGroups.containsKey(lanDevice.getMac())) {
            DeviceInfo2 deviceInfo = new DeviceInfo2();
            deviceInfo.setId(lanDevice.getMac());
            deviceInfo.setMac("AP");
            deviceInfo.setName(lanDevice.getName());
            deviceInfo.setOnline(lanDevice.isOnline());
            deviceGroups.put(lanDevice.getMac(), deviceInfo);
        }
    }

    /**
     * Walks the index in HashMap order. A device with an empty apMac is filed under the ONT's MAC
     * with type ONT; any other device is filed under its apMac with type AP.
     */
    private void groupDevices() {
        for (LanDevice lanDevice : devicesByMac.values()) {
            if (lanDevice.isAp()) {
                apDevices.add(lanDevice);
                if (lanDevice.isOnline()) {
                    onlineApCount++;
                }
            } else if (lanDevice.isOnline()) {
                onlineOntCount++;
                onlineClients.add(lanDevice);
            }

            String apMac = lanDevice.getApMac();
            String deviceType;

            if (TextUtils.isEmpty(apMac)) {
                apMac = SystemInfoHolder.getInstance().getMac();
                //ont mac
                deviceType = "ONT";
            } else {
                deviceType = "AP";
            }
            // 手动天机ont至Map中
            addToGroup(apMac, deviceType, lanDevice);
        }
    }

    /**
     * Sorts the internal list in place and returns that same list.
     */
    public List<LanDevice> getApDevices() {
        List<LanDevice> list = this.apDevices;
        if (list != null) {
            ApImageHelper.sortDevices(list);
        }
        return this.apDevices;
    }

    /**
     * 根据id获取对应的lanDevice组合
     * @param id lanDeviceId
     * @return 指定lanDeviceId的关联组
     */
    public List<LanDevice> getGroupDevices(String id) {
        // The group's own list is sorted in place and returned. An unknown id gets a new empty
        // list, so edits to it change nothing here.
        DeviceInfo2 deviceInfo = deviceGroups.get(id);
        if (deviceInfo != null) {
            List<LanDevice> devices = deviceInfo.getLanDevices();
            ApImageHelper.sortDevices(devices);
            return devices;
        }
        return new ArrayList<>(0);
    }

    /**
     * 根据设备ip获取对应的设备mac
     * @param ipAddress 设备ip
     * @return 设备mac
     */
    public String getMacByIp(String ipAddress) {
        // Returns the first device in map order whose IP equals ipAddress, skipping devices
        // without an IP, or an empty string if none matches.
        for (LanDevice lanDevice : devicesByMac.values()) {
            if (lanDevice.getIp() != null && lanDevice.getIp().equals(ipAddress)) {
                return lanDevice.getMac();
            }
        }
        return "";
    }

    /**
     * 根据mac获取lanDevice
     * @param mac lanDevicemac地址
     * @return 对应mac的lanDevice
     */
    public LanDevice getDevice(String mac) {
        return devicesByMac.get(mac);
    }

    public Map<String, LanDevice> getDeviceMap() {
        return devicesByMac;
    }

    public String getDeviceName(String deviceMac) {
        LanDevice device = devicesByMac.get(deviceMac);
        if (device != null) {
            return device.getName();
        } else {
            return "";
        }
    }

    public int getOnlineApCount() {
        return onlineApCount;
    }

    public List<LanDevice> getOnlineClients() {
        return onlineClients;
    }

    public int getOnlineOntCount() {
        return onlineOntCount;
    }

    /**
     * 获取自组网下组内lanDevice列表
     * @return 组内lanDevice列表
     */
    public List<LanDevice> getCurrentGroupDevices() {
        // Same as getGroupDevices with the ONT's MAC as the id, i.e. the devices filed under the
        // ONT by groupDevices.
        DeviceInfo2 deviceInfo = deviceGroups.get(SystemInfoHolder.getInstance().getMac());
        if (deviceInfo != null) {
            List<LanDevice> devices = deviceInfo.getLanDevices();
            ApImageHelper.sortDevices(devices);
            return devices;
        }
        return new ArrayList<>(0);
    }

    public List<Integer> getPonIndexes() {
        List<Integer> ponIndexes = new ArrayList<>();

        // Example: interfaces "PON1", "PON2" and "PON1" give [1, 2]. Text that doesn't parse uses
        // the 0 passed as the fallback.
        for (LanDevice lanDevice : apDevices) {
            if (lanDevice.getConnectInterface().contains(PON_INTERFACE)) {
                int ponIndex = StringUtils.stringToInt(lanDevice.getConnectInterface().substring(3), 0);
                if (!ponIndexes.contains(ponIndex)) {
                    ponIndexes.add(ponIndex);
                }
            }
        }

        return ponIndexes;
    }

    /**
     * Uses DeviceTypeUtils.isApDevice, not the isAp flag behind apDevices, and returns a new
     * sorted list.
     */
    public List<LanDevice> getFilteredDevices() {
        List<LanDevice> filteredDevices = new ArrayList<>();
        for (LanDevice device : devicesByMac.values()) {
            if (!DeviceTypeUtils.isApDevice(device)) {
                filteredDevices.add(device);
            }
        }

        ApImageHelper.sortDevices(filteredDevices);
        return filteredDevices;
    }

    /**
     * Merges MAC-to-name pairs into the JSON stored under "message_device_info", overwriting
     * matching MACs and keeping other entries. An empty name falls back to the AP device type. If
     * the stored text doesn't parse, the exception skips the write.
     */
    public void saveDeviceInfo() {
        try {
            JSONObject jsonObject;
            String deviceInfo = PreferenceStore.getString("message_device_info");
            if (TextUtils.isEmpty(deviceInfo)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(deviceInfo);
            }

            for (LanDevice lanDevice : devicesByMac.values()) {
                String name = TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getApDeviceType() : lanDevice.getName();
                jsonObject.put(lanDevice.getMac(), name);
            }
            PreferenceStore.putString("message_device_info", jsonObject.toString());
        } catch (JSONException e) {
            Logger.debug("LanDeviceWrap", "getDeviceInfo JSONException ", e);
        }
    }

    // The forms in which the topology and report screens read the list.

    public List<LanDevice> getApList() {
        return getApDevices();
    }

    public List<LanDevice> getStaList() {
        return getOnlineClients();
    }

    public Map<String, LanDevice> getLanDeviceMap() {
        return getDeviceMap();
    }

    public List<LanDevice> getLanDeviceList() {
        // Unlike getLanDeviceMap, this returns a new list holding the devices in map order.
        return new ArrayList<>(getDeviceMap().values());
    }

    /** The PON ports that edge ONTs hang on. */
    public List<Integer> getLanEdgeOntList() {
        return getPonIndexes();
    }
}
