/*
 * Stand-in (not the real thing): the gateway's segment speed test and the platform's side of it. The gateway keeps
 * its runs (START_SEGMENT_SPEED, CANCEL_SEGMENT_SPEED, QUERY_SEGMENT_SPEED_PROCESS_RESULT, GET_SEGMENT_SPEED_RESULT):
 * a run measures each of its segments by moving bytes through a loopback connection of this machine and is done once
 * its duration has passed. The platform answers the test's configuration and keeps the records that the app saves
 * (rest/home-network/consumer/app/v1/speed-test/...).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SegmentSpeedTest {
    static final Set<String> COMMANDS = new HashSet<>(Arrays.asList("START_SEGMENT_SPEED", "CANCEL_SEGMENT_SPEED",
        "QUERY_SEGMENT_SPEED_PROCESS_RESULT", "GET_SEGMENT_SPEED_RESULT"));

    static final String REST = "rest/home-network/consumer/app/v1/speed-test/";

    private static final int SAMPLE_BYTES = 2 * 1024 * 1024;

    /** The gateway's runs by task id. */
    private final Map<String, Run> runs = new LinkedHashMap<>();

    /** The records the app saved for this gateway, oldest first. */
    private final List<JSONObject> records = new ArrayList<>();

    private int nextTask = 1;

    private static final class Run {
        final long start = System.currentTimeMillis();
        final long durationMs;
        final JSONArray segments;
        boolean stopped;

        Run(JSONArray segments, long durationMs) {
            this.segments = segments;
            this.durationMs = durationMs;
        }

        boolean done() {
            return stopped || System.currentTimeMillis() - start >= durationMs;
        }
    }

    /** One gateway command of the segment speed test. */
    synchronized JSONObject command(String cmd, JSONObject p, JSONObject r) {
        if ("START_SEGMENT_SPEED".equals(cmd)) {
            JSONArray segments = p.getJSONArray("Segments");
            if (segments == null || segments.isEmpty()) {
                return Gateway.fail("-5", "NO_SEGMENTS");
            }
            long duration = 0;
            for (int i = 0; i < segments.size(); i++) {
                JSONObject s = segments.getJSONObject(i);
                duration = Math.max(duration, value(s, "Duration") == null ? 1 : Long.parseLong(value(s, "Duration")));
                // The segment is measured now; the run reports it once its duration has passed.
                s.put("DownSpeed", "TRUE".equals(value(s, "DownLoadSwitch")) ? measure() : null);
                s.put("UpSpeed", "TRUE".equals(value(s, "UpLoadSwitch")) ? measure() : null);
            }
            String task = String.valueOf(nextTask++);
            runs.put(task, new Run(segments, duration * 1000));
            r.put("Result", "0");
            r.put("TaskID", task);
            return r;
        }
        Run run = runs.get(p.getString("TaskID"));
        if (run == null) {
            return Gateway.fail("-160", "TASK_NOT_EXIST");
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < run.segments.size(); i++) {
            JSONObject s = run.segments.getJSONObject(i);
            JSONObject seg = new JSONObject(true);
            seg.put("Index", value(s, "Index"));
            seg.put("TestRange", value(s, "TestRange"));
            if ("QUERY_SEGMENT_SPEED_PROCESS_RESULT".equals(cmd)) {
                seg.put("index", value(s, "Index"));
                seg.put("direct", "DOWNLOAD");
                seg.put("resultList", new JSONArray());
            } else {
                seg.put("DownLoadSwitch", value(s, "DownLoadSwitch"));
                seg.put("UpLoadSwitch", value(s, "UpLoadSwitch"));
                seg.put("DownLoadStatus", status(run, s.getString("DownSpeed")));
                seg.put("UpLoadStatus", status(run, s.getString("UpSpeed")));
                seg.put("DownLoadSpeed", run.done() && !run.stopped ? s.getString("DownSpeed") : "");
                seg.put("UpLoadSpeed", run.done() && !run.stopped ? s.getString("UpSpeed") : "");
                seg.put("ReportTime", String.valueOf(System.currentTimeMillis()));
            }
            out.add(seg);
        }
        if ("CANCEL_SEGMENT_SPEED".equals(cmd)) {
            run.stopped = !run.done();
        }
        r.put("Segments", out);
        return r;
    }

    private static String status(Run run, String speed) {
        if (speed == null) {
            return "NOTSTARTED";
        }
        return run.stopped ? "FAILED" : run.done() ? "FINISHED" : "TESTING";
    }

    /** The platform's configuration of the test and the gateway's records (gw null: the account may not see it). */
    static Cloud.Reply rest(Cloud.Call c, String path, Gateway gw) {
        if ("GET".equals(c.method) && path.equals(REST + "config-management")) {
            JSONObject url = new JSONObject(true);
            String base = "https://127.0.0.1:" + StandInServer.HTTPS_PORT + SpeedTestEndpoint.PATH;
            url.put("downloadUrl", base + "download");
            url.put("downloadPort", String.valueOf(StandInServer.HTTPS_PORT));
            url.put("uploadUrl", base + "upload");
            url.put("uploadPort", String.valueOf(StandInServer.HTTPS_PORT));
            JSONObject test = new JSONObject(true).fluentPut("state", "ENABLE").fluentPut("protocol", "HTTP_GENERAL")
                .fluentPut("urlInfoList", new JSONArray(Arrays.asList(url)));
            JSONObject durations = new JSONObject(true).fluentPut("durationToInternet", "1")
                .fluentPut("durationToHomegateway", "1").fluentPut("durationToAp", "1");
            return Cloud.ok(new JSONObject(true).fluentPut("internetSpeedTestConfig", test)
                .fluentPut("durationConfig", durations));
        }
        if (!path.equals(REST + "record")) {
            return Cloud.error("404", "no such speed-test resource");
        }
        if (gw == null) {
            return Cloud.error("189", "no access to this gateway");
        }
        SegmentSpeedTest tests = gw.segmentSpeedTest;
        if ("PUT".equals(c.method)) {
            JSONObject record = new JSONObject(true);
            JSONObject info = c.body.getJSONObject("recordInfo") == null ? new JSONObject()
                : c.body.getJSONObject("recordInfo");
            record.put("recordId", String.valueOf(tests.records.size() + 1));
            record.put("createTime", String.valueOf(System.currentTimeMillis()));
            record.put("userType", "CONSUMER");
            // Saved without a test type, a record counts as the default test's ("0").
            record.put("testType", info.getString("testType") == null ? "0" : info.getString("testType"));
            record.put("subRecordList", info.getJSONArray("subRecordList") == null ? new JSONArray()
                : info.getJSONArray("subRecordList"));
            tests.records.add(record);
            return Cloud.ok(new JSONObject(true).fluentPut("recordId", record.getString("recordId")));
        }
        long from = Long.parseLong(String.valueOf(c.param("startTime")));
        long to = Long.parseLong(String.valueOf(c.param("endTime")));
        String type = c.param("testType");
        JSONArray list = new JSONArray();
        for (int i = tests.records.size() - 1; i >= 0; i--) {
            JSONObject record = tests.records.get(i);
            long time = record.getLongValue("createTime");
            if (time >= from && time <= to && (type == null || type.equals(record.getString("testType")))) {
                list.add(record);
            }
        }
        return Cloud.ok(new JSONObject(true).fluentPut("recordList", list));
    }

    /** A segment setting's value, under the name the app's packet gives it in either case. */
    private static String value(JSONObject segment, String name) {
        for (Map.Entry<String, Object> e : segment.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue() != null) {
                return String.valueOf(e.getValue());
            }
        }
        return null;
    }

    /** Moves SAMPLE_BYTES through a loopback connection and gives the rate in kbit/s. */
    private static String measure() {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread sender = new Thread(() -> {
                try (Socket s = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
                     OutputStream out = s.getOutputStream()) {
                    out.write(new byte[SAMPLE_BYTES]);
                } catch (IOException e) {
                    // the reader sees the short count
                }
            });
            long begin = System.nanoTime();
            sender.start();
            long read = 0;
            try (Socket in = server.accept(); InputStream stream = in.getInputStream()) {
                byte[] buf = new byte[64 * 1024];
                for (int n = stream.read(buf); n >= 0; n = stream.read(buf)) {
                    read += n;
                }
            }
            double seconds = Math.max(1e-6, (System.nanoTime() - begin) / 1e9);
            return String.valueOf(Math.round(read * 8 / 1000.0 / seconds));
        } catch (IOException e) {
            return "0";
        }
    }
}
