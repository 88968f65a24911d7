/*
 * Turns pointer scroll events, such as mouse wheel or touchpad scrolls, into calls on up to three
 * listeners tried in a fixed order: horizontal, then scroll, then motion, with the first that
 * returns true ending the chain. Scroll factors and the touch slop come from ViewConfiguration, or
 * before API 26 from 64dp converted to pixels. When the motion listener consumes a scroll, the
 * pointer position is recorded as an anchor; handleTouch then forwards further events only while
 * the pointer stays inside the slop box around it and clears the anchor once it leaves.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GenericMotionDetector {
    public static final int MODE_DEFAULT = 0;

    public static final int MODE_FAST = 1;

    public static final int MODE_SLOW = 2;

    private static final float SLOW_SCALE = 0.6f;

    private static final float NORMAL_SCALE = 1f;

    private static final float UNIT_SCALE = 1.0f;

    private static final String LOG_TAG = "HwGenericEventDetector";

    private static final int CACHE_SIZE = 9;

    /**
     * Marks that no anchor is set; handleScrollEvent also treats any negative coordinate as unset
     * when deciding whether to record one.
     */
    private static final float UNSET_POSITION = -1.0f;

    private static final int POINTER_COUNT = 1;

    private static final int SCROLL_DP_BASE = 64;

    private View view;

    private HorizontalListener horizontalListener = null;

    private ScrollListener scrollListener = null;

    private MotionListener motionListener = null;

    /**
     * Anchor point of the last consumed motion scroll, set by handleScrollEvent and read and
     * cleared by handleTouch.
     */
    private float downX = UNSET_POSITION;

    private float downY = UNSET_POSITION;

    private float touchSlopDistance = 0.0f;

    private float horizontalScrollFactor = 0.0f;

    private float verticalScrollFactor = 0.0f;

    private int touchSlop = 0;

    private float scrollOffset = 0.f;

    /**
     * Multiplies only the factors used for the motion listener; the horizontal and scroll
     * listeners receive raw axis values.
     */
    private float scaleFactor = NORMAL_SCALE;

    public GenericMotionDetector(@NonNull Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // For example, at a display density of 2 the pre-API-26 branch yields 128 pixels per
        // scroll unit on both axes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            horizontalScrollFactor = configuration.getScaledHorizontalScrollFactor();
            verticalScrollFactor = configuration.getScaledVerticalScrollFactor();
        } else {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e(LOG_TAG, "HwGenericEventDetector fail to call getResources.");
                // Returning early leaves both factors and touchSlop at 0, so the motion listener
                // then receives offsets of 0.
                return;
            }
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics == null) {
                Log.e(LOG_TAG, "HwGenericEventDetector fail to call getDisplayMetrics.");
                return;
            }
            horizontalScrollFactor = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SCROLL_DP_BASE, displayMetrics);
            verticalScrollFactor = horizontalScrollFactor;
        }
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * True when the event lies outside the slop box around the down
     * point. touchSlopDistance stays 0, so any movement counts.
     */
    private boolean isOutsideSlop(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return downX - touchSlopDistance > x || x > downX + touchSlopDistance
                || downY - touchSlopDistance > y || y > downY + touchSlopDistance;
    }

    @Nullable
    public static GenericMotionDetector getInstance(@NonNull Context context) {
        String className = ComponentLoader.getClassName(context, GenericMotionDetector.class,
                ComponentLoader.getCurrentType(context, CACHE_SIZE, POINTER_COUNT));
        Object ins = ComponentLoader.newInstance(context, className, GenericMotionDetector.class);
        // Yields null when the loader returns null or an object of another type, since instanceof
        // fails for both.
        if (ins instanceof GenericMotionDetector) {
            return (GenericMotionDetector) ins;
        }
        return null;
    }

    public float getHorizontalScrollFactor() {
        return horizontalScrollFactor * scaleFactor;
    }

    public float getVerticalScrollFactor() {
        return verticalScrollFactor * scaleFactor;
    }

    public boolean handleTouch(@NonNull MotionEvent event) {
        if (motionListener == null) {
            return false;
        }
        // Touches are ignored until a consumed motion scroll has recorded an anchor.
        if (Float.compare(downX, UNSET_POSITION) == 0 && Float.compare(downY, UNSET_POSITION) == 0) {
            return false;
        }
        if (isOutsideSlop(event)) {
            // Leaving the slop box resets both coordinates, so later touches return false until
            // the next consumed scroll sets a new anchor.
            downX = UNSET_POSITION;
            downY = downX;
            return false;
        }
        return handleScrollEvent(event);
    }

    public boolean handleScrollEvent(@NonNull MotionEvent event) {
        // Only pointer-class sources sending ACTION_SCROLL are handled; other events return false
        // without reaching any listener.
        if (!event.isFromSource(InputDevice.SOURCE_CLASS_POINTER) || event.getAction() != MotionEvent.ACTION_SCROLL){
            return false;
        }

        float horizontal = event.getAxisValue(MotionEvent.AXIS_HSCROLL);
        float vertical = event.getAxisValue(MotionEvent.AXIS_VSCROLL);

        if (Float.compare(horizontal, 0.0f) == 0 && Float.compare(vertical, 0.0f) == 0) {
            return false;
        }

        // Up to negative and down to positive for pointer device
        float horizontalMotion = Float.compare(horizontal, 0.0f) == 0 ? -vertical : horizontal;

        // call the horizontal motion listener first.
        if (null != horizontalListener) {
            // horizontalMotion is the horizontal axis when it is nonzero, otherwise the negated
            // vertical axis, so a wheel step of vertical 1 gives -1.
            if (horizontalListener.onHorizontalMotion(horizontalMotion, event)) {
                return true;
            }
        }

        // call the scroll listener.
        if (null != scrollListener) {
            // Axis values are truncated toward zero, so a fractional touchpad value such as 0.7
            // reaches the scroll listener as 0; x is the negated horizontal axis.
            if (scrollListener.onScroll((int) (UNIT_SCALE * -horizontal),
                    (int) (UNIT_SCALE * +vertical), event)) {
                return true;
            }
        }

        // call the motion listener.
        if (null != motionListener) {
            // For vertical 1, a factor of 128 and MODE_SLOW, scrollY is -1 * 128 * 0.6 = -76.8,
            // which Math.round turns into -77.
            float scrollX = horizontal * getHorizontalScrollFactor();
            float scrollY = -vertical * getVerticalScrollFactor();

            if (motionListener.onMotionScroll(Math.round(scrollX), Math.round(scrollY), event)) {
                // The anchor is recorded only when none is set, so a run of consumed scrolls keeps
                // the first position.
                if (downX < 0.0f || downY < 0.0f) {
                    downX = event.getX();
                    downY = event.getY();
                }
                return true;
            }
        }
        return false;
    }

    public HorizontalListener getHorizontalListener() {
        return horizontalListener;
    }

    public void setHorizontalListener(HorizontalListener horizontalListener) {
        this.horizontalListener = horizontalListener;
    }

    /**
     * Both bind methods write the same view field, so the last call decides what getView returns.
     */
    public void bindScrollListener(@NonNull View view, ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        this.view = view;
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public MotionListener getMotionListener() {
        return motionListener;
    }

    public void bindMotionListener(@NonNull View view, MotionListener motionListener) {
        this.motionListener = motionListener;
        this.view = view;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * MODE_SLOW gives 0.6; MODE_FAST, MODE_DEFAULT and any unknown mode give 1, replacing any
     * value from setScaleFactor.
     */
    public void setScaleMode(int mode) {
        switch (mode) {
            case MODE_SLOW:
                scaleFactor = SLOW_SCALE;
                break;
            case MODE_FAST:
            case MODE_DEFAULT:
            default:
                scaleFactor = NORMAL_SCALE;
                break;
        }
    }

    public float getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(float offset) {
        scrollOffset = offset;
    }

    public float getZeroOffset() {
        return 0.0f;
    }

    public View getView() {
        return view;
    }

    protected int getTouchSlop() {
        return touchSlop;
    }

    public interface ScrollListener {
        boolean onScroll(int x, int y, @NonNull MotionEvent event);
    }

    public interface MotionListener {
        boolean onMotionScroll(float x, float y, @NonNull MotionEvent event);
    }

    public interface ExtendedMotionListener extends MotionListener {
        boolean onFling(float velocity);

        boolean isFlingEnabled();
    }

    public interface ExtendedScrollListener extends ScrollListener {
        boolean onHorizontalScroll(float scroll);

        boolean isHorizontalEnabled();
    }

    public interface HorizontalListener {
        boolean onHorizontalMotion(float scroll, @NonNull MotionEvent event);
    }
}
