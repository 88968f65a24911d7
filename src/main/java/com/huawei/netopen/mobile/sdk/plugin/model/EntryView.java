/*
 * Holds the strings a device's screens use: online and offline icons, status, control and guide
 * entries, status info and its resource, and an adding-device password. getMetadata exposes five
 * of these under hyphenated JSON keys, and DeviceClass embeds that JSON as its view. The object
 * crosses process boundaries as a Parcel, with all eight fields written and read in one fixed
 * order.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryView implements Parcelable, IMetadata 
{
    private static final String logTag = EntryView.class.getName();
    
    /**
     * 设备图标
     */
    private String icon;
    /**
     * 设备下线图标
     */
    private String iconOffline;
    /**
     * 设备状态界面
     */
    private String deviceStatusEntry;
    /**
     * 设备控制界面
     */
    private String deviceControlEntry;
    /**
     * 设备引导界面
     */
    private String deviceGuideEntry;
    
    /**
     * 设备状态信息
     * */
    private String deviceStatusInfo; 
    
    /**
     * 设备状态资源文件
     * */
    private String deviceStatusInfoResource;
    
    /**
     * 设备添加后，设备的密码
     * */
    
    private String addingDevicePassword;
    
    /**
     * Reads the eight strings in the order writeToParcel writes them; changing either side alone
     * shifts every later field.
     */
    private EntryView(Parcel in) 
    {
    	icon = in.readString();
    	iconOffline = in.readString();
    	deviceStatusEntry = in.readString();
    	deviceControlEntry = in.readString();
    	deviceGuideEntry = in.readString();
    	deviceStatusInfo = in.readString();
    	deviceStatusInfoResource = in.readString();
    	addingDevicePassword = in.readString();
	}
    
    public EntryView()
    {
    	
    }

    public int describeContents() 
    {
        return 0;
    }

    public String getAdddingDevicePassword() 
    {
        return addingDevicePassword;
    }

    public String getDeviceControlEntry() 
    {
        return deviceControlEntry;
    }

    public String getDeviceGuideEntry() 
    {
        return deviceGuideEntry;
    }

    public String getDeviceStatusEntry() 
    {
        return deviceStatusEntry;
    }

    public String getDeviceStatusInfo() 
    {
        return deviceStatusInfo;
    }

    public String getDeviceStatusInfoResource() 
    {
        return deviceStatusInfoResource;
    }
    
    /**
     * @return the icon
     */
    public String getIcon()
    {
    	return icon;
    }
    
    /**
     * @return the iconOffline
     */
    public String getIconOffline()
    {
    	return iconOffline;
    }
    
    /**
     * Puts icon, iconOffline and the three entry strings under keys such as icon-offline. A null
     * field leaves its key out, because JSONObject.put with a null value removes the key.
     */
    public JSONObject getMetadata()
    {
    	JSONObject metaData = new JSONObject();
    	
		try 
		{
			metaData.put("icon", icon);
	    	metaData.put("icon-offline", iconOffline);
	    	metaData.put("device-status-entry", deviceStatusEntry);
	    	metaData.put("device-control-entry", deviceControlEntry);
			metaData.put("device-guide-entry", deviceGuideEntry);
		} 
		catch (JSONException e) 
		{
			// On error, the object built so far is still returned.
			Logger.error(logTag, "getMetadata has json err", e);
		}
    	
    	return metaData;
    }
    
    public void setAddingDevicePassword(String addingDevicePassword) 
    {
        this.addingDevicePassword = addingDevicePassword;
    }
    
    public void setDeviceControlEntry(String deviceControlEntry) 
    {
        this.deviceControlEntry = deviceControlEntry;
    }
    
    public void setDeviceGuideEntry(String deviceGuideEntry) 
    {
        this.deviceGuideEntry = deviceGuideEntry;
    }

    public void setDeviceStatusEntry(String deviceStatusEntry) 
    {
        this.deviceStatusEntry = deviceStatusEntry;
    }
    public void setDeviceStatusInfo(String deviceStatusInfo) 
    {
        this.deviceStatusInfo = deviceStatusInfo;
    }

    public void setDeviceStatusInfoResource(String deviceStatusInfoResource) 
    {
        this.deviceStatusInfoResource = deviceStatusInfoResource;
    }

	/**
     * @param icon the icon to set
     */
    public void setIcon(String icon)
    {
    	this.icon = icon;
    }
    
    /**
     * @param iconOffline the iconOffline to set
     */
    public void setIconOffline(String iconOffline)
    {
    	this.iconOffline = iconOffline;
    }
    
    /**
     * Must match the Parcel constructor's order field for field, ending with addingDevicePassword.
     */
    public void writeToParcel(Parcel out, int flags) {
    	out.writeString(icon);
    	out.writeString(iconOffline);
    	out.writeString(deviceStatusEntry);
    	out.writeString(deviceControlEntry);
    	out.writeString(deviceGuideEntry);
    	out.writeString(deviceStatusInfo);
    	out.writeString(deviceStatusInfoResource);
    	out.writeString(addingDevicePassword);
	}
    
    public static final Parcelable.Creator<EntryView> CREATOR = new Parcelable.Creator<EntryView>() {
		public EntryView createFromParcel(Parcel in) {
			return new EntryView(in);
		}

		public EntryView[] newArray(int size) {
			return new EntryView[size];
		}
	};
}
