package com.huawei.netopen.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.netopen.module.core.CoreApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用的键值存储：默认文件与按名称的文件，字符串值在内存中缓存
 */
public final class BaseSharedPreferences {
    private static final String DEFAULT_NAME = "base_shared_preferences";

    private static final Map<String, String> STRING_CACHE = new ConcurrentHashMap<>();

    private BaseSharedPreferences() {
    }

    /**
     * The application's base context, for reads in attachBaseContext before CoreApplication.getInstance() is set.
     */
    private static Context baseContext;

    public static void init(Context base) {
        baseContext = base;
    }

    private static SharedPreferences getPreferences(String name) {
        Context context = CoreApplication.getInstance() != null ? CoreApplication.getInstance() : baseContext;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String cacheKey(String name, String key) {
        return name + '\u0000' + key;
    }

    public static String getString(String key) {
        return getStringByName(DEFAULT_NAME, key);
    }

    public static void setString(String key, String value) {
        setStringByName(DEFAULT_NAME, key, value);
    }

    public static String getStringByName(String name, String key) {
        if (name == null || key == null) {
            return "";
        }
        String cached = STRING_CACHE.get(cacheKey(name, key));
        if (cached != null) {
            return cached;
        }
        String value = getPreferences(name).getString(key, "");
        STRING_CACHE.put(cacheKey(name, key), value);
        return value;
    }

    public static void setStringByName(String name, String key, String value) {
        if (name == null || key == null) {
            return;
        }
        String stored = value == null ? "" : value;
        STRING_CACHE.put(cacheKey(name, key), stored);
        getPreferences(name).edit().putString(key, stored).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences(DEFAULT_NAME).getBoolean(key, defValue);
    }

    /**
     * 读按名称文件中的布尔值，缺省为false
     */
    public static boolean getBoolean(String name, String key) {
        if (name == null || key == null) {
            return false;
        }
        return getPreferences(name).getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences(DEFAULT_NAME).edit().putBoolean(key, value).apply();
    }

    /**
     * 写按名称文件中的布尔值
     */
    public static void setBoolean(String name, String key, boolean value) {
        if (name == null || key == null) {
            return;
        }
        getPreferences(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences(DEFAULT_NAME).getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        getPreferences(DEFAULT_NAME).edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        STRING_CACHE.remove(cacheKey(DEFAULT_NAME, key));
        getPreferences(DEFAULT_NAME).edit().remove(key).apply();
    }

    /**
     * 读以JSON保存的映射；无值或解析失败时为空映射
     */
    public static Map<String, String> getHashMapData(String key) {
        String json = getString(key);
        if (json.isEmpty()) {
            return new HashMap<>();
        }
        try {
            Map<String, String> map = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
            });
            return map == null ? new HashMap<>() : map;
        } catch (RuntimeException e) {
            Logger.error("BaseSharedPreferences", "getHashMapData parse error");
            return new HashMap<>();
        }
    }

    public static void putHashMapData(String key, Map<String, String> map) {
        setString(key, map == null ? "" : JSON.toJSONString(map));
    }

    /**
     * 清空内存缓存，之后的读取重新读文件
     */
    public static void clearCache() {
        STRING_CACHE.clear();
    }
}
