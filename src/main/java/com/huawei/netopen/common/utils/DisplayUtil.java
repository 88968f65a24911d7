/*
 * Converts dp values to whole pixels using the display density of the given context.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class DisplayUtil {
    private static final float HALF = 0.5f;

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding HALF before truncating rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + HALF);
    }
}
