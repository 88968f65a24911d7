/*
 * Wraps another Drawable and forwards drawing, sizing, state, level, bounds, tint and filter calls
 * to it, so a subclass can override a few methods and keep the rest. setWrapped registers the
 * wrapper as the inner drawable's callback. The inner drawable's invalidate and schedule requests
 * then come back through invalidateDrawable, scheduleDrawable and unscheduleDrawable, which
 * re-issue them on the wrapper's own callback. Every forwarding method reads the wrapped field, so
 * it must be non-null before any of them is used.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Wraps an existing drawable so we can extend it.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * The inner drawable; setWrapped accepts null, but any forwarding call made while it is null
     * throws NullPointerException.
     */
    private Drawable wrapped;

    /**
     * Wraps a drawable.
     *
     * @param drawable the drawable
     */
    public DrawableWrapper(Drawable drawable) {
        setWrapped(drawable);
    }

    /**
     * Gets the wrapped drawable.
     *
     * @return the wrapped drawable
     */
    @Nullable
    public Drawable getWrapped() {
        return wrapped;
    }

    /**
     * Sets the wrapped drawable.
     *
     * @param wrapped the wrapped drawable
     */
    public void setWrapped(@Nullable Drawable wrapped) {
        // The old drawable is detached first so it stops sending invalidations to this wrapper
        // once it has been replaced.
        if (this.wrapped != null) {
            this.wrapped.setCallback(null);
        }
        this.wrapped = wrapped;
        if (wrapped != null) {
            // From here on the inner drawable's redraw requests reach this wrapper.
            wrapped.setCallback(this);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Nullable
    @Override
    public Drawable getCurrent() {
        // Returns the inner drawable's current frame, not the wrapper, so for a state-list
        // drawable the selected child is returned.
        return wrapped.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        return wrapped.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Nullable
    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // An invalidation of the inner drawable is passed up as an invalidation of the wrapper,
        // because the host only holds the wrapper.
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        // DrawableCompat is used for calls whose framework methods differ across platform
        // versions.
        return DrawableCompat.isAutoMirrored(wrapped);
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        wrapped.jumpToCurrentState();
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        // Keeps the inner drawable's bounds equal to the wrapper's, so it draws into the same
        // rectangle.
        wrapped.setBounds(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The return value tells the framework whether the level change altered the appearance and
        // needs a redraw.
        return wrapped.setLevel(level);
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        // Schedules the inner drawable's animation step on the wrapper's own callback; the who
        // argument is dropped because the host schedules against the wrapper.
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrapped, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filterBitmap) {
        wrapped.setFilterBitmap(filterBitmap);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrapped, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
    }

    @Override
    public boolean setState(@NonNull int[] state) {
        return wrapped.setState(state);
    }

    @Override
    public void setTint(@ColorInt int tintColor) {
        DrawableCompat.setTint(wrapped, tintColor);
    }

    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        DrawableCompat.setTintList(wrapped, tint);
    }

    @Override
    public void setTintMode(@Nullable PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrapped, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The non-short-circuit OR updates both the wrapper's own visibility and the inner
        // drawable's, and returns true if either changed.
        return super.setVisible(visible, restart) | wrapped.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        // Works like scheduleDrawable: the pending runnable is removed under the wrapper.
        unscheduleSelf(what);
    }
}
