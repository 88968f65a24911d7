/*
 * Holds a scene time period: start and stop time strings plus a set of weekdays, which is
 * converted to and from a comma-separated string of numbers. getWeekDays joins the enum ordinals,
 * while setWeekDays rebuilds the set by appending each number to the prefix DAY_OF_WEEK_ and
 * looking the constant up by name. Parcelling writes the two times, then a count, then each day's
 * ordinal, and the Parcel constructor reads them back in that order.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment.DAY_OF_WEEK;

import java.util.HashSet;
import java.util.Set;

/**
 * 创建场景时间段对象
 * 
 * 
 */
public class PeriodTime implements Parcelable
{
    // 开始时间
    private String startTime;
    
    // 结束时间
    private String stopTime;
    
    // 星期列表
    private Set<DAY_OF_WEEK> weekDayList;
    
    /**
     * @return the startTime
     */
    public String getStartTime()
    {
        return startTime;
    }
    
    /**
     * @return the stopTime
     */
    public String getStopTime()
    {
        return stopTime;
    }
    
    /**
     * @return the weekDayList
     */
    public Set<DAY_OF_WEEK> getWeekDayList()
    {
        return weekDayList;
    }
    
    /**
     * 获取星期列表字符串，星期列表以,分开
     * 
     * @return 以,分隔的星期序号字符串
     */
    public String getWeekDays()
    {
        // Because weekDayList is a HashSet, the order of the numbers in the result is not fixed; a
        // set holding constants with ordinals 1 and 3 gives "1,3" or "3,1", and a null or empty
        // set gives an empty string.
        StringBuffer buff = new StringBuffer();
        
        // 遍历列表，把星期值取出加入，并以,分隔
        if (weekDayList != null)
        for (DAY_OF_WEEK day : weekDayList)
        {
            buff.append(day.ordinal() + ",");
        }
        // 若字符不为空，则去掉最右边的,，其余的直接返回
        String retStr = buff.toString();
        if (!StringUtils.isEmpty(retStr))
        {
            // Drops the comma added after the last ordinal, so "1,3," becomes "1,3".
            retStr = retStr.substring(0, buff.length() - 1);
        }
        return retStr;
    }
    
    /**
     * @param startTime the startTime to set
     */
    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
    
    /**
     * @param stopTime the stopTime to set
     */
    public void setStopTime(String stopTime)
    {
        this.stopTime = stopTime;
    }
    
    /**
     * 将以,分隔的星期字符串解析为星期列表
     * 
     * @param weekDays
     *            传入被逗号隔开的星期数字字符串
     */
    public void setWeekDays(String weekDays)
    {
        // 准备星期集合
        Set<DAY_OF_WEEK> wdList = new HashSet<DAY_OF_WEEK>();
        
        // 传入字符串必须不为空
        if (!StringUtils.isEmpty(weekDays))
        {
            // Each part is used exactly as split, so a space around a comma or a number with no
            // matching constant makes DAY_OF_WEEK.valueOf throw IllegalArgumentException before
            // weekDayList is replaced; repeated numbers collapse into one set entry.
            String[] temp = weekDays.split(",");
            
            for (String s : temp)
            {
                wdList.add(DAY_OF_WEEK.valueOf("DAY_OF_WEEK_".concat(s)));
            }
        }
        // The set is replaced even for null or empty input, which leaves an empty set rather than
        // null.
        weekDayList = wdList;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(startTime);
        dest.writeString(stopTime);
        if (weekDayList != null)
        {
            // The count comes first so the reader knows how many ordinals follow; a null set is
            // written as count 0.
            dest.writeInt(weekDayList.size());
            for (DAY_OF_WEEK dayOfWeek : weekDayList)
            {
                dest.writeInt(dayOfWeek.ordinal());
            }
        }
        else
        {
            dest.writeInt(0);
        }
    }
    
    public static final Parcelable.Creator<PeriodTime> CREATOR = new Creator<PeriodTime>()
    {
        @Override
        public PeriodTime createFromParcel(Parcel source)
        {
            return new PeriodTime(source);
        }
        
        @Override
        public PeriodTime[] newArray(int size)
        {
            return new PeriodTime[size];
        }
    };
    
    /**
     * Constructor - default constructor
     */
    public PeriodTime()
    {
    }
    
    /**
     * 从Parcel中取出数据
     * 
     * @param source
     */
    protected PeriodTime(Parcel source)
    {
        this.startTime = source.readString();
        this.stopTime = source.readString();
        int size = source.readInt();
        Set<DAY_OF_WEEK> dayOfWeeks = new HashSet<DAY_OF_WEEK>();
        for (int i = 0; i < size; i++)
        {
            // Each int is an ordinal from writeToParcel mapped back by indexing values(), so the
            // writer and reader must share the same enum order; a null set from the sender arrives
            // here as an empty set.
            dayOfWeeks.add(DAY_OF_WEEK.values()[source.readInt()]);
        }
        this.weekDayList = dayOfWeeks;
    }
    
}
