package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.InternetAccessControlActivity;
import com.huawei.netopen.homenetwork.ont.GatewaySession;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DevicesControlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.NetworkToolsUtils;

/**
 * The internet-protection hub and the network report pages against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAndProtectionTest {
    @Before
    public void setUp() {
        GatewaySession.open();
    }

    /**
     * Job 90: the hub (tools menu loaded) opens the parental control the network check picks: the internet access
     * control on the LAN, else the template control over the cloud.
     */
    @Test
    public void protectionHubOpensParentalControl() {
        NetworkToolsUtils.loadTools(0, false);
        InternetProtectionActivity hub = Robolectric.buildActivity(InternetProtectionActivity.class).setup().get();
        hub.findViewById(R.id.ll_parent_ctrl).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        StandInSession.await(() -> next.updateAndGet(i -> i != null ? i : shadowOf(hub).getNextStartedActivity()) != null);
        String opened = next.get().getComponent().getClassName();
        assertTrue(opened, InternetAccessControlActivity.class.getName().equals(opened)
            || DevicesControlActivity.class.getName().equals(opened));
    }

    /** Job 112: the report list opens the network performance report. */
    @Test
    public void reportListOpensThePerformanceReport() {
        NetworkReportActivity list = Robolectric.buildActivity(NetworkReportActivity.class).setup().get();
        list.findViewById(R.id.rl_net_performance_report).performClick();
        assertEquals(MyFamilyNetworkReportActivity.class.getName(),
            shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
