/*
 * Stand-in (not the real thing) for the speed-test servers that the speed-test module measures against, served by
 * the stand-in platform (StandInServer, /speedtest/): a download of the size asked for, and an upload whose bytes it
 * counts and answers with the count it received.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

final class SpeedTestEndpoint {
    static final String PATH = "/speedtest/";

    private static final int CHUNK = 64 * 1024;

    private static final long MAX_SIZE = 64L * 1024 * 1024;

    private SpeedTestEndpoint() {
    }

    /** GET /speedtest/download?size=N sends N bytes; POST /speedtest/upload reads the body and answers its length. */
    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.equals(PATH + "download")) {
            long size = Math.min(MAX_SIZE, Math.max(0L, sizeOf(ex.getRequestURI().getRawQuery())));
            byte[] chunk = new byte[CHUNK];
            new Random().nextBytes(chunk);
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, size == 0 ? -1 : size);
            try (OutputStream out = ex.getResponseBody()) {
                for (long left = size; left > 0; left -= CHUNK) {
                    out.write(chunk, 0, (int) Math.min(CHUNK, left));
                }
            }
        } else if ("POST".equals(ex.getRequestMethod()) && path.equals(PATH + "upload")) {
            long received = 0;
            byte[] buf = new byte[CHUNK];
            try (InputStream in = ex.getRequestBody()) {
                for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
                    received += n;
                }
            }
            answer(ex, 200, "{\"received\":" + received + "}");
        } else {
            answer(ex, 404, "{\"error\":\"no such speed test\"}");
        }
    }

    private static long sizeOf(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("size=")) {
                    try {
                        return Long.parseLong(pair.substring("size=".length()));
                    } catch (NumberFormatException e) {
                        return 0L;
                    }
                }
            }
        }
        return 0L;
    }

    private static void answer(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }
}
