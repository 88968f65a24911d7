/*
 * Shows BlockAllCustomDialog in a bare FragmentActivity, sets its picker, confirms, and checks
 * both the minutes the listener got and that the dialog went away.
 */
package com.huawei.netopen.homenetwork.controlv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.controlv2.view.BlockAllCustomDialog;
import com.huawei.netopen.homenetwork.controlv2.view.DurationHourAndMinutePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Blocking a device for a chosen time: the dialog hands on the picked minutes and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlockAllDurationDialogTest {
    @Test
    public void confirmHandsOnThePickedMinutes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BlockAllCustomDialog dialog = new BlockAllCustomDialog();
        // Starts at -1, so a listener that never fires fails the check below.
        AtomicInteger picked = new AtomicInteger(-1);
        dialog.setOnTimeSetListener(picked::set);
        dialog.show(host.getSupportFragmentManager(), "blockAll");
        // Lets the fragment transaction run so requireView has a view.
        shadowOf(Looper.getMainLooper()).idle();

        DurationHourAndMinutePicker picker = dialog.requireView().findViewById(R.id.time);
        // 125 minutes is 2 hours and 5 minutes; the listener gets the total back as 125.
        picker.setTime(125);
        // The wheels scroll to the new items before they report them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.requireView().findViewById(R.id.btn_positive).performClick();
        // Idles again so the dismissal has run by the time isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(125, picked.get());
        assertFalse(dialog.isAdded());
    }
}
