/*
 * Receives the reply to a request that starts an iperf server on the gateway and moves the shared
 * IperfTestHelper forward. A stop that arrived in the meantime cancels the new server. A clean
 * start fills the captured IperfConfig, stores the task id, answers the caller and then runs the
 * client on the default executor. A failed start either ends with an error or returns a task id
 * with a failed result recorded.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfConfig;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfServerInfo;

/**
 * Handles the reply to starting the gateway iperf server; the captured config is filled in here
 * and handed to the native client.
 */
final class IperfServerStartCallback implements Callback {
	/**
	 * Shared test state: stopRequested, taskId, the result list and reset are all read or changed
	 * through it.
	 */
	final IperfTestHelper helper;
	final Callback callback;
    final IperfSpeedTestServiceImpl impl;
    final IperfConfig config;
    final String deviceId;
    final String destMac;
	IperfServerStartCallback(final IperfTestHelper helper, IperfSpeedTestServiceImpl impl, String deviceId, Callback callback,
			IperfConfig config, String destMac) {
		this.helper = helper;
		this.impl = impl;
		this.deviceId = deviceId;
		this.callback = callback;
		this.config = config;
		this.destMac = destMac;
	}

	@Override
	public void exception(ActionException exception) {
		Logger.error(helper.TAG, "exception: " + exception.getErrorMessage());
		// The state is reset before the caller is told, so the helper is already cleared when the
		// caller's exception runs.
		helper.reset();
		callback.exception(exception);
	}

	@Override
	public void handle(Object action) {
		IperfServerInfo serverInfo = (IperfServerInfo) action;
		// A stop requested while the server was starting: that server is stopped, the caller gets
		// "-6", and the state is cleared.
		if (helper.stopRequested) {
			impl.stopServerSpeedTest(deviceId, serverInfo.getTaskID(),
					new IgnoredServerStopCallback(this));
			callback.exception(new ActionException("-6"));
			helper.reset();
			return;
		}
		String failedMsg = serverInfo.getFailReason();
		if (StringUtils.isEmpty(failedMsg)) {
			// All config fields are set before the client starts, since startClient reads this
			// same object.
			config.setServer(serverInfo.getServerIP());
			config.setPort(serverInfo.getServerPort());
			config.setDeviceId(deviceId);
			config.setServerReady(true);
			config.setDestMac(destMac);
			// The task id is stored before the start result is built and returned to the caller.
			helper.taskId = serverInfo.getTaskID();
			callback.handle(helper.buildStartResult());
			// The native test blocks, so it runs on the executor after the caller already has its
			// task id.
			ThreadUtils.getDefaultExecutorservice().execute(() -> helper.startClient(config));
		} else {
			Logger.error(helper.TAG, "handle: " + failedMsg);
			// A test already running on the gateway is reported as an error. Any other failure
			// still returns a task id, and its result list carries one FAILED entry.
			if ("error - segment testing".equals(failedMsg)) {
				// As in exception, the reset comes before the caller is told.
				helper.reset();
				callback.exception(new ActionException(failedMsg));
			} else {
				callback.handle(helper.buildStartResult());
				// The failure entry is added after the caller already holds the start result.
				helper.addFailedResult();
			}
		}

	}

}
