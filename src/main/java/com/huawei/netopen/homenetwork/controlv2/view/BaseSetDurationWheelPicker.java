/*
 * Holds the scroll state shared by the wheel pickers: a pixel scrollOffset, the row height, the
 * offset bounds and a Scroller that animates the offset. scrollRunnable copies the scroller's
 * position into scrollOffset each frame. Once the animation settles, it converts the offset to a
 * wrapped list index and reports a change to the OnWheelChangeListener. setCurrentPosition starts
 * such an animation from code, while the cycling, gradual-text and zoom setters act only when
 * their flag actually changes.
 */
package com.huawei.netopen.homenetwork.controlv2.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import java.util.List;

public class BaseSetDurationWheelPicker extends View {
    /**
     * Delay between animation frames in milliseconds, about 60 frames per second.
     */
    protected static final int ANIMATION_FRAME_DELAY = 16; // 时间

    /**
     * Current scroll offset in pixels; the selected position is -scrollOffset/itemHeight, wrapped into the
     * range of the data source.
     */
    protected int scrollOffset;

    /**
     * 每个条目的高度
     */
    protected int itemHeight;

    /**
     * Lower bound of scrollOffset
     */
    protected int minScrollY;
    /**
     * Upper bound of scrollOffset
     */
    protected int maxScrollY;

    /**
     * Temporary operation scroller
     */
    protected Scroller scroller;

    protected int currentPosition;

    protected List<String> items;

    protected Paint paint;

    protected boolean zoomInSelectedItem;

    protected boolean textGradual;
    /**
     * Whether it is cyclic scrolling
     */
    protected boolean cyclic = true;

    protected OnWheelChangeListener listener;
    /**
     * Render in ui thread
     */
    protected final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself every ANIMATION_FRAME_DELAY ms while the scroller is still moving.
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.getCurrY();
                postInvalidate();
                Handler handler = new Handler();
                handler.postDelayed(this, ANIMATION_FRAME_DELAY);
            }

            // Waits until the scroller has finished or reached its target before reading the
            // selection.
            if (!scroller.isFinished() && (scroller.getFinalY() != scroller.getCurrY() || scroller.getFinalX() !=
                    scroller.getCurrX())) {
                return;
            }

            // check position to do callback
            if (itemHeight == 0) {
                return;
            }
            // position may be negative
            int position = -scrollOffset / itemHeight;
            // nomalize positon, make it always >= 0
            position = getWrappedIndex(position);

            // check if need to sync selected item index
            if (currentPosition == position) {
                return;
            }

            synchronized (this) {
                currentPosition = position;
            }
            if (listener == null) {
                return;
            }
            // The listener hears only real changes, and only after the animation has settled.
            listener.onItemSelected(items.get(position), position);
        }
    };

    public BaseSetDurationWheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires a non-empty list, since both branches take a modulo by items.size(). With 12 items,
     * -2 becomes 10 and 25 becomes 1, while -12 first becomes 12, which the second check turns
     * into 0.
     */
    protected int getWrappedIndex(int postion) {
        if (postion < 0) {
            // wrap a negative index into the data range
            postion = items.size() + (postion % items.size());
        }
        if (postion >= items.size()) {
            // wrap an index past the end into the data range
            postion = postion % items.size();
        }
        return postion;
    }

    protected void updateScrollBounds() {
        if (cyclic) {
            minScrollY = Integer.MIN_VALUE;
            maxScrollY = Integer.MAX_VALUE;
        } else {
            // Non-cyclic offsets run from -(n-1) rows up to 0, for example -400 to 0 for 11 items
            // of height 40.
            minScrollY = -itemHeight * (items.size() - 1);
            maxScrollY = 0;
        }
    }

    public synchronized void setCurrentPosition(int newPosition) {
        // Clamps the request into the list; an empty list ends at position 0.
        if (newPosition > items.size() - 1) {
            newPosition = items.size() - 1;
        }

        if (newPosition < 0) {
            newPosition = 0;
        }

        if (currentPosition == newPosition) {
            return;
        }

        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }

        if (itemHeight > 0) {
            // Moving from position 2 to 5 with itemHeight 40 gives -120 px. The final offset is
            // pinned to -200, so the animation ends exactly on the row even if scrollOffset was
            // between rows.
            int offset = (currentPosition - newPosition) * itemHeight; // value: scroller下滑方向为负数，上滑方向为正数
            scroller.startScroll(0, scrollOffset, 0, offset); // value: 负数，下滑方向；正数，上滑方向
            int finalY = -newPosition * itemHeight;
            scroller.setFinalY(finalY); // value: scrollOffset, 负数，下滚动；值越小滚动越大

            Handler handler = new Handler();
            handler.post(scrollRunnable);
        } else {
            // Without a positive itemHeight there is no animation: the position is set at once and
            // the listener is called here instead of from scrollRunnable.
            currentPosition = newPosition;
            scrollOffset = -itemHeight * newPosition;
            postInvalidate();

            if (listener == null) {
                return;
            }

            listener.onItemSelected(items.get(newPosition), newPosition);
        }
    }

    public void setCyclic(boolean cyclic) {
        if (this.cyclic == cyclic) {
            return;
        }

        this.cyclic = cyclic;
        // The bounds depend on the flag, and a new layout is requested after the change.
        updateScrollBounds();
        requestLayout();
    }

    public void setTextGradual(boolean enable) {
        if (textGradual == enable) {
            return;
        }
        textGradual = enable;
        postInvalidate();
    }

    public void setZoomInSelectedItem(boolean visible) {
        if (zoomInSelectedItem == visible) {
            return;
        }
        zoomInSelectedItem = visible;
        postInvalidate();
    }

    public interface OnWheelChangeListener {
        void onItemSelected(String data, int position);
    }
}
