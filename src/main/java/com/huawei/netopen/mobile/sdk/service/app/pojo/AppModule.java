/*
 * Holds one app entry that can be parsed from JSON in two key spellings and written back with
 * toJSON. The single-argument constructor and toJSON share one spelling (appID, imageAbstract,
 * version, downloadUrl); the two-argument constructor also accepts a second spelling (appId,
 * iconDigest, pluginVersion, downLoadUrl) when its flag is true. Plugin fields come from the
 * lstSymbolicName array, of which only the last readable element is kept.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppModule
 */
public class AppModule
{
    private String name;
    
    private String title;
    
    private String image;
    
    private String appId;
    
    /**
     * Read from "isXconnect" by the single-argument constructor, taken from the flag argument by
     * the other one.
     */
    private boolean xconnect;
    
    /**
     * This field and the next three are overwritten by every element of lstSymbolicName, so they
     * hold the last readable element's values, or stay null when no element is read.
     */
    private String pluginVersion;
    
    private String symbolicName;
    
    private String downloadUrl;
    
    private String nativeType;
    
    private boolean needUpgrade;
    
    private boolean installStatus;
    
    public AppModule() {
    }
    
    public AppModule(JSONObject appModule) {
        // optString gives an empty string for a missing key, so after this constructor these
        // fields are never null, unlike after the no-argument constructor.
        this.appId = appModule.optString("appID");
        this.name = appModule.optString("appName");
        this.title = appModule.optString("appBrief");
        this.image = appModule.optString("imageAbstract");
        this.xconnect = appModule.optBoolean("isXconnect");
        
        JSONArray lstSymbolicName = JsonUtil.getArrayParameter(appModule, "lstSymbolicName");
        // Example: elements with version "1" and then "2" leave pluginVersion as "2".
        for (int i = 0; i < lstSymbolicName.length(); i++)
        {
            try
            {
                JSONObject symbolicNameJson = lstSymbolicName.getJSONObject(i);
                
                this.pluginVersion = symbolicNameJson.optString("version");
                this.symbolicName = symbolicNameJson.optString("symbolicName");
                this.downloadUrl = symbolicNameJson.optString("downloadUrl");
                this.nativeType = symbolicNameJson.optString("nativeType");
            }
            catch (JSONException e)
            {
                // A non-object element is logged and skipped; fields set by earlier elements
                // remain and the loop goes on.
                Logger.error("", "", e);
            }
        }
        // optBoolean yields false when the key is missing.
        this.needUpgrade = appModule.optBoolean("needUpgrade");
        this.installStatus = appModule.optBoolean("installStatus");
    }
    
    public AppModule(JSONObject app, boolean fromXconnect) {
        // The flag, not the JSON, decides xconnect, and it also picks which key spelling is read
        // below.
        this.xconnect = fromXconnect;
        // Example: with fromXconnect true, {"appId":"a1"} sets appId to "a1", while an "appID" key
        // would be ignored.
        this.appId = app.optString(fromXconnect ? "appId" : "appID");
        this.name = app.optString("appName");
        this.title = app.optString("appBrief");
        this.image = app.optString(fromXconnect ? "iconDigest" : "imageAbstract");
        
        JSONArray lstSymbolicName = JsonUtil.getArrayParameter(app, "lstSymbolicName");
        for (int i = 0; i < lstSymbolicName.length(); i++)
        {
            try
            {
                JSONObject symbolicNameJson = lstSymbolicName.getJSONObject(i);
                
                // Version and download URL keys also differ by spelling; symbolicName and
                // nativeType use the same key in both.
                this.pluginVersion = symbolicNameJson.optString(fromXconnect ? "pluginVersion" : "version");
                this.symbolicName = symbolicNameJson.optString("symbolicName");
                this.downloadUrl = symbolicNameJson.optString(fromXconnect ? "downLoadUrl" : "downloadUrl");
                this.nativeType = symbolicNameJson.optString("nativeType");
            }
            catch (JSONException e)
            {
                Logger.error("", "", e);
            }
        }
        this.needUpgrade = app.optBoolean("needUpgrade");
        this.installStatus = app.optBoolean("installStatus");
    }
    
    /**
     * @return the appId
     */
    public String getAppId() {
        return appId;
    }
    
    /**
     * @return the downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }
    
    /**
     * @return the image
     */
    public String getImage() {
        return image;
    }
    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    
    /**
     * @return the nativeType
     */
    public String getNativeType() {
        return nativeType;
    }
    
    /**
     * @return the pluginVersion
     */
    public String getPluginVersion() {
        return pluginVersion;
    }
    
    /**
     * @return the symbolicName
     */
    public String getSymbolicName() {
        return symbolicName;
    }
    
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }
    
    /**
     * @return the installStatus
     */
    public boolean isInstallStatus() {
        return installStatus;
    }
    
    /**
     * @return the needUpgrade
     */
    public boolean isNeedUpgrade() {
        return needUpgrade;
    }
    
    /**
     * @return the xconnect
     */
    public boolean isXconnect() {
        return xconnect;
    }
    
    /**
     * @param appId
     *            the appId to set
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }
    
    /**
     * @param downloadUrl
     *            the downloadUrl to set
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    
    /**
     * @param image
     *            the image to set
     */
    public void setImage(String image) {
        this.image = image;
    }
    
    /**
     * @param installStatus
     *            the installStatus to set
     */
    public void setInstallStatus(boolean installStatus) {
        this.installStatus = installStatus;
    }
    
    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * @param nativeType
     *            the nativeType to set
     */
    public void setNativeType(String nativeType) {
        this.nativeType = nativeType;
    }
    
    /**
     * @param needUpgrade
     *            the needUpgrade to set
     */
    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }
    
    /**
     * @param pluginVersion
     *            the pluginVersion to set
     */
    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }
    
    /**
     * @param symbolicName
     *            the symbolicName to set
     */
    public void setSymbolicName(String symbolicName) {
        this.symbolicName = symbolicName;
    }
    
    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * @param xconnect
     *            the xconnect to set
     */
    public void setXconnect(boolean xconnect) {
        this.xconnect = xconnect;
    }
    
    /**
     * Always writes the first spelling, whichever constructor built the object, with isXconnect
     * carrying the flag so a reparse restores it. org.json drops a key whose value is null, so
     * unset fields are omitted, e.g. a module whose lstSymbolicName was empty yields an element
     * with no "version", and reparsing gives pluginVersion as an empty string.
     */
    public JSONObject toJSON() {
        JSONObject app = new JSONObject();
        try
        {
            app.put("appID", appId);
            app.put("appName", name);
            app.put("appBrief", title);
            app.put("imageAbstract", image);
            app.put("isXconnect", xconnect);
            JSONArray pluginList = new JSONArray();
            JSONObject lstSymbolicName = new JSONObject();
            lstSymbolicName.put("version", pluginVersion);
            lstSymbolicName.put("symbolicName", symbolicName);
            lstSymbolicName.put("downloadUrl", downloadUrl);
            lstSymbolicName.put("nativeType", nativeType);
            // Only the one plugin record this object holds is written, at index 0, however many
            // the source array had.
            pluginList.put(0, lstSymbolicName);
            app.put("lstSymbolicName", pluginList);
            app.put("needUpgrade", needUpgrade);
            app.put("installStatus", installStatus);
            
        }
        catch (JSONException e)
        {
            // On failure the object is returned with whatever keys were put before the exception.
            Logger.error("", "", e);
        }
        return app;
    }
}
