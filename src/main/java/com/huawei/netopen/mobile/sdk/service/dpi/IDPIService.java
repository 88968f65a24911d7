package com.huawei.netopen.mobile.sdk.service.dpi;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.AccelerateInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryUserHistoryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;

import java.util.List;

/**
 * Dpi能力开放
 *
 */
public interface IDPIService
{
    /**
     * 获取网关网络质量数据
     *
     * @param userId      用户id
     * @param queryParams 查询参数
     * @param callback    回调
     */
    void getGatewayNetQuality(String userId, HomeNetworkParam queryParams, final Callback<List<HomeNetworkEQ>> callback);

    /**
     * 获取AP或STA网络质量数据
     *
     * @param userId      用户id
     * @param queryParams 查询参数
     * @param callback    回调
     */
    void getApOrSTANetQuality(String userId, TerminalNetParam queryParams, Callback<List<TerminalNetEQ>> callback);

    /**
     * 获取所有AP或STA网络质量数据
     *
     * @param userId      用户id
     * @param queryParams 查询参数
     * @param callback    回调
     */
    void getAllApOrSTANetQuality(String userId, TerminalNetParam queryParams, Callback<List<TerminalNetEQ>> callback);

    /**
     * 获取当前时刻、本地和远端机房的时延数据
     *
     * @param userId                  用户id
     * @param queryAccelerationParams 查询参数
     * @param callback                回调
     */
    void queryAcceleration(String userId, QueryAccelerationParam queryAccelerationParams, Callback<List<AccelerateInfo>> callback);

    /**
     * 获取用户加速历史记录
     *
     * @param userId                            用户id
     * @param queryUserHistoryAccelerationParam 查询参数
     * @param callback                          回调
     */
    void queryUserHistoryAcceleration(String userId, QueryUserHistoryAccelerationParam queryUserHistoryAccelerationParam, Callback<List<HistoryAccelerateRecord>> callback);
}
