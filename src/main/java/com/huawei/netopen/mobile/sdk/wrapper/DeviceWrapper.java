/*
 * Builds JSON request bodies for smart-home device commands that are addressed to a driver
 * plug-in. buildDriverPacket supplies the outer fields: the stored clientId and token, the MAC,
 * the family ID looked up for that MAC in the login cache, and fixed RpcMethod and Plugin_Name
 * values. Each public builder then fills an inner object with a fresh SequenceId, a CmdType and
 * command-specific fields, and stores its encoded string form under Parameter. getCommond chooses
 * the inner fields from the command type passed as its first argument, matched against the
 * constants declared here.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceWrapper {
	private static final String LOG_TAG = DeviceWrapper.class.getName();

	DeviceWrapper() {

	}

	/** 查询家居设备列表 */
	public static final String GET_SMART_DEVICE_LIST = "deviceManager.getDeviceList";
	/** 查询搜索到的加入网络的设备列表 */
	public static final String GET_DISCOVERED_DEVICE_LIST = "deviceManager.getDiscoveredDeviceList";

	// deviceService start
	/** 根据list类型，获取设备 */
	public static final String GET_SMART_DEVICE_LIST_BY_CLASS = "deviceManager.getDeviceByClass";
	/**
	 * 根据list类型，获取设备，多种List类型
	 */
	public static final String GET_SMART_DEVICE_LIST_BY_CLASSES = "deviceManager.getDeviceByClasses";
	/**
	 * 根据sn的list来获取设备
	 */
	public static final String GET_SMART_DEVICE_LIST_BY_SN = "deviceManager.getDeviceBySnList";
	/**
	 * 新增房间
	 */
	public static final String DEVICE_SERVICE_ADD_ROOM = "deviceManager.addRoom";
	/**
	 * 更新房间
	 */
	public static final String DEVICE_SERVICE_UPDATE_ROOM = "deviceManager.updateRoom";
	/**
	 * 删除房间
	 */
	public static final String DEVICE_SERVICE_DELETE_ROOM = "deviceManager.deleteRoom";
	/**
	 * 用于处理json类型的让设备转动的类型
	 */
	public static final String DEVICE_SERVICE_CAMERA_MOVE = "webcamDeviceService.handlePTZrequest";
	// deviceService end

	// coreService start
	/**
	 * 查询房间列表进行刷新本地数据库
	 */
	public static final String DEVICE_SERVICE_GET_ROOM_LIST = "deviceManager.getRoomList";
	/**
	 * 增加设备到指定房间
	 */
	public static final String DEVICE_SERVICE_ADD_DEVICE = "deviceManager.addDevice";
	/**
	 * 更新设备信息到指定房间
	 */
	public static final String DEVICE_SERVICE_UPDATE_DEVICE = "deviceManager.updateDevice";

	/**
     * 根据条件删除设备
     */
    public static final String DEVICE_SERVICE_DELETE_DEVICE = "deviceManager.deleteDevice";
    
    /**
     * 开启/关闭dongle入网
     */
    public static final String DEVICE_SERVICE_OPEN_DONGLE_SWITCH = "deviceManager.enableDeviceInclude";

	/**
     * 设备执行动作
     */
    public static final String DEVICE_SERVICE_DO_ACTION = "deviceManager.doAction";

	/**
	 * 配置服务
	 */
	public static final String DEVICE_SERVICE_DO_CONFIG = "deviceManager.doConfig";
	
	/**
	 * 设置服务
	 */
	public static final String APPLICATION_DO_ACTION = "applicationManager.doAction";
	
	/**
     * EnableDevice消息
     */
    private static JSONObject buildDriverPacket(String mac) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("clientId", BaseSharedPreferences.getString("clientId"));
            obj.put("token", BaseSharedPreferences.getString("token"));
            obj.put("MAC", mac);
            // The family ID is resolved per MAC from the cached login data. A result that
            // StringUtils.isEmpty reports as empty is sent as "", so familyID is present whenever
            // the lookup returns.
            String familyId = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyIdByDeviceId(mac);
            obj.put("familyID", StringUtils.isEmpty(familyId) ? "" : familyId);
            obj.put("RpcMethod", "SetPlug-inParameterValues");
            obj.put("Plugin_Name", "com.huawei.smarthome.kernel.driver");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return obj;
    }
    
    /**
     * Opens dongle network inclusion. Unlike the DEVICE_SERVICE_OPEN_DONGLE_SWITCH case in
     * getCommond, the time comes from the caller and manufacturer and brand are sent. productName
     * is added only when it is non-empty.
     */
    public static JSONObject createEnableIncludePacket(String mac,int time,String manufacturer,String brand,String productName) {
        JSONObject obj = buildDriverPacket(mac);
        try {
            JSONObject child = new JSONObject();
            child.put("SequenceId", SecurityUtils.getSequenceId());
            child.put("CmdType", DEVICE_SERVICE_OPEN_DONGLE_SWITCH);
            child.put("time", time);
            child.put("manufacturer", manufacturer);
            child.put("brand", brand);
            if (!StringUtils.isEmpty(productName)) {
                child.put("productName", productName);
            }
            obj.put("Parameter", Base64Util.encode(child.toString()));
        } catch (JSONException e) {

            Logger.error(LOG_TAG, "JSONException", e);
        }
        return obj;
    }
    
    public static JSONObject createEnableWPSPacket(String mac) {
        JSONObject obj = buildDriverPacket(mac);
        try {
            // Reuses the driver packet but swaps the plug-in name. With org.json, putting null
            // removes the key, so this packet carries no RpcMethod at all.
            obj.put("Plugin_Name", "plugin_manage_huawei_ont");
            obj.put("RpcMethod", null);

            JSONObject child = new JSONObject();
            child.put("SequenceId", SecurityUtils.getSequenceId());
            child.put("CmdType", "SET_WLAN_WPS_START");
            // WPS is requested on SSID index "1" only; the index is not a parameter.
            child.put("SSIDIndex", "1");

            obj.put("Parameter", Base64Util.encode(child.toString()));
        } catch (JSONException e) {

            Logger.error(LOG_TAG, "JSONException", e);
        }
        return obj;
    }

    /**
     * args[0] is the command type and args[1] is the MAC. Later positions depend on the type:
     * DEVICE_SERVICE_ADD_DEVICE, for example, reads args[2] to args[5] as room name, sn, name and
     * parent sn, so it needs six strings in all. Too few arguments throw
     * ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
     */
    public static JSONObject getCommond(String... args) {

        JSONObject obj = buildDriverPacket(args[1]);
        try {
            JSONObject child = new JSONObject();
            String type = args[0];
            child.put("SequenceId", SecurityUtils.getSequenceId());
            child.put("CmdType", type);

            // The two plain list queries, and any type without a case, send only SequenceId and
            // CmdType.
            switch (type) {
                //查询家居设备列表
                case GET_DISCOVERED_DEVICE_LIST:
                case GET_SMART_DEVICE_LIST:
                    break;
                // 根据sn的list来获取设备
                case GET_SMART_DEVICE_LIST_BY_SN:
                    // List arguments arrive as JSON array text and are parsed here. Malformed text
                    // throws JSONException, which skips the Parameter put and returns the outer
                    // packet without it.
                    child.put("snList", new JSONArray(args[2]));
                    break;
                case GET_SMART_DEVICE_LIST_BY_CLASS:
                    child.put("deviceClass", args[2]);
                    break;
                case GET_SMART_DEVICE_LIST_BY_CLASSES:
                    child.put("deviceClasses", new JSONArray(args[2]));
                    break;
                case DEVICE_SERVICE_ADD_ROOM:
                case DEVICE_SERVICE_DELETE_ROOM:
                    child.put("name", args[2]);
                    break;
                case DEVICE_SERVICE_UPDATE_ROOM:
                    child.put("name", args[2]);
                    child.put("newName", args[3]);
                    break;
                case DEVICE_SERVICE_ADD_DEVICE:
                    child.put("roomName", args[2]);
                    child.put("sn", args[3]);
                    child.put("name", args[4]);
                    child.put("parentDeviceSn", args[5]);
                    break;
                case DEVICE_SERVICE_UPDATE_DEVICE:
                    child.put("roomName", args[2]);
                    child.put("sn", args[3]);
                    child.put("name", args[4]);
                    break;
                case DEVICE_SERVICE_DELETE_DEVICE:
                    child.put("sn", args[2]);
                    // The operator name is the account read from shared preferences, not a caller
                    // argument.
                    child.put("operatorName", BaseSharedPreferences.getString("account"));
                    break;
                // Unlike createEnableIncludePacket, this case sends no manufacturer, brand or
                // productName.
                case DEVICE_SERVICE_OPEN_DONGLE_SWITCH:
                    //dongle入网时长固定120s
                    child.put("time",120);
                	break;
                case DEVICE_SERVICE_CAMERA_MOVE:
                    // Camera moves pass parameter and device as plain strings, not as parsed JSON.
                    child.put("parameter", args[2]);
                    child.put("device", args[3]);
                    break;
                case DEVICE_SERVICE_DO_ACTION:
                    child.put("sn", args[2]);
                    child.put("deviceClass", args[3]);
                    child.put("action", args[4]);
                    // args[5] must be JSON object text; it is embedded as a nested object, not as
                    // a string.
                    child.put("parameter", new JSONObject(args[5]));
                    break;
                case DEVICE_SERVICE_DO_CONFIG:
                    //manufacturer,brand,action
                    child.put("manufacturer", args[2]);
                    child.put("brand", args[3]);
                    child.put("action", args[4]);
                    // This case uses the key "parameters", while DEVICE_SERVICE_DO_ACTION and
                    // APPLICATION_DO_ACTION use "parameter".
                    child.put("parameters", new JSONObject(args[5]));
                    break;
				case APPLICATION_DO_ACTION:
					 child.put("applicationName", args[2]);
					 child.put("serviceName", args[3]);
					 child.put("action", args[4]);
					 child.put("parameter", new JSONObject(args[5]));
        			break;
                default:
                    break;
            }

            obj.put("Parameter", Base64Util.encode(child.toString()));
        } catch (JSONException e) {

            Logger.error(LOG_TAG, "JSONException", e);
        }
        return obj;
    }
}
