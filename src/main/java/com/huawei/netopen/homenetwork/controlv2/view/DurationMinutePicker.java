/*
 * A minute wheel built on the generic wheel. populateMinutes fills it with minute strings based on
 * the interval, and its own listener gets the selected item's text.
 */
package com.huawei.netopen.homenetwork.controlv2.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Minute wheel listing 0 to 59 in steps of the minute interval (10 by default); the position is the
 * step index, not the minute.
 */
public class DurationMinutePicker extends DurationHourWheelPicker<String> {
    private static final int MINUTES_PER_HOUR = 60;

    private static final int DEFAULT_INTERVAL = 10;

    private int minutesInterval = DEFAULT_INTERVAL;

    private OnMinuteSelectedListener listener;

    public DurationMinutePicker(Context context) {
        this(context, null);
    }

    public DurationMinutePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DurationMinutePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // "00" is set as the widest text this wheel has to fit.
        setItemMaximumWidthText("00");
        setDataFormat();
        populateMinutes();
        // The wheel listener's position is dropped, and only text such as "30" is passed on.
        setOnWheelChangeListener((item, position) -> {
            if (listener != null) {
                listener.onMinuteSelected(item);
            }
        });
    }

    private void populateMinutes() {
        List<String> minutes = new ArrayList<>();
        // An interval of 15 gives "0", "15", "30", "45". The interval must be positive, because 0
        // or less never ends the loop.
        for (int i = 0; i < MINUTES_PER_HOUR; i += minutesInterval) {
            minutes.add(String.valueOf(i));
        }
        setDataList(minutes);
    }

    public void setMinutesInterval(int minutesInterval) {
        this.minutesInterval = minutesInterval;
        // Rebuilding the list clamps the position: going from 10 to 30 leaves two items, so
        // position 4 becomes 1.
        populateMinutes();
    }

    public void setOnMinuteSelectedListener(OnMinuteSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The argument is the step index and is clamped to the list range.
     */
    public void setSelectedMinute(int index) {
        // With an interval of 10, minute 30 is index 3.
        setCurrentPosition(index);
    }

    public interface OnMinuteSelectedListener {
        void onMinuteSelected(String minute);
    }
}
