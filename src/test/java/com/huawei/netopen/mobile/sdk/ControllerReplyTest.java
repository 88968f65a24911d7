/*
 * Controller replies are fed straight into BaseControllerService.doResponse as canned bodies, with
 * no network involved, and each outcome is read from an SdkTestSupport.Result callback. The reply
 * helper pairs a Request for a given service number with a Response holding the body. The tunnel
 * helper builds the cloud envelope: an outer errCode and the gateway's own reply Base64-encoded as
 * return_Parameter. Each test picks the service number whose parser it exercises. Two tests
 * subclass the service to capture the follow-up request or answer each SSID at once, so no gateway
 * is needed.
 */
package com.huawei.netopen.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.module.core.CoreApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Replies of the gateway command tunnel as the controller service judges and parses them:
 * errCode/return_Parameter/Status rules, and LAN device records split into devices (a broken record left out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class ControllerReplyTest {
    /**
     * Service instance that reply hands every request to; JUnit makes a new test instance per test
     * method, so no state carries between tests.
     */
    private final BaseControllerService service = new BaseControllerService();

    /**
     * T is inferred from the caller's assignment; the request's callback is the returned result,
     * so doResponse's outcome lands in result.value or result.error, which callers read at once
     * without await.
     */
    private <T> SdkTestSupport.Result<T> reply(int serviceNumber, String body) {
        SdkTestSupport.Result<T> result = new SdkTestSupport.Result<>();
        // The URL and GET only fill the request object; nothing is sent, and the gateway MAC it
        // carries is what the upgrade test later finds in the poll.
        Request<T> request = new Request<>(service, serviceNumber, Request.Method.GET, "rest/TransmissionOnt?",
                new JSONObject(), result, "AABBCCDDEEFF");
        Response<T> response = new Response<>();
        response.setResponseStr(body);
        service.doResponse(request, response);
        return result;
    }

    /**
     * For example, tunnel("0", "{\"Status\":\"0\"}") yields an object with errCode "0" and
     * return_Parameter holding that inner text Base64-encoded.
     */
    private static String tunnel(String errCode, String inner) throws Exception {
        return new JSONObject().put("errCode", errCode)
                .put("return_Parameter", Base64Util.encode(inner)).toString();
    }

    @Test
    public void lanDeviceRecordsAreSplitIntoDevices() throws Exception {
        // Records are split on "/" and fields on ":"; in the phone record, field 8 is 10 (up
        // speed), field 9 is 20 (down speed) and field 10 is 1 (blacklisted). The laptop's empty
        // field 5 still counts as a field.
        String info = "phone:AABBCCDDEE01:192.168.1.2:SSID1:1:3:120:AABBCCDDEE00:10:20:1:5:6:100:200"
                + "/laptop:AABBCCDDEE02:192.168.1.3:LAN1:0::30:AABBCCDDEE00:0:0:0:0:0:1000:1000"
                + "/broken:record";
        // Inner Status "0" marks the gateway's success; Info carries the raw record string.
        String inner = new JSONObject().put("Status", "0").put("Info", info).toString();
        SdkTestSupport.Result<List<LanDevice>> result = reply(7009, tunnel("0", inner));
        List<LanDevice> devices = result.value.get();
        // The third record has only two fields, so it is left out while the other two are still
        // returned.
        assertEquals(2, devices.size());
        LanDevice phone = devices.get(0);
        assertEquals("phone", phone.getName());
        assertEquals("192.168.1.2", phone.getIp());
        assertEquals(SpeedupState.ON, phone.getSpeedupState());
        assertEquals(10, phone.getUpSpeed());
        assertEquals(20, phone.getDownSpeed());
        assertTrue(phone.isBlackList());
        assertEquals("laptop", devices.get(1).getName());
        // The laptop's field 10 is 0, so it is not blacklisted.
        assertFalse(devices.get(1).isBlackList());
    }

    @Test
    public void wifiDeviceListIsParsedIntoDevices() throws Exception {
        // The JSON form: devices arrive as a List array of objects keyed by MAC and SSID.
        String inner = "{\"Status\":\"0\",\"List\":[{\"MAC\":\"AABBCCDDEE01\",\"SSID\":\"Home-Guest\"}]}";
        SdkTestSupport.Result<List<WifiDevice>> result = reply(7061, tunnel("0", inner));
        List<WifiDevice> devices = result.value.get();
        assertEquals("AABBCCDDEE01", devices.get(0).getMac());
        assertEquals("Home-Guest", devices.get(0).getSsid());
    }

    @Test
    public void wifiDeviceInfoKeepsAnSsidWithASpace() throws Exception {
        // The text form: space-separated key:value pairs, with the SSID quoted so its inner space
        // does not split it; RSSI -50 becomes the power level with its sign kept.
        String info = "MAC:AABBCCDDEE01 IP:192.168.1.2 SSID:\"Home Guest\" RSSI:-50 UpSpeed:10 DownSpeed:20";
        String inner = new JSONObject().put("Status", "0").put("Num", "1").put("Info", info).toString();
        SdkTestSupport.Result<List<WifiDevice>> result = reply(7061, tunnel("0", inner));
        WifiDevice device = result.value.get().get(0);
        assertEquals("Home Guest", device.getSsid());
        assertEquals(-50, device.getPowerLevel());
        assertEquals(10, device.getUpSpeed());
        assertEquals(20, device.getDownSpeed());
    }

    @Test
    public void parentalTemplateListReplyIsParsedIntoTemplates() throws Exception {
        // Template names come as a plain array under Name, and each becomes one template in the
        // same order.
        String inner = "{\"Status\":\"0\",\"Name\":[\"Kids\",\"Weekend\"]}";
        SdkTestSupport.Result<List<AttachParentControlTemplate>> result = reply(7011, tunnel("0", inner));
        List<AttachParentControlTemplate> templates = result.value.get();
        assertEquals(2, templates.size());
        assertEquals("Kids", templates.get(0).getTemplateName());
        assertEquals("Weekend", templates.get(1).getTemplateName());
    }

    @Test
    public void failuresAreReportedByErrCodeOrStatus() throws Exception {
        // Non-zero errCode without return_Parameter is the cloud's own error: errCode and errDesc
        // become the exception's code and message.
        ActionException cloudError = reply(7002,
                new JSONObject().put("errCode", "112").put("errDesc", "no such gateway").toString()).error.get();
        assertEquals("112", cloudError.getErrorCode());
        assertEquals("no such gateway", cloudError.getErrorMessage());

        // errCode "0" but inner Status "1": the gateway's Status and FailReason become the code
        // and message.
        ActionException gatewayError = reply(7002,
                tunnel("0", "{\"Status\":\"1\",\"FailReason\":\"busy\"}")).error.get();
        assertEquals("1", gatewayError.getErrorCode());
        assertEquals("busy", gatewayError.getErrorMessage());

        // The inner reply wins over the outer errCode: "167" outside and Status "-5" inside report
        // "-5".
        ActionException wrapped = reply(7002, tunnel("167", "{\"Status\":\"-5\"}")).error.get();
        assertEquals("-5", wrapped.getErrorCode());

        // errCode "0" with no inner reply reports "-4"; a body with neither field reports "-6".
        assertEquals("-4", reply(7002, "{\"errCode\":\"0\"}").error.get().getErrorCode());
        assertEquals("-6", reply(7002, "{}").error.get().getErrorCode());
    }

    @Test
    public void gatewayAuthFailureGoesToTheSessionInvalidNotice() throws Exception {
        SdkTestSupport.useAppContext();
        final List<String> notices = new ArrayList<>();
        // Collects the error code of each notification that the message service forwards.
        HwNetopenMobileSDK.getService(BaseMessageService.class)
                .registerErrorMessageHandle((NotificationMessage m) -> notices.add(m.getErrorCode()));
        // Same shape as the "busy" failure above, but FailReason AUTH_FAILED takes a different
        // path.
        SdkTestSupport.Result<WifiInfo> result =
                reply(7002, tunnel("0", "{\"Status\":\"1\",\"FailReason\":\"AUTH_FAILED\"}"));
        // Exactly one notice, with code "403", reaches the registered handler.
        assertEquals(Collections.singletonList("403"), notices);
        // The caller's callback gets neither handle nor exception.
        assertFalse(result.done());
    }

    @Test
    public void acceptedUpgradeIsPolledAndItsProgressReported() throws Exception {
        final List<Request<?>> sent = new ArrayList<>();
        // Captures requests instead of sending them, so the poll the service schedules can be
        // inspected and answered by hand.
        BaseControllerService upgrading = new BaseControllerService() {
            @Override
            public void sendRequest(Request<?> request) {
                sent.add(request);
            }
        };
        SdkTestSupport.Result<GatewayUpgradeProgressInfo> result = new SdkTestSupport.Result<>();
        Response<GatewayUpgradeProgressInfo> accepted = new Response<>();
        // errCode "0" with no inner reply is accepted for 7003, whereas the same body for 7002 is
        // reported as "-4".
        accepted.setResponseStr("{\"errCode\":\"0\"}");
        upgrading.doResponse(new Request<>(upgrading, 7003, Request.Method.GET, "rest/TransmissionOnt?",
                new JSONObject(), result, "AABBCCDDEEFF"), accepted);
        // Runs the main looper's tasks due within 30 seconds, so the poll that is posted with a
        // delay gets sent.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Request<?> poll = sent.get(0);
        // The poll addresses the same gateway MAC as the original request.
        assertEquals("AABBCCDDEEFF", new JSONObject(poll.getBody()).getString("MAC"));
        Response<GatewayUpgradeProgressInfo> done = new Response<>();
        done.setResponseStr(tunnel("0", "{\"Status\":\"0\",\"UpgradeState\":\"SUCCESS\"}"));
        // Answering the poll with UpgradeState SUCCESS completes the original callback, not a new
        // one.
        upgrading.doResponse(poll, done);
        assertEquals(GatewayUpgradeProgressInfo.UpgradeStatus.SUCCESSED, result.value.get().getUpgradeStatus());
    }

    @Test
    public void secondWifiBatchIsReportedWithItsOwnResults() throws Exception {
        SdkTestSupport.useAppContext();
        // Each SSID's set succeeds at once, so setWifiInfoList depends only on its own
        // bookkeeping.
        BaseControllerService settling = new BaseControllerService() {
            @Override
            public void setWifiInfo(String deviceId, int ssidIndex, WifiInfo wifiInfo,
                    Callback<SetWifiInfoResult> callback) {
                callback.handle(new SetWifiInfoResult());
            }
        };
        List<WifiInfo> wifiList = Collections.singletonList(new WifiInfo());
        SdkTestSupport.Result<SetWifiInfoListResult> first = new SdkTestSupport.Result<>();
        settling.setWifiInfoList("AABBCCDDEEFF", wifiList, first);
        // One WifiInfo gives one entry in the success list.
        assertEquals(1, first.await().value.get().getSuccessList().size());
        SdkTestSupport.Result<SetWifiInfoListResult> second = new SdkTestSupport.Result<>();
        settling.setWifiInfoList("AABBCCDDEEFF", wifiList, second);
        // The second batch also reports one success, not two, so results from the first batch are
        // not carried into it.
        assertEquals(1, second.await().value.get().getSuccessList().size());
    }
}
