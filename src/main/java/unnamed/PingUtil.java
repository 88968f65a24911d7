/*
 * Runs a single ping in a child process and parses its text summary. ping() checks the host, runs
 * "ping -c 1 -w 1" with stderr merged into stdout, and keeps the output only if it is 20 lines or
 * fewer. Each parser finds a fixed marker ("%", "ted, ", "ics ---\n", "ttl=", "avg", "mdev") and
 * parses the number beside it. Failure results differ: loss rate, TTL and jitter return -1, the
 * two counts return 0, and average RTT returns 0 for empty input but -1 when "avg" is missing or
 * cannot be parsed. The parse methods pass through to the matching get methods and keep their
 * return rules.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * Ping数据处理
 */
public final class PingUtil {
    private static final String logTag = "PingUtil";

    private static final String SPACE = " ";

    private static final String TIME_PREFIX = "time=";

    /**
     * -1 is both the failure result and what indexOf returns for "not found", so the comparisons
     * below use it for both.
     */
    private static final int NO_VALUE = -1;

    private PingUtil() {
    }

    /**
     * 读取ping子进程输出流，获取结果数据
     *
     * @param process process
     * @return process stream output
     */
    private static String readProcessOutput(Process process) {
        String result = "";
        StringBuilder sbResult = new StringBuilder();
        try (InputStream inputStream = process.getInputStream();) {
            // 读取流
            try (BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream,
                StandardCharsets.UTF_8));) {
                if (inputStream == null) {
                    Logger.error(logTag, "InputStream is null");
                    process.destroy();
                    return result;
                }
                String line = inputReader.readLine();
                int count = 0;
                while (line != null) {
                    sbResult.append(line).append('\n');
                    count++;
                    // More than 20 lines discards everything: the output is logged and "" is
                    // returned, so every parser treats it as no result.
                    if (count > 20) {
                        Logger.error(logTag, "ping output: content= %s", sbResult.toString());
                        return "";
                    }
                    line = inputReader.readLine();
                }
                result = sbResult.toString();
                Logger.info(logTag, "ping output: %s", result.length());
            }
        } catch (IOException exception) {
            // On an IOException, result is still "", because it is assigned only after the whole
            // loop completes.
            Logger.error(logTag, "getPingTestResult IOException");
        }
        return result;
    }

    /**
     * Takes the second slash-separated field after the first '='. Trace with "avg/max/mdev =
     * 1.0/2.0/3.0/0.5 ms": cutting at '=' and trimming gives "= 1.0/2.0/3.0/0.5 ms", dropping
     * through the first '/' gives "2.0/3.0/0.5 ms", and cutting at the next '/' returns "2.0".
     */
    private static String extractValue(String ping, int startIndex) {
        String pingValue = ping;
        if (pingValue.length() > startIndex) {
            pingValue = pingValue.substring(startIndex);
        }

        if (pingValue.length() > 0 && pingValue.contains("=")) {
            pingValue = pingValue.substring(pingValue.indexOf('=')).trim();
        }

        if (pingValue.contains("/")) {
            startIndex = pingValue.indexOf('/') + 1;
            if (pingValue.length() > startIndex) {
                pingValue = pingValue.substring(startIndex).trim();
            }
        }

        if (pingValue.length() > 0 && pingValue.contains("/")) {
            pingValue = pingValue.substring(0, pingValue.indexOf('/'));
        }
        return pingValue;
    }

    /**
     * 获取丢包率
     *
     * @param pingResult Ping的结果信息
     * @return Ping丢包率
     */
    public static int getPacketLossRate(String pingResult) {
        if (StringUtils.isEmpty(pingResult)) {
            return NO_VALUE;
        }

        // Uses the first '%'. Trace: "1 packets transmitted, 1 received, 0% packet loss" is cut to
        // "… 1 received, 0", the text after the last comma is " 0", and trimming gives 0.
        int lossNum = pingResult.indexOf('%');
        if (lossNum == NO_VALUE) {
            return NO_VALUE;
        }

        String numberText = pingResult;
        if (numberText.length() > lossNum) {
            numberText = numberText.substring(0, lossNum);
        }
        if (numberText.contains(",")) {
            lossNum = numberText.lastIndexOf(',') + 1;
            if (numberText.length() > lossNum) {
                numberText = numberText.substring(lossNum);
            }
        }
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            Logger.error(logTag, "getPingPacketLossProbability NumberFormatException");
            return NO_VALUE;
        }
    }

    /**
     * 获取Ping的结果信息中接收数据包个数
     *
     * @param pingResult Ping的结果信息
     * @return Ping的结果信息中接收数据包个数
     */
    public static int getReceiveCount(String pingResult) {
        if (StringUtils.isEmpty(pingResult)) {
            return 0;
        }
        // "ted, " matches the end of "transmitted, ". Trace: the text after it begins "1
        // received,", and cutting at the first space leaves "1".
        int markerIndex = pingResult.indexOf("ted, ");
        if (markerIndex == NO_VALUE) {
            return 0;
        }

        String numberText = pingResult;
        // If the marker ends the string, the whole text stays, parsing fails, and the result is 0.
        if (numberText.length() > markerIndex + 5) {
            numberText = numberText.substring(markerIndex + 5);
        }
        if (numberText.contains(" ") && numberText.length() > numberText.indexOf(" ")) {
            numberText = numberText.substring(0, numberText.indexOf(" "));
        }
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            Logger.error(logTag, "getPingReceiveCount NumberFormatException");
            return 0;
        }
    }

    /**
     * Ping功能
     *
     * @param host host
     * @return Ping的结果信息
     */
    public static String ping(String host) {
        // Only an IP address or a domain name is run. The host is passed to ProcessBuilder as its
        // own argument, not through a shell.
        if (!Util.isIp(host) && !Util.isDomainName(host)) {
            return "";
        }

        // -c 1 sends one packet and -w 1 sets a one-second deadline, so sent and received counts
        // are at most 1 in the normal case.
        String[] args = {"ping", "-c", "1", "-w", "1", host};
        Process processStopAppTools = null;
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            // Merging stderr puts error text into the same output, where it also counts toward the
            // 20-line cap.
            processBuilder.redirectErrorStream(true);
            processStopAppTools = processBuilder.start();
            return readProcessOutput(processStopAppTools);
        } catch (IOException exception) {
            Logger.error(logTag, "getPingTestResult IOException");
        } finally {
            if (processStopAppTools != null) {
                // Runs after readProcessOutput has returned, on both the success and the exception
                // paths.
                processStopAppTools.destroy();
            }
        }
        return "";
    }

    /**
     * 获取avg时延
     *
     * @param strLine strLine
     * @return avg时延
     */
    public static long getAvgRtt(String strLine) {
        if (StringUtils.isEmpty(strLine)) {
            return 0;
        }
        long avgRtt = NO_VALUE;
        int avgIndex = strLine.indexOf("avg");
        if (avgIndex == NO_VALUE) {
            return avgRtt;
        }
        try {
            String avgTemp = extractValue(strLine, avgIndex);
            // longValue drops the fraction, so "2.6" ms becomes 2. A string that is not a number
            // throws NumberFormatException and leaves -1.
            BigDecimal avgRttDouble = new BigDecimal(avgTemp);
            avgRtt = avgRttDouble.longValue();
        } catch (NumberFormatException e) {
            Logger.error(logTag, "strAvgRtt NumberFormatException");
        }
        return avgRtt;
    }

    /**
     * 获取Ping的结果信息中发送数据包个数
     *
     * @param pingResult Ping的结果信息
     * @return Ping的结果信息中发送数据包个数
     */
    public static int getTransmitCount(String pingResult) {
        if (StringUtils.isEmpty(pingResult)) {
            return 0;
        }
        // Matches the end of the "--- … statistics ---" line. The next line starts with the
        // transmitted count, for example "1 packets transmitted" gives 1.
        int markerIndex = pingResult.indexOf("ics ---\n");
        if (markerIndex == NO_VALUE) {
            return 0;
        }

        String numberText = pingResult;
        if (numberText.length() > markerIndex + 8) {
            numberText = numberText.substring(markerIndex + 8);
        }
        if (numberText.contains(" ") && numberText.length() > numberText.indexOf(" ")) {
            numberText = numberText.substring(0, numberText.indexOf(" "));
        }
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            Logger.error(logTag, "getPingTransmitCount NumberFormatException");
            return 0;
        }
    }

    /**
     * 获取 TTL
     *
     * @param pingResult pingResult
     * @return TTL 值
     */
    public static int getTtl(String pingResult) {
        int ttl = NO_VALUE;
        if (StringUtils.isEmpty(pingResult)) {
            return ttl;
        }
        int ttlIndex = pingResult.indexOf("ttl=");
        if (ttlIndex == NO_VALUE) {
            return ttl;
        }

        String numberText = pingResult;
        if (numberText.length() > ttlIndex + 4) {
            numberText = numberText.substring(ttlIndex + 4);
        }
        // Cuts at "time=": "ttl=64 time=1.2 ms" leaves "64 ", which trims to 64. Without "time=",
        // the rest of the text fails to parse and the result is -1.
        if (numberText.contains(TIME_PREFIX) && numberText.length() > numberText.indexOf(TIME_PREFIX)) {
            numberText = numberText.substring(0, numberText.indexOf(TIME_PREFIX));
        }
        try {
            ttl = Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            Logger.error(logTag, "getPingTTL NumberFormatException");
            return ttl;
        }
        // A TTL of zero or below is reported as -1, the same as a missing one.
        return ttl > 0 ? ttl : NO_VALUE;
    }

    // The forms in which PingManager reads a ping's summary.

    public static long parseRtt(String pingResult) {
        // Same result rules as getAvgRtt: 0 for empty input, -1 when no average is found.
        return getAvgRtt(pingResult);
    }

    public static int parseLossRate(String pingResult) {
        return getPacketLossRate(pingResult);
    }

    public static int parseSentCount(String pingResult) {
        return getTransmitCount(pingResult);
    }

    public static int parseReceivedCount(String pingResult) {
        return getReceiveCount(pingResult);
    }

    /**
     * The jitter: the mean deviation in "rtt min/avg/max/mdev = 1.0/2.0/3.0/0.5 ms", in whole ms; -1 when the summary
     * has none (the ping failed).
     */
    public static int parseJitter(String pingResult) {
        if (StringUtils.isEmpty(pingResult)) {
            return NO_VALUE;
        }
        int mdevIndex = pingResult.indexOf("mdev");
        // Searching for '=' from the "mdev" position skips any earlier '=' in the output, such as
        // the one in "ttl=".
        int equalsIndex = mdevIndex == NO_VALUE ? NO_VALUE : pingResult.indexOf('=', mdevIndex);
        if (equalsIndex == NO_VALUE) {
            return NO_VALUE;
        }
        String[] values = pingResult.substring(equalsIndex + 1).trim().split("/");
        if (values.length < 4) {
            return NO_VALUE;
        }
        try {
            // Everything except digits and dots is removed, then intValue truncates. "0.5 ms"
            // becomes 0.5 and then 0, so jitter below 1 ms reads 0. An empty remainder throws and
            // gives -1.
            return new BigDecimal(values[3].replaceAll("[^0-9.]", "")).intValue();
        } catch (NumberFormatException e) {
            Logger.error(logTag, "jitter NumberFormatException");
            return NO_VALUE;
        }
    }
}
