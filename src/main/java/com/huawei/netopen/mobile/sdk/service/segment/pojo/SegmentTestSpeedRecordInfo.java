package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * 分段测速结果信息
 */
public class SegmentTestSpeedRecordInfo implements Parcelable
{

	/**
	 * 记录Id
	 */
	private String recordId;
	
	/**
	 * 用户账号
	 */
	private String userAccount;
	
	/**
	 * 用户角色
	 */
	private SegmentTestSpeedRecordUserType userType;
	
	/**
	 * 创建时间
	 */
	private Date createDate;
	
	/**
	 * 分段测速子结果列表
	 */
	private List<SegmentTestSpeedSubRecordInfo> subRecordInfos;

	/**
	 * @return 返回 recordId
	 */
	public String getRecordId()
	{
		return recordId;
	}

	/**
	 * @param recordId 对recordId进行赋值
	 */
	public void setRecordId(String recordId)
	{
		this.recordId = recordId;
	}

	/**
	 * @return 返回 userAccount
	 */
	public String getUserAccount()
	{
		return userAccount;
	}

	/**
	 * @param userAccount 对userAccount进行赋值
	 */
	public void setUserAccount(String userAccount)
	{
		this.userAccount = userAccount;
	}

	/**
	 * @return 返回 userType
	 */
	public SegmentTestSpeedRecordUserType getSegmentTestSpeedRecordUserType()
	{
		return userType;
	}

	/**
	 * @param userType 对userType进行赋值
	 */
	public void setSegmentTestSpeedRecordUserType(SegmentTestSpeedRecordUserType userType)
	{
		this.userType = userType;
	}

	/**
	 * @return 返回 createDate
	 */
	public Date getCreateDate()
	{
		// Hands out a copy so callers cannot change the stored date through the returned object;
		// null stays null.
		if (null != createDate)
		{
			return (Date)createDate.clone();
		}
		else
		{
			return null;
		}
	}

	/**
	 * @param createDate 对createDate进行赋值
	 */
	public void setCreateDate(Date createDate)
	{
		// Stores a copy so later changes to the caller's Date do not leak in. Unlike getCreateDate
		// and SegmentTestSpeedSubRecordInfo.setTime, a null argument is not checked and throws
		// NullPointerException.
		this.createDate = (Date)createDate.clone();
	}

	/**
	 * @return 返回 subRecordInfos
	 */
	public List<SegmentTestSpeedSubRecordInfo> getSegmentTestSpeedSubRecordInfos()
	{
		return subRecordInfos;
	}

	/**
	 * @param subRecordInfos 对subRecordInfos进行赋值
	 */
	public void setSegmentTestSpeedSubRecordInfos(List<SegmentTestSpeedSubRecordInfo> subRecordInfos)
	{
		this.subRecordInfos = subRecordInfos;
	}

	/**<默认构造函数>
	 */
	public SegmentTestSpeedRecordInfo()
	{
		super();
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
		// Parcel fields are read back strictly in write order, so this order must match the Parcel
		// constructor below.
		paramParcel.writeString(recordId);
		paramParcel.writeString(userAccount);
		paramParcel.writeValue(userType);
		paramParcel.writeValue(createDate);
		paramParcel.writeTypedList(subRecordInfos);
	}
	
	public static final Parcelable.Creator<SegmentTestSpeedRecordInfo> CREATOR = new Parcelable.Creator<SegmentTestSpeedRecordInfo>()
	{
		public SegmentTestSpeedRecordInfo createFromParcel(Parcel paramParcel)
		{
			return new SegmentTestSpeedRecordInfo(paramParcel);
		}

		public SegmentTestSpeedRecordInfo[] newArray(int paramInt)
		{
			return new SegmentTestSpeedRecordInfo[paramInt];
		}
	};
	
	/**
	 * Reads in the same order writeToParcel wrote: recordId, userAccount, userType, createDate,
	 * then the typed list of sub-records.
	 */
	protected SegmentTestSpeedRecordInfo(Parcel paramParcel)
	{
		recordId = paramParcel.readString();
		userAccount = paramParcel.readString();
		userType = (SegmentTestSpeedRecordUserType)paramParcel.readValue(SegmentTestSpeedRecordInfo.class.getClassLoader());
		createDate = (Date)paramParcel.readValue(SegmentTestSpeedRecordInfo.class.getClassLoader());
		// createTypedArrayList returns null when a null list was written, so a null subRecordInfos
		// survives the round trip as null.
		subRecordInfos = paramParcel.createTypedArrayList(SegmentTestSpeedSubRecordInfo.CREATOR);
	}
}
