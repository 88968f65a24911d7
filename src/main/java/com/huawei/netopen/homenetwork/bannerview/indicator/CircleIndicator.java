/*
 * Draws a row of filled circles, one per page, with the current page in the active color, and acts
 * as a PageIndicator driven by a pager's callbacks. setPageInfo stores the page count and current
 * position and requests layout. onMeasure then sizes the view to fit every circle and sets
 * centerY, and onDraw paints the circles left to right. onPageSelected moves the highlight and
 * redraws. With one page or none, onMeasure keeps the default measurement and onDraw paints
 * nothing.
 */
package com.huawei.netopen.homenetwork.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BannerUtils;

public class CircleIndicator extends View implements PageIndicator {
    private static final int ACTIVE_COLOR = 0xFFFFFFFF;

    private static final int INACTIVE_COLOR = 0xFF889EB3;

    /**
     * Both diameters are 10 dp converted by BannerUtils.dpToPx, so the current circle differs from
     * the others only by color.
     */
    private static final int INACTIVE_SIZE = (int) BannerUtils.dpToPx(10);

    private static final int ACTIVE_SIZE = (int) BannerUtils.dpToPx(10);

    private static final int SPACING = (int) BannerUtils.dpToPx(5);

    /**
     * A count at or below this hides the indicator: onMeasure keeps the default size and onDraw
     * returns before painting.
     */
    private static final int MIN_COUNT = 1;

    /**
     * Set only in onMeasure, and only when count exceeds MIN_COUNT, which is also the only case in
     * which onDraw uses it.
     */
    private int centerY;

    private int inactiveRadius;

    private int activeRadius;

    private Paint paint = new Paint();

    private int count;

    private int currentPosition;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setColor(INACTIVE_COLOR);
        inactiveRadius = pickSize(false) / 2;
        activeRadius = pickSize(true) / 2;
        paint.setStyle(Paint.Style.FILL);
    }

    private int pickColor(boolean isCurrent) {
        return isCurrent ? ACTIVE_COLOR : INACTIVE_COLOR;
    }

    private int pickSize(boolean isCurrent) {
        return isCurrent ? ACTIVE_SIZE : INACTIVE_SIZE;
    }

    @Override
    public void setPageInfo(int count, int currentPosition) {
        this.count = count;
        this.currentPosition = currentPosition;
        // A new layout pass is needed because the measured width depends on count.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= MIN_COUNT) {
            return;
        }

        float startX = 0;
        for (int i = 0; i < count; i++) {
            paint.setColor(pickColor(currentPosition == i));
            // pickSize(...) / 2 is integer division, so an odd diameter of 25 px gives a radius of
            // 12.
            float currentSize = pickSize(currentPosition == i) / 2;
            canvas.drawCircle(startX + currentSize, centerY, currentSize, paint);
            // Each circle moves startX by its diameter plus SPACING; with 30 px circles and 15 px
            // spacing the centers fall at 15, 60 and 105.
            startX += (pickSize(currentPosition == i) + SPACING);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (count <= MIN_COUNT) {
            return;
        }

        inactiveRadius = pickSize(false) / 2;
        activeRadius = pickSize(true) / 2;
        centerY = Math.max(inactiveRadius, activeRadius);
        // Width covers one active circle plus (count - 1) inactive circles and gaps, with no
        // trailing gap; for count 3, 30 px circles and 15 px spacing: 2*15 + 30 + 30*2 = 120,
        // where the last circle ends.
        int width = (count - 1) * SPACING + pickSize(true) + pickSize(false) * (count - 1);
        // The height is the larger diameter, and centerY is the larger radius, so every circle is
        // vertically centered.
        int height = Math.max(pickSize(false), pickSize(true));
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only redraws; position and offset are ignored, and the highlight moves only in
        // onPageSelected.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
