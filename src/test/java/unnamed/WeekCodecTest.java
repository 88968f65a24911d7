/*
 * Checks WeekUtils.join, which keeps the given order without sorting, separates codes with commas
 * and gives an empty string for no days. It also checks getWeekDayNames, which orders days Sunday
 * first and joins their localised names with single spaces.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * Week days as the control rules store them ("Mon,Wed") and as the screens show them (Sunday first, by name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeekCodecTest {
    @Test
    public void daysAreJoinedAndShownSundayFirst() {
        assertEquals("Mon,Wed,Sun", WeekUtils.join(Arrays.asList("Mon", "Wed", "Sun")));
        assertEquals("", WeekUtils.join(Collections.emptyList()));

        Application app = RuntimeEnvironment.getApplication();
        // Out-of-order input, Wed,Sun,Mon, is expected back as Sun Mon Wed. getIdentifier finds
        // the three string resources by name, so the expected text follows the app's locale.
        String names = WeekUtils.getWeekDayNames(app, "Wed,Sun,Mon");
        String sun = app.getString(app.getResources().getIdentifier("sun", "string", app.getPackageName()));
        String mon = app.getString(app.getResources().getIdentifier("mon", "string", app.getPackageName()));
        String wed = app.getString(app.getResources().getIdentifier("wed", "string", app.getPackageName()));
        assertEquals(sun + " " + mon + " " + wed, names);
    }
}
