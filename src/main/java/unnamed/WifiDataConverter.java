/*
 * Builds a WifiData from the controller's full Wi-Fi report. It copies the dual-band combine
 * support and state, takes the G2P4 entry with SSID index 1 and the G5 entry whose index matches
 * WifiBandUtils.resolve5gSsidIndex, and derives one power level from both entries' transmit power.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiData;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;

public final class WifiDataConverter {
    private static final int THRESHOLD_MAX = 100;
    private static final int THRESHOLD_SUPERSTRONG = 80;
    private static final int THRESHOLD_STANDARD = 60;
    private static final int THRESHOLD_CONSERVATION = 40;

    private WifiDataConverter() {
    }

    /**
     * The weaker radio decides. With both values as integers, 80 or more gives SUPERSTRONG, 60 to
     * 79 gives STANDARD, 40 to 59 gives CONSERVATION and anything lower gives SLEEP. Example: 90
     * and 55 give a minimum of 55, so CONSERVATION.
     */
    private static PowerLevel toPowerLevel(int level24g, int level5g) {
        int level = Math.min(level24g, level5g);
        if (level >= THRESHOLD_SUPERSTRONG) {
            return PowerLevel.SUPERSTRONG;
        } else if (level >= THRESHOLD_STANDARD) {
            return PowerLevel.STANDARD;
        } else if (level >= THRESHOLD_CONSERVATION) {
            return PowerLevel.CONSERVATION;
        } else {
            return PowerLevel.SLEEP;
        }
    }

    public static WifiData toWifiData(WiFiInfoAll wifiInfoAll) {
        WifiData wifiData = new WifiData();
        // Both start at 100, so a missing radio or an empty transmit power does not lower the
        // result; with neither parsed the level is SUPERSTRONG.
        int powerLevel24g = THRESHOLD_MAX;
        int powerLevel5g = THRESHOLD_MAX;
        wifiData.setIsSupportSphy(wifiInfoAll.isSupportDualbandCombine());
        // The combine status is set only when combining is supported; otherwise WifiData keeps its
        // default.
        if (wifiInfoAll.isSupportDualbandCombine()) {
            wifiData.setSphyStatus(wifiInfoAll.isSetDualbandCombine());
        }
        List<WifiInfo> singleWifiInfos = wifiInfoAll.getWifiInfoList();
        for (WifiInfo singleWifiInfo : singleWifiInfos) {
            RadioType radioType = singleWifiInfo.getRadioType();
            // If several entries match a band, the last one in the list wins for both the info and
            // the power value.
            if (radioType == RadioType.G2P4 && singleWifiInfo.getSsidIndex() == 1) {
                wifiData.setWifiInfo24g(singleWifiInfo);
                if (!TextUtils.isEmpty(singleWifiInfo.getTransmitPower())) {
                    powerLevel24g = StringUtils.stringToInt(singleWifiInfo.getTransmitPower());
                }
            } else if (radioType == RadioType.G5 && singleWifiInfo.getSsidIndex() == WifiBandUtils.resolve5gSsidIndex(
                    wifiInfoAll.getWifiInfoList())) {
                wifiData.setWifiInfo5g(singleWifiInfo);
                if (!TextUtils.isEmpty(singleWifiInfo.getTransmitPower())) {
                    powerLevel5g = StringUtils.stringToInt(singleWifiInfo.getTransmitPower());
                }
            }
        }
        wifiData.setPowerLevel(toPowerLevel(powerLevel24g, powerLevel5g));
        return wifiData;
    }
}
