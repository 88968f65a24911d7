/*
 * Draws a vertical wheel of duration items and turns touch gestures into scroller animations that
 * settle on whole item rows. drawItems paints the rows around the current position. It uses
 * updateColorAndAlpha and setWheelPickerTextSize to fade and enlarge each row by its distance from
 * centerLine, and it appends a minute unit to the centered row. onTouchDown stops any running
 * animation. onTouchUp then either scrolls a tapped row to the center or flings and snaps, and
 * posts the inherited scrollRunnable to animate scrollOffset. updateTextBounds and the get*Value
 * methods supply content sizes, and initPaints must run before updateTextBounds because it creates
 * the shared paint.
 */
package com.huawei.netopen.homenetwork.controlv2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.Nullable;

import com.huawei.netopen.common.utils.LinearGradient;

import unnamed.AppResources3;

public class BaseDurationWheelPicker extends BaseSetDurationWheelPicker {

    // touch scroll related fields
    private static final int VELOCITY_UNIT_MS = 1000;
    // fling related fields
    private static final int FLING_MIN_VELOCITY = 50;
    /**
     * With VELOCITY_UNIT_MS at 1000, velocities are in pixels per second, so a fling is capped at
     * 12000 px/s and a release at or below 50 px/s only snaps.
     */
    private static final int MAX_VELOCITY = 12000;
    /**
     * Full opacity; rows fade from this value toward 0 at the edges of visibleRect.
     */
    private static final int MAX_ALPHA = 255;
    protected static final int DEFAULT_PADDING = 2;
    protected static final int DEFAULT_GAP = 2;
    // text size and color
    protected int itemTextSize;
    protected int selectedTextSize;
    protected int selectedTextColor;
    protected int unselectedTextColor;
    /**
     * Line that marks the selected item.
     */
    protected int centerLine; // 中心线位置
    // width and height
    protected int maxItemWidth;
    /**
     * Rows shown on each side of the center row; the wheel shows twice this plus one.
     */
    protected int halfVisibleItemCount;

    // layout result
    protected int centerY;
    protected int centerX;
    protected String titleText;
    protected String label;
    protected int titleTextSize;
    protected int titleColor;
    protected int itemWidthSpace;
    protected int itemHeightSpace;
    protected Paint unselectedPaint;
    protected Paint selectedPaint;
    protected Paint titlePaint;
    // text boundary rectangle
    protected Rect visibleRect;
    /**
     * Bounds of the center row; taps above or below it scroll the tapped row to the center in
     * onTouchUp.
     */
    protected Rect selectedRect;
    protected LinearGradient gradient;
    // touch handling
    protected boolean isTouching;
    /**
     * onTouchUp recycles this tracker and sets it to null, so a new tracker must exist before the
     * next onTouchDown clears it.
     */
    protected VelocityTracker velocityTracker;
    protected int downY;
    protected int lastY;
    private int maxItemHeight;
    /**
     * True when the touch stopped a running animation, so lifting that finger flings or snaps
     * instead of counting as a tap.
     */
    private boolean wasScrolling;

    public BaseDurationWheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the extra scroll needed to snap to the nearest item boundary. With itemHeight 40, a
     * remainder of 15 gives -15 (back), while a remainder of 25 gives 15 (forward to the next
     * item). The sign test reads the parameter.
     */
    private int computeScrollCorrection(int scrollOffset) {
        int correction; // want difference
        if (Math.abs(scrollOffset) <= itemHeight / 2) {
            correction = -scrollOffset;
        } else {
            // Java's % keeps the sign of the dividend: an offset of -145 with itemHeight 40 leaves
            // -25, which gives -40 + 25 = -15 and lands on -160, four whole rows.
            if (scrollOffset >= 0) {
                correction = itemHeight - scrollOffset;
            } else {
                correction = -itemHeight - scrollOffset;
            }
        }
        return correction;
    }

    private int getItemIndex(int position) {
        // Non-cyclic positions are used as they are; drawItems passes them here only when they
        // fall inside the list.
        return cyclic ? getWrappedIndex(position) : position;
    }

    private int getPaintFlag() {
        return Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG;
    }

    private void updateColorAndAlpha(int distanceToCenter, int itemCenterY) {
        if (textGradual) {
            // Within one row of the center, both paints take a gradient color at ratio 1 -
            // distance/itemHeight, so distance 10 and itemHeight 40 give 0.75; farther rows use
            // the plain colors.
            if (distanceToCenter < itemHeight) {
                float ratio = 1F - (float) distanceToCenter / itemHeight;
                selectedPaint.setColor(gradient.getColor(ratio));
                unselectedPaint.setColor(gradient.getColor(ratio));
            } else {
                selectedPaint.setColor(selectedTextColor);
                unselectedPaint.setColor(unselectedTextColor);
            }
            float position;
            // Alpha falls linearly from 255 at centerLine to 0 at the top or bottom of
            // visibleRect. With centerLine 120, a row at y 60 gets 255 * 0.5 = 127, and rows past
            // an edge clamp to 0.
            if (itemCenterY > centerLine) {
                position = (float) (visibleRect.height() - itemCenterY) / (visibleRect.height() - centerLine);
            } else {
                position = (float) itemCenterY / centerLine;
            }
            int alpha = (int) (MAX_ALPHA * Math.max(0, position));
            selectedPaint.setAlpha(alpha);
            unselectedPaint.setAlpha(alpha);
        }
    }

    private void setWheelPickerTextSize(int distanceToCenter) {
        if (!zoomInSelectedItem) {
            selectedPaint.setTextSize(itemTextSize);
            unselectedPaint.setTextSize(itemTextSize);
        }
        // Text size grows linearly toward selectedTextSize as a row nears the center: itemTextSize
        // 16, selectedTextSize 20, itemHeight 40 and distance 10 give 16 + 4 * 0.75 = 19.
        if (distanceToCenter < itemHeight) {
            int textDiffSize = selectedTextSize - itemTextSize;
            float zoomRatio = (float) (itemHeight - distanceToCenter) / itemHeight;
            // adjust font to simulate 3D effect
            selectedPaint.setTextSize(itemTextSize + textDiffSize * zoomRatio);
            unselectedPaint.setTextSize(itemTextSize + textDiffSize * zoomRatio);
        } else {
            selectedPaint.setTextSize(itemTextSize);
            unselectedPaint.setTextSize(itemTextSize);
        }
    }

    protected void drawItems(Canvas canvas, int position) {
        int itemCount = items.size();
        // include one extra item above and below the visible ones
        for (int currentYPosition = position - halfVisibleItemCount - 1; currentYPosition <=
                position + halfVisibleItemCount + 1; currentYPosition++) {
            // Without cycling, positions before 0 or past the last item are left blank.
            if (cyclic || (!cyclic && currentYPosition >= 0 && currentYPosition <= itemCount - 1)) {
                String itemValue = items.get(getItemIndex(currentYPosition));
                // text center point in canvas
                int itemCenterY = centerY + (currentYPosition + halfVisibleItemCount) * itemHeight + scrollOffset;
                int distanceToCenter = Math.abs(centerLine - itemCenterY);
                updateColorAndAlpha(distanceToCenter, itemCenterY);
                setWheelPickerTextSize(distanceToCenter);

                // Only a row within half a row height of centerLine counts as selected. It gets
                // the selected paint and a unit suffix: the minute string resource for "0" and
                // "1", and the minutes resource for any other value.
                if (distanceToCenter < (itemHeight / 2)) {
                    if ("0".equals(itemValue) || "1".equals(itemValue)) {
                        itemValue = itemValue + getResources().getString(AppResources3.StringIds.minute);
                    } else {
                        itemValue = itemValue + getResources().getString(AppResources3.StringIds.minutes);
                    }
                    canvas.drawText(itemValue, centerX, itemCenterY, selectedPaint);
                } else {
                    canvas.drawText(itemValue, centerX, itemCenterY, unselectedPaint);
                }
            }
        }
    }

    /**
     * The paints keep the sizes and colors read from the fields at this call. Item and selected
     * text is centered on the x passed to drawText, while the title is left aligned.
     */
    protected void initPaints() {
        paint = new Paint(getPaintFlag());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        unselectedPaint = new Paint(getPaintFlag());
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(unselectedTextColor);
        unselectedPaint.setTextSize(itemTextSize);

        selectedPaint = new Paint(getPaintFlag());
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(selectedTextColor);
        selectedPaint.setTextSize(selectedTextSize);

        titlePaint = new Paint(getPaintFlag());
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setColor(titleColor);
        titlePaint.setTextSize(titleTextSize);
    }

    /**
     * EXACTLY uses the given size. AT_MOST caps the content size by the spec size, and UNSPECIFIED
     * uses the content size.
     */
    protected int resolveSize(int specMode, int specSize, int contentSize) {
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            return Math.min(specSize, contentSize);
        } else { // UNSPECIFIED
            return contentSize;
        }
    }

    protected int getHeightValue() {
        // Content height gives each visible row the tallest text height plus itemHeightSpace: (30
        // + 10) * 3 rows + padding 4 + 4 = 128.
        return (maxItemHeight + itemHeightSpace) * getVisibleItemCount() + getPaddingTop() + getPaddingBottom();
    }

    public int getVisibleItemCount() {
        // Always odd, so exactly one row sits at the center.
        return halfVisibleItemCount * 2 + 1; // 奇数
    }

    protected int getWidthValue() {
        return maxItemWidth + itemWidthSpace + getPaddingLeft() + getPaddingRight();
    }

    protected void onTouchDown(MotionEvent event) {
        // Stopping a running animation marks the gesture as a scroll so it is not taken as a tap;
        // both y marks start at the touch point.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            wasScrolling = true;
        } else {
            wasScrolling = false;
        }

        velocityTracker.clear();

        downY = (int) event.getY();
        lastY = (int) event.getY();

        isTouching = true;
    }

    protected void onTouchUp(MotionEvent event) {
        int correction;
        // A tap is a touch that neither stopped an animation nor moved, judged by downY equal to
        // lastY.
        if (!wasScrolling && (downY == lastY)) {
            performClick();

            //click item, then scroll to center, Roll a few lines
            if (event.getY() < selectedRect.top) {
                // Scrolls by whole rows: a tap 50 px above selectedRect with itemHeight 40 gives
                // 50 / 40 + 1 = 2 rows, an offset of +80; taps below scroll by a negative amount.
                int maxLines = (int) (selectedRect.top - event.getY()) / itemHeight + 1;
                scroller.startScroll(0, scrollOffset, 0, (maxLines) * itemHeight);
            } else if (event.getY() > selectedRect.bottom) {
                int minLines = (int) (event.getY() - selectedRect.bottom) / itemHeight + 1;
                scroller.startScroll(0, scrollOffset, 0, -(minLines) * itemHeight);
            }
        } else {
            velocityTracker.computeCurrentVelocity(VELOCITY_UNIT_MS, MAX_VELOCITY);
            int velocity = (int) velocityTracker.getYVelocity();
            // A fast release flings within the scroll bounds, then moves the fling's end point to
            // a row boundary; a slow release only snaps the current offset.
            if (Math.abs(velocity) > FLING_MIN_VELOCITY) {
                scroller.fling(0, scrollOffset, 0, velocity, 0, 0, minScrollY, maxScrollY);
                correction = computeScrollCorrection(scroller.getFinalY() % itemHeight);
                scroller.setFinalY(scroller.getFinalY() + correction);
            } else {
                correction = computeScrollCorrection(scrollOffset % itemHeight);
                scroller.startScroll(0, scrollOffset, 0, correction);
            }
        }

        // Cyclic bounds span the full int range, so only a non-cyclic wheel needs its target
        // clamped to the list.
        if (!cyclic) {
            if (scroller.getFinalY() > maxScrollY) {
                scroller.setFinalY(maxScrollY);
            } else if (scroller.getFinalY() < minScrollY) {
                scroller.setFinalY(minScrollY);
            }
        }

        // The new Handler uses the Looper of the thread handling the touch, and scrollRunnable
        // then re-posts itself until the scroller ends.
        final Handler handler = new Handler();
        handler.post(scrollRunnable);
        velocityTracker.recycle();
        velocityTracker = null;
    }

    protected void updateTextBounds() {
        maxItemWidth = 0;
        maxItemHeight = 0;

        if (items.isEmpty()) {
            return;
        }

        // Measures with the larger of the two text sizes so the enlarged center row fits.
        paint.setTextSize(Math.max(selectedTextSize, itemTextSize));
        // Width comes from the title text when there is one, otherwise from the first item only;
        // an empty list leaves both sizes at 0.
        maxItemWidth = (int) (TextUtils.isEmpty(titleText) ? paint.measureText(items.get(0)) : paint.measureText(
                titleText));

        Paint.FontMetrics metrics = paint.getFontMetrics();
        maxItemHeight = (int) (metrics.bottom - metrics.top);
    }
}
