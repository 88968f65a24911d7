/*
 * Drives the app-control pages against the gateway of StandInServer: each test signs in, sets up
 * rules straight through the SDK's controller service, works the pages by clicks, then checks the
 * gateway's own state through the same service. StandInSession.call returns a callback's answer as
 * a value, and StandInSession.await waits for a condition before the test goes on.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.controlv2.Controlled;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.setting.SignedIn;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAppManageStatusResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

/** The APP_CONTROL tool's rules against the stand-in gateway: the switch, a new rule, deleting rules. */
@RunWith(RobolectricTestRunner.class)
public class AppManageTest {
    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so the session SignedIn.open began is always
        // closed.
        StandInSession.close();
    }

    @Before
    public void setUp() {
        SignedIn.open();
    }

    private static IControllerService service() {
        return HwNetopenMobileSDK.getService(IControllerService.class);
    }

    private static List<AppManageInfo> rules() {
        // Reads the rules straight from the gateway, so assertions check what it kept, not what a
        // page shows.
        return StandInSession.call(cb -> service().queryAppManageList(StandInServer.GATEWAY_MAC, cb));
    }

    private static void switchOn() {
        // Turns app control on through the service, so tests that need rules skip the switch page.
        StandInSession.<SetAppManageStatusResult>call(cb -> service().setAppManageStatus(StandInServer.GATEWAY_MAC,
            AppManageEnableStatus.ON, cb));
    }

    /** The switch turns app control on at the gateway. */
    @Test
    public void switchTurnsAppControlOn() {
        AppManageActivity page = StandInSession.start(AppManageActivity.class);
        // The page is left to get its first answer before the switch is touched.
        Controlled.awaitAnswer();
        // Marked pressed before the click, as a finger leaves it.
        page.findViewById(R.id.app_control_switch).setPressed(true);
        page.findViewById(R.id.app_control_switch).performClick();
        // Passes only once the gateway itself reports ON, then once the page enables adding a
        // rule.
        StandInSession.await(() -> StandInSession.<AppManageEnableStatus>call(cb -> service().queryAppManageStatus(
            StandInServer.GATEWAY_MAC, cb)) == AppManageEnableStatus.ON);
        StandInSession.await(() -> page.findViewById(R.id.btn_empty_add_rule).isEnabled());
    }

    /** A rule named on the rule page is kept by the gateway with the gateway's app classes. */
    @Test
    public void newRuleIsSaved() {
        switchOn();
        AppManageActivity list = StandInSession.start(AppManageActivity.class);
        StandInSession.await(() -> list.findViewById(R.id.btn_empty_add_rule).isEnabled());
        list.findViewById(R.id.btn_empty_add_rule).performClick();
        // Under Robolectric the click only records an intent; it is taken from the shadow and
        // started as a page of its own.
        AppManageConfigActivity page = StandInSession.start(AppManageConfigActivity.class,
            shadowOf(list).getNextStartedActivity());
        // Three is the number of app classes the gateway offers, so the grid has loaded before the
        // name is typed.
        StandInSession.await(() -> ((GridView) page.findViewById(R.id.sv_manage_class)).getAdapter().getCount() == 3);
        ((EditText) page.findViewById(R.id.et_rule_name)).setText("Homework");
        page.findViewById(R.id.btn_save).performClick();
        StandInSession.await(page::isFinishing);
        // The new rule is first in the gateway's list, holding the typed name and all three
        // classes.
        assertEquals("Homework", rules().get(0).getDescription());
        assertEquals(3, rules().get(0).getClassList().size());
    }

    /** A rule picked on the delete page is removed from the gateway. */
    @Test
    public void pickedRuleIsDeleted() {
        switchOn();
        // Added through the service with empty class and period lists, so only its name matters to
        // this test.
        AppManageInfo rule = new AppManageInfo();
        rule.setDescription("Bedtime");
        rule.setClassList(new ArrayList<>());
        rule.setPeriod(new ArrayList<>());
        StandInSession.<AddDeviceAppManageResult>call(cb -> service().addDeviceAppManage(StandInServer.GATEWAY_MAC,
            rule, cb));
        AppManageActivity list = StandInSession.start(AppManageActivity.class);
        StandInSession.await(() -> StandInSession.shows(list, "Bedtime"));
        // The top-right icon opens the delete page, again taken from the recorded intent.
        list.findViewById(R.id.iv_top_right).performClick();
        AppManageDeleteActivity page = StandInSession.start(AppManageDeleteActivity.class,
            shadowOf(list).getNextStartedActivity());
        ListView rows = page.findViewById(R.id.lv_delete_rule_list);
        // The row view comes from the adapter, since the ListView may have no laid-out children
        // under Robolectric; this picks row 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        page.findViewById(R.id.btn_delete).performClick();
        // The delete asks for confirmation in a dialog; its positive button sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        StandInSession.await(() -> rules().isEmpty());
        assertTrue(rules().isEmpty());
    }

    private static AppManageClass appClass(String name) {
        AppManageClass c = new AppManageClass();
        c.setName(name);
        c.setEnable("1");
        c.setApp(new ArrayList<>());
        return c;
    }

    /** Rule: a rule's app classes leave out "office" (not controlled per rule) and keep the others as chosen. */
    @Test
    public void ruleLeavesOfficeOut() {
        switchOn();
        AppManageInfo rule = new AppManageInfo();
        rule.setDescription("School");
        rule.setClassList(new ArrayList<>(Arrays.asList(appClass("video"), appClass("office"), appClass("game"))));
        rule.setPeriod(new ArrayList<>());
        StandInSession.<AddDeviceAppManageResult>call(cb -> service().addDeviceAppManage(StandInServer.GATEWAY_MAC,
            rule, cb));
        AppManageActivity list = StandInSession.start(AppManageActivity.class);
        StandInSession.await(() -> StandInSession.shows(list, "School"));
        ListView rows = list.findViewById(R.id.lv_app_manage_list);
        // Tapping the rule's row opens its config page with that rule to edit.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        AppManageConfigActivity page = StandInSession.start(AppManageConfigActivity.class,
            shadowOf(list).getNextStartedActivity());
        // The rule has three classes but the grid shows two: office is left out, video and game
        // remain.
        assertEquals(2, ((GridView) page.findViewById(R.id.sv_manage_class)).getAdapter().getCount());
        // Saved without changes, so any difference in the stored classes comes from the page.
        page.findViewById(R.id.btn_save).performClick();
        StandInSession.await(page::isFinishing);
        List<AppManageClass> saved = rules().get(0).getClassList();
        // Video, office and game go in; video and game come back, in that order.
        assertEquals(Arrays.asList("video", "game"), Arrays.asList(saved.get(0).getName(), saved.get(1).getName()));
        assertEquals(2, saved.size());
    }
}
