package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Listens for touch events outside the content of a Dialog and delegates them to the dialog.
 *
 * <p>We want to intercept some of the touch events since we will need to handle tapping the
 * background when the user taps it. But we also want to allow users to click on apps/links while
 * still interacting with a dialog.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchListener implements View.OnTouchListener {

    @NonNull
    private final Dialog dialog;
    private final int leftOffset;
    private final int topOffset;
    private final int touchSlop;

    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect dialogBounds) {
        this.dialog = dialog;
        // Only the left and top offsets are kept. The content size is read fresh on every touch.
        leftOffset = dialogBounds.left;
        topOffset = dialogBounds.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();

    }

    @Override
    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        // v must contain a view with android.R.id.content, or the size reads fail.
        View dialogContentView = v.findViewById(android.R.id.content);

        int width = dialogContentView.getWidth();
        int height = dialogContentView.getHeight();
        int left = leftOffset + dialogContentView.getLeft();
        int right = left + width;
        int top = topOffset + dialogContentView.getTop();
        int bottom = top + height;

        // The content rectangle is shifted by the dialog offsets to match the event's coordinates.
        if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
            // The touch event is within the bounds of the view, so don't consume it! Let the
            // inner and outter components deal with the event as desired.
            return false;
        }

        // The copy is altered and dispatched, leaving the caller's event unchanged.
        MotionEvent eventCopy = MotionEvent.obtain(event);

        // An up event outside the content is reported to the dialog as an outside touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            eventCopy.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // We need to offset the MotionEvent coordinates to ensure the dialog doesn't interpret the
        // inside event as outside. Only need to do this on API 27 and lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before P the action is forced to DOWN, overwriting an OUTSIDE set above. The
            // location is placed just past the slop, e.g. slop 16 gives (-17, -17).
            eventCopy.setAction(MotionEvent.ACTION_DOWN);
            eventCopy.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();

        // Whether the touch is consumed follows the dialog's answer.
        return dialog.onTouchEvent(eventCopy);
    }
}
