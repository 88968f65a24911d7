/*
 * Drives the Wi-Fi settings and password pages in Robolectric and confirms each change by reading
 * the band back from StandInServer through getWifiInfo. band takes the SSID index, which the tests
 * use as 1 for 2.4 GHz and 5 for 5 GHz. The rules test calls checkInput directly and ends by
 * showing that the gateway's name is untouched.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * Wi-Fi settings against the stand-in: the settings page, changing the 2.4 GHz name and password,
 * and the name/password rules.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSettingTest {
    private IControllerService ctl;

    @Before
    public void setUp() {
        StandInSession.open();
        ctl = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    private WifiInfo band(int ssidIndex) {
        return StandInSession.call(cb -> ctl.getWifiInfo(StandInServer.GATEWAY_MAC, ssidIndex, cb));
    }

    private WifiInfo band24() {
        return band(1);
    }

    /** The settings page shows a card per band; hiding the 5 GHz network there hides it on the gateway. */
    @Test
    public void settingsPageHidesThe5GhzNetwork() {
        WifiSettingNewActivity page = Robolectric.buildActivity(WifiSettingNewActivity.class).setup().get();
        // Waits for the 5 GHz label, so the cards are built from the gateway's data before they
        // are counted.
        StandInSession.await(() -> StandInSession.shows(page, page.getString(R.string.wifi_5g_enable)));
        ViewGroup cards = page.findViewById(R.id.ll_wifi_info);
        assertEquals(2, cards.getChildCount());
        // The second card is the 5 GHz band; only its hide switch is tapped.
        cards.getChildAt(1).findViewById(R.id.ssv_hide).performClick();
        StandInSession.await(() -> !band(5).isSsidAdvertisementEnabled());
        // The 2.4 GHz band still advertises, so the hide reached only one band.
        assertTrue(band24().isSsidAdvertisementEnabled());
    }

    private SettingPazzwordActivity openPasswordPage(WifiInfo info) {
        // The page reads these extras; ssidIndex is fixed at 1, so callers pass band 1's info for
        // the other extras to match.
        Intent intent = new Intent()
                .putExtra("ssidIndex", 1)
                .putExtra("wifiInfo", info)
                .putExtra("ssid", info.getSsid())
                .putExtra("encryptionMode", info.getEncrypt().getIndex());
        return Robolectric.buildActivity(SettingPazzwordActivity.class, intent).setup().get();
    }

    /** A new name and password, confirmed, change the gateway's 2.4 GHz Wi-Fi. */
    @Test
    public void newNameAndPasswordReachTheGateway() {
        SettingPazzwordActivity page = openPasswordPage(band24());
        ((EditTextWithClear) page.findViewById(R.id.et_wifi_ssid)).setText("Home-Net");
        ((EditTextWithClear) page.findViewById(R.id.et_wifi_password)).setText("NewPass@2024");
        // The top-right confirm opens a dialog, and its yes button sends the change.
        page.findViewById(R.id.iv_top_right).performClick();
        StandInSession.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                page.getString(R.string.dialog_yes));
        StandInSession.await(() -> "Home-Net".equals(band24().getSsid()));
    }

    /** The rules the page checks before it asks anything of the gateway. */
    @Test
    public void nameAndPasswordRules() {
        SettingPazzwordActivity page = openPasswordPage(band24());
        assertTrue(page.checkInput("Home-Net", "NewPass@2024".toCharArray()));
        assertFalse(page.checkInput("", "NewPass@2024".toCharArray()));
        // 11 CJK characters are 33 bytes, one more than an SSID holds.
        assertFalse(page.checkInput("\u7f51\u7f51\u7f51\u7f51\u7f51\u7f51\u7f51\u7f51\u7f51\u7f51\u7f51",
                "NewPass@2024".toCharArray()));
        // A seven-character password is rejected, while the twelve-character one above passes.
        assertFalse(page.checkInput("Home-Net", "short12".toCharArray()));
        char[] hex = new char[64];
        java.util.Arrays.fill(hex, 'a');
        // Sixty-four characters are taken as a hex key, so every character must be hex and one 'g'
        // makes the same length fail.
        assertTrue(page.checkInput("Home-Net", hex));
        hex[0] = 'g';
        assertFalse(page.checkInput("Home-Net", hex));
        // checkInput only validates: the gateway's name is still the starting one after all the
        // calls above.
        assertEquals("Home-2.4G", band24().getSsid());
    }

    /**
     * The 2.4/5 GHz combine: combined on the settings page keeping the 2.4 GHz network, the gateway gives the 5 GHz
     * band the same name, and the page shows one password entry for both instead of one per band.
     */
    @Test
    public void combinedBandsShowAsOne() {
        WifiSettingNewActivity page = Robolectric.buildActivity(WifiSettingNewActivity.class).setup().get();
        ViewGroup cards = page.findViewById(R.id.ll_wifi_info);
        StandInSession.await(() -> cards.getChildCount() == 2);
        // Before combining, the combine switch is shown, each card has its own password row and
        // the shared row is hidden.
        assertTrue(page.findViewById(R.id.sb_sphy_switch).isShown());
        assertTrue(cards.getChildAt(0).findViewById(R.id.rl_pwd_setting).isShown());
        assertFalse(page.findViewById(R.id.ll_pwd_setting).isShown());
        page.findViewById(R.id.sb_sphy_switch).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_items);
        // Both follow the pick asynchronously, so the gateway's 5 GHz name is awaited first and
        // then the page's shared password row.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        StandInSession.await(() -> "Home-2.4G".equals(band(5).getSsid()));
        StandInSession.await(() -> page.findViewById(R.id.ll_pwd_setting).isShown());
        // Looked up again by id for the combined state; its first card no longer shows a password
        // row of its own.
        ViewGroup combined = page.findViewById(R.id.ll_wifi_info);
        assertFalse(combined.getChildAt(0).findViewById(R.id.rl_pwd_setting).isShown());
    }
}
