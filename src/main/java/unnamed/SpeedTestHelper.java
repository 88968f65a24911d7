/*
 * Picks which speed-test tool to offer and fetches the most recent usable result from the cloud
 * speed-test history. queryQuickSpeedTest asks the SDK for up to 20 records from the last 90 days
 * for the MAC stored under last_cloud_mac. It sorts them newest first and scans them with one of
 * two finders chosen by the test type: one looks for a STA-to-server leg, and the other looks for
 * a STA-to-AP or STA-to-gateway leg after hasValidGatewayRecords checks each record's sub-record
 * shape. The caller's callback receives handle with a sub-record or null, and never exception.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedSubRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedSubRecordRange;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SpeedTestHelper {
    private static final String TAG = "SpeedTestHelper";

    /**
     * 历史记录90天
     */
    private static final long HISTORY_RANGE_MS = 90 * 24 * 60 * 60 * 1000L;

    private static final int SINGLE_RECORD_COUNT = 1;
    private static final int MAX_SUB_RECORDS = 3;
    private static final int PAIR_RECORD_COUNT = 2;

    /**
     * 不受版本属性限制
     */
    private static final List<String> SPECIAL_OPERATOR_PACKAGES = Collections
        .unmodifiableList(Arrays.asList(FlavorUtil.SHANDONG_PACKAGE, FlavorUtil.YUNNAN_PACKAGE));

    /**
     * 本地测速端到网关
     */
    public static final String MODE_STA_AP = "0";
    /**
     * 本地测速sta到服务器
     */
    public static final String MODE_STA_SERVER = "1";



    private SpeedTestHelper() {
    }

    /**
     * buildHistoryParam
     *
     * @param testType testType
     * @return {@link SegmentTestGetHistoryRecordParam}
     */
    private static SegmentTestGetHistoryRecordParam buildHistoryParam(String testType) {
        SegmentTestGetHistoryRecordParam param = new SegmentTestGetHistoryRecordParam();

        Date endTime = new Date(System.currentTimeMillis());
        // The window ends now and starts HISTORY_RANGE_MS earlier. Only the first 20 matches from
        // offset 0 are requested, so older records inside the window are not seen.
        Date startTime = new Date(System.currentTimeMillis() - HISTORY_RANGE_MS);

        param.setTestType(testType);
        param.setMac(PreferenceStore.getString("last_cloud_mac"));
        param.setLimit(20);
        param.setStartTime(startTime);
        param.setEndTime(endTime);
        param.setOffset(0);

        return param;
    }

    /**
     * resolveToolType
     *
     * @param list list
     * @return String
     */
    public static String resolveToolType(List<ToolItem> list) {
        // segmentTestSpeedv2 wins over QUICK_SPEED_TEST whatever the order. The list
        // [QUICK_SPEED_TEST, segmentTestSpeedv2] ends as segmentTestSpeedv2, and a
        // QUICK_SPEED_TEST after it cannot overwrite it. With neither name present, the result is
        // the empty string.
        String type = "";
        for (ToolItem toolItem : list) {
            if ("segmentTestSpeedv2".equals(toolItem.getName())) {
                type = "segmentTestSpeedv2";
            } else if ("QUICK_SPEED_TEST".equals(toolItem.getName()) && !"segmentTestSpeedv2".equals(type)) {
                type = "QUICK_SPEED_TEST";
            }
        }
        return type;
    }

    /**
     * 判断产品类型及服务器条件是否支持快捷测速
     *
     * @return boolean
     */
    private static boolean isLocalSpeedTestSupported() {
        return (FlavorUtil.isLinkHome() || FlavorUtil.isWefttr()) && ServerRegionUtil.isLoginRequired();
    }

    /**
     * 是否显示快捷测速
     *
     * @return {@link boolean}
     */
    public static boolean isQuickSpeedTestEnabled() {
        // Hidden for local logins. Otherwise it is shown for the listed carriers, or when both the
        // flavor check and the login-required region check pass.
        return !LoginUtil.isLocalLogin() && (isSpecialCarrier() || isLocalSpeedTestSupported());
    }

    /**
     * 是否为特殊运营商
     *
     * @return {@link boolean}
     */
    public static boolean isSpecialCarrier() {
        return SPECIAL_OPERATOR_PACKAGES.contains(SessionState.getServerAddress());
    }

    /**
     * 校验速度是否能算
     *
     * @param speed
     * @return boolean boolean
     */
    private static boolean isValidSpeed(String speed) {
        // Treats the literal text null, in any case, like a missing value, so such speeds are
        // never reported.
        return !(TextUtils.isEmpty(speed) || "null".equalsIgnoreCase(speed));
    }

    private static boolean hasValidGatewayRecords(List<SegmentTestSpeedSubRecordInfo> segmentTestSpeedSubRecordInfoList) {
        List<SegmentTestSpeedSubRecordInfo> gatewayServerInfos =
            ListFilter.getInstance().filter(segmentTestSpeedSubRecordInfoList,
                item -> item.getRange() == SegmentTestSpeedSubRecordRange.GATEWAY_SERVER);
        List<SegmentTestSpeedSubRecordInfo> staGatewayInfos =
            ListFilter.getInstance().filter(segmentTestSpeedSubRecordInfoList,
                item -> item.getRange() == SegmentTestSpeedSubRecordRange.STA_AP);
        List<SegmentTestSpeedSubRecordInfo> gatewayStaInfos =
            ListFilter.getInstance().filter(segmentTestSpeedSubRecordInfoList,
                item -> item.getRange() == SegmentTestSpeedSubRecordRange.AP_GATEWAY);
        List<SegmentTestSpeedSubRecordInfo> staStaInfos =
            ListFilter.getInstance().filter(segmentTestSpeedSubRecordInfoList,
                item -> item.getRange() == SegmentTestSpeedSubRecordRange.STA_GATEWAY);

        // Only records with one to three sub-records qualify, and each must contain exactly one
        // GATEWAY_SERVER entry.
        if (!segmentTestSpeedSubRecordInfoList.isEmpty() && segmentTestSpeedSubRecordInfoList.size() <= MAX_SUB_RECORDS) {
            if (gatewayServerInfos.size() != SINGLE_RECORD_COUNT) {
                return false;
            }
            // Three entries: the server leg plus one STA_AP leg and one AP_GATEWAY leg.
            if (staGatewayInfos.size() == SINGLE_RECORD_COUNT && gatewayStaInfos.size() == SINGLE_RECORD_COUNT
                && segmentTestSpeedSubRecordInfoList.size() == MAX_SUB_RECORDS) {
                return true;
            }
            // Two entries: the server leg plus one STA_GATEWAY leg. For example, [GATEWAY_SERVER,
            // STA_AP] fails both this check and the size check below, so the method returns false.
            if (staStaInfos.size() == SINGLE_RECORD_COUNT && segmentTestSpeedSubRecordInfoList.size() == PAIR_RECORD_COUNT) {
                return true;
            }
            // A single entry passes only if it is the GATEWAY_SERVER leg, which findStaApSpeed
            // then cannot use because the record has no STA_AP or STA_GATEWAY sub-record.
            return segmentTestSpeedSubRecordInfoList.size() == SINGLE_RECORD_COUNT;
        }
        return false;
    }

    private static void findStaServerSpeed(List<SegmentTestSpeedRecordInfo> segmentTestSpeedRecordInfoList,
                                           Callback<SegmentTestSpeedSubRecordInfo> quickSpeedTestDataResult) {
        for (SegmentTestSpeedRecordInfo recordInfo : segmentTestSpeedRecordInfoList) {
            // In the STA-to-server mode, only records with exactly one sub-record are considered.
            if (recordInfo.getSegmentTestSpeedSubRecordInfos().size() != SINGLE_RECORD_COUNT) {
                continue;
            }
            for (SegmentTestSpeedSubRecordInfo subInfo : recordInfo.getSegmentTestSpeedSubRecordInfos()) {
                if (subInfo.getRange() == SegmentTestSpeedSubRecordRange.STA_SERVER && isValidSpeed(
                        subInfo.getUploadAverageSpeed()) && isValidSpeed(subInfo.getDownloadAverageSpeed())) {
                    // Because the list was sorted newest first, the first match is the most recent
                    // valid result. The return keeps the null fallback below from also firing.
                    quickSpeedTestDataResult.handle(subInfo);
                    return;
                }
            }
        }
        quickSpeedTestDataResult.handle(null);
    }

    private static void findStaApSpeed(List<SegmentTestSpeedRecordInfo> segmentTestSpeedRecordInfoList,
                                       Callback<SegmentTestSpeedSubRecordInfo> quickSpeedTestDataResult) {
        for (SegmentTestSpeedRecordInfo recordInfo : segmentTestSpeedRecordInfoList) {
            // Records whose sub-record mix is not one of the accepted gateway shapes are skipped.
            if (!hasValidGatewayRecords((recordInfo.getSegmentTestSpeedSubRecordInfos()))) {
                continue;
            }
            for (SegmentTestSpeedSubRecordInfo subInfo : recordInfo.getSegmentTestSpeedSubRecordInfos()) {
                // Returns the first STA_AP or STA_GATEWAY leg whose upload and download averages
                // are both valid.
                if ((subInfo.getRange() == SegmentTestSpeedSubRecordRange.STA_AP
                     || subInfo.getRange() == SegmentTestSpeedSubRecordRange.STA_GATEWAY) && isValidSpeed(
                        subInfo.getUploadAverageSpeed()) && isValidSpeed(subInfo.getDownloadAverageSpeed())) {
                    quickSpeedTestDataResult.handle(subInfo);
                    return;
                }
            }
        }
        quickSpeedTestDataResult.handle(null);
    }

    public static void queryQuickSpeedTest(String testType,
                                           Callback<SegmentTestSpeedSubRecordInfo> quickSpeedTestDataResult) {
        SpeedTestHelper.fetchHistoryRecords(testType, new Callback<List<SegmentTestSpeedRecordInfo>>() {
            @Override
            public void handle(List<SegmentTestSpeedRecordInfo> segmentTestSpeedRecordInfoList) {
                if (segmentTestSpeedRecordInfoList == null || segmentTestSpeedRecordInfoList.isEmpty()) {
                    Logger.error(TAG, "quickSpeedTestDataList is null");
                    quickSpeedTestDataResult.handle(null);
                    return;
                }

                // Sorts the SDK's list in place with the newest createDate first, so both finders
                // return the latest match.
                Collections.sort(segmentTestSpeedRecordInfoList,
                    (o1, o2) -> o2.getCreateDate().compareTo(o1.getCreateDate()));

                // Any testType other than MODE_STA_SERVER, including MODE_STA_AP or an unknown
                // value, takes the STA-to-AP path.
                if (MODE_STA_SERVER.equals(testType)) {
                    SpeedTestHelper.findStaServerSpeed(segmentTestSpeedRecordInfoList, quickSpeedTestDataResult);
                } else {
                    SpeedTestHelper.findStaApSpeed(segmentTestSpeedRecordInfoList, quickSpeedTestDataResult);
                }

            }

            @Override
            public void exception(ActionException e) {
                // Failures become a null result, so callers handle only one outcome path.
                quickSpeedTestDataResult.handle(null);
            }
        });
    }

    private static void fetchHistoryRecords(String testType, Callback<List<SegmentTestSpeedRecordInfo>> callback) {
        HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
            .getSegmentSpeedTestHistoryRecord(buildHistoryParam(testType), new Callback<List<SegmentTestSpeedRecordInfo>>() {
                @Override
                public void handle(List<SegmentTestSpeedRecordInfo> infoList) {
                    callback.handle(infoList);
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "getQuickSpeedTestResult: ", e);
                    // Logs the error and forwards it; queryQuickSpeedTest then turns it into a
                    // null result.
                    callback.exception(e);
                }
            });
    }
}
