/*
 * Holds one entry of circle chart data: an integer value, a color stored as an int and a
 * description text. Each field can be read and replaced through its getter and setter, and the
 * class is Serializable so an item can be passed in serialized form.
 */
package com.huawei.netopen.common.ui.view.chartcircleview;

import java.io.Serializable;

/**************************************************************************
 * <pre>             
 * Description:The chart data entity
 * <pre/>
 **************************************************************************/
public class ChartCircleItem implements Serializable
{
    private int value;

    private int color;

    private String describeName;

    /**
     * The description defaults to an empty string rather than null, so getDescribeName returns a
     * non-null value for items built this way.
     */
    public ChartCircleItem(int value, int color) {
        this(value, color, "");
    }

    public ChartCircleItem(int value, int color, String describeName) {
        this.value = value;
        this.color = color;
        this.describeName = describeName;
    }

    public int getColor() {
        return color;
    }

    public String getDescribeName() {
        return describeName;
    }

    public int getValue() {
        return value;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDescribeName(String describeName) {
        this.describeName = describeName;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
