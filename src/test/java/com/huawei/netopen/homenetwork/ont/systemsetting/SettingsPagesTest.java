/*
 * Drives two pages of the "my" settings area in Robolectric and checks each effect outside the
 * view. The SMS switch is checked through the system service, read back from StandInServer, and
 * the Wi-Fi download switch through PreferenceStore. Each test builds its own activity after setUp
 * has opened the StandInSession, so the SDK services it uses are ready before any page starts.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotification;
import com.huawei.netopen.module.core.utils.DownloadSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import stubs.server.StandInServer;
import unnamed.PreferenceStore;

/**
 * The notification and network settings of the "my" page against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    @Before
    public void setUp() {
        StandInSession.open();
    }

    /** Switching on SMS for the gateway-offline notice makes the cloud send it by SMS. */
    @Test
    public void offlineNoticeBySms() {
        ISystemService sys = HwNetopenMobileSDK.getService(ISystemService.class);
        NotificationSettingActivity page = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        page.findViewById(R.id.sw_offline_sms).performClick();
        // The change goes out after the click, so the test keeps re-reading the offline
        // notifications for the gateway's MAC until SMS appears; a null set counts as not there
        // yet.
        StandInSession.await(() -> {
            Set<NotificationType> types = StandInSession.<OfflineNotification>call(
                cb -> sys.getGateWayOfflineNotifications(StandInServer.GATEWAY_MAC, cb)).getNotificationSet();
            return types != null && types.contains(NotificationType.SMS);
        });
    }

    /** The Wi-Fi switch of the network settings allows plug-in downloads on Wi-Fi. */
    @Test
    public void wifiDownloadSwitch() {
        NetworkSettingActivity page = Robolectric.buildActivity(NetworkSettingActivity.class).setup().get();
        // Checked first so that the true read after the click can only come from the switch; that
        // read follows the click directly, with no wait.
        assertFalse(PreferenceStore.getBoolean(DownloadSettings.KEY_ALLOW_WIFI_NETWORK_DOWNLOAD));
        page.findViewById(R.id.sw_wifi_download).performClick();
        assertTrue(PreferenceStore.getBoolean(DownloadSettings.KEY_ALLOW_WIFI_NETWORK_DOWNLOAD));
    }
}
