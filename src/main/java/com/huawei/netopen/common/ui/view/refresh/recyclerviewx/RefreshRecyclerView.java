/*
 * Adds pull-to-refresh to a RecyclerView by handling drags itself while the list is at the top. A
 * downward move, or any move while the header is showing, resizes the header and is consumed.
 * Lifting the finger either locks the header at full height and calls the listener, or collapses
 * it. The header reaches the list only through a PullRefreshAdapter in setAdapter, and the
 * refreshing flag ignores further pulls until onRefreshComplete is called.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持下拉刷新的RecyclerView：列表在顶部时下拉，超过刷新头高度后松手触发刷新
 */
public class RefreshRecyclerView extends RecyclerView {
    /**
     * Header height changes by half the finger travel: a 40 px drag adds 20 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private RecyclerViewHeader header;

    private OnRefreshListener onRefreshListener;

    /**
     * Set only in releaseHeader and cleared only in onRefreshComplete; while true, touches fall
     * through to normal scrolling.
     */
    private boolean refreshing;

    /**
     * -1 means no gesture is tracked, so a MOVE arriving without a DOWN starts with a delta of 0.
     */
    private float lastY = -1;

    public RefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        header = new RecyclerViewHeader(context);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter instanceof PullRefreshAdapter) {
            ((PullRefreshAdapter) adapter).setRefreshHeader(header);
        }
        super.setAdapter(adapter);
    }

    /**
     * 设置刷新监听
     *
     * @param key      页面标识，用于记录上次刷新时间
     * @param listener 监听
     */
    public void setOnRefreshListener(String key, OnRefreshListener listener) {
        this.onRefreshListener = listener;
        header.initRefreshTime(key);
    }

    /**
     * 刷新结束，收起刷新头
     */
    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            header.showRefreshFinished();
        }
        header.setVisibleHeight(0);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = event.getRawY();
                }
                float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();
                // Returning true keeps the list from scrolling, so one gesture cannot both scroll
                // and pull; an upward move shrinks a visible header before the list scrolls.
                if (!refreshing && isAtTop() && (deltaY > 0 || header.getVisibleHeight() > 0)) {
                    header.setVisibleHeight(header.getVisibleHeight() + (int) (deltaY * DRAG_RATE));
                    header.showPulling(header.getVisibleHeight() >= header.getContentHeight());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && header.getVisibleHeight() > 0) {
                    releaseHeader();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void releaseHeader() {
        // Without a listener the header collapses however far it was pulled.
        if (header.getVisibleHeight() >= header.getContentHeight() && onRefreshListener != null) {
            refreshing = true;
            header.setVisibleHeight(header.getContentHeight());
            header.showRefreshing();
            onRefreshListener.onRefresh();
        } else {
            header.setVisibleHeight(0);
        }
    }

    /**
     * 下拉刷新监听
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
