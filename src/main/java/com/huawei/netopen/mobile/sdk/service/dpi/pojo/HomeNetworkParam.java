/*
 * Carries the request for gateway network quality: a StatFilter with cycle and time range, the
 * chosen HomeNetWorkShowOption values, and extra option names as free strings. It is parcelled and
 * read back in one fixed order.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取网关网络质量-请求参数
 */
public class HomeNetworkParam implements Parcelable
{
    /**
     * Delegates to the protected constructor, so the read logic stays next to the field order it
     * must match.
     */
    public static final Parcelable.Creator<HomeNetworkParam> CREATOR = new Parcelable.Creator<HomeNetworkParam>()
    {
        @Override
        public HomeNetworkParam createFromParcel(Parcel source)
        {
            return new HomeNetworkParam(source);
        }

        @Override
        public HomeNetworkParam[] newArray(int size)
        {
            return new HomeNetworkParam[size];
        }
    };

    /**
     * 查询条件
     */
    private StatFilter statFilter;

    /**
     * 查询分用户设置结果选项
     */
    private List<HomeNetWorkShowOption> homeNetWorkShowOptions;

    /**
     * 更多查询结果选项
     */
    private List<String> moreShowOptions = new ArrayList<>();

    public HomeNetworkParam()
    {
    }

    /**
     * Reads statFilter, the option list and the string list in the order writeToParcel writes
     * them; changing the order misreads every later value.
     */
    protected HomeNetworkParam(Parcel in)
    {
        this.statFilter = in.readParcelable(StatFilter.class.getClassLoader());
        // readArrayList returns a raw list, and the enum entries are resolved through the given
        // class loader.
        this.homeNetWorkShowOptions = in.readArrayList(HomeNetWorkShowOption.class.getClassLoader());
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
        dest.writeParcelable(this.statFilter, flags);
        dest.writeList(this.homeNetWorkShowOptions);
        // A fresh instance writes an empty list here because moreShowOptions starts empty; after
        // setMoreShowOptions(null) the reader gets null.
        dest.writeStringList(this.moreShowOptions);
    }

    public List<HomeNetWorkShowOption> getHomeNetWorkShowOptions()
    {
        return homeNetWorkShowOptions;
    }

    public List<String> getMoreShowOptions()
    {
        return moreShowOptions;
    }

    public StatFilter getStatFilter()
    {
        return statFilter;
    }

    public void setHomeNetWorkShowOptions(List<HomeNetWorkShowOption> homeNetWorkShowOptions)
    {
        this.homeNetWorkShowOptions = homeNetWorkShowOptions;
    }

    public void setMoreShowOptions(List<String> moreShowOptions)
    {
        this.moreShowOptions = moreShowOptions;
    }

    public void setStatFilter(StatFilter statFilter)
    {
        this.statFilter = statFilter;
    }
}
