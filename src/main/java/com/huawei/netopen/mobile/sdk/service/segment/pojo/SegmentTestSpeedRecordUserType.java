/*
 * Maps the text label of a record's user role to an enum constant; the only constant is CONSUMER.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

/**
 * 记录用户类型
 */
public enum SegmentTestSpeedRecordUserType
{
	
	CONSUMER("CONSUMER");
	
	private String value;

	SegmentTestSpeedRecordUserType(String value)
	{
		this.value = value;
	}
	
	/** 创建结果
	 * @param value 值
	 */
	public static SegmentTestSpeedRecordUserType createRecordUserType(String value)
	{
		for (SegmentTestSpeedRecordUserType recordType : values())
		{
			// Case is ignored, so "consumer" gives CONSUMER. Null or any other text falls through
			// the loop and returns null.
			if (recordType.getValue().equalsIgnoreCase(value))
			{
				return recordType;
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
