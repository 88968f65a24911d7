/*
 * Checks that tapping the protection hub's parental-control row starts
 * InternetAccessControlActivity once the platform's feature list, the tools menu and the gateway's
 * feature list are loaded. setUp opens the session, loads the platform features and the tools, and
 * only then starts the hub, so the hub is built on what they loaded. The test resets
 * FeatureCapability's new-parent-control state before reloading the gateway's features. tearDown
 * closes the session after each test.
 */
package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.controlv2.internetaccess.ui.InternetAccessControlActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.module.core.feature.FeatureCapability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import unnamed.CloudFeatureApi;
import unnamed.NetworkToolsUtils;

/**
 * The protection hub's parental control is the new (per-device) control where the platform offers it
 * and the gateway supports it (else the template-based control). The hub's check is that support check, the one the
 * tools menu and the device page make, not a LAN check.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectionRouteTest {
    private InternetProtectionActivity hub;

    @Before
    public void setUp() {
        StandInSession.open();
        // The platform's features and the tools menu, as the home loads them once signed in.
        StandInSession.<Map<String, String>>call(CloudFeatureApi::queryRegisterTypes);
        // Both loads finish before the hub starts, so the hub never sees an empty feature set or
        // tools menu.
        NetworkToolsUtils.loadTools(0, false);
        hub = StandInSession.start(InternetProtectionActivity.class);
    }

    @After
    public void tearDown() {
        StandInSession.close();
    }

    @Test
    public void parentalControlIsTheNewControlWhereSupported() {
        // As the home's page does on start (NetworkTopologyPresenter.initFeatures): the gateway's features afresh.
        FeatureCapability.getInstance().setNewParentControlState(FeatureCapability.NewParentControlState.INIT);
        StandInSession.<Boolean>call(FeatureCapability.getInstance()::loadFeatureList);
        hub.findViewById(R.id.ll_parent_ctrl).performClick();
        // The click may start the next page after performClick returns, so the test waits with
        // peek, which leaves the intent queued; getNextStartedActivity then takes it off the queue
        // to read its class.
        StandInSession.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(InternetAccessControlActivity.class.getName(),
            shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
