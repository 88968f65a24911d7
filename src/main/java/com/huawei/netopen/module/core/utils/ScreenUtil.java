/*
 * Applies the user's language choice to the Android configuration and formats text for it, plus
 * screen-size, e-mail masking and session helpers. Most methods start from the stored LanguageType
 * preference: getLocaleFromSetting turns that key into a Locale through LanguageMapping, and
 * LanguageUtil.getCurrentLocaleName gives the locale name that the locale checks compare against.
 * applyLanguageSetting stores a new choice and pushes its locale to MobileSDKInitalCache.
 * applyLocale and createLocalizedContext reread the stored key, so they only see a choice after it
 * has been stored.
 */
package com.huawei.netopen.module.core.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.ModuleResources;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import unnamed.DeviceCapability;
import unnamed.PreferenceStore;
import unnamed.SystemInfoHelper;

/**
 * General utility class to support the visual part of the GUI.
 */
public final class ScreenUtil {
    private static final String RTL_MARK = "\u202B";

    private static final String LTR_MARK = "\u202A";

    private static final String LOCALE_ZH_CN = "zh_CN";

    private static final String LOCALE_ZH_TW = "zh_TW";

    private ScreenUtil() {
    }

    /**
     * 判断当前语言是否从右向左布局，如果从右向左则在开始加RTL标记，否则LTR标记。
     *
     * @param input 要进行转换的字符串
     * @return 结果字符串
     */
    public static String wrapInDirectionMark(String input) {
        // Only Arabic counts as right-to-left. The prefix is U+202B (right-to-left embedding) or
        // U+202A (left-to-right embedding), placed before the unchanged input.
        String prefixMark = isRightToLeftLanguage() ? RTL_MARK : LTR_MARK;
        return prefixMark + input;
    }

    /**
     * format double type number to string with two digits after decimal point.
     *
     * @param value number to format
     * @return formatted string
     */
    public static String formatDecimal(double value) {
        // Locale.ENGLISH fixes the decimal separator to a dot whatever the device locale, and the
        // pattern 0.00 has no grouping, so the only dot is the decimal one. For example, 3.14159
        // gives 3.14 and 2 gives 2.00; in ru_RU, de_DE, es_ES, es_LA or fr_FR the result becomes
        // 3,14.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.applyPattern("0.00");

        String formatStr = decimalFormat.format(value);
        if (isSpecialFontLocale()) {
            formatStr = formatStr.replace(".", ",");
        }

        return formatStr;
    }

    /**
     * Puts the normalized locale of the stored setting into both the single locale and the locale
     * list, then returns a new context built from that configuration; the caller must use the
     * returned context.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Context createLocalizedContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();

        Locale localeTemp = getLocaleFromSetting(PreferenceStore.getString("LanguageType"));
        configuration.setLocale(normalizeLocale(localeTemp));
        configuration.setLocales(new LocaleList(normalizeLocale(localeTemp)));
        return context.createConfigurationContext(configuration);
    }

    /**
     * An empty key or system is first resolved through LanguageUtil.resolveLanguage, and a key
     * getLocaleMap does not hold gives Locale.ENGLISH. For example, mo gives zh_TW and ja gives
     * en.
     */
    public static Locale getLocaleFromSetting(String language) {
        if (TextUtils.isEmpty(language) || LanguageMapping.LANG_SYSTEM.equals(language)) {
            language = LanguageUtil.resolveLanguage(language);
        }

        Map<String, Locale> map = LanguageMapping.getLocaleMap();
        if (map.containsKey(language)) {
            return map.get(language);
        } else {
            return Locale.ENGLISH;
        }
    }

    /**
     * 映射第三方语言
     *
     * @param key 第三方语言
     * @return 显示语言
     */
    public static String toLanguageSettingValue(String key) {
        // Takes a translated label from the settings list and returns its key; an unknown label
        // gives system.
        Map<String, String> map = LanguageMapping.getLanguageDisplayNames(CoreApplication.getInstance().getResources());
        if (map.containsKey(key)) {
            return map.get(key);
        } else {
            return LanguageMapping.LANG_SYSTEM;
        }
    }

    /**
     * 取当前正在使用的语言，用于设置界面显示。找不到时返回自动选项的名字
     *
     * @return 使用语言名字
     */
    public static String getCurrentLanguageName() {
        // Falls back to SessionState.getAccountName() when nothing is stored, then searches the
        // labels by key in list order. system, or any key without a label, yields the auto
        // option's text.
        String language = PreferenceStore.getString("LanguageType");
        if (StringUtils.isEmpty(language)) {
            language = SessionState.getAccountName();
        }
        Resources resources = CoreApplication.getInstance().getResources();
        Map<String, String> map = LanguageMapping.getLanguageDisplayNames(resources);

        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(language)) {
                return entry.getKey();
            }
        }

        return resources.getString(ModuleResources.string.setting_language_auto);
    }

    /**
     * 取系统语言的首选语言
     *
     * @return 系统语言
     */
    public static String getSystemLanguage() {
        // Unlike LanguageMapping.getSystemLanguageKey, this reads the app's resources, so it
        // reflects the configuration the app applied. It returns only the language part, for
        // example zh.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? CoreApplication.getInstance().getResources().getConfiguration().getLocales().get(0) : CoreApplication.getInstance().getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /**
     * 括号包装，适配中文环境
     *
     * @param inputStr 要进行转换的字符串
     * @return 结果字符串
     */
    public static String wrapWithParentheses(String inputStr) {
        // Both zh_CN and zh_TW get full-width parentheses with no padding; other languages get
        // ASCII parentheses with one space on each side, so x gives " (x) ".
        return isTraditionalChineseLocale() ? "（" + inputStr + "）" : " (" + inputStr + ") ";
    }

    /**
     * Changes the locale only when SystemInfoHelper.isFttrMode() is true: zh_CN becomes czh_CN and
     * a bare en becomes enm. Locale.ENGLISH equals only an en locale without a country, so en_US
     * passes through unchanged.
     */
    public static Locale normalizeLocale(Locale src) {
        if (SystemInfoHelper.isFttrMode()) {
            if (Locale.CHINA.equals(src)) {
                return new Locale(LanguageMapping.LANG_CZH, Locale.CHINA.getCountry());
            } else if (Locale.ENGLISH.equals(src)) {
                return new Locale(LanguageMapping.LANG_ENM);
            }
        }
        return src;
    }

    /**
     * 语言切换时，需要立即更新缓存中的locale
     */
    public static void refreshAppLocale() {
        applyLocale(CoreApplication.getInstance().getApplicationContext());
    }

    /**
     * 语言切换时，需要立即更新缓存中的locale
     */
    public static void applyLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Unlike createLocalizedContext, this locale is not passed through normalizeLocale before
        // it reaches the configuration and MobileSDKInitalCache.
        Locale refreshAppLocale = getLocaleFromSetting(PreferenceStore.getString("LanguageType"));
        configuration.setLocale(refreshAppLocale);
        CoreApplication.getInstance().createConfigurationContext(configuration);
        MobileSDKInitalCache.getInstance().setLocale(refreshAppLocale);
    }

    /**
     * 语言是否是从右向左的
     *
     * @return 是否
     */
    public static boolean isRightToLeftLanguage() {
        // Goes through getLocaleFromSetting, so a key it does not know counts as English and is
        // therefore left-to-right.
        return LanguageMapping.LANG_AR.equalsIgnoreCase(getLocaleFromSetting(PreferenceStore.getString("LanguageType")).getLanguage());
    }

    /**
     * 是否是中文（简体或繁体）语言
     *
     * @return 是否
     */
    public static boolean isTraditionalChineseLocale() {
        // Compares locale names, so both zh_CN and zh_TW return true.
        String localeName = LanguageUtil.getCurrentLocaleName();
        return LOCALE_ZH_TW.equals(localeName) || LOCALE_ZH_CN.equals(localeName);
    }

    /**
     * 是否是中文（简体或繁体）语言
     *
     * @param language 输入语言
     * @return 是否
     */
    public static boolean isChineseLocale(String language) {
        String localeName = LanguageUtil.getCurrentLocaleName();
        return LOCALE_ZH_CN.equals(localeName) || LOCALE_ZH_TW.equals(localeName);
    }

    /**
     * 是否是支持的语言
     *
     * @return 是否
     */
    public static boolean isSupportedLocale() {
        // True only for zh_CN, zh_TW and en_US.
        String localeName = LanguageUtil.getCurrentLocaleName();
        return LanguageMapping.getSupportedLanguages().contains(localeName);
    }

    /**
     * 是否是小键盘语言范围
     *
     * @return 是否
     */
    public static boolean isSpecialFontLocale() {
        String localeName = LanguageUtil.getCurrentLocaleName();
        return LanguageMapping.getFontAdjustedLocales().contains(localeName);
    }

    /**
     * 是否是葡萄牙语
     *
     * @return 是否葡萄牙语
     */
    public static boolean isPortugueseBrazil() {
        // True only when the current setting resolves to the pt_rBR key, which the alias table
        // maps to pt_BR.
        return "pt_BR".equals(LanguageUtil.getCurrentLocaleName());
    }

    /**
     * 强制刷新配置
     */
    public static void refreshConfiguration() {
        // Re-applies the application's current configuration unchanged; nothing is read from the
        // stored setting.
        Configuration configuration = CoreApplication.getInstance().getApplicationContext().getResources().getConfiguration();
        CoreApplication.getInstance().createConfigurationContext(configuration);
    }

    /**
     * 设置界面选择语言后将语言设置worker
     *
     * @param configuration 配置信息
     * @param language      语言
     */
    public static void applyLanguageSetting(Configuration configuration, String language) {
        // An empty language becomes system for cloud login and SessionState.getAccountName()
        // otherwise. That key, not the resolved locale, is what gets stored.
        if (TextUtils.isEmpty(language)) {
            if (SessionState.isCloudLogin()) {
                language = LanguageMapping.LANG_SYSTEM;
            } else {
                language = SessionState.getAccountName();
            }

        }
        configuration.locale = getLocaleFromSetting(language);
        // The key is stored only when MobileSDKInitalCache already holds a context, but the passed
        // configuration and the cache's locale are updated either way.
        if (MobileSDKInitalCache.getInstance().getCtx() != null) {
            PreferenceStore.setString("LanguageType", language);

        }
        MobileSDKInitalCache.getInstance().setLocale(configuration.locale);
    }

    // The screens call these under the following names.

    /**
     * Screen size class of the app's current configuration (Configuration.SCREENLAYOUT_SIZE_*).
     */
    public static int getScreenState() {
        return CoreApplication.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * Relies on the ordering of the SCREENLAYOUT_SIZE constants, so both LARGE and XLARGE count
     * and UNDEFINED (0) does not.
     */
    public static boolean isLargeScreen(int screenState) {
        return screenState >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLoginEnabled() {
        return SessionState.isCloudLogin();
    }

    public static boolean isRtl() {
        return isRightToLeftLanguage();
    }

    public static boolean isRtlLayout() {
        return isRightToLeftLanguage();
    }

    public static boolean isChinese(String language) {
        return isChineseLocale(language);
    }

    public static boolean isChineseLanguage(String language) {
        return isChineseLocale(language);
    }

    public static boolean isPortuguese() {
        return isPortugueseBrazil();
    }

    public static boolean isPtTimeFormat() {
        return isPortugueseBrazil();
    }

    public static boolean isCommaDecimalLocale() {
        return isSpecialFontLocale();
    }

    public static boolean isDecimalCommaLocale() {
        return isSpecialFontLocale();
    }

    public static String formatText(String input) {
        return wrapInDirectionMark(input);
    }

    public static String getCurrentLanguage() {
        return getCurrentLanguageName();
    }

    public static String getLanguageName() {
        return getCurrentLanguageName();
    }

    public static Locale getLocale(String language) {
        return getLocaleFromSetting(language);
    }

    public static String getLanguageKey(String displayName) {
        return toLanguageSettingValue(displayName);
    }

    public static void setLanguage(Configuration configuration, String language) {
        applyLanguageSetting(configuration, language);
    }

    /**
     * init, initScreen and reloadLanguage all reread the stored setting, while resetLanguage and
     * resetScale only re-apply the current configuration.
     */
    public static void init() {
        refreshAppLocale();
    }

    public static void initScreen() {
        refreshAppLocale();
    }

    public static void reloadLanguage() {
        refreshAppLocale();
    }

    public static void resetLanguage() {
        refreshConfiguration();
    }

    public static void resetScale() {
        refreshConfiguration();
    }

    public static Context wrapContext(Context context) {
        return createLocalizedContext(context);
    }
    public static boolean isTablet() {
        return DeviceCapability.isTablet();
    }

    /**
     * The region list's letter side bar shows on tablets only.
     */
    public static boolean isSideBarEnabled() {
        return isTablet();
    }

    /**
     * Chinese texts put the linked title after a lead-in and inside title marks.
     */
    public static boolean isOffsetLayout() {
        return isTraditionalChineseLocale();
    }

    /**
     * Hides the middle of the mailbox name before '@', e.g. "tip: ab***z@mail.com".
     *
     * @param text text that ends with or holds an e-mail address
     * @return the text with the address masked; text without '@' is returned as it is
     */
    public static String maskEmail(String text) {
        if (text == null) {
            return null;
        }
        // Uses the last @; when there is no @, or it is at index 0, the text is returned
        // unchanged.
        int at = text.lastIndexOf('@');
        if (at <= 0) {
            return text;
        }
        int start = at;
        // Walks back over the mailbox name until whitespace, an ASCII colon or a full-width colon,
        // so a lead-in such as tip: is kept.
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1)) && text.charAt(start - 1) != ':'
                && text.charAt(start - 1) != '\uff1a') {
            start--;
        }
        int length = at - start;
        if (length <= 2) {
            return text;
        }
        int keep = length > 4 ? 2 : 1;
        return text.substring(0, start + keep) + "***" + text.substring(at - 1);
    }

    /**
     * A start from the welcome screen does not come from the login screen; the build's login
     * modes stay as the application set them.
     */
    public static void clearSession() {
        SessionState.setFromLogin(false);
    }
}
