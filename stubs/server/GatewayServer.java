/*
 * Stand-in (not the real thing): the home gateway's LAN command ports (27998 for the kernel plug-in and the bind
 * search, 17998 for the ONT plug-in), TLS over TCP, one request per connection, framed as a 4-byte big-endian length
 * and UTF-8 JSON. The reply is {"return_Parameter": Base64 of the command's result}, computed by Gateway.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import javax.net.ssl.SSLContext;

final class GatewayServer implements AutoCloseable {
    private final ServerSocket server;
    private final Supplier<Gateway> gateway;

    GatewayServer(SSLContext tls, int port, Supplier<Gateway> gateway) throws IOException {
        this.gateway = gateway;
        server = StandInTls.listen(tls, port, "stand-in gateway", this::serve);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            int length = in.readInt();
            if (length < 0 || length > (1 << 20)) {
                return;
            }
            byte[] head = new byte[length];
            in.readFully(head);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(head);
            JSONObject packet = null;
            // The SDK writes the length in UTF-16 chars: a body with non-ASCII text has more bytes than that.
            while (packet == null) {
                try {
                    packet = JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
                } catch (RuntimeException partial) {
                    int b = in.read();
                    if (b < 0) {
                        return;
                    }
                    body.write(b);
                }
            }
            Gateway gw = gateway.get();
            if (!gw.online) {
                return;
            }
            JSONObject reply = new JSONObject(true);
            reply.put("return_Parameter", Gateway.encode(gw.handleLocal(packet)));
            byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            byte[] frame = new byte[out.length + 4];
            frame[0] = (byte) (out.length >>> 24);
            frame[1] = (byte) (out.length >>> 16);
            frame[2] = (byte) (out.length >>> 8);
            frame[3] = (byte) out.length;
            System.arraycopy(out, 0, frame, 4, out.length);
            OutputStream o = s.getOutputStream();
            o.write(frame);
            o.flush();
        } catch (IOException | RuntimeException e) {
            // A broken or refused connection: the client sees an empty reply.
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
