/*
 * Walks the template-based access-control create flow page by page, then checks both the template
 * the gateway stores and the hub's display of it, and separately checks that the flow refuses a
 * taken name and a backwards period. next asserts which activity the last screen started and
 * starts it with that intent, so each step follows the real intent chain. periodDialog idles the
 * main looper and then finds the PickTimeDialog by its "show" tag. groups asks IControllerService
 * for the gateway's templates. Each test runs between StandInSession.open and close.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.PickTimeDialog;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.StandInServer;

/**
 * Template-based internet-access control: a device group created from the hub (name, devices, a time
 * period, a blocked website) is held by the gateway, and the hub lists it and opens it with its devices.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateGroupTest {
    @Before
    public void setUp() {
        StandInSession.open();
    }

    @After
    public void tearDown() {
        StandInSession.close();
    }

    /** Opens the screen that the given one started last. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails fast if a different screen was started; the same intent is then reused, so the
        // next page receives whatever the previous page put in it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return StandInSession.start(type, intent);
    }

    /** The period dialog that the time page shows, once it is on screen. */
    private static View periodDialog(FragmentActivity page) {
        // A dialog fragment is added through a fragment transaction that runs on the main looper,
        // so the looper is idled first; otherwise findFragmentByTag could still return null.
        ShadowLooper.idleMainLooper();
        PickTimeDialog dialog = (PickTimeDialog) page.getSupportFragmentManager().findFragmentByTag("show");
        return dialog.requireView();
    }

    private static List<AttachParentControlTemplate> groups() {
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        // An empty list is passed as the second argument; the result is read as all of the
        // gateway's templates, and the first test takes its first entry.
        return StandInSession.call(cb -> ctl.getParentControlTemplateDetailList(StandInServer.GATEWAY_MAC,
            new ArrayList<>(), cb));
    }

    @Test
    public void groupCreatedFromTheHubIsHeldAndShown() {
        DevicesControlActivity hub = StandInSession.start(DevicesControlActivity.class, null);
        // The empty view shows once the hub's query found no templates, so the test starts from a
        // gateway with no groups.
        StandInSession.await(() -> hub.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        hub.findViewById(R.id.iv_top_right).performClick();

        CreateGroupNameActivity name = next(hub, CreateGroupNameActivity.class);
        ((EditText) name.findViewById(R.id.ed_group_name)).setText("Kids");
        name.findViewById(R.id.button_next).performClick();

        SelectDevicesActivity devices = next(name, SelectDevicesActivity.class);
        ListView deviceList = devices.findViewById(R.id.devices_list);
        StandInSession.await(() -> deviceList.getCount() > 0);
        int phone = 0;
        // The adapter's items are compared to the name Phone, and the loop stops at the first row
        // that matches.
        while (!"Phone".equals(deviceList.getItemAtPosition(phone))) {
            phone++;
        }
        // The row's child view is passed with position and id both set to the found index.
        deviceList.performItemClick(deviceList.getChildAt(phone), phone, phone);
        devices.findViewById(R.id.btn_next).performClick();

        SettingsTimeActivity times = next(devices, SettingsTimeActivity.class);
        times.findViewById(R.id.iv_top_right).performClick();
        // The period dialog is opened with the top-right button; the times set below come back
        // joined as "18:30-20:00".
        View period = periodDialog(times);
        ((HourAndMinutePicker) period.findViewById(R.id.start_time)).setTime("18:30");
        ((HourAndMinutePicker) period.findViewById(R.id.end_time)).setTime("20:00");
        period.findViewById(R.id.tv_popup_ip_setting_positive).performClick();
        // Waits until the page shows the period as start-end before moving on.
        StandInSession.await(() -> StandInSession.shows(times, "18:30-20:00"));
        times.findViewById(R.id.btn_next).performClick();

        ForbidWebActivity websites = next(times, ForbidWebActivity.class);
        ((EditText) websites.findViewById(R.id.et_website)).setText("games.example.com");
        websites.findViewById(R.id.btn_add_website).performClick();
        StandInSession.await(() -> StandInSession.shows(websites, "games.example.com"));
        websites.findViewById(R.id.btn_next).performClick();

        DeviceControlDetailActivity created = next(websites, DeviceControlDetailActivity.class);
        created.findViewById(R.id.btn_save).performClick();
        // Waiting for the detail page to finish orders the read below after the save.
        StandInSession.await(created::isFinishing);

        // get(0) depends on this being the gateway's only group, which the empty hub at the start
        // ensured.
        AttachParentControlTemplate group = groups().get(0);
        assertEquals("Kids", group.getAliasName());
        // The stored MAC list must hold exactly one entry, for the single device picked.
        assertEquals(Collections.singletonList("A4C3F0112233"), group.getMacList());
        ControlSegment held = group.getControlList().get(0);
        // Start and end are joined with a dash so they match the format the page showed.
        assertEquals("18:30-20:00", held.getStartTime() + "-" + held.getEndTime());
        assertEquals(Collections.singletonList("games.example.com"), group.getUrlFilterList());

        // A fresh hub reloads its list from the gateway, so finding Kids here shows the template
        // was read back rather than kept in memory.
        DevicesControlActivity again = StandInSession.start(DevicesControlActivity.class, null);
        StandInSession.await(() -> StandInSession.shows(again, "Kids"));
        ListView groupList = again.findViewById(R.id.lv_templates);
        // Row 0 is the only group, so clicking it must open Kids' detail.
        groupList.performItemClick(groupList.getChildAt(0), 0, 0);
        DeviceControlDetailActivity detail = next(again, DeviceControlDetailActivity.class);
        assertTrue(StandInSession.shows(detail, "Phone"));
        assertTrue(StandInSession.shows(detail, "18:30-20:00"));
        assertTrue(StandInSession.shows(detail, "games.example.com"));
    }

    /** The create flow's rules: a group name already taken is refused, and so is a period that ends before it starts. */
    @Test
    public void takenNameAndBackwardsPeriodAreRefused() {
        // A group named Kids is stored straight through the SDK before the page opens, with empty
        // lists and a black-list policy, so only its name can clash.
        AttachParentControlTemplate kids = new AttachParentControlTemplate();
        kids.setTemplateName("1700000000000");
        kids.setAliasName("Kids");
        kids.setMacList(new ArrayList<>());
        kids.setControlList(new ArrayList<>());
        kids.setUrlFilterList(new ArrayList<>());
        kids.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        StandInSession.<SetAttachParentControlTemplateResult>call(
            cb -> ctl.setAttachParentControlTemplate(StandInServer.GATEWAY_MAC, kids, cb));

        CreateGroupNameActivity name = StandInSession.start(CreateGroupNameActivity.class, null);
        // Waits until the latest dialog is no longer showing before typing the name.
        StandInSession.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) name.findViewById(R.id.ed_group_name)).setText(" Kids ");
        // The name typed has spaces around it, yet it is still refused, so the check compares it
        // with Kids after trimming.
        name.findViewById(R.id.button_next).performClick();
        assertEquals(name.getString(R.string.group_name_exist), ShadowToast.getTextOfLatestToast());
        // Null means the refusal kept the page from starting the next one.
        assertNull(shadowOf(name).getNextStartedActivity());

        // Started on its own with a null intent, without the earlier pages of the flow.
        SettingsTimeActivity times = StandInSession.start(SettingsTimeActivity.class, null);
        times.findViewById(R.id.iv_top_right).performClick();
        View period = periodDialog(times);
        ((HourAndMinutePicker) period.findViewById(R.id.start_time)).setTime("20:00");
        ((HourAndMinutePicker) period.findViewById(R.id.end_time)).setTime("18:30");
        // An end of 18:30 before a start of 20:00 is refused with the format-error toast, and no
        // period row is added, so devices_list stays at 0 items.
        period.findViewById(R.id.tv_popup_ip_setting_positive).performClick();
        assertEquals(times.getString(R.string.parent_control_set_time_farmat_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) times.findViewById(R.id.devices_list)).getCount());
    }
}
