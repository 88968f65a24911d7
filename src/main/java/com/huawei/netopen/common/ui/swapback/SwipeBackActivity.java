/*
 * Activity base that closes itself on a rightward swipe beginning at the left edge.
 * dispatchTouchEvent sees each event before any child: ACTION_DOWN decides whether the gesture
 * starts at the edge, and ACTION_UP finishes the activity if the finger has travelled far enough
 * right; all other events still go through normal dispatch.
 */
package com.huawei.netopen.common.ui.swapback;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 支持从屏幕左边缘向右滑动关闭页面的Activity
 */
public class SwipeBackActivity extends AppCompatActivity {
    /**
     * Fraction of window width counted as the left edge; a 1080 px window gives 54 px.
     */
    private static final float EDGE_RATIO = 0.05f;

    /**
     * Fraction of width the finger must move right; a 1080 px window gives 324 px.
     */
    private static final float FINISH_RATIO = 0.3f;

    private boolean swipeBackEnable = true;

    private boolean tracking;

    private float downX;

    /**
     * 设置是否允许滑动返回
     *
     * @param enable true允许
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        // Clearing tracking stops a gesture begun before disabling from closing the page after
        // re-enabling.
        tracking = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            int width = getWindow().getDecorView().getWidth();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    // Width is 0 before layout, which turns tracking off until the window has been
                    // measured.
                    tracking = width > 0 && downX <= width * EDGE_RATIO;
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the down and up positions are compared, so the path in between, even
                    // moving back, doesn't matter; returning true keeps this up event from the
                    // children.
                    if (tracking && ev.getX() - downX >= width * FINISH_RATIO) {
                        tracking = false;
                        finish();
                        return true;
                    }
                    tracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
