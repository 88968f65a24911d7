/*
 * Hour wheel whose items are the strings 0 to maxHour, followed by a no-limit entry only when
 * maxHour equals the default of 10. Selections from the inherited wheel change listener are passed
 * on as item text to an OnHourSelectedListener. setSelectedHour selects by list position.
 */
package com.huawei.netopen.homenetwork.controlv2.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;

public class DurationHourPicker extends DurationHourWheelPicker<String> {
    /**
     * Default maximum hour
     */
    private static final int DEFAULT_MAX_HOUR = 10;
    private static final int MIN_INTEGER_DIGITS = 2;

    private OnHourSelectedListener listener;

    /**
     * Read by populateHours; only setMaxHour changes it and also rebuilds the list.
     */
    private int maxHour = DEFAULT_MAX_HOUR;

    public DurationHourPicker(Context context) {
        this(context, null);
    }

    public DurationHourPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DurationHourPicker(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("000");
        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.ENGLISH);
        numberInstance.setMinimumIntegerDigits(MIN_INTEGER_DIGITS);
        setDataFormat();
        populateHours();
        // Reports the item text, so the no-limit entry arrives as its string resource text rather
        // than as a number.
        setOnWheelChangeListener((item, position) -> {
            onWheelChanged(item, position);
        });
    }

    private void onWheelChanged(String item, int position) {
        if (listener != null) {
            listener.onHourSelected(item);
        }
    }

    /**
     * Fill the wheel with hour items
     */
    private void populateHours() {
        List<String> hours = new ArrayList<>();
        // A maxHour of 10 yields 11 numeric items plus the no-limit entry, 12 in all; a maxHour of
        // 23 yields 24 items and no such entry.
        for (int i = 0; i <= maxHour; i++) {
            hours.add(String.valueOf(i));
        }
        if (maxHour == DEFAULT_MAX_HOUR) {
            hours.add(getResources().getString(AppResources3.StringIds.no_limited_control));
        }
        setDataList(hours);
    }

    public void setMaxHour(int maxHour) {
        this.maxHour = maxHour;
        populateHours();
    }

    public void setOnHourSelectedListener(OnHourSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedHour(int hour) {
        // The hour is used directly as the list position.
        setCurrentPosition(hour);
    }

    public interface OnHourSelectedListener {
        /**
         * Listen for hour selections
         *
         * @param hour The hour Selected.
         */
        void onHourSelected(String hour);
    }
}
