/*
 * Reads Android system properties by reflection on the hidden
 * android.os.SystemProperties.get(String). The Method is looked up once and then cached in a
 * static field. Any reflection failure is logged and turned into an empty string.
 */
package com.huawei.netopen.common.utils.root;

import com.huawei.netopen.common.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于阅读隐藏的系统属性
 * 反射android.os.SystemProperties
 */
class SystemProperties {

    private static final String TAG = "SystemProperties";

    private static Method getMethod;

    private SystemProperties() {
    }

    private static void ensureGetMethod() throws ClassNotFoundException, NoSuchMethodException {
        if (getMethod != null) {
            return;
        }
        Class<?> spClz = Class.forName("android.os.SystemProperties");
        getMethod = spClz.getDeclaredMethod("get", String.class);
        // The method is not part of the public API, so access checks are turned off before
        // invoking it.
        getMethod.setAccessible(true);
    }

    static String getSystemProp(String propKey) {
        try {
            ensureGetMethod();
            // get is static, so the receiver is null, and the key is wrapped in an array so it is
            // passed as the single argument.
            return (String) getMethod.invoke(null, new Object[]{propKey});
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.error(TAG, "get system properties failed", e);
        }
        // The empty string is also returned after a failure, so callers cannot tell a failure
        // apart from an unset property.
        return "";
    }
}
