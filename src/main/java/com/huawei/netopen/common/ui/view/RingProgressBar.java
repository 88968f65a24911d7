/*
 * Draws a ring progress indicator: a faint full circle with a bright arc on top, starting at the
 * top and sweeping clockwise. setTargetProgress() scales its argument by 10 onto a 0 to 1000
 * range, resets the drawn value to 0, and each onDraw adds 10 and invalidates until the target is
 * reached, animating the arc. Measurement stores mWidth and mHeight, which the first onDraw uses
 * to build the centered arc rectangle once.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.DisplayUtil;

public class RingProgressBar extends View {
    private static final float RING_DEFAULT_RADIUS = 50.0f;

    private static final float RING_DEFAULT_STROKE_WIDTH = 11.5f;

    private static final float OFFSET_VALUE = 4.5f;

    private static final int RING_PROGRESS_LAYOUT_WIDTH = 150;

    private static final int CIRCLE_ANGLE = 360;

    private static final int START_ANGLE = -90;

    /**
     * Progress units in a full circle.
     */
    private static final int RING_FULL_VALUE = 1000;

    private static final int RING_ONE_UNIT_VALUE = 10;

    /**
     * The first draw shows 10 of 1000 units, a 3.6 degree arc, before any target is set.
     */
    private static final int RING_INIT_PROGRESS = RING_ONE_UNIT_VALUE;

    private static final int SHADOW_RADIUS = 5;

    private static final int HALF_NUM = 2;

    private Paint mBackPaint;

    private Paint mFrontPaint;

    private RectF mRect;

    private int mProgress = RING_INIT_PROGRESS;

    private int mTargetProgress;

    private float mRadius;

    private float mStrokeWidth;

    private int mWidth;

    private int mHeight;

    public RingProgressBar(Context context) {
        super(context);
        init(context);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getActualSize(int measureSpecValue) {
        int specMode = MeasureSpec.getMode(measureSpecValue);
        int specSize = MeasureSpec.getSize(measureSpecValue);
        int result;
        // Only EXACTLY takes the given size; otherwise the ring's diameter plus stroke is used.
        if (specMode != MeasureSpec.UNSPECIFIED && specMode != MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            // Example: a 100 px radius and 30 px stroke give 230 px.
            result = (int) (HALF_NUM * mRadius + mStrokeWidth);
        }
        return result;
    }

    /**
     * Half the default radius in pixels, minus the 4.5 dp offset in pixels.
     */
    public static int getPaddingValue(Context mContext) {
        return DisplayUtil.dip2px(mContext, RING_DEFAULT_RADIUS) / HALF_NUM
            - DisplayUtil.dip2px(mContext, OFFSET_VALUE);
    }

    private void init(Context context) {
        mStrokeWidth = DisplayUtil.dip2px(context, RING_DEFAULT_STROKE_WIDTH);
        mRadius = DisplayUtil.dip2px(context, RING_DEFAULT_RADIUS);
        mBackPaint = new Paint();
        mBackPaint.setColor(getContext().getColor(R.color.text_white_10_v3));
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(mStrokeWidth);

        mFrontPaint = new Paint();
        mFrontPaint.setColor(getContext().getColor(R.color.text_white_v3));
        mFrontPaint.setAntiAlias(true);
        mFrontPaint.setStyle(Paint.Style.STROKE);
        mFrontPaint.setStrokeCap(Paint.Cap.ROUND);
        mFrontPaint.setStrokeWidth(mStrokeWidth);
        // Glow around the arc in the arc's own color.
        mFrontPaint.setShadowLayer(SHADOW_RADIUS, 0, 0, getContext().getColor(R.color.text_white_v3));
    }

    /**
     * Built only once, from the size at the first draw; later changes to size or radius do not
     * move the arc, although the background circle is drawn with the current values.
     */
    private void setRect() {
        if (mRect == null) {
            mRect = new RectF();
            int diameter = (int) (mRadius * HALF_NUM);
            int startWidth = (mWidth - diameter) / HALF_NUM;
            int startHeight = (mHeight - diameter) / HALF_NUM;
            int endWidth = startWidth + diameter;
            int endHeight = startHeight + diameter;
            mRect.set(startWidth, startHeight, endWidth, endHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setRect();

        // Example: progress 500 gives 500 / 1000 * 360 = 180 degrees.
        float sweepAngle = mProgress * 1f / RING_FULL_VALUE * CIRCLE_ANGLE;
        // 绘制背景色圆圈
        canvas.drawCircle(mWidth / (float) HALF_NUM, mHeight / (float) HALF_NUM, mRadius, mBackPaint);
        // 绘制实际进度值圆圈
        canvas.drawArc(mRect, START_ANGLE, sweepAngle, false, mFrontPaint);
        // Steps 10 units per frame; targets are multiples of 10, so progress lands on them
        // exactly. A target of 500 takes 50 frames.
        if (mProgress < mTargetProgress) {
            mProgress += RING_ONE_UNIT_VALUE;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getActualSize(widthMeasureSpec);
        mHeight = getActualSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Takes effect only if called before the arc rectangle is built.
     */
    public void setRadius(float mRadius) {
        this.mRadius = mRadius;
    }

    public void setStrokeWidth(float mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
    }

    /**
     * Input is in 0 to 100 units, 50 becoming 500. A repeated target is ignored, so the animation
     * does not restart.
     */
    public void setTargetProgress(int progress) {
        int targetProgress = progress * RING_ONE_UNIT_VALUE;
        if (mTargetProgress == targetProgress) {
            return;
        }
        this.mProgress = 0;
        this.mTargetProgress = targetProgress;
        invalidate();
    }
}
