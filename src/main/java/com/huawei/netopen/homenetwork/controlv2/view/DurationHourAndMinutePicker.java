/*
 * Combines an hour wheel and a minute wheel from an inflated layout into one duration picker.
 * Every styling setter forwards the same value to both wheels, and the constructor reads the XML
 * attributes once through those setters. The duration is the hour wheel's position times 60 plus
 * the minute wheel's position times minuteInterval, and setTime splits a duration back into the
 * two positions. Hour and minute selections come back through the two listener interfaces, where
 * they decide whether the minute wheel is shown.
 */
package com.huawei.netopen.homenetwork.controlv2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import unnamed.AppResources3;

public class DurationHourAndMinutePicker extends LinearLayout
        implements DurationHourPicker.OnHourSelectedListener, DurationMinutePicker.OnMinuteSelectedListener {

    /**
     * Minutes per hour
     */
    private static final int MINUTES_PER_HOUR = 60;
    /**
     * Default minute interval
     */
    private static final int DEFAULT_MINUTE_INTERVAL = 10;
    private DurationHourPicker hourPicker;
    private DurationMinutePicker minutePicker;
    private OnTimeChangedListener listener;
    /**
     * Minutes per step of the minute wheel; setPickerParameter sets it together with the wheel's
     * own interval so that getTime and setTime agree.
     */
    private int minuteInterval = DEFAULT_MINUTE_INTERVAL;

    public DurationHourAndMinutePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DurationHourAndMinutePicker(Context context, @Nullable AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating comes first because findPickers and every setter below use the child wheels.
        LayoutInflater.from(context).inflate(AppResources3.layout.layout_duration_hour_and_minute, this);
        findPickers();
        applyAttributes(context, attrs);
        // Copies the background read from XML to both wheels once they exist.
        hourPicker.setBackground(getBackground());
        minutePicker.setBackground(getBackground());
    }

    private void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AppResources3.styleable.HourAndMinutePicker);
        try {
            // Falls back to the theme color, using the theme-aware getColor overload on API 23 and
            // later and the plain one on older versions.
            int selectedTextColor = typedArray.getColor(
                    AppResources3.styleable.HourAndMinutePicker_selectedTextColor,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(AppResources3.color.theme_color_v3, null)
                            : getResources().getColor(AppResources3.color.theme_color_v3));
            setTextColor(typedArray.getColor(AppResources3.styleable.HourAndMinutePicker_itemTextColor,
                    Color.BLACK));
            setTextSize(typedArray.getDimensionPixelSize(AppResources3.styleable.HourAndMinutePicker_itemTextSize,
                    getResources().getDimensionPixelSize(AppResources3.dimen.WheelItemTextSize)));
            setCyclic(typedArray.getBoolean(AppResources3.styleable.HourAndMinutePicker_wheelCyclic, true));
            setTextGradual(typedArray.getBoolean(AppResources3.styleable.HourAndMinutePicker_textGradual, true));
            setShowCurtain(typedArray.getBoolean(AppResources3.styleable.HourAndMinutePicker_wheelCurtain, true));
            setCurtainColor(typedArray.getColor(AppResources3.styleable.HourAndMinutePicker_wheelCurtainColor,
                    Color.WHITE));
            setCurtainBorderColor(
                    typedArray.getColor(AppResources3.styleable.HourAndMinutePicker_wheelCurtainBorderColor,
                            Color.WHITE));
            setShowCurtainBorder(typedArray.getBoolean(AppResources3.styleable.HourAndMinutePicker_wheelCurtainBorder,
                    true));
            setHalfVisibleItemCount(
                    typedArray.getInteger(AppResources3.styleable.HourAndMinutePicker_halfVisibleItemCount, 1));
            setSelectedItemTextColor(selectedTextColor);
            setItemWidthSpace(typedArray.getDimensionPixelSize(AppResources3.styleable.HourAndMinutePicker_itemWidthSpace,
                    getResources().getDimensionPixelOffset(AppResources3.dimen.WheelItemWidthSpace)));
            setSelectedItemTextSize(typedArray.getDimensionPixelSize(AppResources3.styleable.HourAndMinutePicker_selectedTextSize,
                    getResources().getDimensionPixelSize(AppResources3.dimen.WheelSelectedItemTextSize)));
            setItemHeightSpace(typedArray.getDimensionPixelSize(AppResources3.styleable.HourAndMinutePicker_itemHeightSpace,
                    getResources().getDimensionPixelOffset(
                            AppResources3.dimen.WheelItemHeightSpace)));
            setZoomInSelectedItem(typedArray.getBoolean(AppResources3.styleable.HourAndMinutePicker_zoomInSelectedItem,
                    true));
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            typedArray.recycle();
        }
    }

    private void findPickers() {
        hourPicker = findViewById(AppResources3.IdResources.hourPicker_time);
        hourPicker.setOnHourSelectedListener(this);
        minutePicker = findViewById(AppResources3.IdResources.minutePicker_time);
        minutePicker.setOnMinuteSelectedListener(this);
    }

    private void notifyTimeChanged() {
        // The listener receives wheel positions, not minute values. The minute wheel is hidden for
        // hour 0 only when a listener is registered.
        if (listener != null) {
            listener.onTimeChanged(getHour(), getMinute());
            minutePicker.setVisibility(getHour() == 0 ? INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onMinuteSelected(String minute) {
        notifyTimeChanged();
    }

    @Override
    public void onHourSelected(String hour) {
        // Hides the minute wheel when the chosen hour item is the no-limit entry that
        // DurationHourPicker appends.
        this.minutePicker.setVisibility(hour.equals(getResources().getString(AppResources3.StringIds.no_limited_control)) ? View.INVISIBLE
                : View.VISIBLE);
    }

    public int getHour() {
        // Equals the hour for numeric entries, since populateHours adds hour i at index i.
        return hourPicker.getCurrentPosition();
    }

    public DurationHourPicker getHourPicker() {
        return this.hourPicker;
    }

    public int getMinute() {
        return minutePicker.getCurrentPosition();
    }

    public DurationMinutePicker getMinutePicker() {
        return this.minutePicker;
    }

    public int getTime() {
        // With minuteInterval 10, hour position 2 and minute position 3 give 120 + 30 = 150
        // minutes.
        return hourPicker.getCurrentPosition() * MINUTES_PER_HOUR
                + minutePicker.getCurrentPosition() * minuteInterval;
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        // The View constructor may apply an XML background before the wheels are assigned, which
        // is why these null checks are needed.
        if (hourPicker != null) {
            hourPicker.setBackground(background);
        }
        if (minutePicker != null) {
            minutePicker.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (hourPicker != null) {
            hourPicker.setBackgroundColor(color);
        }
        if (minutePicker != null) {
            minutePicker.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (hourPicker != null) {
            hourPicker.setBackgroundResource(resid);
        }
        if (minutePicker != null) {
            minutePicker.setBackgroundResource(resid);
        }
    }

    public void setCurtainBorderColor(@ColorInt int color) {
        hourPicker.setCurtainBorderColor(color);
        minutePicker.setCurtainBorderColor(color);
    }

    public void setCurtainColor(@ColorInt int color) {
        hourPicker.setCurtainColor(color);
        minutePicker.setCurtainColor(color);
    }

    public void setCyclic(boolean cyclic) {
        hourPicker.setCyclic(cyclic);
        minutePicker.setCyclic(cyclic);
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        hourPicker.setHalfVisibleItemCount(halfVisibleItemCount);
        minutePicker.setHalfVisibleItemCount(halfVisibleItemCount);
    }

    public void setItemHeightSpace(int space) {
        hourPicker.setItemHeightSpace(space);
        minutePicker.setItemHeightSpace(space);
    }

    public void setItemWidthSpace(int space) {
        hourPicker.setItemWidthSpace(space);
        minutePicker.setItemWidthSpace(space);
    }

    public void setPickerParameter(int maxHour, int minuteInterval) {
        // Keeps the local interval equal to the minute wheel's interval; a maxHour of 23 rebuilds
        // the hour list as 0 to 23.
        this.minuteInterval = minuteInterval;
        hourPicker.setMaxHour(maxHour);
        minutePicker.setMinutesInterval(this.minuteInterval);
    }

    public void setSelectedItemTextColor(@ColorInt int color) {
        hourPicker.setSelectedItemTextColor(color);
        minutePicker.setSelectedItemTextColor(color);
    }

    public void setSelectedItemTextSize(int size) {
        hourPicker.setSelectedItemTextSize(size);
        minutePicker.setSelectedItemTextSize(size);
    }

    public void setShowCurtain(boolean showCurtain) {
        hourPicker.setShowCurtain(showCurtain);
        minutePicker.setShowCurtain(showCurtain);
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        hourPicker.setShowCurtainBorder(showCurtainBorder);
        minutePicker.setShowCurtainBorder(showCurtainBorder);
    }

    public void setTextColor(@ColorInt int color) {
        hourPicker.setTextColor(color);
        minutePicker.setTextColor(color);
    }

    public void setTextGradual(boolean textGradual) {
        hourPicker.setTextGradual(textGradual);
        minutePicker.setTextGradual(textGradual);
    }

    public void setTextSize(int size) {
        hourPicker.setTextSize(size);
        minutePicker.setTextSize(size);
    }

    public void setTime(int time) {
        if (time >= 0) {
            // Non-negative minutes split into hours and minutes, so 150 becomes 2 hours 30
            // minutes.
            setTime(time / MINUTES_PER_HOUR, time % MINUTES_PER_HOUR);
        } else {
            // A negative time selects position 11 and hides the minute wheel; with the default
            // maximum of 10 hours, that position is the appended no-limit entry.
            minutePicker.setVisibility(INVISIBLE);
            hourPicker.setSelectedHour(11);
        }
    }

    public void setTime(int hour, int minute) {
        hourPicker.setSelectedHour(hour);
        // Minutes become a wheel position by integer division, so 35 with interval 10 selects
        // position 3, which getTime reads back as 30 minutes.
        minutePicker.setSelectedMinute(minute / minuteInterval);
    }

    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
        hourPicker.setZoomInSelectedItem(zoomInSelectedItem);
        minutePicker.setZoomInSelectedItem(zoomInSelectedItem);
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(int hour, int minute);
    }
}
