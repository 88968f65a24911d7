/*
 * Rates a network's Wi-Fi as GOOD, MEDIUM or BAD from the neighbor traffic each AP reports on each
 * band. startGathering resets the run and requests the LAN devices; the two query callbacks fill
 * the shared lanDevices and start queryNeighborInfo, two queries per device. Each answer goes
 * through updateQuality into the 2.4G or 5G map and bumps a counter. When the counter reaches
 * twice the device count, the band averages are combined and passed to resultCallback.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.entity.ApWiFiQuality;
import com.huawei.netopen.homenetwork.common.entity.WiFiQuality;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.module.core.utils.CallbackTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * wifi质量监视器
 *
 */
public final class WifiQualityMonitor {

    static final String TAG = "eq";

    /**
     * A channel's score is this minus its traffic figure; an empty band map averages to this
     * value.
     */
    private static final int MAX_SCORE = 100;

    private static final int GOOD_SCORE = 60;

    /**
     * Lower bound of MEDIUM; also the score given when no traffic entry matches the current
     * channel.
     */
    private static final int MEDIUM_SCORE = 40;

    /**
     * 分别查询2.4G和5G的质量
     */
    private static final int QUERIES_PER_DEVICE = 2;

    private static final WifiQualityMonitor INSTANCE = new WifiQualityMonitor();

    /**
     * Filled by the query callbacks. Its size times QUERIES_PER_DEVICE is the number of answers
     * notifyIfComplete waits for.
     */
    final List<LanDevice> lanDevices = new ArrayList<>();

    CallbackTypes.CallbackAdapter<WiFiQuality> resultCallback;

    private int completedQueries;

    private String currentNetworkId;

    /**
     * Null until a checkOptimizedChannel query succeeds; getPreferredRadioType reads null as G2P4.
     */
    private RadioType preferredRadioType = null;

    /**
     * Latest successful quality for each AP MAC on 2.4G; g5Qualities does the same for 5G.
     */
    private final Map<String, ApWiFiQuality> g2p4Qualities = new HashMap<>();

    private final Map<String, ApWiFiQuality> g5Qualities = new HashMap<>();

    private WifiQualityMonitor() {
    }

    public static WifiQualityMonitor getInstance() {
        return INSTANCE;
    }

    public RadioType getPreferredRadioType() {
        return preferredRadioType == null ? RadioType.G2P4 : preferredRadioType;
    }

    /**
     * Only a change of network clears stored qualities. Rerunning the same network keeps earlier
     * per-MAC entries, which new answers overwrite or remove.
     */
    public void startGathering(String networkId, boolean returnOnSystemInfo,
        CallbackTypes.CallbackAdapter<WiFiQuality> handler) {
        if (currentNetworkId != null && !currentNetworkId.equals(networkId)) {
            clearQualities();
        }

        resultCallback = handler;
        completedQueries = 0;
        currentNetworkId = networkId;
        preferredRadioType = null;

        LanDeviceManager.getInstance().queryLanDevices(
            new LanDeviceQueryCallback(this, TAG, returnOnSystemInfo, networkId));
    }

    void queryAllDevices(String networkId) {
        for (LanDevice dev : lanDevices) {
            queryNeighborInfo(networkId, dev, RadioType.G2P4, false);
            queryNeighborInfo(networkId, dev, RadioType.G5, false);
        }
    }

    void queryNeighborInfo(String networkId, LanDevice dev, RadioType radioType, boolean checkOptimizedChannel) {
        ApChannelInfo info = new ApChannelInfo();
        info.setRadioType(radioType);
        // With checkOptimizedChannel set, the request carries a fixed MAC constant instead of
        // dev's own, but the quality is still filed under dev's MAC.
        info.setApMac(checkOptimizedChannel ? "000000000000" : dev.getMac());
        final ApWiFiQuality quality = new ApWiFiQuality();
        quality.setMac(dev.getMac());
        quality.setName(dev.getName());
        quality.setApType(dev.getApDeviceType());

        HwNetopenMobileSDK.getService(IControllerService.class).getApWlanNeighborInfo(networkId, info,
            new Callback<ApWlanNeighborInfo>() {
                @Override
                public void handle(ApWlanNeighborInfo apWlanNeighborInfo) {
                    // If several traffic entries come back, the last one sets the channel and the
                    // quality.
                    for (ApTrafficInfo trafficInfor : apWlanNeighborInfo.getApTrafficInfoList()) {
                        quality.setChannel(trafficInfor.getCurrentChannel());
                        calculateChannelQuality(quality, trafficInfor.getCurrentChannel(),
                            trafficInfor.getTrafficInfoList());
                    }

                    updateQuality(radioType, quality);

                    // In this code only the ONT queries from OntSystemInfoQueryCallback set this
                    // flag.
                    if (checkOptimizedChannel) {
                        recordRadioType(radioType);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "query ap wlanNeighborInfo failed", e);

                    // Clearing the quality makes updateQuality drop this MAC from the band map,
                    // while the answer still counts toward completion.
                    quality.setWiFiQuality(null);
                    updateQuality(radioType, quality);
                }
            });
    }

    List<LanDevice> onlineDevices(LanDeviceWrap source) {
        List<LanDevice> result = new ArrayList<>();
        for (LanDevice loopDevice : source.getApDevices()) {
            if (loopDevice.isOnline()) {
                result.add(loopDevice);
            }
        }

        return result;
    }

    void clearQualities() {
        g2p4Qualities.clear();
        g5Qualities.clear();
    }

    LanDevice toLanDevice(SystemInfo systemInfo) {
        LanDevice ontAsLan = new LanDevice();
        ontAsLan.setMac(systemInfo.getMAC());
        ontAsLan.setName(systemInfo.getDevAliasName());
        ontAsLan.setApDeviceType(systemInfo.getProductClass());
        return ontAsLan;
    }

    /**
     * Every answer counts and then completion is checked; only answers with a quality replace the
     * MAC's entry, and the rest remove it.
     */
    private void updateQuality(RadioType radioType, ApWiFiQuality quality) {
        completedQueries++;

        if (quality.getWiFiQuality() != null) {
            (RadioType.G2P4.equals(radioType) ? g2p4Qualities : g5Qualities).put(quality.getMac(), quality);
        } else {
            (RadioType.G2P4.equals(radioType) ? g2p4Qualities : g5Qualities).remove(quality.getMac());
        }

        notifyIfComplete();
    }

    /**
     * Before G2P4 is recorded, each answer overwrites the value; after that it stays. E.g. G5 then
     * G2P4 gives G2P4, and G2P4 then G5 stays G2P4.
     */
    private void recordRadioType(RadioType radioType) {
        if (preferredRadioType != RadioType.G2P4) {
            preferredRadioType = radioType;
        }
    }

    private void notifyIfComplete() {
        // Fires only on exact equality, e.g. the 6th answer for 3 devices; answers beyond that
        // don't report again.
        if (completedQueries != lanDevices.size() * QUERIES_PER_DEVICE || resultCallback == null) {
            return;
        }

        float totalQuality;
        // A band with no entries is left out. If both are empty, averageVolume returns MAX_SCORE,
        // which gives GOOD.
        if (g2p4Qualities.isEmpty()) {
            totalQuality = averageVolume(g5Qualities);
        } else if (!g5Qualities.isEmpty()) {
            // 如果2.4G和5G都存在，取均值
            totalQuality = (averageVolume(g2p4Qualities) + averageVolume(g5Qualities)) / 2.0f;
        } else {
            totalQuality = averageVolume(g2p4Qualities);
        }

        // Example: 2.4G average 52.5 and 5G average 70 combine to 61.25, which maps to GOOD.
        resultCallback.handle(scoreToQuality(totalQuality));
    }

    /**
     * 获取基于主信道的WiFi质量
     */
    public void calculateChannelQuality(ApWiFiQuality quality, String currentChannel,
        @NonNull List<TrafficInfo> trafficInfoList) {
        // Holds the traffic of the entry whose channel equals currentChannel; if several match,
        // the last one wins.
        String trafficVolume = "";
        for (TrafficInfo trafficInfo : trafficInfoList) {
            if (trafficInfo.getChannel().equals(currentChannel)) {
                TrafficInfo curTrafficInfo = trafficInfo;
                //查询主信道的流量占比
                trafficVolume = curTrafficInfo.getTraffic();
            }
        }
        // With no traffic for the current channel the AP is rated MEDIUM and no score is computed.
        if (TextUtils.isEmpty(trafficVolume)) {
            quality.setWiFiQuality(WiFiQuality.MEDIUM);
            quality.setTrafficVolume(MEDIUM_SCORE);
            return;
        }
        // Example: traffic "35" scores 65 (GOOD), "50" scores 50 (MEDIUM) and "70" scores 30
        // (BAD).
        float combinedScore = MAX_SCORE - StringUtils.stringToInt(trafficVolume);
        quality.setTrafficVolume(combinedScore);

        if (combinedScore >= GOOD_SCORE) {
            quality.setWiFiQuality(WiFiQuality.GOOD);
        } else if (combinedScore >= MEDIUM_SCORE) {
            quality.setWiFiQuality(WiFiQuality.MEDIUM);
        } else {
            quality.setWiFiQuality(WiFiQuality.BAD);
        }
    }

    /**
     * Divides the summed trafficVolume by the full entry count. E.g. scores 65 and 40 average
     * 52.5.
     */
    public float averageVolume(@NonNull Map<String, ApWiFiQuality> dataMap) {
        if (dataMap.isEmpty()) {
            return MAX_SCORE;
        }

        float totalVolume = 0.0f;

        float size = dataMap.size();

        for (Map.Entry<String, ApWiFiQuality> entry : dataMap.entrySet()) {
            ApWiFiQuality apWifiQuality = entry.getValue();
            // Skipped entries add nothing but still count in size.
            if (apWifiQuality == null || null == apWifiQuality.getWiFiQuality()) {
                continue;
            }

            float trafficVolume = apWifiQuality.getTrafficVolume();

            totalVolume += trafficVolume;
        }

        return totalVolume / size;
    }

    @NonNull
    private WiFiQuality scoreToQuality(float score) {
        if (score >= GOOD_SCORE) {
            return WiFiQuality.GOOD;
        } else if (score >= MEDIUM_SCORE) {
            return WiFiQuality.MEDIUM;
        } else {
            return WiFiQuality.BAD;
        }
    }

}
