/*
 * Tests the Wi-Fi optimisation pages against StandInServer by finding views by their text, since
 * dialog and list rows have no fixed ids. find searches a view tree, dialogShowing waits for a
 * dialog holding the text, and tapRow clicks the matching row. Results are checked by reading the
 * radios and the scenario back through the controller service. The last test starts from the home
 * page instead: it binds the gateway by MAC and follows the intent the button fires.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.mainpage.DashboardTest;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize.NotSupportWifiOptimizeActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize.WifiOptimizeActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize.WifiOptimizeISettingActivity;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StandInServer;
import unnamed.LoginUtil;

/**
 * The optimisation page lists the gateway's radios; the optimisation started for a scenario and its result,
 * and a radio's own settings page opened from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiOptimizeTest {
    private IControllerService ctl;

    @Before
    public void setUp() {
        StandInSession.open();
        ctl = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    @After
    public void tearDown() {
        StandInSession.close();
        // Resets the login status that the home-page test sets, so it does not carry into later
        // tests.
        LoginUtil.getInstance().setStatus(LoginUtil.STATUS_DEFAULT);
    }

    /**
     * Returns only once the optimise button is visible and the 2.4G row is shown, that is, once
     * the radio list has loaded.
     */
    private WifiOptimizeActivity optimizePage() {
        WifiOptimizeActivity page = StandInSession.start(WifiOptimizeActivity.class, null);
        StandInSession.await(() -> page.findViewById(R.id.btn_optimize).getVisibility() == View.VISIBLE
            && StandInSession.shows(page, "2.4G"));
        return page;
    }

    /** The dialog on show that shows the text, once there is one. */
    private static View dialogShowing(String text) {
        // A one-element array, because the lambda cannot assign a local; it carries the match out
        // of the wait.
        View[] found = new View[1];
        StandInSession.await(() -> {
            // Every shown dialog is scanned and a later match overwrites an earlier one. The decor
            // view is returned rather than the Dialog, so callers search and tap inside it.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                    found[0] = d.getWindow().getDecorView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the row that shows the text: the nearest view that listens for clicks, or the list item it is in. */
    private static void tapRow(View root, String text) {
        // Walks up from the view showing the text, and the first view with a click listener,
        // starting with that view itself, takes the click. If find returns null, the loop never
        // runs and the AssertionError below reports it.
        for (View view = find(root, text); view != null; view = (View) view.getParent()) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            // A row sitting directly inside an AdapterView is clicked as an item, with the
            // position and id looked up from the list, which is what the list's item listener
            // receives.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of the CharSequence itself, so styled text still
        // matches a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth-first in child order; the instanceof test in the loop condition makes
        // leaves skip the loop and return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private WlanRadioInfo radio(String band) {
        List<WlanRadioInfo> radios = StandInSession.call(cb -> ctl.queryWlanRadioList(StandInServer.GATEWAY_MAC, cb));
        return radios.stream().filter(r -> band.equals(r.getRadioType())).findFirst().orElse(null);
    }

    /** Optimising for the high-density scenario moves the radios to quiet channels; the result counts both. */
    @Test
    public void optimiseForAScenarioShowsTheResult() {
        WifiOptimizeActivity page = optimizePage();
        page.findViewById(R.id.btn_optimize).performClick();
        String highDensity = page.getString(R.string.wifi_scenario_highdensity_title);
        // Tapping optimise opens a scenario dialog; the high-density row is tapped in it, then
        // confirm in that same dialog.
        View scenarios = dialogShowing(highDensity);
        tapRow(scenarios, highDensity);
        StandInSession.clickText(scenarios, page.getString(R.string.confirm));
        // Waits for the result dialog itself rather than for any latest dialog, since the scenario
        // dialog was the latest one a moment before.
        StandInSession.await(WifiOptimizeTest::resultShown);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("2", ((TextView) result.findViewById(R.id.wifi_optimized_sum_num)).getText().toString());
        assertEquals(ScenarioType.HIGHDENSITY, StandInSession.<ScenarioConfig>call(
            cb -> ctl.queryRadioOptimize(StandInServer.GATEWAY_MAC, cb)).getScenarioType());
        assertEquals(11, radio("2.4G").getChannel());
        assertEquals(149, radio("5G").getChannel());
    }

    private static boolean resultShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Checking for the sum-number view tells the result dialog apart from the scenario dialog
        // shown earlier.
        return latest != null && latest.isShowing() && latest.findViewById(R.id.wifi_optimized_sum_num) != null;
    }

    /** A radio's row opens its settings page; a transmit power picked there and confirmed is the radio's. */
    @Test
    public void radioSettingFromItsRow() {
        WifiOptimizeActivity page = optimizePage();
        tapRow(page.getWindow().getDecorView(), "2.4G");
        StandInSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        WifiOptimizeISettingActivity setting = StandInSession.start(WifiOptimizeISettingActivity.class, next);
        setting.findViewById(R.id.ll_wifi_scenario_transmitpower).performClick();
        // The power choice and its confirmation each arrive as a dialog, so each one is waited for
        // by its text before it is tapped.
        tapRow(dialogShowing("60%"), "60%");
        StandInSession.clickText(dialogShowing(setting.getString(R.string.channel_optimize_tip)),
            setting.getString(R.string.confirm));
        StandInSession.await(() -> "60".equals(radio("2.4G").getTransmitPower()));
        // The 5G radio keeps 100, showing that the change applied only to the radio whose row was
        // tapped.
        assertEquals("100", radio("5G").getTransmitPower());
    }

    /**
     * The home's optimise button follows the gateway's radio optimisation feature: without it the not-supported page
     * opens.
     */
    @Test
    public void homeOptimiseWithoutTheFeatureOpensTheNotSupportedPage() {
        DashboardTest.bindPushService();
        // The status is set before HomeActivity starts; tearDown puts it back.
        LoginUtil.getInstance().setStatus(2);
        HomeActivity first = StandInSession.start(HomeActivity.class, new Intent());
        HomeNavigator.bindOntByMac(first, StandInServer.GATEWAY_MAC);
        // Binding the gateway starts a fresh HomeActivity, and that second instance is the one
        // whose status and button are used.
        StandInSession.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        HomeActivity home = StandInSession.start(HomeActivity.class, shadowOf(first).getNextStartedActivity());
        StandInSession.awaitText(home, R.id.tv_ont_status, "Online");
        home.findViewById(R.id.btn_speed_test).performClick();
        StandInSession.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NotSupportWifiOptimizeActivity.class.getName(), next.getComponent().getClassName());
        NotSupportWifiOptimizeActivity page = StandInSession.start(NotSupportWifiOptimizeActivity.class, next);
        assertEquals(page.getString(R.string.channel_title), StandInSession.text(page, R.id.iv_top_title));
    }
}
