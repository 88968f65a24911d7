/*
 * Stand-in for the chart library (MPAndroidChart), which no registry serves: a small chart that keeps
 * the data it is given and draws it plainly (bars, lines, axes); only the members the code calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A bar and line chart over an x axis with a left and a right y axis. */
public class CombinedChart extends View implements BarDataProvider, LineDataProvider {
    protected DataRenderer mRenderer;

    protected ChartAnimator mAnimator;

    protected ViewPortHandler mViewPortHandler;

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private XAxis xAxis;

    private YAxis axisLeft;

    private YAxis axisRight;

    private Description description;

    private Legend legend;

    private Transformer leftTransformer;

    private Transformer rightTransformer;

    private CombinedData mData;

    private boolean touchEnabled = true;

    private boolean drawGridBackground;

    private boolean drawBarShadow;

    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public CombinedChart(Context context) {
        super(context);
        init();
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mViewPortHandler = new ViewPortHandler();
        xAxis = new XAxis();
        axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        description = new Description();
        legend = new Legend();
        leftTransformer = new Transformer(mViewPortHandler);
        rightTransformer = new Transformer(mViewPortHandler);
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setData(CombinedData data) {
        mData = data;
        if (mRenderer instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) mRenderer).createRenderers();
        }
        mRenderer.initBuffers();
        invalidate();
    }

    public CombinedData getData() {
        return mData;
    }

    /**
     * Returns a new fixed array on each call, and there is no setter. MPAndroidChart keeps a draw
     * order that setDrawOrder can change, with this order as its default.
     */
    public DrawOrder[] getDrawOrder() {
        return new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    /**
     * Always null here, like the scatter and bubble data below, while MPAndroidChart returns the
     * matching data from the CombinedData.
     */
    public ChartData<?> getCandleData() {
        return null;
    }

    public ChartData<?> getScatterData() {
        return null;
    }

    public ChartData<?> getBubbleData() {
        return null;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return (axis == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft).isInverted();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Stored only, like the grid-background and bar-shadow flags below; nothing here reads them,
     * while MPAndroidChart acts on all three.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        mAnimator.animateX(durationMillis, easing);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    private float dataYMax(ChartData<?> data) {
        return data == null ? 0f : data.getYMax();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing without data, where MPAndroidChart draws its no-data text.
        if (mData == null) {
            return;
        }
        float xMin = xAxis.getAxisMinimum(mData.getXMin());
        float xMax = xAxis.getAxisMaximum(mData.getXMax());
        float xRange = Math.min(xMax - xMin, visibleXRangeMaximum);
        // The left axis is sized from the bar data's maximum and the right axis from the line
        // data's, whatever axis a data set names. MPAndroidChart sizes each axis from the sets
        // bound to it.
        float leftMin = axisLeft.getAxisMinimum(0f);
        float leftMax = axisLeft.getAxisMaximum(dataYMax(getBarData()));
        float rightMin = axisRight.getAxisMinimum(0f);
        float rightMax = axisRight.getAxisMaximum(dataYMax(getLineData()));
        leftTransformer.prepareMatrixValuePx(xMin, xRange, leftMax - leftMin, leftMin);
        rightTransformer.prepareMatrixValuePx(xMin, xRange, rightMax - rightMin, rightMin);
        drawAxes(canvas, xMin, xMax, leftMin, leftMax);
        mRenderer.drawData(canvas);
    }

    /**
     * Only the left axis labels and grid lines and the x axis are drawn. The right axis, legend
     * and description never are, unlike in MPAndroidChart.
     */
    private void drawAxes(Canvas canvas, float xMin, float xMax, float yMin, float yMax) {
        RectF rect = mViewPortHandler.getContentRect();
        int labels = Math.max(axisLeft.getLabelCount() - 1, 1);
        for (int i = 0; i <= labels; i++) {
            float value = yMin + (yMax - yMin) * i / labels;
            float y = rect.bottom - rect.height() * i / labels;
            if (axisLeft.isDrawGridLinesEnabled()) {
                axisPaint.setColor(axisLeft.getGridColor());
                canvas.drawLine(rect.left, y, rect.right, y, axisPaint);
            }
            axisPaint.setColor(axisLeft.getTextColor());
            axisPaint.setTextSize(axisLeft.getTextSize());
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(value), 0, y, axisPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            axisPaint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, axisPaint);
        }
        axisPaint.setColor(xAxis.getTextColor());
        axisPaint.setTextSize(xAxis.getTextSize());
        float span = xMax - xMin == 0 ? 1f : xMax - xMin;
        for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
            String label = xAxis.getValueFormatter().getFormattedValue(x);
            float px = rect.left + (x - xMin) / span * rect.width();
            canvas.drawText(label, px, rect.bottom + xAxis.getTextSize(), axisPaint);
        }
    }

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }
}
