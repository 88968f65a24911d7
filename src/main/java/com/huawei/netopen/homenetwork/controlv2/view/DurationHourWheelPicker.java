/*
 * A scrolling wheel that turns any list into strings and shows them in rows. The selected band
 * sits halfVisibleItemCount rows below the top. onSizeChanged derives the row height, the text
 * baseline and the selected band from the view size. onDraw paints an optional curtain over the
 * band and then the rows, starting from the index implied by scrollOffset. Dragging moves
 * scrollOffset within minScrollY and maxScrollY, and onTouchUp takes over on release. scrollOffset
 * equals minus itemHeight times currentPosition, and setDataList and onSizeChanged both rebuild it
 * that way.
 */
package com.huawei.netopen.homenetwork.controlv2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.huawei.netopen.common.utils.LinearGradient;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of duration items: holds the data list and the styling that the hour and minute pickers
 * set, and does the measuring, drawing and touch scrolling on top of the base wheel.
 *
 * @param <T> type of the items handed in; each is shown by its string value
 */
public class DurationHourWheelPicker<T> extends BaseDurationWheelPicker {
    private static final int DEFAULT_HALF_VISIBLE = 2;

    private boolean showCurtain;

    private boolean showCurtainBorder;

    @ColorInt
    private int curtainColor = Color.WHITE;

    @ColorInt
    private int curtainBorderColor = Color.LTGRAY;

    /**
     * One paint serves both the curtain fill and its border, so each pass sets the style and color
     * before drawing.
     */
    private final Paint curtainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DurationHourWheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        items = new ArrayList<>();
        scroller = new Scroller(context);
        itemTextSize = spToPx(16);
        selectedTextSize = spToPx(18);
        unselectedTextColor = Color.GRAY;
        selectedTextColor = Color.BLACK;
        titleColor = Color.BLACK;
        titleTextSize = spToPx(14);
        halfVisibleItemCount = DEFAULT_HALF_VISIBLE;
        itemWidthSpace = spToPx(16);
        itemHeightSpace = spToPx(12);
        visibleRect = new Rect();
        selectedRect = new Rect();
        initPaints();
        // The gradient runs from the unselected to the selected text color. Both color setters
        // rebuild it so that it matches the current pair.
        gradient = new LinearGradient(unselectedTextColor, selectedTextColor);
    }

    private int spToPx(float value) {
        // The cast truncates: 14 sp at a scaled density of 2.625 is 36.75, so 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    public void setDataList(List<T> dataList) {
        // String.valueOf shows a null element as "null". dataList itself must not be null.
        List<String> texts = new ArrayList<>();
        for (T data : dataList) {
            texts.add(String.valueOf(data));
        }
        items = texts;
        // Keeps the position inside the new list. Going from 24 items at position 15 to 10 items
        // moves it to 9, and an empty list gives 0.
        if (currentPosition > items.size() - 1) {
            currentPosition = Math.max(0, items.size() - 1);
        }
        // With itemHeight 60 and position 9 the offset is -540. onSizeChanged computes it again
        // once the real row height is known.
        scrollOffset = -itemHeight * currentPosition;
        updateTextBounds();
        updateScrollBounds();
        requestLayout();
        postInvalidate();
    }

    /**
     * Items are shown by their plain string value; no number format is applied.
     */
    public void setDataFormat() {
        postInvalidate();
    }

    public void setItemMaximumWidthText(String text) {
        // Layout is requested because the measured width can change with the recomputed text
        // bounds.
        titleText = text;
        updateTextBounds();
        requestLayout();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurtainBorderColor(@ColorInt int color) {
        curtainBorderColor = color;
        postInvalidate();
    }

    public void setCurtainColor(@ColorInt int color) {
        curtainColor = color;
        postInvalidate();
    }

    public void setShowCurtain(boolean showCurtain) {
        this.showCurtain = showCurtain;
        postInvalidate();
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        this.showCurtainBorder = showCurtainBorder;
        postInvalidate();
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        // Only a new layout is requested. The row height and the selected band are derived in
        // onSizeChanged.
        this.halfVisibleItemCount = halfVisibleItemCount;
        requestLayout();
    }

    public void setItemHeightSpace(int space) {
        itemHeightSpace = space;
        requestLayout();
    }

    public void setItemWidthSpace(int space) {
        itemWidthSpace = space;
        requestLayout();
    }

    public void setTextColor(@ColorInt int color) {
        unselectedTextColor = color;
        unselectedPaint.setColor(color);
        gradient = new LinearGradient(unselectedTextColor, selectedTextColor);
        postInvalidate();
    }

    public void setSelectedItemTextColor(@ColorInt int color) {
        selectedTextColor = color;
        selectedPaint.setColor(color);
        gradient = new LinearGradient(unselectedTextColor, selectedTextColor);
        postInvalidate();
    }

    public void setTextSize(int size) {
        itemTextSize = size;
        // The text size affects the measured size, so the bounds are recomputed and a layout is
        // requested, not just a redraw.
        unselectedPaint.setTextSize(size);
        updateTextBounds();
        requestLayout();
    }

    public void setSelectedItemTextSize(int size) {
        selectedTextSize = size;
        selectedPaint.setTextSize(size);
        updateTextBounds();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateTextBounds();
        int width = resolveSize(MeasureSpec.getMode(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec),
                getWidthValue());
        int height = resolveSize(MeasureSpec.getMode(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec),
                getHeightValue());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        visibleRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        // Integer division drops the remainder: a 301 px area with getVisibleItemCount() of 5
        // gives rows of 60 px.
        itemHeight = visibleRect.height() / getVisibleItemCount();
        centerX = visibleRect.centerX();
        Paint.FontMetrics metrics = selectedPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent places the baseline
        // where selected text is centred vertically in the top row.
        centerY = (int) (visibleRect.top + itemHeight / 2F - (metrics.ascent + metrics.descent) / 2);
        // With itemHeight 60 and halfVisibleItemCount 2, this baseline and the band below lie 120
        // px lower than the top row, and the band spans 120 to 180 px from the top.
        centerLine = centerY + halfVisibleItemCount * itemHeight;
        int selectedTop = visibleRect.top + halfVisibleItemCount * itemHeight;
        selectedRect.set(visibleRect.left, selectedTop, visibleRect.right, selectedTop + itemHeight);
        updateScrollBounds();
        // The offset is rebuilt from the kept position, so a resize keeps the same item selected.
        scrollOffset = -itemHeight * currentPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The curtain is drawn before the rows so the text stays on top of it.
        if (showCurtain) {
            curtainPaint.setStyle(Paint.Style.FILL);
            curtainPaint.setColor(curtainColor);
            canvas.drawRect(selectedRect, curtainPaint);
        }
        if (showCurtainBorder) {
            curtainPaint.setStyle(Paint.Style.STROKE);
            curtainPaint.setColor(curtainBorderColor);
            canvas.drawLine(selectedRect.left, selectedRect.top, selectedRect.right, selectedRect.top, curtainPaint);
            canvas.drawLine(selectedRect.left, selectedRect.bottom, selectedRect.right, selectedRect.bottom,
                    curtainPaint);
        }
        // This return also avoids dividing by an itemHeight of 0 before the first size change.
        if (itemHeight <= 0 || items.isEmpty()) {
            return;
        }
        // Integer division gives the row index at the top: an offset of -125 with 60 px rows gives
        // 2.
        drawItems(canvas, -scrollOffset / itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent take the touches while there is nothing to scroll.
        if (itemHeight <= 0 || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from intercepting the drag once it has started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the finger's travel since lastY. Going from 400 to 380 is -20, so -540
                // becomes -560, still kept within minScrollY and maxScrollY.
                int move = (int) event.getY() - lastY;
                int target = scrollOffset + move;
                scrollOffset = Math.max(minScrollY, Math.min(maxScrollY, target));
                lastY = (int) event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                onTouchUp(event);
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
