/*
 * Stand-in (not the real thing) for the speed-test module (key "speedtest"), an SDK around a speed-test service that
 * is not served: the real module finds the service's test hosts near the phone and measures the phone's Internet
 * latency, download and upload against one of them. This stand-in offers one host, the platform the app is set to
 * (its server setting, the stand-in platform here, whose /speedtest/ paths serve the test), and measures against it
 * for real: the latency of a small request, the bytes downloaded and uploaded in the time they took. It answers the
 * test page through the bridge's CompletionHandler: progress as each part runs, then the result; stop ends a run.
 * The build names it in META-INF/services/unnamed.Component, as the optional modules it includes.
 */
package speedtest;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.module.core.dsbridge.CompletionHandler;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import unnamed.SpeedTestHost;
import unnamed.SpeedTestPlugin;

public final class SpeedTest implements SpeedTestPlugin, SpeedTestHost {
    private static final int DEFAULT_SIZE = 4 * 1024 * 1024;

    private static final int CHUNK = 64 * 1024;

    private static final int TIMEOUT_MS = 10000;

    private Context context;

    private volatile boolean stopped;

    @Override
    public String getKey() {
        return "speedtest";
    }

    @Override
    public void initialize(Context context, String apiKey) {
        this.context = context.getApplicationContext();
    }

    /** The test hosts: the platform that the app's server setting names, on the app's port. */
    private JSONObject host() throws JSONException {
        String server = ServerRegionUtil.getServerIp();
        if (TextUtils.isEmpty(server)) {
            server = context.getString(context.getResources().getIdentifier("SERVERIP", "string",
                context.getPackageName()));
        }
        String port = context.getString(context.getResources().getIdentifier("APP_PORT", "string",
            context.getPackageName()));
        JSONObject host = new JSONObject();
        host.put("id", "1");
        host.put("name", server);
        host.put("host", server + ":" + port);
        host.put("url", "https://" + server + ":" + port + "/speedtest/");
        return host;
    }

    @Override
    public void getSpeedTestHost(CompletionHandler handler) {
        run(() -> {
            JSONObject host = host();
            host.put("latency", latency(host.getString("url")));
            handler.complete(host);
        }, handler);
    }

    @Override
    public void getSpeedTestHostList(CompletionHandler handler) {
        run(() -> handler.complete(new JSONArray().put(host())), handler);
    }

    @Override
    public void startSpeedTest(JSONObject param, CompletionHandler handler) {
        stopped = false;
        int size = param == null ? DEFAULT_SIZE : param.optInt("size", DEFAULT_SIZE);
        run(() -> {
            String url = host().getString("url");
            JSONObject result = new JSONObject();
            result.put("latency", latency(url));
            progress(handler, result, "download");
            result.put("download", download(url, size));
            if (!stopped) {
                progress(handler, result, "upload");
                result.put("upload", upload(url, size));
            }
            result.put("state", stopped ? "stopped" : "finished");
            handler.complete(result);
        }, handler);
    }

    @Override
    public void stopSpeedTest(CompletionHandler handler) {
        release();
        JSONObject answer = new JSONObject();
        try {
            answer.put("state", "stopped");
        } catch (JSONException e) {
            // a constant key
        }
        handler.complete(answer);
    }

    @Override
    public void release() {
        stopped = true;
    }

    private interface Job {
        void run() throws IOException, JSONException, GeneralSecurityException;
    }

    private static void run(Job job, CompletionHandler handler) {
        new Thread(() -> {
            try {
                job.run();
            } catch (IOException | JSONException | GeneralSecurityException e) {
                JSONObject error = new JSONObject();
                try {
                    error.put("state", "error");
                    error.put("errorMessage", String.valueOf(e.getMessage()));
                } catch (JSONException ignored) {
                    // constant keys
                }
                handler.complete(error);
            }
        }, "speed test").start();
    }

    private static void progress(CompletionHandler handler, JSONObject result, String state) throws JSONException {
        JSONObject step = new JSONObject(result.toString());
        step.put("state", state);
        handler.setProgressData(step);
    }

    /** Milliseconds that an empty download takes there and back. */
    private long latency(String url) throws IOException, GeneralSecurityException {
        long start = System.nanoTime();
        HttpURLConnection c = open(url + "download?size=0");
        try (InputStream in = c.getInputStream()) {
            drain(in);
        } finally {
            c.disconnect();
        }
        return (System.nanoTime() - start) / 1000000L;
    }

    /** Download speed in Mbit/s of the bytes received (a stop ends it early). */
    private double download(String url, int size) throws IOException, GeneralSecurityException {
        long start = System.nanoTime();
        HttpURLConnection c = open(url + "download?size=" + size);
        long received;
        try (InputStream in = c.getInputStream()) {
            received = drain(in);
        } finally {
            c.disconnect();
        }
        return mbits(received, System.nanoTime() - start);
    }

    /** Upload speed in Mbit/s of the bytes that the host says it received. */
    private double upload(String url, int size) throws IOException, GeneralSecurityException, JSONException {
        long start = System.nanoTime();
        HttpURLConnection c = open(url + "upload");
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setFixedLengthStreamingMode(size);
        byte[] chunk = new byte[CHUNK];
        try (OutputStream out = c.getOutputStream()) {
            for (int left = size; left > 0; left -= CHUNK) {
                out.write(chunk, 0, Math.min(CHUNK, left));
            }
        }
        long received;
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
                body.write(buf, 0, n);
            }
            received = new JSONObject(body.toString("UTF-8")).getLong("received");
        } finally {
            c.disconnect();
        }
        return mbits(received, System.nanoTime() - start);
    }

    private long drain(InputStream in) throws IOException {
        byte[] buf = new byte[CHUNK];
        long total = 0;
        for (int n = in.read(buf); n >= 0 && !stopped; n = in.read(buf)) {
            total += n;
        }
        return total;
    }

    private static double mbits(long bytes, long nanos) {
        return Math.round(bytes * 8.0 * 1000.0 / Math.max(1L, nanos) * 100.0) / 100.0;
    }

    /** A connection that trusts the device's CAs, those the user installed among them (AndroidCAStore). */
    private static HttpURLConnection open(String url) throws IOException, GeneralSecurityException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(TIMEOUT_MS);
        c.setReadTimeout(TIMEOUT_MS);
        if (c instanceof HttpsURLConnection) {
            KeyStore cas = KeyStore.getInstance("AndroidCAStore");
            cas.load(null, null);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(cas);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, tmf.getTrustManagers(), null);
            ((HttpsURLConnection) c).setSSLSocketFactory(tls.getSocketFactory());
        }
        return c;
    }
}
