/*
 * Shrinks a TextView's text size, never below a minimum, until the text fits the view's inner
 * width within the allowed line count. Any change to the text, the width, the limits or the
 * original size calls autoFit, which binary-searches between the minimum and the original size
 * using a private copy of the view's paint; applySize then sets the result in pixels and informs
 * the size listeners. setEnabled adds or removes the text and layout listeners, and while disabled
 * autoFit does nothing.
 */
package com.huawei.netopen.common.ui.view.autofit;

import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 让TextView的字号在不小于最小字号的前提下缩小，使文字在控件宽度与最大行数内放下
 */
public class AutoFitHelper {
    /**
     * Default minimum in sp, turned into pixels by the constructor; e.g. at scaledDensity 2 it
     * becomes 16 px.
     */
    private static final int DEFAULT_MIN_TEXT_SIZE = 8;

    /**
     * The search stops once the fitting and failing sizes are within this many pixels.
     */
    private static final float DEFAULT_PRECISION = 0.5f;

    private final TextView textView;

    /**
     * Scratch paint, copied from the view before each measurement, so trial sizes never touch the
     * view's own paint.
     */
    private final TextPaint paint = new TextPaint();

    private final List<OnTextSizeChangeListener> listeners = new ArrayList<>();

    private float minTextSize;

    private float maxTextSize;

    private float precision = DEFAULT_PRECISION;

    private int maxLines;

    private boolean enabled;

    /**
     * Set only while applySize changes the view's size, so setTextSize ignores calls made during
     * that change and a fitted size never becomes the new maximum.
     */
    private boolean isAutoFitting;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            autoFit();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final View.OnLayoutChangeListener layoutListener =
        (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only width changes re-fit; a height change alone doesn't change how the text wraps.
            if (right - left != oldRight - oldLeft) {
                autoFit();
            }
        };

    AutoFitHelper(TextView textView) {
        this.textView = textView;
        float scaledDensity = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
        minTextSize = DEFAULT_MIN_TEXT_SIZE * scaledDensity;
        // The view's size at construction is taken as the original, largest size; later changes to
        // it come through setTextSize.
        maxTextSize = textView.getTextSize();
        maxLines = AutoFitTextUtil.getMaxLines(textView);
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public AutoFitHelper setMinTextSize(int unit, float size) {
        Resources res = textView.getContext().getResources();
        // Example: COMPLEX_UNIT_SP with 12 at scaledDensity 3 gives 36 px.
        minTextSize = TypedValue.applyDimension(unit, size, res.getDisplayMetrics());
        autoFit();
        return this;
    }

    public float getPrecision() {
        return precision;
    }

    public AutoFitHelper setPrecision(float precision) {
        this.precision = precision;
        autoFit();
        return this;
    }

    public AutoFitHelper setMaxLines(int lines) {
        maxLines = lines;
        autoFit();
        return this;
    }

    /**
     * 设置控件的原始（最大）字号
     */
    public AutoFitHelper setTextSize(int unit, float size) {
        if (isAutoFitting) {
            return this;
        }
        Resources res = textView.getContext().getResources();
        maxTextSize = TypedValue.applyDimension(unit, size, res.getDisplayMetrics());
        autoFit();
        return this;
    }

    public AutoFitHelper setEnabled(boolean enabled) {
        // Acting only on a real change keeps the listeners from being added twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                autoFit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                // Disabling restores the original size instead of leaving a shrunken one.
                applySize(maxTextSize);
            }
        }
        return this;
    }

    public AutoFitHelper addOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        listeners.add(listener);
        return this;
    }

    private void autoFit() {
        if (!enabled) {
            return;
        }
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        CharSequence text = textView.getText();
        // Before layout the width is 0 or less, and empty text has nothing to fit; the size is
        // left alone, and the layout listener runs again once the width changes.
        if (width <= 0 || text == null || text.length() == 0) {
            return;
        }
        float size = maxTextSize;
        // Text that fits at the original size gets it back, which also undoes an earlier shrink.
        if (!fits(text, size, width)) {
            float low = minTextSize;
            float high = maxTextSize;
            // low always holds a size that fits (or the minimum) and high one that fails; e.g. min
            // 16, max 48, precision 0.5: 32 fits so low is 32, 40 fails so high is 40, 36 fits so
            // low is 36, and so on until the gap is 0.5 or less.
            while (high - low > precision) {
                float mid = (low + high) / 2;
                if (fits(text, mid, width)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            // If even the minimum doesn't fit, low never moved and the minimum is used, so the
            // text may still overflow.
            size = Math.max(low, minTextSize);
        }
        applySize(size);
    }

    private boolean fits(CharSequence text, float size, int width) {
        paint.set(textView.getPaint());
        paint.setTextSize(size);
        // Single-line text is judged by its width at this size only.
        if (maxLines == 1) {
            return AutoFitTextUtil.getMaxLineWidth(1, paint, text, 1, null) <= width;
        }
        // Wrapping at the available width gives the line count; with maxLines 0 or less any count
        // passes, otherwise both the count and the widest of the lines must fit.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        int lines = layout.getLineCount();
        return (maxLines <= 0 || lines <= maxLines)
                && AutoFitTextUtil.getMaxLineWidth(maxLines, paint, text, lines, layout) <= width;
    }

    private void applySize(float size) {
        float old = textView.getTextSize();
        // Differences under 0.01 px count as no change, so no relayout or listener call follows.
        if (Math.abs(old - size) < 0.01f) {
            return;
        }
        isAutoFitting = true;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        isAutoFitting = false;
        for (OnTextSizeChangeListener listener : listeners) {
            // Listeners receive the new and the previous size, both in pixels.
            listener.onTextSizeChange(size, old);
        }
    }

    /**
     * 字号变化监听
     */
    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float textSize, float oldTextSize);
    }
}
