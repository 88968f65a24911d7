/*
 * Keeps feature maps in memory. Gateway features are keyed by device id, and APP, CLOUD and SDK
 * features are keyed first by the xconnect server address, which is read from MobileSDKInitalCache
 * on each call, and then by type name. registerFeature stores or merges the maps and getFeature
 * reads them back. Features registered under one server are not seen after the cached server
 * address changes.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FeatureType;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FeatureManageUtil {

    private static final String logTag = FeatureManageUtil.class.getName();

    private static final Map<String, Map<String, Map<String, String>>> featuresByServer = new HashMap<>();

    private static final Map<String, Map<String, String>> gatewayFeatures = new HashMap<>();

    private FeatureManageUtil() {

    }

    /**
     * Keeps only each feature's value; a null DeviceFeature in the map makes
     * getValue().getFeatureValue() throw NullPointerException.
     */
    public static Map<String, String> convertDeviceFeature(Map<String, DeviceFeature> deviceFeatures) {
        Map<String, String> convertFeatures = new HashMap<>();
        for (Map.Entry<String, DeviceFeature> entry : deviceFeatures.entrySet()) {
            convertFeatures.put(entry.getKey(), entry.getValue().getFeatureValue());
        }
        return convertFeatures;
    }

    public static Map<String, String> getFeature(FeatureType type, String deviceId) {
        if (type == FeatureType.GATEWAY) {
            Map<String, String> features = gatewayFeatures.get(deviceId);
            // Returns the stored map itself, so changes a caller makes show up in later lookups;
            // an unknown device gets an immutable empty map.
            return features == null ? Collections.emptyMap() : features;
        }

        String xconnectServerAddress = MobileSDKInitalCache.getInstance().getXconnectServer();
        String typeName = type.name();
        if (featuresByServer.containsKey(xconnectServerAddress)) {
            Map<String, String> features = featuresByServer.get(xconnectServerAddress).get(typeName);
            // Server-scoped features are returned as a copy, unlike gateway features.
            Map<String, String> retFeatures = new HashMap<>();
            // the server may have features registered for other types only
            if (features != null) {
                retFeatures.putAll(features);
            }
            return retFeatures;
        }
        return Collections.emptyMap();
    }

    public static void registerFeature(FeatureType type, Map<String, String> features, String deviceId) {
        String xconnectServerAddress = MobileSDKInitalCache.getInstance().getXconnectServer();
        // Gateway features merge into what is already stored, so {a=1,b=2} plus {b=3,c=4} becomes
        // {a=1,b=3,c=4}; a first registration stores a copy of the given map.
        if (type == FeatureType.GATEWAY && !StringUtils.isEmpty(deviceId)) {
            Map<String, String> existentFeatures = gatewayFeatures.get(deviceId);
            if (existentFeatures == null) {
                gatewayFeatures.put(deviceId, new HashMap<>(features));
            } else {
                for (Map.Entry<String, String> entry : features.entrySet()) {
                    existentFeatures.put(entry.getKey(), entry.getValue());
                }
            }
            return;
        }
        if (type == FeatureType.APP || type == FeatureType.CLOUD || type == FeatureType.SDK) {
            String typeName = type.name();
            if (featuresByServer.containsKey(xconnectServerAddress)) {
                Map<String, Map<String, String>> typeFeatures = featuresByServer.get(xconnectServerAddress);
                // Other types replace the whole map for that type, so registering {a=1} and then
                // {b=2} leaves only {b=2}.
                typeFeatures.put(typeName, new HashMap<>(features));
            } else {
                Map<String, Map<String, String>> typeFeatures = new HashMap<>();
                typeFeatures.put(typeName, new HashMap<>(features));
                featuresByServer.put(xconnectServerAddress, typeFeatures);
            }
            return;
        }
        // Reached by GATEWAY with an empty deviceId, and by any type other than the four checked
        // above.
        Logger.error(logTag, "Feature type is GATEWAY, but deviceId is empty.");
    }
}
