package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 保存段测速测试结果
 *
 */
public class SegmentTestSaveRecordResult extends BaseResult {
}
