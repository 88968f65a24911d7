/*
 * Carries a traceroute outcome, made of a status and its text output, through an Android Parcel.
 * writeToParcel writes the status with writeValue and then the text, and CREATOR reads them back
 * in that order with the matching calls.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * traceroute检测结果
 * 
 * 
 */
public class TracerouteResult implements Parcelable
{
    /** CREATOR */
    public static final Parcelable.Creator<TracerouteResult> CREATOR = new Creator<TracerouteResult>()
    {
        @Override
        public TracerouteResult createFromParcel(Parcel source)
        {
            TracerouteResult res = new TracerouteResult();
            // readValue mirrors writeValue, so a null status written by writeToParcel comes back
            // as null.
            res.setTraceStatus((TraceStatus) source.readValue(TraceStatus.class.getClassLoader()));
            res.setTraceResult(source.readString());
            return res;
        }

        @Override
        public TracerouteResult[] newArray(int size)
        {
            return new TracerouteResult[size];
        }
    };

    /** 请求状态 */
    private TraceStatus traceStatus;

    /** traceroute结果 */
    private String traceResult;

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * 获取 traceResult
     * 
     * @return traceResult
     */
    public String getTraceResult()
    {
        return traceResult;
    }

    /**
     * 获取 traceStatus
     * 
     * @return traceStatus
     */
    public TraceStatus getTraceStatus()
    {
        return traceStatus;
    }

    /**
     * 设置traceResult
     * 
     * @param traceResult
     *            traceResult
     */
    public void setTraceResult(String traceResult)
    {
        this.traceResult = traceResult;
    }

    /**
     * 设置traceStatus
     * 
     * @param traceStatus
     *            traceStatus
     */
    public void setTraceStatus(TraceStatus traceStatus)
    {
        this.traceStatus = traceStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The status must come before the text to match createFromParcel.
        dest.writeValue(traceStatus);
        dest.writeString(traceResult);
    }
}
