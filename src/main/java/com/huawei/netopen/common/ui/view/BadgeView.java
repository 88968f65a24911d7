/*
 * Small rounded badge that shows a count as white bold 10sp text on a red background. Construction
 * styles the text, builds the background shape and sets the count to zero. From then on every text
 * change goes through the setText override, which hides the view when the text is null or "0" and
 * shows it otherwise, so the badge is visible only while it has a non-zero label.
 */
package com.huawei.netopen.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.netopen.common.R;

import java.util.Arrays;

/**
 * 角标View
 *
 */
@SuppressLint("AppCompatCustomView")
public final class BadgeView extends TextView {

    /**
     * Added before truncating to int so that dip2Px rounds to the nearest pixel: 5dp at density
     * 2.75 is 13.75 + 0.5 = 14.25, which gives 14.
     */
    private static final float DIP_2_PX_FACTOR = 0.5F;
    private static final int RADIUS_ARRAY_SIZE = 8;
    private static final int TEXT_SIZE = 10;
    private static final int PADDING_SIZE = 5;
    private static final int DIP_SIZE = 8;
    private static final int BADGE_COUNT_THRESHOLD = 99;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dip2Px(float dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + DIP_2_PX_FACTOR);
    }

    private void init() {
        // When the view has no FrameLayout params, including when it has none at all, it gets
        // wrap-content params pinned to the top-right corner.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        // TextView 样式
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        // TextView 内部空间
        setPadding(dip2Px(PADDING_SIZE), dip2Px(1), dip2Px(PADDING_SIZE), dip2Px(1));

        setBackground(DIP_SIZE, getResources().getColor(R.color.red_dot));
        setGravity(Gravity.CENTER);
        // Passes the current text back through the setText override so that the
        // hide-on-null-or-zero visibility rule is applied at once.
        setHideOnNull();
        // A count of 0 becomes the text "0", so a new badge starts hidden.
        setBadgeCount(0);
    }

    private void setHideOnNull() {
        setText(getText());
    }

    public void setBackground(int dipRadius, int badgeColor) {
        int radius = dip2Px(dipRadius);
        float[] radiusArray = new float[RADIUS_ARRAY_SIZE];
        Arrays.fill(radiusArray, radius);
        RoundRectShape roundRect = new RoundRectShape(radiusArray, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
        bgDrawable.getPaint().setColor(badgeColor);
        setBackground(bgDrawable);
    }

    public void setBadgeCount(int count) {
        // Counts above 99 collapse to "99+": 100 shows "99+" and 99 shows "99". A negative count
        // shows its digits and stays visible, because only "0" hides the badge.
        String content = count > BADGE_COUNT_THRESHOLD ? "99+" : String.valueOf(count);
        setText(content);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        setVisibility(text == null || text.toString().equalsIgnoreCase("0") ? GONE : VISIBLE);
        super.setText(text, type);
    }

}
