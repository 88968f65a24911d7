/*
 * Number picker that shows one value in a non-focusable text field; vertical drags and flings
 * change it by one per item height, wrapping from the maximum to the minimum and back. While
 * enabled it takes every touch: moves feed dragRemainder, which stepBy turns into whole steps, and
 * a fast release starts flingScroller, whose offset computeScroll turns into steps frame by frame.
 * Every change goes through setValueInternal, which wraps the value, refreshes the text and, for
 * touch changes, notifies the listener.
 */
package com.huawei.netopen.common.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.netopen.app.R;

import java.util.Locale;

/**
 * 数值选择器：显示当前值，上下拖动或快速滑动逐个切换，到头后循环
 */
public class NumberPicker extends LinearLayout {
    private static final long DEFAULT_LONG_PRESS_UPDATE_INTERVAL = 300L;

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale; 5 becomes "05".
     */
    private static final Formatter TWO_DIGIT_FORMATTER = value -> String.format(Locale.ENGLISH, "%02d", value);

    private final EditText input;

    private final ViewScroller flingScroller;

    private final int minFlingVelocity;

    private int minValue;

    private int maxValue;

    private int value;

    private String[] displayedValues;

    private Formatter formatter;

    private OnValueChangeListener onValueChangeListener;

    private long longPressUpdateInterval = DEFAULT_LONG_PRESS_UPDATE_INTERVAL;

    private VelocityTracker velocityTracker;

    private float lastY;

    /**
     * Upward drag in pixels not yet turned into a whole step; negative means downward.
     */
    private float dragRemainder;

    /**
     * Part of the fling's y offset already turned into steps.
     */
    private int lastFlingY;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        input = new EditText(context);
        input.setId(R.id.np_number_picker_input);
        input.setGravity(Gravity.CENTER);
        input.setFocusable(false);
        input.setBackground(null);
        addView(input, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        flingScroller = new ViewScroller(context, new DecelerateInterpolator(), true);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        updateInput();
    }

    /**
     * 两位数格式（如"05"）
     *
     * @return 格式化器
     */
    public static Formatter getTwoDigitFormatter() {
        return TWO_DIGIT_FORMATTER;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Raising the maximum keeps the range at least one value wide before the current value is
        // wrapped into it.
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        setValueInternal(value, false);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Lowering the minimum keeps the range at least one value wide before the current value is
        // wrapped into it.
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        setValueInternal(value, false);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Values set from code never notify the listener; only touch-driven changes do.
        setValueInternal(value, false);
    }

    public void setDisplayedValues(String[] displayedValues) {
        // Entry i labels value minValue + i; the array is copied, so later changes to the caller's
        // array don't show.
        this.displayedValues = displayedValues == null ? null : displayedValues.clone();
        updateInput();
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        updateInput();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    public void setOnLongPressUpdateInterval(long interval) {
        this.longPressUpdateInterval = interval;
    }

    private void setValueInternal(int newValue, boolean notify) {
        int range = maxValue - minValue + 1;
        int wrapped = newValue;
        if (wrapped > maxValue) {
            // Example with 0..59 (range 60): 61 becomes 0 + 61 % 60 = 1, and -1 becomes 59 - 60 %
            // 60 = 59, so stepping past either end continues from the other.
            wrapped = minValue + (wrapped - minValue) % range;
        } else if (wrapped < minValue) {
            wrapped = maxValue - (maxValue - wrapped) % range;
        }
        int old = value;
        value = wrapped;
        updateInput();
        if (notify && old != value && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, old, value);
        }
    }

    private void updateInput() {
        String text;
        // A label is used only when the array covers this value; otherwise the formatter, and
        // without one the plain decimal number.
        if (displayedValues != null && value - minValue >= 0 && value - minValue < displayedValues.length) {
            text = displayedValues[value - minValue];
        } else if (formatter != null) {
            text = formatter.format(value);
        } else {
            text = String.valueOf(value);
        }
        input.setText(text);
    }

    private int itemHeight() {
        // At least 1, so the step divisions work before the text field has been laid out.
        return Math.max(input.getHeight(), 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While enabled, every touch comes to this view instead of the text field.
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling so the finger takes over.
                flingScroller.forceFinished(true);
                lastY = event.getY();
                dragRemainder = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers y, so the difference is positive and raises the value.
                dragRemainder += lastY - event.getY();
                lastY = event.getY();
                stepBy(dragRemainder);
                return true;
            case MotionEvent.ACTION_UP:
                // 1000 gives the velocity in pixels per second, the unit of the platform's minimum
                // fling velocity it is compared with.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastFlingY = 0;
                    // Negating the velocity makes an upward fling (negative y velocity) move the
                    // scroller forward, raising the value like an upward drag; starting at 0
                    // matches lastFlingY.
                    flingScroller.fling(new FlingParameter(0, 0, 0, -velocity, 0, 0, Integer.MIN_VALUE,
                            Integer.MAX_VALUE));
                    invalidate();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel starts no fling; the tracker is released so the next gesture starts
                // fresh.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
            default:
                return true;
        }
    }

    private void stepBy(float distance) {
        // The cast cuts toward zero; with item height 50, 120 px gives 2 steps and leaves 20,
        // while -70 px gives -1 step and leaves -20.
        int steps = (int) (distance / itemHeight());
        if (steps != 0) {
            dragRemainder -= steps * itemHeight();
            setValueInternal(value + steps, true);
        }
    }

    @Override
    public void computeScroll() {
        if (flingScroller.isFinished()) {
            return;
        }
        flingScroller.calculateScrollOffset();
        int currY = flingScroller.getCurrY();
        // The scroller's y is read as the total offset since the fling began; only whole item
        // heights are applied and the rest waits for later frames.
        int steps = (currY - lastFlingY) / itemHeight();
        if (steps != 0) {
            lastFlingY += steps * itemHeight();
            setValueInternal(value + steps, true);
        }
        if (!flingScroller.isFinished()) {
            // Keeps requesting frames until the scroller reports it is finished.
            postInvalidateOnAnimation();
        }
    }

    /**
     * 数值显示格式
     */
    public interface Formatter {
        String format(int value);
    }

    /**
     * 数值变化监听
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
