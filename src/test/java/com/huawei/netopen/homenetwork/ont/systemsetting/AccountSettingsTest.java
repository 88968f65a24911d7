package com.huawei.netopen.homenetwork.ont.systemsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ontmanage.GatewaySession;
import com.huawei.netopen.homenetwork.ontmanage.ToastShadow;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;
import unnamed.PreferenceStore;

/**
 * The "my" settings of the account: language, plug-in update networks, notifications.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastShadow.class)
public class AccountSettingsTest {
    @Before
    public void setUp() {
        GatewaySession.open();
    }

    /** Job 15: choosing a language stores it. */
    @Test
    public void chosenLanguageIsStored() {
        LanguageActivity page = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_language_set_main);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        StandInSession.await(() -> PreferenceStore.getString("LanguageType") != null);
    }

    /** Job 129: the plug-in update networks are the flags the home screen reads. */
    @Test
    public void updateOverWifiIsStored() {
        NetworkSettingActivity page = Robolectric.buildActivity(NetworkSettingActivity.class).setup().get();
        ((CompoundButton) page.findViewById(R.id.sw_wifi_download)).setChecked(true);
        assertTrue(PreferenceStore.getBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD"));
    }

    /** Job 128: switching e-mail messages off reaches the home's settings in the cloud. */
    @Test
    public void emailMessagesSwitchedOffInTheCloud() {
        NotificationSettingActivity page = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        CompoundButton email = page.findViewById(R.id.sw_email_notification);
        StandInSession.await(email::isChecked);
        email.setChecked(false);
        ISystemService sys = HwNetopenMobileSDK.getService(ISystemService.class);
        StandInSession.await(() -> StandInSession.<NotificationConfig>call(
                cb -> sys.getNotificationConfig(StandInServer.GATEWAY_MAC, cb)).getEmail() == NotificationStatus.DISABLE);
        assertEquals(NotificationStatus.DISABLE, StandInSession.<NotificationConfig>call(
                cb -> sys.getNotificationConfig(StandInServer.GATEWAY_MAC, cb)).getEmail());
    }
}
