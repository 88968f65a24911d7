/*
 * Looks up one named device feature in a fetched feature map, then always goes on to query the
 * device's plugins. When the feature is found, its value is saved under the device id joined with
 * SUPPORT_CHANNEL_PLUGIN, and its hasFeature answer is passed to queryPlugins. A missing feature
 * or a 404 error passes true instead, and any other error ends at the caller.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeatures;

import java.util.Map;

final class ChannelPluginFeatureCallback implements Callback<Map<String,DeviceFeature>>  {

	private final String featureName;
	private final String deviceId;
	private final Callback callback;
	private final SmarthomeEngineService service;

	ChannelPluginFeatureCallback(final SmarthomeEngineService service, String name, String id, Callback callback) {
		this.service = service;
		featureName = name;
		deviceId = id;
		this.callback = callback;
	}

	@Override
	public void exception(ActionException e) {
		// A 404 is matched either as the error code or anywhere in a non-empty message. For
		// example, a message containing "404" counts even when the code is something else.
		if (("404".equals(e.getErrorCode()))|| ((!StringUtils.isEmpty(e.getErrorMessage())) && (e.getErrorMessage().contains("404")))) {
			service.queryPlugins(deviceId, callback, true);
		} else {
			callback.exception(e);
		}		
	}

	@Override
	public void handle(Map<String, DeviceFeature> result) {
		boolean found = false;
		for(Map.Entry<String, DeviceFeature> e : result.entrySet()) {
			DeviceFeature deviceFeature = e.getValue();
			// Only the first value whose feature name matches is used; the map's keys are ignored.
			if(featureName.equals(deviceFeature.getFeatureName())) {
				found = true;
				// The key is the device id, "_", then SUPPORT_CHANNEL_PLUGIN, whatever featureName
				// is.
				BaseSharedPreferences.setString(
						deviceId + "_"+ DeviceFeatures.SUPPORT_CHANNEL_PLUGIN.name(),
						deviceFeature.getFeatureValue());
				service.queryPlugins(deviceId, callback, deviceFeature.hasFeature());
				break;
			}
		}
		if(!found) {
			service.queryPlugins(deviceId, callback, true);
		}
	}

}
