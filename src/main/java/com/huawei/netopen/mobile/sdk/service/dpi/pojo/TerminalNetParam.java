/*
 * Carries a terminal network quality request: the AP or STA MAC, a StatFilter, the chosen
 * TerminalNetShowOption values, and extra option names as strings. It parcels in a fixed order,
 * MAC first, which the Parcel constructor reads back the same way.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * AP 或 STA 终端网络质量查询请求参数
 */
public class TerminalNetParam implements Parcelable
{
    /**
     * Delegates to the protected constructor, which holds the read order.
     */
    public static final Parcelable.Creator<TerminalNetParam> CREATOR = new Parcelable.Creator<TerminalNetParam>()
    {

        @Override
        public TerminalNetParam createFromParcel(Parcel source)
        {
            return new TerminalNetParam(source);
        }

        @Override
        public TerminalNetParam[] newArray(int size)
        {
            return new TerminalNetParam[size];
        }

    };

    /**
     * 查询条件
     */
    private StatFilter statFilter;

    /**
     * 要查询结果选项
     */
    private List<TerminalNetShowOption> terminalNetShowOptions;

    /**
     * 设备mac
     */
    private String apOrSTAMac;

    /**
     * 要查询的终端信息
     */
    private List<String> moreShowOptions = new ArrayList<String>();

    public TerminalNetParam()
    {
    }

    /**
     * Reads apOrSTAMac, statFilter, the option list and then the string list; HomeNetworkParam has
     * no MAC entry, so the two parcel layouts are not interchangeable.
     */
    protected TerminalNetParam(Parcel in)
    {
        this.apOrSTAMac = in.readString();
        // StatFilter's class loader lets the nested parcelable be resolved through its CREATOR.
        this.statFilter = in.readParcelable(StatFilter.class.getClassLoader());
        // readArrayList returns a raw list, so its element type is not checked at assignment.
        this.terminalNetShowOptions = in.readArrayList(TerminalNetShowOption.class.getClassLoader());
        this.moreShowOptions = in.createStringArrayList();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.apOrSTAMac);
        dest.writeParcelable(this.statFilter, flags);
        dest.writeList(this.terminalNetShowOptions);
        // moreShowOptions starts as an empty list, so a fresh instance writes an empty list; a
        // null set through the setter is read back as null.
        dest.writeStringList(this.moreShowOptions);
    }

    public String getApOrSTAMac()
    {
        return apOrSTAMac;
    }

    public List<String> getMoreShowOptions()
    {
        return moreShowOptions;
    }

    public StatFilter getStatFilter()
    {
        return statFilter;
    }

    public List<TerminalNetShowOption> getTerminalNetShowOptions()
    {
        return terminalNetShowOptions;
    }

    public void setApOrSTAMac(String apOrSTAMac)
    {
        this.apOrSTAMac = apOrSTAMac;
    }

    public void setMoreShowOptions(List<String> moreShowOptions)
    {
        this.moreShowOptions = moreShowOptions;
    }

    public void setStatFilter(StatFilter statFilter)
    {
        this.statFilter = statFilter;
    }

    public void setTerminalNetShowOptions(List<TerminalNetShowOption> terminalNetShowOptions)
    {
        this.terminalNetShowOptions = terminalNetShowOptions;
    }
}
