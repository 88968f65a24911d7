/*
 * Stand-in for the chart library (MPAndroidChart), which no registry serves: a small chart that keeps
 * the data it is given and draws it plainly (bars, lines, axes); only the members the code calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps chart values (x, y pairs) onto the view port's content rectangle. */
public class Transformer {
    private final ViewPortHandler viewPortHandler;

    private float xMin;

    private float xRange = 1f;

    private float yMin;

    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX <= 0 ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY <= 0 ? 1f : deltaY;
    }

    /**
     * This is a linear mapping only: the library also applies the chart's zoom and pan matrix,
     * which is ignored here.
     */
    public void pointValuesToPixel(float[] pts) {
        RectF rect = viewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = rect.left + (pts[i] - xMin) / xRange * rect.width();
            pts[i + 1] = rect.bottom - (pts[i + 1] - yMin) / yRange * rect.height();
        }
    }
}
