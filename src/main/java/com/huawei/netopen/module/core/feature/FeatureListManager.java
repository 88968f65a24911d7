/*
 * Fetches and caches, per gateway MAC, the device's support status for a fixed list of feature
 * names. It builds on the DeviceDataRepository base, which gets one FeatureListTask per MAC from
 * createEntry. Each task calls the SDK device-feature service with the full name list. Before
 * forwarding the map, it tells FeatureCapability whether every requested feature came back.
 */
package com.huawei.netopen.module.core.feature;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.DeviceCapability;
import unnamed.DeviceDataRepository;
import unnamed.SdkCaller;

public class FeatureListManager extends DeviceDataRepository<Map<String, DeviceFeature>, FeatureListManager.FeatureListTask> {

    private static final String TAG = "FeatureListManager";

    /**
     * Entry lifetime: 24 h × 3,600 s × 1,000 ms = 86,400,000 ms, one day.
     */
    private static final long CACHE_EXPIRY_MS = 86400000;//一天，单位：毫秒

    /**
     * All 26 names are requested in one call. A reply counts as complete only when its map has
     * this many entries, so adding a name here also changes that check.
     */
    private static final List<String> FEATURE_NAMES = Collections.unmodifiableList(Arrays.asList(
        FeatureCapability.IPTV_PORT_FEATURE, FeatureCapability.NETWORK_CONFIG_FEATURE,
        FeatureCapability.NEW_PARENTAL_CTRL_FEATURE, FeatureCapability.SEG_SPEED_FEATURE,
        FeatureCapability.VIP_STA_FEATURE, FeatureCapability.RADIO_OPTIMIZE_FEATURE,
        FeatureCapability.SEGMENT_SPEED_EVENT_FEATURE, FeatureCapability.WLAN_RADIO_FEATURE,
        FeatureCapability.ADD_SSID_FEATURE, FeatureCapability.SSID_VLAN_FEATURE,
        FeatureCapability.SSID_SPEED_LIMIT_FEATURE, FeatureCapability.APP_MANAGE_FEATURE,
        FeatureCapability.REWARD_TIME_FEATURE, FeatureCapability.USER_SPEED_LIMIT_FEATURE,
        FeatureCapability.GREENSURF_FEATURE, DeviceCapability.FEATURE_HOME_REPORT, DeviceCapability.FEATURE_WIFI_ADVANCED,
        DeviceCapability.FEATURE_CONNECT_DEVICE, DeviceCapability.FEATURE_WIFI_MODE, DeviceCapability.FEATURE_MAX_USERS,
        DeviceCapability.FEATURE_WIFI_POWER, DeviceCapability.FEATURE_QUALITY, DeviceCapability.FEATURE_INSTALL_TYPE,
        DeviceCapability.FEATURE_AP_INSTALL, DeviceCapability.FEATURE_SIMPLIFIED, DeviceCapability.FEATURE_WIDE_MAC_RANGE));

    public static FeatureListManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected FeatureListTask createEntry(String macAddress) {
        return new FeatureListTask(macAddress);
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, on the first
     * getInstance call, and JVM class initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        public static final FeatureListManager INSTANCE = new FeatureListManager();
    }

    protected class FeatureListTask
            extends DeviceDataRepository<Map<String, DeviceFeature>, FeatureListManager.FeatureListTask>.MacBoundEntry {
        public FeatureListTask(String macAddress) {
            super(TAG, macAddress, CACHE_EXPIRY_MS);
        }

        @Override
        protected void doInvoke(final SdkCaller<Map<String, DeviceFeature>>.ResultHandler callback) {
            Logger.info(TAG, "invoke getFeatureList");
            HwNetopenMobileSDK.getService(IDeviceFeatureService.class).getFeatureList(mac, FEATURE_NAMES,
                new Callback<Map<String, DeviceFeature>>() {
                @Override
                public void handle(Map<String, DeviceFeature> data) {
                    // Only sizes are compared, and a null reply counts as incomplete. The flag is
                    // set before the handler runs, so FeatureCapability already sees it when the
                    // map is delivered.
                    boolean featureListLoaded = data != null && data.size() == FEATURE_NAMES.size();
                    FeatureCapability.getInstance().setFeatureListLoaded(featureListLoaded);
                    callback.handle(data);
                }

                @Override
                public void exception(ActionException e) {
                    // The error reaches the handler first and is logged afterwards.
                    callback.exception(e);
                    Logger.error(TAG, "Fail to getFeatureList, %s", e.getErrorMessage());
                }
            });
        }
    }

}
