/*
 * Result type for stopping a segment speed test; it adds no members of its own to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class StopSegmentSpeedTestResult extends BaseResult {
}
