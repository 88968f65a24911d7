/*
 * Logs in to the gateway locally through the controller service before every test, then drives the
 * network configuration page. It reads the WAN addressing type back from StandInServer to see what
 * reached the gateway. The first test also walks the route to the page: the home screen's tool
 * list, then the page, then back home once the change is confirmed. The second test stays on the
 * page and only checks the toasts its validation raises.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.homenetwork.mainpage.ToolsTest;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

import unnamed.LoginUtil;

/**
 * The gateway's Internet (WAN) settings, which a local login (the gateway's admin password on its LAN) may change.
 */
@RunWith(RobolectricTestRunner.class)
public class WanSettingTest {
    /**
     * Controller service shared by setUp's login and the wan() read-back.
     */
    private IControllerService ctl;

    @After
    public void tearDown() {
        // Paired with the open in setUp, so each test gets its own session.
        StandInSession.close();
    }

    @Before
    public void setUp() {
        StandInSession.open();
        ctl = HwNetopenMobileSDK.getService(IControllerService.class);
        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(StandInServer.GATEWAY_ADMIN);
        param.setGatewayAdminPassword(StandInServer.GATEWAY_PASSWORD);
        // The login result is ignored; the call matters only for the session it leaves behind, and
        // it comes before the saved login type and before any page.
        StandInSession.<LoginGatewayResult>call(cb -> ctl.loginGateway(param, cb));
        LoginUtil.saveLoginType(true);
    }

    private InternetWanInfo wan() {
        return StandInSession.call(cb -> ctl.getInternetWanInfo(StandInServer.GATEWAY_MAC, true, cb));
    }

    /**
     * The local home offers the network settings tool (the gateway supports it, as it answers on its LAN);
     * automatic addressing (DHCP) chosen and confirmed there is the gateway's WAN mode; the home screen follows.
     */
    @Test
    public void dhcpChosenIsTheGatewaysWanMode() {
        // Null at the start, so the DHCP value asserted at the end can only have come from the
        // page.
        assertNull(wan().getAddressingType());
        // Set before MainActivity starts, so the tool list it builds includes the network settings
        // entry.
        StandInServer.setGatewayFeature("SUPPORT_NETWORK_CONFIG", true);
        MainActivity home = StandInSession.start(MainActivity.class);
        String tool = home.getString(R.string.register_network_settings);
        Intent next = ToolsTest.tool(home, tool);
        assertEquals(NetworkConfigActivity.class.getName(), next.getComponent().getClassName());
        NetworkConfigActivity page = StandInSession.start(NetworkConfigActivity.class, next);
        page.findViewById(R.id.cb_auto).performClick();
        page.findViewById(R.id.iv_top_right).performClick();
        // peek leaves the intent queued; getNextStartedActivity below then takes it off the queue.
        StandInSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GatewayAddressingType.DHCP, wan().getAddressingType());
    }

    /** Static addressing asks for an address in IPv4 or IPv6 form, a mask and a gateway before anything is sent. */
    @Test
    public void staticAddressNeedsItsFields() {
        NetworkConfigActivity page = StandInSession.start(NetworkConfigActivity.class);
        page.findViewById(R.id.cb_ip).performClick();
        // Each row holds IP, mask, gateway and the expected toast; each row passes one more check
        // than the last, in the order the page makes them, and 300 is not a valid IPv4 octet.
        String[][] cases = {{"", "", "", page.getString(R.string.register_IP_address_cannot_empty)},
            {"192.168.300.1", "", "", page.getString(R.string.ip_incorrect_format)},
            {"10.0.0.2", "", "", page.getString(R.string.register_subnet_mask_cannot_empty)},
            {"10.0.0.2", "255.255.255.0", "", page.getString(R.string.register_default_gateway_cannot_empty)}};
        for (String[] c : cases) {
            ((android.widget.TextView) page.findViewById(R.id.et_ip_adress)).setText(c[0]);
            ((android.widget.TextView) page.findViewById(R.id.et_son_net)).setText(c[1]);
            ((android.widget.TextView) page.findViewById(R.id.et_gateway)).setText(c[2]);
            page.findViewById(R.id.iv_top_right).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Still null after every rejected confirm, so none of the checks let a request through.
        assertNull(wan().getAddressingType());
    }
}
