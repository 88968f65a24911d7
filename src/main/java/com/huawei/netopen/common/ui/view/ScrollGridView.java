/*
 * Grid view that measures every row, so all of its items show inside a scrolling parent.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ScrollGridView extends GridView {

    private static final int MAX_SIZE = 0x1fffffff;

    private static final int MEASURE_SPEC_MODE_SHIFT = 2;

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height replaces the parent's limit, so the grid reports its full
        // content height and does not scroll by itself.
        int mExpandSpec = View.MeasureSpec.makeMeasureSpec(MAX_SIZE, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }
}
