package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;

import java.util.List;

/**
 * AppItem
 * 
 */
public class AppItem implements Parcelable
{
    private String appBrief;

    private String appId;

    private Bitmap appIcon;

    private String appName;

    private int appStatus;

    private String appType;

    private List<PluginListItem> pluginList;

    private String cataLogType;

    private String imageAbstract;

    private boolean ifFree;

    public AppItem() {
        super();
    }

    /**
     * Reads fields in the same order writeToParcel writes them; any change to one side must be
     * mirrored on the other.
     */
    public AppItem(Parcel in) {
        super();
        appBrief = in.readString();
        appId = in.readString();
        // Paired with writeParcelable, so a null appIcon stays null.
        appIcon = in.readParcelable(Bitmap.class.getClassLoader());
        appName = in.readString();
        appStatus = in.readInt();
        appType = in.readString();
        // The list elements are restored with the PluginListItem class loader so the items can be
        // rebuilt.
        pluginList = in.readArrayList(PluginListItem.class.getClassLoader());
        cataLogType = in.readString();
        imageAbstract = in.readString();
        // One byte carries ifFree, where nonzero means true.
        ifFree = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AppItem> CREATOR = new Parcelable.Creator<AppItem>()
    {
        @Override
        public AppItem createFromParcel(Parcel in) {
            return new AppItem(in);
        }

        @Override
        public AppItem[] newArray(int size) {
            return new AppItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appBrief);
        dest.writeString(appId);
        // appIcon may be null; writeParcelable records a null marker that the reader honours.
        dest.writeParcelable(appIcon, flags);
        dest.writeString(appName);
        dest.writeInt(appStatus);
        dest.writeString(appType);
        // writeList records the element type, so every item must be writable to a Parcel.
        dest.writeList(pluginList);
        dest.writeString(cataLogType);
        dest.writeString(imageAbstract);
        dest.writeByte((byte) (ifFree ? 1 : 0));
    }

    /**
     * @return the appBrief
     */
    public String getAppBrief() {
        return appBrief;
    }

    /**
     * @return the appIcon
     */
    public Bitmap getAppIcon() {
        return appIcon;
    }

    /**
     * @return the appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * @return the appName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * @return the appStatus
     */
    public int getAppStatus() {
        return appStatus;
    }

    /**
     * @return the appType
     */
    public String getAppType() {
        return appType;
    }

    /**
     * @return the cataLogType
     */
    public String getCataLogType() {
        return cataLogType;
    }

    /**
     * @return the imageAbstract
     */
    public String getImageAbstract() {
        return imageAbstract;
    }

    /**
     * @return the pluginList
     */
    public List<PluginListItem> getPluginList() {
        return pluginList;
    }

    /**
     * @return the ifFree
     */
    public boolean isIfFree() {
        return ifFree;
    }

    public void setAppBrief(String appBrief) {
        this.appBrief = appBrief;
    }

    /**
     * @param appIcon
     *            the appIcon to set
     */
    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * @param appId
     *            the appId to set
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * @param appName
     *            the appName to set
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * @param appStatus
     *            the appStatus to set
     */
    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * @param appType
     *            the appType to set
     */
    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * @param cataLogType
     *            the cataLogType to set
     */
    public void setCataLogType(String cataLogType) {
        this.cataLogType = cataLogType;
    }

    /**
     * @param ifFree
     *            the ifFree to set
     */
    public void setIfFree(boolean ifFree) {
        this.ifFree = ifFree;
    }

    /**
     * @param imageAbstract
     *            the imageAbstract to set
     */
    public void setImageAbstract(String imageAbstract) {
        this.imageAbstract = imageAbstract;
    }

    /**
     * @param pluginList
     *            the pluginList to set
     */
    public void setPluginList(List<PluginListItem> pluginList) {
        this.pluginList = pluginList;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
