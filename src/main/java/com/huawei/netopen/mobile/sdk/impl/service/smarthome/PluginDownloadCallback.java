/*
 * Finishes one plugin download started through FileUtil.downLoadFile, then installs or records the
 * result. A true result sets the account's is_sync_plugins flag and unzips the file into a temp
 * directory beside the plugin's directory. SmarthomeEngineService.replaceDirectory then moves it
 * into place, and the version is stored under the symbolic name when that works. A false result
 * deletes the partial file and reissues the same download with this same callback, at most twice.
 * A name that cannot be installed goes into service.failedPlugins once, and every path that does
 * not retry posts a PluginDownloadProgressTask to service.handler.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import java.io.File;
import java.util.HashMap;

final class PluginDownloadCallback implements Callback<Boolean> {

	/**
	 * Always true, so the version is stored under the account id and the getDeFault branch is
	 * never taken.
	 */
	private final boolean accountScoped;
	private final String version;
	private final String url;
	private final String symbolicName;
	private final String downloadDir;
	final SmarthomeEngineService service;
	/**
	 * Counts reissued downloads; it starts at 0 and lives on this instance because the same
	 * callback is passed to every retry.
	 */
	int retryCount;

	PluginDownloadCallback(final SmarthomeEngineService service, String name, String filePath, String pluginVersion, String downloadUrl) {
		accountScoped = true;
		retryCount = 0;

		this.service = service;
		symbolicName = name;
		downloadDir = filePath;
		version = pluginVersion;
		url = downloadUrl;
	}

	@Override
	public void exception(ActionException e) {
		// Only logs; the retry, the failure record and the progress post in handle do not happen
		// on this path.
		Logger.error(SmarthomeEngineService.className, "downLoadFile exception", e);
	}

	@Override
	public void handle(Boolean download) {
		boolean success = download.booleanValue();
		if (success) {
			// Set as soon as a download reports success, before unzipping, so it stays set even if
			// the install below fails.
			BaseSharedPreferences.setBoolean(
					PluginManager.getInstance().getAccountId(),
					"is_sync_plugins", true);
			String pluginPath = PluginManager.getPluginDir() + File.separator + symbolicName;
			// With plugin dir D and name n, the zip is unpacked into D/n_temp/ and then moved to
			// D/n.
			String tmpPath = pluginPath + "_temp" + File.separator;
			File tmpFile = new File(tmpPath);
			// A success report with no file on disk is only logged, with the deleteFile result in
			// the message; nothing is added to failedPlugins in this case.
			if (!new File(downloadDir).exists()) {
				Logger.error(SmarthomeEngineService.className,
						"download file is empty, delete tmpFile "
								+ FileUtil.deleteFile(downloadDir));
			} else {
				// Removes leftovers of an earlier attempt so the unzip starts from an empty temp
				// directory.
				if (tmpFile.exists()) {
					FileUtil.deleteFile(tmpFile);
				}
				ZipUtil.unzip(downloadDir, tmpPath, false);
				if (SmarthomeEngineService.replaceDirectory(tmpPath, pluginPath)) {
					BaseSharedPreferences.setStringByName(
							accountScoped ? PluginManager.getInstance().getAccountId()
									: PluginManager.getInstance().getDeFault(),
									symbolicName, version);
				} else {
					// replaceDirectory failed: record the name unless an entry with the same
					// symbolicName key is already there.
					boolean exists = false;
					for (HashMap<String, String> item : service.failedPlugins) {
						if (symbolicName.equals(item.get("symbolicName"))) {
							exists = true;
							break;
						}
					}
					if (!exists) {
						HashMap<String, String> detailItem = new HashMap<>();
						detailItem.put("symbolicName", symbolicName);
						service.failedPlugins.add(detailItem);
					}
				}
			}
		} else {
			Logger.error(SmarthomeEngineService.className,
					"download failure, delete tmpFile "
							+ FileUtil.deleteFile(downloadDir));
			// Trace: attempt 1 fails with retryCount 0, so it retries and the count becomes 1;
			// attempt 2 fails and retries, count 2; attempt 3 fails, 2 < 2 is false, and the name
			// is recorded. That is three attempts in all, each with a 30000 timeout.
			if (retryCount < 2) {
				FileUtil.downLoadFile(url, downloadDir, 30000, this);
				retryCount += 1;
				// Returns early so no progress is posted for an attempt that will be retried.
				return;
			} else {
				boolean exists = false;
				for (HashMap<String, String> item : service.failedPlugins) {
					if (symbolicName.equals(item.get("symbolicName"))) {
						exists = true;
						break;
					}
				}
				if (!exists) {
					HashMap<String, String> detailItem = new HashMap<>();
					detailItem.put("symbolicName", symbolicName);
					service.failedPlugins.add(detailItem);
				}
			}
		}
		// Posted through the handler, so the progress report runs on the handler's thread rather
		// than in this callback.
		service.handler.post(new PluginDownloadProgressTask(this));
	}
}
