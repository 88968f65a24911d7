/*
 * Holds the shared hour, minute and AM/PM state of a spinner-based time picker and keeps these in
 * step as the user scrolls. A subclass must assign mHourSpinner and mMinuteSpinner, plus either
 * mTimeSpinner or mTimeButton, before it calls setHourSinner, setMinuteSpinner or updateView. A
 * minute wrap carries into the hour, and in 12-hour mode crossing between 11 and 12 flips
 * isAmFormat, which updateView then shows on the AM/PM control. Each change ends in timeChanged,
 * which sends a selection accessibility event.
 */
package com.huawei.netopen.common.ui.view.picker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * 时间选择基本类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BaseTimePicker extends FrameLayout {
    /**
     * half of the day is 12 hours
     */
    protected static final int HALF_DAY_HOURS = 12;

    /**
     * 长按时提交间隔
     */
    private static final int LONG_PRESS_UPDATE_INTERVAL = 100;

    /**
     * 最大小时数,24小时制的晚上8点
     */
    private static final int MAX_HOUR = 20;

    /**
     * 分钟的最大时间
     */
    private static final int MAX_MINUTE_TIME = 59;

    /**
     * 是否是上午格式
     */
    protected boolean isAmFormat;

    /**
     * 小时提交滚轮
     */
    protected NumberPicker mHourSpinner;

    /**
     * 是否是24小时格式
     */
    protected boolean mIs24HourView;

    /**
     * 分钟提交滚轮
     */
    protected NumberPicker mMinuteSpinner;

    /**
     * 时间按钮
     */
    protected Button mTimeButton;

    /**
     * 12小时滚轮提交
     */
    protected NumberPicker mTimeSpinner;

    /**
     * 时间文本
     */
    protected String[] mTimeStrings;

    /**
     * 默认构造器
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 样式
     */
    public BaseTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Carries a minute wrap into the hour: 59 to 0 adds one hour, and 0 to 59 subtracts one. In
     * 12-hour mode, reaching 12 going forward or 11 going back crosses noon or midnight, so
     * isAmFormat flips, e.g. 11:59 AM to 12:00 PM. Moves that do not wrap only notify.
     */
    private void minuteValueChange(int oldVal, int newVal) {
        final int minValue = mMinuteSpinner.getMinValue();
        final int maxValue = mMinuteSpinner.getMaxValue();
        int newHour;
        if (oldVal == maxValue && newVal == minValue) {
            newHour = mHourSpinner.getValue() + 1;
            if (!is24HourView() && newHour == HALF_DAY_HOURS) {
                isAmFormat = !isAmFormat;
                updateView();
            }
            mHourSpinner.setValue(newHour);
        } else if (oldVal == minValue && newVal == maxValue) {
            newHour = mHourSpinner.getValue() - 1;
            if (!is24HourView() && newHour == HALF_DAY_HOURS - 1) {
                isAmFormat = !isAmFormat;
                updateView();
            }
            mHourSpinner.setValue(newHour);
        }
        timeChanged();
    }

    /**
     * 获取当前小时数(0-23)
     *
     * @return 当前的小时数
     */
    public int getCurrentHour() {
        // Converts the spinner value to 0-23. With a 1-12 spinner in 12-hour mode, the modulo maps
        // 12 to 0: 12 AM gives 0, 12 PM gives 12, and 3 PM gives 3 + 12 = 15.
        int currentHour = mHourSpinner.getValue();
        if (is24HourView()) {
            return currentHour;
        } else {
            final boolean isAm = isAmFormat;
            if (isAm) {
                return currentHour % HALF_DAY_HOURS;
            } else {
                return (currentHour % HALF_DAY_HOURS) + HALF_DAY_HOURS;
            }
        }
    }

    /**
     * 获取当前分钟数
     *
     * @return 当前的分钟数
     */
    public int getCurrentMinute() {
        return mMinuteSpinner.getValue();
    }

    /**
     * 是否24小时制
     *
     * @return 是否24小时制
     */
    public boolean is24HourView() {
        return mIs24HourView;
    }

    /**
     * 设置小时滚轮的属性
     */
    protected void setHourSinner() {
        // This range is only a starting point; TimePicker replaces the bounds once the 12/24-hour
        // mode is known.
        mHourSpinner.setMaxValue(MAX_HOUR);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setFocusable(true);
        mHourSpinner.setFocusableInTouchMode(true);
        mHourSpinner.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // In 24-hour mode any hour change only notifies. In 12-hour mode a step between 11 and
            // 12, in either direction, crosses noon or midnight and flips isAmFormat; other steps,
            // such as 12 to 1, leave it unchanged.
            if (is24HourView()) {
                timeChanged();
                return;
            }
            if ((oldVal == HALF_DAY_HOURS - 1 && newVal == HALF_DAY_HOURS)
                    || (oldVal == HALF_DAY_HOURS && newVal == HALF_DAY_HOURS - 1)) {
                isAmFormat = !isAmFormat;
                updateView();
            }
            timeChanged();
        });
    }

    /**
     * 设置分钟滚轮属性
     */
    protected void setMinuteSpinner() {
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setMaxValue(MAX_MINUTE_TIME);
        mMinuteSpinner.setOnLongPressUpdateInterval(LONG_PRESS_UPDATE_INTERVAL);
        mMinuteSpinner.setFormatter(NumberPicker.getTwoDigitFormatter());
        mMinuteSpinner.setOnValueChangedListener((picker, oldVal, newVal) -> minuteValueChange(oldVal, newVal));
    }

    /**
     * 时间改变
     */
    protected void timeChanged() {
        // TimePicker adds the formatted time to this event in onPopulateAccessibilityEvent, so
        // each change can be announced.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    /**
     * 更新滚轮界面
     */
    protected void updateView() {
        // Relies on exactly one of mTimeSpinner and mTimeButton being set; the AM/PM control is
        // hidden in 24-hour mode.
        if (is24HourView()) {
            if (mTimeSpinner != null) {
                mTimeSpinner.setVisibility(View.GONE);
            } else {
                mTimeButton.setVisibility(View.GONE);
            }
        } else {
            // Index 0 is AM and 1 is PM, following the order of the AM/PM strings. The length
            // check avoids an out-of-range read if fewer strings are supplied.
            int index = !isAmFormat ? 1 : 0;
            if (mTimeSpinner != null) {
                mTimeSpinner.setValue(index);
                mTimeSpinner.setVisibility(View.VISIBLE);
            } else {
                if (index < mTimeStrings.length) {
                    mTimeButton.setText(mTimeStrings[index]);
                }
                mTimeButton.setVisibility(View.VISIBLE);
            }
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }
}
