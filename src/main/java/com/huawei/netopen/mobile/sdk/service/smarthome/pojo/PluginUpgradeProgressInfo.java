/*
 * Reports plugin upgrade progress: whether the upgrade succeeded, failed or is still running,
 * whether it targets an app package or a gateway-side plugin package, a total and a current
 * progress value, and the name of the plugin being handled. It is a plain value object passed as a
 * Parcelable, and writeToParcel and createFromParcel keep the same field order.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件升级进度信息实体
 * 
 */
public class PluginUpgradeProgressInfo implements Parcelable
{
    /** 升级结果状态枚举 */
    public enum UpgradeStatus
    {
        /** 成功 */
        SUCCESSED,
        
        /** 失败 */
        FAILED,
        
        /** 升级中 */
        PROCESSING
    }
    
    /** 升级类型枚举 */
    public enum UpgradeType
    {
        /** 应用包 */
        APP,
        /** 网关侧插件包 */
        GATEWAY
    }
    
    /** 升级状态 */
    private UpgradeStatus upgradeStatus;
    
    /** 升级类型 */
    private UpgradeType upgradeType;
    
    /** 总进度 */
    private int total;
    
    /** 当前进度 */
    private int current;
    
    /**当前插件名称*/
    private String currentName;
    
    @Override
    public int describeContents()
    {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
    
    public int getCurrent()
    {
        return current;
    }
    public String getCurrentName()
    {
        return currentName;
    }
    
    public int getTotal()
    {
        return total;
    }
    
    public UpgradeStatus getUpgradeStatus()
    {
        return upgradeStatus;
    }
    
    public UpgradeType getUpgradeType()
    {
        return upgradeType;
    }
    
    public void setCurrent(int current)
    {
        this.current = current;
    }
    
    public void setCurrentName(String currentName)
    {
        this.currentName = currentName;
    }
    
    public void setTotal(int total)
    {
        this.total = total;
    }
    
    public void setUpgradeStatus(UpgradeStatus upgradeStatus)
    {
        this.upgradeStatus = upgradeStatus;
    }
    
    public void setUpgradeType(UpgradeType upgradeType)
    {
        this.upgradeType = upgradeType;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue tags each enum with its type and accepts null, so an unset status or type
        // comes back as null after the round trip.
        dest.writeValue(upgradeStatus);
        dest.writeValue(upgradeType);
        // total and current are copied as given; nothing here keeps current within 0 to total.
        dest.writeInt(total);
        dest.writeInt(current);
        dest.writeString(currentName);
    }
    
    public static final Parcelable.Creator<PluginUpgradeProgressInfo> CREATOR = new Creator<PluginUpgradeProgressInfo>()
    {
        
        @Override
        public PluginUpgradeProgressInfo createFromParcel(Parcel source)
        {
            PluginUpgradeProgressInfo info = new PluginUpgradeProgressInfo();
            // Reads must follow the write order exactly: status, type, total, current, name; the
            // casts throw ClassCastException if the parcel holds other types at these positions.
            info.setUpgradeStatus((UpgradeStatus)source.readValue(UpgradeStatus.class.getClassLoader()));
            info.setUpgradeType((UpgradeType)source.readValue(UpgradeType.class.getClassLoader()));
            info.setTotal(source.readInt());
            info.setCurrent(source.readInt());
            info.setCurrentName(source.readString());
            return info;
        }
        
        @Override
        public PluginUpgradeProgressInfo[] newArray(int size)
        {
            return new PluginUpgradeProgressInfo[size];
        }
    };
    
    /**
     * 创建一个新实例，PluginUpgradeProgressInfo.java
     * 
     */
    public PluginUpgradeProgressInfo()
    {
    }
    
}
