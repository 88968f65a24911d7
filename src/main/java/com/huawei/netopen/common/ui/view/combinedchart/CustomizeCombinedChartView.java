/*
 * A combined chart view whose only change is to swap in CustomizeCombinedChartRender during
 * initialization, so its bar data is drawn with rounded tops. The three constructors just forward
 * to the base chart.
 */
package com.huawei.netopen.common.ui.view.combinedchart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

/**************************************************************************
 * <pre>
 * Description:extends CombinedChart, replace CombinedChartRenderer with
 * CustomizeCombinedChartRender
 * <pre/>
 **************************************************************************/
public class CustomizeCombinedChartView extends CombinedChart
{

    public CustomizeCombinedChartView(Context context)
    {
        super(context);
    }

    public CustomizeCombinedChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomizeCombinedChartView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init()
    {
        super.init();
        // Assigned after super.init() so it replaces the renderer the base setup installs, and so
        // it can reuse the animator and viewport handler already created there.
        mRenderer = new CustomizeCombinedChartRender(this, mAnimator, mViewPortHandler);
    }
}
