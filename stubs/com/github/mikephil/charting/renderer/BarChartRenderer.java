/*
 * Stand-in for the chart library (MPAndroidChart), which no registry serves: a small chart that keeps
 * the data it is given and draws it plainly (bars, lines, axes); only the members the code calls.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;

    protected BarBuffer[] mBarBuffers = new BarBuffer[0];

    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
        BarData data = mChart.getBarData();
        int count = data == null ? 0 : data.getDataSetCount();
        mBarBuffers = new BarBuffer[count];
        for (int i = 0; i < count; i++) {
            mBarBuffers[i] = new BarBuffer(data.getDataSets().get(i).getEntryCount() * 4, count, false);
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        if (mBarBuffers.length != data.getDataSetCount()) {
            initBuffers();
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(c, data.getDataSets().get(i), i);
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        BarBuffer buffer = mBarBuffers[index];
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.feed(dataSet);
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(buffer.buffer);
        // Only plain filled rectangles are drawn, with no border, shadow or value labels, whereas
        // MPAndroidChart draws a border when the border width is above zero and skips bars outside
        // the view.
        mRenderPaint.setColor(dataSet.getColor());
        for (int j = 0; j + 3 < buffer.size(); j += 4) {
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
        }
    }
}
