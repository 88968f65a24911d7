package com.huawei.netopen.mobile.sdk.service.diagnosis.dao;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationUserInfo;

import java.util.List;

/**
 * Local store for comprehensive evaluation results. Rows are keyed by the long ID that insert
 * returns, and query selects rows by user info.
 */
public interface EvaluationResultDao {

    /**
     * 插入数据
     *
     * @param evaluationResult {@link ComprehensiveEvaluationResult}
     * @return 数据id
     */
    long insert(ComprehensiveEvaluationResult evaluationResult);

    /**
     * 更新数据
     *
     * @param evaluationResult {@link ComprehensiveEvaluationResult}
     */
    void update(ComprehensiveEvaluationResult evaluationResult);

    /**
     * 查询数据
     *
     * @param userInfo {@link ComprehensiveEvaluationUserInfo}
     * @return {@link ComprehensiveEvaluationResult} 列表
     */
    List<ComprehensiveEvaluationResult> query(ComprehensiveEvaluationUserInfo userInfo);

    /**
     * 删除数据
     *
     * @param id 数据id
     */
    void delete(long id);

    /**
     * 删除数据
     *
     * @param idList 数据id列表
     */
    void delete(List<Long> idList);

}
