/*
 * Picks a color between two fixed ARGB colors by mixing each channel linearly by a ratio.
 */
package com.huawei.netopen.common.utils;

import android.graphics.Color;

/**
 * 两种颜色之间的线性渐变取色
 */
public class LinearGradient {
    private final int startColor;

    private final int endColor;

    public LinearGradient(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * 取渐变上ratio处的颜色
     *
     * @param ratio 0为起始色，1为结束色
     * @return 颜色
     */
    public int getColor(float ratio) {
        // Ratios outside 0 to 1 are clamped, so 1.5 gives the end color.
        float r = Math.max(0f, Math.min(1f, ratio));
        return Color.argb(mix(Color.alpha(startColor), Color.alpha(endColor), r),
                mix(Color.red(startColor), Color.red(endColor), r),
                mix(Color.green(startColor), Color.green(endColor), r),
                mix(Color.blue(startColor), Color.blue(endColor), r));
    }

    private static int mix(int from, int to, float ratio) {
        // Rounds to the nearest integer: going from 0 to 255 at 0.5 gives 127.5, so 128.
        return Math.round(from + (to - from) * ratio);
    }
}
