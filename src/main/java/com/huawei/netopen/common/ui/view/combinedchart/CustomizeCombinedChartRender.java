/*
 * Builds the list of renderers a combined chart draws with, following the chart's draw order. Each
 * chart type that currently has data gets one renderer. Bars get CustomizeBarChartRender, so bar
 * data is drawn with rounded tops, while line, candle, scatter and bubble data use the library's
 * stock renderers. The list is rebuilt from scratch on every call.
 */
package com.huawei.netopen.common.ui.view.combinedchart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**************************************************************************
 * <pre>
 * Description:polish render management by data set type, 
 * prevent render null pointer exception, replace BarChartRenderer   
 * with  CustomizeBarChartRender
 * <pre/>
 **************************************************************************/
public class CustomizeCombinedChartRender extends CombinedChartRenderer
{

    public CustomizeCombinedChartRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler)
    {
        super(chart, animator, viewPortHandler);
    }
    
    /**
     * 创建数据集渲染器列表
     *
     * @see com.github.mikephil.charting.renderer.CombinedChartRenderer#createRenderers()
     * @see com.github.mikephil.charting.renderer.CombinedChartRenderer#mRenderers
     */
    @Override
    public void createRenderers()
    {
        // Clearing first means repeated calls rebuild the list instead of appending duplicate
        // renderers.
        this.mRenderers.clear();

        // The chart reference can yield null; in that case the list is left empty and nothing is
        // rendered.
        CombinedChart chart = this.mChart.get();
        if (chart == null)
        {
            return;
        }

        // Renderers are appended in the chart's draw order, and the combined renderer draws them
        // in list order, so later types paint over earlier ones.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder())
        {
            switch (order)
            {
                // 绘制柱形图
                case BAR:
                    // A type gets a renderer only when its data is non-null, so no renderer is
                    // ever built for absent data.
                    if (chart.getBarData() != null)
                    {
                        // Bars use the custom renderer that draws a circular cap on each bar,
                        // unlike the other four types.
                        this.mRenderers.add(new CustomizeBarChartRender(chart,
                        		this.mAnimator,
                        		this.mViewPortHandler));
                    }
                    break;

                // 绘制折线图
                case LINE:
                    if (chart.getLineData() != null)
                    {
                        this.mRenderers.add(new LineChartRenderer(chart,
                        		this.mAnimator,
                        		this.mViewPortHandler));
                    }
                    break;

                // 绘制蜡烛图
                case CANDLE:
                    if (chart.getCandleData() != null)
                    {
                        this.mRenderers.add(new CandleStickChartRenderer(chart,
                        		this.mAnimator,
                        		this.mViewPortHandler));
                    }
                    break;

                // 绘制散点图
                case SCATTER:
                    if (chart.getScatterData() != null)
                    {
                        this.mRenderers.add(new ScatterChartRenderer(chart,
                        		this.mAnimator,
                        		this.mViewPortHandler));
                    }
                    break;

                // 绘制气泡图
                case BUBBLE:
                    if (chart.getBubbleData() != null)
                    {
                        this.mRenderers.add(new BubbleChartRenderer(chart,
                        		this.mAnimator,
                        		this.mViewPortHandler));
                    }
                    break;
            }
        }
    }
}
