package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * Uses reflection-based bean property reading and writing across camel-case and underscore-separated naming.
 */
public final class BeanReflectUtil {
    private static final String TAG = "BeanReflectUtil";

    private static final String UNDERSCORE = "_";

    private BeanReflectUtil() {
    }

    /**
     * Null defaults: int, Integer values, double and long become Integer 0; short and byte become 0
     * of that type, and Integer values for them are narrowed; an Integer for String becomes its text;
     * String becomes ""; boolean becomes TRUE; BigDecimal becomes ZERO. Other types are cast, which
     * throws ClassCastException on mismatch and is not caught by setFieldValue. A non-null
     * BigDecimal value goes through its string form, so 3.5 becomes new BigDecimal("3.5").
     */
    private static Object coerceValue(Class<?> clazz, Object value) {
        if ((clazz == short.class || clazz == byte.class) && (value == null || value instanceof Integer)) {
            int number = value == null ? 0 : (Integer) value;
            return clazz == short.class ? Short.valueOf((short) number) : Byte.valueOf((byte) number);
        }
        if (clazz == String.class && value instanceof Integer) {
            return String.valueOf(value);
        }
        return clazz == int.class || value instanceof Integer
                ? defaultIfNull(value, 0)
                : (clazz != short.class && clazz != byte.class && clazz != double.class && clazz != long.class
                ? (clazz == String.class
                ? defaultIfNull(value, "")
                : (clazz == boolean.class
                ? defaultIfNull(value, Boolean.TRUE)
                : (clazz == BigDecimal.class
                ? (value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value)))
                : clazz.cast(value))))
                : defaultIfNull(value, 0));
    }

    /**
     * Get value using reflection.
     *
     * @param model model object
     * @param filedName filed name
     * @return value
     */
    public static Object invokeGetter(Object model, String filedName) {
        // Only public no-argument "get" methods are found, so boolean "is" getters are missed; a
        // failure is logged and returns null.
        try {
            Method method = model.getClass().getMethod("get" + capitalizeFirst(filedName));
            return method.invoke(model);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Logger.error(TAG, "getGetMethod filedName[%s] error", filedName);
        }
        return null;
    }

    private static String capitalizeFirst(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        } else {
            // Upper-cases with the English locale so the method name does not change with device
            // locale.
            return str.substring(0, 1).toUpperCase(Locale.ENGLISH).concat(str.substring(1));
        }
    }

    private static Object defaultIfNull(Object value, Object defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * Set value by reflection
     *
     * @param model model object
     * @param filedName filed name
     * @param clazz parameter type of the setter
     * @param value any type
     */
    public static void setFieldValue(Object model, String filedName, Class<?> clazz, Object value) {
        try {
            // "user_name" becomes "userName", then "UserName", giving the setter "setUserName".
            String fieldName = capitalizeFirst(toCamelCase(filedName));
            Method method = model.getClass().getMethod("set" + fieldName, clazz);
            method.invoke(model, coerceValue(clazz, value));
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.error(TAG, "setValue filedName=%s, value=%s", filedName, String.valueOf(value));
        }
    }

    /**
     * 字符串的驼峰转换
     *
     * @param s 下滑线字符串
     * @return 驼峰
     */
    public static String toCamelCase(String s) {
        String[] arr;
        StringBuilder buff;

        if (StringUtils.isBlank(s) || !s.contains(UNDERSCORE)) {
            return s;
        }
        // split drops trailing empty parts, and segments of length one are dropped too: "a_b_cd"
        // becomes "aCd".
        arr = s.split(UNDERSCORE);
        buff = new StringBuilder();
        if (arr.length > 0) {
            buff.append(arr[0]);
        }
        for (int i = 1; i < arr.length; i++) {
            String word = arr[i];
            if (word.length() > 1) {
                buff.append(word.substring(0, 1).toUpperCase(Locale.ENGLISH));
                buff.append(word.substring(1));
            }
        }

        return buff.toString();
    }
}
