/*
 * Wraps a ScrollView's content in a vertical LinearLayout that begins with a pull-to-refresh
 * header hidden by negative top padding. Pulling is enabled only after setOnRefreshListener, which
 * also creates the PullRefreshTime store keyed by the caller's string. onTouchEvent records a
 * start Y when the view is scrolled to the top. Moves then go through actionMoveTouchEvent, which
 * sets the header padding to one third of the drag minus the header height and changes HeaderState
 * through changeHeaderByState. Releasing in the release state starts the refresh and calls the
 * listener, which must call onRefreshComplete to collapse the header and save the refresh time;
 * content is added through addChildView.
 */
package com.huawei.netopen.common.ui.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.netopen.common.R;

/**
 * 自定义下拉刷新ScrollView
 */
public class RefreshScrollView extends ScrollView {
    /**
     * Arrow flip time in milliseconds.
     */
    private static final int ROTATE_ANIMATE_DURATION = 250;

    /**
     * Finger travel is divided by this, so the header opens at one third of the drag speed.
     */
    private static final int RATIO = 3;

    private static final float PIVOT_X_VALUE = 0.5f;

    private static final float PIVOT_Y_VALUE = 0.5f;

    /**
     * Multiplying the header height by this gives the padding that hides the header fully.
     */
    private static final int NEGATIVE_PADDING_MULTIPLE = -1;

    private static final int ROTATE_ANIMATE_DEGREES = -180;

    private enum HeaderState {
        HEADER_NORMAL, // 正常状态
        HEADER_DOWN_PULL_REFRESH, // 下拉刷新状态
        HEADER_RELEASE_TO_REFRESH, // 松开刷新状态
        HEADER_REFRESHING // 正在刷新状态
    }

    // 当前头部状态
    private HeaderState mState;

    private RotateAnimation mRotateAnimate;

    private RotateAnimation mReverseAnimate;

    // 刷新监听器
    private OnRefreshListener mRefreshListener;

    // 头部控件
    private LinearLayout mHeaderView;

    // 内部控件
    private LinearLayout mInnerLayout;

    // 刷新时间布局
    private LinearLayout mUpdateTimeLayout;

    // 下拉图标
    private ImageView mArrowView;

    // 进度条
    private ProgressBar mProgressBar;

    // 刷新时间
    private TextView mUpdateTimeView;

    // 提示语
    private TextView mTipView;

    // 头部高度
    private int mHeaderHeight;

    // 开始下拉高度
    private int mStartY;

    /**
     * True once a start Y has been taken for the current gesture, which only happens at scroll
     * position 0.
     */
    private boolean isRecord;

    /**
     * Set when entering the release state, so the next switch back to pull plays the reverse arrow
     * rotation.
     */
    private boolean isBack;

    /**
     * Set by actionMoveTouchEvent when a pull is in progress; onTouchEvent then consumes the move
     * instead of scrolling.
     */
    private boolean isReturn;

    /**
     * Pull handling is off until setOnRefreshListener turns this on.
     */
    private boolean isRefresh;

    private PullRefreshTime mPullRefreshTime;

    public RefreshScrollView(Context context) {
        super(context);
        init(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {

        // Inflated without a parent; measureView supplies layout params for measuring if it has
        // none.
        mHeaderView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_scrollview_header, null);
        mInnerLayout = new LinearLayout(context);
        mInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mInnerLayout.setOrientation(LinearLayout.VERTICAL);
        mArrowView = mHeaderView.findViewById(R.id.refresh_arrow);
        mProgressBar = mHeaderView.findViewById(R.id.refresh_progress);
        mTipView = mHeaderView.findViewById(R.id.refresh_text);
        mUpdateTimeView = mHeaderView.findViewById(R.id.refresh_time);
        mUpdateTimeLayout = mHeaderView.findViewById(R.id.ll_update_time);

        measureView(mHeaderView);
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        mHeaderView.setPadding(0, NEGATIVE_PADDING_MULTIPLE * mHeaderHeight, 0, 0);
        mHeaderView.invalidate();
        // A ScrollView takes one direct child, so the header and all content share mInnerLayout.
        mInnerLayout.addView(mHeaderView);
        addView(mInnerLayout);

        // 设置上下翻转动画
        mRotateAnimate = new RotateAnimation(0, ROTATE_ANIMATE_DEGREES, Animation.RELATIVE_TO_SELF, PIVOT_X_VALUE,
                Animation.RELATIVE_TO_SELF, PIVOT_Y_VALUE);
        mRotateAnimate.setInterpolator(new LinearInterpolator());
        mRotateAnimate.setDuration(ROTATE_ANIMATE_DURATION);
        mRotateAnimate.setFillAfter(true);
        mReverseAnimate = new RotateAnimation(ROTATE_ANIMATE_DEGREES, 0, Animation.RELATIVE_TO_SELF, PIVOT_X_VALUE,
                Animation.RELATIVE_TO_SELF, PIVOT_Y_VALUE);
        mReverseAnimate.setInterpolator(new LinearInterpolator());
        mReverseAnimate.setDuration(ROTATE_ANIMATE_DURATION);
        mReverseAnimate.setFillAfter(true);

        mState = HeaderState.HEADER_NORMAL;
        isRefresh = false;
        isReturn = false;
    }

    /**
     * 测量子view的宽、高
     *
     * @param childView 子view
     */
    private void measureView(View childView) {
        // Without layout params the header is measured as full width with wrap-content height.
        ViewGroup.LayoutParams params = childView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int childHeightSpec;
        int tempHeight = params.height;
        // A fixed positive height is measured exactly; match or wrap heights are left unspecified
        // so the content sets the size.
        if (tempHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        childView.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 设置刷新监听器,并使能刷新.
     * 
     * @param key
     *            - 刷新时间的存储键
     * @param listener
     *            - 刷新接口
     */
    public void setOnRefreshListener(String key, OnRefreshListener listener) {
        mRefreshListener = listener;
        // From here on onTouchEvent runs the pull logic, and mPullRefreshTime is non-null.
        isRefresh = true;

        mPullRefreshTime = new PullRefreshTime(this.getContext(), key);
        // The time row is hidden until a first refresh has been stored under this key.
        if (mPullRefreshTime.isNeverPullRefresh()) {
            mUpdateTimeLayout.setVisibility(View.GONE);
        } else {
            mUpdateTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    // 刷新接口
    public interface OnRefreshListener {
        /**
         * 刷新回调接口
         */
        void onRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isRefresh) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A start point is only taken at the top of the scroll, so pulls from mid-content
                // never open the header.
                if (getScrollY() == 0 && !isRecord) {
                    isRecord = true;
                    mStartY = (int) ev.getY();
                }
                break;

            case MotionEvent.ACTION_UP:
                actionUp();
                break;

            case MotionEvent.ACTION_MOVE:
                int tempY = (int) ev.getY();

                // 第一个判断，记下上一次的Y坐标
                if (!isRecord && (getScrollY() == 0)) {
                    isRecord = true;
                    mStartY = tempY;
                }

                // During a refresh the header is left alone and moves simply scroll the content.
                if (mState == HeaderState.HEADER_REFRESHING) {
                    break;
                }

                if (isRecord) {
                    actionMoveTouchEvent(tempY);

                    // The move is consumed once, and the flag is cleared for the next event.
                    if (isReturn) {
                        isReturn = false;
                        return true;
                    }
                }
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Releasing during a pull collapses the header; releasing in the release state starts the
     * refresh; a running refresh is left as is.
     */
    private void actionUp() {
        if (mState != HeaderState.HEADER_REFRESHING) {
            if (mState == HeaderState.HEADER_DOWN_PULL_REFRESH) {
                changeHeaderByState(HeaderState.HEADER_NORMAL);
            }
            if (mState == HeaderState.HEADER_RELEASE_TO_REFRESH) {
                changeHeaderByState(HeaderState.HEADER_REFRESHING);
                onRefresh();
            }
        }
        isRecord = false;
        isBack = false;
    }

    /**
     * The checks run in sequence, so a state set by an earlier branch is processed again by a
     * later one in the same call.
     */
    private void actionMoveTouchEvent(int tempY) {

        if (mState == HeaderState.HEADER_RELEASE_TO_REFRESH) {
            isReturn = true;
            processHeaderReleaseToRefresh(tempY);
        }

        if (mState == HeaderState.HEADER_DOWN_PULL_REFRESH) {
            isReturn = true;
            processHeaderDownPullRefresh(tempY);
        }

        if (mState == HeaderState.HEADER_NORMAL) {
            if (tempY > mStartY) {
                changeHeaderByState(HeaderState.HEADER_DOWN_PULL_REFRESH);
            }
        }
    }

    /**
     * 松开刷新模式下的header
     */
    private void processHeaderReleaseToRefresh(int tempY) {
        // 从松开刷新状态变为下拉刷新状态
        if ((tempY - mStartY) / RATIO < mHeaderHeight && (tempY - mStartY) > 0) {
            changeHeaderByState(HeaderState.HEADER_DOWN_PULL_REFRESH);
        } else if (tempY - mStartY <= 0) { // 一下子推到顶了
            changeHeaderByState(HeaderState.HEADER_NORMAL);
        }
        // 往上或者往下推了
        mHeaderView.setPadding(0, (tempY - mStartY) / RATIO - mHeaderHeight, 0, 0);
    }

    /**
     * 可以下拉刷新模式下的header
     */
    private void processHeaderDownPullRefresh(int tempY) {
        // 下拉时，可松开刷新
        if ((tempY - mStartY) / RATIO >= mHeaderHeight) {
            isBack = true;
            changeHeaderByState(HeaderState.HEADER_RELEASE_TO_REFRESH);
        } else if (tempY <= mStartY) {
            changeHeaderByState(HeaderState.HEADER_NORMAL);
        }
        mHeaderView.setPadding(0, (tempY - mStartY) / RATIO - mHeaderHeight, 0, 0);
    }

    /**
     * 当前HEADER在松开刷新模式下的刷新动作
     */
    private void headReleaseToRefresh() {
        mArrowView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTipView.setVisibility(View.VISIBLE);
        mUpdateTimeView.setVisibility(View.VISIBLE);
        mArrowView.clearAnimation();
        mArrowView.startAnimation(mRotateAnimate);
        mTipView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    /**
     * 根据状态来改变HEADER的刷新状态
     * 
     * @param state
     *            - HEADER的刷新状态
     */
    private void changeHeaderByState(HeaderState state) {
        // The state is stored first, so callers read the new state straight after this call.
        mState = state;
        switch (state) {
            case HEADER_NORMAL:
                // Only the normal state hides the header; pull states leave the padding to the
                // caller.
                mHeaderView.setPadding(0, NEGATIVE_PADDING_MULTIPLE * mHeaderHeight, 0, 0);
                mProgressBar.setVisibility(View.GONE);
                mArrowView.clearAnimation();
                mArrowView.setImageResource(R.drawable.message_arrow);
                mTipView.setVisibility(View.VISIBLE);
                mTipView.setText(R.string.pull_down_to_refresh);
                mUpdateTimeView.setVisibility(View.VISIBLE);
                break;
            case HEADER_DOWN_PULL_REFRESH:
                mProgressBar.setVisibility(View.GONE);
                mTipView.setVisibility(View.VISIBLE);
                mUpdateTimeView.setVisibility(View.VISIBLE);
                mArrowView.clearAnimation();
                mArrowView.setVisibility(View.VISIBLE);
                if (isBack) {
                    isBack = false;
                    mArrowView.clearAnimation();
                    mArrowView.startAnimation(mReverseAnimate);
                }
                mTipView.setText(R.string.pull_down_to_refresh);

                break;
            case HEADER_REFRESHING:
                // Zero padding keeps the whole header on screen for the running refresh.
                mHeaderView.setPadding(0, 0, 0, 0);
                mProgressBar.setVisibility(View.VISIBLE);
                mArrowView.clearAnimation();
                mArrowView.setVisibility(View.GONE);
                mTipView.setVisibility(View.GONE);
                mTipView.setText(R.string.xlistview_header_hint_loading);
                mUpdateTimeView.setVisibility(View.VISIBLE);
                break;
            case HEADER_RELEASE_TO_REFRESH:
                headReleaseToRefresh();
                break;
            default:
                break;

        }
    }

    /**
     * 正在刷新
     */
    private void onRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * 刷新完成，恢复原样
     */
    public void onRefreshComplete() {
        // Nothing to undo when no pull is in progress.
        if (mState == HeaderState.HEADER_NORMAL) {
            return;
        }

        changeHeaderByState(HeaderState.HEADER_NORMAL);
        invalidate();
        scrollTo(0, 0);

        // The state only leaves normal through touch handling, which setOnRefreshListener enables
        // along with this store, so it is set here.
        mPullRefreshTime.updatePullRefreshTime();
        mUpdateTimeView.setText(mPullRefreshTime.getLastUpdateTime());
        mUpdateTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 添加子View
     * 
     * @param view
     *            - 子view
     */
    public void addChildView(View view) {
        // Content goes below the header inside the inner layout, not directly into the ScrollView.
        mInnerLayout.addView(view);
    }

    /**
     * Returning 0 stops the ScrollView from scrolling to bring a focused child on screen, so focus
     * changes don't move the pulled header.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
