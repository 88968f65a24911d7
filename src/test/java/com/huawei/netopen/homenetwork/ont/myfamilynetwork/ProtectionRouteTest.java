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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import unnamed.CloudFeatureApi;
import unnamed.NetworkToolsUtils;

/**
 * Job 90's rule: the protection hub's parental control is the new (per-device) control where the platform offers it
 * and the gateway supports it (else the template-based control). The hub's check is that support check, the one the
 * tools menu and the device page make, not a LAN check.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectionRouteTest {
    private ActivityController<InternetProtectionActivity> hub;

    @Before
    public void setUp() {
        StandInSession.open();
        // The platform's features and the tools menu, as the home loads them once signed in.
        StandInSession.<Map<String, String>>call(CloudFeatureApi::queryRegisterTypes);
        NetworkToolsUtils.loadTools(0, false);
        hub = Robolectric.buildActivity(InternetProtectionActivity.class).setup();
    }

    @After
    public void tearDown() {
        hub.pause().stop().destroy();
    }

    @Test
    public void parentalControlIsTheNewControlWhereSupported() {
        // As the home's page does on start (NetworkTopologyPresenter.initFeatures): the gateway's features afresh.
        FeatureCapability.getInstance().setNewParentControlState(FeatureCapability.NewParentControlState.INIT);
        StandInSession.<Boolean>call(FeatureCapability.getInstance()::loadFeatureList);
        hub.get().findViewById(R.id.ll_parent_ctrl).performClick();
        StandInSession.await(() -> shadowOf(hub.get()).peekNextStartedActivity() != null);
        assertEquals(InternetAccessControlActivity.class.getName(),
            shadowOf(hub.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
