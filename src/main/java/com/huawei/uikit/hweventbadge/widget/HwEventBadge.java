package com.huawei.uikit.hweventbadge.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AppResources;
import unnamed.ComponentLoader;
import unnamed.HwEventBadgeDrawable;
import unnamed.ThemeContextUtils;

/**
 * HwEventBadge shows the number of some events.
 * The badge is drawn by a HwEventBadgeDrawable set as the view background.
 */
public class HwEventBadge extends View {
    private static final int MODE_DOT = 1;

    private static final int INVALID_MODE = -1;

    private HwEventBadgeDrawable drawable;

    public HwEventBadge(@NonNull Context context) {
        this(context, null);
    }

    public HwEventBadge(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, AppResources.attr.hwEventBadgeStyle);
    }

    public HwEventBadge(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The base constructor gets the themed context, so attributes resolve against the badge
        // theme; the drawable is then initialised from super.getContext() so it reads the same
        // themed context.
        super(wrapContext(context, defStyleAttr), attributeSet, defStyleAttr);
        drawable = new HwEventBadgeDrawable();
        drawable.init(super.getContext(), attributeSet, defStyleAttr);
        // The drawable is installed as background, so getSuggestedMinimumWidth/Height in onMeasure
        // reflect the drawable's minimum size.
        setBackground(drawable);
    }

    /**
     * Only EXACTLY honours the spec size; UNSPECIFIED and AT_MOST both return defaultSize, even
     * when it exceeds an AT_MOST limit.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // we must be this size
            result = specSize;
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            // unspecified: use the suggested minimum size
            result = defaultSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // at most: still use the suggested minimum size
            result = defaultSize;
        } else {
            result = defaultSize;
        }

        return result;
    }

    private static Context wrapContext(Context context, int defStyleAttr) {
        return ThemeContextUtils.obtainThemedContext(context, defStyleAttr, AppResources.style.Theme_Emui_HwEventBadge);
    }

    /**
     * Gets an eventbadge view from the component loader.
     *
     * @param context the app context
     * @return the eventbadge instance. If instance cannot be gotten, return null.
     */
    @Nullable
    public static HwEventBadge obtain(@NonNull Context context) {
        Class<HwEventBadge> type = HwEventBadge.class;
        // The lookup key is built from the context with the fixed arguments 1 and 1; resolve then
        // gets a chance to replace the looked-up object.
        Object object = ComponentLoader.lookup(context, type, ComponentLoader.createKey(context, 1, 1));
        object = ComponentLoader.resolve(context, object, type);
        // Any result that is not a HwEventBadge, including null, is reported as null instead of
        // failing with a cast exception.
        return object instanceof HwEventBadge ? (HwEventBadge) object : null;
    }

    /**
     * Gets the HwEventBadgeDrawable of the view.
     *
     * @return the drawable of the event badge, may be null.
     */
    public HwEventBadgeDrawable getHwEventBadgeDrawable() {
        return drawable;
    }

    /**
     * Gets the view mode of the event badge.
     *
     * @return the view mode of the event badge, or INVALID_MODE if there is no drawable
     */
    public int getMode() {
        if (drawable != null) {
            return drawable.getMode();
        } else {
            return INVALID_MODE;
        }
    }

    /**
     * Get text paint of this view.
     *
     * @return the text paint of this view
     */
    @Nullable
    public TextPaint getTextPaint() {
        if (drawable == null) {
            return null;
        }
        return drawable.getTextPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = ((getSuggestedMinimumWidth()));
        int minHeight = ((getSuggestedMinimumHeight()));
        int width = measureDimension(minWidth, widthMeasureSpec);
        int height = measureDimension(minHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Sets the event badge view of the background color.
     *
     * @param color the background color of the event badge
     */
    @Override
    public void setBackgroundColor(int color) {
        // This overrides View.setBackgroundColor so the drawable keeps its shape; without a
        // drawable the call is ignored.
        if (drawable != null) {
            drawable.setBackgroundColor(color);
        }
    }

    /**
     * Sets the number of events.
     *
     * @param count Specifies an integer of events
     */
    public void setCount(int count) {
        // Setting the same count again does nothing, avoiding redundant layout passes.
        if (drawable != null && drawable.getCount() != count) {
            drawable.setCount(count);
            // mode 2 changes the badge size with the count
            if (drawable.getMode() == 2) {
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * Sets the number of events.
     *
     * @param count Specifies an integer of events
     * @param maxCount Specifies an integer for the maximum displayable number of event badge
     */
    public void setCount(int count, int maxCount) {
        if (drawable != null) {
            // A change in either the count or the maximum is enough to update the drawable.
            if (drawable.getCount() != count || drawable.getMaxCount() != maxCount) {
                drawable.setCount(count, maxCount);
                if (drawable.getMode() == 2) {
                    requestLayout();
                    invalidate();
                }
            }
        }
    }

    /**
     * Sets the HwEventBadgeDrawable of current view.
     *
     * @param drawable the HwEventBadgeDrawable of view
     */
    public void setHwEventBadgeDrawable(@NonNull HwEventBadgeDrawable drawable) {
        // The new drawable is only stored, not set as background, so what is drawn and measured
        // stays the previous background until setBackground is called separately.
        this.drawable = drawable;
    }

    /**
     * Sets the mode of current view.
     *
     * @param mode Specifies the mode
     */
    public void setMode(int mode) {
        if (drawable != null && drawable.getMode() != mode) {
            drawable.setMode(mode);
            // A mode change always relayouts, since the mode can change the badge's size.
            requestLayout();
            invalidate();
        }
    }

    /**
     * Sets the event badge view of the text color.
     *
     * @param color the text color of the event badge view
     */
    public void setTextColor(int color) {
        if (drawable != null) {
            drawable.setTextColor(color);
        }
    }
}
