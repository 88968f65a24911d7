/*
 * Turns each controller call into a command packet for a gateway, sends it as a GET to the
 * rest/TransmissionOnt? endpoint, and converts the JSON reply into a result object for the
 * caller's Callback. Nearly every public method runs the same steps in the same order: check that
 * SDK initialisation has run, validate the arguments, build the packet with CmdWrapper, sometimes
 * record the command name through ReportAppFunctionSdkUtil, attach a Response.Listener, and
 * finally pass the request to the inherited sendRequest. Results and errors reach the caller only
 * through the callback, and no method returns a value. The class holds no field but its log tag;
 * login state is changed only in isLocalLogin, through LocalTokenManager and
 * BaseSharedPreferences. reportUsedFunction posts through XCAdapter instead of sendRequest, and
 * two methods refuse every call without sending anything.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.LocalInfoEntity;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.function.pojo.AppFunctionEntity;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetVipSTAResult;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanPortInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetHomeNetworkTrafficInfoListConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HomeNetworkDayTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwGlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimitPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApSpeedLimitParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRewardTimeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanInterfaceInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家庭WiFi服务子类，继承BaseControllerService 内部具体方法实现
 */
public class ControllerService extends BaseControllerService implements IControllerService {
    /**
     * Tag given to Logger in the three places where a failure is logged rather than returned: a
     * bad LED entry, a bad channel entry and a usage-report body that cannot be built.
     */
    private static final String LOG_TAG = com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService.class.getName();
    
    /**
     * Overrides the base class hook without doing any work: every call ends at once in
     * callback.exception with code -8, before any initialisation check or parameter check, and no
     * request is sent.
     */
    @Override
    protected void checkPasswdByGateWay(final CheckGatewayPasswordParam param,
        final Callback<CheckGatewayPwdResultInnner> callback) {
        callback.exception(new ActionException("-8"));
    }
    
    /**
     * Removes per-station speed limits for each MAC in macList on the gateway named by deviceId.
     * Both deviceId and macList must pass the emptiness check. The reply body is never read: any
     * success response becomes an HwResult with success set to true.
     */
    @Override
    public void deleteStaSpeedLimit(final String deviceId, final List<String> macList,
        final Callback<HwResult> callback) {
        // Every request method opens with this gate: if SDK initialisation has not run, the
        // callback gets code -9 and nothing is built or sent, so callers must initialise the SDK
        // before using this service.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // When CommonUtil.isParamsEmpty reports the given arguments as empty, the call stops with
        // code -5 before any packet is built, so the gateway never sees an incomplete command.
        if (CommonUtil.isParamsEmpty(deviceId, macList)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The same packet builder serves queryStaSpeedLimit; the command name is the only
        // difference between the delete and the query packets.
        JSONObject packet = CmdWrapper.createCommonStaSpeedLimitPac("DEL_USER_SPEED_LIMIT", deviceId,
            macList);
        // The command name is cached as a used function before the request is sent, so it is
        // recorded whether or not the gateway later accepts the command.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("DEL_USER_SPEED_LIMIT");
        // The second argument is 0 here; some methods in this class pass 7126 instead, and each
        // method keeps its own value. deviceId is passed both inside the packet and as the last
        // argument.
        Request request = new Request<HwResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        // The listener is the only route back to the caller: onError passes the ActionException
        // through unchanged, and onSuccess builds the typed result.
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // No field of the reply is inspected; reaching onSuccess is treated as success in
                // itself.
                HwResult config = new HwResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        // The listener must already be attached when the request is handed to sendRequest, which
        // is inherited from BaseControllerService.
        sendRequest(request);
    }
    
    /**
     * Fetches the gateway's Ethernet interface list and returns it as LanInfo objects, which
     * fastjson maps from the elements of the reply's List array.
     */
    @Override
    public void getGatewayLanInfo(final String deviceId, final Callback<List<LanInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getGetCommond("GET_ETHERNET_INFO_LIST", deviceId);
        // This query passes 7126 as the second Request argument, as do getApLanInfo,
        // fetchApStbPorts, getPortProperty, setPortProperty and setApStbPort.
        Request request = new Request<List<LanInfo>>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Starts as an empty list, so a missing List key or an empty array gives the
                // caller an empty list and never null.
                List<LanInfo> lanInfoList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("List");
                if (jsonArray != null && jsonArray.length() != 0) {
                    // The org.json array is written back to text because fastjson parses from a
                    // string; fastjson then maps each element's keys onto LanInfo properties.
                    lanInfoList = JSON.parseArray(jsonArray.toString(), LanInfo.class);
                }
                callback.handle(lanInfoList);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Same flow as getGatewayLanInfo, but the command asks for the LAN port list and the entries
     * are read from the PortInfoList array into ApLanInfo objects.
     */
    @Override
    public void getApLanInfo(final String deviceId, final Callback<List<ApLanInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getGetCommond("GET_LAN_PORT_INFO_LIST", deviceId);
        Request request = new Request<List<ApLanInfo>>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // An empty default again guarantees a non-null list when PortInfoList is absent or
                // has no elements.
                List<ApLanInfo> lanInfoList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("PortInfoList");
                if (jsonArray != null && jsonArray.length() != 0) {
                    lanInfoList = JSON.parseArray(jsonArray.toString(), ApLanInfo.class);
                }
                callback.handle(lanInfoList);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads LAN port details for one access point. Only deviceId is validated, so macAddress
     * reaches the packet builder as given, even when empty. The whole reply object, not a nested
     * key, is mapped onto ApLanPortInfo through FastJsonAdapter.
     */
    @Override
    public void queryApLanPortInfo(final String deviceId, final String macAddress,
        final Callback<ApLanPortInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createQueryApLanPortInfo("GET_AP_LAN_PORT_INFO", deviceId,
            macAddress);
        Request request = new Request<ApLanPortInfo>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply is serialised to text so that FastJsonAdapter can bind its top-level
                // keys directly to ApLanPortInfo.
                callback.handle(FastJsonAdapter.parseObject(jsonObject.toString(), ApLanPortInfo.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Returns STB port assignments for every AP. It differs from getValidApStbPort only in the
     * command name it passes to fetchApStbPorts.
     */
    @Override
    public void getAllApStbPort(final String deviceId, final Callback<List<ApStbModel>> callback) {
        fetchApStbPorts("GET_AP_STB_PORT_INFO", deviceId, callback);
    }
    
    /**
     * Returns STB port status through the same parser as getAllApStbPort; only the command name
     * sent to the gateway changes.
     */
    @Override
    public void getValidApStbPort(final String deviceId, final Callback<List<ApStbModel>> callback) {
        fetchApStbPorts("GET_AP_STB_PORT_STATUS", deviceId, callback);
    }
    
    /**
     * Shared body of the two STB port queries; prefix is the command name placed in the packet.
     * Each element of the reply's List array becomes one ApStbModel, whose AP MAC comes from
     * DestMac and whose port list comes from StbPort split on commas. For example, an entry with
     * DestMac set and StbPort "1,3" yields a model with the port list ["1","3"].
     */
    private void fetchApStbPorts(final String prefix, final String deviceId,
        final Callback<List<ApStbModel>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getGetCommond(prefix, deviceId);
        Request request = new Request<List<ApStbModel>>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // optJSONArray gives null when List is missing; the loop condition tests for null
                // first, so the callback then receives an empty list.
                JSONArray jsonArray = jsonObject.optJSONArray("List");
                List<ApStbModel> apStbList = new ArrayList<>();
                // The null test sits inside the loop condition and is checked on every pass, so no
                // separate branch is needed for a missing array.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    ApStbModel apStbModel = new ApStbModel();
                    try {
                        apStbModel.setApMac(jsonArray.getJSONObject(i).optString("DestMac"));
                        // String.split drops trailing empty pieces but keeps a lone empty one:
                        // "1,2," gives ["1","2"], while a missing StbPort gives optString's empty
                        // string and thus the list [""]. Arrays.asList returns a fixed-size list,
                        // so callers cannot add ports to it.
                        List<String> stbList = Arrays.asList(jsonArray.getJSONObject(i).optString("StbPort").split(","));
                        apStbModel.setStbPortList(stbList);
                    } catch (JSONException e) {
                        callback.exception(new ActionException("-7"));
                        return;
                    }
                    apStbList.add(apStbModel);
                }
                callback.handle(apStbList);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the MAC addresses of VIP stations from the reply's staList array. Unlike most list
     * queries here, a missing staList is an error (code -7), not an empty list.
     */
    @Override
    public void getVipSta(String deviceId, final Callback<List<String>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getGetCommond("GET_VIP_STA", deviceId);
        Request request = new Request<List<String>>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray jsonArray;
                try {
                    // getJSONArray throws when staList is absent or is not an array, which is what
                    // sends this case down the -7 path.
                    jsonArray = jsonObject.getJSONArray("staList");
                } catch (JSONException e) {
                    callback.exception(new ActionException("-7"));
                    return;
                }
                // fastjson turns each array element into a String; an empty staList gives an empty
                // list.
                List<String> macList = JSON.parseArray(jsonArray.toString(), String.class);
                callback.handle(macList);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the IPTV uplink port and the multicast service ports. IPTVUpPort is kept as a plain
     * string, while MutiServicePort is split on commas; missing keys give an empty string and the
     * list [""] rather than an error.
     */
    @Override
    public void getPortProperty(String deviceId, final Callback<PortProperty> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getGetCommond("GET_PORT_PROPERTY", deviceId);
        Request request = new Request<PortProperty>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                PortProperty portProperty = new PortProperty();
                String iptvUpPort = jsonObject.optString("IPTVUpPort");
                // For a MutiServicePort of "2,3" the list is ["2","3"]; the result is fixed-size
                // because it comes from Arrays.asList.
                List<String> muticastPortList = Arrays.asList(jsonObject.optString("MutiServicePort")
                    .split(","));
                portProperty.setIptvUpPort(iptvUpPort);
                portProperty.setMutiServicePort(muticastPortList);
                callback.handle(portProperty);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Writes the port settings in portProperty to the gateway. Both arguments must pass the
     * emptiness check; what goes into the packet is decided by CmdWrapper.createSetPortProperty. A
     * success reply becomes a BaseResult with success set.
     */
    @Override
    public void setPortProperty(String deviceId, final PortProperty portProperty,
        final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, portProperty)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetPortProperty("SET_PORT_PROPERTY", deviceId, portProperty);
        Request request = new Request<BaseResult>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BaseResult config = new BaseResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the LED state of the APs whose MACs are in macList; both arguments are required. Each
     * List entry yields an ApLedInfo carrying the entry's MAC and an ON or OFF status.
     */
    @Override
    public void getApLedStatus(String deviceId, List<String> macList, final Callback<List<ApLedInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, macList)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getApSystemPacket("GET_AP_LED", deviceId, macList);
        Request request = new Request<List<ApLedInfo>>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                List<ApLedInfo> apLedStatusList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("List");
                // Iterates while the array exists, so a missing List yields an empty result rather
                // than an error.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        ApLedInfo apLedStatus = new ApLedInfo();
                        apLedStatus.setApMac(jsonObj.optString("MAC"));
                        // Only the exact text "1" counts as on. optString turns a numeric 1 into
                        // "1" as well, so both forms work; "0", any other value or a missing key
                        // all map to OFF before the name is resolved through
                        // LedStatus.getLedStatus.
                        apLedStatus
                            .setLedStatus(LedStatus.getLedStatus("1".equals(jsonObj.optString("LedStatus"))
                                ? "ON"
                                : "OFF"));
                        apLedStatusList.add(apLedStatus);
                    } catch (JSONException e) {
                        Logger.error(LOG_TAG, "parse getApLedStatus error", e);
                    }
                }
                callback.handle(apLedStatusList);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Sets the LED state of one AP. The status object, its LED status and its AP MAC must all be
     * present, and UN_SUPPORT is refused with code -5 like a missing value. The || chain stops at
     * the first true check, so the getters run only after the first emptiness check has passed.
     */
    @Override
    public void setApLedStatus(String deviceId, ApLedInfo apLedStatus, final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, apLedStatus)
            || CommonUtil.isParamsEmpty(apLedStatus.getLedStatus(), apLedStatus.getApMac())
            || apLedStatus.getLedStatus() == LedStatus.UN_SUPPORT) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetApLedStatusPacket("SET_AP_LED", deviceId, apLedStatus);
        // The usage record is written only after validation has passed, so rejected calls are not
        // counted.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_AP_LED");
        Request request = new Request<BaseResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BaseResult config = new BaseResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Writes the STB port assignment for the APs in apStbMacList. Only deviceId is checked; the
     * list goes to CmdWrapper.createSetApStbPort as given, including when it is null or empty.
     */
    @Override
    public void setApStbPort(String deviceId, List<ApStbModel> apStbMacList, final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetApStbPort("SET_AP_STB_PORT", deviceId, apStbMacList);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_AP_STB_PORT");
        Request request = new Request<BaseResult>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BaseResult config = new BaseResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the band-steering sensitivity. The SteeringSensitivity value in the reply is read with
     * optInt, so a missing or non-numeric value becomes 0 before
     * Sensitivity.createSensitivityByValue maps it.
     */
    @Override
    public void querySteeringSensitivity(String deviceId, final Callback<SteeringSensitivity> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // This method and a few others check only deviceId, with StringUtils.isEmpty instead of
        // CommonUtil.isParamsEmpty; either way an empty deviceId gives code -5.
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = CmdWrapper.getCommondOnt("GET_STEERING_SENSITIVITY", deviceId);
        Request request = new Request<SteeringSensitivity>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            params, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject responseObj) {
                SteeringSensitivity result = new SteeringSensitivity();
                result.setSensitivity(SteeringSensitivity.Sensitivity.createSensitivityByValue(responseObj
                    .optInt("SteeringSensitivity")));
                callback.handle(result);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads uplink details for the APs in macList; only deviceId is validated, so macList goes to
     * the packet builder as given.
     */
    @Override
    public void queryApUplinkInfo(final String deviceId, final List<String> macList,
        final Callback<List<ApUplinkInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject param = CmdWrapper.createQueryApUplinkInfo(deviceId, macList);
        Request request = new Request<List<ApUplinkInfo>>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            param, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject responseObj) {
                // optString returns the List array as JSON text, or an empty string when the key
                // is missing.
                String apUplinkInfoStringObj = responseObj.optString("List");
                // An empty string is replaced by "[]" so that fastjson always gets a valid array
                // and the caller gets an empty list instead of a parse failure.
                callback.handle(JSON.parseArray(
                    StringUtils.isEmpty(apUplinkInfoStringObj) ? "[]" : apUplinkInfoStringObj, ApUplinkInfo.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Adds a WAN interface described by wanInterfaceInfo. Besides the emptiness check, the
     * connection type must be set, because a null type is refused with code -5 before the packet
     * is built.
     */
    @Override
    public void addWanInterface(String deviceId, WanInterfaceInfo wanInterfaceInfo, final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, wanInterfaceInfo) || wanInterfaceInfo.getConnectionType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        
        JSONObject packet = CmdWrapper.createAddWanInterfacePacket("ADD_WAN_INTERFACE", deviceId,
            wanInterfaceInfo);
        Request request = new Request<BaseResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BaseResult config = new BaseResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads traffic statistics for one attached device, identified by macAddress, through the
     * parental-control command set. The whole reply object is bound to DeviceTrafficInfo.
     */
    @Override
    public void getDeviceTrafficStatistics(String deviceId, String macAddress,
        final Callback<DeviceTrafficInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, macAddress)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createGetDeviceTrafficStatisticsPacket(
            "GET_NEWPARENTALCTRL_TRAFFIC_BY_DEV", deviceId, macAddress);
        Request request = new Request<DeviceTrafficInfo>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.handle(FastJsonAdapter.parseObject(jsonObject.toString(), DeviceTrafficInfo.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Counterpart of getDeviceTrafficStatistics for online time: same validation and same reply
     * handling, with a different command name and DeviceOnlineTimeInfo as the target type.
     */
    @Override
    public void getDeviceOnlineTimeStatistics(String deviceId, String macAddress,
        final Callback<DeviceOnlineTimeInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, macAddress)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createGetDeviceOnlineTimeStatisticsPacket(
            "GET_NEWPARENTALCTRL_ONLINE_TIME_BY_DEV", deviceId, macAddress);
        Request request = new Request<DeviceOnlineTimeInfo>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.handle(FastJsonAdapter.parseObject(jsonObject.toString(), DeviceOnlineTimeInfo.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Puts the device with macAddress under internet control and returns the configuration the
     * gateway sends back, bound in full to InternetControlConfig.
     */
    @Override
    public void addDeviceToInternetControl(String deviceId, String macAddress, final Callback<InternetControlConfig> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, macAddress)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createAddDeviceToInternetControlPacket(
            "ADD_NEWPARENTALCTRL_BY_DEV", deviceId, macAddress);
        Request request = new Request<InternetControlConfig>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.handle(FastJsonAdapter.parseObject(jsonObject.toString(), InternetControlConfig.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Removes the internet-control configuration for one device. The reply body is ignored; any
     * success response becomes a result with success set.
     */
    @Override
    public void deleteInternetControlConfig(String deviceId, String macAddress,
        final Callback<DeleteInternetControlConfigResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, macAddress)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createDeleteInternetControlConfigPacket(
            "DELETE_NEWPARENTALCTRL_BY_DEV", deviceId, macAddress);
        Request request = new Request<DeleteInternetControlConfigResult>(this, 0, Request.Method.GET,
            "rest/TransmissionOnt?", packet, callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DeleteInternetControlConfigResult config = new DeleteInternetControlConfigResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the internet-control configuration for one device and binds the whole reply to
     * InternetControlConfig, the same type that addDeviceToInternetControl returns.
     */
    @Override
    public void getInternetControlConfig(String deviceId, String macAddress,
        final Callback<InternetControlConfig> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, macAddress)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createGetInternetControlConfigPacket(
            "GET_NEWPARENTALCTRL_BY_DEV", deviceId, macAddress);
        Request request = new Request<InternetControlConfig>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.handle(FastJsonAdapter.parseObject(jsonObject.toString(), InternetControlConfig.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Lists every device under internet control, read from the reply's devList array. An empty
     * deviceId is refused with code -5 and an explicit message text, unlike most other validation
     * failures here.
     */
    @Override
    public void getInternetControlDeviceList(String deviceId,
        final Callback<List<BaseInternetControlConfig>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject packet = CmdWrapper.getGetCommond("GET_NEWPARENTALCTRL_DEVLIST", deviceId);
        Request request = new Request<List<BaseInternetControlConfig>>(this, 0, Request.Method.GET,
            "rest/TransmissionOnt?", packet, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject response) {
                // getJSONArray throws when devList is missing, and a parse failure inside
                // FastJsonAdapter surfaces as a RuntimeException. Both are caught so that the
                // caller receives code -7 instead of an exception escaping the listener.
                try {
                    List<BaseInternetControlConfig> internetControlDeviceList = FastJsonAdapter.parseArray(
                        response.getJSONArray("devList").toString(), BaseInternetControlConfig.class);
                    callback.handle(internetControlDeviceList);
                } catch (JSONException | RuntimeException e) {
                    callback.exception(new ActionException("-7"));
                }
            }
        });
        sendRequest(request);
    }
    
    /**
     * Sets the reward time for one device under internet control. rewardTime itself is not
     * validated. The result echoes the mac and rewardTime fields of the reply; either one is an
     * empty string when absent.
     */
    @Override
    public void setInternetControlRewardTime(String deviceId, String macAddress, String rewardTime,
        final Callback<SetRewardTimeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, macAddress)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetInternetControlRewardTimePacket(
            "SET_NEWPARENTALCTRL_REWARD_TIME", deviceId, macAddress, rewardTime);
        Request request = new Request<SetRewardTimeResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                SetRewardTimeResult config = new SetRewardTimeResult();
                config.setSuccess(true);
                config.setMac(jsonObject.optString("mac"));
                config.setRewardTime(jsonObject.optString("rewardTime"));
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Writes a full internet-control configuration for one device; deviceId and the configuration
     * object must both pass the emptiness check, and the reply is treated as a plain success.
     */
    @Override
    public void setInternetControlConfig(String deviceId, InternetControlConfig internetControlConfig,
        final Callback<SetInternetControlConfigResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, internetControlConfig)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetInternetControlConfigPacket(
            "SET_NEWPARENTALCTRL_BY_DEV", deviceId, internetControlConfig);
        Request request = new Request<SetInternetControlConfigResult>(this, 0, Request.Method.GET,
            "rest/TransmissionOnt?", packet, callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                SetInternetControlConfigResult config = new SetInternetControlConfigResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Switches LAN IPv6 on or off. value is passed to the packet builder as is and is never
     * range-checked here, so its meaning is settled by CmdWrapper.createSetIPv6SwitchStatus and
     * the gateway.
     */
    @Override
    public void setIPv6SwitchStatus(String deviceId, final int value, final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetIPv6SwitchStatus("SET_LAN_IPV6_ENABLE", deviceId, value);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_LAN_IPV6_ENABLE");
        Request request = new Request<BaseResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BaseResult config = new BaseResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the LAN IPv6 switch. The Enable field is read with optInt, so a missing or non-numeric
     * value reaches the caller as 0 and not as an error.
     */
    @Override
    public void queryIPv6SwitchStatus(String deviceId, final Callback<Integer> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getGetCommond("GET_LAN_IPV6_ENABLE", deviceId);
        Request request = new Request<Integer>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.handle(jsonObject.optInt("Enable"));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the EAI information, which sits under the nested EAIInfo key; that value is taken back
     * out as text and parsed by fastjson into EaiInfo.
     */
    @Override
    public void getEaiInfo(String deviceId, final Callback<EaiInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getGetCommond("GET_EAI_INFO", deviceId);
        Request request = new Request<EaiInfo>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                EaiInfo eaiInfo = JSON.parseObject(jsonObject.optString("EAIInfo"), EaiInfo.class);
                callback.handle(eaiInfo);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Never sends a request: every call fails with code -8 before deviceId, config or the
     * initialisation state are looked at.
     */
    @Override
    public void getHomeNetworkTrafficInfoList(String deviceId, GetHomeNetworkTrafficInfoListConfig config,
        final Callback<List<HomeNetworkDayTrafficInfo>> callback) {
        callback.exception(new ActionException("-8"));
    }
    
    /**
     * Reads the user speed-limit policies. Each List element must carry id, startTime, endTime and
     * weekList as strings; the packet comes from CmdWrapper.getCommond rather than getGetCommond.
     */
    @Override
    public void querySpeedLimitPolicy(String deviceId, final Callback<List<HwSpeedLimitPolicy>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getCommond("GET_USER_SPEED_LIMIT_POLICY", deviceId);
        Request request = new Request<List<HwSpeedLimitPolicy>>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray jsonArray;
                List<HwSpeedLimitPolicy> responseList = new ArrayList<>();
                try {
                    // getJSONArray throws when List is missing, so a reply without it ends in code
                    // -7, while an empty array returns an empty list at once.
                    jsonArray = response.getJSONArray("List");
                    if (jsonArray == null || jsonArray.length() == 0) {
                        callback.handle(responseList);
                        return;
                    }
                    HwSpeedLimitPolicy speedLimitPolicy;
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i += 1) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        speedLimitPolicy = new HwSpeedLimitPolicy();
                        // getString throws on any missing key, so one incomplete policy fails the
                        // whole call with code -7 and the policies already read are discarded.
                        speedLimitPolicy.setPolicyId(jsonObject.getString("id"));
                        speedLimitPolicy.setStartTime(jsonObject.getString("startTime"));
                        speedLimitPolicy.setEndTime(jsonObject.getString("endTime"));
                        speedLimitPolicy.setWeekList(jsonObject.getString("weekList"));
                        responseList.add(speedLimitPolicy);
                    }
                } catch (JSONException e) {
                    callback.exception(new ActionException("-7"));
                    return;
                }
                callback.handle(responseList);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Creates or updates a speed-limit policy. Start time, end time and week list must all be
     * non-empty, alongside deviceId.
     */
    @Override
    public void setSpeedLimitPolicy(String deviceId, final HwSpeedLimitPolicy speedLimitPolicy,
        final Callback<HwSpeedLimitPolicy> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, speedLimitPolicy.getEndTime(), speedLimitPolicy.getStartTime(),
            speedLimitPolicy.getWeekList())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetSpeedLimitPolicyPac("SET_USER_SPEED_LIMIT_POLICY", deviceId,
            speedLimitPolicy);
        Request request = new Request<HwSpeedLimitPolicy>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The id from the reply is written into the caller's own speedLimitPolicy
                    // object, and that same instance is handed back, so the caller sees the change
                    // on the object it passed in. A reply without id gives code -7, yet the
                    // request has already been carried out.
                    speedLimitPolicy.setPolicyId(response.getString("id"));
                    callback.handle(speedLimitPolicy);
                } catch (JSONException e) {
                    callback.exception(new ActionException("-7"));
                }
            }
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Deletes the speed-limit policy with policyId; both arguments are required, and the reply
     * counts as success without being read.
     */
    @Override
    public void deleteSpeedLimitPolicy(String deviceId, final String policyId, final Callback<HwResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, policyId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createDeleteSpeedLimitPolicyPac("DEL_USER_SPEED_LIMIT_POLICY",
            deviceId, policyId);
        Request request = new Request<HwResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject response) {
                HwResult result = new HwResult();
                result.setSuccess(true);
                callback.handle(result);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads device level data for one LAN device. NodeList is taken as JSON text and handed to
     * FastJsonAdapter.parseArray; unlike queryApUplinkInfo there is no "[]" fallback for a missing
     * key.
     */
    @Override
    public void queryLanDeviceLevel(String deviceId, String macAddress, final Callback<List<LanDeviceLevel>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, macAddress)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getCommondOnt("GET_SEGMENT_SPEED_DEV_LEVEL", deviceId, macAddress);
        Request request = new Request<List<LanDeviceLevel>>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject responseObj) {
                String seletedDevResult = responseObj.optString("NodeList");
                callback.handle(FastJsonAdapter.parseArray(seletedDevResult, LanDeviceLevel.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Applies a radio optimisation scenario. The numeric or string value that
     * scenarioType.getValue returns is what the gateway receives, and the command name is cached
     * as used after validation.
     */
    @Override
    public void setRadioOptimize(String deviceId, final ScenarioType scenarioType,
        final Callback<SetRadioOptimizeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, scenarioType)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getCommondOnt("SET_WLAN_RADIO_OPTIMIZE", deviceId,
            scenarioType.getValue());
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_RADIO_OPTIMIZE");
        Request request = new Request<SetRadioOptimizeResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                SetRadioOptimizeResult config = new SetRadioOptimizeResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the current optimisation scenario; the ScenarioType text from the reply, or an empty
     * string when it is missing, is mapped back through ScenarioType.createScenarioTypeByValue.
     */
    @Override
    public void queryRadioOptimize(String deviceId, final Callback<ScenarioConfig> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = CmdWrapper.getCommondOnt("GET_WLAN_RADIO_OPTIMIZE", deviceId);
        Request request = new Request<ScenarioConfig>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject responseObj) {
                ScenarioConfig result = new ScenarioConfig();
                result.setScenarioType(ScenarioType.createScenarioTypeByValue(responseObj
                    .optString("ScenarioType")));
                callback.handle(result);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the outcome of radio optimisation by binding the whole reply with fastjson's
     * JSON.parseObject directly, not through FastJsonAdapter.
     */
    @Override
    public void queryRadioOptimizeResult(String deviceId, final Callback<RadioOptimizeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = CmdWrapper.getCommondOnt("GET_WLAN_RADIO_OPTIMIZE_RESULT", deviceId);
        Request request = new Request<RadioOptimizeResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            params, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject responseObj) {
                callback.handle(JSON.parseObject(responseObj.toString(), RadioOptimizeResult.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the WLAN radio list. The List array is taken as JSON text and bound element by element
     * to WlanRadioInfo through FastJsonAdapter.
     */
    @Override
    public void queryWlanRadioList(String deviceId, final Callback<List<WlanRadioInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = CmdWrapper.getCommondOnt("GET_WLAN_RADIO_LIST", deviceId);
        Request request = new Request<List<WlanRadioInfo>>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            params, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject responseObj) {
                String radioInofStringObj = responseObj.optString("List");
                callback.handle(FastJsonAdapter.parseArray(radioInofStringObj, WlanRadioInfo.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the gateway-wide speed limit; sn is used both as the packet's device id and as the
     * Request's last argument.
     */
    @Override
    public void queryGlobalSpeedLimit(String sn, final Callback<HwGlobalSpeedLimit> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getCommond("GET_GLOBAL_SPEED_LIMIT", sn);
        Request request = new Request<HwGlobalSpeedLimit>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, sn);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                HwGlobalSpeedLimit globalConfig = new HwGlobalSpeedLimit();
                try {
                    // getInt is strict: a missing or non-numeric globalLimit, uploadLimit or
                    // downloadLimit gives code -7. Only the value 1 turns the global limit on, so
                    // 0 or 2 both give false.
                    globalConfig.setGlobalLimit(jsonObject.getInt("globalLimit") == 1);
                    globalConfig.setUploadLimit(jsonObject.getInt("uploadLimit"));
                    globalConfig.setDownloadLimit(jsonObject.getInt("downloadLimit"));
                    callback.handle(globalConfig);
                } catch (JSONException e) {
                    callback.exception(new ActionException("-7"));
                }
            }
        });
        sendRequest(request);
    }
    
    /**
     * Writes the gateway-wide speed limit. The flag and both limits read from globalSpeedLimit
     * take part in the emptiness check with deviceId; the success reply is not read.
     */
    @Override
    public void setGlobalSpeedLimit(String deviceId, final HwGlobalSpeedLimit globalSpeedLimit,
        final Callback<HwResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, globalSpeedLimit.isGlobalLimit(), globalSpeedLimit.getUploadLimit(),
            globalSpeedLimit.getDownloadLimit())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetGlobalSpeedLimitPac("SET_GLOBAL_SPEED_LIMIT", deviceId,
            globalSpeedLimit);
        Request request = new Request<HwResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                HwResult config = new HwResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads per-station speed limits for the MACs in macList; only deviceId is validated, so
     * macList goes to the builder as given.
     */
    @Override
    public void queryStaSpeedLimit(final String deviceId, final List<String> macList,
        final Callback<List<HwSpeedLimit>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createCommonStaSpeedLimitPac("GET_USER_SPEED_LIMIT", deviceId,
            macList);
        Request request = new Request<List<HwSpeedLimit>>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray jsonArray;
                List<HwSpeedLimit> responseList = new ArrayList<>();
                try {
                    // Here an empty List returns an empty result, while a missing List throws and
                    // gives code -7.
                    jsonArray = response.getJSONArray("List");
                    if (jsonArray.length() == 0) {
                        callback.handle(responseList);
                        return;
                    }
                    HwSpeedLimit hwSpeedLimit;
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i += 1) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        hwSpeedLimit = new HwSpeedLimit();
                        // mac, upLimitSpeed and downLimitSpeed are all read with strict getters,
                        // so one incomplete entry fails the whole call with code -7.
                        hwSpeedLimit.setMac(jsonObject.getString("mac"));
                        hwSpeedLimit.setUpLimitSpeed(jsonObject.getInt("upLimitSpeed"));
                        hwSpeedLimit.setDownLimitSpeed(jsonObject.getInt("downLimitSpeed"));
                        responseList.add(hwSpeedLimit);
                    }
                } catch (JSONException e) {
                    callback.exception(new ActionException("-7"));
                    return;
                }
                callback.handle(responseList);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Applies the limits in hwSpeedLimit to the stations in macList. The MAC inside hwSpeedLimit
     * must be non-empty as well as the list, and the command name is cached as used before
     * sending.
     */
    @Override
    public void setStaSpeedLimit(final String deviceId, final HwSpeedLimit hwSpeedLimit, final List<String> macList,
        final Callback<HwResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, hwSpeedLimit.getMac(), macList)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetStaSpeedLimitPac("SET_USER_SPEED_LIMIT", deviceId,
            hwSpeedLimit, macList);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_USER_SPEED_LIMIT");
        Request request = new Request<HwResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject response) {
                HwResult result = new HwResult();
                result.setSuccess(true);
                callback.handle(result);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Adds an SSID from wifiInfo. A wifiInfo without a radio type is refused with code -5 just
     * like a missing object; the reply is treated as plain success.
     */
    @Override
    public void addWlanSsid(final String deviceId, final WifiInfo wifiInfo, final Callback<AddWlanSsidResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, wifiInfo) || wifiInfo.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createAddWlanSSidPacket(deviceId, wifiInfo);
        Request request = new Request<AddWlanSsidResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject response) {
                AddWlanSsidResult result = new AddWlanSsidResult();
                result.setSuccess(true);
                callback.handle(result);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Deletes the SSID at ssidIndex. The index is an int and is not range-checked here, so any
     * value, including negative ones, reaches the packet builder.
     */
    @Override
    public void deleteWlanSsid(final String deviceId, final int ssidIndex, final Callback<DeleteWlanSsidResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createDeleteWlanSSidPacket(deviceId, ssidIndex);
        Request request = new Request<DeleteWlanSsidResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject response) {
                DeleteWlanSsidResult result = new DeleteWlanSsidResult();
                result.setSuccess(true);
                callback.handle(result);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Sets the global AP speed limit. limit is not validated before the packet is built.
     */
    @Override
    public void setGlobalApSpeedLimit(String sn, final HwGlobalSpeedLimit limit, final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetGlobalApSpeedLimitPacket(sn, limit);
        Request request = new Request<BaseResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, sn);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // An HwResult is passed to a Callback of BaseResult; the compiler accepts this
                // only because HwResult is a subtype of BaseResult.
                HwResult config = new HwResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Sets per-AP speed limits from param; only sn is checked, and the reply is reported as an
     * HwResult with success set.
     */
    @Override
    public void setApSpeedLimit(final String sn, final SetApSpeedLimitParam param, final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetApSpeedLimitPacket(sn, param);
        Request request = new Request<BaseResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, sn);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                HwResult config = new HwResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Removes AP speed limits for the MACs in macList. It shares its packet builder with
     * queryApSpeedLimit, and the command name is the only difference.
     */
    @Override
    public void deleteApSpeedLimit(final String sn, final List<String> macList, final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createQueryOrDelApSpeedLimitPacket("DEL_AP_SPEED_LIMIT", sn,
            macList);
        Request request = new Request<BaseResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, sn);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                HwResult config = new HwResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads AP speed limits for the MACs in macList; the List array is taken as JSON text and
     * bound to ApSpeedLimit through FastJsonAdapter.
     */
    @Override
    public void queryApSpeedLimit(final String sn, final List<String> macList, final Callback<List<ApSpeedLimit>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createQueryOrDelApSpeedLimitPacket("GET_AP_SPEED_LIMIT", sn,
            macList);
        Request request = new Request<List<ApSpeedLimit>>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, sn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject response) {
                String apSpeedLimitString = response.optString("List");
                callback.handle(FastJsonAdapter.parseArray(apSpeedLimitString, ApSpeedLimit.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads the global AP speed limit. Unlike queryGlobalSpeedLimit, the fields are not checked
     * one by one: the whole reply is bound to HwGlobalSpeedLimit through FastJsonAdapter.
     */
    @Override
    public void queryGlobalApSpeedLimit(String sn, final Callback<HwGlobalSpeedLimit> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(sn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getGetCommond("GET_GLOBAL_AP_SPEED_LIMIT", sn);
        Request request = new Request<HwGlobalSpeedLimit>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, sn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject response) {
                callback.handle(FastJsonAdapter.parseObject(response.toString(), HwGlobalSpeedLimit.class));
            }
        });
        sendRequest(request);
    }
    
    /**
     * Marks the stations in macList as VIP. macList is not validated, and the command name is
     * cached as used before sending.
     */
    @Override
    public void setVipSta(String deviceId, List<String> macList, final Callback<SetVipSTAResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createSetVipStaPacket("SET_VIP_STA", deviceId, macList);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_VIP_STA");
        Request request = new Request<SetVipSTAResult>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", packet,
            callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                SetVipSTAResult config = new SetVipSTAResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads channel information for one AP and radio band. param, its AP MAC and its radio type
     * must all be present. Each List entry yields the channel text, an enable flag and a RadioType
     * from RFBand.
     */
    @Override
    public void queryApChannel(String sn, QueryApChannelInfoParam param, final Callback<List<ApChannelInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(sn, param) || CommonUtil.isParamsEmpty(param.getApMac(), param.getRadioType())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.createQueryApChannelInfoPacket("GET_AP_CHANNEL", sn, param);
        Request request = new Request<List<ApChannelInfo>>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, sn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
    
            @Override
            public void onSuccess(JSONObject response) {
                // The initial capacity only sizes the list and does not cap the number of entries.
                List<ApChannelInfo> resultList = new ArrayList<>(3);
                try {
                    JSONArray jsonArray = response.optJSONArray("List");
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ApChannelInfo item = new ApChannelInfo();
                        item.setChannel(jsonObject.optString("Channel"));
                        // Only the text "1" enables a channel; any other value or a missing Enable
                        // key gives false.
                        item.setEnable("1".equals(jsonObject.optString("Enable")));
                        item.setRadioType(RadioType.createRadioType(jsonObject.optString("RFBand")));
                        resultList.add(item);
                    }
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "parse queryApChannel result failed", e);
                }
                callback.handle(resultList);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reads PON and LAN physical information for the ports in portIDs; both sn and the list are
     * required. Entries are bound by fastjson from the List array, with an empty list as the
     * fallback.
     */
    @Override
    public void queryLanPONPhysicalInfo(String sn, List<Integer> portIDs, final Callback<List<LanPONPhysicalInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(sn, portIDs)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getLanInfo("GET_LAN_PON_PHYSICAL_INFO", sn, portIDs);
        Request request = new Request<List<LanPONPhysicalInfo>>(this, 0, Request.Method.GET, "rest/TransmissionOnt?",
            packet, callback, sn);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                List<LanPONPhysicalInfo> ponStatusList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("List");
                if (jsonArray != null && jsonArray.length() != 0) {
                    ponStatusList = JSON.parseArray(jsonArray.toString(), LanPONPhysicalInfo.class);
                }
                callback.handle(ponStatusList);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Sets the band-steering sensitivity. The sensitivity's numeric value is sent as a decimal
     * string, so steeringSensitivity must hold a non-null Sensitivity.
     */
    @Override
    public void setSteeringSensitivity(String deviceId, final SteeringSensitivity steeringSensitivity,
        final Callback<SetSteeringSensitivityResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId, steeringSensitivity)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = CmdWrapper.getCommondOnt("SET_STEERING_SENSITIVITY", deviceId,
            String.valueOf(steeringSensitivity.getSensitivity().getValue()));
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_STEERING_SENSITIVITY");
        Request request = new Request<SetSteeringSensitivityResult>(this, 0, Request.Method.GET,
            "rest/TransmissionOnt?", packet, callback, deviceId);
        request.setResponseListener(new com.huawei.netopen.mobile.sdk.network.http.Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException ae) {
                callback.exception(ae);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject) {
                SetSteeringSensitivityResult config = new SetSteeringSensitivityResult();
                config.setSuccess(true);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }
    
    /**
     * Reports app function usage through XCAdapter as a POST to the user insight statistics path,
     * not through sendRequest. appType 0, a null list or an empty list is refused with code -5 and
     * a message.
     */
    @Override
    public void reportUsedFunction(final int appType, final List<AppFunctionEntity> eventList,
        final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (appType == 0 || eventList == null || eventList.size() == 0) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject requestParm = new JSONObject();
        try {
            requestParm.put("appType", appType);
            // timeStamp is the current time in milliseconds since the epoch.
            requestParm.put("timeStamp", System.currentTimeMillis());
            // fastjson serialises the event list to text, and org.json then parses that text back
            // so the array can sit inside the org.json body.
            requestParm.put("eventList", new JSONArray(JSON.toJSONString(eventList)));
        } catch (JSONException e) {
            // A failure while building the body is only logged; the request is still sent,
            // carrying whatever fields were added before the error.
            Logger.error(LOG_TAG, "create reportUsedFunction param JSONException");
        }
        XCAdapter.getInstance().sendXCRequest("rest/userinsight-service/consumer/app/v1/function/statistics",
            HttpMethod.POST, requestParm,
            new Response.Listener<JSONObject>() {
                @Override
                public void onError(ActionException ae) {
                    callback.exception(ae);
                }
                
                @Override
                public void onSuccess(JSONObject response) {
                    // A freshly constructed BaseResult is returned without setSuccess being
                    // called, unlike the other success paths in this class.
                    callback.handle(new BaseResult());
                }
            });
    }
    
    /**
     * Tries to resume a local gateway login from a stored token; this method has no initialisation
     * check. A missing deviceId or token, or a token older than the limit, gives code -10.
     * Otherwise login state is set at once and then confirmed or rolled back by a getCpuPercent
     * query.
     */
    @Override
    public void isLocalLogin(final String deviceId, final Callback<LoginGatewayResult> callback) {
        // The stored entry supplies the token, the time it was saved and the local account used
        // when the login is confirmed.
        final LocalInfoEntity localInfo = LocalTokenManager.getHistoryLocalInfoEntity(deviceId);
        String localToken = localInfo.getLocalToken();
        if (CommonUtil.isParamsEmpty(deviceId, localToken)) {
            callback.exception(new ActionException("-10"));
            return;
        }
        // the stored local token is only accepted for five days
        if (System.currentTimeMillis() - localInfo.getTimeStamp() > 432000000L) {
            // A stale token is deleted before failing, so later calls fail the emptiness check at
            // once instead of aging out again.
            LocalTokenManager.removeLocalToken(deviceId);
            callback.exception(new ActionException("-10"));
            return;
        }
        // An error-message handler, when registered, is removed before the local session starts.
        BaseMessageService messageService = HwNetopenMobileSDK.getService(BaseMessageService.class);
        if (messageService.isErrorMessageRegistered()) {
            messageService.unregisterErrorMessageHandle();
        }
        // The token and the local-login flag are stored before the gateway has confirmed them; the
        // exception branch below reverts them if the probe fails.
        LocalTokenManager.saveLocalInfo(deviceId);
        LocalTokenManager.setLocalLoginStatus(true);
        BaseSharedPreferences.setString("local_token", localToken);
        // a successful gateway query confirms that the local token is still valid
        getCpuPercent(deviceId, new Callback() {
            @Override
            public void handle(Object result) {
                // On success the login time is refreshed and deviceId is stored under both the mac
                // and LINK_ONT_MAC keys.
                LocalTokenManager.refreshLocalLoginTime(deviceId);
                BaseSharedPreferences.setString("mac", deviceId);
                BaseSharedPreferences.setString("LINK_ONT_MAC", deviceId);
                // A null local account is stored as an empty string so that the preference always
                // holds a string.
                BaseSharedPreferences.setString("LOCAL_USER_NAME",
                    localInfo.getLocalAccount() == null ? "" : localInfo.getLocalAccount());
                LoginGatewayResult loginResult = new LoginGatewayResult();
                loginResult.setSuccess(true);
                loginResult.setDeviceId(deviceId);
                callback.handle(loginResult);
            }
            
            @Override
            public void exception(ActionException ae) {
                // Reverses the token, flag and local_token steps taken before the probe; the mac
                // keys and user name are not touched, since they are written only on success.
                LocalTokenManager.removeLocalToken(deviceId);
                LocalTokenManager.setLocalLoginStatus(false);
                BaseSharedPreferences.remove("local_token");
                callback.exception(ae);
            }
        });
    }
}
