/*
 * A ListView whose touch input can be switched on and off at run time by a flag that gates
 * dispatchTouchEvent.
 */
package com.huawei.netopen.homenetwork.region;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewTouchEnable extends ListView {
    /**
     * Starts false, so a new list consumes and drops every touch until setCanTouch(true) is
     * called.
     */
    private boolean canTouch;

    public ListViewTouchEnable(Context context) {
        super(context);
    }

    public ListViewTouchEnable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewTouchEnable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canTouch) {
            return super.dispatchTouchEvent(ev);
        } else {
            // touching is disabled: consume the event without dispatching it
            return !canTouch;
        }

    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
