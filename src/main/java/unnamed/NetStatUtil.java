/*
 * Prepares network quality samples for charts and formats traffic sizes. The hourly methods sort
 * samples by their numeric millisecond time point. They then keep the newest 24 or pad missing
 * hours with zero samples, and add one zero sample an hour before the earliest. Sorting and
 * duplicate removal change the caller's lists in place, and getTerminalHourly also trims or pads
 * its input list. Time points must parse as long values.
 */
package unnamed;

import com.huawei.netopen.common.utils.FormatTimeUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class NetStatUtil {
    private static final String ZERO_VALUE = "0";
    private static final long ONE_HOUR_MILLIS = 60 * 60 * 1000;
    private static final int HOURS_PER_WINDOW = 24;
    private static final float BYTES_PER_KB = 1024f;

    private NetStatUtil() {

    }

    /**
     * Returns null when the argument is not a List, which callers read as a cache miss; an empty
     * List gives an empty result. Each element is cast to clz, so an element of another type
     * throws ClassCastException, while null elements pass.
     */
    public static <T> List<T> toTypedList(Object list, Class<T> clz) {
        List<T> result = new ArrayList<>();
        if (list instanceof List) {
            List<?> items = (List<?>) list;
            for (Object item : items) {
                result.add(clz.cast(item));
            }
            return result;
        }
        return null;
    }

    /**
     * Example: three samples on the hourly grid get the 21 missing grid hours added, giving 24,
     * and the lead point makes 25. Samples off the grid are kept, so the result can exceed 25.
     * rawData itself is only sorted.
     */
    public static List<HomeNetworkEQ> getHomeNetworkHourly(List<HomeNetworkEQ> rawData, long nowMsec) {
        List<HomeNetworkEQ> result = new ArrayList<>();
        List<HomeNetworkEQ> data = new ArrayList<>();
        if (rawData == null || rawData.isEmpty()) {
            return result;
        }
        // Sorting first makes the subList below hold the newest 24 samples.
        sortHomeByTime(rawData);
        if (rawData.size() > HOURS_PER_WINDOW) {
            data.addAll(rawData.subList(rawData.size() - HOURS_PER_WINDOW, rawData.size()));
        } else {
            List<String> times = new ArrayList<>();
            for (HomeNetworkEQ terminalNetEQ: rawData) {
                times.add(terminalNetEQ.getTimePoint());
            }
            data.addAll(rawData);
            // 补齐缺失的小时数据
            long formatTime = FormatTimeUtil.getFormatTime(nowMsec);
            long newTime;
            for (int i = 0; i < HOURS_PER_WINDOW; i++) {
                // i is an int but ONE_HOUR_MILLIS is a long, so the product is computed as a long;
                // the grid runs from formatTime back 23 hours.
                newTime = formatTime - i * ONE_HOUR_MILLIS;
                // Time points are compared as decimal strings, so a sample matches a grid hour
                // only if its string is exactly that millisecond value.
                if (!times.contains(String.valueOf(newTime))) {
                    times.add(String.valueOf(newTime));
                    data.add(createHomeNetworkEQ(String.valueOf(newTime)));
                }
            }
        }
        sortHomeByTime(data);
        // 在最早的数据前插入一个空数据点
        result.add(createHomeNetworkEQ(String.valueOf(Long.parseLong(data.get(0).getTimePoint()) - ONE_HOUR_MILLIS)));
        result.addAll(data);
        return result;
    }

    /**
     * Follows the same steps as getHomeNetworkHourly, but rawData is trimmed or padded in place,
     * so the caller's list changes as well as being copied into the result.
     */
    public static List<TerminalNetEQ> getTerminalHourly(List<TerminalNetEQ> rawData, long nowMsec) {
        List<TerminalNetEQ> result = new ArrayList<>();
        if (rawData == null || rawData.isEmpty()) {
            return result;
        }
        sortTerminalByTime(rawData);
        if (rawData.size() > HOURS_PER_WINDOW) {
            // The subList view is copied before clear, because clearing rawData would otherwise
            // invalidate the view.
            List<TerminalNetEQ> sub = new ArrayList<>(rawData.subList(rawData.size() - HOURS_PER_WINDOW, rawData.size()));
            rawData.clear();
            rawData.addAll(sub);
        } else {
            List<String> times = new ArrayList<>();
            for (TerminalNetEQ terminalNetEQ: rawData) {
                times.add(terminalNetEQ.getTimePoint());
            }
            // 补齐缺失的小时数据
            long formatTime = FormatTimeUtil.getFormatTime(nowMsec);
            long newTime;
            for (int i = 0; i < HOURS_PER_WINDOW; i++) {
                newTime = formatTime - i * ONE_HOUR_MILLIS;
                if (!times.contains(String.valueOf(newTime))) {
                    times.add(String.valueOf(newTime));
                    rawData.add(createTerminalEQ(String.valueOf(newTime)));
                }
            }
        }
        sortTerminalByTime(rawData);
        // 在最早的数据前插入一个空数据点
        result.add(createTerminalEQ(String.valueOf(Long.parseLong(rawData.get(0).getTimePoint()) - ONE_HOUR_MILLIS)));
        result.addAll(rawData);
        return result;
    }

    /**
     * Keeps the first sample for each time point in list order, then refills the given list in
     * place; for example, times 1, 1, 2 become 1, 2. The lookup uses List.contains, so the cost
     * grows with the square of the size.
     */
    public static void removeDuplicateTerminal(List<TerminalNetEQ> terminalNetEQS) {
        List<TerminalNetEQ> result = new ArrayList<>();
        List<String> timeIds = new ArrayList<>();
        for (TerminalNetEQ terminalNetEQ: terminalNetEQS) {
            if (!timeIds.contains(terminalNetEQ.getTimePoint())) {
                result.add(terminalNetEQ);
                timeIds.add(terminalNetEQ.getTimePoint());
            }
        }
        terminalNetEQS.clear();
        terminalNetEQS.addAll(result);
    }

    /**
     * Works the same as removeDuplicateTerminal, for home network samples.
     */
    public static void removeDuplicateHome(List<HomeNetworkEQ> homeNetworkEQS) {
        List<HomeNetworkEQ> result = new ArrayList<>();
        List<String> timeIds = new ArrayList<>();
        for (HomeNetworkEQ homeNetworkEQ: homeNetworkEQS) {
            if (!timeIds.contains(homeNetworkEQ.getTimePoint())) {
                result.add(homeNetworkEQ);
                timeIds.add(homeNetworkEQ.getTimePoint());
            }
        }
        homeNetworkEQS.clear();
        homeNetworkEQS.addAll(result);
    }

    /**
     * Divides by 1024 once, twice or three times depending on size, then appends the KB, MB or GB
     * string resource to a two-decimal number. The thresholds are strict, so exactly 1073741824
     * prints as 1024.00 in MB and 1536 prints as 1.50 in KB. Values under 1024 still show in KB,
     * so 512 becomes 0.50.
     */
    public static String formatTraffic(long traffic) {
        StringBuilder stringBuilder = new StringBuilder();
        // The English number format fixes '.' as the separator, so the replacement below can
        // switch it to ',' for locales that use a decimal comma.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("0.00");

        //大小换算
        if (traffic > BYTES_PER_KB * BYTES_PER_KB * BYTES_PER_KB) {
            //GB
            stringBuilder.append(df.format(traffic / BYTES_PER_KB / BYTES_PER_KB / BYTES_PER_KB)).append(
                BaseApplication.getInstance().getString(R.string.unit_GB));
        } else if (traffic > BYTES_PER_KB * BYTES_PER_KB) {
            //MB
            stringBuilder.append(df.format(traffic / BYTES_PER_KB / BYTES_PER_KB)).append(
                BaseApplication.getInstance().getString(R.string.unit_MB));
        } else {
            //KB
            stringBuilder.append(df.format(traffic / BYTES_PER_KB)).append(
                BaseApplication.getInstance().getString(R.string.unit_KB));
        }
        if (ScreenUtil.isDecimalCommaLocale()) {
            return stringBuilder.toString().replace(".", ",");
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a placeholder sample with the given time point and both rate fields set to "0".
     */
    private static TerminalNetEQ createTerminalEQ(String time) {
        TerminalNetEQ eq = new TerminalNetEQ();
        eq.setTimePoint(time);
        eq.setrRate(ZERO_VALUE);
        eq.setsRate(ZERO_VALUE);
        return eq;
    }

    /**
     * Builds a placeholder with the given time point and all four rate and byte fields set to "0".
     */
    private static HomeNetworkEQ createHomeNetworkEQ(String time) {
        HomeNetworkEQ eq = new HomeNetworkEQ();
        eq.setTimePoint(time);
        eq.setAverRxRate(ZERO_VALUE);
        eq.setAverTxRate(ZERO_VALUE);
        eq.setRxBytes(ZERO_VALUE);
        eq.setTxBytes(ZERO_VALUE);
        return eq;
    }

    public static void sortTerminalByTime(List<TerminalNetEQ> result) {
        // Sorts ascending by parsed time point; a non-numeric time point throws
        // NumberFormatException.
        Collections.sort(result, (o1, o2) -> Long.compare(Long.parseLong(o1.getTimePoint()), Long.parseLong(o2.getTimePoint())));
    }

    public static void sortByDuration(List<TrafficCounter> result) {
        // Sorts by getTotal in descending order, largest first.
        Collections.sort(result, (o1, o2) -> Long.compare(o2.getTotal(), o1.getTotal()));
    }

    public static void sortHomeByTime(List<HomeNetworkEQ> result) {
        Collections.sort(result, (o1, o2) -> Long.compare(Long.parseLong(o1.getTimePoint()), Long.parseLong(o2.getTimePoint())));
    }
}
