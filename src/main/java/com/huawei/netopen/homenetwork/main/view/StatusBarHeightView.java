/*
 * Layout that takes its size from the system status bar height. On construction it looks up the
 * platform dimen status_bar_height and reads the use_type attribute. With the fixed type,
 * onMeasure forces the height to that value. With the padding type it measures normally but sets
 * the top padding to that value.
 */
package com.huawei.netopen.homenetwork.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.AppResources3;

/**
 * 获取状态栏高度
 * <p>
 */
public class StatusBarHeightView extends LinearLayout {

    private static final int TYPE_FIXED = 0;

    private static final int TYPE_PADDING = 1;

    private int statusBarHeight;

    private int useType;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(@Nullable AttributeSet attrs) {
        // If the platform dimen is not found, getIdentifier returns 0 and statusBarHeight stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources3.styleable.StatusBarHeightView);
            // A missing attribute defaults to 0, which is TYPE_FIXED.
            useType = typedArray.getInt(AppResources3.styleable.StatusBarHeightView_use_type, 0);
            typedArray.recycle();
        }
        if (useType == TYPE_PADDING) {
            // Only the top padding is replaced; left, right and bottom keep their current values.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useType == TYPE_FIXED) {
            // Height ignores heightMeasureSpec; with a status bar of 72px the view is 72px tall
            // whatever layout_height says, while width follows the spec.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            // Every use_type other than 0 measures normally; only 1 also adds the top padding.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
