/*
 * Fetches gateway network-quality samples for a device through the SDK's DPI service. Day and week
 * views read a per-device cache first. On a miss they query the service, sort the samples by time,
 * drop duplicates, shape the list and store it for five minutes before passing it to the callback.
 * getStats does the same sort and de-duplication for caller-given parameters but never touches the
 * cache. Every failure from the service goes unchanged to the caller's exception method.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;

import java.util.List;

public final class HomeNetworkStats {
    /**
     * 5 × 60 × 1000 = 300,000 ms, the lifetime given to both cached lists.
     */
    private static final long FIVE_MINUTES_MS = 5 * 60 * 1000L;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the gap used to place the padding point one day before
     * the only real sample.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private static final String DAY_STAT_CACHE_KEY = "OntDayStat";
    private static final String WEEK_STAT_CACHE_KEY = "OntWeekStat";

    private HomeNetworkStats() {}

    public static void getDayStats(final String deviceId, final Callback<List<HomeNetworkEQ>> callback) {
        // Keys are the prefix plus the device id, e.g. "OntDayStat" + "abc" gives "OntDayStatabc",
        // so each device has its own cached list. A hit is sorted and delivered before getDayStats
        // returns, with no service call.
        List<HomeNetworkEQ> result = NetStatUtil.toTypedList(CacheManager.getInstance().get(DAY_STAT_CACHE_KEY + deviceId),
                HomeNetworkEQ.class);
        if (result != null) {
            NetStatUtil.sortHomeByTime(result);
            callback.handle(result);
        } else {
            DPIService dpiService = HwNetopenMobileSDK.getService(DPIService.class);
            // Captured once so the hourly request parameters and the later getHomeNetworkHourly
            // shaping use the same reference time.
            final long now = System.currentTimeMillis();
            dpiService.getGatewayNetQuality(deviceId, NetworkParamFactory.createHomeNetworkParamHourly(now),
                    new Callback<List<HomeNetworkEQ>>() {
                        @Override
                        public void handle(List<HomeNetworkEQ> networkEqs) {
                            NetStatUtil.sortHomeByTime(networkEqs);
                            NetStatUtil.removeDuplicateHome(networkEqs);
                            networkEqs = NetStatUtil.getHomeNetworkHourly(networkEqs, now);
                            // The shaped list, not the raw response, is cached, so a later hit
                            // returns data already in hourly form.
                            CacheManager.getInstance().put(DAY_STAT_CACHE_KEY + deviceId, networkEqs, FIVE_MINUTES_MS);
                            callback.handle(networkEqs);
                        }

                        @Override
                        public void exception(ActionException exception) {
                            callback.exception(exception);
                        }
                    });
        }
    }

    public static void getStats(String deviceId, HomeNetworkParam param, Callback<List<HomeNetworkEQ>> homeNetworkEQCallback) {
        DPIService dpiService = HwNetopenMobileSDK.getService(DPIService.class);
        dpiService.getGatewayNetQuality(deviceId, param, new Callback<List<HomeNetworkEQ>>() {
            @Override
            public void handle(List<HomeNetworkEQ> netWorkEqs) {
                NetStatUtil.sortHomeByTime(netWorkEqs);
                NetStatUtil.removeDuplicateHome(netWorkEqs);
                homeNetworkEQCallback.handle(netWorkEqs);
            }

            @Override
            public void exception(ActionException e) {
                homeNetworkEQCallback.exception(e);
            }
        });
    }

    public static void getWeekStats(final String deviceId, final Callback<List<HomeNetworkEQ>> callback) {
        List<HomeNetworkEQ> result = NetStatUtil.toTypedList(CacheManager.getInstance().get(WEEK_STAT_CACHE_KEY + deviceId),
                HomeNetworkEQ.class);
        if (result != null) {
            NetStatUtil.sortHomeByTime(result);
            callback.handle(result);
        } else {
            HwNetopenMobileSDK.getService(DPIService.class).getGatewayNetQuality(deviceId,
                    NetworkParamFactory.createDailyHomeNetworkParam(),
                    new Callback<List<HomeNetworkEQ>>() {
                        @Override
                        public void handle(List<HomeNetworkEQ> netWorkEqs) {
                            NetStatUtil.sortHomeByTime(netWorkEqs);
                            NetStatUtil.removeDuplicateHome(netWorkEqs);
                            // 只有一天数据时补一个前一天的空数据点
                            if (netWorkEqs.size() == 1) {
                                HomeNetworkEQ eq = new HomeNetworkEQ();
                                eq.setRxBytes("0");
                                eq.setTxBytes("0");
                                eq.setTimePoint(
                                        String.valueOf(Long.parseLong(netWorkEqs.get(0).getTimePoint()) - DAY_MS));
                                netWorkEqs.add(0, eq);
                            }
                            CacheManager.getInstance().put(WEEK_STAT_CACHE_KEY + deviceId, netWorkEqs,
                                    FIVE_MINUTES_MS);
                            callback.handle(netWorkEqs);
                        }

                        @Override
                        public void exception(ActionException e) {
                            callback.exception(e);
                        }
                    });
        }
    }
}
