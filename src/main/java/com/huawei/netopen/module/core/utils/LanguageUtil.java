/*
 * Resolves the stored language setting to a locale name and builds the relative paths of the
 * properties files for that locale. getCurrentLocaleName reads the LanguageType preference, and
 * resolveLanguage fills in an empty or system value from the session or the device.
 * LanguageMapping's alias table then turns the key into a name such as de_DE, with en_US as the
 * default. getResourceDirectory picks resource or resource_fttr, and getResourceFilePath and
 * getAlarmTemplatePath build paths from it.
 */
package com.huawei.netopen.module.core.utils;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.module.core.CoreApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

import unnamed.PreferenceStore;
import unnamed.SystemInfoHelper;

/**
 * 多语言相关处理工具类
 */
public final class LanguageUtil {

    /**
     * Log tag
     */
    private static final String LOG_TAG = "LanguageUtil";

    private static final String RESOURCE_PREFIX = "/resource_";

    private static final String ALARM_TEMPLATE_PREFIX = "/alarm-template_";

    private static final String PROPERTIES_SUFFIX = ".properties";

    private static final String FTTR_RESOURCE_DIR = "resource_fttr";

    private static final String RESOURCE_DIR = "resource";

    private static final String LOCALE_ZH_CN = "zh_CN";

    private static final String LOCALE_EN_US = "en_US";

    private LanguageUtil() {
    }

    /**
     * When SystemInfoHelper.isFttrMode() is true, only en_US and zh_CN use resource_fttr; every
     * other case uses resource.
     */
    private static String getResourceDirectory(String baseResource) {
        if (SystemInfoHelper.isFttrMode()) {
            if (LOCALE_EN_US.equals(baseResource) || LOCALE_ZH_CN.equals(baseResource)) {
                return FTTR_RESOURCE_DIR;
            }
        }

        return RESOURCE_DIR;
    }

    /**
     * An empty key is first replaced by SessionState.getAccountName(). If that is also empty, or
     * the key is system, the device language key is used, filtered by fallbackLanguage. Any other
     * key is returned unchanged, even one LanguageMapping does not know.
     */
    public static String resolveLanguage(String languageKey) {
        if (TextUtils.isEmpty(languageKey)) {
            languageKey = SessionState.getAccountName();
        }

        if (TextUtils.isEmpty(languageKey) || LanguageMapping.LANG_SYSTEM.equals(languageKey)) {
            languageKey = fallbackLanguage(LanguageMapping.getSystemLanguageKey());
        }

        return languageKey;
    }

    /**
     * 取告警模板资源文件的相对路径
     *
     * @return 文件相对路径
     */
    public static String getAlarmTemplatePath() {
        String resolvedLang = getCurrentLocaleName();
        if (TextUtils.isEmpty(resolvedLang)) {
            return (SystemInfoHelper.isFttrMode() ? FTTR_RESOURCE_DIR : RESOURCE_DIR) + ALARM_TEMPLATE_PREFIX + LOCALE_ZH_CN + PROPERTIES_SUFFIX;
        } else {
            // For example, ru_RU gives resource/alarm-template_ru_RU.properties, and en_US in FTTR
            // mode gives resource_fttr/alarm-template_en_US.properties.
            return getResourceDirectory(resolvedLang) + ALARM_TEMPLATE_PREFIX + resolvedLang + PROPERTIES_SUFFIX;
        }
    }

    /**
     * Reads the stored LanguageType, resolves it and maps it through the alias table; a key
     * without an entry, such as tw, gives en_US.
     */
    public static String getCurrentLocaleName() {
        String currentLanguage = resolveLanguage(PreferenceStore.getString("LanguageType"));
        if (LanguageMapping.getLanguageAliasMap().containsKey(currentLanguage)) {
            return LanguageMapping.getLanguageAliasMap().get(currentLanguage);
        }
        return LOCALE_EN_US;
    }

    /**
     * 取当前资源文件的路径
     *
     * @param basePath 资源基础路径
     * @return 路径
     */
    public static String getResourceFilePath(String basePath) {
        // Tries paths in order and returns the first that exists under basePath: first the
        // mode-dependent directory, then resource with the same locale, and last
        // resource/resource.properties, which is returned without a check. basePath is joined with
        // no separator, so it needs its own trailing slash.
        String lang = getCurrentLocaleName();
        String relativePath = getResourceDirectory(lang) + RESOURCE_PREFIX + lang + PROPERTIES_SUFFIX;

        if (new File(basePath + relativePath).exists()) {
            return relativePath;
        } else {
            relativePath = RESOURCE_DIR + RESOURCE_PREFIX + lang + PROPERTIES_SUFFIX;
            if (new File(basePath + relativePath).exists()) {
                return relativePath;
            }
            return RESOURCE_DIR + "/resource.properties";
        }
    }

    public static Properties loadAlarmTemplateProperties() {
        String relativePath = getAlarmTemplatePath();
        Properties properties = new Properties();

        // Opens the path from the app's assets and decodes it with the platform default charset.
        // On any IOException the error is logged and the Properties object, empty or partly
        // filled, is still returned.
        try (InputStream in = CoreApplication.getInstance().getAssets().open(relativePath);
             BufferedReader br = new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()))) {
            properties.load(br);
        } catch (IOException e) {
            Logger.error(LOG_TAG, "getProperties exception %s", e.toString());
        }
        return properties;
    }

    /**
     * The device language key is kept only if SessionState.getFamilyList() contains it; otherwise
     * en is used.
     */
    private static String fallbackLanguage(String systemLanguage) {
        if (!SessionState.getFamilyList().contains(systemLanguage)) {
            systemLanguage = LanguageMapping.LANG_EN;
        }
        return systemLanguage;
    }

    // The screens call these under the following names.

    public static String getLocaleName() {
        return getCurrentLocaleName();
    }

    public static String getLanguage() {
        return getCurrentLocaleName();
    }

    public static String getLanguageCode() {
        return getCurrentLocaleName();
    }

    public static String getResourcePath(String basePath) {
        return getResourceFilePath(basePath);
    }

    public static String getLanguageFileName(String basePath) {
        return getResourceFilePath(basePath);
    }

    public static String getPropertiesFileName() {
        return getAlarmTemplatePath();
    }
}
