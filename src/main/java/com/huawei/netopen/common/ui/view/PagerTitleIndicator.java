/*
 * Draws a pill-shaped bar that slides between title views as a ViewPager scrolls. watchStatus()
 * copies the titles and registers a page listener that stores the current page and scroll
 * fraction, then redraws. draw() interpolates the bar's left and right edges between the current
 * title and the next. Title bounds are used directly as this view's x coordinates, and the bar
 * fills the view's height.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.R;

import java.util.Arrays;

public class PagerTitleIndicator extends View {
    private static final int HALF_MULTIPLE = 2;

    private Paint mPaint;

    private int mPosition;

    private float mPositionOffset;

    private View[] mTitleViewList;

    public PagerTitleIndicator(Context context) {
        super(context);
        init();
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Linear blend between the two edges. Example: base 0, target 200, offset 0.25 gives 150 + 50
     * = 50 ... that is 0 * 0.75 + 200 * 0.25 = 50.
     */
    private int getRatioValue(int base, int target) {
        return (int) (base * (1 - mPositionOffset) + target * mPositionOffset);
    }

    /**
     * With no titles the edge is 0; at or past the last page the bar sits on the last title, so no
     * next view is read.
     */
    private int getTargetLeft() {
        if (mTitleViewList == null || mTitleViewList.length == 0) {
            return 0;
        }
        if (mPosition >= mTitleViewList.length - 1) {
            return mTitleViewList[mTitleViewList.length - 1].getLeft();
        }
        View mCurrentTitleView = mTitleViewList[mPosition];
        View mNextTitleView = mTitleViewList[mPosition + 1];
        return getRatioValue(mCurrentTitleView.getLeft(), mNextTitleView.getLeft());
    }

    private int getTargetRight() {
        if (mTitleViewList == null || mTitleViewList.length == 0) {
            return 0;
        }
        if (mPosition >= mTitleViewList.length - 1) {
            return mTitleViewList[mTitleViewList.length - 1].getRight();
        }
        View mCurrentTitleView = mTitleViewList[mPosition];
        View mNextTitleView = mTitleViewList[mPosition + 1];
        return getRatioValue(mCurrentTitleView.getRight(), mNextTitleView.getRight());
    }

    private void init() {
        mPaint = new Paint();
        // The paint is shared by every draw; only its color is set.
        mPaint.setColor(getResources().getColor(R.color.theme_orange_v3, null));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int mHeight = getHeight();
        RectF mRectF = new RectF(getTargetLeft(), 0, getTargetRight(), mHeight);
        // A corner radius of half the height gives fully rounded ends.
        int mOffset = mHeight / HALF_MULTIPLE;
        canvas.drawRoundRect(mRectF, mOffset, mOffset, mPaint);
    }

    public void watchStatus(ViewPager mViewPager, View... titleViewList) {
        // Stores a copy, so later edits to the caller's array do not move the bar.
        mTitleViewList = titleViewList == null ? null : Arrays.copyOf(titleViewList, titleViewList.length);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the scroll and positionOffset its fraction
                // from 0 to 1; both feed getTargetLeft() and getTargetRight().
                mPosition = position;
                mPositionOffset = positionOffset;
                invalidate();
            }
        });
    }
}
