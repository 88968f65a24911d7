/*
 * Wraps a ViewPager2 in a FrameLayout to show a banner whose adapter has padding pages at both
 * ends around the real pages. Page events are forwarded to up to two PageIndicator targets as
 * real-page indices. The inner PageChangeListener tracks whether a scroll is in progress. Once
 * scrolling goes idle on the first or last padding page, it jumps without animation to the
 * matching real page. setAdapter must run before setIndicator or setOnPageChangeListener, since
 * both read the adapter's real count. Touch interception keeps a parent from taking horizontal
 * swipes.
 */
package com.huawei.netopen.homenetwork.bannerview.selfbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.netopen.homenetwork.bannerview.indicator.PageIndicator;

import unnamed.BannerAdapter;
import unnamed.BannerUtils;

public class Banner extends FrameLayout {
    /**
     * Adapter position 1 is the first real page; position 0 and the last position are padding.
     */
    private static final int START_PAGE = 1;

    private static final int NO_POSITION = -1;

    private PageIndicator indicator;

    private PageIndicator pageListener;

    private PageChangeListener pageCallback;

    private BannerAdapter adapter;

    private ViewPager2 viewPager;

    /**
     * Half the scaled system touch slop, so the banner claims a horizontal drag after a shorter
     * move.
     */
    private int touchSlop;

    private float downX;

    private float downY;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewPager(context);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    }

    private void initViewPager(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
        pageCallback = new PageChangeListener();
        viewPager = new ViewPager2(context);
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(pageCallback);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        viewPager.setPageTransformer(compositePageTransformer);
        addView(viewPager);
    }

    private void updateParentIntercept(MotionEvent ev) {
        float newX = Math.abs(ev.getX() - downX);
        float newY = Math.abs(ev.getY() - downY);
        // Blocks parent interception only for a mostly horizontal move beyond the slop; with slop
        // 8, dx 20 and dy 5 block it, while dx 5 lets the parent take the gesture, for example a
        // vertical scroll.
        getParent().requestDisallowInterceptTouchEvent(newX > touchSlop && newX > newY);
    }

    public void clearPageCallback() {
        if (viewPager == null || pageCallback == null) {
            return;
        }
        viewPager.unregisterOnPageChangeCallback(pageCallback);
        // Nulling the field makes a second call return early; from then on no page events reach
        // the indicator or listener.
        pageCallback = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        viewPager.isUserInputEnabled();
        return super.dispatchTouchEvent(ev);
    }

    public int getItemCount() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With user input disabled, the parent's interception is left untouched.
        if (!viewPager.isUserInputEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // On touch down the parent is blocked until the move direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                updateParentIntercept(ev);
                break;
            case MotionEvent.ACTION_UP:
                // Up and cancel release the parent so the next gesture starts unblocked.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(this.adapter);
        // Jumping to START_PAGE without animation shows the first real page instead of padding
        // page 0.
        setCurrentItem(START_PAGE);
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
    }

    public void setIndicator(PageIndicator indicator) {
        this.indicator = indicator;
        // The adapter must already be set; the pager's adapter position is turned into a real
        // index before the indicator is told the count and position.
        int position = BannerUtils.realPosition(viewPager.getCurrentItem(), adapter.getRealCount());
        if (this.indicator != null) {
            this.indicator.setPageInfo(adapter.getRealCount(), position);
        }
    }

    public void setOnPageChangeListener(PageIndicator pageListener) {
        this.pageListener = pageListener;
        int position = BannerUtils.realPosition(viewPager.getCurrentItem(), adapter.getRealCount());
        if (this.pageListener != null) {
            this.pageListener.setPageInfo(adapter.getRealCount(), position);
        }
    }

    class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        private boolean dragging;

        /**
         * The last adapter position selected while the dragging flag was set; it is read when the
         * scroll goes idle.
         */
        private int pendingPage = NO_POSITION;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                dragging = false;
                // when the padded first or last page is reached, jump to the matching real page
                if (pendingPage != NO_POSITION) {
                    // With 3 real pages and 5 items: idle on 0 jumps to 3, the last real page, and
                    // idle on 4 jumps to 1, the first.
                    if (pendingPage == 0) {
                        setCurrentItem(adapter.getRealCount());
                    } else if (pendingPage == getItemCount() - 1) {
                        setCurrentItem(START_PAGE);
                    }
                }
            } else {
                dragging = true;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the position is converted to a real index; the offset and pixel offset pass
            // through unchanged.
            int nextPage = BannerUtils.realPosition(position, adapter.getRealCount());
            if (Banner.this.pageListener != null) {
                Banner.this.pageListener.onPageScrolled(nextPage, positionOffset, positionOffsetPixels);
            }
            if (Banner.this.indicator != null) {
                Banner.this.indicator.onPageScrolled(nextPage, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only selections that arrive while the dragging flag is set are recorded in
            // pendingPage and forwarded as real indices.
            if (dragging) {
                pendingPage = position;
                int realPosition = BannerUtils.realPosition(position, adapter.getRealCount());
                if (Banner.this.pageListener != null) {
                    Banner.this.pageListener.onPageSelected(realPosition);
                }
                if (Banner.this.indicator != null) {
                    Banner.this.indicator.onPageSelected(realPosition);
                }
            }
        }
    }
}
