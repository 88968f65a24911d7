/*
 * Builds the query parameter objects for network statistics requests, in terminal (per-device) and
 * home-network variants. Each one combines a list of fields to show with a StatFilter that sets
 * the aggregation cycle and a start/end time window. Every method allocates fresh objects, so
 * callers may change what they get back. Windows come from a supplied timestamp or from
 * System.currentTimeMillis, with the start a fixed span before the end. The methods keep no state
 * and need no call order.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetWorkShowOption;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.StatFilter;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetShowOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 工厂类，用于创建查询和展示用的“参数pojo”。
 */
public final class NetworkParamFactory {


    /**
     * Extra field names passed through setMoreShowOptions on home-network queries, alongside the
     * enum show options.
     */
    private static final String TX_TRAFFIC_KEY = "txTraffic";//上行流量
    private static final String RX_TRAFFIC_KEY = "rxTraffic";//下行流量
    private static final long ONE_DAY_MILLIS = 86400000;
    /**
     * The products are evaluated in int: 10 × 86,400,000 = 864,000,000 and 7 × 86,400,000 =
     * 604,800,000, and both fit below Integer.MAX_VALUE before widening to long.
     */
    private static final long TEN_DAY_MILLIS = 10 * 86400000;
    private static final long ONE_WEEK_MILLIS = 7 * 86400000;
    /**
     * Used in createDailyHomeNetworkParam to move a Calendar to the last second of a day
     * (23:59:59).
     */
    private static final int END_HOUR = 23;
    private static final int END_MINUTE = 59;
    private static final int END_SECOND = 59;

    private NetworkParamFactory() {
    }

    /**
     * Per-device query for the 24 hours up to currentTimeMillis, with one bucket per hour; e.g.
     * currentTimeMillis = 100,000,000 gives start 13,600,000 and end 100,000,000. Taking the time
     * as an argument lets the caller pin the window, whereas createTerminalParamDaily reads the
     * clock itself.
     */
    public static TerminalNetParam createTerminalParamHourly(String mac, long currentTimeMillis) {
        TerminalNetParam terminalNetParam = new TerminalNetParam();
        terminalNetParam.setTerminalNetShowOptions(createTerminalNetShowOptions());
        terminalNetParam.setApOrSTAMac(mac);

        StatFilter statFilter = new StatFilter();
        statFilter.setCycle(StatFilter.CYCLE.HOUR);
        statFilter.setEndTime(new Date(currentTimeMillis));
        // 24 * 60 * 60 * 1000 = 86,400,000, the same span as ONE_DAY_MILLIS.
        statFilter.setStartTime(new Date(currentTimeMillis - 24 * 60 * 60 * 1000));

        terminalNetParam.setStatFilter(statFilter);
        return terminalNetParam;
    }

    /**
     * Per-device daily query covering the ten days before now; the clock is read once, so start
     * and end are exactly TEN_DAY_MILLIS apart.
     */
    public static TerminalNetParam createTerminalParamDaily(String mac) {
        TerminalNetParam param = new TerminalNetParam();
        param.setApOrSTAMac(mac);
        param.setTerminalNetShowOptions(createTerminalNetShowOptions());
        StatFilter statFilter = new StatFilter();
        statFilter.setCycle(StatFilter.CYCLE.DAY);
        long currentTimeMillis = System.currentTimeMillis();
        statFilter.setEndTime(new Date(currentTimeMillis));
        statFilter.setStartTime(new Date(currentTimeMillis - TEN_DAY_MILLIS));
        param.setStatFilter(statFilter);
        return param;
    }

    /**
     * Home-network hourly query for the day ending at currentTimeMillis. It requests online time,
     * average rates, byte counts and the tx/rx traffic extras.
     */
    public static HomeNetworkParam createHomeNetworkParamHourly(long currentTimeMillis) {
        HomeNetworkParam homeNetworkParam = new HomeNetworkParam();
        List<HomeNetWorkShowOption> showOptions = new ArrayList<>();
        List<String> list = new ArrayList<>();
        showOptions.add(HomeNetWorkShowOption.onlineTime);
        showOptions.add(HomeNetWorkShowOption.averRxRate);
        showOptions.add(HomeNetWorkShowOption.averTxRate);
        showOptions.add(HomeNetWorkShowOption.rxBytes);
        showOptions.add(HomeNetWorkShowOption.txBytes);
        list.add(TX_TRAFFIC_KEY);
        list.add(RX_TRAFFIC_KEY);

        homeNetworkParam.setHomeNetWorkShowOptions(showOptions);
        homeNetworkParam.setMoreShowOptions(list);

        StatFilter statFilter = new StatFilter();
        statFilter.setCycle(StatFilter.CYCLE.HOUR);
        statFilter.setEndTime(new Date(currentTimeMillis));
        statFilter.setStartTime(new Date(currentTimeMillis - ONE_DAY_MILLIS));
        homeNetworkParam.setStatFilter(statFilter);

        return homeNetworkParam;
    }

    /**
     * General home-network query over [start, start + interval] using the caller's cycle; the hour
     * argument may be any CYCLE value. E.g. start = 1,000 and interval = ONE_DAY_MILLIS give an
     * end of 86,401,000.
     */
    public static HomeNetworkParam createHomeNetworkParam(long start, long interval, StatFilter.CYCLE hour) {
        HomeNetworkParam homeNetworkParam = new HomeNetworkParam();
        List<HomeNetWorkShowOption> showOptions = new ArrayList<>();
        List<String> list = new ArrayList<>();
        showOptions.add(HomeNetWorkShowOption.onlineTime);
        showOptions.add(HomeNetWorkShowOption.averRxRate);
        showOptions.add(HomeNetWorkShowOption.averTxRate);
        showOptions.add(HomeNetWorkShowOption.rxBytes);
        showOptions.add(HomeNetWorkShowOption.txBytes);
        list.add(TX_TRAFFIC_KEY);
        list.add(RX_TRAFFIC_KEY);

        homeNetworkParam.setHomeNetWorkShowOptions(showOptions);
        homeNetworkParam.setMoreShowOptions(list);


        StatFilter statFilter = new StatFilter();
        statFilter.setCycle(hour);
        statFilter.setEndTime(new Date(start + interval));
        statFilter.setStartTime(new Date(start));
        homeNetworkParam.setStatFilter(statFilter);

        return homeNetworkParam;
    }

    /**
     * Terminal query with no MAC set, using hourly buckets over the last week; the show options
     * are built inline and match createTerminalNetShowOptions.
     */
    public static TerminalNetParam createTerminalNetParam() {
        TerminalNetParam terminalNetParam = new TerminalNetParam();
        List<TerminalNetShowOption> showOptions = new ArrayList<>();
        showOptions.add(TerminalNetShowOption.deviceName);
        showOptions.add(TerminalNetShowOption.isAP);
        showOptions.add(TerminalNetShowOption.onlineTime);
        showOptions.add(TerminalNetShowOption.rBytes);
        showOptions.add(TerminalNetShowOption.rRate);
        showOptions.add(TerminalNetShowOption.sBytes);
        showOptions.add(TerminalNetShowOption.sRate);
        showOptions.add(TerminalNetShowOption.status);
        terminalNetParam.setTerminalNetShowOptions(showOptions);

        StatFilter statFilter = new StatFilter();
        statFilter.setCycle(StatFilter.CYCLE.HOUR);
        long currentTimeMillis = System.currentTimeMillis();
        statFilter.setEndTime(new Date(currentTimeMillis));
        statFilter.setStartTime(new Date(currentTimeMillis - ONE_WEEK_MILLIS));
        terminalNetParam.setStatFilter(statFilter);

        return terminalNetParam;
    }

    /**
     * 创建TerminalNetParam
     */
    public static TerminalNetParam createTerminalNetParamByMac(String value) {
        TerminalNetParam terminalNetParam = new TerminalNetParam();
        // Same week-long hourly query as createTerminalNetParam, narrowed to the given AP or
        // station MAC.
        terminalNetParam.setApOrSTAMac(value);

        List<TerminalNetShowOption> showOptions = new ArrayList<>();
        showOptions.add(TerminalNetShowOption.deviceName);
        showOptions.add(TerminalNetShowOption.isAP);
        showOptions.add(TerminalNetShowOption.onlineTime);
        showOptions.add(TerminalNetShowOption.rBytes);
        showOptions.add(TerminalNetShowOption.rRate);
        showOptions.add(TerminalNetShowOption.sBytes);
        showOptions.add(TerminalNetShowOption.sRate);
        showOptions.add(TerminalNetShowOption.status);
        terminalNetParam.setTerminalNetShowOptions(showOptions);

        StatFilter statFilter = new StatFilter();
        statFilter.setCycle(StatFilter.CYCLE.HOUR);
        long currentTimeMillis = System.currentTimeMillis();
        statFilter.setEndTime(new Date(currentTimeMillis));
        statFilter.setStartTime(new Date(currentTimeMillis - ONE_WEEK_MILLIS));
        terminalNetParam.setStatFilter(statFilter);
        return terminalNetParam;
    }

    /**
     * Home-network daily query whose window ends at 23:59:59 tomorrow and starts ten days earlier.
     */
    public static HomeNetworkParam createDailyHomeNetworkParam() {
        HomeNetworkParam homeNetworkParam = new HomeNetworkParam();
        List<HomeNetWorkShowOption> showOptions = new ArrayList<>();
        List<String> list = new ArrayList<>();
        showOptions.add(HomeNetWorkShowOption.onlineTime);
        showOptions.add(HomeNetWorkShowOption.averRxRate);
        showOptions.add(HomeNetWorkShowOption.averTxRate);
        showOptions.add(HomeNetWorkShowOption.rxBytes);
        showOptions.add(HomeNetWorkShowOption.txBytes);
        list.add(TX_TRAFFIC_KEY);
        list.add(RX_TRAFFIC_KEY);
        homeNetworkParam.setHomeNetWorkShowOptions(showOptions);
        homeNetworkParam.setMoreShowOptions(list);

        StatFilter statFilter = new StatFilter();
        statFilter.setCycle(StatFilter.CYCLE.DAY);
        // Calendar.getInstance uses the default time zone and the current time. Only hour, minute
        // and second are overwritten, so milliseconds keep their current value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, END_HOUR);
        calendar.set(Calendar.MINUTE, END_MINUTE);
        calendar.set(Calendar.SECOND, END_SECOND);
        // add(DATE, 1) rolls month and year as needed. Example: if now is the 15th at
        // 14:05:30.250, the end becomes the 16th at 23:59:59.250 and the start the 6th at
        // 23:59:59.250, absent a daylight-saving shift.
        calendar.add(Calendar.DATE, 1);
        long timeInMillis = calendar.getTimeInMillis();
        statFilter.setEndTime(new Date(timeInMillis));
        statFilter.setStartTime(new Date(timeInMillis - TEN_DAY_MILLIS));
        homeNetworkParam.setStatFilter(statFilter);
        return homeNetworkParam;
    }

    /**
     * Returns a new list on every call, so the lists placed on different param objects are never
     * shared.
     */
    private static List<TerminalNetShowOption> createTerminalNetShowOptions() {
        List<TerminalNetShowOption> showOptions = new ArrayList<>();
        showOptions.add(TerminalNetShowOption.deviceName);
        showOptions.add(TerminalNetShowOption.isAP);
        showOptions.add(TerminalNetShowOption.onlineTime);
        showOptions.add(TerminalNetShowOption.rBytes);
        showOptions.add(TerminalNetShowOption.rRate);
        showOptions.add(TerminalNetShowOption.sBytes);
        showOptions.add(TerminalNetShowOption.sRate);
        showOptions.add(TerminalNetShowOption.status);
        return showOptions;
    }
}
