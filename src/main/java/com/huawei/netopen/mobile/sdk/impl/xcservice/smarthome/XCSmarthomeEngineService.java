/*
 * Adds gateway-plugin REST queries and a phone-plugin sync against a server preload list to the
 * smart-home engine service. Each of the four request builders fills a typed Request with a
 * method, the callback, this service and a numeric tag, builds its packet through UserWrapper,
 * then adds it to the shared RequestQueue and starts the queue. queryPhonePluginList may first run
 * the inherited query, then checkPreloadPlugins fetches the preload list through XCAdapter. It
 * deletes local plugin folders the server no longer lists or marks with status "2", and queues
 * downloads into the inherited downloadPlugins list. It reports through dealQueryResult or
 * straight to the callback, depending on RequestUrlUtil.isSafeteyVersion().
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.smarthome;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response.Listener;
import com.huawei.netopen.mobile.sdk.plugin.Plugin;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService.UpgradeType;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XCSmarthomeEngineService extends SmarthomeEngineService
{

	/**
	 * Log tag shared by every message in this class.
	 */
	private static final String TAG = XCSmarthomeEngineService.class.getSimpleName();
	
	// Deletes the local plugin directory and clears its stored version.
	static void getSupportChannelFlag(String symbolicName)
    {
        // The path is the plugin root, a separator and the raw symbolic name, so a name with ".."
        // segments could resolve outside the root; the check below settles that.
        File deviceFile = new File(PluginManager.getPluginDir()+ File.separator + symbolicName);
        if (isInsidePluginDir(new File(String.valueOf(PluginManager.getPluginDir())), deviceFile))
        {
            FileUtil.deleteFile(deviceFile);
        }
        else
        {
            Logger.error(TAG, "invalid plugin name");
        }
        // The stored version is blanked even when the path check refused the delete, so the record
        // is cleared either way.
        BaseSharedPreferences.setStringByName(PluginManager.getInstance().getAccountId(), symbolicName, "");
    }

	/**
	 * Both paths are resolved canonically, so ".", ".." and symbolic links are settled before
	 * comparing; any resolution failure counts as outside.
	 */
	private static boolean isInsidePluginDir(File baseDir, File file)
    {
        try
        {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Appending the separator rejects the root itself and siblings that share its prefix:
            // with root /p/plugins, /p/plugins/a passes, /p/plugins2/a fails, and /p/plugins/../a
            // resolves to /p/a and fails.
            return filePath.startsWith(basePath + File.separator);
        }
        catch (IOException e)
        {
            return false;
        }
    }
	
	@Override
    protected void checkOntPluginUpdateGet(String upgradePreInfoJsonStr,
            final Callback<PluginUpgradeProgressInfo> callback)
    {
        // POSTs the pre-upgrade progress query under tag 11005; the body is built from the
        // caller's JSON string together with the jsonArr field.
        final Request<PluginUpgradeProgressInfo> request = new Request<PluginUpgradeProgressInfo>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(11005);
        JSONObject packet = UserWrapper.createQueryPrePluginUpgradeStatePacketSafe(upgradePreInfoJsonStr,jsonArr);
        request.setUrl(RestUtil.postUrl("rest/gatewayplugin/consumer/app/v1/plugin/update-progress"));
        request.setBody(packet.toString());
        Map<Object, Object> tourParams = new HashMap<Object, Object>();
        // The raw input string rides along as tour parameter "deviceId", separate from the request
        // body.
        tourParams.put("deviceId", upgradePreInfoJsonStr);
        request.setTourParams(tourParams);
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        // The request is added before start(), so the queue already holds it when it begins
        // running.
        requestQueue.start();
        Logger.info(TAG, "[Request]::"+request.getUrl());
    }
	
	@Override
    protected void getPluginPlatformState(String upgradeInfoJsonStr,
            final Callback<PluginUpgradeProgressInfo> callback)
    {
        // Hits the same isNeedUpdate endpoint as queryOntPlugin, but typed for progress info and
        // tagged 11004; the packet goes both into the URL query through RestUtil.getUrl and into
        // the body.
        final Request<PluginUpgradeProgressInfo> request = new Request<PluginUpgradeProgressInfo>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(11004);
        JSONObject packet = UserWrapper.createIsOntPluginNeedUpgradPacketSafe(upgradeInfoJsonStr);
        request.setUrl(RestUtil.getUrl("rest/gatewayplugin/consumer/app/v1/plugin/isNeedUpdate",packet));
        request.setBody(packet.toString());
        Map<Object, Object> tourParams = new HashMap<Object, Object>();
        tourParams.put("deviceId", upgradeInfoJsonStr);
        request.setTourParams(tourParams);
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
        Logger.info(TAG, "[Request]::"+request.getUrl());
    }
	
	@Override
    protected void notifyOntUpdatePrePlugin(String upgradePluginJsonStr,
            final Callback<PluginUpgradeProgressInfo> callback)
    {
        // POST to operatePrePluginUpdate, tagged 11006; unlike the two progress requests, it
        // carries no tour parameters.
        final Request<PluginUpgradeProgressInfo> request = new Request<PluginUpgradeProgressInfo>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(11006);
        JSONObject packet = UserWrapper.createOntPluginUpgradPacketSafe(upgradePluginJsonStr);
        request.setUrl(RestUtil.postUrl("rest/gatewayplugin/consumer/app/v1/plugin/operatePrePluginUpdate"));
        request.setBody(packet.toString());
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
        Logger.info(TAG, "[Request]::"+request.getUrl());
    }
	
	@Override
    protected void queryOntPlugin(String queryInfoJsonStr, final Callback<UpgradeType> callback)
    {
        // Asks whether the gateway plugin needs upgrading; the result type is UpgradeType and the
        // tag is 11001.
        final Request<UpgradeType> request = new Request<UpgradeType>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(11001);
        JSONObject packet = UserWrapper.createIsOntPluginNeedUpgradPacketSafe(queryInfoJsonStr);
        request.setUrl(RestUtil.getUrl("rest/gatewayplugin/consumer/app/v1/plugin/isNeedUpdate", packet));
        request.setBody(packet.toString());
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
        Logger.info(TAG, "[Request]::"+request.getUrl());
    }
	
	@Override
	protected void queryPhonePluginList(final Callback<UpgradeType> callback) {
		// In isSafeteyVersion mode the inherited query is skipped, and the preload check starts
		// with no forced upgrade.
		if (RequestUrlUtil.isSafeteyVersion()) {
			checkPreloadPlugins(false, callback);
		} else {
			super.queryPhonePluginList(new Callback<UpgradeType>() {

				@Override
				public void exception(ActionException exp) {
					// A failed inherited query does not stop the flow; the preload check still
					// runs, just without forcing an upgrade.
					checkPreloadPlugins(false, callback);
				}

				@Override
				public void handle(UpgradeType data) {
					// Only an UPGRADE answer seeds the preload check as already needing an update.
					checkPreloadPlugins(UpgradeType.UPGRADE == data, callback);
				}

			});
		}
	}
	
	private void checkPreloadPlugins(final boolean forceUpgrade, final Callback<UpgradeType> callback) {
		// Identifies the user to the preload endpoint by the PPPoE account and family ID from the
		// cached login bean.
		JSONObject params = new JSONObject();
		try {
			params.put("Account",
					MobileSDKInitalCache.getInstance().getLoginBean()
							.getPppoeAccount());
			params.put("familyID", MobileSDKInitalCache.getInstance()
					.getLoginBean().getFamilyId());
		} catch (JSONException e) {
			// A failure here is only logged; the request is still sent with whichever fields were
			// set.
			Logger.error(TAG, "JSONException");
		}
		XCAdapter.getInstance().sendXCRequest("rest/app/plugin/v1/preload-plugin-list",
				HttpMethod.GET, params, new Listener<JSONObject>() {

					@Override
					public void onSuccess(JSONObject data) {
						// Starts from forceUpgrade, so an upgrade found by the inherited query
						// survives even if no preload plugin needs one.
						boolean upgradeRet = forceUpgrade;
						try {
							JSONArray pluginList = new JSONArray(JsonUtil
									.getParameter(data, "pluginList"));
							List<Plugin> phoneBindPlugins = PluginManager
									.getInstance().getNcePlugins();
							List<String> supportList = new ArrayList<String>();

							for (Plugin plugin : phoneBindPlugins) {
								// The sync flag is written once per local plugin, so it is set
								// only when the NCE plugin list is non-empty.
								BaseSharedPreferences.setBoolean(PluginManager
										.getInstance().getAccountId(),
										"is_sync_plugins", true);
								supportList.add(plugin.getSymbolicName());
							}
							int len = pluginList.length();
							for (int i = 0; i < len; i++) {
								JSONObject object = pluginList.getJSONObject(i);
								if (object == null) {
									continue;
								}
								String nativeType = JsonUtil.getParameter(
										object, "nativeType");
								String pluginStatus = JsonUtil.getParameter(
										object, "pluginStatus");
								String symbolicName = JsonUtil.getParameter(
										object, "symbolicName");
								// supportList starts with every local plugin name. A listed plugin
								// with status "2" is deleted here, and any other listed plugin is
								// just struck off, so the names left after the loop are local
								// plugins the server does not list. Example: locals a, b, c;
								// server lists a with status 2 and b with status 1; a is deleted
								// here, b is kept, c is deleted after the loop.
								if ("2".equals(pluginStatus)
										&& supportList.contains(symbolicName)) {
									getSupportChannelFlag(symbolicName);
									supportList.remove(symbolicName);
								}
								if (supportList.contains(symbolicName)) {
									supportList.remove(symbolicName);
								}
								// Only entries of native type "1" or "2" whose status is not "2"
								// get a version check; other entries affect only the deletion
								// bookkeeping above.
								if ("2".equals(nativeType)
										|| "1".equals(nativeType)) {
									if (!"2".equals(pluginStatus)) {
										String pluginType = JsonUtil
												.getParameter(object,
														"pluginType");
										String latestVersion = JsonUtil
												.getParameter(object,
														"pluginVersion");
										// The installed version is read per account under the
										// symbolic name, the same entry getSupportChannelFlag
										// blanks.
										String currentVersion = BaseSharedPreferences
												.getStringByName(
														PluginManager
																.getInstance()
																.getAccountId(),
														symbolicName);

										boolean needUpdate = pluginNeedUpdate(
												currentVersion, latestVersion);
										if (needUpdate) {
											Map<String, String> paramsMap = new HashMap<String, String>();
											paramsMap.put(
													"url",
													JsonUtil.getParameter(
															object,
															"downLoadUrl"));
											paramsMap.put("symbolicName",
													symbolicName);
											paramsMap.put("pluginType",
													pluginType);
											paramsMap.put("version",
													latestVersion);
											paramsMap.put(
													"pluginName",
													JsonUtil.getParameter(
															object, "pluginName"));

											// Each plugin needing an update is queued in the
											// inherited downloadPlugins list as a map of url,
											// symbolicName, pluginType, version and pluginName.
											downloadPlugins.add(paramsMap);
										}
										// OR-accumulates, so a single plugin needing an update
										// makes the whole result an upgrade.
										upgradeRet |= needUpdate;
									}
								}
							}
							// Deletes, and clears the stored version of, each local plugin the
							// response never mentioned.
							for (String symbolicName : supportList) {
								getSupportChannelFlag(symbolicName);
							}
						} catch (JSONException e) {
							Logger.error(TAG, "", e);
						}
						// In isSafeteyVersion mode the outcome is stored in checkPhoneAS and
						// passed to dealQueryResult instead of going straight to the callback.
						if (RequestUrlUtil.isSafeteyVersion()) {
							checkPhoneAS = upgradeRet ? ActionStatus.NEEDUPDATE: ActionStatus.NEWLY;
							dealQueryResult(callback);
						} else {
							callback.handle(upgradeRet ? UpgradeType.UPGRADE: UpgradeType.NOTNEED);
						}
					}

					@Override
					public void onError(ActionException e) {
						Logger.error(TAG, "", e);
						// The same split applies on failure: FAILURE status for dealQueryResult,
						// or the exception forwarded to the callback.
						if (RequestUrlUtil.isSafeteyVersion()) {
							checkPhoneAS = ActionStatus.FAILURE;
							dealQueryResult(callback);
						} else {
							callback.exception(e);
						}
					}
				});
	}
}
