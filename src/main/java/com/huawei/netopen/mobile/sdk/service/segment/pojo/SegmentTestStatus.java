/*
 * Lists the three test states WAITING, TESTING and FINISH and converts their text back to a
 * constant.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * 分段测速状态标识
 */
public enum SegmentTestStatus
{

	WAITING("WAITING"), TESTING("TESTING"), FINISH("FINISH");

	private String value;

	SegmentTestStatus(String value)
	{
		this.value = value;
	}
	
	/** 创建结果
	 * @param value 值
	 */
	public static SegmentTestStatus createRadioType(String value)
	{
		for (SegmentTestStatus radioType : values())
		{
			// Case-insensitive: "testing" gives TESTING, and anything else, or null, gives null.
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
