/*
 * Vertical container that puts a refresh header at the top with height 0 and lets a downward drag
 * open it. onInterceptTouchEvent takes over a gesture once the finger has moved down past the
 * touch slop while canRefresh is true; onTouchEvent then sizes the header to half the finger
 * travel and reports progress; on release a header opened to at least its content height stays
 * open at that height and starts the refresh, otherwise it closes. While refreshing no touch is
 * taken until finishRefresh. setHeaderView must come before setOnRefreshListener, since only a
 * header already set gets initRefreshTime.
 */
package com.huawei.netopen.common.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：内容在顶部（setRefresh(true)）时可下拉出刷新头，超过头部高度松手即刷新
 */
public class RefreshLayout extends LinearLayout {
    /**
     * The header grows by half the finger travel; 80 px of drag opens it 40 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;

    private View headerView;

    private OnHeaderStateListener headerStateListener;

    private OnRefreshListener onRefreshListener;

    private boolean canRefresh = true;

    private boolean refreshing;

    private boolean dragging;

    private float downY;

    private float lastY;

    /**
     * Current header height in pixels, never negative.
     */
    private int headerOffset;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置刷新头，实现OnHeaderStateListener的头部会收到状态变化
     *
     * @param header 刷新头
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        headerStateListener = header instanceof OnHeaderStateListener ? (OnHeaderStateListener) header : null;
        // The header goes first in the vertical layout with height 0, so it starts hidden above
        // the content.
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerOffset = 0;
    }

    /**
     * 设置刷新监听
     *
     * @param key      页面标识，用于记录上次刷新时间
     * @param listener 监听
     */
    public void setOnRefreshListener(String key, OnRefreshListener listener) {
        onRefreshListener = listener;
        if (headerStateListener != null) {
            headerStateListener.initRefreshTime(key);
        }
    }

    /**
     * 内容是否在顶部，只有在顶部时才可下拉
     *
     * @param canRefresh 可下拉为true
     */
    public void setRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * 刷新结束，收起刷新头
     */
    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            if (headerStateListener != null) {
                headerStateListener.onRefreshFinish(headerView);
            }
        }
        // Closes the header even when no refresh was running.
        setHeaderHeight(0);
    }

    private int headerContentHeight() {
        if (headerView == null) {
            return 0;
        }
        // Measured at the layout's width with unbounded height, so the result is the height the
        // header needs, not the height it is currently pinned to.
        headerView.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // For a ViewGroup header with children, the first child's height is taken as the full
        // height.
        View child = headerView instanceof ViewGroup && ((ViewGroup) headerView).getChildCount() > 0
                ? ((ViewGroup) headerView).getChildAt(0) : headerView;
        return child.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        if (headerView == null) {
            return;
        }
        headerOffset = Math.max(height, 0);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = headerOffset;
        headerView.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (headerView == null || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // lastY is set again when the drag begins, so the slop distance is not added to
                // the header.
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement from the down point counts; upward gestures are left to
                // the children.
                if (canRefresh && event.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        // Once true, the rest of this gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (headerView == null || refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving back up shrinks the header, which stops at 0.
                setHeaderHeight(headerOffset + (int) ((event.getY() - lastY) * DRAG_RATE));
                lastY = event.getY();
                if (headerStateListener != null) {
                    // Percent of the full height; e.g. 60 of 120 px gives 50, and pulling beyond
                    // the full height gives more than 100.
                    int ratio = headerContentHeight() == 0 ? 0 : headerOffset * 100 / headerContentHeight();
                    headerStateListener.onScrollChange(headerView, 0, ratio);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int full = headerContentHeight();
                // Cancel is handled like release, so a cancelled gesture that was pulled far
                // enough still refreshes; without a listener or with a zero-height header the
                // header just closes.
                if (headerOffset >= full && full > 0 && onRefreshListener != null) {
                    refreshing = true;
                    // Snaps to exactly the full height, so an over-pulled header shrinks back
                    // while refreshing.
                    setHeaderHeight(full);
                    if (headerStateListener != null) {
                        headerStateListener.onRefresh(headerView);
                    }
                    onRefreshListener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 下拉刷新监听
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 刷新头状态回调
     */
    public interface OnHeaderStateListener {
        void initRefreshTime(String preKey);

        void onRefresh(View view);

        void onRefreshFinish(View view);

        /**
         * 下拉中
         *
         * @param view 刷新头
         * @param l    横向偏移（未用，0）
         * @param t    下拉程度，刷新头完全显示时为100
         */
        void onScrollChange(View view, int l, int t);
    }
}
