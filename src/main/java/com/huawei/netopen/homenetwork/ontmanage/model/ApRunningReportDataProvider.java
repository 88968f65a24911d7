/*
 * Fetches day or week traffic stats for one device and hands them back as a single chart item.
 * When the device id equals the MAC stored under "last_cloud_mac", loadStats uses the
 * HomeNetworkStats queries; otherwise it uses OkcDeviceManager's per-device queries. On success,
 * every path wraps the result in an ApSpeed, turns it into a SpeedItem through the subclass's
 * createItem, and passes a one-element list to the caller's callback. Failures are logged only, so
 * the callback's exception method is never called from here.
 */
package com.huawei.netopen.homenetwork.ontmanage.model;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.entity.ApSpeed;
import com.huawei.netopen.homenetwork.ontmanage.fragment.ApDataCountFragment;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.HomeNetworkStats;
import unnamed.OkcDeviceManager;
import unnamed.PreferenceStore;

public abstract class ApRunningReportDataProvider {
    private static final String TAG = ApRunningReportDataProvider.class.getName();

    private final String deviceId;

    private final int statType;

    /**
     * The mac parameter becomes deviceId; it is compared with the stored MAC and also sent as the
     * query id.
     */
    public ApRunningReportDataProvider(String mac, int statType) {
        this.deviceId = mac;
        this.statType = statType;
    }

    /**
     * Called once per successful response, on the thread the stats callback runs on, to build the
     * only item of the delivered list.
     */
    protected abstract ApDataCountFragment.SpeedItem createItem(ApSpeed apSpeed);

    public void loadStats(Callback<List<ApDataCountFragment.SpeedItem>> callback) {
        // Objects.equals tolerates nulls: a null id with no stored MAC also counts as a match and
        // takes the home-network path.
        if (Objects.equals(deviceId, PreferenceStore.getString("last_cloud_mac"))) {
            loadOntStats(callback);
        } else {
            // Only 0 asks for day stats; every other value asks for week stats.
            if (statType == 0) {
                OkcDeviceManager.getInstance().getDayStat(deviceId, new Callback<List<TerminalNetEQ>>() {
                    @Override
                    public void handle(List<TerminalNetEQ> terminalNetEQS) {
                        // For device stats the list comes first and the period flag (0 day, 1
                        // week) second; the home-network calls below pass the flag first, which
                        // picks the other ApSpeed constructor.
                        ApSpeed speed = new ApSpeed(terminalNetEQS, 0);
                        // The singleton list cannot be modified, so a receiver that needs to
                        // change it has to copy it first.
                        callback.handle(Collections.singletonList(createItem(speed)));
                    }

                    @Override
                    public void exception(ActionException e) {
                        // Nothing is passed on to the callback, so the caller keeps what it
                        // already shows; in ApDataCountFragment that is the empty placeholder.
                        Logger.error(TAG, "getApDayStat, %s", e.toString());
                    }
                });
            } else {
                OkcDeviceManager.getInstance().getWeekStat(deviceId, new Callback<List<TerminalNetEQ>>() {
                    @Override
                    public void handle(List<TerminalNetEQ> terminalNetEQS) {
                        ApSpeed speed = new ApSpeed(terminalNetEQS, 1);
                        callback.handle(Collections.singletonList(createItem(speed)));
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getApWeekStat, %s", e.toString());
                    }
                });
            }
        }
    }

    /**
     * Same day/week split as loadStats, but for the home-network stats, whose response type is
     * HomeNetworkEQ.
     */
    private void loadOntStats(Callback<List<ApDataCountFragment.SpeedItem>> callback) {
        if (statType == 0) {
            HomeNetworkStats.getDayStats(deviceId, new Callback<List<HomeNetworkEQ>>() {
                @Override
                public void handle(List<HomeNetworkEQ> homeNetworkEQS) {
                    ApSpeed speed = new ApSpeed(0, homeNetworkEQS);
                    callback.handle(Collections.singletonList(createItem(speed)));
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "getOntDayStat: %s", e);
                }
            });
        } else {
            HomeNetworkStats.getWeekStats(deviceId, new Callback<List<HomeNetworkEQ>>() {
                @Override
                public void handle(List<HomeNetworkEQ> homeNetworkEQS) {
                    ApSpeed speed = new ApSpeed(1, homeNetworkEQS);
                    callback.handle(Collections.singletonList(createItem(speed)));
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "getOntWeekStat: %s", e);
                }
            });
        }
    }
}
