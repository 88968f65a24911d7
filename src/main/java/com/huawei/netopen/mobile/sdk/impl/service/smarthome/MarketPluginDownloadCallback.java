/*
 * Receives the outcome of one market plugin download and queues it on service.handler as a
 * MarketPluginDownloadResultTask. The follow-up work then runs there instead of inside this
 * callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;

final class MarketPluginDownloadCallback implements Callback<Boolean> {
	
	final String symbolicName;
	final String downloadDir;
	final PluginListItem item;
	SmarthomeEngineService service;

	MarketPluginDownloadCallback(final SmarthomeEngineService service, String name, String filePath, PluginListItem item) {
		this.service = service;
		symbolicName = name ;
		downloadDir = filePath;
		this.item = item;
	}

	@Override
	public void exception(ActionException e) {
		// An exception is only logged; no result task is posted for it.
		Logger.error(SmarthomeEngineService.className, "downLoadFile exception", e);
	}

	@Override
	public void handle(Boolean result) {
		boolean downloaded = result.booleanValue();
		// The result is unboxed here, so a null Boolean throws before anything is posted.
		service.handler.post(new MarketPluginDownloadResultTask(this, downloaded));
	}
}
