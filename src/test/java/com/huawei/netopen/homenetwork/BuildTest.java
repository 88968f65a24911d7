/*
 * A single test that fails if Robolectric ends up with another manifest or resource set than the
 * app's build produced.
 */
package com.huawei.netopen.homenetwork;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.huawei.netopen.app.BuildConfig;
import com.huawei.netopen.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packaged manifest and resources are the ones Robolectric reads: the Application, the launcher, the strings. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void manifestNamesLauncherAndPackagedResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        // Without @Config, Robolectric creates the manifest's Application, so this proves that
        // manifest was read.
        assertEquals(LinkHomeApplication.class, app.getClass());
        assertEquals(BuildConfig.APPLICATION_ID, app.getPackageName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is compared by class name as a string, so the test needs no import of that
        // activity.
        assertEquals("com.huawei.netopen.homenetwork.login.welcome.WelcomeActivity",
                launch.getComponent().getClassName());
        assertEquals("Home Network", app.getString(R.string.app_name));
    }
}
