/*
 * Checks how requests are wrapped before they leave the phone. The first test needs no network:
 * CmdWrapper puts the stored token and clientId into the packet and the command into a Base64
 * Parameter, and dealTransOntReq turns a tunnel GET into a cloud POST. The other two send real
 * HTTP through HwHttpUrlConnecttion to a loopback HttpServer started in setUp. Its handler records
 * headers and the raw query and answers with the status and body fields, which a test may change
 * before sending.
 */
package com.huawei.netopen.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService;
import com.huawei.netopen.mobile.sdk.network.HwHttpUrlConnecttion;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.module.core.CoreApplication;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The request envelope: the gateway command tunnel's Base64 Parameter and its rewrite for the
 * cloud, and, against a loopback HTTP server, the session headers, the listed query parameters
 * moved into headers and the token-invalid reply that leads to the session-invalid notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class RequestEnvelopeTest {
    private HttpServer server;
    /**
     * Overwritten by every request, so they hold the last request's headers and query.
     */
    private final AtomicReference<Headers> seenHeaders = new AtomicReference<>();
    private final AtomicReference<String> seenQuery = new AtomicReference<>();
    /**
     * Volatile because the handler reads them on the server's threads while tests set them on the
     * test thread.
     */
    private volatile int status = 200;
    private volatile String body = "{}";

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.useAppContext();
        // Stored session values that both CmdWrapper and the HTTP layer put on outgoing requests
        // as token and clientId.
        BaseSharedPreferences.setString("token", "tok-1");
        BaseSharedPreferences.setString("clientId", "client-1");
        // Port 0 picks a free port, and get() reads it back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenHeaders.set(exchange.getRequestHeaders());
            seenQuery.set(exchange.getRequestURI().getRawQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length must match the bytes written, so it comes from the UTF-8 bytes,
            // not the string's length.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Only method and URL are set, so the headers the server sees come from HwHttpUrlConnecttion
     * and the request's defaults.
     */
    private Request<Object> get(String pathAndQuery) {
        Request<Object> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/" + pathAndQuery);
        return request;
    }

    @Test
    public void tunnelCommandCarriesBase64ParameterAndGoesToTheCloudTunnel() throws Exception {
        JSONObject packet = CmdWrapper.getGetCommond("GET_WIFI_INFO", "AABBCCDDEEFF", "1");
        assertEquals("tok-1", packet.getString("token"));
        assertEquals("client-1", packet.getString("clientId"));
        JSONObject parameter = new JSONObject(Base64Util.decodeToString(packet.getString("Parameter")));
        assertEquals("GET_WIFI_INFO", parameter.getString("CmdType"));
        // SequenceId must be "0x" followed by exactly eight hex digits.
        assertTrue(parameter.getString("SequenceId").matches("0x[0-9A-Fa-f]{8}"));

        Request<Object> request = new Request<>(new BaseControllerService(), 7002, Request.Method.GET,
                "rest/TransmissionOnt?", packet, new SdkTestSupport.Result<>(), "AABBCCDDEEFF");
        // Rewrites the request in place: the URL moves to the cloud transmissionOnt path, GET
        // becomes POST, and the body carries the gateway MAC as deviceID instead of MAC.
        new BaseControllerService().dealTransOntReq(request);
        assertTrue(request.getUrl().contains("rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt"));
        assertEquals(Request.Method.POST, request.getMethod());
        JSONObject sent = new JSONObject(request.getBody());
        assertEquals("AABBCCDDEEFF", sent.getString("deviceID"));
        assertFalse(sent.has("MAC"));
    }

    @Test
    public void listedQueryParametersTravelAsHeaders() throws Exception {
        Request<Object> request = get("rest/app/check?account=bob&Parameter=abc&familyID=7");
        Map<String, String> headers = new HashMap<>(request.getHeader());
        request.setHeader(headers);
        String reply = new HwHttpUrlConnecttion().performRequest(request);

        Headers seen = seenHeaders.get();
        // account and Parameter were taken out of the query and sent as headers, next to the
        // session's token and clientId and a gzip Accept-Encoding.
        assertEquals("bob", seen.getFirst("account"));
        assertEquals("abc", seen.getFirst("Parameter"));
        assertEquals("tok-1", seen.getFirst("token"));
        assertEquals("client-1", seen.getFirst("clientId"));
        assertEquals("gzip", seen.getFirst("Accept-Encoding"));
        // familyID is not one of the listed names, so it alone stays in the query.
        assertEquals("familyID=7", seenQuery.get());
        // A reply without errCode counts as errCode "0".
        assertEquals("0", new JSONObject(reply).getString("errCode"));
    }

    @Test
    public void tokenInvalidReplyRaisesTheSessionInvalidNotice() throws Exception {
        final List<String> notices = new ArrayList<>();
        BaseMessageService messages = HwNetopenMobileSDK.getService(BaseMessageService.class);
        messages.registerErrorMessageHandle((NotificationMessage m) -> notices.add(m.getErrorCode()));
        // Status 403 with the token-invalid exceptionId: performRequest returns
        // "terminateCallback" instead of throwing, and raises one notice with code "403".
        status = 403;
        body = "{\"exceptionId\":\"HomeGatewayService.token.invalid\"}";
        assertEquals("terminateCallback", new HwHttpUrlConnecttion().performRequest(get("rest/app/x?ver=1")));
        assertEquals(1, notices.size());
        assertEquals("403", notices.get(0));

        // Same 403 status, different exceptionId: this one is thrown as an ActionException whose
        // code is the exceptionId.
        body = "{\"exceptionId\":\"HomeGatewayService.param.invalid\"}";
        try {
            new HwHttpUrlConnecttion().performRequest(get("rest/app/x?ver=1"));
            fail();
        } catch (ActionException e) {
            assertEquals("HomeGatewayService.param.invalid", e.getErrorCode());
        }
        // Still one notice: only the token-invalid id leads to the session-invalid notice.
        assertEquals(1, notices.size());
    }
}
