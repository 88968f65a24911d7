/*
 * Text view that hands its auto-sizing to an AutoFitHelper built from the same attributes and
 * default style, and registers itself as the size-change listener with an empty callback. The
 * line-count and text-size setters pass their values on to the helper so fitting follows them.
 * Each override checks for a null helper, because the superclass constructor runs before init
 * assigns it, and any such early call reaches only the superclass.
 */
package com.huawei.netopen.common.ui.view.autofit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * <b>Description:</b><br>
 * 自适应文本框
 */
public class AutoFitTextView extends AppCompatTextView implements AutoFitHelper.OnTextSizeChangeListener {
    
    private AutoFitHelper mHelper;
    
    /**
     * <默认构造函数>
     * 
     * @param context
     *            context
     */
    public AutoFitTextView(final Context context) {
        super(context);
        init(null, 0);
    }
    
    /**
     * <默认构造函数>
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     */
    public AutoFitTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }
    
    /**
     * <默认构造函数>
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     * @param defStyle
     *            defStyle
     */
    public AutoFitTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }
    
    private void init(final AttributeSet attrs, final int defStyle) {
        // addOnTextSizeChangeListener returns the helper, so the chain stores it in mHelper.
        mHelper = AutoFitTextUtil.create(this, attrs, defStyle).addOnTextSizeChangeListener(this);
    }
    
    @Override
    public void onTextSizeChange(final float textSize, final float oldTextSize) {
        // Do nothing.
    }
    
    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        if (mHelper != null) {
            // Both setLines and setMaxLines forward the count to the helper as its maximum lines.
            mHelper.setMaxLines(lines);
        }
    }
    
    @Override
    public void setMaxLines(final int maxlines) {
        super.setMaxLines(maxlines);
        if (mHelper != null) {
            mHelper.setMaxLines(maxlines);
        }
    }
    
    @Override
    public void setTextSize(final int unit, final float size) {
        super.setTextSize(unit, size);
        if (mHelper != null) {
            // The helper receives the same unit and size that the superclass just applied.
            mHelper.setTextSize(unit, size);
        }
    }
}
