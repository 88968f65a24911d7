/*
 * Stand-in for the chart library (MPAndroidChart), which no registry serves: a small chart that keeps
 * the data it is given and draws it plainly (bars, lines, axes); only the members the code calls.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Bar rectangles of one data set as value coordinates: left, top, right, bottom per bar. */
public class BarBuffer {
    private static final int FLOATS_PER_BAR = 4;

    public float[] buffer;

    private int index;

    private float phaseX = 1f;

    private float phaseY = 1f;

    private float barWidth = 1f;

    private boolean inverted;

    /**
     * containsStacks is ignored: feed makes one bar per entry from getY, whereas MPAndroidChart's
     * BarBuffer gives a stacked entry one rectangle per stack value.
     */
    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[Math.max(size, 0)];
    }

    public int size() {
        return index;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        // one data set a buffer here, nothing to select
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        if (buffer.length < count * FLOATS_PER_BAR) {
            buffer = new float[count * FLOATS_PER_BAR];
        }
        index = 0;
        float half = barWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * phaseY;
            float top = inverted ? 0f : Math.max(y, 0f);
            float bottom = inverted ? y : Math.min(y, 0f);
            buffer[index++] = e.getX() - half;
            buffer[index++] = top;
            buffer[index++] = e.getX() + half;
            buffer[index++] = bottom;
        }
    }
}
