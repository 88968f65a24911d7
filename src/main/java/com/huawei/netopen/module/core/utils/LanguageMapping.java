/*
 * Translates between three forms of a language choice: short setting keys such as zh, mo or
 * es-rLA, Android Locale objects, and locale names such as zh_CN used in resource file names.
 * Fixed tables are built once at class load, while getLocaleMap, getLanguageDisplayNames and
 * buildLanguageAliases build a new map on each call. getSystemLanguageKey passes the device locale
 * through buildLanguageAliases to find the setting key that matches the device language, with en
 * as the default. LanguageUtil and ScreenUtil read these tables to resolve the stored setting.
 */
package com.huawei.netopen.module.core.utils;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.netopen.module.core.ModuleResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Mapping of SDK language codes to Android locales and display names.
 */
public final class LanguageMapping {
    public static final String LANG_ZH = "zh";

    public static final String LANG_CZH = "czh";

    public static final String LANG_SYSTEM = "system";

    public static final String LANG_EN = "en";

    public static final String LANG_ENM = "enm";

    public static final String LANG_RU = "ru";

    public static final String LANG_AR = "ar";

    public static final String LANG_UG = "ug";

    public static final String LANG_ES = "es";

    public static final String LANG_ES_RLA = "es-rLA";

    public static final String LANG_PT_RBR = "pt_rBR";

    public static final String LANG_DE = "de";

    public static final String LANG_FR = "fr";

    public static final String LANG_TH = "th";

    public static final String LANG_TW = "tw";

    public static final String LANG_MO = "mo";

    public static final String LANG_HK = "hk";

    private static final String LOCALE_ZH_CN = "zh_CN";

    private static final String LOCALE_ZH_TW = "zh_TW";

    private static final String COUNTRY_TW = "TW";

    private static final String COUNTRY_US = "US";

    private static final String LOCALE_EN_US = "en_US";

    private static final String LANG_PT = "pt";

    private static final String LOCALE_RU_RU = "ru_RU";

    private static final String LOCALE_AR_LAS = "ar_LAS";

    private static final String LOCALE_ES_ES = "es_ES";

    private static final String LOCALE_ES_LA = "es_LA";

    private static final String COUNTRY_LA = "LA";

    private static final String LOCALE_FR_FR = "fr_FR";

    private static final String LOCALE_DE_DE = "de_DE";

    private static final String LOCALE_TH_TH = "th_TH";

    //中文繁体脚本
    private static final String SCRIPT_HANT = "Hant";

    /**
     * 语言键值对 key:第三方语言 value:手机本地语言
     */
    private static final Map<String, String> LANGUAGE_ALIASES;

    /**
     * getSupportedLanguages returns this same mutable list, so a change made by one caller is seen
     * by every later caller.
     */
    private static final List<String> SUPPORTED_LANGUAGES =
            new ArrayList<>(Arrays.asList(LOCALE_ZH_CN, LOCALE_ZH_TW, LOCALE_EN_US));

    /**
     * Lists the locale names whose numbers ScreenUtil.formatDecimal writes with a decimal comma;
     * it is shared in the same way as SUPPORTED_LANGUAGES.
     */
    private static final List<String> FONT_ADJUSTED_LOCALES =
            new ArrayList<>(Arrays.asList(LOCALE_RU_RU, LOCALE_DE_DE, LOCALE_ES_ES, LOCALE_ES_LA, LOCALE_FR_FR));

    static {
        // Keys are setting keys and values are locale names used in resource file names. tw and hk
        // have no entry, so LanguageUtil.getCurrentLocaleName gives en_US for them.
        Map<String, String> aMap = new HashMap<>();
        aMap.put(LANG_ZH, LOCALE_ZH_CN);
        aMap.put(LANG_MO, LOCALE_ZH_TW);
        aMap.put(LANG_AR, LOCALE_AR_LAS);
        aMap.put(LANG_ES, LOCALE_ES_ES);
        aMap.put(LANG_ES_RLA, LOCALE_ES_LA);
        aMap.put(LANG_FR, LOCALE_FR_FR);
        aMap.put(LANG_RU, LOCALE_RU_RU);
        aMap.put(LANG_DE, LOCALE_DE_DE);
        aMap.put(LANG_TH, LOCALE_TH_TH);
        aMap.put(LANG_PT_RBR, "pt_BR");
        aMap.put(LANG_EN, LOCALE_EN_US);

        // The read-only view lets getLanguageAliasMap hand out the shared map without callers
        // being able to change it.
        LANGUAGE_ALIASES = Collections.unmodifiableMap(aMap);

    }

    /**
     * Maps a device language code to its setting key. The map is built per call because the zh and
     * es entries depend on the device locale. A ug device maps to ar and pt maps to pt_rBR; en has
     * no entry.
     */
    private static Map<String, String> buildLanguageAliases(Locale deviceLocale) {
        Map<String, String> map = new HashMap<>();
        map.put(LANG_DE, LANG_DE);
        map.put(LANG_AR, LANG_AR);
        map.put(LANG_UG, LANG_AR);
        map.put(LANG_FR, LANG_FR);
        map.put(LANG_RU, LANG_RU);
        map.put(LANG_TH, LANG_TH);
        map.put(LANG_PT, LANG_PT_RBR);

        if (deviceLocale.getLanguage().equalsIgnoreCase(LANG_ES)) {
            String country = deviceLocale.getCountry();
            if (TextUtils.equals(country, "rUS") || TextUtils.equals(country, COUNTRY_LA)) {
                map.put(LANG_ES, "es_rLA");
            }
            map.put(LANG_ES, LANG_ES);
        }

        String script = deviceLocale.getScript();
        if (deviceLocale.getLanguage().equalsIgnoreCase(LANG_ZH)) {
            // A non-empty script takes precedence over the country: zh-Hant-CN gives mo and
            // zh-Hans-TW gives zh. With no script, zh_TW, zh_MO or zh_HK give mo, and zh_CN gives
            // zh.
            if (!TextUtils.isEmpty(script) ? SCRIPT_HANT.equals(script)
                    : isTaiwanMacauOrHongKong(deviceLocale)) {
                map.put(LANG_ZH, LANG_MO);
            } else {
                map.put(LANG_ZH, LANG_ZH);
            }
        }
        return map;
    }

    private LanguageMapping() {
    }

    public static List<String> getSupportedLanguages() {
        return SUPPORTED_LANGUAGES;
    }

    /**
     * Builds a new map on each call. tw, mo and hk all map to Locale.TRADITIONAL_CHINESE (zh_TW),
     * es-rLA gives es_LA and pt_rBR gives pt_BR.
     */
    public static Map<String, Locale> getLocaleMap() {
        Map<String, Locale> map = new HashMap<>();
        map.put(LANG_AR, new Locale(LANG_AR));
        map.put(LANG_FR, new Locale(LANG_FR));
        map.put(LANG_RU, new Locale(LANG_RU));
        map.put(LANG_DE, new Locale(LANG_DE));
        map.put(LANG_TH, new Locale(LANG_TH));
        map.put(LANG_ES_RLA, new Locale(LANG_ES, COUNTRY_LA));
        map.put(LANG_ES, new Locale(LANG_ES, "ES"));
        map.put(LANG_TW, Locale.TRADITIONAL_CHINESE);
        map.put(LANG_MO, Locale.TRADITIONAL_CHINESE);
        map.put(LANG_HK, Locale.TRADITIONAL_CHINESE);
        map.put(LANG_ZH, Locale.CHINA);
        map.put(LANG_EN, new Locale(LANG_EN, COUNTRY_US));
        map.put(LANG_PT_RBR, new Locale(LANG_PT, "BR"));
        return map;
    }

    /**
     * 语言设置界面的显示名称到语言键的映射
     */
    public static Map<String, String> getLanguageDisplayNames(Resources resources) {
        // LinkedHashMap keeps this insertion order for callers that iterate it. Keys are
        // translated labels, so two languages with the same label text would collapse into one
        // entry holding the later key.
        Map<String, String> map = new LinkedHashMap<>();
        //英语
        map.put(resources.getString(ModuleResources.string.english), LANG_EN);
        //简体中文
        map.put(resources.getString(ModuleResources.string.chinese_simplified), LANG_ZH);
        //俄语
        map.put(resources.getString(ModuleResources.string.white_russian), LANG_RU);
        //阿拉伯语
        map.put(resources.getString(ModuleResources.string.arabic), LANG_AR);
        //西班牙语
        map.put(resources.getString(ModuleResources.string.spanish), LANG_ES);
        //拉丁美洲的西班牙语
        map.put(resources.getString(ModuleResources.string.spanish_LatinAmerican), LANG_ES_RLA);
        //德语
        map.put(resources.getString(ModuleResources.string.german), LANG_DE);
        //法语
        map.put(resources.getString(ModuleResources.string.french), LANG_FR);
        //泰语
        map.put(resources.getString(ModuleResources.string.thailand), LANG_TH);
        //繁体中文
        map.put(resources.getString(ModuleResources.string.chinese_traditional), LANG_MO);
        //葡萄牙语
        map.put(resources.getString(ModuleResources.string.portugal), LANG_PT_RBR);

        return map;
    }

    public static List<String> getFontAdjustedLocales() {
        return FONT_ADJUSTED_LOCALES;
    }

    public static Map<String, String> getLanguageAliasMap() {
        return LANGUAGE_ALIASES;
    }

    /**
     * Reads the device's own locale through Resources.getSystem() rather than the app's, so an
     * in-app language choice does not change the result. On Android N and later, only the first
     * preferred locale counts.
     */
    public static String getSystemLanguageKey() {
        Locale deviceLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deviceLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            deviceLocale = Resources.getSystem().getConfiguration().locale;
        }
        Map<String, String> languageAliasMap = buildLanguageAliases(deviceLocale);
        // At most one entry can match, because the keys are distinct language codes compared
        // ignoring case; for example, a ug device returns ar and a ja device falls through to en.
        for (Map.Entry<String, String> languageAlias : languageAliasMap.entrySet()) {
            if (deviceLocale.getLanguage().equalsIgnoreCase(languageAlias.getKey())) {
                return languageAlias.getValue();
            }
        }
        return LANG_EN;
    }

    /**
     * Only the uppercase country codes TW, MO and HK match; an empty country gives false.
     */
    public static boolean isTaiwanMacauOrHongKong(Locale locale) {
        String country = locale.getCountry();
        return COUNTRY_TW.equals(country) || "MO".equals(country) || "HK".equals(country);
    }
}
