/*
 * Drives the sign-in location screens one activity at a time under Robolectric. Each test builds
 * the first screen, clicks a view, reads the Intent that click started, and builds the next
 * activity from it by hand. It then checks which screen comes next or what the screens wrote to
 * PreferenceStore. clickRow and find locate a row by its visible text and click its nearest
 * clickable ancestor. confirmButton picks the positive button of the last dialog still showing.
 * Every test starts signed out with the app marked guided, and ends with StartStandIn.settle.
 */
package com.huawei.netopen.homenetwork.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.homenetwork.main.AreaListActivity;
import com.huawei.netopen.homenetwork.main.PrivateStatementV3Activity;
import com.huawei.netopen.homenetwork.main.SignPrivacyStatementListActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.region.SettingServerIpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;
import unnamed.PreferenceStore;

/**
 * Choosing where the app signs in: the region list, a typed server address, the phone's area code;
 * and the signed privacy statement's page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionTest {
    @After
    public void settle() {
        // JUnit runs @After methods whether the test passed or failed, so StartStandIn.settle runs
        // after every test before the next setUp.
        StartStandIn.settle();
    }

    @Before
    public void setUp() {
        StandInSession.signedOut();
        // Setting isGuided to true skips the first-run notice; it is the same flag WelcomeTest
        // sees set when that notice is accepted.
        BaseSharedPreferences.setBoolean("isGuided", true);
    }

    /**
     * Scans every dialog Robolectric recorded as shown and keeps those still showing that have a
     * positive_btn view. reduce((a, b) -> b) keeps the last such button. It returns null when none
     * is showing, so callers poll it before they click.
     */
    private static View confirmButton() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing())
            .map(d -> (View) d.findViewById(R.id.positive_btn)).filter(v -> v != null).reduce((a, b) -> b).orElse(null);
    }

    /** Clicks the row that shows the text (its clickable ancestor). */
    static void clickRow(Activity activity, String text) {
        // Rows may be filled in after an asynchronous load, so this waits until the text shows.
        // Otherwise find would return null and the climb below would fail on it.
        StandInSession.await(() -> StandInSession.shows(activity, text));
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matched TextView until it reaches a view with a click listener. The row
        // must therefore have a clickable ancestor, since the loop ends only on one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose text matches exactly,
     * or null when nothing matches. contentEquals compares only the characters, so spans or
     * styling in the text don't matter.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The login screen's location link lists the regions; the chosen one's platform offers another to migrate
     * to, which the migration list shows; the server chosen and confirmed there is kept and login reopens.
     */
    @Test
    public void chosenRegionSetsItsServer() {
        // The migration target is registered before the login screen is built, so the migration
        // list has "Migrated platform" to show once a region is chosen.
        StandInServer.addMigrationAddress("Migrated platform", "127.0.0.1", "East");
        LoginActivityV3 login = Robolectric.buildActivity(LoginActivityV3.class).setup().get();
        login.findViewById(R.id.location_change).performClick();
        // The click only records the started Intent. getNextStartedActivity takes it off the
        // queue, and the region list is then built from it by hand.
        Intent regionIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegionListActivity.class.getName(), regionIntent.getComponent().getClassName());
        RegionListActivity regions = Robolectric.buildActivity(RegionListActivity.class, regionIntent).setup().get();
        // SERVERIP is emptied before the choice, so the assertion below can pass only if the
        // migration confirm wrote 127.0.0.1.
        PreferenceStore.putString("SERVERIP", "");
        clickRow(regions, "Local server");
        Intent urls = StartStandIn.next(regions);
        assertEquals(OpUrlListActivity.class.getName(), urls.getComponent().getClassName());
        OpUrlListActivity migration = Robolectric.buildActivity(OpUrlListActivity.class, urls).setup().get();
        clickRow(migration, "Migrated platform");
        // The confirm dialog can appear after the click returns, so the test polls until a showing
        // dialog offers a positive button.
        StandInSession.await(() -> confirmButton() != null);
        confirmButton().performClick();
        assertEquals(LoginActivityV3.class.getName(), LoginFlowTest.nextScreen(migration));
        // The confirm stores both values given to addMigrationAddress: the address under SERVERIP
        // and the display name under SERVER_NAME.
        assertEquals("127.0.0.1", PreferenceStore.getString("SERVERIP"));
        assertEquals("Migrated platform", PreferenceStore.getString("SERVER_NAME"));
    }

    /** A typed server address is kept, the SDK starts on it and the login screen opens. */
    @Test
    public void typedServerAddressOpensLogin() {
        SettingServerIpActivity server = Robolectric.buildActivity(SettingServerIpActivity.class).setup().get();
        ((EditText) server.findViewById(R.id.et_region_edit_ip_address)).setText("127.0.0.1");
        server.findViewById(R.id.btn_region_next_step).performClick();
        assertEquals(LoginActivityV3.class.getName(), LoginFlowTest.nextScreen(server));
        // A typed address is kept under INPUT_SERVER_IP, a different key from the SERVERIP that
        // the region flow writes.
        assertEquals("127.0.0.1", PreferenceStore.getString("INPUT_SERVER_IP"));
    }

    /** The login screen's area code opens the area list; the picked area's code comes back to it. */
    @Test
    public void pickedAreaCodeReturnsToLogin() {
        LoginActivityV3 login = Robolectric.buildActivity(LoginActivityV3.class).setup().get();
        login.findViewById(R.id.login_txtAreaNum).performClick();
        Intent areaIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(AreaListActivity.class.getName(), areaIntent.getComponent().getClassName());
        AreaListActivity areas = Robolectric.buildActivity(AreaListActivity.class, areaIntent).setup().get();
        clickRow(areas, "France");
        assertTrue(areas.isFinishing());
        // The area list only sets its result and finishes, and Robolectric doesn't deliver that
        // result. The test hands the result Intent to the login activity by hand. receiveResult
        // matches areaIntent to the request the login screen made.
        shadowOf(login).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        // The returned result puts France's code, +33, into the same view that was clicked to open
        // the list.
        assertEquals("+33", ((TextView) login.findViewById(R.id.login_txtAreaNum)).getText().toString());
    }

    /** The signed statement's version shows, and its row opens the statement. */
    @Test
    public void signedStatementShowsItsVersion() {
        // The version is stored before the activity is built, because the list reads it during
        // setup. endsWith allows a label in front of the version.
        PreferenceStore.putString("sign_privacy_version", "2.1");
        SignPrivacyStatementListActivity list =
            Robolectric.buildActivity(SignPrivacyStatementListActivity.class).setup().get();
        assertTrue(StandInSession.text(list, R.id.tv_sign_privacy_statement_version).endsWith("2.1"));
        list.findViewById(R.id.ll_sign_privacy_statement).performClick();
        // LoginFlowTest.nextScreen gives the class name of the screen that was started, compared
        // here with the statement page.
        assertEquals(PrivateStatementV3Activity.class.getName(), LoginFlowTest.nextScreen(list));
    }
}
