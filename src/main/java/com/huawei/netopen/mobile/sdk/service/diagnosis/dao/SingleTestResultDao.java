package com.huawei.netopen.mobile.sdk.service.diagnosis.dao;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;

import java.util.List;

/**
 * Local store for single-point test results. getLatestTxId looks up the newest transaction ID for
 * the given top IP.
 */
public interface SingleTestResultDao {

    /**
     * 插入数据
     *
     * @param singleTestResult {@link SinglePointTestResult}
     * @return 数据id
     */
    long insert(SinglePointTestResult singleTestResult);

    /**
     * 更新数据
     *
     * @param singleTestResult {@link SinglePointTestResult}
     */
    void update(SinglePointTestResult singleTestResult);

    /**
     * 查询数据
     *
     * @param id SinglePointTestResult Id
     * @return 列表
     */
    List<SinglePointTestResult> query(long id);

    /**
     * 删除数据
     *
     * @param id 数据id
     */
    void delete(long id);

    /**
     * 获取最新Tx
     *
     * @return txId
     */
    int getLatestTxId(String topTxIp);

    /**
     * 查询父级Evaluation id
     *
     * @param id 单个频段id
     * @return 父级Evaluation id
     */
    String getEvaluationResultId(long id);
}
