package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/*
 * 
 * 插件列表    Item
 * 
 * 
 */
public class PluginListItem implements Parcelable, Serializable
{
    
    private static final String logTag = PluginListItem.class.getName();
    
    // 区分该类是否为插件
    private int isPlugin = 0;
    
    // 应用编目类型
    private String cataLogType;
    
    // 应用图标
    private Bitmap appIcon = null;
    
    // 应用名称
    private String appName;
    
    // 插件图片
    private String pluginImg;
    
    // 插件名称
    private String pluginName;
    
    // 插件符号名
    private String symbolicName;
    
    // 插件最新版本
    private String newVersion;
    
    // 插件完整下载地址
    private String downloadURL;
    
    // 插件是否需要更新
    private boolean needUpdate = false;
    
    // 插件是否已安装
    private int isInstalled = 0;
    
    // 插件安装状态
    private int installState = 0;
    
    // ONT插件安装状态
    private String ontPluginState = null;
    
    // 是否是ONT插件下载
    private boolean nativePluginDownloadFlag = false;
    
    // 应用类型
    private String pluginType;
    
    // 终端插件类型
    private String nativeType;
    
    // 是否免费
    private int isFree = 0;
    
    /**
     * 创建一个新实例，PluginListItem.java
     * 
     */
    public PluginListItem()
    {
    }
    
    /** 
     * {@inheritDoc}
     * 
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * @return the appIcon
     */
    public Bitmap getAppIcon()
    {
        return appIcon;
    }
    
    /**
     * @return the appName
     */
    public String getAppName()
    {
        return appName;
    }
    
    /**
     * @return the cataLogType
     */
    public String getCataLogType()
    {
        return cataLogType;
    }
    
    /**
     * @return the downloadURL
     */
    public String getDownloadURL()
    {
        return downloadURL;
    }
    
    /**
     * @return the isFree
     */
    public int getIsFree()
    {
        return isFree;
    }
    
    /**
     * @return the isInstalled
     */
    public int getIsInstalled()
    {
        return isInstalled;
    }
    
    /**
     * @return the isPlugin
     */
    public int getIsPlugin()
    {
        return isPlugin;
    }
    
    /**
     * @return the nativeType
     */
    public String getNativeType()
    {
        return nativeType;
    }
    
    /**
     * @return the newVersion
     */
    public String getNewVersion()
    {
        return newVersion;
    }
    
    /**
     * @return the ontPluginState
     */
    public String getOntPluginState()
    {
        return ontPluginState;
    }
    
    /**
     * @return the pluginName
     */
    public String getPluginName()
    {
        return pluginName;
    }
    
    /**
     * @return the pluginType
     */
    public String getPluginType()
    {
        return pluginType;
    }
    
    /**
     * @return the installState
     */
    public int getState()
    {
        return installState;
    }
    
    /**
     * @return the symbolicName
     */
    public String getSymbolicName()
    {
        return symbolicName;
    }
    
    /**
     * @return the bitmap decoded from the Base64 pluginImg
     */
    public Bitmap getmImageView()
    {
        Bitmap bmp = null;
        InputStream inputStream;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sample size 2 halves width and height, so a 200 by 200 image decodes as 100 by 100.
            options.inSampleSize = 2;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Decoding runs on pluginImg as set by setPluginImg or setmImageView; only IOException
            // is caught, so other failures propagate to the caller.
            inputStream = new ByteArrayInputStream(Base64Util.decode(pluginImg));
            bmp = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        }
        catch (IOException e)
        {
            Logger.error(logTag, "", e);
        }
        
        // Null when decoding fails.
        return bmp;
    }
    
    /**
     * @return the pluginName
     */
    public String getmTextView()
    {
        return pluginName;
    }
    
    /**
     * @return the nativePluginDownloadFlag
     */
    public boolean isNativePluginDownloadFlag()
    {
        return nativePluginDownloadFlag;
    }
    
    /**
     * @return the needUpdate
     */
    public boolean isNeedUpdate()
    {
        return needUpdate;
    }
    
    /**
     * @param appIcon the appIcon to set
     */
    public void setAppIcon(Bitmap appIcon)
    {
        this.appIcon = appIcon;
    }
    
    /**
     * @param appName the appName to set
     */
    public void setAppName(String appName)
    {
        this.appName = appName;
    }
    
    /**
     * @param cataLogType the cataLogType to set
     */
    public void setCataLogType(String cataLogType)
    {
        this.cataLogType = cataLogType;
    }
    
    /**
     * @param downloadURL the downloadURL to set
     */
    public void setDownloadURL(String downloadURL)
    {
        this.downloadURL = downloadURL;
    }
    
    /**
     * @param installState the installState to set
     */
    public void setInstallState(int installState)
    {
        this.installState = installState;
    }
    
    /**
     * @param isFree the isFree to set
     */
    public void setIsFree(int isFree)
    {
        this.isFree = isFree;
    }
    
    /**
     * @param isInstalled the isInstalled to set
     */
    public void setIsInstalled(int isInstalled)
    {
        this.isInstalled = isInstalled;
    }
    
    /**
     * @param isPlugin the isPlugin to set
     */
    public void setIsPlugin(int isPlugin)
    {
        this.isPlugin = isPlugin;
    }
    
    /**
     * @param nativePluginDownloadFlag the nativePluginDownloadFlag to set
     */
    public void setNativePluginDownloadFlag(boolean nativePluginDownloadFlag)
    {
        this.nativePluginDownloadFlag = nativePluginDownloadFlag;
    }
    
    /**
     * @param nativeType the nativeType to set
     */
    public void setNativeType(String nativeType)
    {
        this.nativeType = nativeType;
    }
    
    /**
     * @param needUpdate the needUpdate to set
     */
    public void setNeedUpdate(boolean needUpdate)
    {
        this.needUpdate = needUpdate;
    }
    
    /**
     * @param needUpdate the needUpdate to set
     * @param newVersion the newVersion
     */
    public void setNeedUpdate(boolean needUpdate, String newVersion)
    {
        this.needUpdate = needUpdate;
        this.newVersion = newVersion;
    }
    
    /**
     * @param newVersion the newVersion to set
     */
    public void setNewVersion(String newVersion)
    {
        this.newVersion = newVersion;
    }
    
    /**
     * @param ontPluginState the ontPluginState to set
     */
    public void setOntPluginState(String ontPluginState)
    {
        this.ontPluginState = ontPluginState;
    }
    
    /**
     * @param pluginImg the pluginImg to set
     */
    public void setPluginImg(String pluginImg)
    {
        this.pluginImg = pluginImg;
    }
    
    /**
     * @param pluginName the pluginName to set
     */
    public void setPluginName(String pluginName)
    {
        this.pluginName = pluginName;
    }
    
    /**
     * @param pluginType the pluginType to set
     */
    public void setPluginType(String pluginType)
    {
        this.pluginType = pluginType;
    }
    
    /**
     * @param state the installState to set
     */
    public void setState(int state)
    {
        // Writes the same field as setInstallState; getState reads it.
        installState = state;
    }
    
    /**
     * @param symbolicName the symbolicName to set
     */
    public void setSymbolicName(String symbolicName)
    {
        this.symbolicName = symbolicName;
    }
    
    /**
     * @param pluginImg the pluginImg to set
     */
    public void setmImageView(String pluginImg)
    {
        // Same field as setPluginImg.
        this.pluginImg = pluginImg;
    }
    
    /**
     * @param pluginName the pluginName to set
     */
    public void setmTextView(String pluginName)
    {
        // Same field as setPluginName.
        this.pluginName = pluginName;
    }
    
    /** 
     * {@inheritDoc}
     * 
     */
    @Override
    public String toString()
    {
        StringBuffer strbuffer = new StringBuffer("");
        
        // Always yields an empty string.
        strbuffer.append("");
        
        return strbuffer.toString();
    }
    
    /** 
     * {@inheritDoc}
     * 
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(cataLogType);
        // appIcon may be null; writeParcelable records a null marker that the reader honours.
        out.writeParcelable(appIcon, flags);
        out.writeString(appName);
        out.writeString(pluginImg);
        out.writeString(pluginName);
        out.writeString(symbolicName);
        // Booleans travel as ints, read back with != 0.
        out.writeInt(needUpdate ? 1 : 0);
        out.writeString(this.newVersion);
        out.writeInt(isInstalled);
        out.writeInt(installState);
        out.writeInt(isFree);
        out.writeInt(isPlugin);
        out.writeString(pluginType);
        out.writeString(nativeType);
        out.writeString(downloadURL);
        out.writeInt(nativePluginDownloadFlag ? 1 : 0);
        // Every write here must stay in step with createFromParcel, which reads the same fields in
        // the same order; isPlugin through ontPluginState follow the int and string sequence
        // exactly.
        out.writeString(ontPluginState);
    }
    
    /** 
     * 从Parcel中创建PluginListItem
     * 
     */
    public static final Parcelable.Creator<PluginListItem> CREATOR = new Parcelable.Creator<PluginListItem>()
    {
        @Override
        public PluginListItem createFromParcel(Parcel in)
        {
            final PluginListItem pluginListItem = new PluginListItem();
            pluginListItem.setCataLogType(in.readString());
            // Reads the bitmap block written by writeParcelable, so it must stay second.
            pluginListItem.setAppIcon((Bitmap) in.readParcelable(Bitmap.class.getClassLoader()));
            pluginListItem.setAppName(in.readString());
            pluginListItem.setPluginImg(in.readString());
            pluginListItem.setPluginName(in.readString());
            pluginListItem.setSymbolicName(in.readString());
            pluginListItem.setNeedUpdate(in.readInt() != 0);
            pluginListItem.setNewVersion(in.readString());
            pluginListItem.setIsInstalled(in.readInt());
            pluginListItem.setInstallState(in.readInt());
            pluginListItem.setIsFree(in.readInt());
            pluginListItem.setIsPlugin(in.readInt());
            pluginListItem.setPluginType(in.readString());
            pluginListItem.setNativeType(in.readString());
            pluginListItem.setDownloadURL(in.readString());
            pluginListItem.setNativePluginDownloadFlag(in.readInt() != 0);
            pluginListItem.setOntPluginState(in.readString());
            
            return pluginListItem;
        }
        
        @Override
        public PluginListItem[] newArray(int size)
        {
            return new PluginListItem[size];
        }
    };
}
