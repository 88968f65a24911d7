/*
 * Holds one sub-result of a segment speed test: the two devices, the time and range, byte, packet,
 * loss, speed and latency figures, server addresses, and per-direction results and error codes. It
 * also holds the tool, protocol and switch used for each direction. Every figure is kept as a
 * String and stored as given, with no parsing. The time is copied on the way in and out, so
 * callers never share the stored Date. Only the 27 String fields travel through writeToParcel and
 * the Parcel constructor, which must keep one shared order; the Date and enum fields are left out
 * of the Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 分段测速结果子结果信息
 */
public class SegmentTestSpeedSubRecordInfo implements Parcelable
{

	/**
	 * 分段ID
	 */
	private String subRecordId;

	/**
	 * 源设备地址
	 */
	private String sourceDevice;

	/**
	 * 目的设备地址
	 */
	private String targetDevice;

	/**
	 * 记录时间
	 */
	private Date time;

	/**
	 * 测试的分段dimension
	 */
	private SegmentTestSpeedSubRecordRange range;

	/**
	 * 测试时长
	 */
	private String duration;

	/**
	 * 下载Bytes长度
	 */
	private String downloadBytes;
	
	/**
	 * 上传Bytes长度
	 */
	private String uploadBytes;
	
	/**
	 * 下载Packets数量
	 */
	private String downloadPackets;
	
	/**
	 * 上传Packets数量
	 */
	private String uploadPackets;
	
	/**
	 * 下载丢包数量
	 */
	private String downloadLossPackets;
	
	/**
	 * 上传丢包数量
	 */
	private String uploadLossPackets;
	
	/**
	 * 下载平均速率
	 */
	private String downloadAverageSpeed;
	
	/**
	 * 上传平均速率
	 */
	private String uploadAverageSpeed;

	/**
	 * 下载峰值
	 */
	private String downloadPeakSpeed;
	
	/**
	 * 上传峰值
	 */
	private String uploadPeakSpeed;
	
	/**
	 * 下载平均时延
	 */
	private String downloadAverageLatency;
	
	/**
	 * 上传平均时延
	 */
	private String uploadAverageLatency;
	
	/**
	 * 上传测速的服务器地址
	 */
	private String uploadSpeedTestUrl;
	
	/**
	 * 下载测速的服务器地址
	 */
	private String downloadSpeedTestUrl;
	
	/**
	 * 上传测速结果
	 */
	private String uploadSpeedTestResult;
	
	/**
	 * 上传测速错误码
	 */
	private String uploadSpeedTestErrCode;
	
	/**
	 * 下载测速结果
	 */
	private String downloadSpeedTestResult;
	
	/**
	 * 下载测速错误码
	 */
	private String downloadSpeedTestErrCode;
	
	/**
	 * 上传时延测试结果
	 */
	private String uploadLatencyResult;
	
	/**
	 * 上传时延发生错误码
	 */
	private String uploadLatencyErrCode;
	
	/**
	 * 下载时延测试结果
	 */
	private String downloadLatencyResult;
	
	/**
	 * 下载时延发生错误码
	 */
	private String downloadLatencyErrCode;
	
	/**
	 * 其他信息
	 */
	private String additionalInfoList;
	
	/**
	 * 上传测速使用的工具
	 */
	private UploadSpeedTestTool uploadSpeedTestTool;
	
	/**
	 * 下载测速使用的工具
	 */
	private DownloadSpeedTestTool downloadSpeedTestTool;
	
	/**
	 * 上传测速协议
	 */
	private UploadSpeedTestProtocal uploadSpeedTestProtocol;

	/**
	 * 下载测速协议
	 */
	private DownloadSpeedTestProtocal downloadSpeedTestProtocol;
	
	/**
	 * 上传测速开关
	 */
	private UploadSpeedTestSwitch uploadSpeedTestSwitch;
	
	/**
	 * 下载测速开关
	 */
	private DownloadSpeedTestSwitch downloadSpeedTestSwitch;
	
	/**
	 * 上传时延使用的工具
	 */
	private UploadLatencyTool uploadLatencyTool;
	
	/**
	 * 下载时延使用的工具
	 */
	private DownloadLatencyTool downloadLatencyTool;
	
	/**
	 * 上传时延协议
	 */
	private UploadLatencyProtocal uploadLatencyProtocol;
	
	/**
	 * 下载时延协议
	 */
	private DownloadLatencyProtocal downloadLatencyProtocol;
	
	/**
	 * 上传时延开关
	 */
	private UploadLatencySwitch uploadLatencySwitch;
	
	/**
	 * 下载时延开关
	 */
	private DownloadLatencySwitch downloadLatencySwitch;

	/**
	 * @return 返回 downloadAverageSpeed
	 */
	public String getDownloadAverageSpeed()
	{
		// Returns the stored text as is; no unit or number format is enforced here.
		return downloadAverageSpeed;
	}

	/**
	 * @param downloadAverageSpeed 对downloadAverageSpeed进行赋值
	 */
	public void setDownloadAverageSpeed(String downloadAverageSpeed)
	{
		// Stored unchecked. This value is the eleventh string written to and read from the Parcel.
		this.downloadAverageSpeed = downloadAverageSpeed;
	}

	/**
	 * @return 返回 subRecordId
	 */
	public String getSubRecordId()
	{
		return subRecordId;
	}

	/**
	 * @param subRecordId 对subRecordId进行赋值
	 */
	public void setSubRecordId(String subRecordId)
	{
		// First string in the Parcel order, so it is the first value the Parcel constructor reads
		// back.
		this.subRecordId = subRecordId;
	}

	/**
	 * @return 返回 sourceDevice
	 */
	public String getSourceDevice()
	{
		return sourceDevice;
	}

	/**
	 * @param sourceDevice 对sourceDevice进行赋值
	 */
	public void setSourceDevice(String sourceDevice)
	{
		// Second string in the Parcel order, read right after subRecordId.
		this.sourceDevice = sourceDevice;
	}

	/**
	 * @return 返回 targetDevice
	 */
	public String getTargetDevice()
	{
		return targetDevice;
	}

	/**
	 * @param targetDevice 对targetDevice进行赋值
	 */
	public void setTargetDevice(String targetDevice)
	{
		// Third string in the Parcel order, read right after sourceDevice.
		this.targetDevice = targetDevice;
	}

	/**
	 * @return 返回 time
	 */
	public Date getTime()
	{
		// Hands out a copy, so changing the returned Date leaves the stored one untouched. Null
		// means no time was ever set.
		if (time != null)
		{
			return (Date)time.clone();
		}
		else
		{
			return null;
		}
	}

	/**
	 * @param time 对time进行赋值
	 */
	public void setTime(Date time)
	{
		// A null argument is ignored and the earlier time stays, so once set, the time cannot be
		// cleared through this setter.
		if (time == null)
		{
			return;
		}
		// Stores a copy so later changes to the caller's Date object do not reach this record.
		this.time = (Date)time.clone();
	}

	/**
	 * @return 返回 range
	 */
	public SegmentTestSpeedSubRecordRange getRange()
	{
		return range;
	}

	/**
	 * @param range 对range进行赋值
	 */
	public void setRange(SegmentTestSpeedSubRecordRange range)
	{
		// The range is not written by writeToParcel, so a copy rebuilt from a Parcel has a null
		// range.
		this.range = range;
	}

	/**
	 * @return 返回 duration
	 */
	public String getDuration()
	{
		return duration;
	}

	/**
	 * @param duration 对duration进行赋值
	 */
	public void setDuration(String duration)
	{
		// Fourth string in the Parcel order. Any text, null included, is kept unchanged.
		this.duration = duration;
	}

	/**
	 * @return 返回 downloadBytes
	 */
	public String getDownloadBytes()
	{
		return downloadBytes;
	}

	/**
	 * @param downloadBytes 对downloadBytes进行赋值
	 */
	public void setDownloadBytes(String downloadBytes)
	{
		// Fifth string in the Parcel order.
		this.downloadBytes = downloadBytes;
	}

	/**
	 * @return 返回 uploadBytes
	 */
	public String getUploadBytes()
	{
		return uploadBytes;
	}

	/**
	 * @param uploadBytes 对uploadBytes进行赋值
	 */
	public void setUploadBytes(String uploadBytes)
	{
		// Sixth string in the Parcel order, right after downloadBytes.
		this.uploadBytes = uploadBytes;
	}

	/**
	 * @return 返回 downloadPackets
	 */
	public String getDownloadPackets()
	{
		return downloadPackets;
	}

	/**
	 * @param downloadPackets 对downloadPackets进行赋值
	 */
	public void setDownloadPackets(String downloadPackets)
	{
		// Seventh string in the Parcel order.
		this.downloadPackets = downloadPackets;
	}

	/**
	 * @return 返回 uploadPackets
	 */
	public String getUploadPackets()
	{
		return uploadPackets;
	}

	/**
	 * @param uploadPackets 对uploadPackets进行赋值
	 */
	public void setUploadPackets(String uploadPackets)
	{
		// Eighth string in the Parcel order.
		this.uploadPackets = uploadPackets;
	}

	/**
	 * @return 返回 downloadLossPackets
	 */
	public String getDownloadLossPackets()
	{
		return downloadLossPackets;
	}

	/**
	 * @param downloadLossPackets 对downloadLossPackets进行赋值
	 */
	public void setDownloadLossPackets(String downloadLossPackets)
	{
		// Ninth string in the Parcel order.
		this.downloadLossPackets = downloadLossPackets;
	}

	/**
	 * @return 返回 uploadLossPackets
	 */
	public String getUploadLossPackets()
	{
		return uploadLossPackets;
	}

	/**
	 * @param uploadLossPackets 对uploadLossPackets进行赋值
	 */
	public void setUploadLossPackets(String uploadLossPackets)
	{
		// Tenth string in the Parcel order and the last of the packet counts.
		this.uploadLossPackets = uploadLossPackets;
	}

	/**
	 * @return 返回 uploadAverageSpeed
	 */
	public String getUploadAverageSpeed()
	{
		return uploadAverageSpeed;
	}

	/**
	 * @param uploadAverageSpeed 对uploadAverageSpeed进行赋值
	 */
	public void setUploadAverageSpeed(String uploadAverageSpeed)
	{
		// Twelfth string in the Parcel order, following downloadAverageSpeed.
		this.uploadAverageSpeed = uploadAverageSpeed;
	}

	/**
	 * @return 返回 downloadPeakSpeed
	 */
	public String getDownloadPeakSpeed()
	{
		return downloadPeakSpeed;
	}

	/**
	 * @param downloadPeakSpeed 对downloadPeakSpeed进行赋值
	 */
	public void setDownloadPeakSpeed(String downloadPeakSpeed)
	{
		// Thirteenth string in the Parcel order.
		this.downloadPeakSpeed = downloadPeakSpeed;
	}

	/**
	 * @return 返回 uploadPeakSpeed
	 */
	public String getUploadPeakSpeed()
	{
		return uploadPeakSpeed;
	}

	/**
	 * @param uploadPeakSpeed 对uploadPeakSpeed进行赋值
	 */
	public void setUploadPeakSpeed(String uploadPeakSpeed)
	{
		// Fourteenth string in the Parcel order.
		this.uploadPeakSpeed = uploadPeakSpeed;
	}

	/**
	 * @return 返回 downloadAverageLatency
	 */
	public String getDownloadAverageLatency()
	{
		return downloadAverageLatency;
	}

	/**
	 * @param downloadAverageLatency 对downloadAverageLatency进行赋值
	 */
	public void setDownloadAverageLatency(String downloadAverageLatency)
	{
		// Fifteenth string in the Parcel order.
		this.downloadAverageLatency = downloadAverageLatency;
	}

	/**
	 * @return 返回 uploadAverageLatency
	 */
	public String getUploadAverageLatency()
	{
		return uploadAverageLatency;
	}

	/**
	 * @param uploadAverageLatency 对uploadAverageLatency进行赋值
	 */
	public void setUploadAverageLatency(String uploadAverageLatency)
	{
		// Sixteenth string in the Parcel order.
		this.uploadAverageLatency = uploadAverageLatency;
	}

	/**
	 * @return 返回 uploadSpeedTestUrl
	 */
	public String getUploadSpeedTestUrl()
	{
		return uploadSpeedTestUrl;
	}

	/**
	 * @param uploadSpeedTestUrl 对uploadSpeedTestUrl进行赋值
	 */
	public void setUploadSpeedTestUrl(String uploadSpeedTestUrl)
	{
		// Seventeenth string in the Parcel order. The address is stored as text with no format
		// check.
		this.uploadSpeedTestUrl = uploadSpeedTestUrl;
	}

	/**
	 * @return 返回 downloadSpeedTestUrl
	 */
	public String getDownloadSpeedTestUrl()
	{
		return downloadSpeedTestUrl;
	}

	/**
	 * @param downloadSpeedTestUrl 对downloadSpeedTestUrl进行赋值
	 */
	public void setDownloadSpeedTestUrl(String downloadSpeedTestUrl)
	{
		// Eighteenth string in the Parcel order.
		this.downloadSpeedTestUrl = downloadSpeedTestUrl;
	}

	/**
	 * @return 返回 uploadSpeedTestResult
	 */
	public String getUploadSpeedTestResult()
	{
		return uploadSpeedTestResult;
	}

	/**
	 * @param uploadSpeedTestResult 对uploadSpeedTestResult进行赋值
	 */
	public void setUploadSpeedTestResult(String uploadSpeedTestResult)
	{
		// Nineteenth string in the Parcel order; the matching error code sits next.
		this.uploadSpeedTestResult = uploadSpeedTestResult;
	}

	/**
	 * @return 返回 uploadSpeedTestErrCode
	 */
	public String getUploadSpeedTestErrCode()
	{
		return uploadSpeedTestErrCode;
	}

	/**
	 * @param uploadSpeedTestErrCode 对uploadSpeedTestErrCode进行赋值
	 */
	public void setUploadSpeedTestErrCode(String uploadSpeedTestErrCode)
	{
		// Twentieth string in the Parcel order.
		this.uploadSpeedTestErrCode = uploadSpeedTestErrCode;
	}

	/**
	 * @return 返回 downloadSpeedTestResult
	 */
	public String getDownloadSpeedTestResult()
	{
		return downloadSpeedTestResult;
	}

	/**
	 * @param downloadSpeedTestResult 对downloadSpeedTestResult进行赋值
	 */
	public void setDownloadSpeedTestResult(String downloadSpeedTestResult)
	{
		// Twenty-first string in the Parcel order.
		this.downloadSpeedTestResult = downloadSpeedTestResult;
	}

	/**
	 * @return 返回 downloadSpeedTestErrCode
	 */
	public String getDownloadSpeedTestErrCode()
	{
		return downloadSpeedTestErrCode;
	}

	/**
	 * @param downloadSpeedTestErrCode 对downloadSpeedTestErrCode进行赋值
	 */
	public void setDownloadSpeedTestErrCode(String downloadSpeedTestErrCode)
	{
		// Twenty-second string in the Parcel order.
		this.downloadSpeedTestErrCode = downloadSpeedTestErrCode;
	}

	/**
	 * @return 返回 uploadLatencyResult
	 */
	public String getUploadLatencyResult()
	{
		return uploadLatencyResult;
	}

	/**
	 * @param uploadLatencyResult 对uploadLatencyResult进行赋值
	 */
	public void setUploadLatencyResult(String uploadLatencyResult)
	{
		// Twenty-third string in the Parcel order.
		this.uploadLatencyResult = uploadLatencyResult;
	}

	/**
	 * @return 返回 uploadLatencyErrCode
	 */
	public String getUploadLatencyErrCode()
	{
		return uploadLatencyErrCode;
	}

	/**
	 * @param uploadLatencyErrCode 对uploadLatencyErrCode进行赋值
	 */
	public void setUploadLatencyErrCode(String uploadLatencyErrCode)
	{
		// Twenty-fourth string in the Parcel order.
		this.uploadLatencyErrCode = uploadLatencyErrCode;
	}

	/**
	 * @return 返回 downloadLatencyResult
	 */
	public String getDownloadLatencyResult()
	{
		return downloadLatencyResult;
	}

	/**
	 * @param downloadLatencyResult 对downloadLatencyResult进行赋值
	 */
	public void setDownloadLatencyResult(String downloadLatencyResult)
	{
		// Twenty-fifth string in the Parcel order.
		this.downloadLatencyResult = downloadLatencyResult;
	}

	/**
	 * @return 返回 downloadLatencyErrCode
	 */
	public String getDownloadLatencyErrCode()
	{
		return downloadLatencyErrCode;
	}

	/**
	 * @param downloadLatencyErrCode 对downloadLatencyErrCode进行赋值
	 */
	public void setDownloadLatencyErrCode(String downloadLatencyErrCode)
	{
		// Twenty-sixth string in the Parcel order.
		this.downloadLatencyErrCode = downloadLatencyErrCode;
	}

	/**
	 * @return 返回 additionalInfoList
	 */
	public String getAdditionalInfoList()
	{
		return additionalInfoList;
	}

	/**
	 * @param additionalInfoList 对additionalInfoList进行赋值
	 */
	public void setAdditionalInfoList(String additionalInfoList)
	{
		// Last of the 27 strings in the Parcel order. The field holds a single String value.
		this.additionalInfoList = additionalInfoList;
	}

	/**
	 * @return 返回 uploadSpeedTestTool
	 */
	public UploadSpeedTestTool getUploadSpeedTestTool()
	{
		return uploadSpeedTestTool;
	}

	/**
	 * @param uploadSpeedTestTool 对uploadSpeedTestTool进行赋值
	 */
	public void setUploadSpeedTestTool(UploadSpeedTestTool uploadSpeedTestTool)
	{
		// Not written to the Parcel, so it is null on an instance rebuilt from one.
		this.uploadSpeedTestTool = uploadSpeedTestTool;
	}

	/**
	 * @return 返回 downloadSpeedTestTool
	 */
	public DownloadSpeedTestTool getDownloadSpeedTestTool()
	{
		return downloadSpeedTestTool;
	}

	/**
	 * @param downloadSpeedTestTool 对downloadSpeedTestTool进行赋值
	 */
	public void setDownloadSpeedTestTool(DownloadSpeedTestTool downloadSpeedTestTool)
	{
		// Like the upload tool, this value is left out of the Parcel.
		this.downloadSpeedTestTool = downloadSpeedTestTool;
	}

	/**
	 * @return 返回 uploadSpeedTestProtocol
	 */
	public UploadSpeedTestProtocal getUploadSpeedTestProtocol()
	{
		return uploadSpeedTestProtocol;
	}

	/**
	 * @param uploadSpeedTestProtocol 对uploadSpeedTestProtocol进行赋值
	 */
	public void setUploadSpeedTestProtocol(UploadSpeedTestProtocal uploadSpeedTestProtocol)
	{
		// Not parceled; it survives only while the same object is passed around in memory.
		this.uploadSpeedTestProtocol = uploadSpeedTestProtocol;
	}

	/**
	 * @return 返回 downloadSpeedTestProtocol
	 */
	public DownloadSpeedTestProtocal getDownloadSpeedTestProtocol()
	{
		return downloadSpeedTestProtocol;
	}

	/**
	 * @param downloadSpeedTestProtocol 对downloadSpeedTestProtocol进行赋值
	 */
	public void setDownloadSpeedTestProtocol(DownloadSpeedTestProtocal downloadSpeedTestProtocol)
	{
		// Not parceled, so a copy read from a Parcel has no download protocol.
		this.downloadSpeedTestProtocol = downloadSpeedTestProtocol;
	}

	/**
	 * @return 返回 uploadSpeedTestSwitch
	 */
	public UploadSpeedTestSwitch getUploadSpeedTestSwitch()
	{
		return uploadSpeedTestSwitch;
	}

	/**
	 * @param uploadSpeedTestSwitch 对uploadSpeedTestSwitch进行赋值
	 */
	public void setUploadSpeedTestSwitch(UploadSpeedTestSwitch uploadSpeedTestSwitch)
	{
		// Not written by writeToParcel.
		this.uploadSpeedTestSwitch = uploadSpeedTestSwitch;
	}

	/**
	 * @return 返回 downloadSpeedTestSwitch
	 */
	public DownloadSpeedTestSwitch getDownloadSpeedTestSwitch()
	{
		return downloadSpeedTestSwitch;
	}

	/**
	 * @param downloadSpeedTestSwitch 对downloadSpeedTestSwitch进行赋值
	 */
	public void setDownloadSpeedTestSwitch(DownloadSpeedTestSwitch downloadSpeedTestSwitch)
	{
		// Not written by writeToParcel, so it is null after a Parcel round trip.
		this.downloadSpeedTestSwitch = downloadSpeedTestSwitch;
	}

	/**
	 * @return 返回 uploadLatencyTool
	 */
	public UploadLatencyTool getUploadLatencyTool()
	{
		return uploadLatencyTool;
	}

	/**
	 * @param uploadLatencyTool 对uploadLatencyTool进行赋值
	 */
	public void setUploadLatencyTool(UploadLatencyTool uploadLatencyTool)
	{
		// Left out of the Parcel, like the other latency settings.
		this.uploadLatencyTool = uploadLatencyTool;
	}

	/**
	 * @return 返回 downloadLatencyTool
	 */
	public DownloadLatencyTool getDownloadLatencyTool()
	{
		return downloadLatencyTool;
	}

	/**
	 * @param downloadLatencyTool 对downloadLatencyTool进行赋值
	 */
	public void setDownloadLatencyTool(DownloadLatencyTool downloadLatencyTool)
	{
		// Left out of the Parcel.
		this.downloadLatencyTool = downloadLatencyTool;
	}

	/**
	 * @return 返回 uploadLatencyProtocol
	 */
	public UploadLatencyProtocal getUploadLatencyProtocol()
	{
		return uploadLatencyProtocol;
	}

	/**
	 * @param uploadLatencyProtocol 对uploadLatencyProtocol进行赋值
	 */
	public void setUploadLatencyProtocol(UploadLatencyProtocal uploadLatencyProtocol)
	{
		// Not parceled; it is null on a rebuilt copy.
		this.uploadLatencyProtocol = uploadLatencyProtocol;
	}

	/**
	 * @return 返回 downloadLatencyProtocol
	 */
	public DownloadLatencyProtocal getDownloadLatencyProtocol()
	{
		return downloadLatencyProtocol;
	}

	/**
	 * @param downloadLatencyProtocol 对downloadLatencyProtocol进行赋值
	 */
	public void setDownloadLatencyProtocol(DownloadLatencyProtocal downloadLatencyProtocol)
	{
		// Not parceled; it is null on a rebuilt copy.
		this.downloadLatencyProtocol = downloadLatencyProtocol;
	}

	/**
	 * @return 返回 uploadLatencySwitch
	 */
	public UploadLatencySwitch getUploadLatencySwitch()
	{
		return uploadLatencySwitch;
	}

	/**
	 * @param uploadLatencySwitch 对uploadLatencySwitch进行赋值
	 */
	public void setUploadLatencySwitch(UploadLatencySwitch uploadLatencySwitch)
	{
		// Not written to the Parcel.
		this.uploadLatencySwitch = uploadLatencySwitch;
	}

	/**
	 * @return 返回 downloadLatencySwitch
	 */
	public DownloadLatencySwitch getDownloadLatencySwitch()
	{
		return downloadLatencySwitch;
	}

	/**
	 * @param downloadLatencySwitch 对downloadLatencySwitch进行赋值
	 */
	public void setDownloadLatencySwitch(DownloadLatencySwitch downloadLatencySwitch)
	{
		// Not written to the Parcel, the last of the enum fields that stay in memory only.
		this.downloadLatencySwitch = downloadLatencySwitch;
	}

	/**<默认构造函数>
	 */
	public SegmentTestSpeedSubRecordInfo()
	{
		// Every field starts null; nothing is preset here.
		super();
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	public int describeContents()
	{
		// Returns 0 because only strings are written and no file descriptors are placed in the
		// Parcel.
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		// Writes strings in a fixed order that the Parcel constructor reads back one for one.
		// Adding a field means inserting it at the same position on both sides, or every later
		// field shifts.
		paramParcel.writeString(subRecordId);
		paramParcel.writeString(sourceDevice);
		paramParcel.writeString(targetDevice);
		paramParcel.writeString(duration);
		paramParcel.writeString(downloadBytes);
		paramParcel.writeString(uploadBytes);
		paramParcel.writeString(downloadPackets);
		paramParcel.writeString(uploadPackets);
		paramParcel.writeString(downloadLossPackets);
		paramParcel.writeString(uploadLossPackets);
		paramParcel.writeString(downloadAverageSpeed);
		paramParcel.writeString(uploadAverageSpeed);
		paramParcel.writeString(downloadPeakSpeed);
		paramParcel.writeString(uploadPeakSpeed);
		paramParcel.writeString(downloadAverageLatency);
		paramParcel.writeString(uploadAverageLatency);
		paramParcel.writeString(uploadSpeedTestUrl);
		paramParcel.writeString(downloadSpeedTestUrl);
		paramParcel.writeString(uploadSpeedTestResult);
		paramParcel.writeString(uploadSpeedTestErrCode);
		paramParcel.writeString(downloadSpeedTestResult);
		paramParcel.writeString(downloadSpeedTestErrCode);
		paramParcel.writeString(uploadLatencyResult);
		paramParcel.writeString(uploadLatencyErrCode);
		paramParcel.writeString(downloadLatencyResult);
		paramParcel.writeString(downloadLatencyErrCode);
		// 27 strings are written in all; time, range and the enum fields are not.
		paramParcel.writeString(additionalInfoList);
	}
	
	/**
	 * The record classes' createTypedArrayList calls use this creator to rebuild each sub-result
	 * in a list.
	 */
	public static final Parcelable.Creator<SegmentTestSpeedSubRecordInfo> CREATOR = new Parcelable.Creator<SegmentTestSpeedSubRecordInfo>()
	{
		public SegmentTestSpeedSubRecordInfo createFromParcel(Parcel paramParcel)
		{
			return new SegmentTestSpeedSubRecordInfo(paramParcel);
		}

		public SegmentTestSpeedSubRecordInfo[] newArray(int paramInt)
		{
			// Returns an array of the given size whose slots are all null.
			return new SegmentTestSpeedSubRecordInfo[paramInt];
		}
	};
	
	protected SegmentTestSpeedSubRecordInfo(Parcel paramParcel)
	{
		// Reads the 27 strings in writeToParcel's order. Fields not read here keep their default
		// null.
		subRecordId = paramParcel.readString();
		sourceDevice = paramParcel.readString();
		targetDevice = paramParcel.readString();
		duration = paramParcel.readString();
		downloadBytes = paramParcel.readString();
		uploadBytes = paramParcel.readString();
		downloadPackets = paramParcel.readString();
		uploadPackets = paramParcel.readString();
		downloadLossPackets = paramParcel.readString();
		uploadLossPackets = paramParcel.readString();
		downloadAverageSpeed = paramParcel.readString();
		uploadAverageSpeed = paramParcel.readString();
		downloadPeakSpeed = paramParcel.readString();
		uploadPeakSpeed = paramParcel.readString();
		downloadAverageLatency = paramParcel.readString();
		uploadAverageLatency = paramParcel.readString();
		uploadSpeedTestUrl = paramParcel.readString();
		downloadSpeedTestUrl = paramParcel.readString();
		uploadSpeedTestResult = paramParcel.readString();
		uploadSpeedTestErrCode = paramParcel.readString();
		downloadSpeedTestResult = paramParcel.readString();
		downloadSpeedTestErrCode = paramParcel.readString();
		uploadLatencyResult = paramParcel.readString();
		uploadLatencyErrCode = paramParcel.readString();
		downloadLatencyResult = paramParcel.readString();
		downloadLatencyErrCode = paramParcel.readString();
		// Reading stops here, matching the last string written, so the Parcel position sits after
		// this object for whatever the caller reads next.
		additionalInfoList = paramParcel.readString();
	}
}
