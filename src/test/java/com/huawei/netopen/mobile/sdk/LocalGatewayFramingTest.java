/*
 * Runs one QUERY_SYSTEM_INFO command end to end over TCP. The Wi-Fi shadow's DHCP gateway points
 * at loopback, a background thread plays the gateway on a free port, and the SDK's RequestQueue
 * sends the command there. The thread reads one length-prefixed frame and keeps the JSON it
 * decoded. It answers with a framed reply whose return_Parameter holds system info. The test then
 * checks both directions: the sent Parameter decodes to the command type, and the service parsed a
 * SystemInfo from the reply.
 */
package com.huawei.netopen.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.module.core.CoreApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A gateway command sent over the LAN: the SDK's TCP queue frames it as a 4-byte big-endian
 * length and the JSON text, sent to the Wi-Fi gateway address, and takes the reply's Base64
 * return_Parameter for the service to parse. The gateway is a loopback socket in this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class LocalGatewayFramingTest {
    @Test
    public void commandIsLengthFramedAndTheReplyIsParsed() throws Exception {
        SdkTestSupport.useAppContext();
        // Plain TCP to a gateway that is not a "mobile ONT" (a bind search would switch on TLS).
        BaseSharedPreferences.setString("OntSupportSSL", "0");
        BaseSharedPreferences.setString("IsMobileOnt", "0");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps the first octet in the lowest byte, which is why 7F sits at the right of
        // the hex.
        dhcp.gateway = 0x0100007F; // 127.0.0.1
        shadowOf(wifi).setDhcpInfo(dhcp);

        final AtomicReference<JSONObject> received = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, and the request below is given that port
        // explicitly.
        final ServerSocket gateway = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            try (Socket socket = gateway.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // readInt takes the 4-byte big-endian length first, so the buffer is exactly the
                // JSON's size; readFully then blocks until all of it has arrived.
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                received.set(new JSONObject(new String(frame, StandardCharsets.UTF_8)));
                String inner = new JSONObject().put("Status", "0").put("SWVersion", "V5R20")
                        .put("HDVersion", "HW1").put("ProductClass", "HG8245").put("MAC", "AABBCCDDEEFF")
                        .put("UPLink", "5").toString();
                byte[] reply = new JSONObject().put("return_Parameter", Base64Util.encode(inner)).toString()
                        .getBytes(StandardCharsets.UTF_8);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                // The header has the layout writeInt would produce, highest byte first: for a
                // 300-byte reply the four bytes are 00, 00, 01 and 2C.
                byte[] framed = new byte[reply.length + 4];
                framed[0] = (byte) (reply.length >>> 24);
                framed[1] = (byte) (reply.length >>> 16);
                framed[2] = (byte) (reply.length >>> 8);
                framed[3] = (byte) reply.length;
                System.arraycopy(reply, 0, framed, 4, reply.length);
                out.write(framed);
                out.flush();
                // Keeps the socket open for a moment after the flush, so the client can read the
                // reply before try-with-resources closes it.
                Thread.sleep(200);
            } catch (Exception e) {
                // Any failure still leaves a non-null value, an empty JSON, so the assertion below
                // fails on the missing Parameter rather than on null.
                received.compareAndSet(null, new JSONObject());
            }
        });
        thread.start();

        BaseControllerService service = new BaseControllerService();
        SdkTestSupport.Result<SystemInfo> result = new SdkTestSupport.Result<>();
        // Its Parameter field holds the Base64 of the command JSON, which the server thread
        // decodes for the CmdType check.
        JSONObject command = CmdWrapper.getCommondOnt("QUERY_SYSTEM_INFO", "AABBCCDDEEFF");
        RequestQueue queue = RequestQueue.getInstance();
        // Method.TCP with the loopback port as the last argument sends this to the LAN gateway
        // address rather than to the cloud; 7063 makes the reply parse as SystemInfo.
        queue.add(new Request<>(service, 7063, Request.Method.TCP, "", command, result, gateway.getLocalPort()));
        queue.start();
        // Pumps the main looper until the callback fires or 15 seconds pass.
        result.await();
        gateway.close();

        JSONObject sent = received.get();
        assertEquals("QUERY_SYSTEM_INFO",
                new JSONObject(Base64Util.decodeToString(sent.getString("Parameter"))).getString("CmdType"));
        // The error is checked before the value, so a parse failure shows up as an error and not
        // as a null SystemInfo.
        assertNull(result.error.get());
        SystemInfo info = result.value.get();
        assertEquals("V5R20", info.getSwVersion());
        assertEquals("HG8245", info.getProductClass());
    }
}
