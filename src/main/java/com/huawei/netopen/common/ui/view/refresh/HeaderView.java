/*
 * Draws the pull-to-refresh header for RefreshLayout. It inflates a layout with an arrow, a state
 * text, a progress bar and a last-update time, then reacts to header state callbacks. While the
 * user drags, onScrollChange shows the arrow and chooses the pull or release hint from the offset.
 * onRefresh swaps the arrow for the spinner, and onRefreshFinish stores the current time through
 * PullRefreshTime. initRefreshTime must run before onRefresh or onRefreshFinish, because both use
 * the PullRefreshTime it creates.
 */
package com.huawei.netopen.common.ui.view.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.R;

public class HeaderView extends RelativeLayout implements RefreshLayout.OnHeaderStateListener {
    /**
     * Top refresh ratio
     */
    private static final int SCROLL_RADIO_THRESHOLD = 100;

    /**
     * arrow rotates 180 degrees
     */
    private static final int ROTATION = 180;

    private ImageView mRefreshArrow;
    
    private ProgressBar mRefreshProgress;
    
    private TextView mTvState;
    
    private TextView mTvRefreshTime;
    
    private LinearLayout mLlUpdateTime;

    /**
     * refresh status text, pulldown refresh.
     */
    private String mHeaderPulling;

    /**
     * refresh status text, release refresh.
     */
    private String mHeaderRelease;

    /**
     * pull down to refresh time storage.
     */
    private PullRefreshTime mPullRefreshTime;

    /**
     * constructor
     * @param context context
     */
    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    /**
     * init page
     * @param context context
     */
    private void init(Context context) {
        // Passing this as parent with attachToRoot false lets the inflater resolve the layout's
        // attributes without adding it. The explicit addView below then fixes full width and
        // content height.
        View headerView = LayoutInflater.from(context).inflate(R.layout.refresh_scrollview_header, this, false);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(headerView);

        Resources res = context.getResources();
        mHeaderPulling = res.getString(R.string.pull_down_to_refresh);
        mHeaderRelease = res.getString(R.string.pull_to_refresh_header_hint_ready);
    }

    /**
     * init text and icon
     * @param headerView head view
     */
    private void initView(View headerView) {
        mRefreshArrow = headerView.findViewById(R.id.refresh_arrow);
        mTvState = headerView.findViewById(R.id.refresh_text);
        mTvRefreshTime = headerView.findViewById(R.id.refresh_time);
        mRefreshProgress = headerView.findViewById(R.id.refresh_progress);
        mLlUpdateTime = headerView.findViewById(R.id.ll_update_time);
    }

    @Override
    public void initRefreshTime(String preKey) {
        // preKey keeps each screen's stored time apart. When no time is stored, the string is
        // empty and the time view keeps its layout text.
        mPullRefreshTime = new PullRefreshTime(getContext(), preKey);
        if (!TextUtils.isEmpty(mPullRefreshTime.getLastUpdateTime())) {
            mTvRefreshTime.setText(mPullRefreshTime.getLastUpdateTime());
        }
    }

    @Override
    public void onRefresh(View view) {
        mRefreshArrow.setVisibility(GONE);
        mRefreshProgress.setVisibility(VISIBLE);
        mTvState.setVisibility(GONE);
        // This shows the time of the previous refresh, because the new time is only saved in
        // onRefreshFinish.
        if (!TextUtils.isEmpty(mPullRefreshTime.getLastUpdateTime())) {
            mTvRefreshTime.setText(mPullRefreshTime.getLastUpdateTime());
        }
    }

    @Override
    public void onRefreshFinish(View view) {
        // Saves the finish time without rewriting the label. The new time appears at the next
        // initRefreshTime or onRefresh.
        mPullRefreshTime.updatePullRefreshTime();
        mLlUpdateTime.setVisibility(VISIBLE);
    }

    @Override
    public void onScrollChange(View view, int l, int t) {
        mRefreshArrow.setVisibility(VISIBLE);
        mRefreshProgress.setVisibility(GONE);
        mTvState.setVisibility(VISIBLE);
        // t is the vertical offset. For example, t = 99 shows the pull hint with the arrow at 0
        // degrees, while t = 100 or more shows the release hint with the arrow turned 180 degrees.
        if (t < SCROLL_RADIO_THRESHOLD) {
            mTvState.setText(mHeaderPulling);
            mRefreshArrow.setImageResource(R.drawable.message_arrow);
            mRefreshArrow.setRotation(0);
        } else {
            mTvState.setText(mHeaderRelease);
            mRefreshArrow.setImageResource(R.drawable.message_arrow);
            mRefreshArrow.setRotation(ROTATION);
        }
    }

}
