/*
 * Checks DurationHourAndMinutePicker on its own, built without layout attributes in a plain
 * Application: how setTime splits minutes and what getTime gives back.
 */
package com.huawei.netopen.homenetwork.controlv2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.huawei.netopen.homenetwork.controlv2.view.DurationHourAndMinutePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The daily online duration: minutes split into hour and minute steps and back, and the
 * "no limit" entry that a negative duration selects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyDurationPickerTest {
    private DurationHourAndMinutePicker newPicker() {
        DurationHourAndMinutePicker picker = new DurationHourAndMinutePicker(RuntimeEnvironment.getApplication(), null);
        // With these parameters the minutes move in steps of 10: setTime(150) gives hour 2 and
        // minute step 3, and getTime gives 150 again.
        picker.setPickerParameter(10, 10);
        return picker;
    }

    @Test
    public void minutesRoundTripThroughStepsAndANegativeDurationIsNoLimit() {
        DurationHourAndMinutePicker picker = newPicker();
        picker.setTime(150);
        assertEquals(2, picker.getHour());
        assertEquals(3, picker.getMinute());
        assertEquals(150, picker.getTime());
        // Minutes between steps are dropped: 95 minutes is 1 hour and 3 steps of 10.
        picker.setTime(95);
        assertEquals(90, picker.getTime());
        // A negative duration selects the "no limit" entry and hides the minutes.
        picker.setTime(-1);
        // With these parameters the no-limit entry sits at hour position 11.
        assertEquals(11, picker.getHourPicker().getCurrentPosition());
        assertEquals(View.INVISIBLE, picker.getMinutePicker().getVisibility());
    }
}
