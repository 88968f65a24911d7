package com.huawei.netopen.mobile.sdk.service.diagnosis.dao;

/**
 * Tracks transaction IDs per top IP.
 */
public interface UserTxDao {

    /**
     * 获取最新Tx
     *
     * @return txId
     */
    int getLatestTxId(String topTxIp);


    /**
     * 插入数据
     *
     * @return 数据id
     */
    long insert(String topIp, int txId);
}
