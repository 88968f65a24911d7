/*
 * Stand-in for the chart library (MPAndroidChart), which no registry serves: a small chart that keeps
 * the data it is given and draws it plainly (bars, lines, axes); only the members the code calls.
 */
package com.github.mikephil.charting.data;

/** Holds the bar and the line data that one combined chart shows. */
public class CombinedData {
    private BarData barData;

    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        if (barData != null && barData.getDataSetCount() > 0) {
            min = Math.min(min, barData.getXMin() - barData.getBarWidth() / 2);
        }
        if (lineData != null && lineData.getDataSetCount() > 0) {
            min = Math.min(min, lineData.getXMin());
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        if (barData != null && barData.getDataSetCount() > 0) {
            max = Math.max(max, barData.getXMax() + barData.getBarWidth() / 2);
        }
        if (lineData != null && lineData.getDataSetCount() > 0) {
            max = Math.max(max, lineData.getXMax());
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }
}
