/*
 * One static check that returns FlavorUtil.isWefttr's answer unchanged.
 */
package com.huawei.netopen.module.core.utils;

/**
 * 应用版本类型判断（同FlavorUtil）
 */
public final class AppTypeUtils {
    private AppTypeUtils() {
    }

    public static boolean isWefttr() {
        return FlavorUtil.isWefttr();
    }
}
