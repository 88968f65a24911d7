/*
 * Turns a ListView into a pull-to-refresh list with an optional load-more footer, both hidden by a
 * negative top padding equal to their measured height. onTouchEvent records the press position,
 * and actionMove turns finger travel into header padding. It moves mCurrentState between pull and
 * release-to-refresh, and actionUp either starts a refresh through OnRefreshListener or collapses
 * the header. The onScroll callbacks track the first visible row and whether the bottom is
 * reached, and onScrollStateChanged uses this to show the footer and ask for more data. The
 * listener must call hideHeaderView when its work ends, because that call clears isRefreshing and
 * isLoadingMore, and while either is set every drag is passed straight to the list.
 */
package com.huawei.netopen.common.ui.view.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 自定义的刷新listview，继承自listView
 */

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    private static final String TAG = RefreshListView.class.getName();

    /** 下拉状态-下拉刷新 */
    public static final int DOWN_PULL_REFRESH = 0;

    /** 手松刷新 */
    public static final int RELEASE_REFRESH = 1;

    /** 正在刷新 */
    public static final int REFRESHING = 2;

    /** 加载更多 */
    public static final int LOADING_MORE = 3;

    /** 未记录按下位置时的Y坐标 */
    private static final int DEFAULT_Y = -1;

    /**
     * Divisor for finger travel, so the header opens half as fast as the finger moves.
     */
    private static final int HALF = 2;

    private static final float PIVOT_VALUE = 0.5f;

    /**
     * The down animation turns from -180 to -360 degrees, so the arrow ends in its starting
     * orientation.
     */
    private static final float CIRCLE_DEGREE = -360f;

    private static final float HALF_CIRCLE_DEGREE = -180f;

    /**
     * Arrow rotation time in milliseconds.
     */
    private static final int ANIMATION_DURATION = 500;

    /** 监听接口 */
    private OnRefreshListener mOnRefreshListener;

    /** 底部View */
    private View mFooterView;

    /** 顶部View */
    private View mHeaderView;

    /** 底部布局的高 */
    private int mFooterViewHeight;

    /** 顶部布局的高 */
    private int mHeaderViewHeight;

    /** 状态文本 */
    private TextView mTvState;

    /** 刷新时间文本 */
    private TextView mTvLastUpdateTime;

    /** 第一个可见条目的位置 */
    private int mFirstVisibleItemPosition;

    /** 是否滑动到底部 */
    private boolean isScrollToBottom;

    /** 按下时的Y轴坐标 */
    private int mDownY = DEFAULT_Y;

    /** 当前状态 */
    private int mCurrentState = DOWN_PULL_REFRESH;

    /** 是否使能下拉刷新 */
    private boolean isEnablePullDownRefresh = true;

    /** 三角箭头 */
    private ImageView mIvArrow;

    /** 三角箭头切换动画向上旋转 */
    private Animation mUpAnimation;

    /** 三角箭头切换动画向下旋转 */
    private Animation mDownAnimation;

    /** 进度条 */
    private ProgressBar mProgressBar;

    /** 是否支持加载更多 */
    private boolean isNeedLoadingMore;

    /** 是否为加载更多状态中 */
    private boolean isLoadingMore;

    /** 下拉刷新中 */
    private boolean isRefreshing;

    /**
     * 在布局文件中声明时使用的构造方法
     *
     * @param context 上下文
     * @param attrs 属性集合
     */
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: initHeaderView also builds the arrow animations that refreshHeaderView
        // later starts.
        setOnScrollListener(this);
        initHeaderView();
        initFooterView();
    }

    /**
     * 关于滚动状态改变的回调方法
     *
     * @param view 界面
     * @param scrollState 滚动状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Load-more is skipped entirely unless isNeedLoadingMore is true.
        if (!isNeedLoadingMore) {
            return;
        }

        // Only triggers when scrolling has stopped or a fling begins, not during a slow drag.
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
            // isLoadingMore blocks a second onUpLoadingMore until hideFooterView or hideHeaderView
            // clears state; hideHeaderView is public, so callers reset it when loading ends.
            if (isScrollToBottom && !isLoadingMore) {
                Logger.debug(TAG, "load more");
                // Zero padding reveals the footer that initFooterView hid.
                mFooterView.setPaddingRelative(0, 0, 0, 0);
                // 显示在最后一条
                setSelection(getCount());
                if (mOnRefreshListener != null) {
                    // The flag is only raised when a listener exists, so without one this block
                    // runs again on every later stop at the bottom.
                    isLoadingMore = true;
                    mOnRefreshListener.onUpLoadingMore();
                }
            }
        }
    }

    /**
     * 关于滚动改变的回调方法
     *
     * @param view 主界面
     * @param firstVisibleItem 第一个条目
     * @param visibleItemCount 可见条目
     * @param totalItemCount 总共条目
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for actionMove, which only opens the header while row 0 is the first visible row.
        mFirstVisibleItemPosition = firstVisibleItem;

        // 最后一条可见，则为滑动到底部。
        isScrollToBottom = getLastVisiblePosition() == totalItemCount - 1;
    }

    /**
     * 动画的初始化
     */
    private void initAnimation() {
        // 三角动画，从0旋转到-180度
        mUpAnimation = new RotateAnimation(0, HALF_CIRCLE_DEGREE, Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        // setFillAfter keeps the arrow at its end angle once each rotation finishes.
        mUpAnimation.setDuration(ANIMATION_DURATION);
        mUpAnimation.setFillAfter(true);
        mDownAnimation = new RotateAnimation(HALF_CIRCLE_DEGREE, CIRCLE_DEGREE, Animation.RELATIVE_TO_SELF,
                PIVOT_VALUE, Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        mDownAnimation.setDuration(ANIMATION_DURATION);
        mDownAnimation.setFillAfter(true);
    }

    /**
     * 初始化底部View
     */
    private void initFooterView() {
        mFooterView = View.inflate(getContext(), R.layout.listview_footer, null);

        // 手动的测量
        mFooterView.measure(0, 0);
        // 获取测量好的高
        mFooterViewHeight = mFooterView.getMeasuredHeight();
        // 设置默认top
        mFooterView.setPaddingRelative(0, -mFooterViewHeight, 0, 0);
        addFooterView(mFooterView);
        // At construction isNeedLoadingMore still holds its default false, so the footer stays
        // collapsed and isLoadingMore is false.
        if (!isNeedLoadingMore) {
            hideFooterView();
        }
    }

    /**
     * 初始化header头部View
     */
    private void initHeaderView() {
        mHeaderView = View.inflate(getContext(), R.layout.pull_to_refresh_header, null);
        mIvArrow = mHeaderView.findViewById(R.id.pull_to_refresh_header_arrow);
        mProgressBar = mHeaderView.findViewById(R.id.pull_to_refresh_header_progressbar);
        mTvState = mHeaderView.findViewById(R.id.pull_to_refresh_header_hint_textview);
        mTvLastUpdateTime = mHeaderView.findViewById(R.id.pull_to_refresh_header_time);

        // Shows the creation time until hideHeaderView replaces it after a refresh.
        mTvLastUpdateTime.setText(getLastUpdateTime());

        mHeaderView.measure(0, 0);// 通知系统去测量

        mHeaderViewHeight = mHeaderView.getMeasuredHeight();

        // 隐藏header
        mHeaderView.setPaddingRelative(0, -mHeaderViewHeight, 0, 0);
        addHeaderView(mHeaderView);
        // Must run before any touch handling, since refreshHeaderView starts these animations.
        initAnimation();
    }

    /**
     * 获取现在系统时间
     *
     * @return yyyy-MM-dd HH:mm:ss 当前时间
     */
    private String getLastUpdateTime() {
        // Locale.ENGLISH keeps the digits and separators independent of the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return format.format(System.currentTimeMillis());
    }

    /**
     * 隐藏footerView
     */
    private void hideFooterView() {
        mFooterView.setPaddingRelative(0, -mFooterViewHeight, 0, 0);
        isLoadingMore = false;
    }

    /**
     * 显示footerView
     */
    public void showFooterView() {
        mFooterView.setPaddingRelative(0, 0, 0, 0);
        isLoadingMore = true;
    }

    /**
     * 重写触摸事件
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The press position is tracked here rather than in an interceptor, so mDownY only updates
        // for events reaching this view.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A true result means actionMove already passed the event to super, so it must not
                // be passed again below.
                if (actionMove(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                actionUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is rolled back to the pull state, and the header collapses
                // unless a refresh is already running.
                if (mCurrentState == RELEASE_REFRESH) {
                    mCurrentState = DOWN_PULL_REFRESH;
                    refreshHeaderView();
                }
                if (mCurrentState == DOWN_PULL_REFRESH) {
                    mHeaderView.setPaddingRelative(0, -mHeaderViewHeight, 0, 0);
                }
                mDownY = DEFAULT_Y;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true when it has already handed the event to super; false tells onTouchEvent to do
     * so.
     */
    private boolean actionMove(MotionEvent ev) {
        int moveY = (int) ev.getY();
        // DEFAULT_Y means no ACTION_DOWN reached this view, so the first move becomes the start
        // point.
        if (mDownY == -1) {
            // 未记录按下位置时，以当前位置为起点
            mDownY = moveY;
        }

        // 移动的偏移量
        int diffY = (moveY - mDownY) / HALF;

        // A zero offset is forwarded and reported as handled so the list scrolls normally.
        if (diffY == 0) {
            super.onTouchEvent(ev);
            return true;
        }

        // While a refresh or load is running, the header padding is left unchanged.
        if (isLoadingMore || isRefreshing) {
            // 正在加载或者正在刷新。都不允许干预
            super.onTouchEvent(ev);
            return true;
        }

        if (diffY > 0) {
            int paddingTop = -mHeaderViewHeight + diffY;
            // 当前第一个条目是0，并且移动偏移量大于默认偏移量，显示头
            if (mFirstVisibleItemPosition == 0 && -mHeaderViewHeight < paddingTop) {

                // A positive paddingTop means the pull exceeds the header height (50 in the
                // example), so release will refresh; it is not offered when pull-down refresh is
                // disabled.
                if (paddingTop > 0 && mCurrentState == DOWN_PULL_REFRESH && isEnablePullDownRefresh) {
                    // 完全显示了
                    mCurrentState = RELEASE_REFRESH;
                    refreshHeaderView();// 显示松手刷新
                } else if (paddingTop < 0 && mCurrentState == RELEASE_REFRESH) {
                    // 正在下拉显示
                    Logger.info(TAG, "pull down ...");
                    mCurrentState = DOWN_PULL_REFRESH;
                    refreshHeaderView();// 更新头布局
                }
                mHeaderView.setPaddingRelative(0, paddingTop, 0, 0);
                // The list still receives the move, so it can scroll while the header grows.
                super.onTouchEvent(ev);
                return true;
            }
        } else {
            // An upward drag at the bottom switches to LOADING_MORE, so the next ACTION_UP
            // requests more data.
            if (isNeedLoadingMore && isScrollToBottom) {
                // 滑动到底部，上拉加载
                hideHeaderView();
                showFooterView();
                mCurrentState = LOADING_MORE;
                return false;
            }
        }
        return false;
    }

    private void actionUp() {
        // Only a release past the threshold starts a refresh; the header is pinned fully open
        // until hideHeaderView runs.
        if (mCurrentState == RELEASE_REFRESH) {
            Logger.debug(TAG, "load....");
            // 1.完全显示刷新的头
            mHeaderView.setPaddingRelative(0, 0, 0, 0);
            // 2.切换成正在刷新....
            mCurrentState = REFRESHING;
            refreshHeaderView();
            if (mOnRefreshListener != null) {
                // 3.使用onRefreshListener
                isRefreshing = true;
                mOnRefreshListener.onDownPullRefresh();
            }
        } else if (mCurrentState == DOWN_PULL_REFRESH) {// 隐藏头部局
            mHeaderView.setPaddingRelative(0, -mHeaderViewHeight, 0, 0);
        } else if (mCurrentState == LOADING_MORE) {
            // hideHeaderView clears isLoadingMore before the callback, so it does not stay set
            // here.
            hideHeaderView();
            if (mOnRefreshListener != null) {
                // 3.使用onRefreshListener
                mOnRefreshListener.onUpLoadingMore();
            }
        }

        // Resets the press marker so the next gesture measures from its own start.
        mDownY = DEFAULT_Y;
    }

    /**
     * 隐藏刷新头
     */
    public void hideHeaderView() {
        // One pixel beyond the measured height, so no edge of the header stays visible.
        mHeaderView.setPaddingRelative(0, -mHeaderViewHeight - 1, 0, 0);
        mIvArrow.setVisibility(View.VISIBLE);// 恢复箭头
        mProgressBar.setVisibility(View.GONE);// 隐藏
        mTvState.setText(R.string.pull_down_to_refresh);// 下拉刷新
        mTvLastUpdateTime.setText(getLastUpdateTime());// 更新时间
        // Resetting state and both flags lets the next pull or load start again.
        mCurrentState = DOWN_PULL_REFRESH;
        isRefreshing = false;
        isLoadingMore = false;
    }

    /**
     * 刷新HeaderView
     */
    private void refreshHeaderView() {
        // Only the three header states change the views; LOADING_MORE leaves the header untouched.
        switch (mCurrentState) {
            // 下拉刷新模式
            case DOWN_PULL_REFRESH:
                mTvState.setText(R.string.pull_down_to_refresh);
                mIvArrow.startAnimation(mDownAnimation);
                break;
            
            // 手松刷新模式
            case RELEASE_REFRESH:
                mTvState.setText(R.string.pull_to_refresh_header_hint_ready);
                mIvArrow.startAnimation(mUpAnimation);
                break;
            
            // 正在刷新模式
            case REFRESHING:
                // The animation has to be cleared first, or the fill-after frame keeps the arrow
                // visible.
                mIvArrow.clearAnimation();// 必须先清除动画才能隐藏;
                mIvArrow.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mTvState.setText(R.string.xlistview_header_hint_loading);
                isRefreshing = true;
                break;

            default:
                break;
        }
    }

    /**
     * 设置能否下拉刷新标志。默认可下拉刷新.
     * 
     * @param isEnablePullDownRefresh
     *            - true:支持下拉刷新
     */
    public void setEnablePullDownRefresh(boolean isEnablePullDownRefresh) {
        // When disabled, the header is hidden and actionMove will no longer switch to the release
        // state.
        this.isEnablePullDownRefresh = isEnablePullDownRefresh;
        if (!isEnablePullDownRefresh) {
            mHeaderView.setVisibility(View.GONE);
        } else {
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null listener is allowed; refresh and load-more then update only the views and skip the
     * callbacks.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 上拉加载、下拉刷新的回调接口
     */
    public interface OnRefreshListener {
        /**
         * 下拉刷新的调用方法
         */
        void onDownPullRefresh();

        /**
         * 上拉加载更多的调用方法
         */
        void onUpLoadingMore();
    }
}
