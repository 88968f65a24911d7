/*
 * Reacts to the outcome of one operation on the market plugin item it was built with, and moves
 * the shared service on through its market plugins. On success the Boolean result is not read: an
 * item whose native type is "1" goes to downloadMarketPlugin, and any other item goes to
 * advanceMarketPlugin. On failure it logs the error, advances service.marketPluginIndex and
 * records the plugin in service.pendingMarketApps. It then reports stage-4 progress and asks the
 * service for the next plugin. All of its state lives on that service.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;

import java.util.ArrayList;
import java.util.List;

final class MarketPluginOperateCallback implements Callback<Boolean> {
	
	final PluginListItem item;
	final SmarthomeEngineService service;

	MarketPluginOperateCallback(final SmarthomeEngineService service, PluginListItem item) {
		this.service = service;
		this.item = item;
	}

	@Override
	public void exception(ActionException e) {
		Logger.error(SmarthomeEngineService.className, "", e);
		// Continue with other plugins even though this plugin operation failed
		String symbolicName = item.getSymbolicName();
		// Advanced before anything else below, so downloadNextMarketPlugin at the end already sees
		// the next index.
		service.marketPluginIndex += 1;
		// Searches every app in the upgrade model's market list for plugins that share the failed
		// item's symbolic name.
		for(AppItem appDetail : service.upgradeModel.getMarketPluginList()) {
			for (PluginListItem nativePlugin :appDetail.getPluginList()) {
				if (symbolicName.equals(nativePlugin.getSymbolicName())) {
					// Set when some pending app already holds a plugin with this name; the break
					// leaves only the inner loop, but the flag stays true.
					boolean hasDetail = false;
					for (AppItem appItem : service.pendingMarketApps) {
						for (PluginListItem pluginItem : appItem.getPluginList()) {
							if (symbolicName.equals(pluginItem.getSymbolicName())) {
								hasDetail = true;
								break;
							}
						}
					}
					// Adds at most one entry per name. If the name sits under apps X and Y, the
					// first match adds an entry with X's id, and the second match finds it already
					// in pendingMarketApps and adds nothing.
					if (!hasDetail) {
						List<PluginListItem> detailPluginList = new ArrayList<>();
						// The copy keeps only name, native type, new version and download URL, and
						// is wrapped in a one-plugin AppItem carrying the source app's id and
						// status.
						PluginListItem detailPlugin = new PluginListItem();
						detailPlugin.setSymbolicName(nativePlugin.getSymbolicName());
						detailPlugin.setNativeType(nativePlugin.getNativeType());
						detailPlugin.setNewVersion(nativePlugin.getNewVersion());
						detailPlugin.setDownloadURL(nativePlugin.getDownloadURL());
						detailPluginList.add(detailPlugin);
						
						AppItem failedAppItem = new AppItem();
						failedAppItem.setAppId(appDetail.getAppId());
						failedAppItem.setPluginList(detailPluginList);
						failedAppItem.setAppStatus(appDetail.getAppStatus());
						service.pendingMarketApps.add(failedAppItem);
					}
				}
			}
		}
		// A failure still raises completedCount by one before the stage-4 report.
		service.reportProgress(4, service.completedCount.incrementAndGet(), service.totalCount);
		service.downloadNextMarketPlugin();
	}

	@Override
	public void handle(Boolean result) {
		if ("1".equals(item.getNativeType())) {
			service.downloadMarketPlugin(item);
		} else {
			service.advanceMarketPlugin();
		}
	}
}
