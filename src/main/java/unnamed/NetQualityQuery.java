/*
 * Queries per-terminal traffic and quality records from the SDK's DPI service, either for one
 * terminal or for all of them. Single-terminal results are passed through unchanged. All-terminal
 * results are summed per MAC over the current local day and the six days before it. In that path
 * groupByMac builds one TrafficCounter per MAC, counters with zero online time or zero total are
 * dropped, and the rest are sorted before they reach the callback.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class NetQualityQuery {

    private static final int RETENTION_DAYS = 7;

    private static final long MILLIS_PER_DAY = 1000 * 60 * 60 * 24L;

    private NetQualityQuery() {
    }

    private static Map<String, TrafficCounter> groupByMac(List<TerminalNetEQ> terminalNetEQList) {
        Map<String, TrafficCounter> result = new HashMap<>();
        // Adding the raw offset and taking the remainder of a day gives the time since local
        // midnight, so timeInDay is today's local midnight as epoch time. At 10:00 local with an
        // offset of +1 hour, 10 hours are subtracted from now. The raw offset leaves out any
        // daylight-saving shift.
        long day = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        long timeInDay = System.currentTimeMillis() - day % MILLIS_PER_DAY;
        for (TerminalNetEQ terminalNetEQ : terminalNetEQList) {
            long time = Long.parseLong(terminalNetEQ.getTimePoint());
            // 只统计最近7天（含当天）的数据
            if (timeInDay - time > (RETENTION_DAYS - 1) * MILLIS_PER_DAY) {
                continue;
            }
            if ("true".equals(terminalNetEQ.getIsAP())) {
                continue;
            }
            String mac = terminalNetEQ.getMac();
            String deviceName = terminalNetEQ.getDeviceName();
            // Empty or null fields count as 0; sBytes is added as download, rBytes as upload and
            // online time as other.
            long sBytes = TextUtils.isEmpty(terminalNetEQ.getsBytes()) ? 0L : Long.parseLong(terminalNetEQ.getsBytes());
            long rBytes = TextUtils.isEmpty(terminalNetEQ.getrBytes()) ? 0L : Long.parseLong(terminalNetEQ.getrBytes());
            long onlineTime = TextUtils.isEmpty(terminalNetEQ.getOnlineTime()) ? 0 : Long.parseLong(terminalNetEQ.getOnlineTime());
            TrafficCounter trafficCounter = result.get(mac);
            if (trafficCounter == null) {
                // The first entry for a MAC fixes the counter's device name; later entries only
                // add to its totals.
                trafficCounter = new TrafficCounter(mac, deviceName);
            }
            trafficCounter.addDownload(sBytes);
            trafficCounter.addUpload(rBytes);
            trafficCounter.addOther(onlineTime);
            result.put(mac, trafficCounter);
        }
        return result;
    }

    /**
     * 获取指定终端流量信息
     *
     * @param mac      终端标识
     * @param callback 查询结果
     */
    public static void fetchNetQuality(String mac, final Callback<List<TerminalNetEQ>> callback) {
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        HwNetopenMobileSDK.getService(DPIService.class).getApOrSTANetQuality(cloudMac,
            NetworkParamFactory.createTerminalNetParamByMac(mac), new Callback<List<TerminalNetEQ>>() {
                @Override
                public void exception(ActionException ex) {
                    callback.exception(ex);
                }

                @Override
                public void handle(List<TerminalNetEQ> data) {
                    callback.handle(data);
                }
            });
    }


    /**
     * 获取所有终端流量信息
     *
     * @param specialNow 查询参数
     * @param callback   查询结果
     */
    public static void fetchAllNetQuality(String specialNow, final Callback<List<TrafficCounter>> callback) {
        HwNetopenMobileSDK.getService(DPIService.class).getAllApOrSTANetQuality(specialNow,
            NetworkParamFactory.createTerminalNetParam(), new Callback<List<TerminalNetEQ>>() {
                @Override
                public void exception(ActionException ex) {
                    callback.exception(ex);
                }

                @Override
                public void handle(List<TerminalNetEQ> data) {
                    Map<String, TrafficCounter> trafficCounterMap = groupByMac(data);
                    final List<TrafficCounter> trafficCounterList = new ArrayList<>(trafficCounterMap.values());
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // counters with zero online time or zero total are dropped.
                    Iterator<TrafficCounter> it = trafficCounterList.iterator();
                    while (it.hasNext()) {
                        TrafficCounter counter = it.next();
                        if (counter.getOther() == 0 || counter.getTotal() == 0) {
                            it.remove();
                        }
                    }
                    NetStatUtil.sortByDuration(trafficCounterList);
                    callback.handle(trafficCounterList);
                }
            });
    }

    /** The form in which the report screen asks for each device's traffic on a gateway. */
    public static void queryDevFlowStat(String mac, final Callback<List<TrafficCounter>> callback) {
        // The MAC is passed as the specialNow argument of the all-terminals query; the result is
        // not narrowed to that MAC here.
        fetchAllNetQuality(mac, callback);
    }
}
