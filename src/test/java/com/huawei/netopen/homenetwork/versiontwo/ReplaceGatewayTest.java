package com.huawei.netopen.homenetwork.versiontwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.BindFlowTest;
import com.huawei.netopen.homenetwork.home.OntBindSearchActivity;
import com.huawei.netopen.homenetwork.mainpage.MyFamilySettingActivity;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StandInServer;

/**
 * Replacing the family's gateway with a new one found on the LAN, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplaceGatewayTest {
    /** The stand-in's seeded gateway that no family has, here put on the phone's LAN. */
    private static final String NEW_GATEWAY_MAC = "02AABB000002";

    @Before
    public void setUp() {
        StandInSession.open();
        // Done before any screen starts, so the LAN search in either flow can find this gateway.
        StandInServer.putOnLan(NEW_GATEWAY_MAC);
    }

    @After
    public void tearDown() {
        BindFlowTest.finish();
    }

    /**
     * Queried afresh on every call, so each poll inside await sees the server's current family
     * list rather than a snapshot.
     */
    private static List<FamilyInfo> families() {
        return StandInSession.call(cb -> HwNetopenMobileSDK.getService(IUserService.class).queryFamilyInfoList(cb));
    }

    /** Family settings -> change gateway -> the new gateway found -> its admin login -> replaced. */
    @Test
    public void familyGatewayIsReplacedByTheNewOne() {
        Intent open = new Intent().putExtra("deviceId", StandInServer.GATEWAY_MAC).putExtra("familyName", "Home")
            .putExtra("isFamilyAdmin", true);
        MyFamilySettingActivity settings = StandInSession.start(MyFamilySettingActivity.class, open);
        // The click on list position 2 is what leads to the search screen in this flow; the next
        // statement waits for that screen to be started.
        shadowOf((ListView) settings.findViewById(R.id.list_view_setting_info)).performItemClick(2);
        // awaitStarted yields the intent that settings fired, and StandInSession.start builds the
        // search screen from it, so that intent's extras carry over.
        OntBindSearchActivity search =
            StandInSession.start(OntBindSearchActivity.class, BindFlowTest.awaitStarted(settings,
                OntBindSearchActivity.class));
        search.findViewById(R.id.ll_ont_bind_view).performClick();
        ReplaceGatewayActivity replace = StandInSession.start(ReplaceGatewayActivity.class,
            BindFlowTest.awaitStarted(search, ReplaceGatewayActivity.class));
        ((EditText) replace.findViewById(R.id.et_ont_account)).setText(StandInServer.GATEWAY_ADMIN);
        ((EditText) replace.findViewById(R.id.et_ont_password)).setText(StandInServer.GATEWAY_PASSWORD);
        // Binding completes asynchronously, so the test waits on the server's state instead of
        // asserting right after the click.
        replace.findViewById(R.id.button_bind).performClick();
        StandInSession.await(() -> NEW_GATEWAY_MAC.equals(families().get(0).getMac()));
        // Replacement rather than addition: the account still has exactly one family.
        assertEquals(1, families().size());
    }

    /**
     * From the signed-in onboarding: the register check finds the new gateway free of families and opens the
     * replace screen, which replaces the gateway that the account's family had.
     */
    @Test
    public void onboardingCheckReplacesTheFamilyGateway() {
        // Sets the login-flow flag before the check screen starts, so the check runs as part of
        // onboarding.
        BaseApplication.getInstance().setLoginFlow(true);
        CheckGatewayRegisterStatusVtActivity check =
            StandInSession.start(CheckGatewayRegisterStatusVtActivity.class);
        ReplaceGatewayActivity replace = StandInSession.start(ReplaceGatewayActivity.class,
            BindFlowTest.awaitStarted(check, ReplaceGatewayActivity.class));
        ((EditText) replace.findViewById(R.id.et_ont_account)).setText(StandInServer.GATEWAY_ADMIN);
        ((EditText) replace.findViewById(R.id.et_ont_password)).setText(StandInServer.GATEWAY_PASSWORD);
        replace.findViewById(R.id.button_bind).performClick();
        // Only the MAC change is awaited here; the family count is not checked in this flow.
        StandInSession.await(() -> NEW_GATEWAY_MAC.equals(families().get(0).getMac()));
    }
}
