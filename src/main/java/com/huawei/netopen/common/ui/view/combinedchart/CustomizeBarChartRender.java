/*
 * Draws bar chart data sets as bars with rounded tops, each made of a rectangle capped by a circle
 * whose diameter equals the bar width. drawDataSet sets the fill color from the data set and calls
 * getBuffer, which fills that set's buffer with animated corner coordinates converted to pixels.
 * drawBarDataSet then walks the buffer four floats at a time and paints each bar.
 */
package com.huawei.netopen.common.ui.view.combinedchart;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**************************************************************************
 * <pre>
 * Description:convert bar shape from quadrilateral to rectangle with circular arc
 * <pre/>
 **************************************************************************/
public class CustomizeBarChartRender extends BarChartRenderer
{
    private static final int HALF_NUM = 2;
    
    private static final int BUFFER_INDEX_INTERVAL = 4;
    
    private static final int BUFFER_INDEX_2 = 2;
    
    private static final int BUFFER_INDEX_3 = 3;
    
    private static final float FLOAT_ZERO = 0.000001f;

    public CustomizeBarChartRender(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler)
    {
        super(chart, animator, viewPortHandler);
    }
   
    protected void drawBarDataSet(Canvas c, BarBuffer buffer, IBarDataSet dataSet)
    {
        float diameter;
        float left;
        float right;
        float bottom;
        float top;
        float centerX;
        float centerY;
        float radius;
        // Each bar takes four floats in the buffer (left, top, right, bottom), so the index steps
        // by four.
        for (int j = 0; j < buffer.size(); j = j + BUFFER_INDEX_INTERVAL)
        {
            left = buffer.buffer[j];
            right = buffer.buffer[j + BUFFER_INDEX_2];
            bottom = buffer.buffer[j + BUFFER_INDEX_3];
            diameter = right - left;
            top = buffer.buffer[j + 1];
            // Example: left 10, right 30 and top 50 give diameter 20, radius 10 and circle center
            // (20, 60). The rectangle then runs from y 60 down to bottom, so the upper half of the
            // circle forms the rounded cap.
            radius = diameter / HALF_NUM;
            centerX = left + radius;
            centerY = top + radius;
            c.drawRect(left, centerY, right, bottom, mRenderPaint);
            c.drawCircle(centerX, centerY, radius, mRenderPaint);
            // The border is a plain rectangle over the full bar bounds. It is drawn only when the
            // border width exceeds a tiny epsilon, which avoids comparing a float with zero.
            if (dataSet.getBarBorderWidth() > FLOAT_ZERO)
            {
                c.drawRect(left, top, right, bottom, mBarBorderPaint);
            }
        }
    }
    
    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index)
    {
        // 初始化柱形图区域大小、数据、轴向
        BarBuffer buffer = getBuffer(dataSet, index);

        // 设置柱形图的填充色
        this.mRenderPaint.setColor(dataSet.getColor());

        // mRenderPaint must already carry the data set color, because drawBarDataSet fills every
        // bar in the set with it.
        drawBarDataSet(c, buffer, dataSet);
    }

    protected BarBuffer getBuffer(IBarDataSet dataSet, int index)
    {
        Transformer trans = this.mChart.getTransformer(dataSet.getAxisDependency()); // 取完整轴向，根据X轴数据与Y轴最大范围进行设置
        final float phaseX = this.mAnimator.getPhaseX(); // 获取当前X坐标动画的值
        final float phaseY = this.mAnimator.getPhaseY(); // 获取当前Y坐标动画的值

        // 存在降级处理规则，返回个空对象占位容错
        if (index < 0 || index >= this.mBarBuffers.length)
        {
            // An out-of-range index yields an empty buffer, so the drawing loop runs zero times
            // instead of reading a missing array entry.
            return new BarBuffer(0, 0, false);
        }

        BarBuffer buffer = this.mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY); // 为了实现条形图的动画效果，在画的时候就需要传入动画的值
        buffer.setDataSet(index); // 即Chart中的第几个DataSet(Index: 0 start)
        buffer.setInverted(this.mChart.isInverted(dataSet.getAxisDependency())); // 是否翻转
        buffer.setBarWidth(this.mChart.getBarData().getBarWidth());
        buffer.feed(dataSet); // 从数据集获取数据
        // Phases, inversion and bar width must be set before feed, and feed must run before this
        // call, which rewrites the buffer values in place from chart values to pixels.
        trans.pointValuesToPixel(buffer.buffer); // 将坐标数据转成像素数据
        // 通过转成像素坐标的左上、右下坐标即可画出条形图高度

        return buffer;
    }

}
