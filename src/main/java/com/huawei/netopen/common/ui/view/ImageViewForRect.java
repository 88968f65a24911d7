/*
 * Image view kept square: it measures normally, then sets its height to its measured width.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewForRect extends ImageView {
    public ImageViewForRect(Context context) {
        super(context);
    }

    public ImageViewForRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewForRect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is discarded; a 120 px wide measure yields 120x120.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
