/*
 * Pull-to-refresh header whose own height is the visible part while the inflated content keeps its
 * natural size. The owner drives it: setVisibleHeight as the list is pulled, compared with
 * getContentHeight, showPulling to switch between the pull and release hints, showRefreshing
 * during the refresh and showRefreshFinished afterwards; initRefreshTime ties the stored last
 * refresh time to a page key.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.refresh.PullRefreshTime;

/**
 * RefreshRecyclerView的下拉刷新头：高度随下拉变化，显示下拉/释放/刷新中状态与上次刷新时间
 */
public class RecyclerViewHeader extends LinearLayout {
    private static final int ROTATION = 180;

    private final View content;

    private final ImageView arrowView;

    private final ProgressBar progressBar;

    private final TextView tipView;

    private final TextView timeView;

    private PullRefreshTime pullRefreshTime;

    private int visibleHeight;

    public RecyclerViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflated against this view so its XML layout parameters apply, but added separately.
        content = LayoutInflater.from(context).inflate(R.layout.refresh_scrollview_header, this, false);
        addView(content);
        arrowView = content.findViewById(R.id.refresh_arrow);
        progressBar = content.findViewById(R.id.refresh_progress);
        tipView = content.findViewById(R.id.refresh_text);
        timeView = content.findViewById(R.id.refresh_time);
        // Starts collapsed at height 0 across the full width; setVisibleHeight opens it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 按页面标识读取上次刷新时间
     *
     * @param key 页面标识
     */
    public void initRefreshTime(String key) {
        pullRefreshTime = new PullRefreshTime(getContext(), key);
        showRefreshTime();
    }

    private void showRefreshTime() {
        // A missing or empty time leaves the previous text in place.
        if (pullRefreshTime != null && !TextUtils.isEmpty(pullRefreshTime.getLastUpdateTime())) {
            timeView.setText(pullRefreshTime.getLastUpdateTime());
        }
    }

    /**
     * 完整显示刷新头所需的高度
     *
     * @return 高度
     */
    public int getContentHeight() {
        // Measures only if the content has no measured height yet, unbounded both ways; later
        // calls reuse that measurement.
        if (content.getMeasuredHeight() == 0) {
            content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return content.getMeasuredHeight();
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }

    /**
     * 设置可见高度；达到完整高度时提示"释放刷新"
     *
     * @param height 高度
     */
    public void setVisibleHeight(int height) {
        // Negative heights are clamped to 0.
        visibleHeight = Math.max(height, 0);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, visibleHeight);
        }
        params.height = visibleHeight;
        setLayoutParams(params);
    }

    /**
     * 下拉中
     *
     * @param ready 是否已到可释放刷新的高度
     */
    public void showPulling(boolean ready) {
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tipView.setVisibility(VISIBLE);
        tipView.setText(ready ? R.string.pull_to_refresh_header_hint_ready : R.string.pull_down_to_refresh);
        // The arrow turns 180° once a release would refresh, and back to 0 otherwise.
        arrowView.setRotation(ready ? ROTATION : 0);
    }

    /**
     * 刷新中
     */
    public void showRefreshing() {
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tipView.setVisibility(VISIBLE);
        tipView.setText(R.string.xlistview_header_hint_loading);
        // Only repeats the stored time; it is renewed in showRefreshFinished.
        showRefreshTime();
    }

    /**
     * 刷新完成，记录刷新时间
     */
    public void showRefreshFinished() {
        if (pullRefreshTime != null) {
            // updatePullRefreshTime runs before showRefreshTime, so the label shows the value that
            // call leaves.
            pullRefreshTime.updatePullRefreshTime();
        }
        showRefreshTime();
    }
}
