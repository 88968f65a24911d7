/*
 * A ViewPager that moves on one page every three seconds on the main thread. scrollTask advances
 * the page and posts itself again while autoScrolling is true.
 */
package com.huawei.netopen.homenetwork.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager that moves on to the next page at a fixed interval and wraps to the first page after the
 * last, between startAutoScroll and stopAutoScroll.
 */
public class AutoScrollBanner extends ViewPager {
    private static final long INTERVAL_MS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = this::scrollToNext;

    private boolean autoScrolling;

    public AutoScrollBanner(Context context) {
        super(context);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing any pending task first keeps repeated calls from running two chains at once.
        stopAutoScroll();
        autoScrolling = true;
        handler.postDelayed(scrollTask, INTERVAL_MS);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        // An empty or missing adapter ends the chain, and only startAutoScroll begins a new one.
        if (!autoScrolling || adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Wraps to the start: with 3 pages, page 2 goes to 0.
        setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
        handler.postDelayed(scrollTask, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending posts are removed so that no scroll runs on a detached view.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
