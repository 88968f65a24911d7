package com.huawei.netopen.homenetwork.ont.parentscontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.entity.ControlTemplate;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import stubs.server.StandInServer;

/**
 * Job 105, template-based internet-access control: the hub lists the gateway's device groups and
 * opens one with its devices.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateControlTest {
    @Before
    public void setUp() {
        StandInSession.open();
    }

    @Test
    public void hubListsTheGroupAndOpensIt() {
        AttachParentControlTemplate template = new AttachParentControlTemplate();
        template.setTemplateName("1700000000000");
        template.setAliasName("Kids");
        template.setEnable(true);
        template.setMacList(Collections.singletonList("A4C3F0112233"));
        template.setControlList(new ArrayList<>());
        template.setUrlFilterList(new ArrayList<>());
        template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
        IControllerService ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        StandInSession.<SetAttachParentControlTemplateResult>call(cb -> ctl.setAttachParentControlTemplate(StandInServer.GATEWAY_MAC, template, cb));

        DevicesControlActivity hub = Robolectric.buildActivity(DevicesControlActivity.class).setup().get();
        StandInSession.await(() -> StandInSession.shows(hub, "Kids"));
        ListView list = hub.findViewById(R.id.lv_templates);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(hub).getNextStartedActivity();
        ControlTemplate opened = next.getParcelableExtra(DeviceControlDetailActivity.EXTRA_TEMPLATE);
        assertEquals("Phone", opened.getLanDevices().get(0).getName());
    }
}
