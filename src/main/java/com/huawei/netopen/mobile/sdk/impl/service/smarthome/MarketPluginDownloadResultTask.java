/*
 * Applies one market plugin download outcome to the service's upgrade state. A failed download
 * moves marketPluginIndex on and records the plugin in pendingMarketApps unless it is already
 * there. It then reports progress and starts the next download. A successful download replaces the
 * temp files for the plugin's new version and continues through advanceMarketPlugin.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;

import java.util.ArrayList;
import java.util.List;

final class MarketPluginDownloadResultTask implements Runnable {

	private final MarketPluginDownloadCallback parent; 
	private final boolean downloaded;
	
	MarketPluginDownloadResultTask(MarketPluginDownloadCallback other, boolean success) {
		parent = other;
		downloaded = success;
	}

	@Override
	public void run() {
		if (!downloaded) {
			final SmarthomeEngineService service = parent.service;
			// The index is raised before the search, so the next download call sees the following
			// index even though this plugin failed.
			service.marketPluginIndex += 1;
			// A plugin listed under several apps is added only once: after the first add, the
			// pendingMarketApps check finds it.
			for(AppItem appDetail : service.upgradeModel.getMarketPluginList()) {
				for (PluginListItem nativePlugin :appDetail.getPluginList()) {
					if (parent.symbolicName.equals(nativePlugin.getSymbolicName())) {
						boolean hasDetail = false;
						for (AppItem appItem : service.pendingMarketApps) {
							for (PluginListItem pluginItem : appItem.getPluginList()) {
								if (parent.symbolicName.equals(pluginItem.getSymbolicName())) {
									hasDetail = true;
									break;
								}
							}
						}
						if (!hasDetail) {
							List<PluginListItem> detailPluginList = new ArrayList<>();
							// The new item copies only the name, native type, new version and
							// download URL. It is wrapped in an AppItem that carries the source
							// app's id and status.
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
			// The failed plugin still counts as completed for progress, so completedCount includes
			// failures.
			service.reportProgress(4, service.completedCount.incrementAndGet(), service.totalCount);
			service.downloadNextMarketPlugin();
		} else {
			SmarthomeEngineService.replaceTempFiles(parent.downloadDir, parent.symbolicName,
					parent.item.getNewVersion());
			parent.service.advanceMarketPlugin();
		}
	}
}
