/*
 * Draws one small round dot per banner page in a horizontal row and keeps the dot of the pager's
 * current page in the highlight colour. setUpWidthViewPager rebuilds the dots from a count and
 * colours them for the pager's current item. It then registers a page listener, so every later
 * page change recolours the row through select.
 */
package com.huawei.netopen.homenetwork.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a banner, the current page's dot highlighted.
 */
public class BannerIndicator extends LinearLayout {
    private static final int DOT_SIZE_DP = 6;

    private static final int SELECTED_COLOR = 0xFF256FFF;

    private static final int NORMAL_COLOR = Color.LTGRAY;

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWidthViewPager(ViewPager viewPager, int count) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        // Dot diameter in pixels from dp, truncated: at density 2.75 it is 6 × 2.75 = 16.5, so 16
        // px, with an 8 px margin on each side.
        int size = (int) (DOT_SIZE_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child gets a fresh oval drawable on each call; a position outside 0..count-1
            // leaves every dot grey.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            getChildAt(i).setBackground(dot);
        }
    }
}
