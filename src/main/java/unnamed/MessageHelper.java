/*
 * Turns an error code into a prompt text by looking it up in a Properties table, either supplied
 * by the caller or loaded from the app asset messages.properties. A found entry is used as a
 * format pattern for the message arguments. Otherwise the result is "code:description", or the
 * bare code when the description is empty.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * Resolve the error prompt.<br>
 *
 */
public class MessageHelper {
    private static final String TAG = "MessageHelper";

    public static final String PROPERTIES_FILE = "messages.properties";

    private final Properties properties;

    /**
     * 构造方法
     */
    public MessageHelper() {
        this(loadDefaultProperties());
    }

    /**
     * 构造方法
     *
     * @param properties properties
     */
    public MessageHelper(Properties properties) {
        // A null table is accepted and only logged; getMessage then always returns "".
        if (null == properties) {
            Logger.error(TAG, "MessageHelper:Properties cannot be null.");
        }

        this.properties = properties;
    }

    /**
     * Any failure to open or read the asset leaves an empty table, so every lookup falls back to
     * the code text.
     */
    private static Properties loadDefaultProperties() {
        Properties defaultProperties = new Properties();

        InputStream in = null;
        try {
            in = BaseApplication.getInstance().getResources().getAssets().open(PROPERTIES_FILE);
            if (in != null) {
                defaultProperties.load(in);
            } else {
                Logger.error(TAG, "getDefaultProperties:in == null");
            }
        } catch (IOException e) {
            Logger.error(TAG, "getDefaultProperties:", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error(TAG, "getDefaultProperties:", e);
                }
            }
        }

        return defaultProperties;
    }

    /**
     * The getMessage method is used to get a formatted prompt message.<br>
     *
     * @param msgArgs  msgArgs
     * @return the formatted prompt message
     *
     */
    public String getMessage(MessageArgs msgArgs) {

        if (null == properties) {
            return "";
        }

        String code = msgArgs.getCode();

        // For example, if code "E1" is absent and the description is "timeout", the result is
        // "E1:timeout".
        String result = properties.getProperty(code);
        if (null != result) {
            // Locale.ROOT makes the formatting of numbers in the arguments independent of the
            // device locale.
            return String.format(Locale.ROOT, result, msgArgs.getArgs());
        }

        // The description must be non-null here, or isEmpty throws.
        if (!msgArgs.getDescription().isEmpty()) {
            return String.format(Locale.ROOT, "%s:%s", code, msgArgs.getDescription());
        }

        return String.format(Locale.ROOT, "%s", code);
    }
}
