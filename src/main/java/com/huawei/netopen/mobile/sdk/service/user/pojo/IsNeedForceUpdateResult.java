/*
 * Holds the answer to a forced-upgrade check: a boolean saying whether an upgrade is needed, plus
 * the raw upgrade flag, the Android SDK and app version strings, and an APK download address. It
 * is a plain bean, and nothing here compares versions or reads the flag, so needUpdate holds only
 * what a caller sets and starts as false.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 是否需要强制升级结果
 */
public class IsNeedForceUpdateResult {
    /**
     * 是否需要强制升级
     */
    private boolean needUpdate = false;
    
    /**
     * 强制升级标志
     */
    private String appForceUpgradeFlag;
    
    /**
     * android sdk 版本号
     */
    private String appForceUpgradeAndroidSdkVersion;
    
    /**
     * android app 版本号
     */
    private String appForceUpgradeAndroidAppVersion;
    
    /**
     * apk包下载地址
     */
    private String apkDownloadUrl;
    
    /**
     * Defaults to false when no setter has run, so an unfilled result reads as no upgrade needed.
     */
    public boolean isNeedUpdate() {
        return needUpdate;
    }
    
    public String getAppForceUpgradeFlag() {
        return appForceUpgradeFlag;
    }
    
    public String getAppForceUpgradeAndroidSdkVersion() {
        return appForceUpgradeAndroidSdkVersion;
    }
    
    public String getAppForceUpgradeAndroidAppVersion() {
        return appForceUpgradeAndroidAppVersion;
    }
    
    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }
    
    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
    
    public void setAppForceUpgradeFlag(String appForceUpgradeFlag) {
        this.appForceUpgradeFlag = appForceUpgradeFlag;
    }
    
    public void setAppForceUpgradeAndroidSdkVersion(String appForceUpgradeAndroidSdkVersion) {
        this.appForceUpgradeAndroidSdkVersion = appForceUpgradeAndroidSdkVersion;
    }
    
    public void setAppForceUpgradeAndroidAppVersion(String appForceUpgradeAndroidAppVersion) {
        this.appForceUpgradeAndroidAppVersion = appForceUpgradeAndroidAppVersion;
    }
    
    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }
}
