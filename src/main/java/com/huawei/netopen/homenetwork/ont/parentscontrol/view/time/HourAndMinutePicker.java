/*
 * A horizontal pair of equal-width wheels whose values are formatted into, and parsed from, one
 * time string. setEnabled passes on to both wheels, so the whole control locks together.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * An hour wheel (00-23) and a minute wheel (00-59) read and set as one "HH:mm" string.
 */
public class HourAndMinutePicker extends LinearLayout {
    private static final int MAX_HOUR = 23;

    private static final int MAX_MINUTE = 59;

    private final NumberPicker hourPicker;

    private final NumberPicker minutePicker;

    public HourAndMinutePicker(Context context) {
        this(context, null);
    }

    public HourAndMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourPicker = createWheel(context, MAX_HOUR);
        minutePicker = createWheel(context, MAX_MINUTE);
        addView(hourPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(minutePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Each wheel ranges from 0 to max with two-digit labels, so 5 shows as "05".
     */
    private static NumberPicker createWheel(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(value -> String.format(Locale.ENGLISH, "%02d", value));
        return picker;
    }

    /**
     * The selected time as "HH:mm", for example "07:05".
     */
    public String getTime() {
        return String.format(Locale.ENGLISH, "%02d:%02d", hourPicker.getValue(), minutePicker.getValue());
    }

    /**
     * Takes "H:mm" or "HH:mm"; a value that does not parse leaves the wheels where they are.
     */
    public void setTime(String time) {
        if (time == null) {
            return;
        }
        // Example: " 7:05 " splits into "7" and "05", giving 07:05. Anything after a second colon
        // is ignored.
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return;
        }
        try {
            // Both numbers are parsed before either wheel moves, so a bad minute leaves the hour
            // unchanged too.
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            // Out-of-range values are clamped, not rejected: "25:70" shows as 23:59 and "-1:30" as
            // 00:30.
            hourPicker.setValue(Math.max(0, Math.min(MAX_HOUR, hour)));
            minutePicker.setValue(Math.max(0, Math.min(MAX_MINUTE, minute)));
        } catch (NumberFormatException e) {
            return;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        hourPicker.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
    }
}
