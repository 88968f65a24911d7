/*
 * Resolves each device MAC to its type and brand, and maps these to a drawable icon. Lookups go
 * through two cache levels before the cloud. The first is an in-memory map. The second is
 * SharedPreferences, which holds hashed keys and a 72-hour freshness timestamp. queryDeviceTypes
 * splits MACs into cached, uncached and expired. It answers from cache, or asks the controller
 * service for the missing and stale MACs, and then merges the results. Each cloud answer is
 * written back through saveToCache. The icon getters only read the cache and never wait on the
 * network. A single shared instance holds all of this state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SecurityUtils;
import com.huawei.netopen.common.utils.Triple;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.ModuleResources.drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DeviceIconResolver {

    private static final String LOG_TAG = "DeviceIconResolver";

    private static final String PREFS_NAME = "device_type_brand_cache";

    /**
     * Shared no-op callback that replaces a null callback, so code after the null check can call
     * onSuccess or onError without checks.
     */
    private static final NoOpDeviceTypeCallback DEFAULT_CALLBACK = new NoOpDeviceTypeCallback();

    /**
     * Worked value: 72 × 60 × 60 × 1000 = 259,200,000 ms. An entry older than this is still
     * returned, but it is also queued for a refresh.
     */
    private static final long CACHE_TTL_MS = 72 * 60 * 60 * 1000L;

    /**
     * Holder idiom: the instance is built when getInstance is first called. Construction reads the
     * application's preferences, so the CoreApplication instance must already exist at that point.
     */
    private static class SingletonHolder {
        public static final DeviceIconResolver INSTANCE = new DeviceIconResolver();
    }

    /**
     * Fetched from the SDK once, when the singleton is constructed.
     */
    private final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

    /**
     * In-memory level, keyed by the raw MAC. resolveCached fills it from preferences on a first
     * lookup, and saveToCache fills it after cloud answers. Entries found here are never checked
     * for age.
     */
    private final Map<String, DeviceTypeInfo> deviceInfoMap = new HashMap<>();

    private final DeviceIconMapper iconResolver = new DeviceIconMapper();

    private final SharedPreferences prefs;

    private DeviceIconResolver() {
        prefs = CoreApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ==================== 公开 API ====================

    public static DeviceIconResolver getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * On error, resultList carries the cache hits and macList carries the MACs that had no cached
     * data, so a caller can still show partial results.
     */
    public interface DeviceTypeCallback {

        void onSuccess(List<DeviceTypeInfo> deviceTypes);

        void onError(ActionException e, List<DeviceTypeInfo> resultList, List<String> macList);
    }

    /** A DeviceTypeCallback under the name that part of the screens use. */
    public interface Callback extends DeviceTypeCallback {
    }

    public static class NoOpDeviceTypeCallback implements DeviceTypeCallback {

        @Override
        public void onSuccess(final List<DeviceTypeInfo> deviceTypes) {
        }

        @Override
        public void onError(final ActionException e, final List<DeviceTypeInfo> resultList, final List<String> macList) {
        }
    }


    /**
     * Result order on success: cloud entries first, then any cached entries the cloud did not
     * return. Only MACs with no cached data, or with data older than the TTL, go to the network.
     */
    public void queryDeviceTypes(String gateWayMac, List<String> macList, DeviceTypeCallback deviceTypeCallback) {
        if (deviceTypeCallback == null) {
            deviceTypeCallback = DEFAULT_CALLBACK;
        }

        if (macList == null) {
            Logger.error(LOG_TAG, "Unexpected null macList.");
            // A null macList is reported through onError with both lists null, and no network call
            // is made.
            deviceTypeCallback.onError(new ActionException("macList is null"), null, null);
            return;
        }

        Triple<List<DeviceTypeInfo>, List<String>, List<String>> resolveCacheResult = resolveCached(macList);
        final List<DeviceTypeInfo> cached = resolveCacheResult.getFirst();
        final List<String> uncached = resolveCacheResult.getSecond();
        List<String> expired = resolveCacheResult.getThird();

        if (uncached.isEmpty()) {
            // Callers get the cached data at once. A refresh of expired entries then runs with a
            // null callback, so its results only land in the cache.
            deviceTypeCallback.onSuccess(cached);
            // 完全命中缓存的情况下，如果有过期的，则执行网络请求刷新缓存。
            if (!expired.isEmpty()) {
                queryFromCloud(gateWayMac, expired, null);
            }
            return;
        }

        // The request covers MACs with no data and MACs with stale data together, so one network
        // call handles both.
        List<String> allExpire = new ArrayList<>(uncached);
        allExpire.addAll(expired);
        final DeviceTypeCallback outer = deviceTypeCallback;
        queryFromCloud(gateWayMac, allExpire, new com.huawei.netopen.mobile.sdk.Callback<List<DeviceTypeInfo>>() {
            @Override
            public void handle(List<DeviceTypeInfo> results) {
                // Cloud results come first and the cached entries the cloud did not return are
                // appended after them.
                Set<String> freshMacs = new HashSet<>();
                for (DeviceTypeInfo info : results) {
                    freshMacs.add(info.getMac());
                }
                // Example: cached holds A and B, with A expired, and the cloud returns A' and C.
                // The results become A', C, B, so the fresh A' replaces the stale A.
                for (DeviceTypeInfo info : cached) {
                    if (!freshMacs.contains(info.getMac())) {
                        results.add(info);
                    }
                }
                outer.onSuccess(results);
            }

            @Override
            public void exception(ActionException e) {
                // The expired MACs are not passed here; their stale data is already inside cached.
                outer.onError(e, cached, uncached);
            }
        });
    }


    /**
     * 从缓存中获取设备详细信息，只进行缓存查找，不进行网络请求。
     * 需要执行网络请求，请使用{@link #getDeviceTypeInfoOrFetch(String, boolean)}
     *
     * @param mac 设备MAC地址
     * @return 缓存中的设备信息，未命中时为null
     */
    public DeviceTypeInfo getDeviceTypeInfo(final String mac) {
        return getDeviceTypeInfoOrFetch(mac, false);
    }

    /**
     * Returns only what the cache holds. A stale entry is returned as-is and is not refreshed by
     * this method.
     */
    public DeviceTypeInfo getDeviceTypeInfoOrFetch(String mac, final boolean force) {
        List<DeviceTypeInfo> cached = resolveCached(Collections.singletonList(mac)).getFirst();
        if (cached.isEmpty()) {
            // With force set, a miss starts a background query through the last cloud gateway MAC.
            // null is still returned now, and a later call can hit once the answer has been saved.
            if (force) {
                // 如果缓存中没有，则执行网络请求获取
                queryDeviceTypes(PreferenceStore.getString("last_cloud_mac"), Collections.singletonList(mac), null);
            }
            return null;
        } else {
            return cached.get(0);
        }
    }

    /**
     * 获取设备图标
     *
     * @param deviceTypeInfo  设备详细类型
     * @param isDeviceOnline  设备是否在线
     * @return R.drawable.xxx
     */
    public int getIconResId(final DeviceTypeInfo deviceTypeInfo, final boolean isDeviceOnline) {
        // Picks the icon from the brand and type. The unknown-device icon is returned only when
        // deviceTypeInfo is null.
        return iconResolver.getIconResId(deviceTypeInfo, drawable.ic_unknown_sta);
    }

    /**
     * 获取LanDevice的图标资源id
     *
     * @param lanDevice 局域网终端信息
     * @return R.drawable.xxx
     */
    public int getIconResIdForDevice(final LanDevice lanDevice) {
        if (lanDevice == null) {
            return drawable.ic_unknown_sta;
        }
        // The router check comes before any cache lookup, so routers get the router icon whatever
        // type is cached for them.
        if (DeviceTypeUtils.isRouterDevice(lanDevice)) {
            return drawable.ic_third_router;
        }
        // Cache-only lookup with no network request, so a miss shows the unknown icon until a
        // query fills the cache.
        DeviceTypeInfo deviceTypeInfo = getDeviceTypeInfo(lanDevice.getMac());
        if (deviceTypeInfo == null) {
            return drawable.ic_unknown_sta;
        } else {
            return getIconResId(deviceTypeInfo, lanDevice.isOnline());
        }
    }

    /**
     * 获取指定MAC设备的图标资源id
     *
     * @param mac           设备MAC地址
     * @param isDeviceOnline 设备是否在线
     * @return R.drawable.xxx
     */
    public int getIconResIdByMac(final String mac, final boolean isDeviceOnline) {
        DeviceTypeInfo deviceTypeInfo = getDeviceTypeInfo(mac);
        if (deviceTypeInfo == null) {
            return drawable.ic_unknown_sta;
        } else {
            return getIconResId(deviceTypeInfo, isDeviceOnline);
        }
    }

    /**
     * 查询多个设备的类型信息
     *
     * @param gateWayMac         网关MAC地址
     * @param lanDevices         需要查询的局域网终端列表
     * @param deviceTypeCallback 回调函数
     */
    public void queryDeviceTypesForDevices(final String gateWayMac, final List<LanDevice> lanDevices,
            final DeviceTypeCallback deviceTypeCallback) {
        // An empty or null list answers onSuccess with an empty list and makes no network call.
        // With a null callback, nothing happens.
        if (lanDevices == null || lanDevices.isEmpty()) {
            if (deviceTypeCallback != null) {
                deviceTypeCallback.onSuccess(new ArrayList<>());
            }
            return;
        }
        
        List<String> macList = new ArrayList<>();
        for (LanDevice lanDevice : lanDevices) {
            macList.add(lanDevice.getMac());
        }
        // A null callback here becomes the no-op inside queryDeviceTypes.
        queryDeviceTypes(gateWayMac, macList, deviceTypeCallback);
    }

    // ==================== 图标映射 ====================

    private static class DeviceIconMapper {
        /**
         * Fallback mapper. It is used when a brand is empty or unmatched, and when a brand mapper
         * returns 0 for a type.
         */
        DeviceTypeMapper defaultIcons;

        /**
         * Keys are lower-case substrings that are searched for inside a device's brand text.
         */
        Map<String, DeviceTypeMapper> brandIcons = new HashMap<>();

        /**
         * initDefaults runs first, so defaultIcons exists before any lookup falls back to it.
         */
        DeviceIconMapper() {
            initDefaults();

            // 华为
            DeviceTypeMapper huaweiIcons = new DeviceTypeMapper(
                    drawable.ic_hw_pc, drawable.ic_hw_pad, drawable.ic_hw_phone, drawable.ic_ott_tv_box,
                    drawable.ic_hw_tv);
            huaweiIcons.setRouterId(drawable.sta_ap);
            huaweiIcons.fillTypeIds();


            // 小米
            DeviceTypeMapper xiaomiIcons = new DeviceTypeMapper(
                    drawable.ic_mi_pc, drawable.ic_mi_pad, drawable.ic_mi_phone, drawable.ic_mi_tv);
            xiaomiIcons.fillTypeIds();

            brandIcons.put("huawei", huaweiIcons);
            brandIcons.put("xiaomi", xiaomiIcons);
            brandIcons.put("vivo", new DeviceTypeMapper(
                    0, drawable.ic_vivo_pad, drawable.ic_vivo_phone, 0).fillTypeIds());
            brandIcons.put("apple", new DeviceTypeMapper(
                    drawable.ic_apple_pc, drawable.ic_apple_pad, drawable.ic_apple_phone,
                    drawable.ic_apple_tv).fillTypeIds());
            brandIcons.put("oppo", new DeviceTypeMapper(
                    0, drawable.ic_oppo_pad, drawable.ic_dev_phone_oppo, 0).fillTypeIds());
            brandIcons.put("samsung", new DeviceTypeMapper(
                    drawable.ic_samsung_pc, drawable.ic_samsung_pad, drawable.ic_samsung_phone,
                    drawable.ic_samsung_tv).fillTypeIds());
            brandIcons.put("lenovo", new DeviceTypeMapper(drawable.ic_lenovo_pc, 0).fillTypeIds());
            brandIcons.put("hp", new DeviceTypeMapper(drawable.ic_hp_pc, 0).fillTypeIds());
            brandIcons.put("dell", new DeviceTypeMapper(drawable.ic_dell_pc, 0).fillTypeIds());
            brandIcons.put("acer", new DeviceTypeMapper(drawable.ic_acer_pc, 0).fillTypeIds());
            brandIcons.put("lge", new DeviceTypeMapper(0, drawable.ic_lge_tv).fillTypeIds());
            brandIcons.put("tcl", new DeviceTypeMapper(0, drawable.ic_tcl_tv).fillTypeIds());
            brandIcons.put("hisense", new DeviceTypeMapper(0, drawable.ic_hisense_tv).fillTypeIds());
            brandIcons.put("sony", new DeviceTypeMapper(0, drawable.ic_sony_tv).fillTypeIds());
            brandIcons.put("haier", new DeviceTypeMapper(0, drawable.ic_haier_tv).fillTypeIds());
        }

        /**
         * Matching is by substring, so a longer vendor string that contains a key still matches.
         * When several keys match, the first one in the HashMap's iteration order wins.
         */
        private DeviceTypeMapper findBrandIcons(String brand) {
            if (TextUtils.isEmpty(brand)) {
                return defaultIcons;
            }

            // Locale.ENGLISH keeps lower-casing independent of the device locale, for example of
            // Turkish dotted and dotless i rules.
            brand = brand.toLowerCase(Locale.ENGLISH);
            for (String searchWord : brandIcons.keySet()) {
                if (brand.contains(searchWord)) {
                    return brandIcons.get(searchWord);
                }
            }

            return defaultIcons;
        }


        /**
         * Only this mapper gets the camera, game, smart device, watch, speaker and set-top-box
         * ids. Those types therefore reach their icons through the fallback in getIconResId.
         */
        private void initDefaults() {
            defaultIcons = new DeviceTypeMapper(
                    drawable.ic_default_pc, drawable.ic_default_pad, drawable.ic_default_phone,
                    drawable.ic_ott_tv_box, drawable.ic_default_tv);
            defaultIcons.setRouterId(drawable.ic_third_router);

            defaultIcons.setCameraId(drawable.ic_camera);
            defaultIcons.setGamesId(drawable.ic_game_device);
            defaultIcons.setSmartDeviceId(drawable.ic_general_smart_device);
            defaultIcons.setWatchId(drawable.ic_watch);
            defaultIcons.setSmartSpeakerId(drawable.ic_smart_speaker);
            defaultIcons.setStbId(drawable.ic_stb);
            defaultIcons.setDefaultId(drawable.ic_unknown_sta);
            defaultIcons.fillTypeIds();
        }

        int getIconResId(DeviceTypeInfo typeInfo, int defaultId) {
            if (typeInfo == null) {
                return defaultId;
            }

            String deviceType = typeInfo.getDeviceType();
            String brand = typeInfo.getBrand();

            DeviceTypeMapper deviceTypeMapper = findBrandIcons(brand);
            int iconResId = deviceTypeMapper.getTypeId(deviceType);
            // A 0 from the brand mapper falls back to the default mapper's id for the same device
            // type.
            if (iconResId == 0) {
                iconResId = defaultIcons.getTypeId(deviceType);
            }

            return iconResId;
        }
    }

    /**
     * Appended to the MAC before hashing, which gives each MAC three distinct preference keys.
     */
    private static final String SUFFIX_DEVICE_TYPE = "_type";
    private static final String SUFFIX_BRAND = "_brand";
    private static final String SUFFIX_UPDATE_TIME = "_update_at";

    // ==================== 私有方法 ====================

    private Triple<List<DeviceTypeInfo>, List<String>, List<String>> resolveCached(List<String> macList) {
        // Returns a Triple of cached infos, uncached MACs and expired MACs, in that order. Every
        // expired MAC also has its info in the cached list.
        List<String> uncached = new ArrayList<>();
        List<String> expired = new ArrayList<>();
        List<DeviceTypeInfo> cached = new ArrayList<>();

        for (String mac : macList) {
            // A memory hit skips the timestamp check entirely.
            DeviceTypeInfo deviceTypeInfo = deviceInfoMap.get(mac);
            if (deviceTypeInfo != null) {
                cached.add(deviceTypeInfo);
            } else {
                String deviceType = prefs.getString(typeKey(mac), null);
                String brand = prefs.getString(brandKey(mac), null);
                // Both type and brand must be stored. If one of them is missing, the MAC counts as
                // uncached.
                if (deviceType != null && brand != null) {
                    DeviceTypeInfo info = new DeviceTypeInfo();
                    info.setMac(mac);
                    info.setDeviceType(deviceType);
                    info.setBrand(brand);
                    cached.add(info);
                    // Promoted to memory so later lookups skip preferences. Age is checked only at
                    // this load.
                    deviceInfoMap.put(mac, info);
                    long updateAt = prefs.getLong(updateTimeKey(mac), 0);
                    // A missing timestamp reads as 0 and so is expired. abs also expires
                    // timestamps more than 72 hours in the future. Example: saved 80 h ago gives
                    // 288,000,000 > 259,200,000, so the entry is expired.
                    if (Math.abs(updateAt - System.currentTimeMillis()) > CACHE_TTL_MS) {
                        expired.add(mac);
                    }
                } else {
                    uncached.add(mac);
                }
            }
        }

        return new Triple<>(cached, uncached, expired);
    }

    private void saveToCache(List<DeviceTypeInfo> deviceTypes) {
        SharedPreferences.Editor cacheEditor = prefs.edit();
        for (DeviceTypeInfo deviceType : deviceTypes) {
            String mac = deviceType.getMac();
            // Entries without a MAC cannot be keyed and are skipped.
            if (TextUtils.isEmpty(mac)) {
                continue;
            }

            deviceInfoMap.put(mac, deviceType);
            cacheEditor.putString(typeKey(mac), deviceType.getDeviceType());
            cacheEditor.putString(brandKey(mac), deviceType.getBrand());
            // Each saved entry gets the current time as its new freshness start.
            cacheEditor.putLong(updateTimeKey(mac), System.currentTimeMillis());
        }
        // apply() writes to disk asynchronously, but the memory map above is already updated, so
        // lookups see the new data at once.
        cacheEditor.apply();
    }

    /**
     * With a local login, the request is refused through callback.exception and no network call is
     * made. A null callback is allowed; results are then only cached.
     */
    private void queryFromCloud(String gateWayMac, List<String> macList, com.huawei.netopen.mobile.sdk.Callback<List<DeviceTypeInfo>> callback) {
        // 本地登录不支持查询
        if ("LOCAL_LOGIN".equals(PreferenceStore.getString("LOGIN_TYPE"))) {
            if (callback != null) {
                callback.exception(new ActionException("LocalLogin not support device type info."));
            }
            return;
        }

        controllerService
                .queryLanDeviceManufacturingInfoList(gateWayMac, macList, new com.huawei.netopen.mobile.sdk.Callback<List<DeviceTypeInfo>>() {
                    @Override
                    public void handle(List<DeviceTypeInfo> deviceTypes) {
                        // A null result becomes an empty list, so the callback's merge loop and
                        // callers never receive null.
                        if (deviceTypes == null) {
                            deviceTypes = new ArrayList<>();
                        }

                        // An empty answer leaves the cache untouched.
                        if (!deviceTypes.isEmpty()) {
                            saveToCache(deviceTypes);
                        }

                        if (callback != null) {
                            callback.handle(deviceTypes);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        if (callback != null) {
                            callback.exception(e);
                        }
                        // The error is logged after it has been forwarded to the callback.
                        Logger.error(LOG_TAG, "Fail to get deviceTypeInfo.%s", e.getErrorMessage());
                    }
                });
    }



    private String brandKey(String mac) {
        // Keys are short SHA-256 hashes of the MAC plus a suffix, so the MAC text itself is not
        // used as a preference key.
        return SecurityUtils.getShortSha256(mac + SUFFIX_BRAND);
    }

    private String updateTimeKey(String mac) {
        return SecurityUtils.getShortSha256(mac + SUFFIX_UPDATE_TIME);
    }

    private String typeKey(String mac) {
        return SecurityUtils.getShortSha256(mac + SUFFIX_DEVICE_TYPE);
    }

    // The forms in which the control screens ask for icons.

    public int getDeviceIcon(LanDevice lanDevice) {
        // The alias methods from here down delegate directly; their behavior lives in the methods
        // they call.
        return getIconResIdForDevice(lanDevice);
    }

    public DeviceTypeInfo getDeviceType(String mac) {
        return getDeviceTypeInfo(mac);
    }

    public int getIconRes(DeviceTypeInfo deviceTypeInfo, boolean isDeviceOnline) {
        return getIconResId(deviceTypeInfo, isDeviceOnline);
    }

    public int getIconResId(LanDevice lanDevice) {
        return getIconResIdForDevice(lanDevice);
    }
}
