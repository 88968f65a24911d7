/*
 * Decides whether a segment speed test request needs a local iperf upload test, and starts one if
 * it does.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadSwitch;

import java.util.List;

public final class IperfTestUtil {
    public static final long BANDWIDTH_1000M = 1000000000L;
    public static final int PARALLEL_MAX = 4;
    public static final int DEFAULT_TEST_TIME_IN_SECONDS = 10;
    public static final int BANDWIDTH_1M = 1000000;
    public static final int BANDWIDTH_1K = 1000;

    private IperfTestUtil() {
    }

    /**
     * Only the first param with an STA_AP or STA_GATEWAY range and upload switched on starts a
     * test. Its upload switch is set to FALSE only after startIperfTest has read it, and the whole
     * list is then stored in the helper. When no param matches, the method returns false without
     * touching the callback.
     */
    public static boolean isNeedIperfTest(String deviceId, List<StartSegmentSpeedTestParam> params,
                                          Callback<StartSegmentSpeedTestResult> callback) {
        for (StartSegmentSpeedTestParam param: params) {
            if ((TestRange.STA_AP.getValue().equals(param.getTestRange().getValue()) ||
                    TestRange.STA_GATEWAY.getValue().equals(param.getTestRange().getValue())) &&
                    UpLoadSwitch.TRUE.getValue().equals(param.getUpLoadSwitch().getValue())) {
                IperfTestHelper.getInstance().startIperfTest(deviceId, param.getRecvDevMac(), param, callback);
                //remove up param.
                param.setUpLoadSwitch(UpLoadSwitch.FALSE);
                IperfTestHelper.getInstance().setUnderTestParam(params);
                return true;
            }
        }
        return false;
    }
}
