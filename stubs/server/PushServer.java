/*
 * Stand-in (not the real thing): the cloud platform's push channel, a WebSocket over TLS on port 30112
 * (path /socket.io/?transport=websocket, headers token/clientId/role). A message added to a family is sent to the
 * open channels of its members (an account's own event to its sessions' channels) as a socket.io-style text frame
 * 42["message",{"parameter":{...}}]; the client's acknowledgement 42["refreshMsgBack","<msgId>"] is recorded, and its
 * "connection check" texts are read and dropped.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import javax.net.ssl.SSLContext;

final class PushServer implements AutoCloseable {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    static final class Channel {
        final Cloud.Account account;
        final String clientId;
        final OutputStream out;

        Channel(Cloud.Account account, String clientId, OutputStream out) {
            this.account = account;
            this.clientId = clientId;
            this.out = out;
        }
    }

    private final ServerSocket server;
    private final Supplier<Cloud> cloud;
    final List<Channel> channels = new CopyOnWriteArrayList<>();
    final List<String> acknowledged = new CopyOnWriteArrayList<>();

    PushServer(SSLContext tls, int port, Supplier<Cloud> cloud) throws IOException {
        this.cloud = cloud;
        server = StandInTls.listen(tls, port, "stand-in push", this::serve);
    }

    /** Sends a message to the open channels of the family's members, or of the sessions named by their clientIds. */
    void push(Object to, Object message) {
        byte[] text = ("42[\"message\"," + message + "]").getBytes(StandardCharsets.UTF_8);
        for (Channel c : channels) {
            if (to instanceof Set ? ((Set<?>) to).contains(c.clientId)
                : ((Cloud.Family) to).members.contains(c.account)) {
                try {
                    synchronized (c.out) {
                        writeFrame(c.out, text);
                    }
                } catch (IOException e) {
                    channels.remove(c);
                }
            }
        }
    }

    private void serve(Socket socket) {
        Channel channel = null;
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            Map<String, String> headers = new LinkedHashMap<>();
            String requestLine = readLine(in);
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            Cloud.Session session = cloud.get().sessions.get(String.valueOf(headers.get("token")));
            if (!requestLine.startsWith("GET /socket.io/") || session == null
                || !session.clientId.equals(headers.get("clientid")) || !headers.containsKey("sec-websocket-key")) {
                out.write(("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((headers.get("sec-websocket-key") + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // After the upgrade, a socket.io server first sends an Engine.IO open packet and later
            // answers its heartbeats. This stub sends nothing until a message is pushed and
            // ignores those texts.
            channel = new Channel(session.account, session.clientId, out);
            channels.add(channel);
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int b0 = data.readUnsignedByte();
                int b1 = data.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = data.readUnsignedShort();
                } else if (len == 127) {
                    len = data.readLong();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    data.readFully(mask);
                }
                byte[] payload = new byte[(int) len];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    // The stub closes the socket as soon as a close frame arrives. RFC 6455 has
                    // the receiving endpoint send a close frame back first.
                    return;
                }
                if (opcode == 9) {
                    synchronized (out) {
                        // This pong carries an empty payload. RFC 6455 has a pong echo the ping's
                        // application data, so a client that matches pongs to its pings' data will
                        // not find a match here.
                        out.write(new byte[] {(byte) 0x8a, 0});
                    }
                } else if (opcode == 1) {
                    String text = new String(payload, StandardCharsets.UTF_8);
                    if (text.contains("refreshMsgBack")) {
                        acknowledged.add(text.substring(text.indexOf('[')));
                    }
                }
            }
        } catch (IOException | NoSuchAlgorithmException | RuntimeException e) {
            // The client went away.
        } finally {
            if (channel != null) {
                channels.remove(channel);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void writeFrame(OutputStream out, byte[] text) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x81);
        if (text.length < 126) {
            frame.write(text.length);
        } else if (text.length < 65536) {
            frame.write(126);
            frame.write(text.length >>> 8);
            frame.write(text.length);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) {
                frame.write((int) ((long) text.length >>> (8 * i)));
            }
        }
        frame.write(text);
        out.write(frame.toByteArray());
        out.flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Channel c : channels) {
            c.out.close();
        }
    }
}
