/*
 * Builds a key-to-text map from a base .properties file, then overlays a language variant whose
 * name is derived from the base path. Line breaks are stripped from every value. getResourceMap
 * picks the variant suffix from the lang argument, falls back to the default locale's language and
 * finally to English. getResString looks up an id and returns the id itself when no text is found.
 * Files are read as UTF-8, and a missing file is logged and contributes an empty map.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 解析资源文件中的key-value
 */
public class ResourceParser
{
    private static final String logTag = ResourceParser.class.getName();

    /**
     * The variant file is derived from this path only when it contains ".properties".
     */
    private String filePath;

    public ResourceParser(String path) {
        filePath = path;
    }

    /**
     * 根据当前国家构建缅甸语资源文件名
     */
    private static String buildMyanmarFileName(String path, int pos) {
        // The country "rMM" selects _my_UMY, any other selects _my_ZMY. Everything from pos onward
        // is replaced, so "res/strings.properties" becomes "res/strings_my_UMY.properties".
        if ("rMM".equalsIgnoreCase(MobileSDKInitalCache.getInstance().getLocale().getCountry())) {
            return path.substring(0, pos) + "_my_UMY.properties";
        } else {
            return path.substring(0, pos) + "_my_ZMY.properties";
        }
    }

    /**
     * 从指定的文件读取properties文件。
     */
    private Map<String, String> loadProperties(String fileName) {
        final Map<String, String> resourceMap = new HashMap<>();
        FileInputStream fis = null;
        File file = new File(fileName);
        try {
            // Only a missing file is caught here; read failures are caught inside parser().
            fis = new FileInputStream(file);
            final Properties pro = parser(fis);
            // All CR and LF characters in a value are removed, so a value "a\nb" becomes "ab".
            final Pattern patt = Pattern.compile("(\r\n|\r|\n|\n\r)");
            for (Map.Entry<Object, Object> entry : pro.entrySet()) {
                // These casts hold because Properties.load stores only String keys and values.
                resourceMap.put((String) entry.getKey(), patt.matcher((String) entry.getValue()).replaceAll(""));
            }
        } catch (FileNotFoundException e) {
            Logger.error(logTag, "FileNotFoundException", e);
        } finally {
            FileUtil.closeIoStream(fis);
        }
        return resourceMap;
    }

    /**
     * 根据当前国家构建西班牙语资源文件名
     */
    private static String buildSpanishFileName(String path, int pos) {
        // The country "rUS" or "US" selects the Latin American file _es_LA; any other country
        // selects _es_ES.
        if ("rUS".equalsIgnoreCase(MobileSDKInitalCache.getInstance().getLocale().getCountry())
                || "US".equalsIgnoreCase(MobileSDKInitalCache.getInstance().getLocale().getCountry())) {
            return path.substring(0, pos) + "_es_LA.properties";
        } else {
            return path.substring(0, pos) + "_es_ES.properties";
        }
    }

    /**
     * 获取资源配置文件中的文字
     */
    public static String getResString(Map<String, String> resMap, String id) {
        // A null id gives "", a null map or an unknown id gives the id back, so callers always get
        // text to display.
        if (id == null) {
            return "";
        }

        if (resMap == null) {
            return id;
        }

        if (resMap.containsKey(id)) {
            return resMap.get(id);
        }

        return id;
    }

    /**
     * 读取properties配置文件到map。
     */
    public Map<String, String> getResourceMap(String lang) {
        // 先取默认配置。
        final Map<String, String> resourceMap = loadProperties(filePath);
        // fileName stays "" when the path has no ".properties", and then loading it fails, is
        // logged, and adds nothing.
        String fileName = "";
        // With "/x/strings.properties", pos is 10 and lang "zh" gives
        // "/x/strings_zh_CN.properties".
        final int pos = filePath.indexOf(".properties");
        if (pos >= 0) {
            if ("zh".equals(lang)) {
                fileName = filePath.substring(0, pos) + "_zh_CN.properties";
            } else if ("en".equals(lang)) {
                fileName = filePath.substring(0, pos) + "_en_US.properties";
            } else if ("ru".equals(lang)) {
                fileName = filePath.substring(0, pos) + "_ru_RU.properties";
            } else if ("es".equals(lang)) {
                fileName = buildSpanishFileName(filePath, pos);
            } else if ("ar".equals(lang)) {
                fileName = filePath.substring(0, pos) + "_ar_LAS.properties";
            } else if ("de".equals(lang)) {
                fileName = filePath.substring(0, pos) + "_de_DE.properties";
            } else if ("fr".equals(lang)) {
                fileName = filePath.substring(0, pos) + "_fr_FR.properties";
            } else if ("th".equals(lang)) {
                fileName = filePath.substring(0, pos) + "_th_TH.properties";
            } else if ("my".equals(lang)) {
                fileName = buildMyanmarFileName(filePath, pos);
            } else if ("ca".equals(lang)) {
                // "ca" selects a file with the _es_CA suffix.
                fileName = filePath.substring(0, pos) + "_es_CA.properties";
            } else { // 没有设置使用的语言时使用本地语言作为导航使用的语言，最终默认使用英文
                // Reached for any lang not listed above, including null, and the default locale's
                // language goes through the same table.
                Locale locale = Locale.getDefault();
                if ("zh".equals(locale.getLanguage())) {
                    fileName = filePath.substring(0, pos) + "_zh_CN.properties";
                } else if ("en".equals(locale.getLanguage())) {
                    fileName = filePath.substring(0, pos) + "_en_US.properties";
                } else if ("ru".equals(locale.getLanguage())) {
                    fileName = filePath.substring(0, pos) + "_ru_RU.properties";
                } else if ("es".equals(locale.getLanguage())) {
                    fileName = buildSpanishFileName(filePath, pos);
                } else if ("ar".equals(locale.getLanguage())) {
                    fileName = filePath.substring(0, pos) + "_ar_LAS.properties";
                } else if ("de".equals(locale.getLanguage())) {
                    fileName = filePath.substring(0, pos) + "_de_DE.properties";
                } else if ("fr".equals(locale.getLanguage())) {
                    fileName = filePath.substring(0, pos) + "_fr_FR.properties";
                } else if ("th".equals(locale.getLanguage())) {
                    fileName = filePath.substring(0, pos) + "_th_TH.properties";
                } else if ("my".equals(locale.getLanguage())) {
                    fileName = buildMyanmarFileName(filePath, pos);
                } else if ("ca".equals(locale.getLanguage())) {
                    fileName = filePath.substring(0, pos) + "_es_CA.properties";
                } else {
                    // An unlisted locale language falls back to the English file.
                    fileName = filePath.substring(0, pos) + "_en_US.properties";
                }
            }
        }

        // 如果有符合语言的配置文件，再读取。
        for (Map.Entry<String, String> entry : loadProperties(fileName).entrySet()) {
            // The variant overrides the base for shared keys and base-only keys stay: base
            // title=A, hint=B with variant title=C gives title=C, hint=B.
            resourceMap.put(entry.getKey(), entry.getValue());
        }

        return resourceMap;
    }

    /**
     * 解析properties文件。
     *
     * @param fis
     *            FileInputStream
     * @return Properties
     */
    public Properties parser(FileInputStream fis) {
        Properties prop = new Properties();
        // Closing the reader also closes the passed stream.
        try (InputStreamReader isr = new InputStreamReader(fis, "utf-8")) {
            prop.load(isr);
        } catch (IOException e) {
            // On a read error the properties loaded so far, possibly none, are returned.
            Logger.error(logTag, "IOException", e);
        }
        return prop;
    }
}
