/*
 * List view whose height is capped by the maxHeight attribute. The constructor reads the cap, and
 * onMeasure turns it into an AT_MOST height spec.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.huawei.netopen.common.R;

public class MaxHeightLimitListView extends ListView {
    /**
     * Sentinel meaning no cap; the cap applies only above it.
     */
    private final int defaultMax = -1;

    /**
     * Cap in pixels used when the maxHeight attribute is absent.
     */
    private float mMaxHeight = 100;

    public MaxHeightLimitListView(Context context) {
        this(context, null);
    }

    public MaxHeightLimitListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLimitListView(Context context, AttributeSet attrs, int defStyleInt) {
        super(context, attrs, defStyleInt);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLimitListView, 0, defStyleInt);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.MaxHeightLimitListView_maxHeight) {
                // getDimension returns the attribute converted to pixels.
                mMaxHeight = typedArray.getDimension(attr, defaultMax);
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Caps only when the limit does not exceed the offered height. Example: max 300 and spec
        // size 500 give AT_MOST 300; with max 600 the spec passes through unchanged.
        if (mMaxHeight <= heightSize && mMaxHeight > defaultMax) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Float.valueOf(mMaxHeight).intValue(),
                    View.MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
