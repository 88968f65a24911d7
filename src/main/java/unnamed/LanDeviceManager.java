/*
 * Keeps the LAN device list for each gateway MAC in a process-wide singleton, cached for 60
 * seconds in DeviceDataRepository entries of type LanDeviceTask. Loading an entry queries the
 * device list from the controller service, then asks DeviceIconResolver for device types. It
 * copies each type onto the matching non-AP device, publishes the list to ApListService and
 * BaseApplication, and then hands it to the waiting callback. Local add and delete edit the
 * current cached map, save a rebuilt list and call fetchCurrent(null). Many public query and
 * getter methods are aliases that forward to the same base-class loaders, while a separate
 * dispatcher tells observers about each added device.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LanDeviceManager extends DeviceDataRepository<LanDeviceList, LanDeviceManager.LanDeviceTask> {
    private static final String TAG = "LanDeviceManager";
    /**
     * Lifetime of a cached list, 60000 ms = 60 s, given to every LanDeviceTask.
     */
    private static final long CACHE_TIME_MS = 60000;
    private final DeviceIconResolver deviceTypeManager = DeviceIconResolver.getInstance();
    /**
     * Observers of single added devices and their extra info, separate from the base class's
     * list-update listeners.
     */
    private final WeakEventDispatcher<LanDevice, List<String>> listeners = new WeakEventDispatcher<>();

    /**
     * Private so the only instance is the one created by InstanceHolder.
     */
    private LanDeviceManager() {
    }

    public static LanDeviceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Drops the device's MAC from the current cached map and saves a list rebuilt from the
     * remaining values, passing true as the last argument where addLanDevice passes false. With no
     * cache that step is skipped, and handleRegisterError and fetchCurrent(null) run either way.
     */
    private void removeLanDevice(LanDevice info, List<String> exinfos) {
        if (info == null) {
            return;
        }
        LanDeviceList cachedData = getCurrent();
        if (cachedData != null) {
            Map<String, LanDevice> deviceMap = cachedData.getDeviceMap();
            deviceMap.remove(info.getMac());
            LanDeviceList data = new LanDeviceList(new ArrayList<>(deviceMap.values()));
            saveResult(exinfos, data, true);
        }
        handleRegisterError("lan device deleted");
        fetchCurrent(null);
    }

    /**
     * Indexes the devices by MAC and copies each type record's device type onto the matching
     * device. Null records, MACs with no device and AP devices are skipped. Devices are changed in
     * place and the same list is returned; a null list yields an empty one. For devices m1 and m2,
     * where m2 is an AP, and types for m1, m2 and m3, only m1 gets a type. If two devices share a
     * MAC, only the later one is in the map and gets the type.
     */
    private List<LanDevice> mergeDeviceTypes(List<LanDevice> lanDeviceList, List<DeviceTypeInfo> deviceTypeInfos) {
        if (lanDeviceList == null) {
            lanDeviceList = new ArrayList<>();
        }
        Map<String, LanDevice> lanMap = new HashMap<>();
        for (LanDevice lanDevice : lanDeviceList) {
            lanMap.put(lanDevice.getMac(), lanDevice);
        }
        // The type list is iterated without a null check, so callers must pass a list, even an
        // empty one.
        for (DeviceTypeInfo deviceTypeInfo : deviceTypeInfos) {
            if (deviceTypeInfo == null) {
                continue;
            }
            LanDevice lanDevice = lanMap.get(deviceTypeInfo.getMac());
            if (lanDevice == null || DeviceTypeUtils.isApDevice(lanDevice)) {
                continue;
            }
            String deviceType = deviceTypeInfo.getDeviceType();
            lanDevice.setApDeviceType(deviceType);
        }
        return lanDeviceList;
    }

    /**
     * Both holders receive the list before the callback runs, so they already have it when the
     * callback's code reads them.
     */
    private void notifyResult(SdkCaller<LanDeviceList>.ResultHandler callback, List<LanDevice> lanDeviceList) {
        LanDeviceList data = new LanDeviceList(lanDeviceList);
        ApListService.getInstance().setLanDevices(data);
        BaseApplication.getInstance().setLanDevices(lanDeviceList);
        callback.handle(data);
    }

    /**
     * 通过Mac获取LanDevice
     *
     * @param mac ：mac
     * @return LanDevice ：LanDevice
     */
    public LanDevice getDeviceByMac(String mac) {
        // Reads only the current cache and starts no query itself; null when nothing is cached
        // yet.
        LanDeviceList cachedData = getCurrent();
        if (cachedData == null) {
            return null;
        }
        return cachedData.getDevice(mac);
    }

    public LanDeviceList getCachedData() {
        return getCurrent();
    }

    /**
     * Puts the device into the current cached map under its MAC, replacing any entry with that
     * MAC, and saves a rebuilt list. Observers are told about the device even when there is no
     * cache, and fetchCurrent(null) follows.
     */
    public void addLanDevice(LanDevice info, List<String> exinfos) {
        if (info == null) {
            return;
        }
        LanDeviceList cachedData = getCurrent();
        if (cachedData != null) {
            Map<String, LanDevice> deviceMap = cachedData.getDeviceMap();
            deviceMap.put(info.getMac(), info);
            LanDeviceList data = new LanDeviceList(new ArrayList<>(deviceMap.values()));
            saveResult(exinfos, data, false);
        }
        listeners.dispatch(info, exinfos);
        fetchCurrent(null);
    }

    public void deleteLanDevice(LanDevice device, Callback<SetAttachParentControlResult> callback) {
        removeOfflineDevices(Collections.singletonList(device), callback);
    }

    /**
     * Asks the controller service to remove the given devices on the gateway stored as
     * "last_cloud_mac". The caller's callback runs first. On success only devices.get(0) is
     * removed from the local cache, so the list must not be empty. fetchCurrent(null) is called
     * after success, failure and exception alike, which makes a successful delete call it twice,
     * once through removeLanDevice.
     */
    public void removeOfflineDevices(final List<LanDevice> devices, final Callback<SetAttachParentControlResult> callback) {
        handleRegisterError("deleting lan device");
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.removeOfflineDevList(cloudMac, devices, new Callback<SetAttachParentControlResult>() {
            @Override
            public void handle(SetAttachParentControlResult result) {
                callback.handle(result);
                if (result != null && result.isSuccess()) {
                    removeLanDevice(devices.get(0), null);
                }
                fetchCurrent(null);
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
                fetchCurrent(null);
            }
        });
    }

    public void removeObserver(WeakEventDispatcher.Listener<LanDevice, List<String>> listener) {
        listeners.removeListener(listener);
    }

    public void addObserver(WeakEventDispatcher.Listener<LanDevice, List<String>> listener) {
        listeners.addListener(listener);
    }

    // The forms in which the screens ask for the devices: the cached list (refreshed when stale), a given
    // gateway's list, or a new query.

    public void fetch(TimedCache.CacheCallback<? super LanDeviceList> callback) {
        loadCurrentCached(callback);
    }

    public void fetchDeviceList(TimedCache.CacheCallback<? super LanDeviceList> callback) {
        loadCurrentCached(callback);
    }

    public void getLanDevices(TimedCache.CacheCallback<? super LanDeviceList> callback) {
        loadCurrentCached(callback);
    }

    public void getLanDeviceWrap(TimedCache.CacheCallback<? super LanDeviceList> callback) {
        loadCurrentCached(callback);
    }

    public void loadDevices(TimedCache.CacheCallback<? super LanDeviceList> callback) {
        loadCurrentCached(callback);
    }

    public void queryLanDevices(TimedCache.CacheCallback<? super LanDeviceList> callback) {
        loadCurrentCached(callback);
    }

    /**
     * Unlike the one-argument form, passes the refresh flag to loadCurrent instead of calling
     * loadCurrentCached.
     */
    public void queryLanDevices(TimedCache.CacheCallback<? super LanDeviceList> callback, boolean refresh) {
        loadCurrent(callback, refresh);
    }

    public void queryLanDeviceList(TimedCache.CacheCallback<? super LanDeviceList> callback) {
        loadCurrentCached(callback);
    }

    /**
     * Loads the list for the given gateway MAC rather than the current one.
     */
    public void getLanDeviceList(String mac, TimedCache.CacheCallback<? super LanDeviceList> callback) {
        loadByMac(mac, callback);
    }

    public void request(String mac, TimedCache.CacheCallback<? super LanDeviceList> callback) {
        loadByMac(mac, callback);
    }

    /**
     * Goes through fetchByMac with a DataCallback, unlike the loadByMac forms above.
     */
    public void queryLanDeviceList(String mac, DataCallback<? super LanDeviceList> callback) {
        fetchByMac(mac, callback);
    }

    /**
     * Same call that addLanDevice and the delete paths make after editing the cache.
     */
    public void refresh(DataCallback<? super LanDeviceList> callback) {
        fetchCurrent(callback);
    }

    public LanDeviceList getCachedLanDevices() {
        return getCurrent();
    }

    public LanDeviceList getDeviceList() {
        return getCurrent();
    }

    public LanDeviceList getDeviceCache() {
        return getCurrent();
    }

    public void onErrorMessage(NotificationMessage message) {
        handleNotification(message);
    }

    public void addUpdateListener(WeakEventDispatcher.Listener<? super LanDeviceList, ? super BaseCacheManager.NotifyInfo> l) {
        addListener(l);
    }

    public void attachListener(WeakEventDispatcher.Listener<? super LanDeviceList, ? super BaseCacheManager.NotifyInfo> l) {
        addListener(l);
    }

    public void removeUpdateListener(WeakEventDispatcher.Listener<? super LanDeviceList, ? super BaseCacheManager.NotifyInfo> l) {
        removeListener(l);
    }

    /**
     * Builds the entry that queries and caches the list for the MAC given as key.
     */
    @Override
    protected LanDeviceManager.LanDeviceTask createEntry(String key) {
        return new LanDeviceTask(key);
    }

    /**
     * The JVM creates INSTANCE when this class is first used in getInstance, and class
     * initialisation runs that creation once even across threads.
     */
    private static class InstanceHolder {
        public static final LanDeviceManager INSTANCE = new LanDeviceManager();
    }

    /**
     * One cache entry per gateway MAC, expiring after CACHE_TIME_MS.
     */
    protected class LanDeviceTask extends DeviceDataRepository<LanDeviceList, LanDeviceManager.LanDeviceTask>.MacBoundEntry {
        public LanDeviceTask(String mac) {
            super(TAG, mac, CACHE_TIME_MS);
        }

        @Override
        protected void doInvoke(final SdkCaller<LanDeviceList>.ResultHandler callback) {
            // mac is the entry's bound gateway MAC, inherited from MacBoundEntry, and is used for
            // both the list query and the type query.
            final String macc = mac;
            IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
            service.queryLanDeviceListEx(macc, new Callback<List<LanDevice>>() {
                @Override
                public void handle(final List<LanDevice> lanDeviceListEx) {
                    fetchDeviceTypes(macc, lanDeviceListEx, callback);
                }

                @Override
                public void exception(ActionException e) {
                    // A failed list query goes straight to the callback; neither the type query
                    // nor the system info refresh runs.
                    callback.exception(e);
                    //如果异常，直接返回
                    Logger.error(TAG, "Fail to get lan device list, %s", e.getErrorMessage());
                }
            });
        }

        /**
         * 获取连接列表设备的类型信息
         *
         * @param macc              设备mac
         * @param lanDeviceListEx   连接列表设备
         * @param callback ：回调
         */
        private void fetchDeviceTypes(final String macc, final List<LanDevice> lanDeviceListEx, final SdkCaller<LanDeviceList>.ResultHandler callback) {
            // Both outcomes deliver a list: on error the type data that came back is still merged,
            // so devices arrive with whatever types were returned.
            deviceTypeManager.queryDeviceTypesForDevices(macc, lanDeviceListEx, new DeviceIconResolver.DeviceTypeCallback() {
                @Override
                public void onError(ActionException exception, List<DeviceTypeInfo> data, List<String> exinfos) {
                    notifyResult(callback, mergeDeviceTypes(lanDeviceListEx, data));
                    Logger.error(TAG, "Fail to get device type info, %s", exception.getErrorMessage());
                    // Both paths then refresh system info for the same MAC; mac here and
                    // LanDeviceTask.this.mac name the same field.
                    SystemInfoManager.getInstance().refresh(mac);
                }

                @Override
                public void onSuccess(List<DeviceTypeInfo> deviceTypes) {
                    notifyResult(callback, mergeDeviceTypes(lanDeviceListEx, deviceTypes));
                    SystemInfoManager.getInstance().refresh(LanDeviceTask.this.mac);
                }
            });
        }

    }

    /**
     * Same behaviour as queryLanDevices with a refresh flag.
     */
    public void queryLanDeviceList(TimedCache.CacheCallback<? super LanDeviceList> callback, boolean refresh) {
        loadCurrent(callback, refresh);
    }
}
