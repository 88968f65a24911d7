/*
 * Builds a concrete hour, minute and AM/PM picker by inflating a layout into the inherited spinner
 * fields, and then seeds it with the current local time. The public setters split a 0-23 hour into
 * a 12-hour display value and an AM/PM flag when needed, and getCurrentHour joins them back, so
 * saved state and accessibility text use 0-23. A locale-bound Calendar, rebuilt when the locale
 * changes, turns the selection into spoken time. The enabled state is kept in its own field and
 * pushed to each child control.
 */
package com.huawei.netopen.common.ui.view.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择器
 */
public final class TimePicker extends BaseTimePicker {
    private static final int DAY_HOUR_TIME = 23;

    private static final boolean IS_DEFAULT_ENABLED_STATE = true;

    private Locale mCurrentLocale;

    private boolean mIsEnabled = IS_DEFAULT_ENABLED_STATE;

    private final EditText mMinuteSpinnerInput;

    private Calendar mTempCalendar;

    /**
     * @param context 上下文
     */
    public TimePicker(Context context) {
        this(context, null);
    }

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.timePickerStyle);
    }

    /**
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 样式
     */
    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mCurrentLocale is still null here, so this branch runs during construction and creates
        // mTempCalendar before it is read further down.
        if (!Locale.getDefault().equals(this.mCurrentLocale)) {
            this.mCurrentLocale = Locale.getDefault();
            mTempCalendar = Calendar.getInstance(Locale.getDefault());
        }
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.TimePicker, defStyle, 0);
        // The internalLayout style attribute can replace the default time_picker layout. That
        // layout must provide hour, minute, divider and amPm views.
        int layoutResourceId = attributesArray.getResourceId(R.styleable.TimePicker_internalLayout, R.layout.time_picker);
        attributesArray.recycle();
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResourceId, this, true);
        this.mHourSpinner = findViewById(R.id.hour);
        this.mMinuteSpinner = findViewById(R.id.minute);
        this.mMinuteSpinnerInput = this.mMinuteSpinner.findViewById(R.id.np_number_picker_input);
        setHourSinner();
        ((TextView) this.findViewById(R.id.divider)).setVisibility(View.GONE);
        EditText editText = this.mHourSpinner.findViewById(R.id.np_number_picker_input);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setFocusableInTouchMode(false);
        setMinuteSpinner();
        mMinuteSpinnerInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mMinuteSpinnerInput.setFocusableInTouchMode(false);
        // The AM/PM labels must exist before initAmPm, which passes them to the AM/PM spinner as
        // its displayed values.
        this.mTimeStrings = new DateFormatSymbols().getAmPmStrings();
        initAmPm();
        // 12-hour mode uses 1-12 and 24-hour mode uses 0-23. This replaces the range set by
        // setHourSinner.
        mHourSpinner.setMinValue(!is24HourView() ? 1 : 0);
        mHourSpinner.setMaxValue(is24HourView() ? DAY_HOUR_TIME : HALF_DAY_HOURS);
        mHourSpinner.setFormatter(null);
        mMinuteSpinnerInput.setImeOptions(is24HourView() ? EditorInfo.IME_ACTION_DONE
                : EditorInfo.IME_ACTION_NEXT);
        updateView();
        // Seeds the hour from the current time and notifies. For example, at 15:xx in 12-hour mode
        // the spinner shows 3 and PM is selected.
        setCurrentHour(mTempCalendar.get(Calendar.HOUR_OF_DAY), true);
        Integer currentMinuteTime = mTempCalendar.get(Calendar.MINUTE);
        if (!currentMinuteTime.equals(this.mMinuteSpinner.getValue())) {
            this.mMinuteSpinner.setValue(currentMinuteTime);
            timeChanged();
        }
        setIsEnabled(mIsEnabled);
        // Marks the picker as important for accessibility unless a setting was already chosen.
        if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    private int getDateTimeFlag() {
        return mIs24HourView ? DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_SHOW_TIME
                : DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_SHOW_TIME;
    }

    /**
     * The layout may supply the AM/PM control as either a Button or a NumberPicker. Only the
     * matching field is set, which updateView and setIsEnabled depend on. Because there are only
     * two values, any click or value change simply flips isAmFormat.
     */
    private void initAmPm() {
        View amPmView = this.findViewById(R.id.amPm);
        if (amPmView instanceof Button) {
            this.mTimeSpinner = null;
            this.mTimeButton = (Button) amPmView;
            this.mTimeButton.setOnClickListener(v -> {
                v.requestFocus();
                isAmFormat = !isAmFormat;
                updateView();
                timeChanged();
            });
        } else {
            this.mTimeButton = null;
            this.mTimeSpinner = (NumberPicker) amPmView;
            this.mTimeSpinner.setMinValue(0);
            this.mTimeSpinner.setMaxValue(1);
            this.mTimeSpinner.setDisplayedValues(mTimeStrings);

            this.mTimeSpinner.setOnValueChangedListener((picker, oldVal, newVal) -> {
                picker.requestFocus();
                isAmFormat = !isAmFormat;
                updateView();
                timeChanged();
            });
            EditText amPmInput = mTimeSpinner.findViewById(R.id.np_number_picker_input);
            amPmInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Ignores null or unchanged hours. In 12-hour mode the 0-23 input becomes a display hour plus
     * an AM/PM flag: 0 becomes 12 AM, 9 stays 9 AM, 12 stays 12 PM, and 15 becomes 3 PM.
     * notifyTimeChanged lets callers change the hour without an event.
     */
    private void setCurrentHour(Integer currentHour, boolean notifyTimeChanged) {
        if (!(currentHour == null || currentHour.equals(this.getCurrentHour()))) {
            if (!is24HourView()) {
                if (currentHour >= HALF_DAY_HOURS) {
                    isAmFormat = false;
                    if (currentHour > HALF_DAY_HOURS) {
                        currentHour = currentHour - HALF_DAY_HOURS;
                    }
                } else {
                    this.isAmFormat = true;
                    if (currentHour == 0) {
                        currentHour = HALF_DAY_HOURS;
                    }
                }
                this.updateView();
            }
            this.mHourSpinner.setValue(currentHour);
            if (notifyTimeChanged) {
                this.timeChanged();
            }
        }
    }

    /**
     * Acts only on a real change and applies it to this view, both spinners and whichever AM/PM
     * control exists.
     */
    private void setIsEnabled(boolean isEnabled) {
        if (this.mIsEnabled != isEnabled) {
            super.setEnabled(isEnabled);
            this.mMinuteSpinner.setEnabled(isEnabled);
            this.mHourSpinner.setEnabled(isEnabled);
            if (this.mTimeSpinner != null) {
                this.mTimeSpinner.setEnabled(isEnabled);
            } else {
                this.mTimeButton.setEnabled(isEnabled);
            }
            this.mIsEnabled = isEnabled;
        }
    }

    /**
     * Adds only this view's spoken time and returns true without the default dispatch, so the
     * child spinners add no text of their own.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        onPopulateAccessibilityEvent(event);
        return true;
    }

    @Override
    public int getBaseline() {
        return mHourSpinner.getBaseline();
    }

    @Override
    public boolean isEnabled() {
        return mIsEnabled;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the calendar on a locale change so the spoken time follows the new locale.
        if (!newConfig.locale.equals(this.mCurrentLocale)) {
            this.mCurrentLocale = newConfig.locale;
            this.mTempCalendar = Calendar.getInstance(this.mCurrentLocale);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(TimePicker.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TimePicker.class.getName());
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // Writes the selected 0-23 hour and minute into the shared calendar, then formats just the
        // time with getDateTimeFlag.
        this.mTempCalendar.set(Calendar.HOUR_OF_DAY, this.getCurrentHour());
        this.mTempCalendar.set(Calendar.MINUTE, this.getCurrentMinute());
        String selectedDateUtterance = DateUtils.formatDateTime(this.getContext(), this.mTempCalendar.getTimeInMillis(),
                this.getDateTimeFlag());
        event.getText()
                .add(selectedDateUtterance);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state built by onSaveInstanceState. The 0-23 hour goes through
        // setCurrentHour, which notifies, and the minute notifies only if it differs.
        TimerSavedState savedState = (TimerSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setCurrentHour(savedState.getHour());
        Integer curMinute = savedState.getMinute();
        if (!curMinute.equals(this.getCurrentMinute())) {
            this.mMinuteSpinner.setValue(curMinute);
            this.timeChanged();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Saves the hour as 0-23, so the value restores correctly in either mode.
        return new TimerSavedState(superState, this.getCurrentHour(), this.getCurrentMinute());
    }

    /**
     * Set the current hour (0-23)
     *
     * @param currentHour Integer
     */
    public void setCurrentHour(Integer currentHour) {
        this.setCurrentHour(currentHour, true);
    }

    /**
     * Set the current minute (0-59).
     *
     * @param currentMinute Integer
     */
    public void setCurrentMinute(Integer currentMinute) {
        // A null minute is ignored, and an unchanged one sends no event.
        if (currentMinute != null) {
            if (!currentMinute.equals(this.getCurrentMinute())) {
                this.mMinuteSpinner.setValue(currentMinute);
                this.timeChanged();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Goes through setIsEnabled so that mIsEnabled, which isEnabled returns, stays in step
        // with the child controls.
        this.setIsEnabled(enabled);
    }

    /**
     * Set whether in 24 hour mode or AM/PM mode.
     *
     * @param is24HourView True = 24 hour mode. False = AM/PM.
     */
    public void setIs24HourView(Boolean is24HourView) {
        if (this.mIs24HourView == is24HourView) {
            return;
        }
        // Reads the hour before the mode flips, because getCurrentHour reads the spinner by mode.
        // For example, 3 PM reads as 15; after switching to 24-hour mode the spinner still holds
        // 3, so setCurrentHour(15, false) sees a difference and sets 15 without an event.
        Integer currentHour = this.getCurrentHour();
        this.mIs24HourView = is24HourView;
        this.mHourSpinner.setMinValue(!is24HourView()?1:0);
        this.mHourSpinner.setMaxValue(is24HourView()?DAY_HOUR_TIME:HALF_DAY_HOURS);
        this.mHourSpinner.setFormatter(null);
        this.setCurrentHour(currentHour, false);
        // In 24-hour mode the minute is the last field, so its keyboard action finishes input;
        // otherwise it moves on to AM/PM.
        this.mMinuteSpinnerInput.setImeOptions(is24HourView()?EditorInfo.IME_ACTION_DONE:EditorInfo.IME_ACTION_NEXT);
        this.updateView();
    }
}
