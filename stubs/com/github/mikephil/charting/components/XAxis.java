/*
 * Stand-in for the chart library (MPAndroidChart), which no registry serves: a small chart that keeps
 * the data it is given and draws it plainly (bars, lines, axes); only the members the code calls.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition mPosition = XAxisPosition.TOP;

    private boolean mCenterAxisLabels;

    private boolean mAvoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /**
     * Only stored and never read here, while MPAndroidChart centers the labels between grid lines.
     */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }
}
