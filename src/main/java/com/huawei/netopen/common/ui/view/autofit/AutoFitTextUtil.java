/*
 * Builds an AutoFitHelper for a TextView and supplies the line-count and line-width measurements
 * used to fit text. create enables fitting by default. When attributes are given, create reads the
 * auto-fit switch, minimum size and precision from them, falling back to the helper's current
 * values. getMaxLines treats a single-line transformation as one line, and getMaxLineWidth
 * measures either the whole text or the widest laid-out line.
 */
package com.huawei.netopen.common.ui.view.autofit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.netopen.common.R;

/**
 *  类功能描述 工具类
 */
final class AutoFitTextUtil {
    
    private AutoFitTextUtil() {
        
    }
    
    public static AutoFitHelper create(final TextView textView) {
        // With no attributes, the helper keeps its own minimum size and precision and is simply
        // enabled.
        return create(textView, null, 0);
    }
    
    public static AutoFitHelper create(final TextView textView, final AttributeSet attrs) {
        return create(textView, attrs, 0);
    }
    
    public static AutoFitHelper create(final TextView textView, final AttributeSet attrs, final int defStyle) {
        AutoFitHelper helper = new AutoFitHelper(textView);
        boolean isAutoFit = true;
        if (attrs != null) {
            final Context context = textView.getContext();
            // The helper's current values act as fallbacks, so an attribute that is absent leaves
            // that setting unchanged.
            int minTextSize = (int) helper.getMinTextSize();
            float precision = helper.getPrecision();
            
            final TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.AutoFitTextView,
                defStyle,
                0);
            isAutoFit = attributes.getBoolean(R.styleable.AutoFitTextView_isAutoFit, true);
            minTextSize = attributes.getDimensionPixelSize(R.styleable.AutoFitTextView_minTextSize, minTextSize);
            precision = attributes.getFloat(R.styleable.AutoFitTextView_precision, precision);
            attributes.recycle();
            
            // getDimensionPixelSize has already converted to pixels, which is why the unit here is
            // PX.
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize).setPrecision(precision);
        }
        
        // Reached on both paths, so fitting is on unless XML turns it off.
        helper.setEnabled(isAutoFit);
        return helper;
    }
    
    static float getMaxLineWidth(final int maxLines, final TextPaint paint, final CharSequence text,
        final int lineCount, final StaticLayout layout) {
        if (maxLines == 1) {
            // With one line, the layout is ignored and the full text width is measured; empty text
            // gives 0.
            return paint.measureText(text, 0, text.length());
        }
        
        float maxLineWidth = 0;
        // Takes the widest of the first lineCount lines; a lineCount of 0 yields 0.
        for (int i = 0; i < lineCount; i++) {
            if (layout.getLineWidth(i) > maxLineWidth) {
                maxLineWidth = layout.getLineWidth(i);
            }
        }
        return maxLineWidth;
    }
    
    static int getMaxLines(final TextView textView) {
        int maxLines;
        // A single-line transformation forces one line whatever getMaxLines reports.
        if (textView.getTransformationMethod() instanceof SingleLineTransformationMethod) {
            maxLines = 1;
        } else {
            maxLines = textView.getMaxLines();
        }
        return maxLines;
    }
}
