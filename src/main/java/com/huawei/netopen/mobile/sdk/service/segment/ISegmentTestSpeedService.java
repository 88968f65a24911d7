package com.huawei.netopen.mobile.sdk.service.segment;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSaveRecordResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSpeedRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;

import java.util.List;

/**
 * <p>测速诊断接口</p>
 */
public interface ISegmentTestSpeedService{

    /**
     * 获取测速诊断任务管理信息
     * get  segmentSpeedtest config management
     * @param callback
     */
    public void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback);

    /**
     * 获取测速测试结果
     * @param mac
     * @param param
     * @param callback
     */
    public void getSegmentSpeedTest(String mac, GetSegmentSpeedResultParam param, Callback<List<GetSegmentSpeedResult>> callback);

    /**
     * 开始测速
     * @param param
     * @param callback
     */
    public void startSegmentSpeedTest(String mac, List<StartSegmentSpeedTestParam> param, Callback<StartSegmentSpeedTestResult> callback);

    /**
     * 停止测速
     * @param param
     * @param callback
     */
    public void stopSegmentSpeedTest(String mac, StopSegmentSpeedTestParam param, Callback<StopSegmentSpeedTestResult> callback);

    /**
     * 获取测速执行状态信息
     * @param param
     * @param callback
     */
    public void querySegmentSpeedProcessResult(String mac, QuerySegmentSpeedProcessParam param, Callback<List<SegmentSpeedProcessResult>> callback);

    /**
     * 获取测速结果信息
     * @param param
     * @param callback
     */
    public void getSegmentResultAndStatus(String mac, GetSegmentSpeedResultParam param, Callback<SegmentSpeedResult> callback);
    /**
     * 保存测速结果
     * @param param
     * @param callback
     */
    public void saveSegmentSpeedTestRecord(SegmentTestSaveRecordParam param, Callback<SegmentTestSaveRecordResult> callback);

    /**
     * 获取历史测试记录
     * @param param
     * @param callback
     */
    public void getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam param, Callback<List<SegmentTestSpeedRecordInfo>> callback);

}
