package com.huawei.netopen.mobile.sdk.service.segment;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfServerInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopServerSpeedTestResult;

/**
 * <p>Iperf测速组件能力接口</p>
 */
public interface IperfSpeedTestService {


    /**
     * 当操作者手机尝试进行测速，若可以匹配到iperf server则启动iperf server.
     * @param remoteIp
     * @param callback
     */
    public void startServerSpeedTest(String mac, String remoteIp, Callback<IperfServerInfo> callback);

    /**
     * 停止iperf server测速
     * @param taskId
     * @param callback
     */
    public void stopServerSpeedTest(String mac, String taskId, Callback<StopServerSpeedTestResult> callback);
    
}
