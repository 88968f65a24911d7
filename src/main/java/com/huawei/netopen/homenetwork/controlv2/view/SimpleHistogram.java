/*
 * Draws one row per value: the name at the left edge, a bar whose length is the value's share of
 * the largest value, and the label just past the bar's end. setData parses and stores three
 * aligned lists. onMeasure takes the height from the row count, and onDraw lays out each row
 * within the current width.
 */
package com.huawei.netopen.homenetwork.controlv2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bar chart: one row per entry with the name, a bar scaled to the largest value and the
 * value's label. Values that are not numbers count as 0.
 */
public class SimpleHistogram extends View {
    private final List<Float> values = new ArrayList<>();

    private final List<String> names = new ArrayList<>();

    private final List<String> labels = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Each row is a fixed 32 dp, so the view height grows linearly with the number of entries.
     */
    private final int rowHeight;

    public SimpleHistogram(Context context) {
        this(context, null);
    }

    public SimpleHistogram(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(dp(12));
        barPaint.setColor(0xFFFF8A00);
        rowHeight = (int) dp(32);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The three lists are index-aligned: the value, the name under it and the label drawn beside the
     * bar. Empty lists clear the chart.
     */
    public void setData(List<String> values, List<String> names, List<String> labels) {
        this.values.clear();
        this.names.clear();
        this.labels.clear();
        // The value list sets the row count. Missing names or labels become "" and extra ones are
        // ignored. None of the three lists may be null.
        for (int i = 0; i < values.size(); i++) {
            this.values.add(parse(values.get(i)));
            this.names.add(i < names.size() ? names.get(i) : "");
            this.labels.add(i < labels.size() ? labels.get(i) : "");
        }
        requestLayout();
        invalidate();
    }

    private static float parse(String value) {
        try {
            // Negative numbers become 0, and null or text such as "abc" ends in the catch as 0.
            return Math.max(0F, Float.parseFloat(value));
        } catch (NumberFormatException | NullPointerException e) {
            return 0F;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Three entries with no padding, at 32 dp rows and density 2, give 192 px, which is then
        // resolved against the height spec.
        int height = getPaddingTop() + getPaddingBottom() + rowHeight * values.size();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = 0F;
        for (Float value : values) {
            max = Math.max(max, value);
        }
        // Names and labels each reserve a quarter of the width. At 400 px with no padding, the
        // bars get the remaining 200 px.
        float nameWidth = getWidth() / 4F;
        float labelWidth = getWidth() / 4F;
        float barSpace = getWidth() - getPaddingLeft() - getPaddingRight() - nameWidth - labelWidth;
        for (int i = 0; i < values.size(); i++) {
            float top = getPaddingTop() + i * rowHeight;
            float baseline = top + rowHeight / 2F - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(names.get(i), getPaddingLeft(), baseline, textPaint);
            float left = getPaddingLeft() + nameWidth;
            // With values 5 and 10 the bars are 100 and 200 px wide. When every value is 0, each
            // bar has zero width.
            float barWidth = max > 0 ? barSpace * values.get(i) / max : 0;
            // The bar fills the middle half of the row, from a quarter to three quarters of its
            // height.
            canvas.drawRect(left, top + rowHeight / 4F, left + barWidth, top + rowHeight * 3 / 4F, barPaint);
            canvas.drawText(labels.get(i), left + barWidth + dp(4), baseline, textPaint);
        }
    }
}
