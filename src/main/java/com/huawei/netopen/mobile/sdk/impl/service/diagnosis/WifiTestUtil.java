/*
 * Scores a phone's Wi-Fi link and the surrounding radio environment for a diagnosis feature, using
 * Android's WifiManager for the live connection and scan results. getWifiInfo and
 * getNativeWiFiChannel read the current connection and scan list. getNativeNeighborInfo turns scan
 * results into neighbor sources, with channels looked up in the frequency table, and
 * calculateInterfere and calculateTrafficCongestion rate each channel. The score methods each turn
 * one measurement into a TestItemResult with a fixed total, and setEvaluationScore averages those
 * per item across test points. getEvaluationResult joins both halves: it scores the supplied
 * points, then queries the live connection and channels to attach coverage, security and channel
 * suggestions. The only shared state is the static frequency table, filled once at class load.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.WifiUtil;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWiFiChannel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NeighborInterferenceSource;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SingleFrequencyBandEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SingleTestPosition;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TestItemName;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TestItemResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestPingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestSuggestion;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiFrequencyBand;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiProtocalVersion;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiSecurityMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * WiFi工具类
 */
public final class WifiTestUtil {
    /**
     * Tag passed to Logger by the methods that log connection, scan and failure details.
     */
    private static final String CLASS_NAME = WifiTestUtil.class.getName();

    /**
     * Maps a scan frequency, as given by ScanResult.frequency in MHz, to a channel number; filled
     * once by the static block and read only through getChannelByFrequency.
     */
    private static final Map<Integer, Integer> FREQUENCY_CHANNEL_MAP = new HashMap<Integer, Integer>();

    static {
        FREQUENCY_CHANNEL_MAP.put(2412, 1);
        FREQUENCY_CHANNEL_MAP.put(2417, 2);
        FREQUENCY_CHANNEL_MAP.put(2422, 3);
        FREQUENCY_CHANNEL_MAP.put(2427, 4);
        FREQUENCY_CHANNEL_MAP.put(2432, 5);
        FREQUENCY_CHANNEL_MAP.put(2437, 6);
        FREQUENCY_CHANNEL_MAP.put(2442, 7);
        FREQUENCY_CHANNEL_MAP.put(2447, 8);
        FREQUENCY_CHANNEL_MAP.put(2452, 9);
        FREQUENCY_CHANNEL_MAP.put(2457, 10);
        FREQUENCY_CHANNEL_MAP.put(2462, 11);
        FREQUENCY_CHANNEL_MAP.put(2467, 12);
        FREQUENCY_CHANNEL_MAP.put(2472, 13);
        FREQUENCY_CHANNEL_MAP.put(2484, 14);
        FREQUENCY_CHANNEL_MAP.put(5035, 7);
        FREQUENCY_CHANNEL_MAP.put(5040, 8);
        FREQUENCY_CHANNEL_MAP.put(5045, 9);
        FREQUENCY_CHANNEL_MAP.put(5055, 11);
        FREQUENCY_CHANNEL_MAP.put(5060, 12);
        FREQUENCY_CHANNEL_MAP.put(5080, 16);
        FREQUENCY_CHANNEL_MAP.put(5170, 34);
        FREQUENCY_CHANNEL_MAP.put(5180, 36);
        FREQUENCY_CHANNEL_MAP.put(5190, 38);
        FREQUENCY_CHANNEL_MAP.put(5200, 40);
        FREQUENCY_CHANNEL_MAP.put(5210, 42);
        FREQUENCY_CHANNEL_MAP.put(5220, 44);
        FREQUENCY_CHANNEL_MAP.put(5230, 46);
        FREQUENCY_CHANNEL_MAP.put(5240, 48);
        FREQUENCY_CHANNEL_MAP.put(5260, 52);
        FREQUENCY_CHANNEL_MAP.put(5280, 56);
        FREQUENCY_CHANNEL_MAP.put(5300, 60);
        FREQUENCY_CHANNEL_MAP.put(5320, 64);
        FREQUENCY_CHANNEL_MAP.put(5500, 100);
        FREQUENCY_CHANNEL_MAP.put(5520, 104);
        FREQUENCY_CHANNEL_MAP.put(5540, 108);
        FREQUENCY_CHANNEL_MAP.put(5560, 112);
        FREQUENCY_CHANNEL_MAP.put(5580, 116);
        FREQUENCY_CHANNEL_MAP.put(5600, 120);
        FREQUENCY_CHANNEL_MAP.put(5620, 124);
        FREQUENCY_CHANNEL_MAP.put(5640, 128);
        FREQUENCY_CHANNEL_MAP.put(5660, 132);
        FREQUENCY_CHANNEL_MAP.put(5680, 136);
        FREQUENCY_CHANNEL_MAP.put(5700, 140);
        FREQUENCY_CHANNEL_MAP.put(5720, 140);
        FREQUENCY_CHANNEL_MAP.put(5745, 149);
        FREQUENCY_CHANNEL_MAP.put(5765, 153);
        FREQUENCY_CHANNEL_MAP.put(5785, 157);
        FREQUENCY_CHANNEL_MAP.put(5805, 161);
        FREQUENCY_CHANNEL_MAP.put(5825, 165);
        FREQUENCY_CHANNEL_MAP.put(4915, 183);
        FREQUENCY_CHANNEL_MAP.put(4920, 184);
        FREQUENCY_CHANNEL_MAP.put(4925, 185);
        FREQUENCY_CHANNEL_MAP.put(4935, 187);
        FREQUENCY_CHANNEL_MAP.put(4940, 188);
        FREQUENCY_CHANNEL_MAP.put(4945, 189);
        FREQUENCY_CHANNEL_MAP.put(4960, 192);
        FREQUENCY_CHANNEL_MAP.put(4980, 196);
    }

    /**
     * Not instantiable; the outer class's methods are all static.
     */
    private WifiTestUtil() {
        // 无需实现
    }

    /**
     * 根据RSSI值返回分数
     *
     * @param rssi RSSI 信号值
     * @return 分数
     */
    private static int getRssiScore(final int rssi) {
        // Maps a signal level to a score from 0 to 10 in steps. Values from -100 up to but not
        // including -94 skip the outer test and score 0. Values below -100 enter it but match no
        // inner range, so they also score 0. Example: -70 falls in [-74, -66) and scores 4; -20
        // scores 10.
        int score = 0;
        if (rssi < -100 || rssi >= -94) {
            if (rssi >= -94 && rssi < -82) {
                score = 1;
            } else if (rssi >= -82 && rssi < -78) {
                score = 2;
            } else if (rssi >= -78 && rssi < -74) {
                score = 3;
            } else if (rssi >= -74 && rssi < -66) {
                score = 4;
            } else if (rssi >= -66 && rssi < -56) {
                score = 5;
            } else if (rssi >= -56 && rssi < -46) {
                score = 6;
            } else if (rssi >= -46 && rssi < -38) {
                score = 7;
            } else if (rssi >= -38 && rssi < -34) {
                score = 8;
            } else if (rssi >= -34 && rssi < -32) {
                score = 9;
            } else if (rssi >= -32 && rssi < -21 || rssi >= -21) {
                score = 10;
            }
        }
        return score;
    }

    /**
     * Scores a ratio out of 10: 1.0 or more gives 10, then 0.9 gives 9, 0.8 gives 8 and 0.6 gives
     * 6. Anything lower, including zero or negative, gives 5. Example: 0.85 scores 8.
     */
    public static TestItemResult calculateBandwidthRateScore(final float rate) {
        TestItemResult testItemResult = new TestItemResult();

        testItemResult.setTotal(10);
        if (rate >= 1.0f) {
            testItemResult.setScore(10);
        } else {
            double rateValue = rate;
            testItemResult.setScore(rateValue >= 0.9 ? 9 : (rateValue >= 0.8 ? 8 : (rateValue >= 0.6 ? 6 : 5)));
        }

        return testItemResult;
    }


    /**
     * Scores the rate from the HTTP result out of 10 by picking a percentage band and scaling it
     * to the total; a null result keeps scale 0 and scores 0.
     */
    public static TestItemResult calculateFtpScore(final HttpResult httpResult) {
        TestItemResult testItemResult = new TestItemResult();
        int scale = 0;
        testItemResult.setTotal(10);
        if (httpResult != null) {
            float rate = httpResult.getRate();
            if (rate <= 128.0f) {
                scale = 0;
            } else if (rate <= 256.0f) {
                scale = 60;
            } else if (rate <= 512.0f) {
                scale = 85;
            } else if (rate <= 1024.0f) {
                scale = 90;
            } else if (rate <= 5120.0f) {
                scale = 95;
            } else {
                scale = 100;
            }

            // Integer division truncates. Example: a rate of 300 falls in the 256 to 512 band, so
            // 85 percent, and 10 * 85 / 100 = 8. The 90 and 95 bands both end up as 9.
            scale = testItemResult.getTotal() * scale / 100;
        }

        testItemResult.setScore(scale);
        return testItemResult;
    }

    /**
     * Scores download rate out of 10; a null result scores 0. With a positive bandwidth the score
     * is proportional to the rate divided by 1024 and capped at the total. Otherwise fixed bands
     * apply, and a rate above 50 keeps the initial 10.
     */
    public static TestItemResult calculateHttpDownloadScore(final HttpDownloadResult httpDownload, final int bandWidth) {
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(10);
        if (null == httpDownload) {
            testItemResult.setScore(0);
            return testItemResult;
        }
        float rate = httpDownload.getRate() / 1024.0f;
        final float bw = bandWidth;
        int score = 10;
        if (bandWidth > 0) {
            if (rate >= bw) {
                score = testItemResult.getTotal();
            } else {
                // Example: a rate of 20480 becomes 20 after the division; against a bandwidth of
                // 50 the score is (int)(10 * 20 / 50) = 4.
                score = (int) (testItemResult.getTotal() * rate / bandWidth);
            }
        } else {
            // No bandwidth given: up to 1 scores 0, up to 2 scores 6, up to 10 scores 8, and up to
            // 50 scores 9.
            if (rate <= 1.0f) {
                score = 0;
            } else if (rate <= 2.0f) {
                score = 6;
            } else if (rate <= 10.0f) {
                score = 8;
            } else if (rate <= 50.0f) {
                score = 9;
            }
        }

        testItemResult.setScore(score);
        return testItemResult;
    }

    /**
     * 得分=根据下表加分，延时未获取则直接给0分
     * 连接延迟0～100ms加5分，100～200ms加4分，200～500ms加3分，大于500ms不加分
     *
     * @param httpGetResult HTTP GET测试结果
     * @return 得分
     */
    public static TestItemResult calculateHttpGetScore(final HttpGetResult httpGetResult) {
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(5);
        if (null == httpGetResult) {
            testItemResult.setScore(0);
            return testItemResult;
        }

        int score = 0;
        // Connection delay out of 5: below 0 or above 500 scores 0, 0 to 99 scores 5, 100 to 200
        // scores 4, and 201 to 500 scores 3. Example: exactly 100 takes the first branch and
        // scores 4.
        int delay = httpGetResult.getConnectionDelay();
        if (delay >= 100) {
            if (delay <= 200) {
                score = 4;
            } else if (delay <= 500) {
                score = 3;
            }
        } else if (delay >= 0) {
            score = 5;
        }

        testItemResult.setScore(score);
        return testItemResult;
    }

    /**
     * 计算空口干扰因子，
     * 同频的AP，按照信号强度打分，
     * 邻频的AP，按照相邻频段的差值，以及无线AP的信号强度，
     * 计算相邻频段的AP的干扰因子
     *
     * @param currentChannel 信道号
     * @param sources        干扰源
     * @return 干扰因子，无干扰时为0
     */
    public static int calculateInterfere(final int currentChannel, final String currentBssid, final List<NeighborInterferenceSource> sources) {
        // Sums per-neighbor scores from getRssiScore, weighted by channel-number distance: the
        // same channel counts fully, one away counts 17/22, two away 12/22, and further away
        // nothing. Each weighted term is truncated separately. Example: a neighbor at -60 scores
        // 5, so it adds 5 on the same channel, 85 / 22 = 3 one channel away, and 60 / 22 = 2 two
        // away. A null list gives 0.
        int result = 0;
        if (null != sources) {
            for (NeighborInterferenceSource neighborInterferenceSource : sources) {
                // The connected AP is skipped by BSSID. equalsIgnoreCase lets the uppercased
                // BSSIDs stored by getNativeNeighborInfo match the raw BSSID from WifiInfo. An
                // empty or null current BSSID skips nothing.
                if (!StringUtils.isEmpty(currentBssid)) {
                    if (neighborInterferenceSource.getBssId().equalsIgnoreCase(currentBssid)) {
                        continue;
                    }
                }
                int distChannel = neighborInterferenceSource.getChannel();
                if (distChannel == currentChannel) {
                    result = result + getRssiScore(neighborInterferenceSource.getRssi());
                } else if (1 == Math.abs(distChannel - currentChannel)) {
                    result = result + (17 * getRssiScore(neighborInterferenceSource.getRssi())) / 22;
                } else if (2 == Math.abs(distChannel - currentChannel)) {
                    result = result + (12 * getRssiScore(neighborInterferenceSource.getRssi())) / 22;
                }
            }
        }

        return result;
    }

    /**
     * 根据连接速率计算得分
     * 大于50Mbps为10分，10～50Mbps为9分，2～10Mbps为2分，其余为0分
     *
     * @return 分数
     */
    public static TestItemResult calculateLinkSpeed(int currentLinkSpeed) {
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(10);
        // Works on the scale of linkedSpeed, which getWifiInfo stores as the raw link speed times
        // 1024; the division truncates. Example: 72 * 1024 gives 72, above 50, so 10; exactly 50 *
        // 1024 scores 9.
        int speedMbps = ((int) (currentLinkSpeed / 1024.0f)); // 单位转换为Mbps
        if (speedMbps > 50) {
            testItemResult.setScore(10);
        } else if (speedMbps > 10) {
            testItemResult.setScore(9);
        } else if (speedMbps > 2) {
            testItemResult.setScore(2);
        } else {
            testItemResult.setScore(0);
        }
        return testItemResult;
    }

    /**
     * 根据同频AP个数计算邻居干扰程度
     *
     * @param sameFrequencyCount 同频AP个数
     * @return 干扰程度
     */
    public static NativeNeighborInterferenceSourceInfo.NeighborInterference calculateNeighborInterference(
            final int sameFrequencyCount) {
        NativeNeighborInterferenceSourceInfo.NeighborInterference neighborInterference;
        // Thresholds on the same-channel neighbor count: 15 or more is STRONG, 3 to 14 is NORMAL,
        // 1 to 2 is POOR, and 0 or negative is NOONE.
        if (sameFrequencyCount >= 15) {
            neighborInterference = NativeNeighborInterferenceSourceInfo.NeighborInterference.STRONG;
        } else if (sameFrequencyCount >= 3) {
            neighborInterference = NativeNeighborInterferenceSourceInfo.NeighborInterference.NORMAL;
        } else if (sameFrequencyCount > 0) {
            neighborInterference = NativeNeighborInterferenceSourceInfo.NeighborInterference.POOR;
        } else {
            neighborInterference = NativeNeighborInterferenceSourceInfo.NeighborInterference.NOONE;
        }

        return neighborInterference;
    }

    /**
     * 计算Ping得分，
     * 时延小于100ms得5分，100～200ms得4分，200～500ms得3分，大于500ms得0分；
     * 丢包率为0得5分，小于5得4分，不大于10得3分，其余得2分
     *
     * @param pingResult Ping结果
     * @return 得分
     */
    public static TestItemResult calculatePingScore(final WiFiTestPingResult pingResult) {
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(10);

        if (null == pingResult) {
            testItemResult.setScore(0);
            return testItemResult;
        }

        // The score is a delay part plus a loss part, so a non-null result scores from 2 to 10.
        // Example: delay 150 gives 4 and loss 3 gives 4, for a total of 8.
        long delay = pingResult.getNetworkTimeout();
        float losspackage = pingResult.getPacketLossProbability();

        int delayScore = 0;
        // A negative delay also lands here and scores 5; a delay above 500 scores 0.
        if (delay < 100) {
            delayScore = 5;
        } else if (delay <= 200) {
            delayScore = 4;
        } else if (delay <= 500) {
            delayScore = 3;
        }

        int losspackageScore = 0;
        // Loss above 10 still earns 2, so loss alone never takes the score to 0.
        if (losspackage == 0) {
            losspackageScore = 5;
        } else if (losspackage < 5) {
            losspackageScore = 4;
        } else if (losspackage <= 10) {
            losspackageScore = 3;
        } else {
            losspackageScore = 2;
        }

        testItemResult.setScore(delayScore + losspackageScore);

        return testItemResult;
    }

    public static int calculateProtocolVersion(final NativeWifiInfo nativeWifiInfo) {
        int score = 0;
        // Exact string match against the enum values, so an unknown or null version scores 0;
        // nativeWifiInfo itself must not be null.
        String version = nativeWifiInfo.getWifiProtocolVersion();
        if (WifiProtocalVersion.VER802_11AC.getValue().equals(version) || WifiProtocalVersion.VER802_11N.getValue().equals(version)) {
            score = 100;
        } else if (WifiProtocalVersion.VER802_11G.getValue().equals(version) || WifiProtocalVersion.VER802_11A.getValue().equals(version)) {
            score = 90;
        } else if (WifiProtocalVersion.VER802_11B.getValue().equals(version)) {
            score = 10;
        }

        return score;
    }

    /**
     * 根据访问WiFi的协议计算分数
     *
     * @param nativeWifiInfo WIFI信息
     */
    public static TestItemResult calculateProtocolVersionScore(final NativeWifiInfo nativeWifiInfo) {
        TestItemResult testItemResult = new TestItemResult();

        testItemResult.setTotal(5);
        // Scales 100, 90, 10 or 0 to a total of 5 with integer division, giving 5, 4, 0 and 0.
        testItemResult.setScore(calculateProtocolVersion(nativeWifiInfo) * 5 / 100);

        return testItemResult;
    }

    public static TestItemResult calculateSignalStrengthScore(final NativeWifiInfo.SignalStrengthQuality signalStrengthQuality) {
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(20);

        // Switching on a null enum throws NullPointerException, so the quality must be set.
        // VERY_POOR, UNUSABLE and any other value score 0.
        switch (signalStrengthQuality) {
            case GOOD:
                testItemResult.setScore(20);
                break;
            case NORMAL:
                testItemResult.setScore(18);
                break;
            case POOR:
                testItemResult.setScore(4);
                break;
            default:
                testItemResult.setScore(0);
                break;
        }

        return testItemResult;
    }

    /**
     * 根据无线AP所在频段信号的强度
     * 计算空口各个信道的干扰因子，最小的即为推荐的信道。
     *
     * @param nativeWiFiChannels 信道信息
     */
    public static List<NativeWiFiChannel> calculateTrafficCongestion(final List<NativeWiFiChannel> nativeWiFiChannels) {
        // Sorts the caller's list in place by ascending interference. The sort is stable, so tied
        // entries keep their input order and the first of them becomes the lowest-interference
        // entry.
        Collections.sort(nativeWiFiChannels, new InterferenceComparator());

        for (NativeWiFiChannel nativeWiFiChannel : nativeWiFiChannels) {
            NativeWiFiChannel.TrafficCongestion congestion = NativeWiFiChannel.TrafficCongestion.NORMAL;
            // Every entry whose channel number equals the first entry's is marked RECOMMEND,
            // whatever its neighbor count. An empty list never enters the loop, so get(0) is only
            // called on a non-empty list.
            if (nativeWiFiChannel.getChannel() == nativeWiFiChannels.get(0).getChannel()) {
                congestion = NativeWiFiChannel.TrafficCongestion.RECOMMEND;
            } else {
                int usedWifiCount = nativeWiFiChannel.getUsedWifiCount();
                // Other channels are graded by usedWifiCount: 15 or more is CONGESTION, 6 to 14 is
                // NORMAL, 4 to 5 is GOOD, and 3 or fewer is UNHINDERED.
                if (usedWifiCount >= 15) {
                    congestion = NativeWiFiChannel.TrafficCongestion.CONGESTION;
                } else if (usedWifiCount > 5) {
                    congestion = NativeWiFiChannel.TrafficCongestion.NORMAL;
                } else if (usedWifiCount > 3) {
                    congestion = NativeWiFiChannel.TrafficCongestion.GOOD;
                } else {
                    congestion = NativeWiFiChannel.TrafficCongestion.UNHINDERED;
                }
            }

            nativeWiFiChannel.setTrafficCongestion(congestion);
        }
        // Re-sorted by channel number before returning; the returned list is the same object that
        // was passed in.
        Collections.sort(nativeWiFiChannels, new ChannelComparator());
        return nativeWiFiChannels;
    }

    /**
     * 根据WiFi带来的空口干模型
     * 计算干扰因子对于WIFI的影响值
     *
     * @param nativeNeighborInfo NativeNeighborInterferenceSourceInfo
     * @return 扰比例值
     */
    public static int calculateWifiNeighborInterference(final NativeNeighborInterferenceSourceInfo nativeNeighborInfo) {
        int currentChannel = nativeNeighborInfo.getCurrentChannel();
        List<NeighborInterferenceSource> interferenceList = nativeNeighborInfo.getNeighborInterferenceSourceList();

        // Stores the raw sum on nativeNeighborInfo as a side effect, then maps it to a rating.
        int total = calculateInterfere(currentChannel, nativeNeighborInfo.getCurrentBssid(), interferenceList);
        nativeNeighborInfo.setInterferenceValue(total);

        int wifiNeighborInterference = 0;

        // A sum of 0 gives 100, 1 to 3 gives 60, 4 to 9 gives 20, and 10 or more gives 0. Example:
        // two same-channel neighbors at -60 sum to 10, so the rating is 0.
        if (total == 0) {
            wifiNeighborInterference = 100;
        } else if (total <= 3) {
            wifiNeighborInterference = 60;
        } else if (total < 10) {
            wifiNeighborInterference = 20;
        }

        return wifiNeighborInterference;
    }

    public static int calculateWifiSecurityMethod(final NativeWifiInfo nativeWifiInfo) {
        // Uppercases before comparing to enum names, so the stored method must be non-null. Only
        // the four names in the first test score 100 and the two in the second score 80; any other
        // name scores 0.
        String wifiSecurity = nativeWifiInfo.getWifiSecurityMethod().toUpperCase(Locale.ENGLISH);
        int score = 0;
        if (wifiSecurity.equals(WifiSecurityMethod.WPAWPA2_PSK_TKIP_AES.name())
                || wifiSecurity.equals(WifiSecurityMethod.WPAWPA2_PSK_AES.name())
                || wifiSecurity.equals(WifiSecurityMethod.WPA2_PSK_TKIP_AES.name())
                || wifiSecurity.equals(WifiSecurityMethod.WPA2_PSK_AES.name())) {
            score = 100;
        } else if (wifiSecurity.equals(WifiSecurityMethod.WPAWPA2_PSK_TKIP.name())
                || wifiSecurity.equals(WifiSecurityMethod.WPA2_PSK_TKIP.name())) {
            score = 80;
        }

        return score;
    }

    /**
     * WIFI认证方式得分
     *
     * @param nativeWifiInfo 认证方式
     * @return 得分
     */
    public static TestItemResult calculateWifiSecurityScore(final String nativeWifiInfo) {
        TestItemResult testItemResult = new TestItemResult();
        testItemResult.setTotal(15);

        // Names in this list score 0, the same as a name found in no list.
        String[] security40 =
                {"OPEN", "WEP_64", "WEP_128", "WPA_PSK_TKIP", "WPA_PSK_AES",
                        "WPA_PSK_TKIP_AES"};

        String[] security80 = {"WPA2_PSK_TKIP", "WPAWPA2_PSK_TKIP"};

        String[] security100 = {"WPA2_PSK_AES", "WPA2_PSK_TKIP_AES", "WPAWPA2_PSK_AES", "WPAWPA2_PSK_TKIP_AES"};

        int score = 0;
        // Matching is exact and case-sensitive, unlike calculateWifiSecurityMethod, which
        // uppercases first. A null name matches nothing and scores 0.
        if (Arrays.asList(security40)
                .contains(nativeWifiInfo)) {
            score = 0;
        } else if (Arrays.asList(security80)
                .contains(nativeWifiInfo)) {
            score = 80;
        } else if (Arrays.asList(security100)
                .contains(nativeWifiInfo)) {
            score = 100;
        }

        // Scales the percentage to the total of 15: 80 gives 12 and 100 gives 15.
        score = testItemResult.getTotal() * score / 100;
        testItemResult.setScore(score);

        return testItemResult;
    }

    /**
     * 判断用户手机WiFi状态是否是打开
     */
    public static boolean checkWiFiStatusIsOpen() {
        // Reads the adapter state through the SDK's cached context. Only WIFI_STATE_ENABLED counts
        // as open, so the enabling, disabling and unknown states return false.
        WifiUtil wifiUtil = new WifiUtil(MobileSDKInitalCache.getInstance().getCtx());
        WifiManager wifiManager = wifiUtil.getmWifiManager();
        Logger.info(CLASS_NAME, "checkWiFiStatusIsOpen wifiState: " + wifiManager.getWifiState());

        return (WifiManager.WIFI_STATE_ENABLED == wifiManager.getWifiState());
    }

    public static int getChannelByFrequency(final int frequency) {
        int channel = 0;
        // A frequency not in the table gives 0, which the band checks elsewhere treat as 2.4G
        // because 0 is not above 14.
        if (null != FREQUENCY_CHANNEL_MAP && null != FREQUENCY_CHANNEL_MAP.get(frequency)) {
            channel = FREQUENCY_CHANNEL_MAP.get(frequency);
        }

        return channel;
    }

    public static Map<Integer, Integer> getChannelMap() {
        // Builds a new map on each call, from channel number to center frequency, for the 21
        // channels that getNativeWiFiChannel rates: 1 to 13 and eight 5 GHz channels. Other
        // channels in the frequency table are never rated. Callers may change the returned map.
        Map<Integer, Integer> result = new HashMap<Integer, Integer>();
        result.put(1, 2412);
        result.put(2, 2417);
        result.put(3, 2422);
        result.put(4, 2427);
        result.put(5, 2432);
        result.put(6, 2437);
        result.put(7, 2442);
        result.put(8, 2447);
        result.put(9, 2452);
        result.put(10, 2457);
        result.put(11, 2462);
        result.put(12, 2467);
        result.put(13, 2472);

        result.put(36, 5180);
        result.put(40, 5200);
        result.put(44, 5220);
        result.put(149, 5745);
        result.put(153, 5765);
        result.put(157, 5785);
        result.put(161, 5805);
        result.put(165, 5825);

        return result;

    }

    public static SingleFrequencyBandEvaluationResult getEvaluationResult(int contractedBandwidth,
                                                                          List<SinglePointTestResult> listTestResult) {
        // Scores the supplied test points and flags weak positions, then reads the live connection
        // and channel scan to add suggestions. listTestResult must not be null, because it is
        // iterated directly.
        SingleFrequencyBandEvaluationResult result = new SingleFrequencyBandEvaluationResult();

        result.setTestDate(new Date());
        result.setContractedBandwidth(contractedBandwidth);
        List<WiFiTestSuggestion> listTestSuggestion = new ArrayList<WiFiTestSuggestion>();

        // setEvaluationScore reads the point list from the result, so the list must be set before
        // that call.
        result.setSinglePointTestResultList(listTestResult);
        // 计算和设置评估结果
        setEvaluationScore(result);

        // 返回差的区域
        List<SingleTestPosition> listPoorPosition = new ArrayList<SingleTestPosition>();
        List<SingleTestPosition> listNoWifi = new ArrayList<SingleTestPosition>();
        for (SinglePointTestResult singleResult : listTestResult) {
            NativeWifiInfo tmpWifiInfo = singleResult.getWifiInfo();
            if (tmpWifiInfo != null) {
                NativeWifiInfo.SignalStrengthQuality quality = tmpWifiInfo.getSignalStrengthQuality();
                // A point counts as poor for any quality other than GOOD or NORMAL, including a
                // null quality. A point with no Wi-Fi info goes to listNoWifi instead.
                if (NativeWifiInfo.SignalStrengthQuality.GOOD != quality
                        && NativeWifiInfo.SignalStrengthQuality.NORMAL != quality) {
                    listPoorPosition.add(singleResult.getTestPosition());
                }

            } else {
                listNoWifi.add(singleResult.getTestPosition());
            }

        }

        result.setPoorSignalPointList(listPoorPosition);
        // 无线网络覆盖率较差，建议增强无线网络覆盖。
        if (!listTestResult.isEmpty() && (!listPoorPosition.isEmpty() || listNoWifi.size() == listTestResult.size())) {
            WiFiTestSuggestion wiFiTestSuggestion = new WiFiTestSuggestion();
            wiFiTestSuggestion.setSuggestionCode(1);
            wiFiTestSuggestion.setSuggestionHTML("Wi-Fi network coverage is relatively poor, please buy AP devices, enhanced coverage.");
            listTestSuggestion.add(wiFiTestSuggestion);
        }

        // 评估合格率

        NativeWifiInfo nativeWifiInfo = getWifiInfo();
        // From here on the checks use the phone's current connection, not the test points. When
        // that connection is unavailable, the method returns before setSuggestionList runs, so the
        // result then carries no suggestion list.
        if (null == nativeWifiInfo) {
            Logger.error(CLASS_NAME, "getEvaluationResult nativeWifiInfo is null");
            return result;
        }
        if (contractedBandwidth > 0) {
            // linkedSpeed is the link speed times 1024, and the rate is capped at 100. Example: a
            // link speed of 72 is stored as 73728, which against 100000 gives 73. A bandwidth of 0
            // or less leaves the rate unset.
            int qualifiedRate = nativeWifiInfo.getLinkedSpeed() * 100 / contractedBandwidth;
            result.setQualifiedRate(qualifiedRate > 100 ? 100.0 : qualifiedRate);
        }

        // 判断用户手机WiFi认证方式是否安全，如不安全则给出建议。比如：
        if (WifiTestUtil.calculateWifiSecurityMethod(nativeWifiInfo) < 100) {
            // Wi-Fi网络存在安全隐患，建议选择更安全的认证方式，如WPAWPA2_PSK_TKIP_AES。
            WiFiTestSuggestion wiFiTestSuggestion = new WiFiTestSuggestion();
            // Suggestion 2 is added for any method scoring below 100, so the two names that score
            // 80 also trigger it.
            wiFiTestSuggestion.setSuggestionCode(2);
            wiFiTestSuggestion.setSuggestionHTML("Wi-Fi network unsafe, please choose a secure Wi-Fi protocol, such as WPAWPA2_PSK_TKIP_AES.");
            listTestSuggestion.add(wiFiTestSuggestion);

        }

        // 判断用户的WiFi是否在最佳信道，不是将会给出建议。
        int bestInterfere = 60;

        // Scan results and connection info are read again through getNativeWiFiChannel; an empty
        // channel list leaves currentInterfere at 0, so no channel suggestion is made.
        List<NativeWiFiChannel> listWifiChannel = WifiTestUtil.getNativeWiFiChannel();

        int currentChannel = nativeWifiInfo.getChannel();
        int currentInterfere = 0;
        // bestInterfere starts at 60, so a channel only becomes best when its interference is
        // below 60. currentInterfere stays 0 when the current channel is not among the rated ones.
        for (NativeWiFiChannel nativeWiFiChannel : listWifiChannel) {

            int tmpInterfere = nativeWiFiChannel.getInterfere();
            if (tmpInterfere < bestInterfere) {
                bestInterfere = tmpInterfere;
            }
            if (nativeWiFiChannel.getChannel() == currentChannel) {
                currentInterfere = tmpInterfere;
            }

        }

        // A change is suggested only when the current channel is worse than the best by more than
        // 10 percent of its own value. Example: current 20 and best 15 give 5 / 20 = 0.25, so
        // suggestion 3 is added; current 20 and best 19 give 0.05, so none. A currentInterfere of
        // 0 never exceeds the best.
        boolean supportChange = currentInterfere > bestInterfere
                && (double) (currentInterfere - bestInterfere) / currentInterfere > 0.1;
        if (supportChange) {
            WiFiTestSuggestion wiFiTestSuggestion = new WiFiTestSuggestion();
            wiFiTestSuggestion.setSuggestionCode(3);
            wiFiTestSuggestion.setSuggestionHTML("Wi-Fi network non optimal channel, select the best channel.");
            listTestSuggestion.add(wiFiTestSuggestion);
        }

        result.setSuggestionList(listTestSuggestion);

        return result;
    }

    public static NativeNeighborInterferenceSourceInfo getNativeNeighborInfo(final String bssid,
                                                                             final List<ScanResult> scanResults) {
        // The first pass finds the connected AP in the scan list by exact, case-sensitive BSSID to
        // get its frequency and channel; if it is absent, both stay 0. bssid must not be null.
        int currentChannel = 0;
        int currentFrequency = 0;
        for (ScanResult scanResult : scanResults) {
            if (bssid.equals(scanResult.BSSID)) {
                currentFrequency = scanResult.frequency;
                currentChannel = getChannelByFrequency(currentFrequency);
                break;
            }
        }

        NativeNeighborInterferenceSourceInfo nativeNeighborInfo = new NativeNeighborInterferenceSourceInfo();
        List<NeighborInterferenceSource> listSource = new ArrayList<NeighborInterferenceSource>();
        int sameFrequencyCount = 0;
        int adjacentFrequencyCount = 0;
        for (ScanResult scanResult : scanResults) {
            NeighborInterferenceSource source = new NeighborInterferenceSource();
            // BSSIDs are stored uppercased, which is why calculateInterfere compares with
            // equalsIgnoreCase.
            source.setBssId(scanResult.BSSID.toUpperCase(Locale.ENGLISH));
            source.setRssi(scanResult.level);
            source.setRssiPercent(getRssiPercent(scanResult.level));
            source.setSsidName(scanResult.SSID);
            // 频率
            source.setFrequency(scanResult.frequency);
            // 信道
            int channel = getChannelByFrequency(scanResult.frequency);
            source.setChannel(channel);
            // Every neighbor is tagged with the 802.11n value, whatever the scan data says.
            source.setWifiProtocolVersion(WifiProtocalVersion.VER802_11N.getValue());

            if (!bssid.equals(scanResult.BSSID)) {
                // Same-channel is decided by channel number, so when the connected AP was not
                // found (channel 0), every neighbor on a frequency missing from the table counts
                // as same-channel.
                if (currentChannel == channel) {
                    // 同频标识，同频干扰源数量
                    source.setSameFrequency(true);
                    sameFrequencyCount = sameFrequencyCount + 1;
                } else {
                    // 邻频标识，邻频干扰源数量
                    if (scanResult.frequency < currentFrequency + 11 && scanResult.frequency > currentFrequency - 11) {

                        source.setSameFrequency(false);
                        // Adjacent means within 10 MHz of the connected AP's frequency but on a
                        // different channel number. Example: with the AP at 2437, a neighbor at
                        // 2447 counts and one at 2448 does not.
                        adjacentFrequencyCount = adjacentFrequencyCount + 1;
                    } else {
                        source.setSameFrequency(false);
                    }
                }
            } else {
                // The connected AP itself is listed, but it never counts as same-channel or
                // adjacent.
                source.setSameFrequency(false);
            }
            // WiFi频段
            source.setWifiFrequencyBand(channel > 14 ? WifiFrequencyBand.FREQUENCY_BAND_5G : WifiFrequencyBand.FREQUENCY_BAND_24G);
            // The band is inferred from the channel number: above 14 is 5G, and everything else,
            // including channel 0, is 2.4G.
            listSource.add(source);
        }

        nativeNeighborInfo.setNeighborInterferenceSourceList(listSource);
        nativeNeighborInfo.setSameFrequencyCount(sameFrequencyCount);
        nativeNeighborInfo.setAdjacentFrequencyCount(adjacentFrequencyCount);
        // 干扰源数量-同频AP个数
        nativeNeighborInfo.setNeighborInterference(calculateNeighborInterference(sameFrequencyCount));
        nativeNeighborInfo.setCurrentChannel(currentChannel);
        nativeNeighborInfo.setCurrentBssid(bssid);

        return nativeNeighborInfo;
    }

    /**
     * 获取无线AP所在频段
     * 信道不大于14为2.4G频段，
     * 信道大于14为5G频段，
     * 获取每类频段中，各个信道的使用数量及干扰
     */
    public static List<NativeWiFiChannel> getNativeWiFiChannel() {
        // Rates each channel from getChannelMap against the current scan list. Returns an empty
        // list when the scan results, the connection info or its BSSID is null.
        List<NativeWiFiChannel> nativeWiFiChannels = new ArrayList<NativeWiFiChannel>();
        WifiUtil wifiUtil = new WifiUtil(MobileSDKInitalCache.getInstance().getCtx());
        WifiManager wifiManager = wifiUtil.getmWifiManager();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (null == scanResults) {
            Logger.error(CLASS_NAME, "wifiManager.getScanResults() failed");
            return nativeWiFiChannels;
        }

        // An empty scan is only logged, and every channel is then still listed, with count and
        // interference 0.
        if (scanResults.isEmpty()) {
            Logger.error(CLASS_NAME, "wifiManager.getScanResults() is empty");
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null == wifiInfo) {
            Logger.error(CLASS_NAME, "wifiManager.getConnectionInfo() failed");
            return nativeWiFiChannels;
        }
        String currentBssid = wifiInfo.getBSSID();
        if (null == currentBssid) {
            Logger.error(CLASS_NAME, "wifiManager.getConnectionInfo().getBSSID() failed");
            return nativeWiFiChannels;
        }
        // 根据所有扫描到的WIFI信息，计算WIFI之间的干扰度
        NativeNeighborInterferenceSourceInfo nativeNeighborInfo = getNativeNeighborInfo(currentBssid, scanResults);

        // The neighbor list built once by getNativeNeighborInfo above is reused for every channel
        // below.
        List<NativeWiFiChannel> listWifiChannel = new ArrayList<NativeWiFiChannel>();
        for (Map.Entry<Integer, Integer> channel : getChannelMap().entrySet()) {
            int wifiCount = 0;
            int minFrequency = channel.getValue();
            for (ScanResult scanResult : scanResults) {
                // usedWifiCount counts scan entries within 10 MHz of the channel's center
                // frequency, the connected AP included. Example: for channel 6 at 2437, APs from
                // 2427 through 2447 count and one at 2448 does not.
                if (scanResult.frequency < minFrequency + 11 && scanResult.frequency > minFrequency - 11) {
                    wifiCount = wifiCount + 1;
                }
            }
            NativeWiFiChannel tmpNativeWiFiChannel = new NativeWiFiChannel();
            tmpNativeWiFiChannel.setChannel(channel.getKey());
            tmpNativeWiFiChannel.setFrequency(channel.getValue());
            tmpNativeWiFiChannel.setUsedWifiCount(wifiCount);
            tmpNativeWiFiChannel
                    .setWifiFrequencyBand(channel.getKey() > 14 ? WifiFrequencyBand.FREQUENCY_BAND_5G : WifiFrequencyBand.FREQUENCY_BAND_24G);


            // 计算每个信道的干扰
            int tmpChannel = tmpNativeWiFiChannel.getChannel();
            List<NeighborInterferenceSource> listSource = nativeNeighborInfo.getNeighborInterferenceSourceList();

            // Interference skips the connected AP by BSSID, unlike usedWifiCount.
            int interfere = calculateInterfere(tmpChannel, currentBssid, listSource);

            tmpNativeWiFiChannel.setInterfere(interfere);

            listWifiChannel.add(tmpNativeWiFiChannel);

        }

        // The map is iterated in no particular order; calculateTrafficCongestion grades the list
        // and returns it ordered by channel number.
        nativeWiFiChannels = calculateTrafficCongestion(listWifiChannel);

        return nativeWiFiChannels;
    }

    public static String getProtocolVersionByLinkSpeed(final int linkSpeed) {
        String protocolVersion;
        // Picks a protocol name from the link speed in Mbps, as WifiInfo reports it: below 2 is
        // 802.11a, 2 to 10 is 802.11b, 11 to 53 is 802.11g, 54 to 600 is 802.11n, and above 600 is
        // 802.11ac. Example: 72 gives 802.11n.
        if (linkSpeed < 2) {
            protocolVersion = "802.11a";

        } else if (linkSpeed < 11) {
            protocolVersion = "802.11b";
        } else if (linkSpeed < 54) {
            protocolVersion = "802.11g";
        } else if (linkSpeed <= 600) {
            protocolVersion = "802.11n";

        } else {
            protocolVersion = "802.11ac";
        }
        return protocolVersion;
    }

    public static int getRssiPercent(final int rssi) {

        // Maps -96 to 0 and -54 to 100 linearly, capped above at 100 but not below, so levels
        // under -96 give negative values. Example: -75 gives 21 * 100 / 42 = 50, and -100 gives
        // -400 / 42 = -9.
        int percent = (rssi + 96) * 100 / 42;
        if (percent > 100) {
            percent = 100;
        }

        return percent;
    }

    public static NativeWifiInfo getWifiInfo() {
        // Builds a NativeWifiInfo from the live connection, scan list and DHCP data. Returns null
        // when the connection info, its BSSID or its SSID is null.
        WifiUtil wifiUtil = new WifiUtil(MobileSDKInitalCache.getInstance().getCtx());
        WifiManager wifiManager = wifiUtil.getmWifiManager();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        NativeWifiInfo nativeWifiInfo = new NativeWifiInfo();

        if (null == wifiInfo || null == wifiInfo.getBSSID() || null == wifiInfo.getSSID()) {
            return null;
        }

        Logger.info(CLASS_NAME, "getWifiInfo wifiInfo: " + wifiInfo.toString());
        nativeWifiInfo.setBssid(wifiInfo.getBSSID().toUpperCase(Locale.ENGLISH));
        String ssid = getWifiSsid(wifiInfo.getSSID());

        nativeWifiInfo.setSsid(ssid);

        // 协议类型
        int linkSpeed = wifiInfo.getLinkSpeed();
        // The protocol is derived from the link speed. linkedSpeed is then stored as that speed
        // times 1024, the scale that calculateLinkSpeed and getEvaluationResult expect.
        String wifiProtocolVersion = getProtocolVersionByLinkSpeed(linkSpeed);
        nativeWifiInfo.setWifiProtocolVersion(wifiProtocolVersion);
        // 当前接入网络的LinkSpeed
        nativeWifiInfo.setLinkedSpeed(linkSpeed * 1024);
        int signalStrength = wifiInfo.getRssi();
        nativeWifiInfo.setSignalStrength(signalStrength);
        // 信号质量
        nativeWifiInfo.setSignalStrengthQuality(getWifiQuality(signalStrength));

        // Stays empty when the connected AP is not in the scan list, and getWifiSecurityMethod
        // maps an empty string to OPEN; channel and band are then left unset.
        String accessMethod = "";
        StringBuilder listScanResult = new StringBuilder();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                // Exact, case-sensitive BSSID match; if several entries match, the last one wins.
                // Every entry is appended to the log string, whether it matches or not.
                if (wifiInfo.getBSSID().equals(scanResult.BSSID)) {
                    accessMethod = scanResult.capabilities;
                    int channel = getChannelByFrequency(scanResult.frequency);
                    Logger.info(CLASS_NAME, "getWifiInfo channel: " + channel);
                    nativeWifiInfo.setWifiFrequencyBand(channel > 14 ? WifiFrequencyBand.FREQUENCY_BAND_5G : WifiFrequencyBand.FREQUENCY_BAND_24G);
                    nativeWifiInfo.setChannel(channel);
                }
                listScanResult.append(scanResult.toString() + "@@@@@@@");
            }
        }

        Logger.info(CLASS_NAME, "getWifiInfo listScanResult: " + listScanResult.toString());

        nativeWifiInfo.setWifiSecurityMethod(getWifiSecurityMethod(accessMethod));

        nativeWifiInfo.setIp(NetworkUtils.intToIp(wifiInfo.getIpAddress()));

        // Gateway, mask and DNS fields are filled only when DHCP info is available.
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (null != dhcpInfo) {
            nativeWifiInfo.setGateway(NetworkUtils.intToIp(dhcpInfo.gateway));
            nativeWifiInfo.setSubnetMask(NetworkUtils.intToIp(dhcpInfo.netmask));
            nativeWifiInfo.setDns1(NetworkUtils.intToIp(dhcpInfo.dns1));
            nativeWifiInfo.setDns2(NetworkUtils.intToIp(dhcpInfo.dns2));
        }

        return nativeWifiInfo;
    }

    public static NativeWifiInfo.SignalStrengthQuality getWifiQuality(final int signalStrength) {
        NativeWifiInfo.SignalStrengthQuality signalStrengthQuality;
        // Thresholds in dBm: -67 and up is GOOD, -70 to -68 is NORMAL, -80 to -71 is POOR, -90 to
        // -81 is VERY_POOR, and below -90 is UNUSABLE. Example: -69 is NORMAL.
        if (signalStrength >= -67) {
            signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.GOOD;
        } else if (signalStrength >= -70) {
            signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.NORMAL;
        } else if (signalStrength >= -80) {
            signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.POOR;
        } else if (signalStrength >= -90) {
            signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.VERY_POOR;
        } else {
            signalStrengthQuality = NativeWifiInfo.SignalStrengthQuality.UNUSABLE;
        }
        return signalStrengthQuality;
    }

    public static String getWifiSecurityMethod(final String accessMethod) {
        WifiSecurityMethod wifiSecurityMethod = null;
        // Checks run in order, and the first match wins; accessMethod must not be null. WPA-PSK is
        // not a substring of WPA2-PSK, so the first branch needs both WPA-PSK and WPA2-PSK plus
        // TKIP. Example: WPA2-PSK-CCMP with no TKIP falls through to WPA2_PSK_AES; WPA-PSK-TKIP
        // with WPA2-PSK-TKIP gives WPAWPA2_PSK_TKIP_AES.
        if (accessMethod.contains("WPA2-PSK") && accessMethod.contains("TKIP") && accessMethod.contains("WPA-PSK")) {
            wifiSecurityMethod = WifiSecurityMethod.WPAWPA2_PSK_TKIP_AES;
        } else if (accessMethod.contains("WPA2") && accessMethod.contains("TKIP")) {
            wifiSecurityMethod = WifiSecurityMethod.WPA2_PSK_TKIP;
        } else if (accessMethod.contains("WPA2")) {
            wifiSecurityMethod = WifiSecurityMethod.WPA2_PSK_AES;
        } else if (accessMethod.contains("WPA-PSK") && accessMethod.contains("TKIP")) {
            wifiSecurityMethod = WifiSecurityMethod.WPA_PSK_TKIP_AES;
        } else if (accessMethod.contains("WPA-PSK")) {
            wifiSecurityMethod = WifiSecurityMethod.WPA_PSK_AES;
        } else if (accessMethod.contains("WEP")) {
            // Any WEP entry is reported as WEP_128. A string matching none of the markers,
            // including an empty one, is OPEN.
            wifiSecurityMethod = WifiSecurityMethod.WEP_128;
        } else {
            wifiSecurityMethod = WifiSecurityMethod.OPEN;
        }

        return wifiSecurityMethod.name();
    }

    public static String getWifiSsid(final String SSID) {
        String wifiSSID;
        // From API 17, Android returns a UTF-8 SSID wrapped in double quotes. The quotes are
        // stripped only on those versions and only when both are present; SSID must not be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && SSID.startsWith("\"") && SSID.endsWith("\"")) {
            wifiSSID = SSID.substring(1, SSID.length() - 1);
        } else {
            wifiSSID = SSID;
        }
        return wifiSSID;
    }

    /**
     * Orders channels by ascending channel number. It is a raw Comparator, so the list must hold
     * only NativeWiFiChannel objects or the casts throw.
     */
    private final static class ChannelComparator implements Serializable, Comparator {

        private ChannelComparator() {
            // 无需处理
        }

        @Override
        public final int compare(final Object arg0, final Object arg1) {
            NativeWiFiChannel strategy = (NativeWiFiChannel) arg0;
            NativeWiFiChannel oldStrategy = (NativeWiFiChannel) arg1;
            return strategy.getChannel() - oldStrategy.getChannel();
        }
    }

    public static void setEvaluationScore(
            SingleFrequencyBandEvaluationResult evaluationResult) {
        // Averages each test item's score across points, and computes one overall percentage from
        // the sums of all scores and totals.
        int evaluationScore = 0;
        int evaluationTotalScore = 0;
        HashMap<String, TestItemResult> testItemResult = new HashMap<String, TestItemResult>();
        TestItemName[] testItemName = TestItemName.values();
        List<SinglePointTestResult> singlePointTestResultList = evaluationResult.getSinglePointTestResultList();

        if (null != singlePointTestResultList && !singlePointTestResultList.isEmpty()) {
            // Item keys are the TestItemName enum names, so each point's map must use those exact
            // strings.
            String[] testName = new String[testItemName.length];
            for (int i = 0; i < testItemName.length; i++) {
                testName[i] = testItemName[i].name();
            }

            int[] itemCount = new int[testName.length];
            int[] itemScore = new int[testName.length];
            int[] averageScore = new int[testName.length];
            int[] itemTotalScore = new int[testName.length];
            String[] appraise = new String[testName.length];

            for (int i = 0; i < testName.length; i++) {
                for (SinglePointTestResult singlePointTestResult : singlePointTestResultList) {
                    Map<String, TestItemResult> tmpTestItemResult = singlePointTestResult.getTestItemResult();

                    if (tmpTestItemResult.get(testName[i]) != null) {
                        TestItemResult tmpResult = tmpTestItemResult.get(testName[i]);
                        itemCount[i] = itemCount[i] + 1;
                        itemScore[i] = itemScore[i] + tmpResult.getScore();
                        evaluationScore = evaluationScore + tmpResult.getScore();
                        // The per-item total and appraise are taken from the last point that has
                        // the item, while the overall sums count every point's score and total.
                        itemTotalScore[i] = tmpResult.getTotal();
                        evaluationTotalScore = evaluationTotalScore + tmpResult.getTotal();
                        appraise[i] = tmpResult.getAppraise();
                    }
                }
            }

            for (int i = 0; i < testName.length; i++) {
                // Integer average; the zero-score guard also avoids dividing when no point had the
                // item. Items that no point reported are left out of the map.
                averageScore[i] = itemScore[i] == 0 ? 0 : itemScore[i] / itemCount[i];
                if (itemCount[i] != 0) {
                    TestItemResult tmpItemResult = new TestItemResult();
                    // 得分
                    tmpItemResult.setScore(averageScore[i]);
                    // 满分
                    tmpItemResult.setTotal(itemTotalScore[i]);
                    // 评价
                    tmpItemResult.setAppraise(appraise[i]);
                    // 放置每项平均分
                    testItemResult.put(testName[i], tmpItemResult);
                }

            }
        }
        // Example: one item scored 8/10 and 6/10, another 20/20 and 4/20, giving averages of 7 and
        // 12 and an overall (8 + 6 + 20 + 4) * 100 / 60 = 63. With no points the score is 0 and
        // the map is empty.
        evaluationResult
                .setEvaluationScore(evaluationTotalScore > 0 ? evaluationScore * 100 / evaluationTotalScore : 0);
        evaluationResult.setTestItemResult(testItemResult);
    }

    /**
     * Orders channels by ascending interference, so that calculateTrafficCongestion finds the
     * lowest-interference channel first.
     */
    private final static class InterferenceComparator implements Serializable, Comparator {

        private InterferenceComparator() {
            // 无需处理
        }

        @Override
        public final int compare(final Object arg0, final Object arg1) {
            NativeWiFiChannel strategy = (NativeWiFiChannel) arg0;
            NativeWiFiChannel oldStrategy = (NativeWiFiChannel) arg1;
            return strategy.getInterfere() - oldStrategy.getInterfere();
        }
    }
}
