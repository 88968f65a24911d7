/*
 * Reads one key from a properties file in the app's assets, opening and closing the file on every
 * call with no caching.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;

import com.huawei.netopen.common.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * 读取properties工具类
 *
 */
public class PropertyUtil {
    private static final String TAG = PropertyUtil.class.getSimpleName();

    private PropertyUtil() {

    }

    public static String getPropertiesValue(Context context, String key) {
        // Uses config.properties as the default asset name.
        return getPropertiesValue(context, key, "config.properties");
    }

    public static String getPropertiesValue(Context context, String key, String fileName) {
        String enviromentValue = "";

        try (
                InputStream inputStream = context.getAssets().open(fileName);
                BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()))
        ) {
            Properties properties = new Properties();
            properties.load(bf);
            // Properties.getProperty returns null for a missing key. Callers therefore see null
            // when the key is absent but "" when the file cannot be read.
            enviromentValue = properties.getProperty(key);
        } catch (IOException e) {
            Logger.debug(TAG, "getProperties value");
        }

        return enviromentValue;
    }
}
