/*
 * Turns reason and source codes into display text. The offline, ONT offline, reboot reason and
 * reboot source lookups each add a fixed prefix to the code. They then resolve the result by name
 * as a string resource, using the unknown string when it is missing. overrideTitle instead reads
 * titles from a properties asset chosen by language. The locale checks compare the language code
 * with "zh_CN".
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.module.core.utils.LanguageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * 根据原因码获取原因描述
 */
public final class ReasonTextUtils
{
    private static final String RESOURCE_TYPE_STRING = "string";

    private static final String TAG = "ReasonTextUtils";

    private static final String HANT_SCRIPT = "Hant";

    private ReasonTextUtils()
    {
    }

    /**
     * 根据离线原因码获取离线原因
     *
     * @param context    应用上下文
     * @param reasonCode 离线原因码
     * @return 离线原因
     */
    public static String getOfflineReason(Context context, String reasonCode)
    {
        // For example, code "3" is looked up as the resource named "ap_offline_reason_3".
        return lookupStringResource(context, "ap_offline_reason_" + reasonCode);
    }

    private static String lookupStringResource(Context context, String resourceName)
    {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException, which the catch turns into the unknown string.
        int identifier = context
            .getResources()
            .getIdentifier(resourceName, RESOURCE_TYPE_STRING, context.getPackageName());
        try
        {
            return context.getString(identifier);
        }
        catch (Resources.NotFoundException e)
        {
            Logger.error(TAG, "NotFoundException:%s", resourceName);
            return context.getString(AppResources3.StringIds.str_unknown);
        }
    }

    /**
     * A null or empty code returns the title unchanged without reading any asset. Otherwise the
     * properties are loaded on every call, and the "<code>_TITLE" value, such as "A1_TITLE" for
     * "A1", replaces the title only when it is non-empty.
     */
    public static String overrideTitle(String reasonCode, String title)
    {
        String result = title;
        // 根据reasonCode获取对应的起因标题
        if (!TextUtils.isEmpty(reasonCode))
        {
            Properties properties = loadProperties();
            String tempTitle = properties.getProperty(reasonCode + "_TITLE");
            if (!TextUtils.isEmpty(tempTitle))
            {
                // 如果获取到对应标题直接使用
                result = tempTitle;
            }
        }
        return result;
    }

    /**
     * 根据 ONT 离线原因码获取离线原因
     *
     * @param context    应用上下文
     * @param reasonCode 离线原因码
     * @return 离线原因
     */
    public static String getOntOfflineReason(Context context, String reasonCode)
    {
        return lookupStringResource(context, "ont_offline_reason_" + reasonCode);
    }

    /**
     * Reads the asset named by LanguageUtil in the platform default charset, and
     * try-with-resources closes both streams. Any IOException, such as a missing asset, is logged,
     * and empty Properties are returned so callers keep their defaults.
     */
    public static Properties loadProperties()
    {
        String language = LanguageUtil.getPropertiesFileName();
        Properties properties = new Properties();
        try (InputStream inputStream = BaseApplication.getInstance().getAssets().open(language);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset())))
        {
            properties.load(reader);
        }
        catch (IOException e)
        {
            Logger.error(TAG, "getProperties exception %s", e.toString());
        }
        return properties;
    }

    /**
     * 根据重启原因码获取重启原因
     *
     * @param context 应用上下文
     * @param code    原因码
     * @return 原因
     */
    public static String getRebootReason(Context context, String code)
    {
        // Only "0" and "1" are looked up by name; any other code, including null, gives the
        // abnormal-reboot string.
        if (!"0".equals(code) && !"1".equals(code))
        {
            return context.getString(AppResources3.StringIds.reboot_reason_abnormal);
        }
        return lookupStringResource(context, "reboot_reason_" + code);
    }

    /**
     * 根据重启来源码获取重启来源
     *
     * @param context    应用上下文
     * @param sourceCode 来源码
     * @return 来源
     */
    public static String getRebootSource(Context context, String sourceCode)
    {
        return lookupStringResource(context, "reboot_source_" + sourceCode);
    }

    public static boolean isChineseLocale()
    {
        // The match is exact, so "zh_TW" or "zh" does not count as Chinese here.
        return "zh_CN".equals(LanguageUtil.getLanguageCode());
    }

    /** The operator tabs are shown for the Chinese locale. */
    public static boolean isOperatorTabEnabled()
    {
        return isChineseLocale();
    }
}
