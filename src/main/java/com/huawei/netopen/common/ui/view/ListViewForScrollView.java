/*
 * List view that measures every row, so the whole list can be shown inside a scrolling parent.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {

    private static final int MAX_SIZE = 0x1fffffff;

    private static final int MEASURE_SPEC_MODE_SHIFT = 2;

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Replaces the parent's height limit with a very large AT_MOST bound, so the list reports
        // the full height of all rows instead of scrolling inside itself.
        final int expandSpec = View.MeasureSpec.makeMeasureSpec(MAX_SIZE, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
