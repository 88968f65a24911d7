/*
 * Answers feature queries for a gateway device with a map from feature name to DeviceFeature,
 * delivered through a callback. getFeatureList first checks SDK initialisation and the device id,
 * then answers from the per-device feature cache if every requested name is cached. Otherwise it
 * sends a cloud GET when there is no local token or local login, relays a command over the
 * transmission endpoint in KERNAL local mode, or answers from built-in defaults in other local
 * modes. Both network paths end in processResult, which parses the reply, registers it in the
 * cache under the request's device and hands the map to the caller's callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.devicefeature;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FeatureType;
import com.huawei.netopen.common.util.FeatureManageUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.LocalTokenManager.LocalTokenType;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceFeatureService extends BaseService implements IDeviceFeatureService
{
    
    /**
     * getFeatureList Service number.
     */
    protected static final int GET_DEVICE_FEATURE = 16001;
    
    private static final String TAG = DeviceFeatureService.class.getName();
    
    /**
     * Built-in feature values keyed by feature name, filled once by the static block and read only
     * for local sessions that are not in KERNAL mode. Values are strings, some of them non-boolean
     * such as the spec version, and toDeviceFeature decides how each becomes a DeviceFeature.
     */
    private static Map<String, String> DEFAULT_FEATURES = new HashMap<>();
    
    static
    {
        DEFAULT_FEATURES.put("SUPPORT_CHIP_SELF_CHECK", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_FREQUENCY_WIDTH", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_STANDARD", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_ADVERTISEMENT", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_HARDWARESWITCH", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_AUTO_CHANNEL_TRIGGER", "false");
        DEFAULT_FEATURES.put("SUPPORT_WIFI_GET_ALL", "false");
        DEFAULT_FEATURES.put("SUPPORT_SPEC", "HUAWEI");
        DEFAULT_FEATURES.put("SUPPORT_SPEC_VERSION", "2");
        DEFAULT_FEATURES.put("SUPPORT_NEIGHBOUR_WIFI", "true");
        DEFAULT_FEATURES.put("SUPPORT_CHANNEL_SERVICE", "false");
        DEFAULT_FEATURES.put("SUPPORT_CHANNEL_PLUGIN", "false");
        DEFAULT_FEATURES.put("SUPPORT_PLUGIN_KERNEL", "false");
        DEFAULT_FEATURES.put("SUPPORT_PLUGIN_IMPLEMENT_SERVICE", "false");
        DEFAULT_FEATURES.put("SUPPORT_AP", "true");
        DEFAULT_FEATURES.put("SUPPORT_AP_REBOOT", "false");
        DEFAULT_FEATURES.put("SUPPORT_LAN_SPEEDUP", "true");
        DEFAULT_FEATURES.put("SUPPORT_AP_NEIGHBOUR_WIFI", "false");
        DEFAULT_FEATURES.put("SUPPORT_AP_NEIGHBOUR_WIFI_ONLY_ALL", "false");
        DEFAULT_FEATURES.put("SUPPORT_AP_WIFI_AUTO_CHANNEL_TRIGGER", "false");
        DEFAULT_FEATURES.put("SUPPORT_PLUGIN_SELF_HEALTH_CHECK", "false");
        DEFAULT_FEATURES.put("SUPPORT_PING_TEST", "false");
        DEFAULT_FEATURES.put("SUPPORT_TRACEROUTE_TEST", "false");
        DEFAULT_FEATURES.put("SUPPORT_HG_LOCAL_RECOVERY", "true");
        DEFAULT_FEATURES.put("SUPPORT_GET_WAN_INFO", "true");
        DEFAULT_FEATURES.put("SUPPORT_GUEST_WIFI", "true");
        DEFAULT_FEATURES.put("SUPPORT_AP_GET_WIFI_LIST", "false");
        DEFAULT_FEATURES.put("SUPPORT_LOG", "false");
        DEFAULT_FEATURES.put("SUPPORT_RESTART_OSGI", "false");
    }
    
    /**
     * Case-insensitive "true" or "false" becomes that boolean flag with the raw string kept as the
     * value. Any other value gives a true flag only for the name SUPPORT_RADIO_OPTIMIZE or the
     * value "1", and a literal "null" in any case becomes a null value. For example
     * ("SUPPORT_SPEC_VERSION", "2") gives false with value "2", ("X", "1") gives true with "1",
     * and a null value gives false with null.
     */
    private static DeviceFeature toDeviceFeature(String name, String featureValue)
    {
        if ("true".equalsIgnoreCase(featureValue) || "false".equalsIgnoreCase(featureValue))
            return new DeviceFeature(Boolean.valueOf(featureValue), name, featureValue);
        else
            return new DeviceFeature("SUPPORT_RADIO_OPTIMIZE".equals(name) || "1".equals(featureValue), name,
                "null".equalsIgnoreCase(featureValue) ? null : featureValue);
    }
    
    /**
     * Builds the answer from DEFAULT_FEATURES alone, with no network call, and calls the callback
     * before returning.
     */
    private static void handleLocalFeatures(List<String> featureList, Callback<Map<String, DeviceFeature>> callbackData)
    {
        Map<String, DeviceFeature> data = new HashMap<>();
        
        // A null or empty list means every default feature.
        if (featureList == null || featureList.isEmpty())
            for (Map.Entry<String, String> entry : DEFAULT_FEATURES.entrySet())
            {
                String name = entry.getKey();
                data.put(name, toDeviceFeature(name, entry.getValue()));
            }
        else
            for (String featureName : featureList)
            {
                // A name with no default keeps a null value but is still returned, with a false
                // flag. processResult, by contrast, drops null-valued entries.
                String featureValue = null;
                if (DEFAULT_FEATURES.containsKey(featureName))
                    featureValue = DEFAULT_FEATURES.get(featureName);
                data.put(featureName, toDeviceFeature(featureName, featureValue));
            }
        callbackData.handle(data);
    }
    
    @Override
    public void getFeatureList(String deviceId, List<String> featureList,
        Callback<Map<String, DeviceFeature>> callbackData)
    {
        // Step 1 Check Init exit?
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
            // Calls made before SDK initialisation fail with -9 and send nothing.
            callbackData.exception(new ActionException("-9"));
            return;
        }
        
        // Step 2 Check params?
        if (StringUtils.isEmpty(deviceId))
        {
            Logger.error(TAG, "invalid param");
            // An empty device id fails with -5.
            callbackData.exception(new ActionException("-5"));
            return;
        }
        
        // Features cached for this gateway, filled by processResult after an earlier network
        // reply.
        Map<String, String> cache = FeatureManageUtil.getFeature(FeatureType.GATEWAY, deviceId);
        if (cache != null && !cache.isEmpty())
        {
            boolean needCallReq = false;
            Map<String, DeviceFeature> result = new HashMap<>();
            // A null or empty list returns every cached feature, as the local and network paths do.
            if (featureList == null || featureList.isEmpty())
                for (Map.Entry<String, String> entry : cache.entrySet())
                    result.put(entry.getKey(), toDeviceFeature(entry.getKey(), entry.getValue()));
            else
            for (String featureName : featureList)
            {
                // One uncached name is enough to discard the partial cache result and fall through
                // to a fresh query for the whole list.
                if (cache.containsKey(featureName))
                    result.put(featureName, toDeviceFeature(featureName, cache.get(featureName)));
                else
                {
                    needCallReq = true;
                    break;
                }
            }
            if (!needCallReq)
            {
                callbackData.handle(result);
                return;
            }
        }
        
        // Without a local token for this device, or without a local login, the query goes to the
        // cloud REST endpoint.
        if (StringUtils.isEmpty(LocalTokenManager.getLocalToken(deviceId)) || !LocalTokenManager.isLocalLogin())
        {
            sendGetFeatureListReq(deviceId, featureList, callbackData);
            return;
        }
        
        LocalTokenType mode = LocalTokenManager.getLocalInfoEntity(deviceId).getLocalTokenType();
        
        // KERNAL mode relays the getFeatureList command over the transmission endpoint. Its reply
        // reaches processResult because the request carries this service and GET_DEVICE_FEATURE.
        if (LocalTokenType.KERNAL == mode)
        {
            JSONObject requestBody = CmdWrapper.getCommond("deviceFeatureService.getFeatureList", deviceId);
            Request request =
                new Request(this, GET_DEVICE_FEATURE, Request.Method.POST, "rest/TransmissionOnt?", requestBody,
                    callbackData, deviceId);
            sendRequest(request);
        }
        else
        {
            // Other local modes answer from the built-in defaults.
            DeviceFeatureService.handleLocalFeatures(featureList, callbackData);
        }
    }
    
    /**
     * Shared reply handler for the transmission command and the cloud GET. Every key in the
     * reply's features object is kept, whatever names the caller asked for, except those whose
     * value toDeviceFeature turns into null. A reply without a features object still yields an
     * empty map, which is cached when the request has a device id and is then delivered.
     */
    @Override
    public void processResult(Request request, JSONObject result, Callback callback)
    {
        // Process getFeatureList
        if (GET_DEVICE_FEATURE == request.getServiceNumber())
        {
            Map<String, DeviceFeature> data = new HashMap<>();
            JSONObject features = result.optJSONObject("features");
            if (features != null)
            {
                Iterator<?> nameIter = features.keys();
                
                while (nameIter.hasNext())
                {
                    String name = nameIter.next().toString();
                    DeviceFeature deviceFeature = toDeviceFeature(name, features.optString(name));
                    if (deviceFeature.getFeatureValue() != null)
                        data.put(name, deviceFeature);
                }
            }
            // The features are registered under the device that the request asked about, so
            // overlapping queries for different devices each fill their own cache entry.
            if (StringUtils.isNotEmpty(request.getDeviceId()))
                FeatureManageUtil.registerFeature(FeatureType.GATEWAY, FeatureManageUtil.convertDeviceFeature(data), request.getDeviceId());
            callback.handle(data);
        }
    }
    
    /**
     * Always sends the transmission command, skipping the cache and the login checks. The reply
     * still refreshes the cache through processResult.
     */
    @Override
    public void queryFeatureListByTransmission(String deviceId, Callback<Map<String, DeviceFeature>> callbackData)
    {
        // Step 1 Check Init exit?
        if (!MobileSDKInitalCache.hasCalledInitMethod())
        {
            callbackData.exception(new ActionException("-9"));
            return;
        }
        
        // Step 2 Check params?
        if (StringUtils.isEmpty(deviceId))
        {
            Logger.error(TAG, "invalid param");
            callbackData.exception(new ActionException("-5"));
            return;
        }
        JSONObject requestBody = CmdWrapper.getCommond("deviceFeatureService.getFeatureList", deviceId);
        Request request =
            new Request(this, GET_DEVICE_FEATURE, Request.Method.POST, "rest/TransmissionOnt?", requestBody,
                callbackData, deviceId);
        sendRequest(request);
    }
    
    /**
     * Builds the cloud GET. The path carries the raw device id and the URL-encoded, comma-joined
     * feature names, and the body is the basic JSON head.
     */
    protected void sendGetFeatureListReq(String deviceId, List<String> featureList,
        Callback<Map<String, DeviceFeature>> callbackData)
    {
        // Create request
        Request request = new Request<Map<String, DeviceFeature>>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callbackData);
        request.setService(this);
        
        request.setServiceNumber(GET_DEVICE_FEATURE);
        request.setDeviceId(deviceId);
        
        // Json object for head
        JSONObject head = CommonWrapper.getBasicHead();
        
        StringBuilder arg = new StringBuilder();
        // comma-separated features list
        String features = "";
        if (featureList != null && !featureList.isEmpty())
        {
            for (String feature : featureList)
                arg.append(feature).append(',');
            // Drops the trailing comma, so the list [A, B] gives "A,B", which URL encoding turns
            // into "A%2CB". A null or empty list leaves the last path segment empty.
            features = arg.substring(0, arg.length() - 1);
        }
        Logger.info(TAG, "featureList: " + features);
        // Generate url
        try
        {
            features = URLEncoder.encode(features, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.error(TAG, "", e);
            // If UTF-8 encoding is refused, -7 is reported and no request is sent.
            callbackData.exception(new ActionException("-7"));
            return;
        }
        
        String url =
            String.format("rest/home-gateway-proxy/v1/gateway-devices/%s/device-features/%s", deviceId, features);
        request.setUrl(url);
        request.setBody(head.toString());
        
        // Send to server
        sendRequest(request);
    }
}
