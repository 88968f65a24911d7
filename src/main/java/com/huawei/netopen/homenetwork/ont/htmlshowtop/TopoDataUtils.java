/*
 * Enriches station JSON objects for the topology page with device type details, and assembles the
 * final topology JSON. addDeviceTypeInfo walks the station map, asks DeviceIconResolver for type
 * info per MAC, and writes type, brand, OS and AP flags into the matching object in place.
 * buildTopoJson then wraps the ONT object together with the values of the AP and station maps as
 * arrays. Brand names pass through a static lower-case lookup table so known vendors get one
 * display spelling.
 */
package com.huawei.netopen.homenetwork.ont.htmlshowtop;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIconResolver;

/**
 * 拓扑属性渲染相关工具
 */
public final class TopoDataUtils {
    private static final String TAG = "TopoDataUtils";

    /**
     * Keys are lower-cased with Locale.ENGLISH so lookup ignores case, and values are the display
     * spelling. The table is filled once in the static block and afterwards only read by
     * normalizeBrand.
     */
    private static Map<String, String> brandMap = new HashMap<>();

    static { // 品牌替换map
        brandMap.put("huawei".toLowerCase(Locale.ENGLISH), "Huawei");
        brandMap.put("apple".toLowerCase(Locale.ENGLISH), "Apple");
        brandMap.put("Samsung".toLowerCase(Locale.ENGLISH), "Samsung");
        brandMap.put("Xiaomi".toLowerCase(Locale.ENGLISH), "Xiaomi");
        brandMap.put("vivo".toLowerCase(Locale.ENGLISH), "vivo");
        brandMap.put("OPPO".toLowerCase(Locale.ENGLISH), "OPPO");
        brandMap.put("Lenovo".toLowerCase(Locale.ENGLISH), "Lenovo");
        // The key is "hewlett", so only a brand exactly equal to that word, in any case, becomes
        // "HewlettPackard"; a longer string such as "Hewlett-Packard" is not matched.
        brandMap.put("Hewlett".toLowerCase(Locale.ENGLISH), "HewlettPackard");
        brandMap.put("Dell".toLowerCase(Locale.ENGLISH), "Dell");
        brandMap.put("Acer".toLowerCase(Locale.ENGLISH), "Acer");
        brandMap.put("LGE".toLowerCase(Locale.ENGLISH), "LGE");
        brandMap.put("TCL".toLowerCase(Locale.ENGLISH), "TCL");
        brandMap.put("Hisense".toLowerCase(Locale.ENGLISH), "Hisense");
        brandMap.put("Sony".toLowerCase(Locale.ENGLISH), "Sony");
        brandMap.put("Haier".toLowerCase(Locale.ENGLISH), "Haier");
    }

    private TopoDataUtils() {

    }

    /**
     * Exact match that ignores case: "SAMSUNG" and "samsung" both give "Samsung", while an unknown
     * value such as "Foo" comes back unchanged with its original case.
     */
    private static String normalizeBrand(String value) {
        String key = value.toLowerCase(Locale.ENGLISH);
        return brandMap.containsKey(key) ? brandMap.get(key) : value;
    }

    public static Map<String, JSONObject> addDeviceTypeInfo(Map<String, JSONObject> staList) {
        for (String mac : staList.keySet()) {
            // A null result means the resolver has no type info for that station, so the station
            // is left untouched.
            DeviceTypeInfo deviceTypeInfo = DeviceIconResolver.getInstance().getDeviceTypeInfoOrFetch(mac, false);
            if (deviceTypeInfo == null) {
                continue;
            }
            // The object is looked up by the MAC carried in the type info rather than by the loop
            // key. An entry is filled only when that MAC is exactly a key of the map.
            JSONObject jsonObject = staList.get(deviceTypeInfo.getMac());
            if (jsonObject == null) {
                continue;
            }
            fillTypeInfo(deviceTypeInfo, jsonObject);
        }
        // The same map is returned, with its objects changed in place.
        return staList;
    }

    private static void fillTypeInfo(DeviceTypeInfo deviceTypeInfo, JSONObject jsonObject) {
        try {
            jsonObject.put("isSupportQueryDevManInfo", true);
            String type = deviceTypeInfo.getDeviceType();
            // An empty type or "AP" leaves any existing deviceType field as it was; the other
            // fields are written regardless.
            if (!TextUtils.isEmpty(type) && !"AP".equals(type)) {
                jsonObject.put("deviceType", type);
            }
            jsonObject.put("brand", normalizeBrand(deviceTypeInfo.getBrand()));
            jsonObject.put("operatingSystem", deviceTypeInfo.getOperatingSystem());
            jsonObject.put("isAp", deviceTypeInfo.isAp());
        } catch (JSONException ex) {
            Logger.error(TAG, "Fail to fill type info to sta json object %s.", jsonObject.optString("name"));
        }
    }

    public static JSONObject buildTopoJson(Map<String, JSONObject> aps, Map<String, JSONObject> stas,
            JSONObject onts) {
        JSONObject typolist = new JSONObject();

        try {
            typolist.put("ONT", onts);
            // Array order follows each map's iteration order over its values.
            typolist.put("APList", new JSONArray(aps.values()));
            typolist.put("STAList", new JSONArray(stas.values()));
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException %s", e.getMessage());
        }
        return typolist;
    }
}
