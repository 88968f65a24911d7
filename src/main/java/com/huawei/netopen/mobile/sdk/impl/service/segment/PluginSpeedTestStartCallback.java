/*
 * Handles the reply to the plugin speed test started by PluginSpeedTestStartTask. On success it
 * links the plugin task id to the single stored task id in taskIdMap, so one stop can end both
 * tasks. If a stop came first, or no stored id exists, the plugin task is stopped at once. Every
 * path except the early stop return cancels the helper's timer.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;

import java.util.Set;

 /**
  * Result of starting the plugin test; whatever the outcome, the polling timer is cancelled so the
  * start is not sent again.
  */
 final class PluginSpeedTestStartCallback implements Callback {
	 final  PluginSpeedTestStartTask  parent;
     PluginSpeedTestStartCallback(PluginSpeedTestStartTask parent) { this.parent =  parent; }
	@Override
	public void exception(ActionException exception) {
		Logger.error(parent.helper.TAG, "start plugin speed test failed", exception);
		// No caller is told of this failure; only the timer is cancelled.
		parent.helper.timer.cancel();
	}

	@Override
	public void handle(Object action) {
		StartSegmentSpeedTestResult startResult = (StartSegmentSpeedTestResult) action;
		String pluginTaskId = startResult.getTaskID();
		Logger.info(parent.helper.TAG, "start plugin speed test success, task: "
				+ pluginTaskId);
		// A stop arrived while the plugin test was starting, so the new remote task is stopped at
		// once and no id is stored.
		if (parent.helper.stopRequested) {
			parent.helper.stopRemoteTask(parent.deviceId, pluginTaskId);
			return;
		}
		if (!StringUtils.isEmpty(pluginTaskId)) {
			// Only the first key is used, so with several stored ids the choice depends on the
			// map's iteration order.
			Set<String> taskIds = parent.helper.taskIdMap.keySet();
			if (!taskIds.isEmpty()) {
				// Attaches the plugin task id to the one stored task id so a later stop can find
				// and stop it.
				parent.helper.taskIdMap.put(taskIds.iterator().next(), pluginTaskId);
			} else {
				Logger.error(parent.helper.TAG, "stored speed test taskId empty, reset test");
				parent.helper.stopRemoteTask(parent.deviceId, pluginTaskId);
				// The plugin task is stopped before the reset, so the helper state is cleared
				// last.
				parent.helper.reset();
			}
		} else {
			Logger.error(parent.helper.TAG, "plugin speed test taskId empty");
		}
		parent.helper.timer.cancel();
	}

 }
