/*
 * Reports stage-3 progress for one finished plugin download: each run raises the service's
 * completedCount by one and passes the new count with totalCount to reportProgress.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

final class PluginDownloadProgressTask implements Runnable {

	private final PluginDownloadCallback parent;

	PluginDownloadProgressTask(PluginDownloadCallback other) {
		parent = other;
	}

	@Override
	public void run() {
		parent.service.reportProgress(3,
				parent.service.completedCount.incrementAndGet(), parent.service.totalCount);
	}
}
