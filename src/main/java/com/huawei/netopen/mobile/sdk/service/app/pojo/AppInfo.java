package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AppInfo
 * 
 */
public class AppInfo implements Parcelable
{
    private String appId;
    
    private String name;
    
    private String title;
    
    private String image;
    
    private boolean installStatus;
    
    private boolean needUpgrade;
    
    private boolean buyStatus;
    
    private boolean free;
    
    /**
     * @return the value of appId
     * 
     */
    public String getAppId() {
        return appId;
    }
    
    /**
     * @return the value of image
     * 
     */
    public String getImage() {
        return image;
    }
    
    /**
     * @return the value of name
     * 
     */
    public String getName() {
        return name;
    }
    
    /**
     * @return the value of title
     * 
     */
    public String getTitle() {
        return title;
    }
    
    /**
     * @return the value of isBuyStatus
     * 
     */
    public boolean isBuyStatus() {
        return buyStatus;
    }
    
    /**
     * @return the value of isFree
     * 
     */
    public boolean isFree() {
        return free;
    }
    
    /**
     * @return the value of isInstallStatus
     * 
     */
    public boolean isInstallStatus() {
        return installStatus;
    }
    
    public boolean isNeedUpgrade() {
        return needUpgrade;
    }
    
    /**
     * @param appId
     *            the value of appId to set
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }
    
    /**
     * @param isBuyStatus
     *            the value of isBuyStatus to set
     */
    public void setBuyStatus(boolean isBuyStatus) {
        this.buyStatus = isBuyStatus;
    }
    
    /**
     * @param isFree
     *            the value of isFree to set
     */
    public void setFree(boolean isFree) {
        this.free = isFree;
    }
    
    /**
     * @param image
     *            the value of image to set
     */
    public void setImage(String image) {
        this.image = image;
    }
    
    /**
     * @param isInstallStatus
     *            the value of isInstallStatus to set
     */
    public void setInstallStatus(boolean isInstallStatus) {
        this.installStatus = isInstallStatus;
    }
    
    /**
     * @param name
     *            the value of name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }
    
    /**
     * @param title
     *            the value of title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format; createFromParcel must read in exactly the same
        // sequence.
        dest.writeString(appId);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(image);
        // Booleans travel as single bytes, 1 for true and 0 for false, because Parcel has no
        // writeBoolean before API 29.
        dest.writeByte((byte) (installStatus ? 1 : 0));
        dest.writeByte((byte) (needUpgrade ? 1 : 0));
        dest.writeByte((byte) (buyStatus ? 1 : 0));
        dest.writeByte((byte) (free ? 1 : 0));
    }
    
    /**
     * Rebuilds the object in the order written: four strings, then installStatus, needUpgrade,
     * buyStatus and free.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>()
    {
        
        @Override
        public AppInfo createFromParcel(Parcel source) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppId(source.readString());
            appInfo.setName(source.readString());
            appInfo.setTitle(source.readString());
            appInfo.setImage(source.readString());
            // Any nonzero byte reads back as true.
            appInfo.setInstallStatus(source.readByte() != 0);
            appInfo.setNeedUpgrade(source.readByte() != 0);
            appInfo.setBuyStatus(source.readByte() != 0);
            appInfo.setFree(source.readByte() != 0);
            return appInfo;
        }
        
        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
    
}
