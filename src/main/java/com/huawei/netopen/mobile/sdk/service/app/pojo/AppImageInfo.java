package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * the appLogoInfo pojo
 * 
 */
public class AppImageInfo implements Parcelable
{
    private String appId;
    
    private String imageString;
    
    private Bitmap image;
    
    /**
     * @return the value of appId
     * 
     */
    public String getAppId() {
        return appId;
    }
    
    /**
     * @return the Bitmap of image
     * 
     */
    public Bitmap getImage() {
        return image;
    }
    
    /**
     * @return the String of image
     * 
     */
    public String getImageString() {
        return imageString;
    }
    
    /**
     * @param appId
     *            the value of appId to set
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }
    
    /**
     * @param image
     *            the value of image to set
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }
    
    /**
     * @param imageString
     *            the value of image to set
     */
    public void setImageString(String imageString) {
        this.imageString = imageString;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * A presence flag precedes the bitmap, which is written only when present, so
     * createFromParcel reads a bitmap only when the flag is set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(imageString);
        dest.writeInt(this.image != null ? 1 : 0);
        if (this.image != null) {
            this.image.writeToParcel(dest, flags);
        }
    }
    
    /**
     * Reads must follow the order of writeToParcel: appId, imageString, presence flag, then bitmap.
     */
    public static final Creator<AppImageInfo> CREATOR = new Creator<AppImageInfo>()
    {
        
        @Override
        public AppImageInfo createFromParcel(Parcel source) {
            AppImageInfo appInfo = new AppImageInfo();
            appInfo.setAppId(source.readString());
            appInfo.setImageString(source.readString());
            if (source.readInt() != 0) {
                appInfo.setImage(Bitmap.CREATOR.createFromParcel(source));
            }
            return appInfo;
        }
        
        @Override
        public AppImageInfo[] newArray(int size) {
            return new AppImageInfo[size];
        }
    };
    
}
