/*
 * An enum of seven sub-result range labels, each holding its own name as its value, with a lookup
 * from text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * 子测速结果范围
 */
public enum SegmentTestSpeedSubRecordRange
{

	STA_AP("STA_AP"), STA_GATEWAY("STA_GATEWAY"), STA_SERVER("STA_SERVER"), AP_AP("AP_AP"), AP_SERVER("AP_SERVER"), AP_GATEWAY(
	    "AP_GATEWAY"), GATEWAY_SERVER("GATEWAY_SERVER");

	private String value;

	SegmentTestSpeedSubRecordRange(String value)
	{
		this.value = value;
	}
	
	/** 创建结果
	 * @param value 值
	 */
	public static SegmentTestSpeedSubRecordRange createSubRecordRange(String value)
	{
		for (SegmentTestSpeedSubRecordRange recordRange : values())
		{
			// Matches ignoring case, so "ap_server" returns AP_SERVER. Unmatched or null text
			// returns null.
			if (recordRange.getValue().equalsIgnoreCase(value))
			{
				return recordRange;
			}
		}
		
		return null;
	}

	/**
	 * @return 返回 value
	 */
	public final String getValue()
	{
		return value;
	}
}
