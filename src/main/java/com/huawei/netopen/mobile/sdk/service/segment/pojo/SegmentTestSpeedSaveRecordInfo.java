/*
 * Carries what a segment speed test result is saved with (a device id, a dimension, a test type
 * and a list of sub-results) and moves it across an Android Parcel. The no-argument constructor
 * presets the test type, and the setters store what they are given. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分段测速结果保存信息
 */
public class SegmentTestSpeedSaveRecordInfo implements Parcelable
{

	/**
	 * 面向设备标识
	 */
	private String dimensionDeviceId;

	/**
	 * 测试范围
	 */
	private SegmentSpeedTestDimension dimension;

	/**
	 * 分段测速子结果列表
	 */
	private List<SegmentTestSpeedSubRecordInfo> subRecordList;
	
	/**
	 * 测试方式
	 */
	private String testType;

	/**
	 * @return 返回 dimensionDeviceId
	 */
	public String getDimensionDeviceId()
	{
		return dimensionDeviceId;
	}

	/**
	 * @param dimensionDeviceId 对dimensionDeviceId进行赋值
	 */
	public void setDimensionDeviceId(String dimensionDeviceId)
	{
		this.dimensionDeviceId = dimensionDeviceId;
	}

	/**
	 * @return 返回 dimension
	 */
	public SegmentSpeedTestDimension getDimension()
	{
		return dimension;
	}

	/**
	 * @param dimension 对dimension进行赋值
	 */
	public void setDimension(SegmentSpeedTestDimension dimension)
	{
		this.dimension = dimension;
	}

	/**
	 * @return 返回 subRecordList
	 */
	public List<SegmentTestSpeedSubRecordInfo> getSubRecordList()
	{
		return subRecordList;
	}

	/**
	 * @param subRecordList 对subRecordList进行赋值
	 */
	public void setSubRecordList(List<SegmentTestSpeedSubRecordInfo> subRecordList)
	{
		this.subRecordList = subRecordList;
	}

	/**
	 * @return 返回 testType
	 */
	public String getTestType()
	{
		return testType;
	}

	/**
	 * @param testType 对testType进行赋值
	 */
	public void setTestType(String testType)
	{
		this.testType = testType;
	}
	
	/**<默认构造函数>
	 */
	public SegmentTestSpeedSaveRecordInfo()
	{
		super();
		// New instances start with test type "0" rather than null, so "0" is what gets written
		// unless a caller replaces it.
		this.testType = "0";
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	public int describeContents()
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		// Order here must match the Parcel constructor: device id, sub-record list, test type, dimension.
		paramParcel.writeString(dimensionDeviceId);
		// Each sub-result is written by its own writeToParcel. A null list is recorded as null and
		// read back as null by createTypedArrayList.
		paramParcel.writeTypedList(subRecordList);
		paramParcel.writeString(testType);
		// The dimension goes last, through the generic writeValue path, which tags the value with
		// its kind so readValue can rebuild it.
		paramParcel.writeValue(dimension);
	}
	
	public static final Parcelable.Creator<SegmentTestSpeedSaveRecordInfo> CREATOR = new Parcelable.Creator<SegmentTestSpeedSaveRecordInfo>()
	{
		public SegmentTestSpeedSaveRecordInfo createFromParcel(Parcel paramParcel)
		{
			return new SegmentTestSpeedSaveRecordInfo(paramParcel);
		}

		public SegmentTestSpeedSaveRecordInfo[] newArray(int paramInt)
		{
			return new SegmentTestSpeedSaveRecordInfo[paramInt];
		}
	};
	
	/**
	 * Reads device id, sub-result list, test type and then dimension, the exact order
	 * writeToParcel used. Reordering either side shifts every later field.
	 */
	protected SegmentTestSpeedSaveRecordInfo(Parcel paramParcel)
	{
		dimensionDeviceId = paramParcel.readString();
		subRecordList = paramParcel.createTypedArrayList(SegmentTestSpeedSubRecordInfo.CREATOR);
		testType = paramParcel.readString();
		dimension = (SegmentSpeedTestDimension) paramParcel.readValue(SegmentSpeedTestDimension.class.getClassLoader());
	}
}
