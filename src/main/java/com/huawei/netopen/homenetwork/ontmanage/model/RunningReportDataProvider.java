/*
 * Fetches traffic statistics and turns them into list items for a running report. requestFlow
 * takes the home-network path when mac is empty and the per-station path otherwise. Each path maps
 * raw records to FlowData keyed by epoch-millisecond time, groups them into TrafficFlow series and
 * wraps each series with the subclass's createItem. The resulting list goes to the caller's
 * callback. A cycleType of 0 selects hourly series split by day, each with a day label; any other
 * value selects one daily series. Failures from the data sources go straight to the same
 * callback's exception method.
 */
package com.huawei.netopen.homenetwork.ontmanage.model;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.entity.TrafficFlow;
import com.huawei.netopen.homenetwork.common.entity.TrafficFlow.FlowData;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.StatFilter;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NetQualityQuery;
import unnamed.NetworkParamFactory;
import unnamed.OkcDeviceManager;
import unnamed.HomeNetworkStats;
import unnamed.PreferenceStore;

public abstract class RunningReportDataProvider {
    private static final String LOG_TAG = RunningReportDataProvider.class.getSimpleName();

    /**
     * One day is 86,400,000 ms; both grouping methods step midnight keys by this amount, so
     * records only match when their times fall on exact hour or midnight values.
     */
    private static final long DAY_MILLIS = 1000L * 60 * 60 * 24;

    private static final long HOUR_MILLIS = 1000L * 60 * 60;

    private static final int HOURS_PER_DAY = 24;

    private static final int WEEK_DAYS = 7;

    /**
     * Number of daily points in the single series built by groupDailyFlows.
     */
    private static final int CHART_DAYS = 7;

    /**
     * Multiplier on the week window for the daily ONT request: 7 × 2 gives 14 days requested.
     */
    private static final int MODE_COUNT = 2;
    private final Context context;
    /**
     * Station MAC; empty or null sends requestFlow to home-network statistics instead.
     */
    private final String mac;
    /**
     * 0 selects hourly, day-by-day grouping; any other value selects the single daily series.
     */
    private final int cycleType;

    /**
     * RunningReportDataProvider
     *
     * @param context   Context
     * @param mac       String
     * @param cycleType int
     */
    public RunningReportDataProvider(final Context context, final String mac, final int cycleType) {
        this.context = context;
        this.mac = mac;
        this.cycleType = cycleType;
    }

    /**
     * Keys are the raw timePoint strings, so a record only fills a slot later if its string equals
     * the slot's decimal epoch millis; a repeated timePoint keeps the last record.
     */
    private Map<String, FlowData> mapTerminalFlows(final List<TerminalNetEQ> data) {
        final Map<String, FlowData> trafficFlowMap = new HashMap<>();
        FlowData flowData;

        for (TerminalNetEQ flow : data) {
            flowData = new FlowData();
            String timePoint = flow.getTimePoint();
            flowData.setDown(toMegabytes(flow.getrBytes()));
            flowData.setUp(toMegabytes(flow.getsBytes()));
            // Unparsable time or online-time strings fall back to the 0 passed here.
            flowData.setTime(StringUtils.silentParseLong(timePoint, 0L));
            flowData.setOnlineTime(StringUtils.silentParseLong(flow.getOnlineTime(), 0L));
            trafficFlowMap.put(timePoint, flowData);
        }
        return trafficFlowMap;
    }

    /**
     * Unlike mapTerminalFlows, the key is the parsed time turned back into a string, so the key
     * always has the same form as the slot keys; an unparsable timePoint lands under "0", which no
     * slot in the grouping methods looks up.
     */
    private Map<String, FlowData> mapHomeFlows(final List<HomeNetworkEQ> data) {
        final Map<String, FlowData> trafficFlowMap = new HashMap<>();
        FlowData flowData;

        for (HomeNetworkEQ flow : data) {
            flowData = new FlowData();
            String timePoint = flow.getTimePoint();
            // Received bytes map to download and transmitted bytes to upload.
            flowData.setDown(toMegabytes(flow.getRxBytes()));
            flowData.setUp(toMegabytes(flow.getTxBytes()));
            flowData.setTime(StringUtils.silentParseLong(timePoint, 0L));
            flowData.setTime(flowData.getTime());
            flowData.setOnlineTime(StringUtils.silentParseLong(flow.getOnlineTime(), 0L));
            trafficFlowMap.put(String.valueOf(flowData.getTime()), flowData);
        }
        return trafficFlowMap;
    }

    /**
     * Closing point at the next midnight labelled "24:00", so a day's 24 hourly points end with a
     * 25th point on the day boundary.
     */
    private FlowData createEndMarker(final long time) {
        FlowData flow = new FlowData();
        flow.setTime(time);
        flow.setCustomizeHourTime("24:00");
        return flow;
    }

    /**
     * Builds up to seven per-day series, walking back from today's local midnight. Each day looks
     * up the 24 keys midnight + h × 3,600,000, removes matched entries from the passed map, fills
     * gaps with time-only FlowData and appends the end marker. Days with no matched entry are
     * dropped, and the walk stops early once every entry has been consumed.
     */
    private List<TrafficFlow> groupHourlyByDay(final Map<String, FlowData> map) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        List<TrafficFlow> flowList = new ArrayList<>();
        long present;
        List<FlowData> flowDataList;
        TrafficFlow hourly;
        // Starts one day ahead because the loop subtracts a day before first use: day 0 is today's
        // midnight, day 6 is six days earlier.
        long millis = calendar.getTimeInMillis() + DAY_MILLIS;
        boolean allEmpty;

        for (int day = 0; day < WEEK_DAYS && !map.isEmpty(); day++) {
            present = (millis -= DAY_MILLIS);
            flowDataList = new ArrayList<>();
            allEmpty = true;

            for (int hour = 0; hour < HOURS_PER_DAY; hour++) {
                long time = present + hour * HOUR_MILLIS;
                // remove rather than get lets the loop condition see when all data has been
                // placed.
                FlowData flow = map.remove(String.valueOf(time));

                if (flow == null) {
                    flow = new FlowData();
                    flow.setTime(time);
                } else {
                    allEmpty = false;
                }
                flowDataList.add(flow);
            }
            flowDataList.add(createEndMarker(present + DAY_MILLIS));
            hourly = new TrafficFlow(flowDataList);
            // An all-filler day is still built but is not returned.
            if (!allEmpty) {
                flowList.add(hourly);
            }
        }
        return flowList;
    }

    /**
     * Builds one series of seven daily points for the seven midnights before today, excluding
     * today. It returns that series as a singleton list, or an immutable empty list when the map
     * is empty or the series reports empty.
     */
    private List<TrafficFlow> groupDailyFlows(final Map<String, FlowData> map) {
        List<TrafficFlow> flowList = Collections.emptyList();
        if (map.isEmpty()) {
            return flowList;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Starts eight days back because the loop adds a day before each lookup: with today's
        // midnight T, keys run from T − 7 days to T − 1 day.
        long time = calendar.getTimeInMillis() - (CHART_DAYS + 1) * DAY_MILLIS;

        FlowData flow;
        List<FlowData> daily = new ArrayList<>();
        for (int day = 0; day < CHART_DAYS; day++) {
            time += DAY_MILLIS;
            String key = String.valueOf(time);
            flow = map.get(key);
            if (flow == null) {
                flow = new FlowData();
                flow.setTime(time);
            } else {
                map.remove(key);
            }
            daily.add(flow);
        }
        TrafficFlow dailyFlow = new TrafficFlow(daily);
        if (!dailyFlow.isEmpty()) {
            flowList = Collections.singletonList(dailyFlow);
        }
        return flowList;
    }

    /**
     * Requests home-network statistics for the ONT MAC stored under "last_cloud_mac". Cycle 0 asks
     * for the last 7 days at hourly granularity; otherwise it asks for 14 days at daily
     * granularity, of which groupDailyFlows keeps only the seven days before today.
     */
    private void requestOntFlow(final Callback<List<Item>> callback) {
        String ont = PreferenceStore.getString("last_cloud_mac");
        long last;
        StatFilter.CYCLE hour;
        if (cycleType == 0) {
            last = WEEK_DAYS * DAY_MILLIS;
            hour = StatFilter.CYCLE.HOUR;
        } else {
            last = WEEK_DAYS * DAY_MILLIS * MODE_COUNT;
            hour = StatFilter.CYCLE.DAY;
        }
        Logger.info(LOG_TAG, "requestOntFlow cycle type:%s", cycleType);

        // The start is now minus the window, and the window length is passed alongside it.
        HomeNetworkStats.getStats(ont,
            NetworkParamFactory.createHomeNetworkParam(System.currentTimeMillis() - last, last, hour),
            new Callback<List<HomeNetworkEQ>>() {

            @Override
            public void handle(List<HomeNetworkEQ> data) {
                Map<String, FlowData> map = mapHomeFlows(data);
                // Grouping has to match the requested granularity: hourly keys for cycle 0,
                // midnight keys otherwise.
                List<TrafficFlow> flowList = cycleType == 0 ? groupHourlyByDay(map) : groupDailyFlows(map);
                Item item;
                String dayTime;
                List<Item> itemList = new ArrayList<>();

                for (TrafficFlow flow : flowList) {
                    // Only hourly groups get a day label; daily items keep dayTime null.
                    dayTime = null;
                    if (cycleType == 0) {
                        dayTime = flow.getDayTime(context);
                    }
                    item = createItem(flow);
                    item.setDayTime(dayTime);
                    itemList.add(item);
                }
                callback.handle(itemList);
                Logger.info(LOG_TAG, "Request %s Ont flow success, %s, %s group(s).", cycleType, data.size(),
                        flowList.size());
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
                Logger.error(LOG_TAG, "Fail to request %s ont flow", cycleType);
            }
        });
    }

    /**
     * Per-station statistics for mac. Cycle 0 uses the net-quality query and the same hourly
     * grouping as the ONT path. Other cycles use the week statistics, which TrafficFlow builds
     * directly from the raw records.
     */
    private void requestStaFlow(final Callback<List<Item>> callback) {
        Logger.info(LOG_TAG, "requestStaFlow cycle type:%s", cycleType);
        if (cycleType == 0) {
            NetQualityQuery.fetchNetQuality(mac, new Callback<List<TerminalNetEQ>>() {
                @Override
                public void handle(List<TerminalNetEQ> data) {
                    List<TrafficFlow> flowList = groupHourlyByDay(mapTerminalFlows(data));
                    List<Item> itemList = new ArrayList<>();
                    Item item;
                    for (TrafficFlow flow : flowList) {
                        item = createItem(flow);
                        item.setDayTime(flow.getDayTime(context));
                        itemList.add(item);
                    }
                    callback.handle(itemList);
                    Logger.info(LOG_TAG, "request day StaFlow success, size:%s, %s group.", data.size(),
                            flowList.size());
                }

                @Override
                public void exception(ActionException exception) {
                    callback.exception(exception);
                    Logger.error(LOG_TAG, "Fail to get day sta flow.");
                }
            });
        } else {
            OkcDeviceManager.getInstance().getWeekStat(mac, new Callback<List<TerminalNetEQ>>() {
                @Override
                public void handle(List<TerminalNetEQ> data) {
                    List<Item> list;
                    List<Item> emptyList = Collections.emptyList();
                    // All records become one series; the callback gets an immutable singleton or
                    // empty list and must not modify it.
                    TrafficFlow dailyFlow = new TrafficFlow(data, 1);

                    if (!dailyFlow.isEmpty()) {
                        list = Collections.singletonList(createItem(dailyFlow));
                    } else {
                        list = emptyList;
                    }
                    callback.handle(list);
                    Logger.info(LOG_TAG, "request week StaFlow success, size:%s, ", data.size());
                }

                @Override
                public void exception(ActionException exception) {
                    callback.exception(exception);
                    Logger.error(LOG_TAG, "Fail to get week sta flow.");
                }
            });
        }
    }

    /**
     * Parses the string as a float and divides by 1024, e.g. "2048" gives 2.0; unparsable input
     * gives 0.
     */
    private float toMegabytes(final String value) {
        return StringUtils.silentParseFloat(value, 0F) / 1024F;
    }

    /**
     * Called once per returned series; the returned item must accept the day label set right
     * after.
     */
    protected abstract Item createItem(final TrafficFlow flow);

    /**
     * TextUtils.isEmpty treats null and "" alike, and both route to home-network statistics.
     */
    public void requestFlow(final Callback<List<Item>> callback) {
        if (TextUtils.isEmpty(mac)) {
            requestOntFlow(callback);
        } else {
            requestStaFlow(callback);
        }
    }

    /**
     * List row holding one TrafficFlow, an optional day label and an int state that starts at 0
     * and changes only through setState.
     */
    public static class Item extends ListItem {
        private String dayTime;
        private TrafficFlow flow;
        private int state;

        /**
         * Item
         *
         * @param flow    TrafficFlow
         * @param factory ViewHolderFactory
         */
        public Item(final TrafficFlow flow, final RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            this.flow = flow;
            this.state = 0;
        }

        public int getState() {
            return state;
        }

        public TrafficFlow getFlow() {
            return flow;
        }

        public String getDayTime() {
            return dayTime;
        }

        public void setState(final int state) {
            this.state = state;
        }

        public void setFlow(final TrafficFlow flow) {
            this.flow = flow;
        }

        public void setDayTime(final String dayTime) {
            this.dayTime = dayTime;
        }
    }
}
