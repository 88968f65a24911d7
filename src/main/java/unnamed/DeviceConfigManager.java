/*
 * Keeps a local copy of each device's internet control settings from the controller service and
 * republishes it through EventNotifyManager events once the related asynchronous calls answer. A
 * full load runs loadDeviceList, then refreshDeviceList, which joins the controlled configs with
 * the current LAN device list into deviceConfigs, unconfiguredDevices and detailsByMac;
 * refreshAllConfigs then fetches each device's config and today's online time. pendingQueries
 * counts the statistics answers of that fan-out, so CONTROL_DEVICE_NOTIFY goes out when the count
 * reaches the number of entries. Setters build an InternetControlConfig from the cached detail for
 * a MAC, push it, and on success patch the cache and notify, so most of them expect detailsByMac
 * to already hold that MAC. Adding and copying chain an add call, a config read, a statistics read
 * and, for a copy, a second write before the new entry appears.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.eventnotify.EventNotifyManager;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.RebootResult2;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig.InternetControlPolicy;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BlockAllParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassOnlineTime;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.UrlCfg;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRewardTimeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the internet control configuration of LAN devices and publishes changes as events.
 */
public final class DeviceConfigManager {

    /**
     * TAG
     */
    private static final String TAG = "om";

    /**
     * Duration written for days that carry no limit: defaultDurationConfigs fills all seven days
     * with it, and updateDurationConfig writes it for days listed as removed.
     */
    private static final String UNSET_DURATION = "-1";

    private static final String TRUE_VALUE = "true";

    private static final String FALSE_VALUE = "false";

    /**
     * Operation codes passed to pushConfig. They choose which part of a pushed config
     * applyConfigToDetail copies into the cache, which SET_* event resolveSetEvent reports, and
     * whether notifyDetailChanged fires. TYPE_DURATION also makes pushConfig re-read the config
     * instead of using the write result.
     */
    private static final int TYPE_APP = 1;

    private static final int TYPE_DURATION = 2;

    private static final int TYPE_URL = 3;

    private static final int TYPE_PERIOD = 4;

    private static final int OP_APP = 1;

    private static final int OP_DURATION = 2;

    private static final int OP_URL = 3;

    /**
     * Fixes the order of the seven entries that defaultDurationConfigs builds; these strings are
     * also what updateDurationConfig matches against the caller's day lists.
     */
    private static final String[] WEEK_DAYS = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

    /**
     * Resolved once, when the singleton is created; several methods below fetch the service again
     * with getService instead of using this field.
     */
    private final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

    /**
     * Controlled devices in display order: online entries first, sorted by sortByOnline, then
     * placeholders for configs whose MAC is not in the LAN list. This same list object is the
     * payload of CONTROL_DEVICE_NOTIFY and the value getDeviceConfigs returns.
     */
    private final List<DeviceConfigEntry> deviceConfigs = new ArrayList<>();

    /**
     * LAN devices that have no control config. It is rebuilt by updateUnconfiguredDevices and
     * shrunk by addConfiguredDevice, and it is the payload of UPDATE_SELECT_DEVICE.
     */
    private final List<LanDevice> unconfiguredDevices = new ArrayList<>();

    /**
     * Per-MAC detail (device, policy, class, URL, duration and period settings, online statistics)
     * and the payload of DEVICE_DETAIL_NOTIFY. Most public setters read it with get(mac) and no
     * null check, so the MAC must have been loaded first.
     */
    private final Map<String, DeviceControlInfo> detailsByMac = new HashMap<>();

    /**
     * Number of statistics answers received during a refreshAllConfigs fan-out.
     * notifyPendingChanges compares it with deviceConfigs.size() and resets it, and the early
     * exits of loadDeviceList and refreshDeviceList reset it as well.
     */
    private int pendingQueries;

    /**
     * Private so that SingletonHolder holds the only instance.
     */
    private DeviceConfigManager() {
    }

    /**
     * Inserts a newly added or copied device into all three collections. It creates a base config
     * that holds only the MAC and the policy, re-sorts the list, drops the device from the
     * unconfigured list and creates its detail entry, which applyConfig and updateOnlineTime then
     * fill.
     */
    private void addConfiguredDevice(LanDevice device, InternetControlConfig config) {
        String mac = device.getMac();
        BaseInternetControlConfig baseConfig = new BaseInternetControlConfig();
        baseConfig.setMac(mac);
        baseConfig.setPolicy(config.getPolicy());
        DeviceConfigEntry entry = new DeviceConfigEntry(device, baseConfig);
        deviceConfigs.add(entry);
        sortByOnline(deviceConfigs);

        // The loop breaks right after remove because continuing a for-each over a list it has just
        // changed would throw ConcurrentModificationException; only the first device with that MAC
        // is removed.
        for (LanDevice unconfigured : unconfiguredDevices) {
            if (mac.equals(unconfigured.getMac())) {
                unconfiguredDevices.remove(unconfigured);
                break;
            }
        }

        // A fresh DeviceControlInfo replaces any earlier detail for this MAC. Only the device and
        // policy are set here; both callers call applyConfig next to copy in the rest.
        DeviceControlInfo controlInfo = new DeviceControlInfo();
        controlInfo.setLanDevice(device);
        controlInfo.setInternetControlPolicy(config.getPolicy());
        detailsByMac.put(mac, controlInfo);
    }

    /**
     * Builds the five-row class breakdown that is stored as a device's online statistics. Rows for
     * the four known classes come first, in fixed order, then "others". For example, source
     * video=30, music=10, news=5 gives education 0, social 0, video 30, game 0, others 15. With
     * reset set, every row is 0.
     */
    private List<DeviceOnlineTimeStatistics> buildClassStatistics(List<DeviceOnlineTimeStatistics> source,
            boolean reset) {
        List<String> knownClasses = Arrays.asList("education", "social", "video", "game");
        List<DeviceOnlineTimeStatistics> result = new ArrayList<>();

        for (String className : knownClasses) {
            DeviceOnlineTimeStatistics stats = new DeviceOnlineTimeStatistics();
            stats.setClassName(className);
            stats.setOnlineTime("0");
            result.add(stats);
        }

        // Online times of unknown classes are summed after parsing with a default of 0. A known
        // class that appears twice keeps its later value, because setOnlineTime overwrites the
        // row.
        int unknownTotal = 0;
        if (!reset) {
            for (DeviceOnlineTimeStatistics item : source) {
                if (knownClasses.contains(item.getClassName())) {
                    result.get(knownClasses.indexOf(item.getClassName())).setOnlineTime(item.getOnlineTime());
                } else {
                    unknownTotal += StringUtils.stringToInt(item.getOnlineTime(), 0);
                }
            }
        }

        DeviceOnlineTimeStatistics other = new DeviceOnlineTimeStatistics();
        other.setClassName("others");
        other.setOnlineTime(String.valueOf(unknownTotal));
        result.add(other);
        return result;
    }

    /**
     * Removes only the first entry with this MAC; the break avoids a
     * ConcurrentModificationException in the for-each. The detail entry is dropped as well, while
     * unconfiguredDevices is left unchanged.
     */
    private void removeDeviceConfig(String mac) {
        for (DeviceConfigEntry config : deviceConfigs) {
            if (mac.equals(config.getDevice().getMac())) {
                deviceConfigs.remove(config);
                break;
            }
        }
        detailsByMac.remove(mac);
    }

    /**
     * Duration and period changes emit DURATION_PERIOD_NOTIFY with this MAC's detail and then
     * DEVICE_DETAIL_NOTIFY. Class changes emit only DEVICE_DETAIL_NOTIFY. URL and unknown codes
     * emit nothing.
     */
    private void notifyDetailChanged(String mac, int operationType) {
        switch (operationType) {
            case TYPE_DURATION:
            case TYPE_PERIOD:
                EventNotifyManager.getInstance()
                        .notifyEvent(EventId.DURATION_PERIOD_NOTIFY,
                                new RebootResult2<>(true, detailsByMac.get(mac), null, 0));
                // fall through: detail listeners are notified as well
            case TYPE_APP:
                EventNotifyManager.getInstance().notifyEvent(EventId.DEVICE_DETAIL_NOTIFY, detailsByMac);
                break;
            default:
                break;
        }
    }

    /**
     * Called after each statistics answer of a fan-out. refresh re-sends the list on every answer,
     * and detailOnly sends detail and list at once and resets the counter, because that mode never
     * increments it.
     */
    private void notifyPendingChanges(boolean refresh, boolean detailOnly) {
        // Example: with three entries the list is published on the third answer and the counter
        // returns to 0. The list is not published until the count equals the size exactly.
        if (pendingQueries == deviceConfigs.size()) {
            EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
            pendingQueries = 0;
        }
        if (refresh) {
            EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
        }
        if (detailOnly) {
            EventNotifyManager.getInstance().notifyEvent(EventId.DEVICE_DETAIL_NOTIFY, detailsByMac);
            EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
            pendingQueries = 0;
        }
    }

    /**
     * Recomputes the devices that are not under control: each LAN device whose MAC is not a key of
     * any config. The map keeps the first config per MAC, but only its keys are read.
     */
    private void updateUnconfiguredDevices(List<BaseInternetControlConfig> configs, LanDeviceList staList) {
        List<LanDevice> devices = staList.getFilteredDevices();
        Map<String, BaseInternetControlConfig> configMap = new HashMap<>();

        for (BaseInternetControlConfig config : configs) {
            if (!configMap.containsKey(config.getMac())) {
                configMap.put(config.getMac(), config);
            }
        }

        unconfiguredDevices.clear();
        for (LanDevice device : devices) {
            if (!configMap.containsKey(device.getMac())) {
                unconfiguredDevices.add(device);
            }
        }
    }

    /**
     * Joins configs with LAN devices by MAC. When the LAN list has duplicate MACs, the first
     * device wins. Configs with no matching LAN device get an offline placeholder.
     */
    private void rebuildDeviceList(List<BaseInternetControlConfig> configs, LanDeviceList staList) {
        List<LanDevice> devices = staList.getFilteredDevices();
        Map<String, LanDevice> deviceMap = new HashMap<>();
        for (LanDevice device : devices) {
            if (!deviceMap.containsKey(device.getMac())) {
                deviceMap.put(device.getMac(), device);
            }
        }

        deviceConfigs.clear();
        List<DeviceConfigEntry> offlineEntries = new ArrayList<>();
        for (BaseInternetControlConfig config : configs) {
            if (deviceMap.containsKey(config.getMac())) {
                DeviceConfigEntry entry = new DeviceConfigEntry(deviceMap.get(config.getMac()), config);
                deviceConfigs.add(entry);
            } else {
                // The placeholder holds only the MAC and online=false, so name and other fields
                // stay at the LanDevice defaults.
                LanDevice offlineDevice = new LanDevice();
                offlineDevice.setOnline(false);
                offlineDevice.setMac(config.getMac());
                offlineEntries.add(new DeviceConfigEntry(offlineDevice, config));
            }
        }

        // Only the matched entries are sorted; the placeholders are appended afterwards, so they
        // always stay last, in config order.
        sortByOnline(deviceConfigs);
        if (!offlineEntries.isEmpty()) {
            deviceConfigs.addAll(offlineEntries);
        }
    }

    /**
     * Replaces every detail with a bare entry that holds only its device, which drops policies and
     * settings fetched earlier. Callers follow it with refreshAllConfigs to fill them again.
     */
    private void rebuildDetailsMap() {
        detailsByMac.clear();
        for (DeviceConfigEntry config : deviceConfigs) {
            DeviceControlInfo info = new DeviceControlInfo();
            info.setLanDevice(config.getDevice());
            detailsByMac.put(config.getDevice().getMac(), info);
        }
    }

    /**
     * Uses the statistics list of the TODAY period; if several TODAY items exist the last one
     * wins, and with none the list stays empty. The MAC must already have a detail entry, because
     * get(mac) is used without a null check.
     */
    private void updateOnlineTime(DeviceOnlineTimeInfo timeInfo, String mac, boolean reset) {
        List<ClassOnlineTime> classOnlineTime = timeInfo.getClassOnlineTime();
        List<DeviceOnlineTimeStatistics> todayStats = new ArrayList<>();
        if (classOnlineTime != null) {
            for (ClassOnlineTime item : classOnlineTime) {
                if (item.getPeriod() == ClassOnlineTime.Period.TODAY) {
                    todayStats = item.getList();
                }
            }
        }

        DeviceControlInfo details = detailsByMac.get(mac);
        details.setOnlineStatistics(buildClassStatistics(todayStats, reset));
        // The total sums every class, known or not. For example, 30+10+5 gives "45", which is
        // stored through setDeviceId and copied to the list entry's online time. With reset both
        // become "0".
        int total = 0;
        for (DeviceOnlineTimeStatistics stat : todayStats) {
            total += StringUtils.stringToInt(stat.getOnlineTime(), 0);
        }

        details.setDeviceId(reset ? "0" : String.valueOf(total));
        updateDeviceOnlineTime(mac, reset ? "0" : String.valueOf(total));
        detailsByMac.put(mac, details);
    }

    /**
     * Updates only the first list entry with this MAC; a MAC that is not in the list is ignored.
     */
    private void updateDeviceOnlineTime(String mac, String value) {
        for (DeviceConfigEntry config : deviceConfigs) {
            if (mac.equals(config.getDevice().getMac())) {
                config.setOnlineTime(value);
                break;
            }
        }
    }

    /**
     * Seven entries, Sun to Sat, each with UNSET_DURATION. updateDurationConfig uses them when the
     * device has no duration list yet.
     */
    private List<SingleDayTimeDurationConfig> defaultDurationConfigs() {
        List<SingleDayTimeDurationConfig> result = new ArrayList<>();
        for (String day : WEEK_DAYS) {
            SingleDayTimeDurationConfig config = new SingleDayTimeDurationConfig();
            config.setDay(day);
            config.setDuration(UNSET_DURATION);
            result.add(config);
        }
        return result;
    }

    /**
     * TYPE_URL and any unknown code map to SET_BLACK_NOTIFY.
     */
    private EventId resolveSetEvent(int operationType) {
        switch (operationType) {
            case TYPE_APP:
                return EventId.SET_APP_NOTIFY;
            case TYPE_DURATION:
                return EventId.SET_DURATION_NOTIFY;
            case TYPE_PERIOD:
                return EventId.SET_PERIOD_NOTIFY;
            default:
                return EventId.SET_BLACK_NOTIFY;
        }
    }

    /**
     * Position in the current display order, or -1 when absent. It is used as the payload of the
     * add and copy events, so a failed copy reports -1.
     */
    private int indexOfDevice(String mac) {
        for (int i = 0; i < deviceConfigs.size(); i++) {
            if (mac.equals(deviceConfigs.get(i).getDevice().getMac())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static DeviceConfigManager getInstance() {
        // The holder class is initialized on the first call, which creates the single instance
        // lazily.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Edits the cached period list in place and returns that same list. Code 1 (TYPE_APP) appends,
     * code 2 (TYPE_DURATION) replaces the element at index, and any other code removes at index.
     * Index must be in range for replace and remove.
     */
    private List<TimePeriodCfg> updatePeriodList(DeviceControlInfo details, int operationType, TimePeriodCfg period,
            int index) {
        List<TimePeriodCfg> list = details.getTimePeriods();
        if (operationType == TYPE_APP) {
            list.add(period);
        } else if (operationType == TYPE_DURATION) {
            list.set(index, period);
        } else {
            list.remove(index);
        }
        return list;
    }

    /**
     * operationType true means add: the new device's own MAC is read. false means copy: the config
     * of the source device mac is read and later written to the new device.
     */
    private void fetchDeviceDetail(String cloudMac, LanDevice device, String mac, boolean operationType) {
        this.controllerService.getInternetControlConfig(cloudMac, operationType ? device.getMac() : mac,
                new Callback<InternetControlConfig>() {
                    @Override
                    public void handle(InternetControlConfig config) {
                        // Passes the read config on to the statistics step. The device is not
                        // added locally until that answers.
                        fetchOnlineTime(cloudMac, device, mac, config, operationType);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "get device detail failed, %s", exception);
                        // A failure at this step is reported on the add or copy event, depending
                        // on the mode.
                        EventNotifyManager.getInstance()
                                .notifyEvent(operationType ? EventId.ADD_DEVICE_NOTIFY : EventId.COPY_DEVICE_NOTIFY,
                                        new RebootResult2<>(false, null, exception, 0));
                    }
                });
    }

    /**
     * With checkOnly false, rebuilds the list and details from the configs and starts a full
     * refreshAllConfigs fan-out. In both modes it recomputes unconfiguredDevices and publishes
     * them. checkOnly is also passed on to queryLanDevices.
     */
    private void refreshDeviceList(List<BaseInternetControlConfig> configs, boolean checkOnly) {
        LanDeviceManager.getInstance().queryLanDevices(new TimedCache.ResultCallback<LanDeviceList>(TAG) {
            @Override
            public void onResult(LanDeviceList staList, boolean fromCache, boolean passValidation) {
                if (!checkOnly) {
                    // The list must be rebuilt before the details map, because rebuildDetailsMap
                    // creates one entry per list entry and refreshAllConfigs iterates the same
                    // list.
                    rebuildDeviceList(configs, staList);
                    rebuildDetailsMap();
                    refreshAllConfigs(false, false);
                }
                updateUnconfiguredDevices(configs, staList);
                EventNotifyManager.getInstance()
                        .notifyEvent(EventId.UPDATE_SELECT_DEVICE,
                                new RebootResult2<>(true, unconfiguredDevices, null, 0));
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "failed to queryStaList, %s", ex);
                // On a full load, the counter is reset and the unchanged list is published so
                // listeners stop waiting; in check mode, only the selection event carries the
                // failure.
                if (!checkOnly) {
                    pendingQueries = 0;
                    EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
                } else {
                    EventNotifyManager.getInstance()
                            .notifyEvent(EventId.UPDATE_SELECT_DEVICE,
                                    new RebootResult2<>(false, null, ex, 0));
                }
            }
        }, checkOnly);
    }

    /**
     * First step of the per-device refresh: read the config, apply it to the cache, then read
     * today's statistics. Every outcome ends in fetchOnlineTimeStatistics, so each device adds
     * exactly one answer to the pending count.
     */
    private void fetchOnlineConfig(String cloudMac, String mac, boolean refreshDevices, boolean refreshDetailsOnly) {
        HwNetopenMobileSDK.getService(IControllerService.class)
                .getInternetControlConfig(cloudMac, mac, new Callback<InternetControlConfig>() {
                    @Override
                    public void handle(InternetControlConfig internetControlConfig) {
                        // A null config skips applying it, but the statistics query still runs,
                        // as on failure, so the pending counter gets this device's answer.
                        if (internetControlConfig == null) {
                            Logger.error(TAG, "internetControlConfig is null");
                            fetchOnlineTimeStatistics(cloudMac, mac, mac, refreshDevices, refreshDetailsOnly);
                            return;
                        }

                        String deviceMac = internetControlConfig.getMac();
                        // The MAC returned in the config, not the requested one, selects the
                        // detail to update; applyConfig ignores MACs that have no detail.
                        applyConfig(internetControlConfig, deviceMac, false);
                        fetchOnlineTimeStatistics(cloudMac, mac, deviceMac, refreshDevices, refreshDetailsOnly);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // Statistics are still requested after a failed config read, so the count
                        // of answers keeps up with the device count.
                        fetchOnlineTimeStatistics(cloudMac, mac, mac, refreshDevices, refreshDetailsOnly);
                        Logger.error(TAG, "getInternetControlConfig failed, %s", exception);
                    }
                });
    }

    /**
     * Starts a full load for the gateway stored under last_cloud_mac. An empty or null config list
     * ends the load at once, publishing the current list and resetting the counter.
     */
    private void loadDeviceList() {
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        HwNetopenMobileSDK.getService(IControllerService.class)
                .getInternetControlDeviceList(cloudMac, new Callback<List<BaseInternetControlConfig>>() {
                    @Override
                    public void handle(List<BaseInternetControlConfig> configs) {
                        if (configs == null || configs.isEmpty()) {
                            pendingQueries = 0;
                            EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
                            return;
                        }
                        refreshDeviceList(configs, false);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "failed to getInternetControlDeviceList, %s", exception);
                        // Clearing the unconfigured list keeps it from showing devices derived
                        // from an older config list.
                        pendingQueries = 0;
                        unconfiguredDevices.clear();
                        EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
                    }
                });
    }

    /**
     * Second step of add or copy: read today's statistics, then either insert the device locally
     * or hand over to copyDeviceConfig. In copy mode the statistics come from the source MAC.
     */
    private void fetchOnlineTime(String cloudMac, LanDevice device, String mac,
            InternetControlConfig config, boolean operationType) {
        controllerService.getDeviceOnlineTimeStatistics(cloudMac, operationType ? device.getMac() : mac,
                new Callback<DeviceOnlineTimeInfo>() {
                    @Override
                    public void handle(DeviceOnlineTimeInfo info) {
                        if (operationType) {
                            // addConfiguredDevice must come first: applyConfig returns early and
                            // updateOnlineTime fails when the MAC has no detail entry.
                            addConfiguredDevice(device, config);
                            applyConfig(config, device.getMac(), false);
                            updateOnlineTime(info, device.getMac(), false);
                            EventNotifyManager.getInstance()
                                    .notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
                            // The add event carries the new entry's position after sorting, so a
                            // view can scroll to it.
                            EventNotifyManager.getInstance()
                                    .notifyEvent(EventId.ADD_DEVICE_NOTIFY,
                                            new RebootResult2<>(true, indexOfDevice(device.getMac()), null, 0));
                        } else {
                            copyDeviceConfig(cloudMac, device, info, config);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "get device onlineLimeInfo failed, %s", exception);
                        EventNotifyManager.getInstance()
                                .notifyEvent(operationType ? EventId.ADD_DEVICE_NOTIFY : EventId.COPY_DEVICE_NOTIFY,
                                        new RebootResult2<>(false, null, exception, 0));
                    }
                });
    }

    /**
     * Last step of the per-device refresh. deviceMac selects the detail to update, while mac is
     * the MAC that was queried. Null data and failures still count as an answer and still run
     * notifyPendingChanges.
     */
    private void fetchOnlineTimeStatistics(String cloudMac, String mac, String deviceMac, boolean refreshDevices,
            boolean refreshDetailsOnly) {
        HwNetopenMobileSDK.getService(IControllerService.class)
                .getDeviceOnlineTimeStatistics(cloudMac, mac, new Callback<DeviceOnlineTimeInfo>() {
                    @Override
                    public void handle(DeviceOnlineTimeInfo deviceOnlineTimeInfo) {
                        // In details-only mode the counter is not touched, so one device refresh
                        // cannot complete a full fan-out count.
                        if (!refreshDetailsOnly) {
                            pendingQueries++;
                        }
                        if (deviceOnlineTimeInfo == null) {
                            Logger.error(TAG, "deviceOnlineTimeInfo is null");
                            notifyPendingChanges(refreshDevices, refreshDetailsOnly);
                            return;
                        }

                        updateOnlineTime(deviceOnlineTimeInfo, deviceMac, false);
                        notifyPendingChanges(refreshDevices, refreshDetailsOnly);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        if (!refreshDetailsOnly) {
                            pendingQueries++;
                        }
                        notifyPendingChanges(refreshDevices, refreshDetailsOnly);
                        Logger.error(TAG, "getDeviceOnlineTimeStatistics failed, %s", exception);
                    }
                });
    }

    /**
     * Writes a partial config for one device. On success, non-duration operations patch the cache
     * from the config that was sent and report result.isSuccess() on their SET_* event. Duration
     * writes are confirmed by re-reading the stored config in updateDuration instead.
     */
    private void pushConfig(InternetControlConfig config, int operationType) {
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        controllerService.setInternetControlConfig(cloudMac, config, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult result) {
                if (operationType != TYPE_DURATION) {
                    if (result.isSuccess()) {
                        applyConfigToDetail(config, operationType);
                        notifyDetailChanged(config.getMac(), operationType);
                    }
                    // The SET_* event is sent whether or not the write succeeded; its payload says
                    // which. Exceptions send the same event with false and the exception.
                    EventNotifyManager.getInstance()
                            .notifyEvent(resolveSetEvent(operationType),
                                    new RebootResult2<>(true, result.isSuccess(), null, 0));
                } else {
                    updateDuration(cloudMac, config);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "set device config failed, %s", exception);
                EventNotifyManager.getInstance()
                        .notifyEvent(resolveSetEvent(operationType),
                                new RebootResult2<>(false, null, exception, 0));
            }
        });
    }

    /**
     * Turns the source device's config into the new device's config: retargets the MAC, zeroes
     * today's remaining time and reward time, and writes it. getDefaultParam and its
     * TimeDurationCfg must be non-null here.
     */
    private void copyDeviceConfig(String cloudMac, LanDevice device, DeviceOnlineTimeInfo info,
            InternetControlConfig config) {
        config.setMac(device.getMac());
        DefaultParam defaultParam = config.getDefaultParam();
        defaultParam.getTimeDurationCfg().setTodayRemains("0");
        defaultParam.getTimeDurationCfg().setRewardTime("0");
        config.setDefaultParam(defaultParam);

        controllerService.setInternetControlConfig(cloudMac, config, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult result) {
                // On success, the entry is inserted with clearTodayUsage and reset both true, so
                // the copy shows no usage even though the statistics came from the source device.
                if (result.isSuccess()) {
                    addConfiguredDevice(device, config);
                    applyConfig(config, device.getMac(), true);
                    updateOnlineTime(info, device.getMac(), true);
                    EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
                }
                // COPY_DEVICE_NOTIFY is sent for any answer; when the write fails the device was
                // not added and the index is -1.
                EventNotifyManager.getInstance()
                        .notifyEvent(EventId.COPY_DEVICE_NOTIFY,
                                new RebootResult2<>(true, indexOfDevice(device.getMac()), null, 0));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "set internetConfig failed, %s", exception);
                EventNotifyManager.getInstance()
                        .notifyEvent(EventId.COPY_DEVICE_NOTIFY,
                                new RebootResult2<>(false, null, exception, 0));
            }
        });
    }

    /**
     * Online entries sort before offline ones; within each group, larger lastOfflineTime comes
     * first. For example, online A(5), offline B(9), offline C(2) orders as A, B, C.
     */
    private void sortByOnline(List<DeviceConfigEntry> deviceConfigs) {
        Collections.sort(deviceConfigs, (deviceConfig1, deviceConfig2) -> {
            if (deviceConfig1.getDevice().isOnline() && !deviceConfig2.getDevice().isOnline()) {
                return -1;
            }
            if (!deviceConfig1.getDevice().isOnline() && deviceConfig2.getDevice().isOnline()) {
                return 1;
            }
            return Long.compare(deviceConfig2.getDevice().getLastOfflineTime(),
                    deviceConfig1.getDevice().getLastOfflineTime());
        });
    }

    /**
     * Copies only the part of the config named by the operation code into the cached detail. A MAC
     * with no detail is ignored.
     */
    private void applyConfigToDetail(InternetControlConfig config, int operationType) {
        DeviceControlInfo details = detailsByMac.get(config.getMac());
        if (details == null) {
            return;
        }
        if (operationType == TYPE_APP) {
            details.setClassCfgs(config.getDefaultParam().getClassCfg());
        } else if (operationType == TYPE_DURATION) {
            // The existing TimeDuration object is updated field by field, so the cached detail
            // must already have a non-null duration config.
            TimeDurationCfg durationCfg = details.getTimeDuration();
            durationCfg.setCfg(config.getDefaultParam().getTimeDurationCfg().getCfg());
            durationCfg.setTodayRemains(config.getDefaultParam().getTimeDurationCfg().getTodayRemains());
            durationCfg.setRewardTime(config.getDefaultParam().getTimeDurationCfg().getRewardTime());
            details.setTimeDuration(durationCfg);
        } else if (operationType == TYPE_PERIOD) {
            details.setTimePeriods(config.getDefaultParam().getTimePeriodCfg());
        } else {
            // TYPE_URL and unknown codes set the enabled flag; the flag is true only for the exact
            // string "true".
            details.setEnabled(TRUE_VALUE.equals(config.getDefaultParam().getUrlCfg().getEnabled()));
        }
        detailsByMac.put(config.getMac(), details);
    }

    /**
     * Copies a full fetched config into the cache: the policy on the list entry and on the detail,
     * then each default-param part that is present. clearTodayUsage zeroes today's remaining time
     * and reward time on the fetched object itself before storing it.
     */
    private void applyConfig(InternetControlConfig config, String deviceMac, boolean clearTodayUsage) {
        DeviceControlInfo details = detailsByMac.get(deviceMac);
        if (details == null) {
            return;
        }

        // No break here, so every list entry with this MAC gets the policy.
        for (DeviceConfigEntry config1 : deviceConfigs) {
            if (deviceMac.equals(config1.getDevice().getMac())) {
                config1.getConfig().setPolicy(config.getPolicy());
            }
        }

        details.setInternetControlPolicy(config.getPolicy());
        DefaultParam defaultParam = config.getDefaultParam();
        if (defaultParam != null) {
            details.setClassCfgs(defaultParam.getClassCfg());
            // A present default param must also carry a URL config, because getUrlCfg() is
            // dereferenced without a check.
            details.setEnabled(TRUE_VALUE.equals(defaultParam.getUrlCfg().getEnabled()));
            if (defaultParam.getTimeDurationCfg() != null) {
                TimeDurationCfg timeDurationCfg = defaultParam.getTimeDurationCfg();
                if (clearTodayUsage) {
                    timeDurationCfg.setTodayRemains("0");
                    timeDurationCfg.setRewardTime("0");
                }
                details.setTimeDuration(timeDurationCfg);
            }
            if (defaultParam.getTimePeriodCfg() != null) {
                details.setTimePeriods(defaultParam.getTimePeriodCfg());
            }
        }
        detailsByMac.put(deviceMac, details);
    }

    /**
     * Applies a confirmed rename to the first list entry with this MAC and to its detail's device,
     * when one exists.
     */
    private void renameDevice(LanDevice device, String name) {
        for (DeviceConfigEntry info : deviceConfigs) {
            if (device.getMac().equals(info.getDevice().getMac())) {
                info.getDevice().setName(name);
                break;
            }
        }
        DeviceControlInfo details = detailsByMac.get(device.getMac());
        if (details != null) {
            details.getLanDevice().setName(name);
        }
        detailsByMac.put(device.getMac(), details);
    }

    /**
     * Reads one device's config so the duration and period screen shows fresh data, applying it
     * only when the returned MAC has a detail entry.
     */
    private void fetchDurationPeriod(String mac) {

        String cloudMac;
        cloudMac = PreferenceStore.getString("last_cloud_mac");

        HwNetopenMobileSDK.getService(IControllerService.class)
                .getInternetControlConfig(cloudMac, mac, new Callback<InternetControlConfig>() {
                    @Override
                    public void handle(InternetControlConfig internetControlConfig) {
                        if (internetControlConfig != null) {
                            String deviceMac = internetControlConfig.getMac();
                            if (detailsByMac.containsKey(deviceMac)) {
                                applyConfig(internetControlConfig, deviceMac, false);
                            }
                        }
                        // The event carries the detail stored under the requested MAC, which is
                        // null when that MAC has no entry.
                        EventNotifyManager.getInstance()
                                .notifyEvent(EventId.DURATION_PERIOD_NOTIFY,
                                        new RebootResult2<>(true, detailsByMac.get(mac), null, 0));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "getInternetControlConfig failed, %s", exception);
                        EventNotifyManager.getInstance()
                                .notifyEvent(EventId.DURATION_PERIOD_NOTIFY, new RebootResult2<>(false, null, exception, 0));
                    }
                });
    }

    /**
     * Re-reads the config after a duration write. A null read is reported as an answered but
     * unsuccessful write; otherwise the stored duration settings, including server-side remaining
     * time, are copied into the cache.
     */
    private void updateDuration(String cloudMac, InternetControlConfig config) {
        controllerService.getInternetControlConfig(cloudMac, config.getMac(), new Callback<InternetControlConfig>() {

            @Override
            public void handle(InternetControlConfig internetControlConfig) {
                if (internetControlConfig == null) {
                    EventNotifyManager.getInstance()
                            .notifyEvent(resolveSetEvent(TYPE_DURATION), new RebootResult2<>(true, false, null, 0));
                } else {
                    applyConfigToDetail(internetControlConfig, TYPE_DURATION);
                    notifyDetailChanged(internetControlConfig.getMac(), TYPE_DURATION);
                    EventNotifyManager.getInstance()
                            .notifyEvent(resolveSetEvent(TYPE_DURATION), new RebootResult2<>(true, true, null, 0));
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "update device duration failed, %s", exception);
                EventNotifyManager.getInstance()
                        .notifyEvent(resolveSetEvent(TYPE_DURATION), new RebootResult2<>(false, null, exception, 0));
            }
        });
    }

    /**
     * Applies a confirmed policy change to the first list entry with this MAC and to its detail,
     * when present.
     */
    private void setControlPolicyLocal(InternetControlPolicy policy, String mac) {
        for (DeviceConfigEntry config : deviceConfigs) {
            if (mac.equals(config.getDevice().getMac())) {
                config.getConfig().setPolicy(policy);
                break;
            }
        }
        DeviceControlInfo details = detailsByMac.get(mac);
        if (details != null) {
            details.setInternetControlPolicy(policy);
        }
    }

    /**
     * Add device.
     *
     * @param device the device
     */
    public void addDevice(LanDevice device) {
        // In add mode fetchDeviceDetail and fetchOnlineTime read the device's own MAC, so the mac
        // argument is not consulted.
        addOrCopyDevice("", device, true);
    }

    /**
     * Clear devices.
     */
    public void clearDevices() {
        // Only the display list is emptied; details, unconfigured devices and the pending counter
        // keep their contents.
        deviceConfigs.clear();
    }

    /**
     * Add or copy device.
     *
     * @param mac device mac address
     * @param lanDevice device instance
     * @param isAddDevice boolean flag
     */
    public void addOrCopyDevice(String mac, LanDevice lanDevice, boolean isAddDevice) {
        // Registers lanDevice with the controller, then runs fetchDeviceDetail and
        // fetchOnlineTime. With isAddDevice false, mac names the device whose config is copied
        // onto lanDevice.
        String cloudMac;
        cloudMac = PreferenceStore.getString("last_cloud_mac");

        controllerService.addDeviceToInternetControl(cloudMac, lanDevice.getMac(), new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig config) {
                // The config returned by the add call is not used; the next step reads it again.
                fetchDeviceDetail(cloudMac, lanDevice, mac, isAddDevice);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "add or copy device failed, %s", exception);
                EventNotifyManager.getInstance()
                        .notifyEvent(isAddDevice ? EventId.ADD_DEVICE_NOTIFY : EventId.COPY_DEVICE_NOTIFY,
                                new RebootResult2<>(false, null, exception, 0));
            }
        });
    }

    /**
     * Delete device.
     *
     * @param mac the mac
     */
    public void deleteDevice(String mac) {
        // Removes the config on the controller and, only when that succeeds, from the local list
        // and details. DELETE_DEVICE_NOTIFY carries the success flag either way.
        String cloudMac;
        cloudMac = PreferenceStore.getString("last_cloud_mac");

        controllerService.deleteInternetControlConfig(cloudMac, mac, new Callback<DeleteInternetControlConfigResult>() {
            @Override
            public void handle(DeleteInternetControlConfigResult result) {
                if (result.isSuccess()) {
                    removeDeviceConfig(mac);
                    EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
                }
                EventNotifyManager.getInstance()
                        .notifyEvent(EventId.DELETE_DEVICE_NOTIFY,
                                new RebootResult2<>(true, result.isSuccess(), null, 0));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "delete device failed, %s", exception);
                EventNotifyManager.getInstance()
                        .notifyEvent(EventId.DELETE_DEVICE_NOTIFY,
                                new RebootResult2<>(false, null, exception, 0));
            }
        });
    }

    /**
     * Gets selectable.
     *
     * @return the selectable
     */
    public List<LanDevice> getUnconfiguredDevices() {
        // Returns the live list, so callers see later rebuilds and removals.
        return unconfiguredDevices;
    }

    /**
     * Gets deviceconfigs.
     *
     * @return the deviceconfigs
     */
    public List<DeviceConfigEntry> getDeviceConfigs() {
        // Returns the live list that later loads clear and refill in place.
        return deviceConfigs;
    }

    /**
     * Refresh all configs.
     *
     * @param refreshDevices boolean indicating whether to refresh the devices
     * @param refreshDetailsOnly boolean indicating whether to refresh the details only
     */
    public void refreshAllConfigs(boolean refreshDevices, boolean refreshDetailsOnly) {
        // Starts one fetchOnlineConfig chain per entry. The flags travel down the chain to
        // notifyPendingChanges. An empty list issues no calls and sends no event.
        String cloudMac = PreferenceStore.getString("last_cloud_mac");

        for (DeviceConfigEntry config : deviceConfigs) {
            fetchOnlineConfig(cloudMac, config.getDevice().getMac(), refreshDevices, refreshDetailsOnly);
        }
    }

    /**
     * Notify app control.
     *
     * @param mac the mac
     */
    public void notifyAppControl(String mac) {
        // The payload is this MAC's detail, which is null when the map has entries but none for
        // this MAC.
        if (!detailsByMac.isEmpty()) {
            EventNotifyManager.getInstance().notifyEvent(EventId.UPDATE_APP_CONTROL, detailsByMac.get(mac));
        }
    }

    /**
     * Method to refresh details
     *
     * @param reFetch the refetch
     */
    public void refreshDetails(boolean reFetch) {
        // Serves cached details unless the map is empty or a refetch is asked for; a refetch
        // rebuilds bare details and fetches every device's config again.
        if (detailsByMac.isEmpty() || reFetch) {
            rebuildDetailsMap();
            refreshAllConfigs(false, false);
        } else {
            EventNotifyManager.getInstance().notifyEvent(EventId.DEVICE_DETAIL_NOTIFY, detailsByMac);
        }
    }

    /**
     * Refresh devices.
     *
     * @param reFetch the re fetch
     */
    public void refreshDevices(boolean reFetch) {
        // Serves the cached list unless it is empty or a refetch is asked for, in which case a
        // full load starts.
        if (deviceConfigs.isEmpty() || reFetch) {
            loadDeviceList();
        } else {
            EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
        }
    }

    /**
     * Show duration period.
     *
     * @param deviceMac the device mac
     * @param reLoad the reload
     */
    public void showDurationPeriod(String deviceMac, boolean reLoad) {
        // The MAC must already be in detailsByMac, because get is dereferenced directly.
        TimeDurationCfg timeDurationCfg = detailsByMac.get(deviceMac).getTimeDuration();
        List<TimePeriodCfg> timePeriodCfgs = detailsByMac.get(deviceMac).getTimePeriods();
        // The data is fetched again when either part has not been loaded yet or the caller asks
        // for a reload.
        if (timeDurationCfg == null || timePeriodCfgs == null || reLoad) {
            fetchDurationPeriod(deviceMac);
        } else {
            EventNotifyManager.getInstance()
                    .notifyEvent(EventId.DURATION_PERIOD_NOTIFY,
                            new RebootResult2<>(true, detailsByMac.get(deviceMac), null, 0));
        }
    }

    /**
     * refresh one device's parent detail
     *
     * @param mac the mac
     */
    public void refreshDeviceDetail(String mac) {
        String cloudMac;
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        // Details-only mode: the counter is not incremented, and the answer publishes both the
        // details map and the list.
        fetchOnlineConfig(cloudMac, mac, false, true);
    }

    /**
     * Rename lan device.
     *
     * @param lanDevice the lan device
     * @param name the name
     */
    public void renameLanDevice(LanDevice lanDevice, String name) {
        String cloudMac;
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        // The name is set on the caller's object before the request, because renameLanDevice sends
        // that object, so it keeps the new name even if the rename fails.
        lanDevice.setName(name);

        controllerService.renameLanDevice(cloudMac, lanDevice, new Callback<RenameLanDeviceResult>() {
            @Override
            public void handle(RenameLanDeviceResult result) {
                if (result.isSuccess()) {
                    renameDevice(lanDevice, name);
                    EventNotifyManager.getInstance()
                            .notifyEvent(EventId.DEVICE_RENAME_NOTIFY, new RebootResult2<>(true, lanDevice, null, 0));
                    EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
                } else {
                    // A rejected rename is reported as answered with a null payload, which tells
                    // it apart from an exception.
                    EventNotifyManager.getInstance()
                            .notifyEvent(EventId.DEVICE_RENAME_NOTIFY, new RebootResult2<>(true, null, null, 0));
                }
            }

            @Override
            public void exception(ActionException exception) {
                EventNotifyManager.getInstance()
                        .notifyEvent(EventId.DEVICE_RENAME_NOTIFY, new RebootResult2<>(false, null, exception, 0));
                Logger.error(TAG, "failed to rename, %s", exception);
            }
        });
    }

    /**
     * Set url enabled.
     *
     * @param mac the mac
     * @param flag the flag
     */
    public void setUrlEnabled(String mac, boolean flag) {
        // Builds a config that holds only the current policy and the URL enabled flag; the detail
        // for mac must exist.
        DeviceControlInfo details = detailsByMac.get(mac);
        InternetControlConfig config = new InternetControlConfig();
        config.setPolicy(details.getInternetControlPolicy());
        DefaultParam defaultParam = new DefaultParam();
        UrlCfg urlCfg = new UrlCfg();
        urlCfg.setEnabled(flag ? TRUE_VALUE : FALSE_VALUE);
        defaultParam.setUrlCfg(urlCfg);
        config.setDefaultParam(defaultParam);
        config.setMac(mac);
        pushConfig(config, TYPE_URL);
    }

    /**
     * Set control policy.
     *
     * @param policy the policy
     * @param remainTime the remain time
     * @param mac the mac
     */
    public void setControlPolicy(final InternetControlPolicy policy, String remainTime, final String mac) {
        // Only BlockAll carries a remaining time; for other policies remainTime is ignored.
        InternetControlConfig config = new InternetControlConfig();
        config.setPolicy(policy);
        if (policy == InternetControlPolicy.BlockAll) {
            BlockAllParam blockAllParam = new BlockAllParam();
            blockAllParam.setRemainTime(remainTime);
            config.setBlockAllParam(blockAllParam);
        }
        config.setMac(mac);
        String cloudMac;
        cloudMac = PreferenceStore.getString("last_cloud_mac");

        controllerService.setInternetControlConfig(cloudMac, config, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult internetControlConfig) {
                // Only a confirmed write changes the cache. A rejected write and an exception both
                // go to OPERATION_EXCEPTION_NOTIFY, with the setting-failed string or with the
                // exception.
                if (internetControlConfig.isSuccess()) {
                    setControlPolicyLocal(policy, mac);
                    EventNotifyManager.getInstance().notifyEvent(EventId.CONTROL_DEVICE_NOTIFY, deviceConfigs);
                } else {
                    EventNotifyManager.getInstance()
                            .notifyEvent(EventId.OPERATION_EXCEPTION_NOTIFY,
                                    new RebootResult2<>(true, AppResources.StringRes.setting_fail, null, 0));
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG,
                        "setControlConfigPolicy setInternetControlConfig mPolicy=%s, policy=%s, ex=%s", policy, policy,
                        exception.toString());
                EventNotifyManager.getInstance()
                        .notifyEvent(EventId.OPERATION_EXCEPTION_NOTIFY,
                                new RebootResult2<>(false, null, exception, 0));
            }
        });
    }

    /**
     * Update class config.
     *
     * @param mac the mac
     * @param classEnableMap the class enable map
     */
    public void updateClassConfig(String mac, Map<String, ClassCfg> classEnableMap) {
        // Replaces each cached class entry whose class name is a key of the map, editing the
        // cached list itself, and sends that whole list. Keys that match no cached class are
        // ignored.
        InternetControlConfig config = new InternetControlConfig();
        DeviceControlInfo detailsClassCfgs = detailsByMac.get(mac);
        List<ClassCfg> cfgs = detailsClassCfgs.getClassCfgs();
        for (int i = 0; i < cfgs.size(); i++) {
            if (classEnableMap.containsKey(cfgs.get(i).getClassName())) {
                cfgs.set(i, classEnableMap.get(cfgs.get(i).getClassName()));
            }
        }
        config.setMac(mac);
        config.setPolicy(detailsClassCfgs.getInternetControlPolicy());
        DefaultParam defaultParam = new DefaultParam();
        defaultParam.setClassCfg(cfgs);
        config.setDefaultParam(defaultParam);
        pushConfig(config, TYPE_APP);
    }

    /**
     * Update period config.
     *
     * @param mac the mac
     * @param timePeriodCfg the time period cfg
     * @param index the index
     * @param operationType the operation type
     */
    public void updatePeriodConfig(String mac, TimePeriodCfg timePeriodCfg, int index, int operationType) {
        // Sends the period list after the add, replace or remove done by updatePeriodList,
        // together with the current policy; the detail for mac must exist.
        DeviceControlInfo detail = detailsByMac.get(mac);
        InternetControlConfig config = new InternetControlConfig();
        config.setMac(mac);
        config.setPolicy(detail.getInternetControlPolicy());
        DefaultParam defaultParam = new DefaultParam();
        config.setDefaultParam(defaultParam);
        defaultParam.setTimePeriodCfg(updatePeriodList(detail, operationType, timePeriodCfg, index));
        pushConfig(config, TYPE_PERIOD);
    }

    /**
     * Sets reward time.
     *
     * @param mac the mac
     * @param time the time
     */
    public void setRewardTime(final String mac, String time) {
        String cloudMac;
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        controllerService.setInternetControlRewardTime(cloudMac, mac, time, new Callback<SetRewardTimeResult>() {
            @Override
            public void handle(SetRewardTimeResult result) {
                if (result.isSuccess()) {
                    // Stores the reward time returned by the service, not the requested one, and
                    // sends the updated detail.
                    DeviceControlInfo deviceInfo = detailsByMac.get(mac);
                    deviceInfo.getTimeDuration().setRewardTime(result.getRewardTime());
                    detailsByMac.put(mac, deviceInfo);
                    EventNotifyManager.getInstance()
                            .notifyEvent(EventId.SET_REWARD_NOTIFY, new RebootResult2<>(true, deviceInfo, null, 0));
                } else {
                    EventNotifyManager.getInstance().notifyEvent(EventId.SET_REWARD_NOTIFY, new RebootResult2<>(true, null, null, 0));
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "set reward time failed, %s", exception);
                EventNotifyManager.getInstance()
                        .notifyEvent(EventId.SET_REWARD_NOTIFY, new RebootResult2<>(false, null, exception, 0));
            }
        });
    }

    /**
     * Update duration config.
     *
     * @param mac the mac
     * @param time the time
     * @param weekList the week list
     * @param remove the remove
     */
    public void updateDurationConfig(String mac, int time, List<String> weekList, List<String> remove) {
        InternetControlConfig config = new InternetControlConfig();
        DeviceControlInfo details = detailsByMac.get(mac);
        // Edits the cached per-day entries in place; when the device has none yet, the seven
        // defaults are used instead.
        List<SingleDayTimeDurationConfig> configList = details.getTimeDuration().getCfg();
        if (configList == null || configList.isEmpty()) {
            configList = defaultDurationConfigs();
        }
        config.setMac(mac);
        config.setPolicy(details.getInternetControlPolicy());
        DefaultParam defaultParam = new DefaultParam();
        TimeDurationCfg timeDurationCfg = new TimeDurationCfg();
        // Remove is applied after set, so a day in both lists ends unset. For example, weekList
        // Mon, Tue with time 60 and remove Tue gives Mon "60" and Tue "-1"; the other days keep
        // their values.
        for (SingleDayTimeDurationConfig info : configList) {
            if (weekList.contains(info.getDay())) {
                info.setDuration(String.valueOf(time));
            }
            if (remove != null && remove.contains(info.getDay())) {
                info.setDuration(UNSET_DURATION);
            }
        }
        timeDurationCfg.setCfg(configList);
        // Reward time is sent as "0" and today's remaining time is left unset; updateDuration
        // reads back what the controller stored.
        timeDurationCfg.setRewardTime("0");
        defaultParam.setTimeDurationCfg(timeDurationCfg);
        config.setDefaultParam(defaultParam);
        pushConfig(config, TYPE_DURATION);
    }

    /**
     * Refresh control list.
     */
    public void refreshControlList() {
        // Re-reads the controlled configs only to refresh the selectable devices. The display list
        // and details are left as they are because checkOnly is true.
        String cloudMac = PreferenceStore.getString("last_cloud_mac");

        controllerService.getInternetControlDeviceList(cloudMac, new Callback<List<BaseInternetControlConfig>>() {
            @Override
            public void handle(List<BaseInternetControlConfig> configs) {
                refreshDeviceList(configs, true);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "query control list failed, %s", exception);
                EventNotifyManager.getInstance()
                        .notifyEvent(EventId.UPDATE_SELECT_DEVICE,
                                new RebootResult2<>(false, null, exception, 0));
            }
        });
    }

    /**
     * Holds the only instance; the JVM initializes it on first access, which getInstance triggers.
     */
    private static class SingletonHolder {
        private static final DeviceConfigManager INSTANCE = new DeviceConfigManager();
    }

    // The forms in which the access-control view models call the manager.

    public void setDailyPeriods(String mac, int durationMinutes, List<String> dayOfWeeks, List<String> removed) {
        // Alias for updateDurationConfig.
        updateDurationConfig(mac, durationMinutes, dayOfWeeks, removed);
    }

    public void setSinglePeriod(String mac, TimePeriodCfg timePeriodCfg, int index, int operationType) {
        // Alias for updatePeriodConfig; operationType here is the add, replace or remove code, not
        // a TYPE_* code.
        updatePeriodConfig(mac, timePeriodCfg, index, operationType);
    }

    public void setEnabled(String mac, boolean enabled) {
        // Alias for setUrlEnabled.
        setUrlEnabled(mac, enabled);
    }

    public void loadDeviceDetail(String mac) {
        // Alias for refreshDeviceDetail, which refreshes one device in details-only mode.
        refreshDeviceDetail(mac);
    }

    public void setDeviceInfo(LanDevice device, String name) {
        // Alias for renameLanDevice.
        renameLanDevice(device, name);
    }
}
