/*
 * Runs on each tick of the helper's timer. Once the helper reports no test running and
 * underTestParams is set, it starts the plugin segment speed test through the SDK's
 * ISegmentTestSpeedService, using PluginSpeedTestStartCallback. Ticks before that do nothing.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;

import java.util.TimerTask;

/**
 * Polling task that starts the remaining plugin test once the upload is no longer TESTING and the
 * parameters are set.
 */
final class PluginSpeedTestStartTask extends TimerTask {
	final IperfTestHelper helper;
	final String deviceId;
	PluginSpeedTestStartTask(final IperfTestHelper helper, final String deviceId){
		this.helper = helper;
		this.deviceId = deviceId;
	}

	@Override
	public void run() {
		// Both conditions are read again on every tick, so the task keeps polling until both hold.
		if (!helper.isTesting() && helper.underTestParams != null) {
			Logger.info(helper.TAG, "start plugin speed test");
			HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
			.startSegmentSpeedTest(deviceId,
					helper.underTestParams, new PluginSpeedTestStartCallback(this));
			// Cancelled right after sending so that later ticks do not send the request again.
			helper.timer.cancel();
		}

	}

}
