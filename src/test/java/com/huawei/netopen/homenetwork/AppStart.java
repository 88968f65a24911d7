/*
 * Runs the app's real start-up path once and prints its first screen as an indented view tree, for
 * inspection outside a test run.
 */
package com.huawei.netopen.homenetwork;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import platform.keystore.AndroidKeyStoreProvider;
import stubs.server.StandInNetwork;
import stubs.server.StandInServer;

/**
 * Starts the app as a device would: the manifest's Application, then the launcher activity, under Robolectric
 * (its sandbox is built only through its JUnit runner, so main() runs JUnitCore on this class), and prints the
 * screen that it shows. Not a test (Surefire runs *Test classes only). The stand-in server runs on this machine;
 * the host is set as a device on the home Wi-Fi has it: the Wi-Fi's DHCP gateway is the stand-in gateway (127.0.0.1)
 * and the build carries release keys. The app reaches the cloud at its own server setting (SERVERIP, 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static void main(String[] args) {
        // Runs this class's @Test under JUnitCore so the Robolectric runner builds the sandbox,
        // prints each failure's trace, and exits 0 on success and 1 otherwise.
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Installed before any activity is built, so the launcher activity starts with the
        // provider registered.
        AndroidKeyStoreProvider.install();
        System.out.println("Stand-in server: " + StandInServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // Network and build tags are set after the Application exists but before the launcher
        // activity is built, so the activity sees them from its first lifecycle call.
        StandInNetwork.joinGatewayWifi(app);
        ShadowBuild.setTags("release-keys");
        ShadowSystemProperties.override("ro.build.tags", "release-keys");
        System.out.println("Application: " + app.getClass().getName());
        // The launcher is read from the packaged manifest rather than named here; asSubclass
        // throws if that class is not an Activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs what those posted, so the printed screen is the one after start-up work.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        StandInServer.stop();
    }

    static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each depth adds two spaces, so a named TextView one level down prints as two spaces,
        // then TextView #title "Hello".
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // Ids with no resource entry, such as ones generated at run time, print as hex
            // instead.
            return Integer.toHexString(view.getId());
        }
    }
}
