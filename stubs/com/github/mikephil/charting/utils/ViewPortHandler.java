/*
 * Stand-in for the chart library (MPAndroidChart), which no registry serves: a small chart that keeps
 * the data it is given and draws it plainly (bars, lines, axes); only the members the code calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private static final float OFFSET = 40f;

    protected final RectF mContentRect = new RectF();

    /**
     * Margins are fixed here, while the library uses the offsets the chart computes.
     */
    public void setChartDimens(float width, float height) {
        mContentRect.set(OFFSET, OFFSET / 2, Math.max(width - OFFSET, OFFSET), Math.max(height - OFFSET, OFFSET / 2));
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
