/*
 * An enum of three tool labels stored in lower case, with a lookup from text.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * 分段测速工具类型
 */
public enum SegmentTestToolType
{

	IPERF("iperf"), PKTGEN("pktgen"), HTTP("http");

	private String value;

	SegmentTestToolType(String value)
	{
		this.value = value;
	}
	
	/** 创建结果
	 * @param value 值
	 */
	public static SegmentTestToolType createRadioType(String value)
	{
		for (SegmentTestToolType radioType : values())
		{
			// Case is ignored, so "IPERF" and "iperf" both give IPERF. Unmatched or null input
			// gives null.
			if (radioType.getValue().equalsIgnoreCase(value))
			{
				return radioType;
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
